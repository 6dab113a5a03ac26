/*
 * Extends ApiBaseResponse with a list of PaymailLink entries mapped from the JSON array under the
 * key paymail.
 */
package it.evroza.xpay.Models.WebApi.Responses.BackOffice;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;

import java.util.List;

public final class ApiReportPaymailResponse extends ApiBaseResponse {

    /**
     * Gson builds one PaymailLink per array element; the constructor never sets this list, so it
     * is null until filled from JSON.
     */
    @SerializedName("paymail")
    private List<PaymailLink> paymailLinks;

    public ApiReportPaymailResponse(String result, String operationId, String timeStamp, String mac) {
        super(result, operationId, timeStamp, mac);
    }

    public List<PaymailLink> getPaymailLinks() {
        return paymailLinks;
    }

}
