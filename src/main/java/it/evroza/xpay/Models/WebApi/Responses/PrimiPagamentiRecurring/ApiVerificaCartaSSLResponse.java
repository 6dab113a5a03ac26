/*
 * Declares no fields of its own, so this reply is only the result, operation id, timestamp and mac
 * passed up to ApiBaseResponse.
 */
package it.evroza.xpay.Models.WebApi.Responses.PrimiPagamentiRecurring;

import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;

public class ApiVerificaCartaSSLResponse extends ApiBaseResponse {

    public ApiVerificaCartaSSLResponse(String result, String operationId, String timeStamp, String mac) {
        super(result, operationId, timeStamp, mac);
    }
}
