/*
 * Card payment request with only the core fields: transaction code, PAN, expiry, CVV, amount and
 * currency, serialized under Italian keys and annotated with @MacParameter priorities 2 to 7 in
 * that order. These match the first six fields of ApiPagaMPIRequest and ApiPagaMOTORequest, with
 * the same priorities.
 */
package it.evroza.xpay.Models.WebApi.Requests.PagamentiSincroni;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.Card;
import it.evroza.xpay.Models.WebApi.Requests.ApiBaseRequest;
import it.evroza.xpay.WebApi.Annotations.MacParameter;

public class ApiPagaSSLRequest extends ApiBaseRequest {

    @SerializedName("codiceTransazione")    @MacParameter(priority = 2) private String codTrans;
    @SerializedName("pan")                  @MacParameter(priority = 3) private String pan;
    @SerializedName("scadenza")             @MacParameter(priority = 4) private String expire;
    @SerializedName("cvv")                  @MacParameter(priority = 5) private String cvc;
    @SerializedName("importo")              @MacParameter(priority = 6) private long amount;
    @SerializedName("divisa")               @MacParameter(priority = 7) private int currency;

    public ApiPagaSSLRequest(String alias, String codTrans, Card card, long amount, int currency) {
        super(alias);

        this.codTrans = codTrans;

        // card must be non-null; its three values are copied so the request no longer refers to
        // the Card.
        this.pan = card.getPan();
        this.expire = card.getExpire();
        this.cvc = card.getCvc();

        // amount is a long and currency an int, stored without range or sign checks.
        this.amount = amount;
        this.currency = currency;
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
}
