/*
 * Card payment request that adds four strings, eci, xid, cavv and ppo, to the same transaction
 * code, card, amount and currency fields used by ApiPagaSSLRequest, with the same priorities 2 to
 * 7. Every field is annotated, the four extra values continuing the run at 8 to 11. The
 * constructor copies PAN, expiry and CVV out of the Card and stores the rest unchanged, with no
 * validation.
 */
package it.evroza.xpay.Models.WebApi.Requests.PagamentiSincroni;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.Card;
import it.evroza.xpay.Models.WebApi.Requests.ApiBaseRequest;
import it.evroza.xpay.WebApi.Annotations.MacParameter;

public class ApiPagaMPIRequest extends ApiBaseRequest {

    @SerializedName("codiceTransazione")    @MacParameter(priority = 2) private String codTrans;
    @SerializedName("pan")                  @MacParameter(priority = 3) private String pan;
    @SerializedName("scadenza")             @MacParameter(priority = 4) private String expire;
    @SerializedName("cvv")                  @MacParameter(priority = 5) private String cvc;
    @SerializedName("importo")              @MacParameter(priority = 6) private long amount;
    @SerializedName("divisa")               @MacParameter(priority = 7) private int currency;

    /**
     * With these, the priority order is code, PAN, expiry, CVV, amount, currency, eci, xid, cavv,
     * ppo.
     */
    @SerializedName("eci")                  @MacParameter(priority = 8) private String eci;
    @SerializedName("xid")                  @MacParameter(priority = 9) private String xid;
    @SerializedName("cavv")                 @MacParameter(priority = 10) private String cavv;
    @SerializedName("ppo")                  @MacParameter(priority = 11) private String ppo;

    public ApiPagaMPIRequest(String alias, String codTrans, Card card, long amount, int currency, String eci, String xid, String cavv, String ppo) {
        super(alias);

        this.codTrans = codTrans;

        // card must be non-null; its values are read once at construction.
        this.pan = card.getPan();
        this.expire = card.getExpire();
        this.cvc = card.getCvc();

        this.amount = amount;
        this.currency = currency;

        this.eci = eci;
        this.xid = xid;
        this.cavv = cavv;
        this.ppo = ppo;
    }

    public String getCodTrans() {
        return codTrans;
    }

    public String getPan() {
        return pan;
    }

    public String getExpire() {
        return expire;
    }

    public String getCvc() {
        return cvc;
    }

    public long getAmount() {
        return amount;
    }

    public int getCurrency() {
        return currency;
    }

    /**
     * Getters return the stored strings as given, possibly null.
     */
    public String getEci() {
        return eci;
    }

    public String getXid() {
        return xid;
    }

    public String getCavv() {
        return cavv;
    }

    public String getPpo() {
        return ppo;
    }

}
