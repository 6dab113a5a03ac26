/*
 * Declares a callback through which implementers receive a newly created popup WebView.
 */
package it.evroza.xpay.webviews;

import android.webkit.WebView;

public interface IPopupDelegate {

    void onPopupCreated(final WebView popupWebView);
}
