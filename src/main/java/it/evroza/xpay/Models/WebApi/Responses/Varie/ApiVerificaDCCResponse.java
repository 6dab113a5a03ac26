package it.evroza.xpay.Models.WebApi.Responses.Varie;

import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;

/**
 * The DCC check reply carries only the base response fields.
 */
public class ApiVerificaDCCResponse extends ApiBaseResponse {

    public ApiVerificaDCCResponse(String result, String operationId, String timeStamp, String mac) {
        super(result, operationId, timeStamp, mac);
    }
}
