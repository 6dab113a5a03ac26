/*
 * Extends ApiBaseResponse with an array of Report entries read from the JSON key report, each
 * carrying its own nested Detail and Operation arrays.
 */
package it.evroza.xpay.Models.WebApi.Responses.BackOffice;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;

public class ApiReportOrdiniResponse extends ApiBaseResponse {

    @SerializedName("report")
    private Report[] reports;

    public ApiReportOrdiniResponse(String result, String operationId, String timeStamp, String mac){
        super(result, operationId, timeStamp, mac);
    }

    /**
     * Returns the array itself, not a copy, so changes made by the caller show up in this
     * response.
     */
    public Report[] getReports() {
        return reports;
    }

}
