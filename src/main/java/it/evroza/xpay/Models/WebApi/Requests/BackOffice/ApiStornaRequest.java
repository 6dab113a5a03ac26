/*
 * Request with a transaction code, currency and amount, all MAC inputs with priorities 2, 3 and 4
 * after the base alias.
 */
package it.evroza.xpay.Models.WebApi.Requests.BackOffice;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Requests.ApiBaseRequest;
import it.evroza.xpay.WebApi.Annotations.MacParameter;

public class ApiStornaRequest extends ApiBaseRequest {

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
     * Currency comes before amount here, the reverse of ApiContabilizzaRequest's constructor. Both
     * are ints, so a swapped call still compiles.
     */
    public ApiStornaRequest(String alias, String codTrans, int currency, int amount){
        super(alias);
        this.codTrans = codTrans;
        this.currency = currency;
        this.amount = amount;
    }

    public String getCodTrans() {
        return codTrans;
    }

    public int getCurrency() {
        return currency;
    }

    public int getAmount() {
        return amount;
    }
}
