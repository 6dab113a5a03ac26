/*
 * Adds nothing to ApiBaseResponse; the reply holds only the result, operation id, timestamp and
 * mac given to the constructor.
 */
package it.evroza.xpay.Models.WebApi.Responses.PrimiPagamentiRecurring;

import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;

public class ApiVerificaCarta3DSResponse extends ApiBaseResponse {

    public ApiVerificaCarta3DSResponse(String result, String operationId, String timeStamp, String mac) {
        super(result, operationId, timeStamp, mac);
    }
}
