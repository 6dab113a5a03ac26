/*
 * Holds one entry of the operazioni array inside a Detail: operation type, amount, currency,
 * status, date and user. All values are stored as received and only read back through getters.
 */
package it.evroza.xpay.Models.WebApi.Responses.BackOffice;

import com.google.gson.annotations.SerializedName;

public class Operation {

    @SerializedName("tipoOperazione")
    private String operationType;

    /**
     * Whole-number amount; getAmount widens it to double, so 2500 returns 2500.0.
     */
    @SerializedName("importo")
    private long amount;

    @SerializedName("divisa")
    private String currency;

    @SerializedName("stato")
    private String status;

    /**
     * Kept as the raw JSON string; no date parsing happens here, so the format is whatever the
     * server sends.
     */
    @SerializedName("dataOperazione")
    private String creationDate;

    @SerializedName("utente")
    private String user;

    /**
     * Arguments are assigned one to one, in the same order as the fields.
     */
    public Operation(String operationType, long amount, String currency, String status,
                     String creationDate, String user) {
        this.operationType = operationType;
        this.amount = amount;
        this.currency = currency;
        this.status = status;
        this.creationDate = creationDate;
        this.user = user;
    }


    public String getOperationType() {
        return operationType;
    }

    public double getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getStatus() {
        return status;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getUser() {
        return user;
    }
}
