package it.evroza.xpay.Models.WebApi.Responses.Varie;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;

/**
 * The DCC check reply: the reference that pagaDCC sends back and the offer the card holder
 * accepts or refuses (exchange rate, amount and currency of the card). Its MAC is the base one.
 */
public class ApiVerificaDCCResponse extends ApiBaseResponse {

    @SerializedName("riferimentoDCC")
    private String dccReference;

    /**
     * Kept as the gateway writes it, e.g. "1.0850" card currency units for one unit of the order's.
     */
    @SerializedName("tassoDiCambio")
    private String exchangeRate;

    /**
     * A primitive, so when the key is missing it reads as 0 rather than null.
     */
    @SerializedName("importoDCC")
    private long dccAmount;

    @SerializedName("divisaDCC")
    private int dccCurrency;

    /**
     * Only the base fields are set; the DCC offer comes from JSON deserialization.
     */
    public ApiVerificaDCCResponse(String result, String operationId, String timeStamp, String mac) {
        super(result, operationId, timeStamp, mac);
    }

    public String getDccReference() {
        return dccReference;
    }

    public String getExchangeRate() {
        return exchangeRate;
    }

    public long getDccAmount() {
        return dccAmount;
    }

    public int getDccCurrency() {
        return dccCurrency;
    }
}
