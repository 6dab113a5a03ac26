package it.evroza.xpay.Models.WebApi.Requests.FrontOffice;

import it.evroza.xpay.Models.WebApi.Requests.ApiBaseRequest;
import it.evroza.xpay.Utils.Exceptions.MacException;
import it.evroza.xpay.Utils.XPayLogger;
import it.evroza.xpay.XPay;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Base of the payment-page requests. They are never sent through ApiRequestUtils, so each one
 * signs itself: getMac computes the MAC over the concrete class's own MAC fields (the concrete
 * classes carry MacParameterBaseExclusion).
 */
public abstract class ApiFrontOfficeBaseRequest extends ApiBaseRequest {

    /**
     * Charset name handed to URLEncoder.
     */
    private static final String UTF_8 = "UTF-8";

    protected ApiFrontOfficeBaseRequest(String alias) {
        super(alias);
    }

    /**
     * The form of the payment page as a URL-encoded query string, key=value pairs joined by '&'
     * with no leading '?'.
     */
    public abstract String getPostUrl();

    public abstract String getCodTrans();

    /**
     * Never null: an empty string when the MAC cannot be computed (XPay not initialized).
     */
    @Override
    public String getMac() {
        // macConfig is static, so every request needs an XPay built first. getPostUrl still puts
        // the empty MAC into the form.
        if (XPay.macConfig == null) {
            XPayLogger.logError("You need to initialize XPay with XPay(Context, SecretKey)");
            return "";
        }
        try {
            return XPay.macConfig.getParametricMAC(this);
        } catch (UnsupportedEncodingException | MacException e) {
            XPayLogger.logError("Error on MAC: " + e.getMessage());
            return "";
        }
    }

    /**
     * Appends key=value, both URL-encoded, with a '&' before it unless it is the first pair; a
     * null value is sent empty.
     */
    protected static void appendParameter(StringBuilder query, String key, String value) {
        // Separator only between pairs, so the string never starts with '&'.
        if (query.length() > 0) {
            query.append('&');
        }
        // Form encoding: a space becomes '+', so "a b&c" becomes "a+b%26c".
        query.append(encode(key)).append('=').append(encode(value));
    }

    protected void appendExtraKeys(StringBuilder query) {
        // A null map adds nothing. Extras follow the fixed pairs in the map's iteration order and
        // are not MAC inputs.
        if (getExtraKeys() != null) {
            for (Map.Entry<String, String> entry : getExtraKeys().entrySet()) {
                appendParameter(query, entry.getKey(), entry.getValue());
            }
        }
    }

    private static String encode(String value) {
        // A null value becomes "", giving "key=".
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, UTF_8);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported.
            throw new IllegalStateException(e);
        }
    }
}
