/*
 * Error reply from the web API: it carries the base response fields plus an Error read from the
 * JSON key "errore" and a map of extra parameters.
 */
package it.evroza.xpay.Models.WebApi.Errors;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.Error;
import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;

import java.util.HashMap;
import java.util.Map;

public class ApiErrorResponse extends ApiBaseResponse {

    @SerializedName("errore")
    private Error error;

    /**
     * This starts as an empty map, so the getter returns an empty map rather than null unless the
     * six-argument constructor passes null.
     */
    private Map<String, String> extraParameters = new HashMap<>();

    public ApiErrorResponse(String result, String operationId, String timeStamp, String mac, Error error) {

        super(result, operationId, timeStamp, mac);

        this.error = error;
    }

    public ApiErrorResponse(String result, String operationId, String timeStamp, String mac, Error error, HashMap<String, String> extraParameters) {

        this(result, operationId, timeStamp, mac, error);
        this.extraParameters = extraParameters;
    }

    /**
     * Sets only the error; the base fields stay as the base class's no-argument constructor leaves
     * them.
     */
    public ApiErrorResponse(Error error){
        this.error = error;
    }

    @Override
    public Error getError() {
        return error;
    }

    public Map<String, String> getExtraParameters() {
        return extraParameters;
    }
}
