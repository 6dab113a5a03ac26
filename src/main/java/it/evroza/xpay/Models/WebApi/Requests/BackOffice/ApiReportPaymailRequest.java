/*
 * Report request bounded by link-creation dates; only the base alias and timestamp are MAC inputs.
 */
package it.evroza.xpay.Models.WebApi.Requests.BackOffice;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Requests.ApiBaseRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class ApiReportPaymailRequest extends ApiBaseRequest {

    @SerializedName("linkCreatiDal")
    private String from;

    @SerializedName("linkCreatiAl")
    private String to;

    /**
     * Being transient, the formatter is skipped by Gson and never sent.
     */
    private transient SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

    public ApiReportPaymailRequest(Date from, Date to, String alias){

        super(alias);
        // A null date leaves its field null instead of failing.
        if(from != null)
            this.from = dateFormat.format(from);

        if(to != null)
            this.to = dateFormat.format(to);
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }
}
