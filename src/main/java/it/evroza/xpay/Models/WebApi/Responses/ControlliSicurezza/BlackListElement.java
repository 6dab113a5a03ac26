/*
 * Holds one black-list entry: merchant number, data type, listed value, description and creation
 * date, as mapped from JSON. It is used as the element type of the black-list arrays in the
 * security-check responses. Values are only read back through getters.
 */
package it.evroza.xpay.Models.WebApi.Responses.ControlliSicurezza;

import com.google.gson.annotations.SerializedName;

public class BlackListElement {

    @SerializedName("numeroMerchant")
    private String nMerchant;

    @SerializedName("tipoDato")
    private String dataType;

    /**
     * The listed value stays a plain string, whatever kind of data dataType names.
     */
    @SerializedName("valoreListato")
    private String listedValue;

    @SerializedName("descrizione")
    private String description;

    /**
     * Creation date kept as the raw JSON string, with no parsing or validation.
     */
    @SerializedName("dataCreazione")
    private String dCreation;

    /**
     * Arguments are assigned one to one in field order; all are Strings, so swapped arguments
     * compile without error.
     */
    public BlackListElement(String nMerchant, String dataType, String listedValue, String description,
                            String dCreation) {
        this.nMerchant = nMerchant;
        this.dataType = dataType;
        this.listedValue = listedValue;
        this.description = description;
        this.dCreation = dCreation;
    }

    public String getNMerchant() {
        return nMerchant;
    }

    public String getDataType() {
        return dataType;
    }

    public String getListedValue() {
        return listedValue;
    }

    public String getDescription() {
        return description;
    }

    public String getDCreation() {
        return dCreation;
    }
}
