/*
 * Builds the QuickPay payment-page form from an alias, transaction code, currency text and amount,
 * all set once in the constructor. getPostUrl writes them, the MAC, the two fixed return addresses
 * and any extra keys into a URL-encoded query string. It calls getMac each time, so XPay must be
 * initialized first or the MAC parameter goes out empty.
 */
package it.evroza.xpay.Models.WebApi.Requests.FrontOffice;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Parameters.FrontOffice.FrontOfficeParametersQP;
import it.evroza.xpay.WebApi.Annotations.MacParameter;
import it.evroza.xpay.WebApi.Annotations.MacParameterBaseExclusion;

/**
 * QuickPay payment-page request. The MAC covers only codTrans, divisa and importo, in that order.
 */
@MacParameterBaseExclusion
public class ApiFrontOfficeQPRequest extends ApiFrontOfficeBaseRequest {

    @SerializedName("codTrans")
    @MacParameter(priority = 1)
    private String codTrans;
    /**
     * The currency as text, for example CurrencyUtilsQP.EUR.
     */
    @SerializedName("divisa")
    @MacParameter(priority = 2)
    private String currency;
    /**
     * Signed and sent as its plain decimal text, so 1500 goes out as 1500 with no decimal point.
     */
    @SerializedName("importo")
    @MacParameter(priority = 3)
    private long amount;

    public ApiFrontOfficeQPRequest(String alias, String codTrans, String currency, long amount) {
        super(alias);
        this.codTrans = codTrans;
        this.currency = currency;
        this.amount = amount;
    }

    @Override
    public String getCodTrans() {
        return codTrans;
    }

    public String getCurrency() {
        return currency;
    }

    public long getAmount() {
        return amount;
    }

    @Override
    public String getPostUrl() {
        StringBuilder query = new StringBuilder();
        appendParameter(query, FrontOfficeParametersQP.ALIAS, getAlias());
        appendParameter(query, FrontOfficeParametersQP.COD_TRANS, codTrans);
        appendParameter(query, FrontOfficeParametersQP.DIVISA, currency);
        appendParameter(query, FrontOfficeParametersQP.IMPORTO, String.valueOf(amount));
        appendParameter(query, FrontOfficeParametersQP.MAC, getMac());
        appendParameter(query, FrontOfficeParametersQP.URL_KEY, FrontOfficeParametersQP.URL);
        appendParameter(query, FrontOfficeParametersQP.URL_BACK_KEY, FrontOfficeParametersQP.URL_BACK);
        // Extra keys come last; one with the same name as a fixed key is written again, not
        // replaced.
        appendExtraKeys(query);
        return query.toString();
    }
}
