/*
 * Extends ApiBaseResponse with one extra string, read from the JSON key payMailUrl and exposed
 * read-only through getPayMailUrl.
 */
package it.evroza.xpay.Models.WebApi.Responses.BackOffice;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;

public class ApiPayMailResponse extends ApiBaseResponse {

    /**
     * The constructor never assigns this field, so it stays null unless the object is filled from
     * JSON.
     */
    @SerializedName("payMailUrl")
    private String payMailUrl;

    public ApiPayMailResponse(String result, String operationId, String timeStamp, String mac) {
        super(result, operationId, timeStamp, mac);
    }

    public String getPayMailUrl() {
        return payMailUrl;
    }
}
