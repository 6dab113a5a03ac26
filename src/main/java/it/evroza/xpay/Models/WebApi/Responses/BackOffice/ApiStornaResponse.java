/*
 * Response type with no fields of its own; all four values go straight to ApiBaseResponse.
 */
package it.evroza.xpay.Models.WebApi.Responses.BackOffice;

import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;

public class ApiStornaResponse extends ApiBaseResponse {

    public ApiStornaResponse(String result, String operationId, String timeStamp, String mac) {
        super(result, operationId, timeStamp, mac);
    }
}
