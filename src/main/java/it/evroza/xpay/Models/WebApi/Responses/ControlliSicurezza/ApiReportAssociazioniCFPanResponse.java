package it.evroza.xpay.Models.WebApi.Responses.ControlliSicurezza;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;

/**
 * ApiReportAssociazioniCFPanResponse is a model object for holding the result of a 'Report Associazioni CF Pan'
 * request.
 */
public class ApiReportAssociazioniCFPanResponse extends ApiBaseResponse {

    /**
     * The cfpan key is shared with the Controlla Esistenza CF Pan response, so both bind the same
     * CFPan model.
     */
    @SerializedName("cfpan")
    private CFPan[] cfPans;

    public ApiReportAssociazioniCFPanResponse(String result, String operationId, String timeStamp, String mac) {
        super(result, operationId, timeStamp, mac);
    }

    public CFPan[] getCfPans() {
        return cfPans;
    }
}
