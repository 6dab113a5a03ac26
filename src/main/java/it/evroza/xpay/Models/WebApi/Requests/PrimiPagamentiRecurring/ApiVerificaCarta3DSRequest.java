/*
 * Carries an xpayNonce together with contract details for a verification step. No amount, currency
 * or card data is sent. The constructor fills every field once and formats the contract expiry as
 * dd/MM/yyyy, and Gson serializes the fields under their SerializedName keys.
 */
package it.evroza.xpay.Models.WebApi.Requests.PrimiPagamentiRecurring;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Requests.ApiBaseRequest;
import it.evroza.xpay.WebApi.Annotations.MacParameter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ApiVerificaCarta3DSRequest extends ApiBaseRequest {
    /**
     * The nonce is the only MacParameter-ranked field here (priority 2). The contract and personal
     * fields are serialized without a priority.
     */
    @SerializedName("xpayNonce")
    @MacParameter(priority = 2)
    private String nonce;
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
     * contractExpires must be non-null because it is formatted during construction. All strings
     * are stored as given, including null.
     */
    public ApiVerificaCarta3DSRequest(String alias, String nonce, String nContract, String groupCode, Date contractExpires, String email, String description, String taxCode) {
        super(alias);
        this.nonce = nonce;
        this.nContract = nContract;
        this.groupCode = groupCode;
        // Uses the default time zone, so a Date on 20 January 2030 there becomes "20/01/2030".
        this.contractExpire = new SimpleDateFormat("dd/MM/yyyy").format(contractExpires);
        this.email = email;
        this.description = description;
        this.taxCode = taxCode;
    }

    public String getNonce() {
        return nonce;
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
