/*
 * Request with a transaction code, amount, timeout and redirect URL. Code and amount are MAC
 * inputs, while timeout and URL go into the JSON under "timeout" and "url" with no MacParameter
 * annotation.
 */
package it.evroza.xpay.Models.WebApi.Requests.BackOffice;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Requests.ApiBaseRequest;
import it.evroza.xpay.WebApi.Annotations.MacParameter;

public class ApiPayMailRequest extends ApiBaseRequest {

    @MacParameter(priority = 2)
    @SerializedName("codiceTransazione")
    private String codTrans;

    /**
     * Amount is a long here, unlike the int amounts of ApiContabilizzaRequest and
     * ApiStornaRequest.
     */
    @MacParameter(priority = 3)
    @SerializedName("importo")
    private long amount;

    @SerializedName("timeout")
    private int timeout;

    @SerializedName("url")
    private String redirectUrl;

    public ApiPayMailRequest(String alias, String codTrans, long amount, int timeout, String redirectUrl ){

        super(alias);
        this.codTrans = codTrans;
        this.amount = amount;
        this.timeout = timeout;
        this.redirectUrl = redirectUrl;
    }

    public String getCodTrans() {
        return codTrans;
    }

    public long getAmount() {
        return amount;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
