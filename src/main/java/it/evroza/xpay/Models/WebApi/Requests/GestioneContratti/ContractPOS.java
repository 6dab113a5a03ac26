/*
 * Nested contract record built from a physical POS transaction and serialized by Gson under
 * Italian keys. Seven fields carry @MacParameter priorities 2 to 8; transactionDate has none. The
 * constructor stores the strings as given and turns the Date into text once, so the object holds
 * only the formatted string.
 */
package it.evroza.xpay.Models.WebApi.Requests.GestioneContratti;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.WebApi.Annotations.MacParameter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ContractPOS {

    @SerializedName("numeroContratto")
    @MacParameter(priority = 2)
    private String nContract;

    @SerializedName("idPOSFisico")
    @MacParameter(priority = 3)
    private String idPhysicalPOS;

    @SerializedName("codiceAutorizzazione")
    @MacParameter(priority = 4)
    private String authCode;

    @SerializedName("stan")
    @MacParameter(priority = 5)
    private String stan;

    /**
     * A whole long, not a decimal; no unit or range is enforced here.
     */
    @SerializedName("importo")
    @MacParameter(priority = 6)
    private long amount;

    @SerializedName("descrizione")
    @MacParameter(priority = 7)
    private String serviceDescription;

    @SerializedName("mail")
    @MacParameter(priority = 8)
    private String email;

    @SerializedName("dataTransazione")
    private String transactionDate;

    public ContractPOS(String nContract, String idPhysicalPOS, String authCode, String stan, long amount, String serviceDescription, String email, Date transactionDate) {
        this.nContract = nContract;
        this.idPhysicalPOS = idPhysicalPOS;
        this.authCode = authCode;
        this.stan = stan;
        this.amount = amount;
        this.serviceDescription = serviceDescription;
        this.email = email;
        // A new SimpleDateFormat on each call, using the default locale and time zone; the pattern
        // gives two-digit day and month, four-digit year and 24-hour time, and transactionDate
        // must be non-null.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        this.transactionDate = sdf.format(transactionDate);
    }

    public String getNContract() {
        return nContract;
    }

    public String getIdPhysicalPOS() {
        return idPhysicalPOS;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getStan() {
        return stan;
    }

    public String getServiceDescription() {
        return serviceDescription;
    }

    public String getEmail() {
        return email;
    }

    public long getAmount() {
        return amount;
    }

    public String getTransactionDate() {
        return transactionDate;
    }
}
