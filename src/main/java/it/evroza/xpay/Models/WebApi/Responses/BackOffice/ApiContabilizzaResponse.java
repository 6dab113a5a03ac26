/*
 * Response type that adds nothing to ApiBaseResponse; its constructor passes result, operationId,
 * timeStamp and mac straight to the base class.
 */
package it.evroza.xpay.Models.WebApi.Responses.BackOffice;

import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;

public class ApiContabilizzaResponse extends ApiBaseResponse {
    public ApiContabilizzaResponse(String result, String operationId, String timeStamp, String mac) {
        super(result, operationId, timeStamp, mac);
    }
}
