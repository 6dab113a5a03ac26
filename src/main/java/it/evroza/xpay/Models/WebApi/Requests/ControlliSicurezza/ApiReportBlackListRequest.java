package it.evroza.xpay.Models.WebApi.Requests.ControlliSicurezza;

import it.evroza.xpay.Models.WebApi.Requests.ApiBaseRequest;

/**
 * Asks for the merchant's blacklist. Only the base fields are sent and signed.
 */
public class ApiReportBlackListRequest extends ApiBaseRequest {

    /**
     * No fields of its own; the MAC input is the base request's.
     */
    public ApiReportBlackListRequest(String alias) {
        super(alias);
    }
}
