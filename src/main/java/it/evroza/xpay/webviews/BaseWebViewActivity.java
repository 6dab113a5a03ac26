/*
 * Base for the payment WebView screens. onCreate sets the layout, then calls getExtras, finds the
 * WebView, configures it and finally calls loadData. The shown subclasses override the extras,
 * setup and load steps, calling super first where one exists. Setup adds a JavaScript interface
 * whose pay callback disables the back button, and nothing shown resets that flag.
 */
package it.evroza.xpay.webviews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import it.evroza.xpay.Models.WebViewClients.BaseChromeClient;
import it.evroza.xpay.R;
import it.evroza.xpay.Utils.EnvironmentUtils;
import it.evroza.xpay.webviews.communication.IFrontOfficeListener;
import it.evroza.xpay.webviews.communication.WebFrontOfficeInterface;

public abstract class BaseWebViewActivity extends Activity {

    //region Variables
    protected WebView mWebView;
    private boolean navigationEnabled;
    /**
     * It is volatile because JavaScript interface callbacks run on a WebView background thread,
     * while onBackPressed reads it on the main thread.
     */
    protected volatile boolean isBackDisabled;
    public static final String XPAY_WEB_INTERFACE = "XPaySdkAndroidInterface";
    public static final String NAVIGATION_ENABLED = "navigation";
    //endregion
    protected EnvironmentUtils.Environment selectedEnvironment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_front_office);
        getExtras();
        // The WebView must be found before setUpWebView and loadData use mWebView. getExtras runs
        // earlier so that setup can read the parsed values.
        initializeObjects();
        setUpWebView();
        loadData();
    }

    void getExtras() {
        // Navigation defaults to true when the extra is missing.
        navigationEnabled = getIntent().getBooleanExtra(NAVIGATION_ENABLED, true);
    }

    abstract void loadData();

    private void initializeObjects() {
        mWebView = findViewById(R.id.web_view);
    }

    @SuppressLint("SetJavaScriptEnabled")
    void setUpWebView() {
        mWebView.setWebChromeClient(new BaseChromeClient(this));
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.addJavascriptInterface(new WebFrontOfficeInterface(new IFrontOfficeListener() {
            @Override
            public void onPayClick() {
                isBackDisabled = true;
            }
        }), XPAY_WEB_INTERFACE);
    }

    @Override
    public void onBackPressed() {
        // After the pay callback, back presses are ignored. Otherwise, with navigation enabled,
        // back first walks the WebView history and closes the activity only when there is none;
        // with navigation disabled, back closes the activity at once.
        if (!isBackDisabled) {
            if (navigationEnabled) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        }
    }
}
