package it.evroza.xpay.Models.WebApi.Requests.ControlliSicurezza;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Requests.ApiBaseRequest;
import it.evroza.xpay.WebApi.Annotations.MacParameter;

/**
 * Removes a tax code / card association. The type is one of CFPanTypes and says whether the value
 * is a tax code or a PAN hash. Type and value are MAC inputs at priorities 2 and 3.
 */
public class ApiRimuoviCFPanRequest extends ApiBaseRequest {

    /**
     * Priority gives the MAC position: type second, value third. Swapping them changes the
     * signature.
     */
    @MacParameter(priority = 2)
    @SerializedName("tipo")
    private String type;

    @MacParameter(priority = 3)
    @SerializedName("valore")
    private String value;

    /**
     * Values are stored as given, nulls included.
     */
    public ApiRimuoviCFPanRequest(String alias, String type, String value) {
        super(alias);
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
