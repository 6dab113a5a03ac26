/*
 * Starts front office payments in one of two ways: paga opens an in-app activity (QP or XP
 * flavour), and pagaChrome opens the payment page in a Custom Tab and then asks the server for the
 * result. On the activity path, the request's fields go into intent extras, and the instance
 * itself is attached as the ActivityCaller parcelable. Because writeToParcel writes nothing,
 * unparceling returns the instance held in the static frontOffice, which carries the callback. On
 * the Custom Tab path, the session, preload and launch all run inside the service connection
 * callback, and hiding the tab triggers the payment result request, whose answer goes to the
 * caller's callback.
 */
package it.evroza.xpay.WebApi.Classes;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

import it.evroza.xpay.CallBacks.ApiResponseCallback;
import it.evroza.xpay.CallBacks.FrontOfficeCallbackChrome;
import it.evroza.xpay.CallBacks.FrontOfficeCallbackQP;
import it.evroza.xpay.CallBacks.FrontOfficeCallbackXP;
import it.evroza.xpay.Models.WebApi.Errors.ApiErrorResponse;
import it.evroza.xpay.Models.WebApi.Requests.FrontOffice.ApiFrontOfficeBaseRequest;
import it.evroza.xpay.Models.WebApi.Requests.FrontOffice.ApiFrontOfficeQPRequest;
import it.evroza.xpay.Models.WebApi.Requests.FrontOffice.ApiFrontOfficeXPRequest;
import it.evroza.xpay.Models.WebApi.Requests.FrontOffice.ApiPaymentResultRequest;
import it.evroza.xpay.Models.WebApi.Responses.FrontOffice.ApiPaymentResultResponse;
import it.evroza.xpay.Utils.APIUrls;
import it.evroza.xpay.WebApi.Annotations.URI;
import it.evroza.xpay.WebApi.Utils.ApiRequestUtils;
import it.evroza.xpay.WebApi.Utils.ApiUtils;
import it.evroza.xpay.webviews.ActivityFrontOfficeQP;
import it.evroza.xpay.webviews.ActivityFrontOfficeXP;

/**
 * The type Front office management.
 */
public final class FrontOffice extends BaseManagement implements Parcelable {

    /**
     * Holds the instance from the latest paga call, and stays null until paga runs. CREATOR
     * returns it instead of reading the parcel, so whoever unparcels ActivityCaller gets this
     * object and the callback stored on it.
     */
    private static FrontOffice frontOffice;
    /**
     * Toolbar color for the Custom Tab. It is 0 unless setToolbarColor is called first, and it is
     * read only when the tab is built after the service connects.
     */
    private int toolbarColor;

    /**
     * The QP callback.
     */
    public FrontOfficeCallbackQP frontOfficeQPCallback = null;
    /**
     * The XP callback.
     */
    public FrontOfficeCallbackXP frontOfficeXPCallback = null;
    /**
     * Set when the Custom Tabs service connects and cleared to null when it disconnects.
     */
    private CustomTabsClient mClient;

    public void setToolbarColor(int toolbarColor) {
        this.toolbarColor = toolbarColor;
    }

    /**
     * Instantiates a new Front office management.
     *
     * @param context the context
     */
    public FrontOffice(Context context) {
        super(context);
    }


    /**
     * Reads nothing from the parcel, matching the empty writeToParcel, so the result depends only
     * on the static frontOffice.
     */
    public static final Parcelable.Creator<FrontOffice> CREATOR = new Parcelable.Creator<FrontOffice>() {
        @Override
        public FrontOffice createFromParcel(Parcel in) {
            return frontOffice;
        }

        @Override
        public FrontOffice[] newArray(int size) {
            return new FrontOffice[size];
        }
    };

