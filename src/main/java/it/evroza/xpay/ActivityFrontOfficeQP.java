/*
 * Opens a hosted payment page by posting a form-encoded request into a WebView. getExtras reads
 * the payment fields from the intent, initializeObjects finds the view, and loadUrl
 * percent-encodes each value, builds the body and posts it to the DispatcherServlet path under
 * APIUrls.BASE_DOMAIN. Navigation inside the page is handled by a BaseWebViewClientQP built from
 * the FrontOffice object passed in the intent.
 */
package it.evroza.xpay;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import it.evroza.xpay.Models.WebViewClients.BaseWebViewClientQP;
import it.evroza.xpay.Utils.APIUrls;
import it.evroza.xpay.Utils.EnvironmentUtils;
import it.evroza.xpay.WebApi.Classes.FrontOffice;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ActivityFrontOfficeQP extends Activity {
    private WebView mWebView;
    private String alias, codTrans, currency, mac, url, urlBack, postData;
    public static final String UTF_8 = "UTF-8";
    private static final String TAG = "FrontOfficeQP";
    private long amount;
    private EnvironmentUtils.Environment selectedEnvironment;
    private Map<String, String> extraKeys;
    private FrontOffice frontOffice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_front_office);

        getExtras();
        initializeObjects();
        loadUrl();
    }


    private void getExtras() {
        alias = getIntent().getStringExtra("alias");
        codTrans = getIntent().getStringExtra("codTrans");
        currency = getIntent().getStringExtra("divisa");
        // Defaults to 0 when the extra is absent. Being a long, it is written into the body as
        // plain digits without encoding.
        amount = getIntent().getLongExtra("importo", 0);
        mac = getIntent().getStringExtra("mac");
        selectedEnvironment = (EnvironmentUtils.Environment) getIntent().getSerializableExtra("environment");
        // The return and cancel addresses are fixed here rather than read from the intent.
        url = "https://sdk.xpay.it/";
        urlBack = "https://sdk.xpay.it/annulment";
        // Optional extra parameters. They may be null, and each value is appended to the body
        // after encoding.
        extraKeys = (HashMap<String, String>) getIntent().getSerializableExtra("extraKeys");
        frontOffice = getIntent().getParcelableExtra("ActivityCaller");
    }

    private void loadUrl() {

        // Each string extra must be present, because URLEncoder.encode throws NullPointerException
        // on null.
        try {
            alias = URLEncoder.encode(alias, UTF_8);
            codTrans = URLEncoder.encode(codTrans, UTF_8);
            currency = URLEncoder.encode(currency, UTF_8);
            mac = URLEncoder.encode(mac, UTF_8);
            url = URLEncoder.encode(url, UTF_8);
            urlBack = URLEncoder.encode(urlBack, UTF_8);

            if (extraKeys != null) {
                for (Map.Entry<String, String> entry : extraKeys.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // Writing back a new value for a key already in the map leaves its structure
                    // unchanged, so updating while iterating over entrySet does not break the
                    // loop.
                    extraKeys.put(key, URLEncoder.encode(value, UTF_8));
                }
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch only logs.
            Log.e(TAG, e.getMessage());
        }

        // For example, an alias of "a b" and an amount of 1500 give
        // "alias=a+b&...&importo=1500&...". The fixed field names come first, in this order.
        postData = "alias" + "=" + alias + "&"
                + "codTrans" + "=" + codTrans + "&"
                + "divisa" + "=" + currency + "&"
                + "importo" + "=" + amount + "&"
                + "mac" + "=" + mac + "&"
                + "url" + "=" + url + "&"
                + "url_back" + "=" + urlBack;

        // Extras follow in the HashMap's iteration order, which is unspecified. Their keys are
        // added as given, without encoding.
        if (extraKeys != null && extraKeys.size() > 0) {
            for (Map.Entry<String, String> entry : extraKeys.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();

                postData += "&" + key + "=" + value;
            }
        }

        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new BaseWebViewClientQP(frontOffice, this));
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Since the values are already percent-encoded, the default-charset getBytes yields the
        // same ASCII bytes for them on any device.
        mWebView.postUrl(APIUrls.BASE_DOMAIN + "/ecomm/ecomm/DispatcherServlet", postData.getBytes());
    }

    private void initializeObjects() {
        mWebView = findViewById(R.id.wbFrontOffice);
    }
}
