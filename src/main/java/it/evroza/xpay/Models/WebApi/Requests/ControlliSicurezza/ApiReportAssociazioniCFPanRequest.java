package it.evroza.xpay.Models.WebApi.Requests.ControlliSicurezza;

import it.evroza.xpay.Models.WebApi.Requests.ApiBaseRequest;

/**
 * Asks for the merchant's tax code / card associations. Only the base fields are sent and signed.
 */
public class ApiReportAssociazioniCFPanRequest extends ApiBaseRequest {

    /**
     * No fields of its own, so the MAC input is only what the base request signs.
     */
    public ApiReportAssociazioniCFPanRequest(String alias) {
        super(alias);
    }
}
