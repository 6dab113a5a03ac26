/*
 * Report request filtered by a date interval, a channel, a list of statuses and a transaction
 * code. Interval, channel and code are MAC inputs, while the statuses are sent only in the JSON.
 */
package it.evroza.xpay.Models.WebApi.Requests.BackOffice;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Requests.ApiBaseRequest;
import it.evroza.xpay.Utils.BackOffice.ReportOrdiniUtils;
import it.evroza.xpay.WebApi.Annotations.MacParameter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ApiReportOrdiniRequest extends ApiBaseRequest {

    @MacParameter(priority = 3)
    @SerializedName("periodo")
    private String interval;

    @MacParameter(priority = 4)
    @SerializedName("canale")
    private String channel;

    @SerializedName("stato")
    private String[] statuses;

    /**
     * This field is declared last but has priority 2, below interval and channel, so declaration
     * position does not set its priority.
     */
    @MacParameter(priority = 2)
    @SerializedName("codiceTransazione")
    private String codTrans;

    public ApiReportOrdiniRequest(String alias, Date from, Date to, ReportOrdiniUtils.Channel channel, ReportOrdiniUtils.Status[] statuses, String codTrans){

        super(alias);
        // Both dates use dd/MM/yyyy and are joined by " - ", giving text shaped like dd/MM/yyyy -
        // dd/MM/yyyy in the device's default time zone. A null date throws here.
        this.interval = new SimpleDateFormat("dd/MM/yyyy").format(from)+" - "+new SimpleDateFormat("dd/MM/yyyy").format(to);
        // Channel and statuses are stored as their toString text, and a null channel or statuses
        // array throws NullPointerException.
        this.channel = channel.toString();
        this.statuses = convertStatuses(statuses);
        this.codTrans = codTrans;
    }

    public String getInterval() {
        return interval;
    }

    public String getChannel() {
        return channel;
    }

    public String getCodTrans() {
        return codTrans;
    }

    public String[] getStatuses() {
        return statuses;
    }

    /**
     * Builds a same-length array of each status's toString, so an empty input gives an empty
     * array.
     */
    private String[] convertStatuses(ReportOrdiniUtils.Status[] statuses){

        String[] stringStatuses = new String[statuses.length];

        for(int i = 0; i < stringStatuses.length; i++){

            stringStatuses[i] = statuses[i].toString();
        }

        return stringStatuses;
    }
}
