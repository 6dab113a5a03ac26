/*
 * Google Pay request model. It adds merchant name, country, terminal id, secret key, billing and
 * shipping JSON, environment and timeout to the fields held by ApiGooglePayRequest. The
 * package-private getters are read by the presenter in this package. setEnvironment also writes
 * the static APIUrls.BASE_DOMAIN, so it changes the host for all later API calls, not just this
 * request.
 */
package it.evroza.xpay.GooglePay;

import it.evroza.xpay.Models.WebApi.Requests.GooglePay.ApiGooglePayRequest;
import it.evroza.xpay.Utils.APIUrls;
import it.evroza.xpay.Utils.EnvironmentUtils;

import org.json.JSONObject;

@SuppressWarnings("unused")
public final class GooglePayRequest extends ApiGooglePayRequest {

    private String merchantName;
    private String country;
    private JSONObject billingParameters;
    private JSONObject shippingParameters;

    private String terminalId;
    private String secretKey;

    /**
     * The default is PROD, but BASE_DOMAIN is left as it is until setEnvironment is called.
     */
    private EnvironmentUtils.Environment selectedEnvironment = EnvironmentUtils.Environment.PROD;

    private int timeout = EnvironmentUtils.DEFAULT_TIMEOUT;

    public GooglePayRequest(String alias, String secretKey, String terminalId, String currency,
                            String country, long amount, String merchantName, String transactionCode) {

        // Alias, currency, transaction code and amount are kept by the parent class.
        super(alias, currency, transactionCode, amount);

        this.secretKey = secretKey;
        this.merchantName = merchantName;
        this.terminalId = terminalId;
        this.country = country;
    }

    String getMerchantName() {
        return merchantName;
    }

    String getSecretKey() {
        return secretKey;
    }

    String getCountry() {
        return country;
    }

    // Also points the API base domain at the selected environment.
    public void setEnvironment(EnvironmentUtils.Environment selectedEnvironment) {

        this.selectedEnvironment = selectedEnvironment;

        // BASE_DOMAIN is shared static state, so the last call from any request wins. INTEG and
        // TEST get the same host. A value not listed leaves it unchanged, and null throws
        // NullPointerException.
        switch (selectedEnvironment) {
            case PROD:
                APIUrls.BASE_DOMAIN = "https://ecommerce.payments.example";
                break;
            case COLL:
                APIUrls.BASE_DOMAIN = "https://coll-ecommerce.payments.example";
                break;
            case INTEG:
                APIUrls.BASE_DOMAIN = "https://int-ecommerce.payments.example";
                break;
            case TEST:
                APIUrls.BASE_DOMAIN = "https://int-ecommerce.payments.example";
                break;
        }
    }

    public EnvironmentUtils.Environment getSelectedEnvironment() {
        return selectedEnvironment;
    }

    /**
     * No range check is done: any int is stored as given.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * May stay null, and the getter then returns null.
     */
    public void setBillingParameters(JSONObject billingParameters){
        this.billingParameters = billingParameters;

    }

    public void setShippingParameters(JSONObject shippingParameters){
        this.shippingParameters = shippingParameters;
    }

    JSONObject getBillingParameters() {
        return billingParameters;
    }

    JSONObject getShippingParameters() {
        return shippingParameters;
    }

    String getTerminalId() {
        return terminalId;
    }
}
