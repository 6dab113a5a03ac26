package it.evroza.xpay.Models.WebApi.Responses.ControlliSicurezza;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;

/**
 * ApiControllaBlackListResponse is a model object for holding the result of a 'Verifica black list' request.
 */
public class ApiControllaBlackListResponse extends ApiBaseResponse {

    /**
     * The JSON key is blackList; the array is null when the key is missing.
     */
    @SerializedName("blackList")
    private BlackListElement[] blackListElements;

    public ApiControllaBlackListResponse(String result, String operationId, String timeStamp, String mac) {
        super(result, operationId, timeStamp, mac);
    }

    public BlackListElement[] getBlackListElements() {
        return blackListElements;
    }
}
