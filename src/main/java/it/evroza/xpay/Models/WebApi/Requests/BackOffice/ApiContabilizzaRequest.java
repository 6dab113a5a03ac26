/*
 * Request with a transaction code, currency and amount, all MAC inputs with priorities 2, 3 and 4
 * after the base alias.
 */
package it.evroza.xpay.Models.WebApi.Requests.BackOffice;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Requests.ApiBaseRequest;
import it.evroza.xpay.WebApi.Annotations.MacParameter;

public class ApiContabilizzaRequest extends ApiBaseRequest {

    @MacParameter(priority = 2)
    @SerializedName("codiceTransazione")
    private String codTrans;

    @MacParameter(priority = 3)
    @SerializedName("divisa")
    private int currency;

    @MacParameter(priority = 4)
    @SerializedName("importo")
    private int amount;

    /**
     * Amount comes before currency here, the reverse of ApiStornaRequest's constructor. Both are
     * ints, so a swapped call still compiles.
     */
    public ApiContabilizzaRequest(String alias, String codTrans, int amount, int currency){
        super(alias);
        this.codTrans = codTrans;
        this.amount = amount;
        this.currency = currency;
    }

    public int getAmount() {
        return amount;
    }

    public int getCurrency() {
        return currency;
    }

    public String getCodTrans() {
        return codTrans;
    }
}
