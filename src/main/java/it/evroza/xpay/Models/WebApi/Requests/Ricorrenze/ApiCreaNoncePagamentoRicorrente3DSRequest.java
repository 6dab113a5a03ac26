/*
 * Carries the card, amount, currency and transaction code for a 3-D Secure nonce request, together
 * with the result URL that the 3-D Secure page returns to.
 */
package it.evroza.xpay.Models.WebApi.Requests.Ricorrenze;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.Card;
import it.evroza.xpay.Models.WebApi.Requests.ApiBaseRequest;
import it.evroza.xpay.Parameters._3DSecure._3DSecureResponseParameters;
import it.evroza.xpay.WebApi.Annotations.MacParameter;

public class ApiCreaNoncePagamentoRicorrente3DSRequest extends ApiBaseRequest {
    /**
     * Card number, expiry and CVV have no MacParameter and no getter: they are sent but not
     * signed.
     */
    @SerializedName("pan")
    private String pan;
    @SerializedName("scadenza")
    private String expire;
    @SerializedName("cvv")
    private String cvc;

    @SerializedName("codiceTransazione")
    @MacParameter(priority = 2)
    private String codTrans;
    /**
     * Here currency is signed before amount, the reverse of the recurring payment requests that
     * put amount at 4 and currency at 5.
     */
    @SerializedName("divisa")
    @MacParameter(priority = 3)
    private int currency;
    @SerializedName("importo")
    @MacParameter(priority = 4)
    private long amount;

    /**
     * The 3-D Secure page leads here; Secure3DWebClient acts on this URL.
     */
    @SerializedName("urlRisposta")
    private String resultUrl = _3DSecureResponseParameters.URL_RESULT;

    /**
     * The card must not be null: its number, expiry and CVV are read here.
     */
    public ApiCreaNoncePagamentoRicorrente3DSRequest(String alias, Card card, long amount, int currency, String codTrans) {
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
