package it.evroza.xpay.Models.WebApi.Responses.ControlliSicurezza;

import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;

/**
 * ApiRimuoviCFPanResponse is a model object for holding the result of a 'Rimuovi CF Pan' request.
 */
public class ApiRimuoviCFPanResponse extends ApiBaseResponse {
    /**
     * Response of a CF Pan removal, with only the base fields.
     */
    public ApiRimuoviCFPanResponse(String result, String operationId, String timeStamp, String mac) {
        super(result, operationId, timeStamp, mac);
    }
}
