/*
 * Response model whose fields are all plain strings taken by Gson from the JSON key in each
 * @SerializedName. Every getter returns its value as received, with no parsing or checks. Date and
 * time arrive as separate "data" and "ora" strings, unlike the types in this document whose
 * getDate builds a Date.
 */
package it.evroza.xpay.Models.WebApi.Responses.PagamentiSincroni;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;

public class ApiPagaMOTOResponse extends ApiBaseResponse {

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
     * Only the four shared values reach ApiBaseResponse. The fields declared here are never set by
     * this constructor and stay null when their keys are absent from the JSON.
     */
    public ApiPagaMOTOResponse(String result, String operationId, String timeStamp, String mac) {
        super(result, operationId, timeStamp, mac);
    }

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

    public String getProductType() {
        return productType;
    }

    public String getBrand() {
        return brand;
    }

    public String getTransactionType() {
        return transactionType;
    }
}
