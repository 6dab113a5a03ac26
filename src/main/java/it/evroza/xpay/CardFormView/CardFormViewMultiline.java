/*
 * Multiline card form view that inflates its own layout into itself, fixes the image size at 75
 * after the base constructor runs, and adds its container to focus clearing.
 */
package it.evroza.xpay.CardFormView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import it.evroza.xpay.R;

public class CardFormViewMultiline extends CardFormView{

    public CardFormViewMultiline(Context context) {
        this(context, null);
    }

    public CardFormViewMultiline(Context context, AttributeSet attrs) {
        super(context, attrs);

        setIMAGE_SIZE(75);
    }

    @Override
    void initView() {
        final LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If the system returns no inflater, nothing is inflated and the view stays empty.
        if (layoutInflater != null)
            layoutInflater.inflate(R.layout.activity_cardform_multiline, this);
    }

    @Override
    public void disableFocus() {
        super.disableFocus();
        // The multiline container is cleared after the base handling has run.
        findViewById(R.id.layout_multiline).clearFocus();
    }
}
