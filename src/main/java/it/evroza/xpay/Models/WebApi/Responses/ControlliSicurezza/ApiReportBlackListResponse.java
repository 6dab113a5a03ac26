package it.evroza.xpay.Models.WebApi.Responses.ControlliSicurezza;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;

/**
 * ApiReportBlackListResponse is a model object for holding the result of a 'Report black list' request.
 */
public class ApiReportBlackListResponse extends ApiBaseResponse {

    /**
     * This uses the same blackList key and element type as the Verifica black list response.
     */
    @SerializedName("blackList")
    private BlackListElement[] blackListElements;

    public ApiReportBlackListResponse(String result, String operationId, String timeStamp, String mac) {
        super(result, operationId, timeStamp, mac);
    }

    public BlackListElement[] getBlackListElements() {
        return blackListElements;
    }
}
