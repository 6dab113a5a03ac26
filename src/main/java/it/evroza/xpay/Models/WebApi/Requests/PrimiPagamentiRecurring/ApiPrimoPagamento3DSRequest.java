/*
 * Carries a payment tied to a contract number that is identified by an xpayNonce instead of card
 * fields; Gson serializes it under the SerializedName keys. The constructor sets every field once
 * and turns the contract expiry Date into a dd/MM/yyyy string. The getters only read back.
 * Contract number, transaction code, amount, currency and nonce carry MacParameter priorities 2 to
 * 6. Group code, contract expiry, mail, description and tax code are sent without one.
 */
package it.evroza.xpay.Models.WebApi.Requests.PrimiPagamentiRecurring;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Requests.ApiBaseRequest;
import it.evroza.xpay.WebApi.Annotations.MacParameter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ApiPrimoPagamento3DSRequest extends ApiBaseRequest {
    @SerializedName("numeroContratto")
    @MacParameter(priority = 2)
    private String nContract;
    @SerializedName("codiceGruppo")
    private String groupCode;
    @SerializedName("codiceTransazione")
    @MacParameter(priority = 3)
    private String codTrans;
    /**
     * Amount ranks before currency here (4, 5), the reverse of
     * ApiCreaNoncePrimoPagamento3DSRequest. Priorities therefore cannot be copied between these
     * classes without changing the ranking.
     */
    @SerializedName("importo")
    @MacParameter(priority = 4)
    private long amount;
    @SerializedName("divisa")
    @MacParameter(priority = 5)
    private int currency;
    @SerializedName("xpayNonce")
    @MacParameter(priority = 6)
    private String nonce;
    @SerializedName("scadenzaContratto")
    private String contractExpires;
    @SerializedName("mail")
    private String email;
    @SerializedName("descrizione")
    private String description;
    @SerializedName("codiceFiscale")
    private String taxCode;

    /**
     * contractExpires must be non-null because it is formatted at once. Every other argument is
     * stored as given, with no checks.
     */
    public ApiPrimoPagamento3DSRequest(String alias, String nContract, String groupCode, String codTrans, long amount, int currency, String nonce, Date contractExpires, String email, String description, String taxCode) {
        super(alias);
        this.nContract = nContract;
        this.groupCode = groupCode;
        this.codTrans = codTrans;
        this.amount = amount;
        this.currency = currency;
        this.nonce = nonce;
        // Uses the JVM default time zone and a fresh formatter. A Date falling on 5 March 2030 in
        // that zone becomes "05/03/2030", with day and month zero-padded to two digits.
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

    public String getNonce() {
        return nonce;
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
}
