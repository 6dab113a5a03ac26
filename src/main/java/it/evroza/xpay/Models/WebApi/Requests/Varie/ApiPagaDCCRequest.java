package it.evroza.xpay.Models.WebApi.Requests.Varie;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Requests.ApiBaseRequest;
import it.evroza.xpay.Utils.Varie.DCCGenericUtils;
import it.evroza.xpay.WebApi.Annotations.MacParameter;

/**
 * Pays a transaction checked with verificaDCC, accepting or refusing the offered exchange rate.
 * MAC inputs at priorities 2 to 4: transaction code, DCC reference and the acceptance, which is
 * stored as its text ("SI" / "NO").
 */
public class ApiPagaDCCRequest extends ApiBaseRequest {

    @SerializedName("codiceTransazione")
    @MacParameter(priority = 2)
    private String codTrans;
    @SerializedName("riferimentoDCC")
    @MacParameter(priority = 3)
    private String dccReference;
    /**
     * Sent as text, not as the enum, so the JSON and the MAC both carry the choice's string form.
     */
    @SerializedName("tassoDiCambioAccettato")
    @MacParameter(priority = 4)
    private String exchangeRate;

    /**
     * The exchange rate choice must not be null, because its text is read here.
     */
    public ApiPagaDCCRequest(String alias, String codTrans, String dccReference, DCCGenericUtils.ExchangeRate exchangeRate) {
        super(alias);
        this.codTrans = codTrans;
        this.dccReference = dccReference;
        // Calls toString on the enum, so a null choice throws NullPointerException before any
        // request is built.
        this.exchangeRate = exchangeRate.toString();
    }

    public String getCodTrans() {
        return codTrans;
    }

    public String getDccReference() {
        return dccReference;
    }

    public String getExchangeRate() {
        return exchangeRate;
    }
}
