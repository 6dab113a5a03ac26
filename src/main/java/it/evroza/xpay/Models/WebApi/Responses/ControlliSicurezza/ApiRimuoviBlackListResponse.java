package it.evroza.xpay.Models.WebApi.Responses.ControlliSicurezza;

import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;

/**
 * ApiRimuoviBlackListResponse is a model object for holding the result of a 'Rimuovi black list' request.
 */
public class ApiRimuoviBlackListResponse extends ApiBaseResponse {
    /**
     * The constructor is protected, so only subclasses or classes in this package can call it
     * directly; Gson can still build the object by reflection.
     */
    protected ApiRimuoviBlackListResponse(String result, String operationId, String timeStamp, String mac) {
        super(result, operationId, timeStamp, mac);
    }
}
