/*
 * Builds the XPay payment-page form. The short constructor stores the four signed fields and gives
 * the terminal id to the base class as alias; the long one runs it first and then fills the eight
 * unsigned fields. getPostUrl writes the signed fields, the MAC from getMac, the unsigned fields,
 * the three return addresses and any extra keys, in that order, into a URL-encoded query string.
 * Since the unsigned fields start as "" and nonNull maps null to "", every one of them appears in
 * the query, empty when not given.
 */
package it.evroza.xpay.Models.WebApi.Requests.FrontOffice;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Parameters.FrontOffice.FrontOfficeParametersXP;
import it.evroza.xpay.WebApi.Annotations.MacParameter;
import it.evroza.xpay.WebApi.Annotations.MacParameterBaseExclusion;

/**
 * XPay payment-page request. The terminal id is also the alias and the transaction id the
 * transaction code. The MAC covers TERMINAL_ID, TRANSACTION_ID, AMOUNT and CURRENCY, in that
 * order. The optional String fields are never null: they are "" when not given.
 */
@MacParameterBaseExclusion
public class ApiFrontOfficeXPRequest extends ApiFrontOfficeBaseRequest {

    @SerializedName("TERMINAL_ID")
    @MacParameter(priority = 1)
    private String terminalId;
    @SerializedName("TRANSACTION_ID")
    @MacParameter(priority = 2)
    private String transId;
    /**
     * The amount in cents as text, for example 1500 becomes "1500".
     */
    @SerializedName("AMOUNT")
    @MacParameter(priority = 3)
    private String amount;
    /**
     * Signed as a number and written to the query as its decimal text.
     */
    @SerializedName("CURRENCY")
    @MacParameter(priority = 4)
    private int currency;

    /**
     * The fields from here down carry no MacParameter, so changing them leaves the MAC unchanged.
     */
    @SerializedName("ACTION_CODE")
    private String actionCode = "";
    @SerializedName("LANGUAGE")
    private String language = "";
    @SerializedName("NOTIFICATION_URL")
    private String notificationUrl = "";
    @SerializedName("VERSION_CODE")
    private String versCode = "";
    @SerializedName("EMAIL")
    private String email = "";
    @SerializedName("CO_PLATFORM")
    private String coPlatform = "";
    @SerializedName("ORDER_DESC")
    private String orderDesc = "";
    @SerializedName("MESSAGE_TYPE")
    private String msgType = "";

    public ApiFrontOfficeXPRequest(String terminalId, String transId, int currency, long amount) {
        super(terminalId);
        // The base class receives the terminal id as given, while this field stores "" in place of
        // null.
        this.terminalId = nonNull(terminalId);
        this.transId = nonNull(transId);
        this.currency = currency;
        // The amount is turned into text once here, so getAmount returns a String, not the number.
        this.amount = String.valueOf(amount);
    }

    public ApiFrontOfficeXPRequest(String terminalId, String transId, int currency, long amount, String actionCode, String language, String notificationUrl, String versCode, String email, String coPlatform, String orderDesc, String msgType) {
        // The signed fields are set first; the lines below then replace the "" defaults.
        this(terminalId, transId, currency, amount);
        this.actionCode = nonNull(actionCode);
        this.language = nonNull(language);
        this.notificationUrl = nonNull(notificationUrl);
        this.versCode = nonNull(versCode);
        this.email = nonNull(email);
        this.coPlatform = nonNull(coPlatform);
        this.orderDesc = nonNull(orderDesc);
        this.msgType = nonNull(msgType);
    }

    /**
     * Used for every String field, so getters and MAC inputs never return null.
     */
    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getTransId() {
        return transId;
    }

    @Override
    public String getCodTrans() {
        return transId;
    }

    public int getCurrency() {
        return currency;
    }

    public String getAmount() {
        return amount;
    }

    public String getActionCode() {
        return actionCode;
    }

    public String getLanguage() {
        return language;
    }

    public String getNotificationUrl() {
        return notificationUrl;
    }

    public String getVersCode() {
        return versCode;
    }

    public String getEmail() {
        return email;
    }

    public String getCoPlatform() {
        return coPlatform;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public String getMsgType() {
        return msgType;
    }

    /**
     * The page returns to CHROME_RESULT_URL, since a browser tab cannot hand the SDK result URL
     * back to the app; the result is then asked with paymentSdkResult.
     */
    @Override
    public String getPostUrl() {
        StringBuilder query = new StringBuilder();
        appendParameter(query, FrontOfficeParametersXP.TERMINAL_ID, terminalId);
        appendParameter(query, FrontOfficeParametersXP.TRANSACTION_ID, transId);
        appendParameter(query, FrontOfficeParametersXP.CURRENCY, String.valueOf(currency));
        appendParameter(query, FrontOfficeParametersXP.AMOUNT, amount);
        // getMac runs at this point; when XPay is not initialized it gives "", and the MAC key is
        // still written with an empty value.
        appendParameter(query, FrontOfficeParametersXP.MAC, getMac());
        appendParameter(query, FrontOfficeParametersXP.ACTION_CODE, actionCode);
        appendParameter(query, FrontOfficeParametersXP.LANGUAGE, language);
        appendParameter(query, FrontOfficeParametersXP.NOTIFICATION_URL, notificationUrl);
        appendParameter(query, FrontOfficeParametersXP.VERSION_CODE, versCode);
        appendParameter(query, FrontOfficeParametersXP.EMAIL, email);
        appendParameter(query, FrontOfficeParametersXP.CO_PLATFORM, coPlatform);
        appendParameter(query, FrontOfficeParametersXP.ORDER_DESC, orderDesc);
        appendParameter(query, FrontOfficeParametersXP.MESSAGE_TYPE, msgType);
        appendParameter(query, FrontOfficeParametersXP.RESULT_URL_KEY, FrontOfficeParametersXP.CHROME_RESULT_URL);
        appendParameter(query, FrontOfficeParametersXP.ANNULMENT_URL_KEY, FrontOfficeParametersXP.ANNULMENT_URL);
        appendParameter(query, FrontOfficeParametersXP.ERROR_URL_KEY, FrontOfficeParametersXP.ERROR_URL);
        // Extra keys come after all fixed ones; an extra key equal to a fixed name is written a
        // second time rather than replacing it.
        appendExtraKeys(query);
        return query.toString();
    }
}
