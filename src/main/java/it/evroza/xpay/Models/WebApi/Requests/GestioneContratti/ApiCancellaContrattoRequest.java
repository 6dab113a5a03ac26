/*
 * Request body naming one contract by its number; Gson writes it under the JSON key
 * numeroContratto, and the alias is handed to ApiBaseRequest.
 */
package it.evroza.xpay.Models.WebApi.Requests.GestioneContratti;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Requests.ApiBaseRequest;
import it.evroza.xpay.WebApi.Annotations.MacParameter;

public class ApiCancellaContrattoRequest extends ApiBaseRequest {

    @MacParameter(priority = 2)
    @SerializedName("numeroContratto")
    private String nContract;

    /**
     * nContract is stored as passed, with no null or format check.
     */
    public ApiCancellaContrattoRequest(String alias, String nContract)
    {
        super (alias);
        this.nContract = nContract;
    }

    public String getNContract() {
        return nContract;
    }

}
