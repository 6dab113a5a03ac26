package it.evroza.xpay.Models.WebApi.Requests.ControlliSicurezza;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Requests.ApiBaseRequest;
import it.evroza.xpay.WebApi.Annotations.MacParameter;

/**
 * Adds a value to the blacklist. The data type is one of BlackListTypes. Data type and listed
 * value are MAC inputs at priorities 2 and 3; the description is sent unsigned.
 */
public class ApiAggiungiBlackListRequest extends ApiBaseRequest {

    /**
     * Priority sets the position in the MAC message; changing it changes the signature the gateway
     * checks.
     */
    @MacParameter(priority = 2)
    @SerializedName("tipoDato")
    private String dataType;

    @MacParameter(priority = 3)
    @SerializedName("valoreListato")
    private String listedValue;

    /**
     * Unsigned, so its content never affects the MAC.
     */
    @SerializedName("descrizione")
    private String description;

    /**
     * Values are stored as given, nulls included.
     */
    public ApiAggiungiBlackListRequest(String alias, String dataType, String listedValue, String description) {
        super(alias);
        this.dataType = dataType;
        this.listedValue = listedValue;
        this.description = description;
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
}
