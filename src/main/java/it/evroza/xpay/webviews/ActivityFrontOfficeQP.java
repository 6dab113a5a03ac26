/*
 * Opens a payment page by POSTing a form-encoded body to the DispatcherServlet under
 * APIUrls.BASE_DOMAIN. The body holds the alias, transaction code, currency, amount and MAC from
 * the intent, plus fixed return URLs. getExtras stores the values, loadData encodes and joins
 * them, and setUpWebView installs a BaseWebViewClientQP bound to the FrontOffice caller.
 */
package it.evroza.xpay.webviews;

import it.evroza.xpay.Models.WebViewClients.BaseWebViewClientQP;
import it.evroza.xpay.Utils.APIUrls;
import it.evroza.xpay.Utils.EnvironmentUtils;
import it.evroza.xpay.Utils.XPayLogger;
import it.evroza.xpay.WebApi.Classes.FrontOffice;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ActivityFrontOfficeQP extends BaseWebViewActivity {

    private static final String TAG = "FrontOfficeQP";
    //region Variables
    private String alias;
    private String codTrans;
    private String currency;
    private long amount;
    private String mac;
    private String url;
    private String urlBack;

    private Map<String, String> extraKeys;

    private String postData;

    private FrontOffice frontOffice;
    //endregion

    public static final String UTF_8 = "UTF-8";

    @Override
    void getExtras() {
        super.getExtras();
        alias = getIntent().getStringExtra("alias");
        codTrans = getIntent().getStringExtra("codTrans");
        currency = getIntent().getStringExtra("divisa");
        // The amount defaults to 0 when the extra is missing, and is written as plain digits
        // without encoding.
        amount = getIntent().getLongExtra("importo", 0);
        mac = getIntent().getStringExtra("mac");
        selectedEnvironment = (EnvironmentUtils.Environment) getIntent().getSerializableExtra("environment");
        // The return URLs are fixed here rather than taken from the intent; loadData encodes them
        // like the other fields.
        url = "https://sdk.xpay.it/";
        urlBack = "https://sdk.xpay.it/annulment";
        extraKeys = (HashMap<String, String>) getIntent().getSerializableExtra("extraKeys");
        frontOffice = getIntent().getParcelableExtra("ActivityCaller");
    }

    @Override
    void loadData() {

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
                    // Replacing the value of an existing key is not a structural change to a
                    // HashMap, so writing it back while iterating the entry set does not throw.
                    // Keys are left as given.
                    extraKeys.put(key, URLEncoder.encode(value, UTF_8));
                }
            }

        } catch (UnsupportedEncodingException e) {

            // If encoding fails, the fields after the failing one keep their raw values, and the
            // body is still built and posted.
            XPayLogger.logError(e.getMessage());

        }

        postData = "alias=" + alias
                + "&" + "codTrans" + "=" + codTrans
                + "&" + "divisa" + "=" + currency
                + "&" + "importo" + "=" + amount
                + "&" + "mac" + "=" + mac
                + "&" + "url" + "=" + url
                + "&" + "url_back" + "=" + urlBack;

        if (extraKeys != null && extraKeys.size() > 0) {
            for (Map.Entry<String, String> entry : extraKeys.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Extra pairs follow the fixed fields in HashMap iteration order, which is not
                // defined.
                postData += "&" + key + "=" + value;
            }
        }

        mWebView.postUrl(APIUrls.BASE_DOMAIN + "/ecomm/ecomm/DispatcherServlet", postData.getBytes());
    }

    @Override
    void setUpWebView() {
        super.setUpWebView();
        mWebView.setWebViewClient(new BaseWebViewClientQP(frontOffice, this));
    }
}
