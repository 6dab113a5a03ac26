/*
 * Wraps one ContractPOS, which Gson writes as the nested JSON object contratto, beside the alias
 * passed to ApiBaseRequest.
 */
package it.evroza.xpay.Models.WebApi.Requests.GestioneContratti;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Requests.ApiBaseRequest;
import it.evroza.xpay.WebApi.Annotations.MacGroup;

public class ApiContrattoDaPOSFisicoRequest extends ApiBaseRequest {

    @MacGroup
    @SerializedName("contratto")
    private ContractPOS contractPOS;

    public ApiContrattoDaPOSFisicoRequest(String alias, ContractPOS contractPOS)
    {
        super(alias);
        this.contractPOS = contractPOS;
    }

    public ContractPOS getContractPOS() {
        return contractPOS;
    }

}
