package it.evroza.xpay.GooglePay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;

import it.evroza.xpay.CallBacks.GooglePayCallback;
import it.evroza.xpay.Models.WebApi.Config.MacConfig;
import it.evroza.xpay.Models.WebApi.Errors.ApiErrorResponse;
import it.evroza.xpay.Models.WebApi.Requests.GooglePay.ApiGooglePayRequest;
import it.evroza.xpay.Models.WebApi.Responses.GooglePay.ApiGooglePayResponse;
import it.evroza.xpay.Utils.EnvironmentUtils;
import it.evroza.xpay.WebApi.Annotations.URI;
import it.evroza.xpay.WebApi.Utils.ApiRequestUtils;
import it.evroza.xpay.WebApi.Utils.ApiUtils;
import it.evroza.xpay.XPay;

import org.json.JSONObject;

/**
 * Holds per-payment state (request, callback, client), so one instance serves one payment at a
 * time.
 */
public class GooglePayPresenter implements IGooglePayContract.Presenter {

    private IGooglePayContract.View mView;
    private PaymentsClient mPaymentsClient;
    private Context mContext;

    /**
     * Request code passed to AutoResolveHelper; onActivityResult ignores every other code.
     */
    private static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 991;

    private GooglePayRequest apiGooglePayRequest;
    private GooglePayCallback googlePayCallback;

    GooglePayPresenter(IGooglePayContract.View view) {
        mView = view;
    }

    /**
     * Starts the payment process and init googlepay sdk.
     * The function is async and will throw the googlepay sdk popup
     *
     * @param context the application context to start googlepay
     * @param apiGooglePayRequest google pay request model
     * @param googlePayCallback google pay callback
     */
    @Override
    public void payWithGoogle(Context context, GooglePayRequest apiGooglePayRequest, GooglePayCallback googlePayCallback){
        // Initialize a Google Pay API client for the environment selected in the request.
        mContext = context;
        // The view is cast to Activity; passing a non-Activity view fails here with a
        // ClassCastException.
        mPaymentsClient = PaymentsUtil.createPaymentsClient((Activity) mView, apiGooglePayRequest.getSelectedEnvironment());
        this.apiGooglePayRequest = apiGooglePayRequest;
        this.googlePayCallback = googlePayCallback;

        // Replaces the global MAC configuration with this request's secret key before any API call
        // is signed.
        XPay.macConfig = new MacConfig(apiGooglePayRequest.getSecretKey());

        // Runs after the request and callback fields are stored, since onActivityResult reads them
        // later.
        requestPayment(apiGooglePayRequest);
    }

    @Override
    public void checkGooglePayAvailability(EnvironmentUtils.Environment selectedEnvironment, JSONObject billingParameters, final IGooglePayListener googlePayListener) {
        JSONObject isReadyToPayJson = PaymentsUtil.getIsReadyToPayRequest(billingParameters);
        // A request that cannot be built is reported as unavailable rather than as an error.
        if (isReadyToPayJson == null) {
            googlePayListener.onGooglePayAvailable(false);
            return;
        }

        IsReadyToPayRequest request = IsReadyToPayRequest.fromJson(isReadyToPayJson.toString());
        if (request == null){
            googlePayListener.onGooglePayAvailable(false);
            return;
        }

        // Replaces any client created earlier, so availability and payment may target different
        // environments.
        mPaymentsClient = PaymentsUtil.createPaymentsClient((Activity) mView, selectedEnvironment);

        // The call to isReadyToPay is asynchronous and returns a Task. We need to provide an
        // OnCompleteListener to be triggered when the result of the call is known.
        Task<Boolean> task = mPaymentsClient.isReadyToPay(request);
        task.addOnCompleteListener(new OnCompleteListener<Boolean>() {
            public void onComplete(Task<Boolean> task) {
                try {
                    // Any ApiException is reported as unavailable, so callers cannot tell failure
                    // from a real "not ready".
                    boolean result = task.getResult(ApiException.class);
                    googlePayListener.onGooglePayAvailable(result);
                } catch (ApiException exception) {
                    // Process error
                    googlePayListener.onGooglePayAvailable(false);
                }
            }
        });
    }

