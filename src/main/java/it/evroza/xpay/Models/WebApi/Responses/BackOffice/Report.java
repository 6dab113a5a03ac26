/*
 * Holds one transaction row shared by the report-orders and order-status responses, which both
 * read it from the JSON key report. It holds the merchant, transaction, payment and customer
 * values as read from JSON, plus a Detail array under dettaglio; each Detail then holds its
 * Operation array, giving a three-level tree report, then dettaglio, then operazioni. Every value
 * is set once, by the constructor or by JSON mapping, and only read through getters.
 */
package it.evroza.xpay.Models.WebApi.Responses.BackOffice;

import com.google.gson.annotations.SerializedName;

public class Report {

    @SerializedName("numeroMerchant")
    private String nMerchant;

    @SerializedName("codiceTransazione")
    private String codTrans;

    /**
     * Whole-number amount, like the amounts in Detail and Operation; getAmount turns it into a
     * double.
     */
    @SerializedName("importo")
    private long amount;

    @SerializedName("divisa")
    private String currency;

    @SerializedName("codiceAutorizzazione")
    private String authCode;

    @SerializedName("brand")
    private String brand;

    @SerializedName("tipoPagamento")
    private String paymentType;

    @SerializedName("tipoTransazione")
    private String operationType;

    @SerializedName("nazione")
    private String country;

    @SerializedName("tipoProdotto")
    private String productType;

    /**
     * Held exactly as the server returns it; this class neither masks nor formats it.
     */
    @SerializedName("pan")
    private String pan;

    /**
     * A single raw string; any structure inside it is left to the caller to interpret.
     */
    @SerializedName("parametri")
    private String parameters;

    @SerializedName("stato")
    private String status;

    /**
     * Both dates stay as raw strings; nothing here parses or compares them.
     */
    @SerializedName("dataTransazione")
    private String transactionDate;

    @SerializedName("dataOperazione")
    private String operationDate;

    @SerializedName("tipoServizio")
    private String serviceType;

    @SerializedName("nome")
    private String name;

    @SerializedName("cognome")
    private String surname;

    @SerializedName("mail")
    private String email;

    /**
     * Nested Detail objects mapped from the JSON array dettaglio; null when the key is missing.
     */
    @SerializedName("dettaglio")
    private Detail[] details;

    /**
     * Twenty arguments assigned one to one, in the same order as the fields; swapping two String
     * arguments compiles silently, so check the order when calling it.
     */
    public Report(String nMerchant, String codTrans, long amount, String currency, String authCode,
                  String brand, String paymentType, String operationType, String country,
                  String productType, String pan, String parameters, String status,
                  String transactionDate, String operationDate, String serviceType,
                  String name, String surname, String email, Detail[] details) {
        this.nMerchant = nMerchant;
        this.codTrans = codTrans;
        this.amount = amount;
        this.currency = currency;
        this.authCode = authCode;
        this.brand = brand;
        this.paymentType = paymentType;
        this.operationType = operationType;
        this.country = country;
        this.productType = productType;
        this.pan = pan;
        this.parameters = parameters;
        this.status = status;
        this.transactionDate = transactionDate;
        this.operationDate = operationDate;
        this.serviceType = serviceType;
        this.name = name;
        this.surname = surname;
        this.email = email;
        this.details = details;
    }

    public String getNMerchant() {
        return nMerchant;
    }

    public String getCodTrans() {
        return codTrans;
    }

    /**
     * The long is widened to double, so an amount of 1999 returns 1999.0; this is exact only up to
     * 2^53.
     */
    public double getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getBrand() {
        return brand;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getOperationType() {
        return operationType;
    }

    public String getCountry() {
        return country;
    }

    public String getProductType() {
        return productType;
    }

    /**
     * Returns the stored value unchanged.
     */
    public String getPan() {
        return pan;
    }

    public String getParameters() {
        return parameters;
    }

    public String getStatus() {
        return status;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getOperationDate() {
        return operationDate;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Returns the array itself, not a copy; changes made through it show up in this Report.
     */
    public Detail[] getDetails() {
        return details;
    }
}
