/*
 * Base of every response model. Gson fills the fields from the reply JSON, the MAC inputs are
 * picked out by their priorities, and isSuccess reads the outcome from esito.
 */
package it.evroza.xpay.Models.WebApi.Responses;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.Error;
import it.evroza.xpay.Utils.ResponseCodes;
import it.evroza.xpay.WebApi.Annotations.MacParameter;

/**
 * Fields shared by every web API response. The MAC of a response covers esito, idOperazione and
 * timeStamp, in that order, around the fields of the subclass.
 */
public class ApiBaseResponse {

    @SerializedName("esito")
    @MacParameter(priority = 1)
    private String result;

    @SerializedName("idOperazione")
    @MacParameter(priority = 2)
    private String operationId;

    /**
     * The high priority places timeStamp after subclass fields with lower priorities. The nonce
     * response, for example, is covered in the order esito, idOperazione, xpayNonce, timeStamp.
     */
    @SerializedName("timeStamp")
    @MacParameter(priority = 100000)
    private String timeStamp;

    @SerializedName("mac")
    private String mac;

    @SerializedName("errore")
    private Error error;

    public ApiBaseResponse() {
    }

    public ApiBaseResponse(String result, String operationId, String timeStamp, String mac) {
        this.result = result;
        this.operationId = operationId;
        this.timeStamp = timeStamp;
        this.mac = mac;
    }

    public String getResult() {
        return result;
    }

    public String getOperationId() {
        return operationId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getMac() {
        return mac;
    }

    public Error getError() {
        return error;
    }

    /**
     * The constant is the receiver, so a null esito gives false rather than an exception. Any
     * value other than the OK code also gives false.
     */
    public boolean isSuccess() {
        return ResponseCodes.RESPONSE_OK.equals(result);
    }
}