    /**
     * Initialize a payment
     *
     * @param apiFrontOfficeQPRequest the api front office qp request
     * @param navigation              the navigation flag passed to the activity
     * @param callback                the callback
     */
    public void paga(ApiFrontOfficeQPRequest apiFrontOfficeQPRequest, boolean navigation, FrontOfficeCallbackQP callback) {

        //set della callback
        frontOfficeQPCallback = callback;

        // Each extra name is the key under which the started activity receives that value, so
        // renaming one changes what the activity gets.
        Intent activityFrontOffice = new Intent(context, ActivityFrontOfficeQP.class);
        activityFrontOffice.putExtra("alias", apiFrontOfficeQPRequest.getAlias());
        activityFrontOffice.putExtra("codTrans", apiFrontOfficeQPRequest.getCodTrans());
        activityFrontOffice.putExtra("divisa", apiFrontOfficeQPRequest.getCurrency());
        activityFrontOffice.putExtra("importo", apiFrontOfficeQPRequest.getAmount());
        activityFrontOffice.putExtra("mac", apiFrontOfficeQPRequest.getMac());
        // The environment chosen on this manager goes along, so the activity targets the same
        // environment as the API calls.
        activityFrontOffice.putExtra("environment", selectedEnvironment);
        activityFrontOffice.putExtra("extraKeys", apiFrontOfficeQPRequest.getExtraKeys());
        activityFrontOffice.putExtra("navigation", navigation);
        // Must be set before the intent is sent, because unparceling ActivityCaller returns this
        // static value rather than rebuilding an object from parcel data.
        frontOffice = this;
        activityFrontOffice.putExtra("ActivityCaller", this);

        context.startActivity(activityFrontOffice);
    }

    /**
     * Paga.
     *
     * @param apiFrontOfficeXPRequest the api front office xp request
     * @param navigation              the navigation flag passed to the activity
     * @param callback                the callback
     */
    public void paga(ApiFrontOfficeXPRequest apiFrontOfficeXPRequest, boolean navigation, FrontOfficeCallbackXP callback) {

        //set della callback
        frontOfficeXPCallback = callback;

        Intent activityFrontOffice = new Intent(context, ActivityFrontOfficeXP.class);
        activityFrontOffice.putExtra("TERMINAL_ID", apiFrontOfficeXPRequest.getTerminalId());
        activityFrontOffice.putExtra("TRANSACTION_ID", apiFrontOfficeXPRequest.getTransId());
        activityFrontOffice.putExtra("CURRENCY", apiFrontOfficeXPRequest.getCurrency());
        activityFrontOffice.putExtra("AMOUNT", apiFrontOfficeXPRequest.getAmount());
        activityFrontOffice.putExtra("ACTION_CODE", apiFrontOfficeXPRequest.getActionCode());
        activityFrontOffice.putExtra("LANGUAGE", apiFrontOfficeXPRequest.getLanguage());
        activityFrontOffice.putExtra("NOTIFICATION_URL", apiFrontOfficeXPRequest.getNotificationUrl());
        activityFrontOffice.putExtra("VERSION_CODE", apiFrontOfficeXPRequest.getVersCode());
        activityFrontOffice.putExtra("EMAIL", apiFrontOfficeXPRequest.getEmail());
        activityFrontOffice.putExtra("CO_PLATFORM", apiFrontOfficeXPRequest.getCoPlatform());
        activityFrontOffice.putExtra("ORDER_DESC", apiFrontOfficeXPRequest.getOrderDesc());
        activityFrontOffice.putExtra("MESSAGE_TYPE", apiFrontOfficeXPRequest.getMsgType());
        activityFrontOffice.putExtra("MAC", apiFrontOfficeXPRequest.getMac());
        activityFrontOffice.putExtra("environment", selectedEnvironment);
        activityFrontOffice.putExtra("extraKeys", apiFrontOfficeXPRequest.getExtraKeys());
        activityFrontOffice.putExtra("navigation", navigation);
        // Same order as the QP path: store the instance first, then attach it as ActivityCaller.
        frontOffice = this;
        activityFrontOffice.putExtra("ActivityCaller", this);

        context.startActivity(activityFrontOffice);
    }


    @Override
    public int describeContents() {
        // 0 declares no file descriptors among the parcel contents.
        return 0;
    }

