/*
 * Same shape as the report-orders response: ApiBaseResponse plus an array of Report entries taken
 * from the JSON key report.
 */
package it.evroza.xpay.Models.WebApi.Responses.BackOffice;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;

public class ApiSituazioneOrdineResponse extends ApiBaseResponse {

    @SerializedName("report")
    private Report[] reports;

    public ApiSituazioneOrdineResponse(String result, String operationId, String timeStamp, String mac) {
        super(result, operationId, timeStamp, mac);
    }

    /**
     * Returns the array itself; it is null when the object was only built through the constructor.
     */
    public Report[] getReports() {
        return this.reports;
    }
}
