package it.evroza.xpay.Models.WebApi.Responses.ControlliSicurezza;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;

/**
 * ApiControllaEsistenzaCFPanResponse is a model object for holding the result of a 'Controlla Esistenza CF Pan'
 * request.
 */
public class ApiControllaEsistenzaCFPanResponse extends ApiBaseResponse {

    /**
     * The service key is cfpan; the array is null when no association is returned.
     */
    @SerializedName("cfpan")
    private CFPan[] cfPans;

    public ApiControllaEsistenzaCFPanResponse(String result, String operationId, String timeStamp, String mac) {
        super(result, operationId, timeStamp, mac);
    }

    public CFPan[] getCfPans() { return cfPans; }
}
