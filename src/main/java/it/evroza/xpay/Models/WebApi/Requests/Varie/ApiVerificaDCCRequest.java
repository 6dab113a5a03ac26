/*
 * Request body for the DCC check. Each field is written by Gson under its JSON key, set once by
 * the constructor and read back through its getter.
 */
package it.evroza.xpay.Models.WebApi.Requests.Varie;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Requests.ApiBaseRequest;
import it.evroza.xpay.WebApi.Annotations.MacParameter;

/**
 * Asks whether a card can pay in its own currency (DCC). MAC inputs at priorities 2 to 5:
 * transaction code, card number, amount and currency.
 */
public class ApiVerificaDCCRequest extends ApiBaseRequest {

    @SerializedName("codiceTransazione")
    @MacParameter(priority = 2)
    private String codTrans;
    /**
     * The card number is a String, so leading zeros and any spaces are kept exactly as passed and
     * enter the MAC unchanged.
     */
    @SerializedName("pan")
    @MacParameter(priority = 3)
    private String pan;
    @SerializedName("importo")
    @MacParameter(priority = 4)
    private long amount;
    @SerializedName("divisa")
    @MacParameter(priority = 5)
    private int currency;

    /**
     * Nothing is validated here, so a null transaction code or card number is stored as null.
     */
    public ApiVerificaDCCRequest(String alias, String codTrans, String pan, long amount, int currency) {
        super(alias);
        this.codTrans = codTrans;
        this.pan = pan;
        this.amount = amount;
        this.currency = currency;
    }

    public String getCodTrans() {
        return codTrans;
    }

    public String getPan() {
        return pan;
    }

    public long getAmount() {
        return amount;
    }

    public int getCurrency() {
        return currency;
    }
}
