package it.evroza.xpay.webviews.communication;

import android.webkit.JavascriptInterface;

/**
 * Class extracting front office events coming from the web via javascript invocations.
 */
public class WebFrontOfficeInterface {

    private IFrontOfficeListener frontOfficeListener;

    public WebFrontOfficeInterface(final IFrontOfficeListener frontOfficeListener) {
        this.frontOfficeListener = frontOfficeListener;
    }

    /**
     * The annotation exposes this method to page JavaScript; without it the bridge cannot call it.
     * The listener must be non-null.
     */
    @JavascriptInterface
    public void onPayClick() {
        frontOfficeListener.onPayClick();
    }

}
