/*
 * Supplies the multi-line card form. The base constructor runs initView to inflate the multi-line
 * layout into this view, and then the constructor body sets a 75-pixel brand icon size.
 */
package it.evroza.xpay.nativeForm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import it.evroza.xpay.R;

/**
 * CardFormViewMultiline manages fields relative to multi-line layout
 */
public class CardFormViewMultiline extends CardFormView{
    public CardFormViewMultiline(Context context) {
        this(context, null);
    }

    public CardFormViewMultiline(Context context, AttributeSet attrs) {
        super(context, attrs);
        // IMAGE_SIZE is coherent to multi-line layouts.
        int IMAGE_SIZE = 75;
        setIMAGE_SIZE(IMAGE_SIZE);
    }

    @Override
    void initView() {
        LayoutInflater inflater = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        if(inflater != null){
            inflater.inflate(R.layout.activity_cardform_multiline, this);
        }
    }

    /**
     * Forgets the tracked field, then clears focus from the multi-line container. Until a field
     * gains focus again, the in-app keyboard's digit keys do nothing, because they check for a
     * tracked field.
     */
    @Override
    public void disableFocus() {
        super.disableFocus();
        findViewById(R.id.layout_multiline).clearFocus();
    }
}
