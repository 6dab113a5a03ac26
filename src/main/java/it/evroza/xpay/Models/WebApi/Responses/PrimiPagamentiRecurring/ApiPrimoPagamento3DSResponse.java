/*
 * Response model with ten string fields, each filled by Gson from the key in its @SerializedName.
 * Each getter returns its raw value with no conversion. Unlike the types with getDate, "data" and
 * "ora" are exposed separately as received.
 */
package it.evroza.xpay.Models.WebApi.Responses.PrimiPagamentiRecurring;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;

public class ApiPrimoPagamento3DSResponse extends ApiBaseResponse {

    @SerializedName("codiceAutorizzazione")
    private String authCode;

    @SerializedName("codiceConvenzione")
    private String convCode;

    @SerializedName("data")
    private String date;

    @SerializedName("ora")
    private String time;

    @SerializedName("nazione")
    private String country;

    @SerializedName("regione")
    private String region;

    @SerializedName("ppo")
    private String ppo;

    @SerializedName("brand")
    private String brand;

    @SerializedName("tipoProdotto")
    private String productType;

    @SerializedName("tipoTransazione")
    private String transactionType;

    /**
     * Hands only the four shared values to ApiBaseResponse. The fields declared here remain null
     * unless the JSON supplies their keys.
     */
    public ApiPrimoPagamento3DSResponse(String result, String operationId, String timeStamp, String mac) {
        super(result, operationId, timeStamp, mac);
    }

    /**
     * All getters below return the stored string directly, so a missing key shows up as null to
     * the caller.
     */
    public String getAuthCode() {
        return authCode;
    }

    public String getConvCode() {
        return convCode;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getCountry() {
        return country;
    }

    public String getRegion() {
        return region;
    }

    public String getPpo() {
        return ppo;
    }

    public String getBrand() {
        return brand;
    }

    public String getProductType() {
        return productType;
    }

    public String getTransactionType() {
        return transactionType;
    }
}