    /**
     * Writes nothing, and the instance is recovered through the static frontOffice instead.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    // -- WEBAPI -- //

    public <REQUEST extends ApiFrontOfficeBaseRequest> void pagaChrome(REQUEST request, FrontOfficeCallbackChrome callback) {

        // For example, if getPostUrl returns a=1&b=2, the tab opens
        // BASE_DOMAIN/ecomm/ecomm/DispatcherServlet?a=1&b=2. The query string is appended exactly
        // as the request builds it.
        createChromeSession(context, Uri.parse(APIUrls.BASE_DOMAIN + "/ecomm/ecomm/DispatcherServlet" + "?" + request.getPostUrl()), request, callback);
    }

    private <REQUEST extends ApiFrontOfficeBaseRequest> void createChromeSession(Context context, Uri uri, REQUEST request, FrontOfficeCallbackChrome callback) {

        // All further work happens in onCustomTabsServiceConnected, so nothing opens until binding
        // to the package chosen by CustomTabsHelper succeeds.
        CustomTabsClient.bindCustomTabsService(context, CustomTabsHelper.getPackageNameToUse(context), new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
                mClient = client;
                // The argument is a flags value, and 0 passes no flags.
                mClient.warmup(0);

                CustomTabsSession customTabsSession = mClient.newSession(new CustomTabsCallback() {

                    @Override
                    public void onNavigationEvent(int navigationEvent, Bundle extras) {
                        super.onNavigationEvent(navigationEvent, extras);
                        // Value 6 is CustomTabsCallback.TAB_HIDDEN. It can arrive each time the
                        // tab is hidden, and each arrival sends a new result request and may call
                        // the callback again.
                        switch (navigationEvent) {
                            // tab hidden: fetch the payment result
                            case 6:

                                // The result is looked up by the alias and transaction code of the
                                // request that opened the tab.
                                ApiPaymentResultRequest apiPaymentResultRequest = new ApiPaymentResultRequest(request.getAlias(), request.getCodTrans());
                                paymentResult(apiPaymentResultRequest, new ApiResponseCallback<ApiPaymentResultResponse>() {
                                    @Override
                                    public void onSuccess(ApiPaymentResultResponse paymentResultResponse) {
                                        // Any request that is not a QP request, XP included, is
                                        // answered with the XP payment object from the response.
                                        if (request instanceof ApiFrontOfficeQPRequest)
                                            callback.onConfirm(paymentResultResponse.getPaymentQP());
                                        else
                                            callback.onConfirm(paymentResultResponse.getPaymentXP());
                                    }

                                    @Override
                                    public void onError(ApiErrorResponse error) {
                                        callback.onError(error);
                                    }
                                });

                                break;
                            default:
                                break;
                        }
                    }
                });

                // Hints the browser to preload the page before launchUrl opens it with the same
                // session.
                customTabsSession.mayLaunchUrl(uri, null, null);

                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(customTabsSession);
                // The toolbar color is read at this point, so a setToolbarColor call made after
                // the service connects has no effect on this tab.
                builder.setToolbarColor(toolbarColor);

                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.launchUrl(context, uri);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mClient = null;
            }
        });

    }

    @URI(uriName = "/sdkmobile/paymentSdkResult")
    private void paymentResult(ApiPaymentResultRequest apiPaymentResultRequest, ApiResponseCallback<ApiPaymentResultResponse> callback) {
        // getURIByAPI receives the method name and these parameter types along with getClass().
        // Renaming this method or changing its parameters therefore requires updating both.
        Class<?>[] paramClass = {ApiPaymentResultRequest.class, ApiResponseCallback.class};

        // context, timeout and selectedEnvironment are inherited from BaseManagement. The reply is
        // parsed as ApiPaymentResultResponse and handed to callback's onSuccess or onError.
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, ApiUtils.getURIByAPI(getClass(), "paymentResult", paramClass), apiPaymentResultRequest, callback, ApiPaymentResultResponse.class);
    }

}
