/*
 * Filter for contract details: contract number, tax code and a registration date range, all plain
 * strings sent under Italian JSON keys. The constructor stores each value as given, with no format
 * or null checks, and the getters return them unchanged.
 */
package it.evroza.xpay.Models.WebApi.Requests.GestioneContratti;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Requests.ApiBaseRequest;
import it.evroza.xpay.WebApi.Annotations.MacParameter;

public class ApiDettagliContrattoRequest extends ApiBaseRequest {

    @MacParameter(priority = 2)
    @SerializedName("numeroContratto")
    private String nContract;

    @MacParameter(priority = 3)
    @SerializedName("codiceFiscale")
    private String taxCode;

    /**
     * Range dates are kept as strings the caller formats; unlike ContractPOS, no Date is converted
     * here.
     */
    @MacParameter(priority = 4)
    @SerializedName("dataRegistrazioneDa")
    private String dRegistrationFrom;

    @MacParameter(priority = 5)
    @SerializedName("dataRegistrazioneA")
    private String dRegistrationTo;

    public ApiDettagliContrattoRequest(String alias, String nContract, String taxCode, String dRegistrationFrom, String dRegistrationTo)
    {
        super (alias);
        this.nContract = nContract;
        this.taxCode = taxCode;
        this.dRegistrationFrom = dRegistrationFrom;
        this.dRegistrationTo = dRegistrationTo;
    }

    public String getDRegistrationTo() {
        return dRegistrationTo;
    }

    public String getDRegistrationFrom() {
        return dRegistrationFrom;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public String getNContract() {
        return nContract;
    }

}
