/*
 * Provides the concrete inline form: it inflates activity_cardform_inline into itself and uses
 * 55-pixel brand icons. When focus is dropped, it also clears focus inside the inline container,
 * so no field keeps it.
 */
package it.evroza.xpay.CardFormView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import it.evroza.xpay.R;

public class CardFormViewInline extends CardFormView {

    public CardFormViewInline(Context context) {
        this(context, null);
    }

    public CardFormViewInline(final Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setIMAGE_SIZE(55); // Fix CardBrand Image size because depends by layout
    }

    @Override
    void initView() {
        LayoutInflater inflater = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        if (inflater != null) inflater.inflate(R.layout.activity_cardform_inline, this);
    }

    @Override
    public void disableFocus() {
        super.disableFocus();
        // Needed in addition to nulling onFocusEditText, so that the field itself also loses
        // focus.
        findViewById(R.id.layout_inline).clearFocus();
    }
    
}
