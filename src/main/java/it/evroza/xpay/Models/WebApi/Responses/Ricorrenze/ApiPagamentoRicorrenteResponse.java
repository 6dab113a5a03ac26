/*
 * Model of the plain recurring payment reply. Gson reads each JSON key into the matching field,
 * and the getters expose the values unchanged. The outcome, identifiers and MAC inputs live in the
 * base class.
 */
package it.evroza.xpay.Models.WebApi.Responses.Ricorrenze;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;

/**
 * Recurring payment response. Every field is a raw string and is null when its key is missing from
 * the JSON; none of them is part of the MAC.
 */
public class ApiPagamentoRicorrenteResponse extends ApiBaseResponse {

    @SerializedName("codiceAutorizzazione")
    private String authCode;

    @SerializedName("codiceConvenzione")
    private String convCode;

    /**
     * Kept unparsed.
     */
    @SerializedName("data")
    private String date;

    /**
     * The transaction time is held apart from the date. Nothing here combines them, and neither is
     * parsed or validated.
     */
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
     * Only the base fields are passed on. All the recurring payment fields remain null on an
     * instance built this way, and only Gson deserialisation of a reply fills them.
     */
    public ApiPagamentoRicorrenteResponse(String result, String operationId, String timeStamp, String mac) {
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
