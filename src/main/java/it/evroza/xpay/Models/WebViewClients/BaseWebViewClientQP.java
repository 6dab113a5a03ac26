package it.evroza.xpay.Models.WebViewClients;

import android.app.Activity;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import it.evroza.xpay.Models.Error;
import it.evroza.xpay.Models.WebApi.Errors.ApiErrorResponse;
import it.evroza.xpay.Models.WebApi.Responses.FrontOffice.ApiFrontOfficeQPResponse;
import it.evroza.xpay.Parameters.FrontOffice.FrontOfficeParametersQP;
import it.evroza.xpay.Parameters.FrontOffice.FrontOfficeParametersXP;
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

    private final static String MAC_NOT_MATCH = "I codici MAC calcolati non corrispondono!";

    // Exactly one of the four callers is set, by the constructor that was used; the others stay
    // null. The activity is the screen that shows the page and is closed when the flow ends.
    protected FrontOffice frontOffice;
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

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrl(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handleUrl(request.getUrl().toString());
    }

    /**
     * Hands every URL on the SDK host to castXPayProtocol and tells the web view not to load it;
     * any other URL is loaded normally.
     */
    private boolean handleUrl(String url) {
        if (url == null || !url.startsWith(_3DSecureResponseParameters.XPAY_PROTOCOL)) {
            return false;
        }
        try {
            castXPayProtocol(url);
        } catch (MacException e) {
            XPayLogger.logError(e.getMessage());
            notifyError(new ApiErrorResponse(new Error("MAC_ERROR", e.getMessage())));
            activity.finish();
        } catch (ResponseException e) {
            XPayLogger.logError(e.getMessage());
            notifyError(new ApiErrorResponse(new Error(e.getCode(), e.getMessage())));
            activity.finish();
        }
        return true;
    }

    /**
     * Reports an error to the callback of the flow this client serves. Where a caller holds more
     * than one callback, the first one that is set receives it.
     */
    private void notifyError(ApiErrorResponse error) {
        if (frontOffice != null) {
            // The XP subclass serves the XP page; this class serves the QP page.
            if (this instanceof BaseWebViewClientXP && frontOffice.frontOfficeXPCallback != null) {
                frontOffice.frontOfficeXPCallback.onError(error);
            } else if (frontOffice.frontOfficeQPCallback != null) {
                frontOffice.frontOfficeQPCallback.onError(error);
            } else if (frontOffice.frontOfficeXPCallback != null) {
                frontOffice.frontOfficeXPCallback.onError(error);
            }
        } else if (hostedPayments != null) {
            if (hostedPayments.creaNonceResponseApiResponseCallback != null) {
                hostedPayments.creaNonceResponseApiResponseCallback.onError(error);
            }
        } else if (primiPagamentiRecurring != null) {
            if (primiPagamentiRecurring.creaNoncePrimoPagamento3DSCallback != null) {
                primiPagamentiRecurring.creaNoncePrimoPagamento3DSCallback.onError(error);
            } else if (primiPagamentiRecurring.creaNonceVerificaCartaResponseApiResponseCallback != null) {
                primiPagamentiRecurring.creaNonceVerificaCartaResponseApiResponseCallback.onError(error);
            }
        } else if (ricorrenze != null) {
            if (ricorrenze.creaNoncePagamentoRicorrente3DSCallback != null) {
                ricorrenze.creaNoncePagamentoRicorrente3DSCallback.onError(error);
            }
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
        ApiFrontOfficeQPResponse apiFrontOfficeQPResponse = castToResponseQP(parameters);

        if (FrontOfficeParametersQP.URL.equals(responseUrl[0])) {
            // The response reaches onConfirm only when its MAC verifies; the caller reads the
            // payment outcome from its esito.
            if (ApiRequestUtils.isMacValidFrontOffice(apiFrontOfficeQPResponse)) {
                frontOffice.frontOfficeQPCallback.onConfirm(apiFrontOfficeQPResponse);
            } else {
                frontOffice.frontOfficeQPCallback.onError(new ApiErrorResponse(new Error("MAC_ERROR", MAC_NOT_MATCH)));
            }
        } else if (FrontOfficeParametersQP.URL_BACK.equals(responseUrl[0])) {
            frontOffice.frontOfficeQPCallback.onCancel(apiFrontOfficeQPResponse);
        } else {
            // Any other URL on the SDK host is an error; its query string, if any, carries the
            // error code and message.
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
        HashMap<String, String> extraParameters = new HashMap<>();
        HashMap<String, String> values = parseQuery(parameters);
        for (String key : values.keySet()) {
            String value = values.get(key);
            if (key.equals(FrontOfficeParametersQP.ALIAS)) {
                alias = value;
            } else if (key.equals(FrontOfficeParametersQP.IMPORTO)) {
                // A missing or non-numeric amount stays 0, which makes the MAC check fail.
                try {
                    amount = Long.parseLong(value);
                } catch (NumberFormatException e) {
                    XPayLogger.logError(e.getMessage());
                }
            } else if (key.equals(FrontOfficeParametersQP.COD_TRANS)) {
                codTrans = value;
            } else if (key.equals(FrontOfficeParametersQP.DIVISA)) {
                currency = value;
            } else if (key.equals(FrontOfficeParametersQP.BRAND)) {
                brand = value;
            } else if (key.equals(FrontOfficeParametersQP.MAC)) {
                mac = value;
            } else if (key.equals(FrontOfficeParametersQP.ESITO)) {
                result = value;
            } else if (key.equals(FrontOfficeParametersQP.DATA)) {
                date = value;
            } else if (key.equals(FrontOfficeParametersQP.ORARIO)) {
                time = value;
            } else if (key.equals(FrontOfficeParametersQP.COD_AUTH)) {
                codAuth = value;
            } else {
                extraParameters.put(key, value);
            }
        }
        return new ApiFrontOfficeQPResponse(alias, amount, codTrans, currency, brand, mac, result, date, time, codAuth, extraParameters);
    }

    /**
     * Builds the error for an unexpected URL from its query string ("esito", "idOperazione",
     * "timeStamp", "mac", "codice", "messaggio"); unknown keys go into extraParameters. Without a
     * code or message it is a generic error.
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
            if (key.equals(FrontOfficeParametersXP.CODE)) {
                code = value;
            } else if (key.equals(FrontOfficeParametersXP.MESSAGE)) {
                message = value;
            } else if (key.equals(FrontOfficeParametersQP.ESITO)) {
                result = value;
            } else if (key.equals(FrontOfficeParametersXP.TIMESTAMP)) {
                timeStamp = value;
            } else if (key.equals(FrontOfficeParametersXP.OPERATION_ID)) {
                operationId = value;
            } else if (key.equals(FrontOfficeParametersQP.MAC)) {
                mac = value;
            } else {
                extraParameters.put(key, value);
            }
        }
        if (code == null && message == null) {
            code = "0";
            message = "Generic error!";
        }
        return new ApiErrorResponse(result, operationId, timeStamp, mac, new Error(code, message), extraParameters);
    }

    /**
     * Splits a query string into its keys and percent-decoded values. A key without a value maps
     * to null; for a repeated key the last occurrence wins; an empty string gives no keys.
     */
    private HashMap<String, String> parseQuery(String parameters) {
        HashMap<String, String> values = new HashMap<>();
        String[] responseSplitted = parameters.split("&");
        for (int i = 0; i < responseSplitted.length; i++) {
            if (responseSplitted[i].isEmpty()) {
                continue;
            }
            // Split on the first '=' only, so a value that holds a raw '=' is kept whole.
            String[] parameterSplitted = responseSplitted[i].split("=", 2);
            String key = parameterSplitted[0];
            String value = null;
            if (parameterSplitted.length > 1) {
                try {
                    value = URLDecoder.decode(parameterSplitted[1], UTF_8);
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    XPayLogger.logError(e.getMessage());
                }
            }
            values.put(key, value);
        }
        return values;
    }
}
