/*
 * Intercepts the payment page's final redirect inside a WebView, turns its query string into a
 * typed result, and reports it through the front office callback. castXPayProtocol splits the
 * redirect URL at '?', compares the part before it with fixed result and annulment addresses, and
 * chooses confirm, cancel or error. castToResponseXP and castToError each decode the same
 * ampersand-separated key=value format into their own response type. Every path uses the inherited
 * frontOffice and activity fields, and the activity is finished after whichever callback runs.
 */
package it.evroza.xpay.Models.WebViewClients;

import android.app.Activity;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import it.evroza.xpay.Models.WebApi.Errors.ApiErrorResponse;
import it.evroza.xpay.Models.WebApi.Responses.FrontOffice.ApiFrontOfficeXPResponse;
import it.evroza.xpay.Utils.Exceptions.MacException;
import it.evroza.xpay.Utils.Exceptions.ResponseException;
import it.evroza.xpay.Utils.XPayLogger;
import it.evroza.xpay.WebApi.Classes.FrontOffice;
import it.evroza.xpay.WebApi.Utils.ApiRequestUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class BaseWebViewClientXP extends BaseWebViewClientQP {

    private final static String TAG = "WebViewClientXP";

    /**
     * Charset name passed to URLDecoder; decoding turns %xx escapes and '+' into characters, so
     * 'a%20b' and 'a+b' both become 'a b'.
     */
    private final static String UTF_8 = "UTF-8";

    public BaseWebViewClientXP(FrontOffice frontOffice, Activity activity) {
        super(frontOffice,activity);
    }

    @Override
    public void onReceivedSslError (WebView view, SslErrorHandler handler, SslError error) {
        // The parent handles the error first; the log line afterwards only records the issuer,
        // subject and validity window of the rejected certificate.
        super.onReceivedSslError(view, handler, error);
        XPayLogger.logError("Error on SSL. Certificate:"
                + "\nIssued by: " + error.getCertificate().getIssuedBy().getCName()
                + "\nIssued to: " + error.getCertificate().getIssuedTo().getCName()
                + "\nValid not before: " + error.getCertificate().getValidNotBeforeDate()
                + "\nValid not after: " + error.getCertificate().getValidNotAfterDate());
    }

    @Override
    protected void castXPayProtocol(String url) throws MacException, ResponseException {
        // Splitting on '?' leaves the address in element 0 and the query in element 1, e.g.
        // 'base/result?alias=T1&MAC=ab' gives ['base/result', 'alias=T1&MAC=ab']; a URL without
        // '?' gives one element.
        String[] responseUrl = url.split("\\?");
        ApiFrontOfficeXPResponse apiFrontOfficeXPResponse = null;
        // The query is decoded as a success response before the address is checked, but that
        // response is only used by the result branch.
        if (responseUrl.length > 1) {
            apiFrontOfficeXPResponse = castToResponseXP(responseUrl[1]);
        }
        if("https://sdk.xpay.it/result".equals(responseUrl[0])) {
            // Confirmation is reported only when the MAC check passes; otherwise a TRANSACTION_KO
            // error with a MAC_ERROR detail and the current epoch milliseconds as timestamp is
            // sent instead.
            if(ApiRequestUtils.isMacValidFrontOffice(apiFrontOfficeXPResponse)) {
                frontOffice.frontOfficeXPCallback.onConfirm(apiFrontOfficeXPResponse);
            } else {
                frontOffice.frontOfficeXPCallback.onError(new ApiErrorResponse("TRANSACTION_KO",
                        null,
                        String.valueOf(System.currentTimeMillis()),
                        null,
                        new it.evroza.xpay.Models.Error("MAC_ERROR", "I codici MAC calcolati non corrispondono!")));
            }
        } else if("https://sdk.xpay.it/annullment".equals(responseUrl[0])) {
            frontOffice.frontOfficeXPCallback.onCancel();
        } else {
            // Any other address is treated as a failure: its query is decoded as error fields, or
            // a generic code 0 error is sent when there is no query.
            if (responseUrl.length > 1) {
                frontOffice.frontOfficeXPCallback.onError(castToError(responseUrl[1]));
            }
            else {
                frontOffice.frontOfficeXPCallback.onError(new ApiErrorResponse(new it.evroza.xpay.Models.Error("0", "Generic error!")));
            }
        }
        // Runs after whichever callback fired, closing the activity that hosts the WebView.
        activity.finish();
    }

    /**
     * Each pair is split on '='; a key with no text after '=' keeps a null value. Keys match
     * case-sensitively, a repeated key keeps its last value, and any key not listed below lands in
     * extraParameters.
     */
    protected ApiFrontOfficeXPResponse castToResponseXP(String parameters) {
        String terminalId = null;
        String merchantNumber = null;
        String transactionId = null;
        String response = null;
        String authCode = null;
        String transactionDate = null;
        String transactionTime = null;
        String cardType = null;
        // Stays 0 when no CURRENCY pair is present; when present its decoded value is parsed as a
        // decimal integer.
        int currency = 0;
        String transactionType = null;
        String amount = null;
        String region = null;
        String country = null;
        String productType = null;
        String liabilityShift = null;
        String mac = null;
        String email = null;
        String language = null;
        HashMap<String, String> extraParameters = new HashMap<>();
        String[] responseSplitted = parameters.split("&");
        for (int i = 0; i < responseSplitted.length; i++) {
            String[] parameterSplitted = responseSplitted[i].split("=");
            String key = parameterSplitted[0];
            String value = null;
            if (parameterSplitted.length > 1 && parameterSplitted[1] != null) {
                try {
                    value = URLDecoder.decode(parameterSplitted[1], UTF_8);
                }
                catch (UnsupportedEncodingException e) {
                    // A failed decode is only logged and leaves the value null, so the key is
                    // still stored, just without a value.
                    XPayLogger.logError(e.getMessage());
                }
            }
            if(key.equals("alias")) {
                terminalId = value;
            } else if(key.equals("TRANSACTION_ID")) {
                transactionId = value;
            } else if(key.equals("RESPONSE")) {
                response = value;
            } else if(key.equals("TRANSACTION_TIME")) {
                transactionTime = value;
            } else if(key.equals("AUTH_CODE")) {
                authCode = value;
            } else if(key.equals("TRANSACTION_DATE")) {
                transactionDate = value;
            } else if(key.equals("MAC")) {
                mac = value;
            } else if(key.equals("$BRAND")) {
                cardType = value;
            } else if(key.equals("CURRENCY")) {
                currency = Integer.parseInt(value);
            } else if(key.equals("TRANSACTION_TYPE")) {
                transactionType = value;
            } else if(key.equals("AMOUNT")) {
                amount = value;
            } else if(key.equals("region")) {
                region = value;
            } else if(key.equals("country")) {
                country = value;
            } else if(key.equals("productType")) {
                productType = value;
            } else if(key.equals("liabilityShift")) {
                liabilityShift = value;
            } else if(key.equals("EMAIL")) {
                email = value;
            } else if(key.equals("LANGUAGE")) {
                language = value;
            } else if (key.equals("merchantnumber")) {
                merchantNumber = value;
            } else {
                extraParameters.put(key, value);
            }
        }
        // TRANSACTION_DATE (yyyyMMdd) and TRANSACTION_TIME (HHmmss) are joined with a space and
        // parsed in the device's default time zone; if either is missing the text contains 'null',
        // parsing fails, the error is logged and the date stays null.
        Date tranDate = null;
        try {
            tranDate = new SimpleDateFormat("yyyyMMdd HHmmss").parse(transactionDate + " " + transactionTime);
        }
        catch(ParseException e) {
            XPayLogger.logError(e.getMessage());
        }
        // Every field not found in the query is passed as null, and currency as 0.
        return new ApiFrontOfficeXPResponse(terminalId,
                transactionId,
                response,
                authCode,
                tranDate,
                cardType,
                currency,
                transactionType,
                amount,
                region,
                country,
                productType,
                liabilityShift,
                mac,
                email,
                language,
                merchantNumber, extraParameters);
    }

    /**
     * Reads an error redirect's query with the same key=value decoding as castToResponseXP,
     * mapping codice, messaggio, RESPONSE, timeStamp, idOperazione and MAC to their fields and
     * keeping everything else in extraParameters.
     */
    protected ApiErrorResponse castToError(String parameters) {
        String code = null;
        String message = null;
        String response = null;
        String timeStamp = null;
        String operationId = null;
        String mac = null;
        HashMap<String, String> extraParameters = new HashMap<>();
        String[] responseSplitted = parameters.split("&");
        for (int i = 0; i < responseSplitted.length; i++) {
            String[] parameterSplitted = responseSplitted[i].split("=");
            String key = parameterSplitted[0];
            String value = null;
            if (parameterSplitted.length > 1 && parameterSplitted[1] != null) {
                try {
                    value = URLDecoder.decode(parameterSplitted[1], UTF_8);
                }
                catch (UnsupportedEncodingException e) {
                    XPayLogger.logError(e.getMessage());
                }
            }
            if(key.equals("codice")) {
                code = value;
            } else if(key.equals("messaggio")) {
                message = value;
            } else if(key.equals("RESPONSE")) {
                response = value;
            }  else if(key.equals("timeStamp")) {
                timeStamp = value;
            } else if(key.equals("idOperazione")) {
                operationId = value;
            } else if(key.equals("MAC")) {
                mac = value;
            } else {
                extraParameters.put(key, value);
            }
        }
        // Code and message are wrapped together in the nested Error object; missing keys stay
        // null, so a query without codice still yields an Error whose code is null.
        return new ApiErrorResponse(response,
                operationId,
                timeStamp,
                mac,
                new it.evroza.xpay.Models.Error(code, message),
                extraParameters);
    }

}
