/*
 * Carries a contract payment that sends raw card data alongside the contract, transaction, amount
 * and currency values; Gson serializes it under the SerializedName keys. The constructor copies
 * pan, expiry and CVV out of a Card and formats the contract expiry Date as dd/MM/yyyy. After that
 * the object is only read. Eight fields carry MacParameter priorities 2 to 8: contract number,
 * transaction code, amount, currency, pan, cvv, scadenza. The group code and the descriptive
 * fields are sent unranked.
 */
package it.evroza.xpay.Models.WebApi.Requests.PrimiPagamentiRecurring;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.Card;
import it.evroza.xpay.Models.WebApi.Requests.ApiBaseRequest;
import it.evroza.xpay.WebApi.Annotations.MacParameter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ApiPrimoPagamentoMOTORequest extends ApiBaseRequest {
    @SerializedName("numeroContratto")
    @MacParameter(priority = 2)
    private String nContract;
    @SerializedName("codiceGruppo")
    private String groupCode;
    @SerializedName("codiceTransazione")
    @MacParameter(priority = 3)
    private String codTrans;
    @SerializedName("importo")
    @MacParameter(priority = 4)
    private long amount;
    @SerializedName("divisa")
    @MacParameter(priority = 5)
    private int currency;
    /**
     * The card values rank pan, cvv, scadenza (6, 7, 8). The verification requests rank scadenza
     * before cvv instead, so the order differs between these classes.
     */
    @SerializedName("pan")
    @MacParameter(priority = 6)
    private String pan;
    @SerializedName("cvv")
    @MacParameter(priority = 7)
    private String cvc;
    @SerializedName("scadenza")
    @MacParameter(priority = 8)
    private String expire;
    @SerializedName("scadenzaContratto")
    private String contractExpires;
    @SerializedName("mail")
    private String email;
    @SerializedName("descrizione")
    private String description;
    @SerializedName("codiceFiscale")
    private String taxCode;



    /**
     * Both card and contractExpires must be non-null, since the first is dereferenced and the
     * second formatted here. The order in which the card fields are assigned has no effect on
     * their priorities.
     */
    public ApiPrimoPagamentoMOTORequest(String alias, String nContract, String groupCode, String codTrans, long amount, int currency, Card card, Date contractExpires, String email, String description, String taxCode) {
        super(alias);
        this.nContract = nContract;
        this.groupCode = groupCode;
        this.codTrans = codTrans;
        this.amount = amount;
        this.currency = currency;
        pan = card.getPan();
        expire = card.getExpire();
        cvc = card.getCvc();
        // Formatted in the default time zone, so a Date for 1 December 2031 in that zone yields
        // "01/12/2031".
        this.contractExpires = new SimpleDateFormat("dd/MM/yyyy").format(contractExpires);
        this.email = email;
        this.description = description;
        this.taxCode = taxCode;
    }

    public String getNContract() {
        return nContract;
    }

    public String getGroupCode() {
        return groupCode;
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

    public String getContractExpires() {
        return contractExpires;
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

    public String getPan() {
        return pan;
    }

    public String getCvc() {
        return cvc;
    }

    public String getExpire() {
        return expire;
    }
}
