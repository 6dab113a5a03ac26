package it.evroza.xpay.Models.WebApi.Requests.ControlliSicurezza;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Requests.ApiBaseRequest;
import it.evroza.xpay.WebApi.Annotations.MacParameter;

/**
 * Checks whether a value is in the blacklist. The data type is one of BlackListTypes. Data type and listed
 * value are MAC inputs at priorities 2 and 3.
 */
public class ApiControllaBlackListRequest extends ApiBaseRequest {

    /**
     * Priority gives the MAC position: data type second, listed value third. Swapping them changes
     * the signature.
     */
    @MacParameter(priority = 2)
    @SerializedName("tipoDato")
    private String dataType;

    @MacParameter(priority = 3)
    @SerializedName("valoreListato")
    private String listedValue;

    /**
     * Values are stored as given, nulls included.
     */
    public ApiControllaBlackListRequest(String alias, String dataType, String listedValue) {
        super(alias);
        this.dataType = dataType;
        this.listedValue = listedValue;
    }

    public String getDataType() {
        return dataType;
    }

    public String getListedValue() {
        return listedValue;
    }
}
