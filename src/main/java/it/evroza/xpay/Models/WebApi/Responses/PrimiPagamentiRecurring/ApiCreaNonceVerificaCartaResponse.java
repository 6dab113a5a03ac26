/*
 * Response model with the same two fields as the other nonce replies. The nonce comes from the
 * constructor or the "xpayNonce" key, and the "html" string comes only from JSON.
 */
package it.evroza.xpay.Models.WebApi.Responses.PrimiPagamentiRecurring;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;
import it.evroza.xpay.WebApi.Annotations.MacParameter;

public class ApiCreaNonceVerificaCartaResponse extends ApiBaseResponse {

    /**
     * Only this field is annotated with MacParameter, using priority 3 and skipIfNull.
     */
    @SerializedName("xpayNonce")
    @MacParameter(priority = 3, skipIfNull = true)
    private String nonce;

    @SerializedName("html")
    private String htmlFromApi;

    /**
     * Stores the nonce after the shared values, while htmlFromApi stays null.
     */
    public ApiCreaNonceVerificaCartaResponse(String result, String operationId, String timeStamp, String nonce, String mac) {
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
