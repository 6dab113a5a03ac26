package it.evroza.xpay.Models.WebApi.Responses.ControlliSicurezza;

import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;

/**
 * ApiAggiungiBlackListResponse is a model object for holding the result of an 'aggiungi black list' request.
 */
public class ApiAggiungiBlackListResponse extends ApiBaseResponse {
    /**
     * Response of a blacklist insertion, with only the base fields.
     */
    public ApiAggiungiBlackListResponse(String result, String operationId, String timeStamp, String mac) {
        super(result, operationId, timeStamp, mac);
    }
}
