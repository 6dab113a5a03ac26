package it.evroza.xpay.Models.WebApi.Responses.BackOffice;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Utils.BackOffice.PaymentStatus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * PaymailLink is a model object for holding the result of a paymail report request.
 */
public class PaymailLink {

    /**
     * The JSON keys differ from the field names; renaming a field is fine, but changing a
     * SerializedName value breaks binding.
     */
    @SerializedName("codiceTransazione")
    private String transactionCode;

    @SerializedName("destinatarioLink")
    private String receiver;

    /**
     * The amount is kept as a string and parsed only on read, so an unexpected format fails in
     * getAmount rather than during deserialization.
     */
    @SerializedName("importo")
    private String amount;

    @SerializedName("divisa")
    private String currency;

    /**
     * The numeric status is mapped to a PaymentStatus only when read.
     */
    @SerializedName("stato")
    private int status;

    @SerializedName("statoEsteso")
    private String statusDescription;

    @SerializedName("descrizione")
    private String description;

    @SerializedName("dataCreazioneLink")
    private String generationDate;


    /**
     * Gson can use this no-argument constructor to build the object before setting the fields.
     */
    public PaymailLink() { }


    /** GETTERS **/

    /**
     * Returns the transaction-code field.
     *
     * @return the transaction-code.
     */
    public String getTransactionCode() {
        return transactionCode;
    }

    /**
     * Returns the receiver field.
     *
     * @return the receiver.
     */
    public String getReceiver() {
        return receiver;
    }

    /**
     * Returns the amount field.
     *
     * @return the amount.
     */
    public long getAmount() {
        // This throws NumberFormatException when the amount is null, empty, has decimals, or is
        // outside the long range, for example "12.50".
        return Long.parseLong(amount);
    }

    /**
     * Returns the currency field.
     *
     * @return the currency.
     */
    public String getCurrency() {
        return currency;
    }

    /**
     * Returns the status field.
     *
     * @return the status.
     */
    public PaymentStatus getStatus() {
        return PaymentStatus.fromInteger(status);
    }

    /**
     * Returns the status-description field.
     *
     * @return the status-description.
     */
    public String getStatusDescription() {
        return statusDescription;
    }

    /**
     * Returns the description field.
     *
     * @return the description.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Returns the generation-date field as a Date.
     *
     * @return the generation-date.
     * @throws ParseException
     */
    public Date getGenerationDate() throws ParseException {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. The
        // pattern expects values such as "25/12/2020 14:30:00".
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ITALY);
        // This throws ParseException on text that does not match the pattern, and
        // NullPointerException when the date is null.
        return dateFormat.parse(generationDate);
    }
}
