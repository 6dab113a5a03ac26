/*
 * Carries raw card data, copied from a Card, together with contract number, group code, contract
 * expiry, mail, description and tax code. Gson serializes each field under its SerializedName key.
 * Only pan, scadenza and cvv carry MacParameter priorities (2, 3, 4). The contract fields are sent
 * unranked. The constructor is the only writer, and the getters return the stored values.
 */
package it.evroza.xpay.Models.WebApi.Requests.PrimiPagamentiRecurring;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.Card;
import it.evroza.xpay.Models.WebApi.Requests.ApiBaseRequest;
import it.evroza.xpay.WebApi.Annotations.MacParameter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ApiVerificaCartaSSLRequest extends ApiBaseRequest {
    /**
     * The card values are ranked pan, scadenza, cvv, as in ApiCreaNonceVerificaCartaRequest. The
     * first-payment requests put cvv before scadenza.
     */
    @SerializedName("pan")
    @MacParameter(priority = 2)
    private String pan;
    @SerializedName("scadenza")
    @MacParameter(priority = 3)
    private String expire;
    @SerializedName("cvv")
    @MacParameter(priority = 4)
    private String cvc;
    @SerializedName("numeroContratto")
    private String nContract;
    @SerializedName("codiceGruppo")
    private String groupCode;
    @SerializedName("scadenzaContratto")
    private String contractExpire;
    @SerializedName("mail")
    private String email;
    @SerializedName("descrizione")
    private String description;
    @SerializedName("codiceFiscale")
    private String taxCode;

    /**
     * card and contractExpires must be non-null: the card getters are called directly and the Date
     * is formatted at once. The card strings are copied, so later changes to the Card are not
     * seen.
     */
    public ApiVerificaCartaSSLRequest(String alias, Card card, String nContract, String groupCode, Date contractExpires, String email, String description, String taxCode) {
        super(alias);
        this.pan = card.getPan();
        this.expire = card.getExpire();
        this.cvc = card.getCvc();

        this.nContract = nContract;
        this.groupCode = groupCode;
        // Formatted in the JVM default time zone, so a Date on 31 October 2032 there yields
        // "31/10/2032".
        this.contractExpire = new SimpleDateFormat("dd/MM/yyyy").format(contractExpires);
        this.email = email;
        this.description = description;
        this.taxCode = taxCode;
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

    public String getNContract() {
        return nContract;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public String getContractExpire() {
        return contractExpire;
    }

    public String getEmail() {
        return email;
    }

    public String getDescription() {
        return description;
    }

    public String getTaxCode() {
        return taxCode;
    }
}
