package it.evroza.xpay.Models.WebApi.Responses.Ricorrenze;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;
import it.evroza.xpay.WebApi.Annotations.MacParameter;

/**
 * Response to nonce creation for a 3-D Secure recurring payment. The nonce is the only field added
 * to the MAC, and it is skipped when null. It extends ApiBaseResponse directly: ApiRequestUtils
 * routes the nonce responses by instanceof, so it must not extend another nonce response.
 */
public class ApiCreaNoncePagamentoRicorrente3DSResponse extends ApiBaseResponse {

    /**
     * Priority 3 follows idOperazione (2) and precedes timeStamp (100000).
     */
    @SerializedName("xpayNonce")
    @MacParameter(priority = 3, skipIfNull = true)
    private String nonce;

    /**
     * Not MAC-protected.
     */
    @SerializedName("html")
    private String htmlFromApi;

    /**
     * The html field is not set here; only JSON deserialization fills it.
     */
    public ApiCreaNoncePagamentoRicorrente3DSResponse(String result, String operationId, String timeStamp, String nonce, String mac) {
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
