package it.evroza.xpay.Models.WebViewClients;

import android.app.Activity;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import it.evroza.xpay.Models.Error;
import it.evroza.xpay.Models.WebApi.Errors.ApiErrorResponse;
import it.evroza.xpay.Models.WebApi.Responses.FrontOffice.ApiFrontOfficeQPResponse;
import it.evroza.xpay.Parameters._3DSecure._3DSecureResponseParameters;
import it.evroza.xpay.Utils.Exceptions.MacException;
import it.evroza.xpay.Utils.Exceptions.ResponseException;
import it.evroza.xpay.Utils.XPayLogger;
import it.evroza.xpay.WebApi.Classes.FrontOffice;
import it.evroza.xpay.WebApi.Classes.HostedPayments;
import it.evroza.xpay.WebApi.Classes.PrimiPagamentiRecurring;
import it.evroza.xpay.WebApi.Classes.Ricorrenze;
import it.evroza.xpay.WebApi.Utils.ApiRequestUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class BaseWebViewClientQP extends WebViewClient {

    private final static String TAG = "WebViewClientQP";

    private final static String UTF_8 = "UTF-8";

    // Exactly one of the four callers is set, by the constructor that was used; the activity is
    // the screen that shows the page and is closed when the flow ends.
    protected FrontOffice frontOffice;
    /**
     * Only one of these fields is non-null; the other three stay null.
     */
    protected HostedPayments hostedPayments;
    protected PrimiPagamentiRecurring primiPagamentiRecurring;
    protected Ricorrenze ricorrenze;
    protected Activity activity;

    public BaseWebViewClientQP(FrontOffice frontOffice, Activity activity) {
        this.frontOffice = frontOffice;
        this.activity = activity;
    }

    public BaseWebViewClientQP(HostedPayments hostedPayments, Activity activity) {
        this.hostedPayments = hostedPayments;
        this.activity = activity;
    }

    public BaseWebViewClientQP(PrimiPagamentiRecurring primiPagamentiRecurring, Activity activity) {
        this.primiPagamentiRecurring = primiPagamentiRecurring;
        this.activity = activity;
    }

    public BaseWebViewClientQP(Ricorrenze ricorrenze, Activity activity) {
        this.ricorrenze = ricorrenze;
        this.activity = activity;
    }

    /**
     * The String overload serves older Android versions; both overloads reach handleUrl.
     */
    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrl(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The request's Uri is turned into a string so both overloads go through the same prefix
        // check.
        return handleUrl(request.getUrl().toString());
    }

    /**
     * Hands every URL on the SDK host to castXPayProtocol and tells the web view not to load it;
     * any other URL is loaded normally. Only the front-office clients throw, so their error goes
     * to the XP callback for an XP client and to the QP callback otherwise.
     */
    private boolean handleUrl(String url) {
        // A URL outside the SDK host returns false, so the web view loads it itself.
        if(!url.startsWith(_3DSecureResponseParameters.XPAY_PROTOCOL)) {
            return false;
        }
        try {
            // Subclasses override castXPayProtocol, so this dispatches to the flow of the actual
            // client.
            castXPayProtocol(url);
        }
        catch (MacException e) {
            XPayLogger.logError(e.getMessage());
            notifyError(new ApiErrorResponse(new Error("MAC_ERROR", e.getMessage())));
            // The screen closes after the error is reported, so the user is not left on a page
            // that will not proceed.
            activity.finish();
        }
        catch (ResponseException e) {
            XPayLogger.logError(e.getMessage());
            notifyError(new ApiErrorResponse(new Error(e.getCode(), e.getMessage())));
            activity.finish();
        }
        // True even after an error, so the web view never tries to load the SDK URL itself.
        return true;
    }

    private void notifyError(ApiErrorResponse error) {
        // An XP client is a subclass of this class, so the instanceof test picks the XP callback
        // for it.
        if(this instanceof BaseWebViewClientXP) {
            frontOffice.frontOfficeXPCallback.onError(error);
        } else {
            frontOffice.frontOfficeQPCallback.onError(error);
        }
    }

    /**
     * Handles a URL on the SDK host: here the return of the QuickPay payment page. Subclasses
     * override it for their own flows.
     */
    protected void castXPayProtocol(String url) throws MacException, ResponseException {
        // Only the first '?' matters: responseUrl[0] is compared against the return and annulment
        // URLs, and responseUrl[1] holds the query string.
        String[] responseUrl = url.split("\\?");
        // Without a query string every field of the response stays empty, so its MAC check fails.
        String parameters = responseUrl.length > 1 ? responseUrl[1] : "";
        // Parsed before the branch because both the confirm and the cancel callbacks receive it.
        ApiFrontOfficeQPResponse apiFrontOfficeQPResponse = castToResponseQP(parameters);
        // Only an exact match counts; a trailing path or a different scheme falls into the error
        // branch.
        if("https://sdk.xpay.it/".equals(responseUrl[0])) {
            // The response reaches onConfirm only when its MAC verifies; the caller reads the
            // payment outcome from its esito.
            if(ApiRequestUtils.isMacValidFrontOffice(apiFrontOfficeQPResponse)) {
                frontOffice.frontOfficeQPCallback.onConfirm(apiFrontOfficeQPResponse);
            } else {
                frontOffice.frontOfficeQPCallback.onError(new ApiErrorResponse(new Error("MAC_ERROR", "I codici MAC calcolati non corrispondono!")));
            }
        } else if("https://sdk.xpay.it/annulment".equals(responseUrl[0])) {
            // A cancelled payment reaches onCancel without a MAC check.
            frontOffice.frontOfficeQPCallback.onCancel(apiFrontOfficeQPResponse);
        } else {
            // Any other URL on the SDK host is an error; its query string carries the error code
            // and message.
            frontOffice.frontOfficeQPCallback.onError(castToErrorQP(parameters));
        }
        // Runs after every branch, so the payment screen closes once one callback has fired.
        activity.finish();
    }

    /**
     * Maps the query parameters of the return URL onto the QuickPay response; keys are
     * case-sensitive, and any unrecognised key goes into extraParameters.
     */
    protected ApiFrontOfficeQPResponse castToResponseQP(String parameters) {
        String alias = null;
        long amount = 0;
        String codTrans = null;
        String currency = null;
        String brand = null;
        String mac = null;
        String result = null;
        String date = null;
        String time = null;
        String codAuth = null;
        // Each call gets a fresh map, so unknown keys from one response never leak into the next.
        HashMap<String, String> extraParameters = new HashMap<>();
        HashMap<String, String> values = parseQuery(parameters);
        // When a key appears twice, parseQuery keeps only its last value, so each field is set
        // once.
        for (String key : values.keySet()) {
            String value = values.get(key);
            if(key.equals("alias")) {
                alias = value;
            } else if(key.equals("importo")) {
                // importo must be a whole number such as "1500"; anything else, or a key with no
                // value, makes Long.parseLong throw NumberFormatException.
                amount = Long.parseLong(value);
            } else if(key.equals("codTrans")) {
                codTrans = value;
            } else if(key.equals("divisa")) {
                // The currency stays a string here, unlike the int currency of the web API
                // requests.
                currency = value;
            } else if(key.equals("brand")) {
                brand = value;
            } else if(key.equals("mac")) {
                mac = value;
            } else if(key.equals("esito")) {
                result = value;
            } else if(key.equals("data")) {
                date = value;
            } else if(key.equals("orario")) {
                time = value;
            } else if(key.equals("codAut")) {
                codAuth = value;
            } else {
                extraParameters.put(key, value);
            }
        }
        // Fields whose key is absent stay null, and the amount stays 0.
        return new ApiFrontOfficeQPResponse(alias, amount, codTrans, currency, brand, mac, result, date, time, codAuth, extraParameters);
    }

    /**
     * Builds the error for an unexpected URL from its query string ("esito", "idOperazione",
     * "timeStamp", "mac", "codice", "messaggio"); unknown keys go into extraParameters.
     */
    protected ApiErrorResponse castToErrorQP(String parameters) {
        String code = null;
        String message = null;
        String result = null;
        String timeStamp = null;
        String operationId = null;
        String mac = null;
        HashMap<String, String> extraParameters = new HashMap<>();
        HashMap<String, String> values = parseQuery(parameters);
        for (String key : values.keySet()) {
            String value = values.get(key);
            // Keys are compared exactly, so "Codice" would end up in extraParameters.
            if(key.equals("codice")) {
                code = value;
            } else if(key.equals("messaggio")) {
                message = value;
            } else if(key.equals("esito")) {
                result = value;
            } else if(key.equals("timeStamp")) {
                timeStamp = value;
            } else if(key.equals("idOperazione")) {
                operationId = value;
            } else if(key.equals("mac")) {
                mac = value;
            } else {
                extraParameters.put(key, value);
            }
        }
        // The code and message are wrapped in an Error even when both are null.
        return new ApiErrorResponse(result, operationId, timeStamp, mac, new Error(code, message), extraParameters);
    }

    /**
     * Splits a query string into its keys and percent-decoded values, as BaseWebViewClientXP does;
     * a key with no value maps to null.
     */
    private HashMap<String, String> parseQuery(String parameters) {
        HashMap<String, String> values = new HashMap<>();
        // Parameters are separated by '&'; a value that contains '&' unencoded is cut into
        // separate entries.
        String[] responseSplitted = parameters.split("&");
        for (int i = 0; i < responseSplitted.length; i++) {
            // Only the part between the first and second '=' becomes the value.
            String[] parameterSplitted = responseSplitted[i].split("=");
            String key = parameterSplitted[0];
            String value = null;
            if (parameterSplitted.length > 1 && parameterSplitted[1] != null) {
                try {
                    // Percent-escapes are decoded and '+' becomes a space, e.g. "a%20b+c" gives "a
                    // b c".
                    value = URLDecoder.decode(parameterSplitted[1], UTF_8);
                }
                catch (UnsupportedEncodingException e) {
                    // The error is only logged and the value stays null; UTF-8 is always
                    // supported, so in practice this does not happen.
                    XPayLogger.logError(e.getMessage());
                }
            }
            // A later duplicate key overwrites the earlier value.
            values.put(key, value);
        }
        return values;
    }
}
