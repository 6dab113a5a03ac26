/*
 * Holds one tax-code and PAN association: merchant, tax code, expiry, status, registration date
 * and PAN hash, all as strings mapped from JSON. Both CF-Pan response types carry arrays of it
 * under the JSON key cfpan.
 */
package it.evroza.xpay.Models.WebApi.Responses.ControlliSicurezza;

import com.google.gson.annotations.SerializedName;

public class CFPan {

    /**
     * This value comes from the JSON key merchant, while BlackListElement reads its merchant
     * number from numeroMerchant.
     */
    @SerializedName("merchant")
    private String nMerchant;

    @SerializedName("cf")
    private String taxCode;

    /**
     * Expiry and registration date stay raw strings; nothing here parses them into dates.
     */
    @SerializedName("scadenza")
    private String expire;

    @SerializedName("stato")
    private String status;

    @SerializedName("dataRegistrazione")
    private String dRegistration;

    /**
     * The hash is stored exactly as received; this class computes and checks nothing.
     */
    @SerializedName("hashPan")
    private String hashPan;

    /**
     * All six String arguments are assigned in field order, so argument order matters to callers.
     */
    public CFPan(String nMerchant, String taxCode, String expire, String status,
                 String dRegistration, String hashPan) {
        this.nMerchant = nMerchant;
        this.taxCode = taxCode;
        this.expire = expire;
        this.status = status;
        this.dRegistration = dRegistration;
        this.hashPan = hashPan;
    }


    public String getNMerchant() {
        return nMerchant;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public String getExpire() {
        return expire;
    }

    public String getStatus() {
        return status;
    }

    public String getDRegistration() {
        return dRegistration;
    }

    public String getHashPan() {
        return hashPan;
    }
}
