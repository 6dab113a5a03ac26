package it.evroza.xpay.Models.WebViewClients;

import android.app.Activity;
import android.webkit.WebChromeClient;

/**
 * Chrome client of the SDK web views; it keeps the activity that shows the page.
 */
public class BaseChromeClient extends WebChromeClient {

    /**
     * Protected so that subclasses can reach the activity showing the page.
     */
    protected Activity activity;

    public BaseChromeClient(Activity activity) {
        this.activity = activity;
    }
}
