/*
 * Opens a payment page by POSTing a form-encoded body to the DispatcherServlet under
 * APIUrls.BASE_DOMAIN. The body holds terminal, transaction, amount, MAC, language, notification
 * and order details from the launching intent, plus fixed result, annulment and error URLs.
 * getExtras must run before loadData, which encodes each string field and joins the body.
 * setUpWebView installs a BaseWebViewClientXP bound to the FrontOffice caller.
 */
package it.evroza.xpay.webviews;

import it.evroza.xpay.Models.WebViewClients.BaseWebViewClientXP;
import it.evroza.xpay.Utils.APIUrls;
import it.evroza.xpay.Utils.CurrencyUtils;
import it.evroza.xpay.Utils.EnvironmentUtils;
import it.evroza.xpay.Utils.XPayLogger;
import it.evroza.xpay.WebApi.Classes.FrontOffice;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ActivityFrontOfficeXP extends BaseWebViewActivity {

    private static final String TAG = "FrontOfficeXP";
    //region Variables
    private String terminalId;
    private String transId;
    /**
     * The currency is an int code, so it is never URL-encoded; it defaults to CurrencyUtils.EUR
     * when the CURRENCY extra is missing.
     */
    private int currency;
    /**
     * The amount is kept as the string the caller sent and is encoded like the other text fields.
     */
    private String amount;
    private String actionCode;
    private String language;
    private String notificationUrl;
    private String versCode;
    private String email;
    private String coPlatform;
    private String orderDesc;
    private String msgType;
    private String mac;
    private String url;
    private String urlBack;
    private String urlError;

    private Map<String, String> extraKeys;

    private String postData;

    private FrontOffice frontOffice;
    //endregion

    @Override
    void getExtras() {
        super.getExtras();
        terminalId = getIntent().getStringExtra("TERMINAL_ID");
        transId = getIntent().getStringExtra("TRANSACTION_ID");
        currency = getIntent().getIntExtra("CURRENCY", CurrencyUtils.EUR);
        amount = getIntent().getStringExtra("AMOUNT");
        actionCode = getIntent().getStringExtra("ACTION_CODE");
        language = getIntent().getStringExtra("LANGUAGE");
        notificationUrl = getIntent().getStringExtra("NOTIFICATION_URL");
        versCode = getIntent().getStringExtra("VERSION_CODE");
        email = getIntent().getStringExtra("EMAIL");
        coPlatform = getIntent().getStringExtra("CO_PLATFORM");
        orderDesc = getIntent().getStringExtra("ORDER_DESC");
        msgType = getIntent().getStringExtra("MESSAGE_TYPE");
        mac = getIntent().getStringExtra("MAC");
        selectedEnvironment = (EnvironmentUtils.Environment) getIntent().getSerializableExtra("environment");
        // These three fixed URLs are sent as CHROME_RESULT_URL, ANNULMENT_URL and ERROR_URL.
        url = "https://sdk.xpay.it/result";
        urlBack = "https://sdk.xpay.it/annullment";
        urlError = "https://sdk.xpay.it/error";
        extraKeys = (HashMap<String, String>) getIntent().getSerializableExtra("extraKeys");
        frontOffice = getIntent().getParcelableExtra("ActivityCaller");
    }

    @Override
    void loadData() {

        try {
            // Every string field is encoded with URLEncoder in UTF-8, so "a b&c" becomes "a+b%26c"
            // and no value can add a field to the body. The call throws NullPointerException on
            // null, so each of the twelve string extras read in getExtras must be present.
            terminalId = URLEncoder.encode(terminalId, "UTF-8");
            transId = URLEncoder.encode(transId, "UTF-8");
            amount = URLEncoder.encode(amount, "UTF-8");
            actionCode = URLEncoder.encode(actionCode, "UTF-8");
            language = URLEncoder.encode(language, "UTF-8");
            notificationUrl = URLEncoder.encode(notificationUrl, "UTF-8");
            versCode = URLEncoder.encode(versCode, "UTF-8");
            email = URLEncoder.encode(email, "UTF-8");
            coPlatform = URLEncoder.encode(coPlatform, "UTF-8");
            orderDesc = URLEncoder.encode(orderDesc, "UTF-8");
            msgType = URLEncoder.encode(msgType, "UTF-8");
            mac = URLEncoder.encode(mac, "UTF-8");
            url = URLEncoder.encode(url, "UTF-8");
            urlBack = URLEncoder.encode(urlBack, "UTF-8");
            urlError = URLEncoder.encode(urlError, "UTF-8");


            if (extraKeys != null) {
                for (Map.Entry<String, String> entry : extraKeys.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // Overwriting the value of an existing key is not a structural change, so
                    // putting it during iteration of the entry set does not throw
                    // ConcurrentModificationException.
                    extraKeys.put(key, URLEncoder.encode(value, "UTF-8"));
                }
            }

        } catch (UnsupportedEncodingException e) {

            // On failure, the fields not yet encoded stay raw, and the body is still built and
            // posted.
            XPayLogger.logError(e.getMessage());

        }

        // Field names are written literally in upper case, in this fixed order; the extra keys are
        // appended after ERROR_URL.
        postData = "TERMINAL_ID" + "=" + terminalId
                + "&" + "TRANSACTION_ID" + "=" + transId
                + "&" + "CURRENCY" + "=" + currency
                + "&" + "AMOUNT" + "=" + amount
                + "&" + "MAC" + "=" + mac
                + "&" + "ACTION_CODE" + "=" + actionCode
                + "&" + "LANGUAGE" + "=" + language
                + "&" + "NOTIFICATION_URL" + "=" + notificationUrl
                + "&" + "VERSION_CODE" + "=" + versCode
                + "&" + "EMAIL" + "=" + email
                + "&" + "CO_PLATFORM" + "=" + coPlatform
                + "&" + "ORDER_DESC" + "=" + orderDesc
                + "&" + "MESSAGE_TYPE" + "=" + msgType
                + "&" + "CHROME_RESULT_URL" + "=" + url
                + "&" + "ANNULMENT_URL" + "=" + urlBack
                + "&" + "ERROR_URL" + "=" + urlError;

        if (extraKeys != null && extraKeys.size() > 0) {
            for (Map.Entry<String, String> entry : extraKeys.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Extra pairs come in HashMap iteration order, and their keys are not encoded.
                postData += "&" + key + "=" + value;
            }
        }

        mWebView.postUrl(APIUrls.BASE_DOMAIN + "/ecomm/ecomm/DispatcherServlet", postData.getBytes());
    }

    @Override
    void setUpWebView() {
        super.setUpWebView();
        mWebView.setWebViewClient(new BaseWebViewClientXP(frontOffice, this));
    }
}
