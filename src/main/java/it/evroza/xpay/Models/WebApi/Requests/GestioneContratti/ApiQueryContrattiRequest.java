/*
 * Contract query filter made of contract number, tax code and a registration date range, all plain
 * strings sent under Italian JSON keys. The constructor stores each value unchecked and the
 * getters return them unchanged.
 */
package it.evroza.xpay.Models.WebApi.Requests.GestioneContratti;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Requests.ApiBaseRequest;
import it.evroza.xpay.WebApi.Annotations.MacParameter;

public class ApiQueryContrattiRequest extends ApiBaseRequest {

    /**
     * Fields, keys and priorities 2 to 5 are the same as in ApiDettagliContrattoRequest, in the
     * same order.
     */
    @MacParameter(priority = 2)
    @SerializedName("numeroContratto")
    private String nContract;

    @MacParameter(priority = 3)
    @SerializedName("codiceFiscale")
    private String taxCode;

    @MacParameter(priority = 4)
    @SerializedName("dataRegistrazioneDa")
    private String dRegistrationFrom;

    @MacParameter(priority = 5)
    @SerializedName("dataRegistrazioneA")
    private String dRegistrationTo;

    public ApiQueryContrattiRequest(String alias, String nContract, String taxCode, String dRegistrationFrom, String dRegistrationTo)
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
