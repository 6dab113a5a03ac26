/*
 * Response model holding a nonce and an "html" string. The nonce can come from the constructor or
 * from the "xpayNonce" key, while htmlFromApi is set only by deserialization.
 */
package it.evroza.xpay.Models.WebApi.Responses.HostedPayments;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;
import it.evroza.xpay.WebApi.Annotations.MacParameter;

public class ApiCreaNonceResponse extends ApiBaseResponse {
    /**
     * The MacParameter annotation is on the nonce alone; htmlFromApi has none.
     */
    @MacParameter(priority = 3, skipIfNull = true)
    @SerializedName("xpayNonce")
    private String nonce;

    @SerializedName("html")
    private String htmlFromApi;

    /**
     * Sets the nonce after the base values, leaving htmlFromApi null.
     */
    public ApiCreaNonceResponse(String result, String operationId, String timeStamp, String nonce, String mac) {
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
