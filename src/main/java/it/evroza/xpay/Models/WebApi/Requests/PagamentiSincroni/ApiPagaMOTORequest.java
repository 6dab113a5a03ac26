/*
 * Payment request carrying raw card data, amount, currency and buyer contact details. Transaction
 * code, PAN, expiry, CVV, amount and currency take @MacParameter priorities 2 to 7 in that order;
 * mail, nome and cognome are serialized but carry no priority. The constructor copies the card
 * fields out of the Card and stores everything else as given.
 */
package it.evroza.xpay.Models.WebApi.Requests.PagamentiSincroni;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.Card;
import it.evroza.xpay.Models.WebApi.Requests.ApiBaseRequest;
import it.evroza.xpay.WebApi.Annotations.MacParameter;

public class ApiPagaMOTORequest extends ApiBaseRequest {

    @SerializedName("codiceTransazione")    @MacParameter(priority = 2) private String codTrans;
    @SerializedName("pan")                  @MacParameter(priority = 3) private String pan;
    @SerializedName("scadenza")             @MacParameter(priority = 4) private String expire;
    @SerializedName("cvv")                  @MacParameter(priority = 5) private String cvc;
    @SerializedName("importo")              @MacParameter(priority = 6) private long amount;
    /**
     * Currency is an int here, while ApiGooglePayRequest holds it as a String.
     */
    @SerializedName("divisa")               @MacParameter(priority = 7) private int currency;

    /**
     * Contact fields are not validated; null or empty values are kept as passed.
     */
    @SerializedName("mail")                 private String email;
    @SerializedName("nome")                 private String name;
    @SerializedName("cognome")              private String surname;

    public ApiPagaMOTORequest(String alias, String codTrans, Card card, long amount, int currency, String email, String name, String surname) {
        super(alias);

        this.codTrans = codTrans;

        // card must be non-null; only its three values are kept, not the Card itself.
        this.pan = card.getPan();
        this.expire = card.getExpire();
        this.cvc = card.getCvc();

        this.amount = amount;
        this.currency = currency;

        this.email = email;
        this.name = name;
        this.surname = surname;
    }

    public String getCodTrans() {
        return codTrans;
    }

    public long getAmount() {
        return amount;
    }

    public int getCurrency() {
        return currency;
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

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

}
