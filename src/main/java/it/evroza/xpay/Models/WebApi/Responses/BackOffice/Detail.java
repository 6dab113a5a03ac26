/*
 * Holds one detail row nested inside a Report under the JSON key dettaglio, with customer data,
 * amounts, status and the Operation entries for it. Values are set once by the constructor or by
 * JSON mapping and only read afterwards.
 */
package it.evroza.xpay.Models.WebApi.Responses.BackOffice;

import com.google.gson.annotations.SerializedName;

public class Detail {

    @SerializedName("nome")
    private String name;

    @SerializedName("cognome")
    private String surname;

    @SerializedName("mail")
    private String email;

    /**
     * Stored as a whole number, as are all amounts in Report and Operation; the getters widen it
     * to double.
     */
    @SerializedName("importoRifiutato")
    private long unapprovedAmount;

    @SerializedName("importo")
    private long amount;

    @SerializedName("divisa")
    private String currency;

    @SerializedName("stato")
    private String status;

    @SerializedName("codiceTransazione")
    private String codTrans;

    /**
     * Each element maps one object of the JSON array operazioni; null if the key is absent.
     */
    @SerializedName("operazioni")
    private Operation[] operations;

    public Detail(String name, String surname, String email, long unapprovedAmount, long amount, String currency,
                  String status, String codTrans, Operation[] operations) {
        this.name = name;
        this.surname = surname;
        this.email = email;
        this.unapprovedAmount = unapprovedAmount;
        this.amount = amount;
        this.currency = currency;
        this.status = status;
        this.codTrans = codTrans;
        this.operations = operations;
    }


    public String getName() {
        return name;
    }

    public String getSurname() { return surname; }

    public String getEmail() { return email; }

    /**
     * The long is widened to double, so 1050 comes back as 1050.0; the result is exact only for
     * magnitudes up to 2^53.
     */
    public double getUnapprovedAmount() {
        return unapprovedAmount;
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

    public String getCodTrans() {
        return codTrans;
    }

    /**
     * Returns the array itself, so callers share it with this object.
     */
    public Operation[] getOperations() { return operations; }
}