    private void requestPayment(GooglePayRequest apiGooglePayRequest) {

        // Convert the amount in microunits to a price string
        String price = PaymentsUtil.microsToString(apiGooglePayRequest.getAmount());

        // Create PaymentDataRequest object
        JSONObject paymentDataRequestJson = PaymentsUtil.getPaymentDataRequest(

                price,
                apiGooglePayRequest.getMerchantName(),
                apiGooglePayRequest.getTerminalId(),
                apiGooglePayRequest.getBillingParameters(),
                apiGooglePayRequest.getShippingParameters()
        );

        // If the request JSON cannot be built, nothing happens and the callback is never invoked.
        if (paymentDataRequestJson == null) {
            return;
        }

        PaymentDataRequest request = PaymentDataRequest.fromJson(paymentDataRequestJson.toString());
        // Same silent return when the Google Pay library rejects the JSON.
        if (request != null) {
            AutoResolveHelper.resolveTask(
                mPaymentsClient.loadPaymentData(request), (Activity) mView, LOAD_PAYMENT_DATA_REQUEST_CODE);
        }
    }

    /**
     * Handle a resolved activity from the Google Pay payment sheet.
     *
     * @param requestCode Request code originally supplied to AutoResolveHelper in
     *     requestPayment().
     * @param resultCode Result code returned by the Google Pay API.
     * @param data Intent from the Google Pay API containing payment or error data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Value passed in AutoResolveHelper
        if (requestCode == LOAD_PAYMENT_DATA_REQUEST_CODE) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // The sheet returned payment data; it is sent to the gateway, whose answer
                    // reaches the callback.
                    PaymentData paymentData = PaymentData.getFromIntent(data);
                    handlePaymentSuccess(paymentData);
                    break;
                case Activity.RESULT_CANCELED:
                    // googlePayCallback is only set by payWithGoogle, so results must not arrive
                    // before that call.
                    googlePayCallback.onCancel();
                    break;
                case AutoResolveHelper.RESULT_ERROR:
                    Status status = AutoResolveHelper.getStatusFromIntent(data);
                    handleError(status);
                    break;
                default:
                    // Do nothing.
            }
        }
    }

    /**
     * PaymentData response object contains the payment information, as well as any additional
     * requested information, such as billing and shipping address.
     *
     * @param paymentData A response object returned by Google after a payer approves payment.
     */
    private void handlePaymentSuccess(PaymentData paymentData) {
        payByGoogle(apiGooglePayRequest, googlePayCallback, paymentData);
    }

    /**
     * The URI annotation is looked up by method name and parameter types, so renaming or changing
     * the signature breaks the endpoint lookup.
     */
    @URI(uriName = "/paga/googlePay")
    private void payByGoogle(GooglePayRequest apiGooglePayRequest,
                             GooglePayCallback googlePayCallback,
                             PaymentData paymentInformation) {

        // Must match payByGoogle's parameter types exactly for the reflective URI lookup.
        Class[] paramClass = {GooglePayRequest.class, GooglePayCallback.class, PaymentData.class};
        ApiGooglePayRequest api = new ApiGooglePayRequest(apiGooglePayRequest);
        api.setGooglePayPayload(paymentInformation);

        ApiRequestUtils.doRequest(
            mContext,
            apiGooglePayRequest.getTimeout(),
            apiGooglePayRequest.getSelectedEnvironment(),
            ApiUtils.getURIByAPI(GooglePayPresenter.class, "payByGoogle", paramClass),
            api,
            googlePayCallback,
            ApiGooglePayResponse.class);
    }

    /**
     * Forwards a Google Pay error to the callback.
     *
     * @param status the status code and message of the error.
     */
    private void handleError(Status status) {

        // The Google status code becomes the error code string, e.g. code 8 turns into "8".
        it.evroza.xpay.Models.Error error =
            new it.evroza.xpay.Models.Error(
                String.valueOf(status.getStatusCode()),
                status.getStatusMessage());

        googlePayCallback.onError(
                new ApiErrorResponse(
                        error
                )
        );
    }
}
