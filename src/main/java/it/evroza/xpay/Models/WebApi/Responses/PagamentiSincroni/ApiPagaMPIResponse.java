/*
 * Response model with fields filled by Gson from the JSON keys in their @SerializedName, including
 * a numeric amount and currency. getDate turns the "data" text into a Date. The shared result,
 * operation id, timestamp and mac go to ApiBaseResponse.
 */
package it.evroza.xpay.Models.WebApi.Responses.PagamentiSincroni;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;
import it.evroza.xpay.Utils.XPayLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ApiPagaMPIResponse extends ApiBaseResponse {

    @SerializedName("codiceTransazione")
    private String codTrans;

    @SerializedName("codiceAutorizzazione")
    private String authCode;

    /**
     * Because amount is a primitive long, an absent "importo" reads as 0 rather than null; the int
     * currency behaves the same way for "divisa".
     */
    @SerializedName("importo")
    private long amount;

    @SerializedName("divisa")
    private int currency;

    //dd/MM/yyyy HH.mm.ss
    @SerializedName("data")
    private String date;

    @SerializedName("tipoTransazione")
    private String transactionType;

    @SerializedName("eci")
    private String eci;

    @SerializedName("xid")
    private String xid;

    @SerializedName("cavv")
    private String cavv;

    public ApiPagaMPIResponse(String result, String operationId, String timeStamp, String mac) {
        super(result, operationId, timeStamp, mac);
    }

    public String getCodTrans() {
        return codTrans;
    }

    public String getAuthCode() {
        return authCode;
    }

    public long getAmount() {
        return amount;
    }

    public int getCurrency() {
        return currency;
    }

    /**
     * Gives null both when "data" is absent and when it fails to parse, logging the message in the
     * second case. A new formatter is built per call so no SimpleDateFormat state is shared. It is
     * lenient, so an out-of-range part such as a day of 32 rolls into the next month instead of
     * failing.
     */
    public Date getDate() {
        if (date != null) {
            try {
                return new SimpleDateFormat("dd/MM/yyyy HH.mm.ss").parse(date);
            } catch (ParseException e) {
                XPayLogger.logError(e.getMessage());
            }
        }
        return null;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getEci() {
        return eci;
    }

    public String getXid() {
        return xid;
    }

    public String getCavv() {
        return cavv;
    }
}
