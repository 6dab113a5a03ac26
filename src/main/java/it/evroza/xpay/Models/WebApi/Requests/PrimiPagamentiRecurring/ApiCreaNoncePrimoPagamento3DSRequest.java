/*
 * Holds card data with a transaction code, currency and amount, plus response and notification
 * URLs; Gson writes each field under its SerializedName key. The constructor sets the payment and
 * card values once. Only codTrans, currency and amount carry MacParameter priorities, ranked 2 to
 * 4. The card fields and URLs are serialized with no priority.
 */
package it.evroza.xpay.Models.WebApi.Requests.PrimiPagamentiRecurring;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.Card;
import it.evroza.xpay.Models.WebApi.Requests.ApiBaseRequest;
import it.evroza.xpay.Parameters._3DSecure._3DSecureResponseParameters;
import it.evroza.xpay.WebApi.Annotations.MacParameter;

public class ApiCreaNoncePrimoPagamento3DSRequest extends ApiBaseRequest {
    @SerializedName("pan")
    private String pan;
    @SerializedName("scadenza")
    private String expire;
    @SerializedName("cvv")
    private String cvc;

    @SerializedName("codiceTransazione")
    @MacParameter(priority = 2)
    private String codTrans;
    @SerializedName("divisa")
    @MacParameter(priority = 3)
    private int currency;
    @SerializedName("importo")
    @MacParameter(priority = 4)
    private long amount;

    @SerializedName("urlRisposta")
    private String resultUrl = _3DSecureResponseParameters.URL_RESULT;
    @SerializedName("urlNotifica")
    private String notificationUrl;

    /**
     * card must be non-null because its getters are called directly. The three card strings are
     * copied into fields here, so replacing a value on that Card later does not change this
     * request.
     */
    public ApiCreaNoncePrimoPagamento3DSRequest(String alias, Card card, long amount, int currency, String codTrans) {
        super(alias);

        this.pan = card.getPan();
        this.expire = card.getExpire();
        this.cvc = card.getCvc();

        this.amount = amount;
        this.currency = currency;
        this.codTrans = codTrans;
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
