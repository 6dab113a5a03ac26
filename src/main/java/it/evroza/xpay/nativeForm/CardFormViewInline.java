/*
 * Supplies the single-row card form. The base constructor calls initView, which inflates the
 * inline layout into this view, and then the constructor body sets the brand icon size for that
 * layout.
 */
package it.evroza.xpay.nativeForm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import it.evroza.xpay.R;

/**
 * CardFormViewInline manages fields relative to inline layout
 */
public class CardFormViewInline extends CardFormView {
    public CardFormViewInline(Context context) {
        this(context, null);
    }

    public CardFormViewInline(Context context, AttributeSet attrs) {
        super(context, attrs);
        // IMAGE_SIZE is coherent to inline layouts.
        int IMAGE_SIZE = 55;
        setIMAGE_SIZE(IMAGE_SIZE);
    }

    @Override
    void initView() {
        LayoutInflater inflater = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        if(inflater != null){
            inflater.inflate(R.layout.activity_cardform_inline, this);
        }
    }

    /**
     * Forgets the tracked field first, then clears focus from the whole inline container, so no
     * field keeps focus.
     */
    @Override
    public void disableFocus() {
        super.disableFocus();
        findViewById(R.id.layout_inline).clearFocus();
    }
}
