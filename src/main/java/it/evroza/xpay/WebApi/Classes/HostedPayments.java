package it.evroza.xpay.WebApi.Classes;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import it.evroza.xpay.CallBacks.ApiResponseCallback;
import it.evroza.xpay.Models.WebApi.Requests.HostedPayments.ApiCreaNonceRequest;
import it.evroza.xpay.Models.WebApi.Responses.HostedPayments.ApiCreaNonceResponse;
import it.evroza.xpay.WebApi.Annotations.URI;
import it.evroza.xpay.WebApi.Utils.ApiRequestUtils;
import it.evroza.xpay.WebApi.Utils.ApiUtils;

/**
 * The type Hosted payments management.
 */
public final class HostedPayments extends BaseManagement implements Parcelable{

    /**
     * Every constructor and creaNonce overwrite this, so CREATOR returns the instance whose
     * creaNonce was called last (or, before any call, the most recently created one).
     */
    public static HostedPayments hostedPayments;
    /**
     * The Creates nonce response api response callback.
     */
    public ApiResponseCallback<ApiCreaNonceResponse> creaNonceResponseApiResponseCallback = null;

    protected HostedPayments(Parcel in) {
        super(in);

        // Even the parcel constructor only re-registers itself; CREATOR never calls it.
        hostedPayments = this;
    }

    public static final Creator<HostedPayments> CREATOR = new Creator<HostedPayments>() {
        @Override
        public HostedPayments createFromParcel(Parcel in) {
            // Returns the static instance, not a copy built from the parcel; writeToParcel writes
            // nothing.
            return hostedPayments;
        }

        @Override
        public HostedPayments[] newArray(int size) {
            return new HostedPayments[size];
        }
    };

    /**
     * Instantiates a new Hosted payments management.
     *
     * @param context the context
     */
    public HostedPayments(Context context) {
        super(context);

        hostedPayments = this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }

    /**
     * Servizio per la generazione di un nonce
     *
     * @param apiCreaNonceRequest Request data
     * @param callback            la callback evocata in caso di risposta
     */
    @URI(uriName = "/hostedPayments/creaNonce")
    public void creaNonce(ApiCreaNonceRequest apiCreaNonceRequest, ApiResponseCallback<ApiCreaNonceResponse> callback) {

        //set della callback
        creaNonceResponseApiResponseCallback = callback;
        hostedPayments = this;

        // Must match the method name and signature for the URI reflection lookup.
        Class<?>[] paramClass = {ApiCreaNonceRequest.class, ApiResponseCallback.class};

        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, ApiUtils.getURIByAPI(getClass(), "creaNonce", paramClass), apiCreaNonceRequest, callback, ApiCreaNonceResponse.class);
    }

}
