/*
 * Common part of the web API requests: API key alias, creation timestamp, MAC, client type and
 * extra keys. JSON names are set through SerializedName, and the alias and timestamp are marked as
 * MAC inputs.
 */
package it.evroza.xpay.Models.WebApi.Requests;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Utils.Serializers.SerializerEnum;
import it.evroza.xpay.WebApi.Annotations.MacParameter;

import java.util.HashMap;

public abstract class ApiBaseRequest {

    private static final String TAG = "XpaySDK";

    @MacParameter(priority = 1)
    @SerializedName("apiKey")
    private String alias;

    /**
     * Priority 100000 lies far above the 2 to 4 used by subclass fields, while the alias has 1.
     */
    @SerializedName("timeStamp")
    @MacParameter(priority = 100000)
    private String timeStamp;

    /**
     * Not a MAC input; it is filled afterwards through setMac.
     */
    @SerializedName("mac")
    private String mac;

    @SerializedName("clientType")
    private String clientType = "00000000-0000-0000-0000-000000000000";

    @SerializedName("parametriAggiuntivi")
    private HashMap<String, String> extraKeys;

    protected ApiBaseRequest(String alias){
        // The timestamp is the construction time in epoch milliseconds as text, fixed when the
        // object is created rather than when it is sent.
        this.timeStamp = String.valueOf(System.currentTimeMillis());
        this.alias = alias;
        this.extraKeys = new HashMap<>();
    }

    public String getMac() {
        return mac;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getAlias() {
        return alias;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public HashMap<String, String> getExtraKeys() {
        return extraKeys;
    }

    public void addExtraKey(String key, String value){
        this.extraKeys.put(key, value);
    }

    /**
     * Subclasses can override this to choose another serializer.
     */
    public SerializerEnum getCustomSerializer(){
        return SerializerEnum.DEFAULT;
    }
}
