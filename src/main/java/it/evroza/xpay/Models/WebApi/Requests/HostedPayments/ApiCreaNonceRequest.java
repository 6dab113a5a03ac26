/*
 * Request built from card data, amount, currency and transaction code. PAN, expiry and CVV are
 * copied out of the Card at construction; only codiceTransazione, divisa and importo carry
 * @MacParameter priorities, 2 to 4. The longer constructor chains to the shorter one and then adds
 * a notification URL.
 */
package it.evroza.xpay.Models.WebApi.Requests.HostedPayments;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.Card;
import it.evroza.xpay.Models.WebApi.Requests.ApiBaseRequest;
import it.evroza.xpay.Parameters._3DSecure._3DSecureResponseParameters;
import it.evroza.xpay.WebApi.Annotations.MacParameter;

public class ApiCreaNonceRequest extends ApiBaseRequest {

    @SerializedName("pan")          private String pan;
    @SerializedName("scadenza")     private String expire;
    @SerializedName("cvv")          private String cvc;

    @SerializedName("codiceTransazione")
    @MacParameter(priority = 2)     private String codTrans;
    @SerializedName("divisa")
    @MacParameter(priority = 3)     private int currency;
    @SerializedName("importo")
    @MacParameter(priority = 4)     private long amount;

    /**
     * Preset from _3DSecureResponseParameters.URL_RESULT when the object is created; no
     * constructor changes it.
     */
    @SerializedName("urlRisposta")  private String resultUrl = _3DSecureResponseParameters.URL_RESULT;
    /**
     * Null unless the six-argument constructor is used.
     */
    @SerializedName("urlNotifica")  private String notificationUrl;

    public ApiCreaNonceRequest(String alias, Card card, long amount, int currency, String codTrans) {
        super(alias);

        // card must be non-null; its values are read once, so later changes to the Card do not
        // reach this request.
        this.pan = card.getPan();
        this.expire = card.getExpire();
        this.cvc = card.getCvc();

        this.amount = amount;
        this.currency = currency;
        this.codTrans = codTrans;
    }

    public ApiCreaNonceRequest(String alias, Card card, long amount, int currency, String codTrans, String notificationUrl) {

        this(alias, card, amount, currency, codTrans);
        this.notificationUrl = notificationUrl;
    }

    public long getAmount() {
        return amount;
    }

    public int getCurrency() {
        return currency;
    }

    public String getCodTrans() {
        return codTrans;
    }
}
