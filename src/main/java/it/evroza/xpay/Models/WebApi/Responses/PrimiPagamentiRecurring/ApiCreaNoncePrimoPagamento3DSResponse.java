/*
 * Response model shaped like ApiCreaNonceResponse: a nonce set through the constructor or from
 * "xpayNonce", plus an "html" string that is filled only by deserialization.
 */
package it.evroza.xpay.Models.WebApi.Responses.PrimiPagamentiRecurring;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;
import it.evroza.xpay.WebApi.Annotations.MacParameter;

public class ApiCreaNoncePrimoPagamento3DSResponse extends ApiBaseResponse {

    /**
     * Like the other nonce replies, only this field carries MacParameter, with priority 3 and
     * skipIfNull set.
     */
    @SerializedName("xpayNonce")
    @MacParameter(priority = 3, skipIfNull = true)
    private String nonce;

    @SerializedName("html")
    private String htmlFromApi;

    /**
     * Stores the nonce after the base values; htmlFromApi is left null.
     */
    public ApiCreaNoncePrimoPagamento3DSResponse(String result, String operationId, String timeStamp, String nonce, String mac) {
        super(result, operationId, timeStamp, mac);

        this.nonce = nonce;
    }

    public String getNonce() {
        return nonce;
    }

    public String getHtmlFromApi() {
        return htmlFromApi;
    }
}
