/*
 * Carries the contract number, transaction code, amount and currency of a payment on a contract
 * number. All four are set once in the constructor and each one is a MAC input, so none is left
 * out of the signature.
 */
package it.evroza.xpay.Models.WebApi.Requests.Ricorrenze;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Requests.ApiBaseRequest;
import it.evroza.xpay.WebApi.Annotations.MacParameter;

/**
 * MAC inputs at priorities 2 to 5: contract number, transaction code, amount and currency.
 */
public class ApiPagamentoNoShowRequest extends ApiBaseRequest {

    @SerializedName("numeroContratto")
    @MacParameter(priority = 2)
    private String nContract;
    @SerializedName("codiceTransazione")
    @MacParameter(priority = 3)
    private String codTrans;
    /**
     * Amount is signed before currency, matching the constructor's argument order; swapping the
     * priorities changes the MAC message.
     */
    @SerializedName("importo")
    @MacParameter(priority = 4)
    private long amount;
    @SerializedName("divisa")
    @MacParameter(priority = 5)
    private int currency;

    public ApiPagamentoNoShowRequest(String alias, String nContract, String codTrans, long amount, int currency) {
        super(alias);
        this.nContract = nContract;
        this.codTrans = codTrans;
        this.amount = amount;
        this.currency = currency;
    }

    public String getNContract() {
        return nContract;
    }

    public String getCodTrans() {
        return codTrans;
    }

    public long getAmount() {
        return amount;
    }

    public int getCurrency() {
        return currency;
    }
}
