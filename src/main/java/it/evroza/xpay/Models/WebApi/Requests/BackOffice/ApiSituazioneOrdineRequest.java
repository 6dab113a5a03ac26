/*
 * Request identified by a transaction code, which joins the base alias and timestamp as a MAC
 * input with priority 2.
 */
package it.evroza.xpay.Models.WebApi.Requests.BackOffice;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Requests.ApiBaseRequest;
import it.evroza.xpay.WebApi.Annotations.MacParameter;

public class ApiSituazioneOrdineRequest extends ApiBaseRequest {

    @MacParameter(priority = 2)
    @SerializedName("codiceTransazione")
    private String codTrans;

    public ApiSituazioneOrdineRequest(String alias, String codTrans){
        super(alias);
        this.codTrans = codTrans;
    }

    public String getCodTrans() {
        return codTrans;
    }
}
