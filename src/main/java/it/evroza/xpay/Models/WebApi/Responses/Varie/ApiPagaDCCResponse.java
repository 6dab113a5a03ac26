package it.evroza.xpay.Models.WebApi.Responses.Varie;

import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;

/**
 * The DCC payment reply carries only the base response fields.
 */
public class ApiPagaDCCResponse extends ApiBaseResponse {

    /**
     * Everything, the MAC fields included, lives in ApiBaseResponse.
     */
    public ApiPagaDCCResponse(String result, String operationId, String timeStamp, String mac) {
        super(result, operationId, timeStamp, mac);
    }
}
