/*
 * Carries a recurring payment on a contract number that is paid with a nonce. Every field is set
 * in the constructor and signed, and none can be changed afterwards, since the class has no
 * setters.
 */
package it.evroza.xpay.Models.WebApi.Requests.Ricorrenze;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Requests.ApiBaseRequest;
import it.evroza.xpay.WebApi.Annotations.MacParameter;

/**
 * MAC inputs at priorities 2 to 6: contract number, transaction code, amount, currency and the
 * nonce obtained through 3-D Secure.
 */
public class ApiPagamentoRicorrente3DSRequest extends ApiBaseRequest {

    @SerializedName("numeroContratto")
    @MacParameter(priority = 2)
    private String nContract;
    @SerializedName("codiceTransazione")
    @MacParameter(priority = 3)
    private String codTrans;
    @SerializedName("importo")
    @MacParameter(priority = 4)
    private long amount;
    @SerializedName("divisa")
    @MacParameter(priority = 5)
    private int currency;
    /**
     * The nonce is signed last, after currency.
     */
    @SerializedName("xpayNonce")
    @MacParameter(priority = 6)
    private String nonce;

    /**
     * Nothing is checked here: null strings are stored as given, unlike the payment-page request
     * that maps null to "".
     */
    public ApiPagamentoRicorrente3DSRequest(String alias, String nContract, String codTrans, long amount, int currency, String nonce) {
        super(alias);
        this.nContract = nContract;
        this.codTrans = codTrans;
        this.amount = amount;
        this.currency = currency;
        this.nonce = nonce;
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

    public String getNonce() {
        return nonce;
    }
}
