/*
 * Google Pay payment request: transaction code, amount and currency are set at construction, and
 * the wallet's PaymentData is added later as a JSON string. The copy constructor rebuilds a
 * request from another's alias, amount, currency and code only, so the payload must be set again
 * on the copy.
 */
package it.evroza.xpay.Models.WebApi.Requests.GooglePay;

import com.google.android.gms.wallet.PaymentData;
import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Requests.ApiBaseRequest;
import it.evroza.xpay.Utils.APIUrls;
import it.evroza.xpay.WebApi.Annotations.MacParameter;

public class ApiGooglePayRequest extends ApiBaseRequest {

    @SerializedName("codiceTransazione")    @MacParameter(priority = 2) private String transCode;
    @SerializedName("importo")              @MacParameter(priority = 3) private long amount;
    @SerializedName("divisa")               @MacParameter(priority = 4) private String currency;

    private String googlePay;

    protected ApiGooglePayRequest(String alias, String currency, String transCode,long amount) {
        super(alias);
        this.amount = amount;
        this.currency = currency;
        this.transCode = transCode;
    }

    public ApiGooglePayRequest(ApiGooglePayRequest request)
    {
        super(request.getAlias());
        this.amount = request.getAmount();
        this.currency = request.getCurrency();
        this.transCode = request.getTransCode();
    }

    /**
     * Writes the static APIUrls.BASE_DOMAIN, so the change reaches every reader of that field, not
     * just this request.
     */
    public void setDomain(String newUrl)
    {
        APIUrls.BASE_DOMAIN = newUrl;
    }

    public long getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setGooglePayPayload(PaymentData paymentData) {
        this.googlePay = paymentData.toJson();
    }

    public String getTransCode()
    {
        return transCode;
    }

}
