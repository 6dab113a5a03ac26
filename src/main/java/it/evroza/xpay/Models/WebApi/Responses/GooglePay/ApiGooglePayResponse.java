/*
 * Response model for the Google Pay reply. Gson fills each private field from the JSON key named
 * in its @SerializedName, and the getters return those strings unchanged. The one exception is
 * getDate, which parses the "data" text into a Date. Result, operation id, timestamp and mac go up
 * to ApiBaseResponse.
 */
package it.evroza.xpay.Models.WebApi.Responses.GooglePay;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;
import it.evroza.xpay.Utils.XPayLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ApiGooglePayResponse extends ApiBaseResponse {
    @SerializedName("codiceAutorizzazione")
    private String authorizationCode;

    @SerializedName("data")
    private String date;

    @SerializedName("ora")
    private String time;

    @SerializedName("regione")
    private String region;

    @SerializedName("nazione")
    private String nation;

    @SerializedName("tipoProdotto")
    private String productType;

    @SerializedName("ppo")
    private String ppo;

    @SerializedName("codiceConvenzione")
    private String conventionCode;

    @SerializedName("brand")
    private String brand;

    /**
     * Sets only the shared base values, so every field declared here stays null unless it is
     * filled from JSON.
     */
    public ApiGooglePayResponse(String result, String operationId, String timeStamp, String mac) {
        super(result, operationId, timeStamp, mac);
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    /**
     * A null "data" and one that fails to parse both yield null; the failure is logged first, so
     * callers cannot tell the two cases apart.
     */
    public Date getDate() {
        if (date != null) {
            try {
                // The pattern needs the time in the same string, with dots between hour, minute
                // and second. A fresh formatter on each call avoids sharing SimpleDateFormat's
                // mutable state.
                return new SimpleDateFormat("dd/MM/yyyy HH.mm.ss").parse(date);
            } catch (ParseException e) {
                XPayLogger.logError(e.getMessage());
            }
        }
        return null;
    }

    public String getTime() {
        return time;
    }

    public String getRegion() {
        return region;
    }

    public String getNation() {
        return nation;
    }

    public String getProductType() {
        return productType;
    }

    public String getPpo() {
        return ppo;
    }

    public String getConventionCode() {
        return conventionCode;
    }

    public String getBrand() {
        return brand;
    }
}
