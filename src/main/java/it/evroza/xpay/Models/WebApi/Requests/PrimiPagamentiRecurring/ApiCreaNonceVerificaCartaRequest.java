/*
 * Carries only card data, copied from a Card, plus the shared response URL, for Gson to serialize
 * under the SerializedName keys. Here the card fields themselves carry the MacParameter
 * priorities, in the order pan, scadenza, cvv (2, 3, 4).
 */
package it.evroza.xpay.Models.WebApi.Requests.PrimiPagamentiRecurring;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.Card;
import it.evroza.xpay.Models.WebApi.Requests.ApiBaseRequest;
import it.evroza.xpay.Parameters._3DSecure._3DSecureResponseParameters;
import it.evroza.xpay.WebApi.Annotations.MacParameter;

public class ApiCreaNonceVerificaCartaRequest extends ApiBaseRequest {
    @SerializedName("pan")
    @MacParameter(priority = 2)
    private String pan;
    @SerializedName("scadenza")
    @MacParameter(priority = 3)
    private String expire;
    @SerializedName("cvv")
    @MacParameter(priority = 4)
    private String cvc;
    @SerializedName("urlRisposta")
    private String resultUrl = _3DSecureResponseParameters.URL_RESULT;

    /**
     * A null card throws NullPointerException on the first getter call. The values are copied
     * once, so the request does not follow later changes to the Card.
     */
    public ApiCreaNonceVerificaCartaRequest(String alias, Card card) {
        super(alias);

        this.pan = card.getPan();
        this.expire = card.getExpire();
        this.cvc = card.getCvc();
    }

    public String getPan() {
        return pan;
    }

    public String getExpire() {
        return expire;
    }

    public String getCvc() {
        return cvc;
    }
}
