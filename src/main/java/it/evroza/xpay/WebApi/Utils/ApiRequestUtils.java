/*
 * Sends signed JSON POST requests to the payment gateway through one Volley queue and routes each
 * reply to a callback or to a 3D Secure screen. doRequest signs the request with addMACToRequest,
 * serializes it with getJsonRequest, and queues a BaseRequest. On a reply, the success listener
 * checks the reply's MAC with isMacValid before looking at its outcome. The error listener turns
 * HTTP status codes and timeouts into ApiErrorResponse objects. The queue sits in a static field,
 * is created on the first request and is reused by every later one; isMacValidFrontOffice does the
 * same MAC comparison for front office responses.
 */
package it.evroza.xpay.WebApi.Utils;

import android.content.Context;
import android.content.Intent;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.GsonBuilder;

import it.evroza.xpay.CallBacks.ApiResponseCallback;
import it.evroza.xpay.Models.WebApi.Errors.ApiErrorResponse;
import it.evroza.xpay.Models.WebApi.Requests.ApiBaseRequest;
import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;
import it.evroza.xpay.Models.WebApi.Responses.FrontOffice.ApiFrontOfficeBaseResponse;
import it.evroza.xpay.Models.WebApi.Responses.HostedPayments.ApiCreaNonceResponse;
import it.evroza.xpay.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiCreaNoncePrimoPagamento3DSResponse;
import it.evroza.xpay.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiCreaNonceVerificaCartaResponse;
import it.evroza.xpay.Models.WebApi.Responses.Ricorrenze.ApiCreaNoncePagamentoRicorrente3DSResponse;
import it.evroza.xpay.Utils.APIUrls;
import it.evroza.xpay.Utils.EnvironmentUtils;
import it.evroza.xpay.Utils.ResponseCodes;
import it.evroza.xpay.Utils.Exceptions.MacException;
import it.evroza.xpay.Utils.Exceptions.ResponseException;
import it.evroza.xpay.Utils.HostedPayments.ParcelUtils;
import it.evroza.xpay.Utils.XPayLogger;
import it.evroza.xpay.WebApi.Communication.BaseRequest;
import it.evroza.xpay.XPay;
import it.evroza.xpay.webviews.Activity3DSecure;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Utility for the API requests
 */
public final class ApiRequestUtils {

    private static final String TAG = ApiRequestUtils.class.getSimpleName();

    /***
     * The max retry
     */
    private static final int XPAY_MAX_RETRY = 0;

    /***
     * The request queue, started by the first request and shared by every later one
     */
    private static RequestQueue requestQueue;

    /***
     * Do a request
     * @param context activity
     * @param timeoutRequest timeout
     * @param selectedEnvironment environment selected
     * @param endPoint following part of the URI
     * @param request body of the request
     * @param apiResponseCallback callback to call
     * @param cls class of the expected response
     * @param <RESPONSE> generic class of the expected response
     * @param <REQUEST> generic class of the request
     */
    public static <RESPONSE extends ApiBaseResponse, REQUEST extends ApiBaseRequest>
    void doRequest(final Context context,
                   int timeoutRequest,
                   final EnvironmentUtils.Environment selectedEnvironment,
                   final String endPoint,
                   final REQUEST request,
                   final ApiResponseCallback<RESPONSE> apiResponseCallback,
                   final Class<RESPONSE> cls) {

        // The base URL comes only from APIUrls.BASE_DOMAIN, so selectedEnvironment does not change
        // it here; selectedEnvironment is only passed on to the 3D Secure activity. endPoint is
        // appended as it is, so an endPoint of "/x" gives BASE_DOMAIN + "/ecomm/api/x", and it
        // must supply its own leading slash.
        final String finalBaseUrl = APIUrls.BASE_DOMAIN + "/ecomm/api";

        // The work is wrapped in a Runnable, but the Runnable is invoked directly with run() at
        // the end of doRequest and is never handed to a thread.
        Runnable backgroundRunnable = new Runnable() {
            @Override
            public void run() {
                // This try only covers the MacException from signing. If signing fails, nothing is
                // queued and the callback receives a MAC_ERROR instead.
                try {
                    // Calculate MAC and set it in the request
                    addMACToRequest(request);
                    // The MAC is logged after signing, so the logged value is the one setMac
                    // stored on the request.
                    XPayLogger.logDebug("Request MAC String: " + request.getMac());

                    // Serializing after signing means the JSON reflects the request object as
                    // setMac left it.
                    String jsonRequest = getJsonRequest(request);

                    // Here I prepare request for sending
                    BaseRequest baseRequest = new BaseRequest<>(
                            Request.Method.POST,
                            finalBaseUrl + endPoint,
                            jsonRequest,
                            new Response.Listener<RESPONSE>() {
                                @Override
                                public void onResponse(RESPONSE response) {

                                    // MacException and ResponseException from isMacValid are both
                                    // turned into onError calls that carry the reply's own result,
                                    // operation id, timestamp and MAC.
                                    try {
                                        XPayLogger.logDebug("Received response from: " + finalBaseUrl + endPoint + ": " + response.toString());

                                        // The MAC is checked before isSuccess. An unsigned or
                                        // mismatched reply therefore never reaches onSuccess and
                                        // never opens a 3D Secure page.
                                        if (isMacValid(response)) {
                                            // A correctly signed reply that reports failure goes
                                            // to onError with the server's own error object.
                                            if (!response.isSuccess()) {
                                                apiResponseCallback.onError(new ApiErrorResponse(
                                                                response.getResult(),
                                                                response.getOperationId(),
                                                                response.getTimeStamp(),
                                                                response.getMac(),
                                                                response.getError()
                                                        )
                                                );
                                            } else {
                                                // Four nonce response types can carry 3D Secure
                                                // HTML. When that HTML is non-null and non-empty,
                                                // this listener starts the 3D Secure activity and
                                                // does not call onSuccess. When the HTML is null or
                                                // "", the reply goes straight to onSuccess.
                                                if (response instanceof ApiCreaNonceResponse) {
                                                    // 3D secure
                                                    if (((ApiCreaNonceResponse) response).getHtmlFromApi() != null &&
                                                            !((ApiCreaNonceResponse) response).getHtmlFromApi().equals("")) {

                                                        XPayLogger.logDebug("Start loading 3D secure page");
                                                        // Hosted-payment nonce replies open the activity
                                                        // with HPCaller.API_CREA_NONCE as the caller.
                                                        startActivity3DSHP(context,
                                                                ((ApiCreaNonceResponse) response).getHtmlFromApi(),
                                                                selectedEnvironment,
                                                                ParcelUtils.HPCaller.API_CREA_NONCE);

                                                    } else {
                                                        apiResponseCallback.onSuccess(response);
                                                    }

                                                } else if (response instanceof ApiCreaNonceVerificaCartaResponse) {
                                                    // 3D secure
                                                    if (((ApiCreaNonceVerificaCartaResponse) response).getHtmlFromApi() != null &&
                                                            !((ApiCreaNonceVerificaCartaResponse) response).getHtmlFromApi().equals("")) {

                                                        XPayLogger.logDebug("Start loading 3D secure page");
                                                        // Card verification uses the same starter as the
                                                        // first-payment 3DS case below. The two differ only
                                                        // in the caller value stored under HP_CALLER.
                                                        startActivity3DSPrimiPagementi(context,
                                                                ((ApiCreaNonceVerificaCartaResponse) response).getHtmlFromApi(),
                                                                selectedEnvironment,
                                                                ParcelUtils.PrimiPagamentiCaller.API_CREA_NONCE_VERIFICA_CARTA);
                                                    } else {
                                                        apiResponseCallback.onSuccess(response);
                                                    }

                                                // RICO && 3D secure
                                                } else if (response instanceof ApiCreaNoncePagamentoRicorrente3DSResponse) {
                                                    // 3D secure
                                                    if (((ApiCreaNoncePagamentoRicorrente3DSResponse) response).getHtmlFromApi() != null &&
                                                            !((ApiCreaNoncePagamentoRicorrente3DSResponse) response).getHtmlFromApi().equals("")) {

                                                        XPayLogger.logDebug("Start loading 3D secure page");
                                                        // Recurring-payment 3DS replies use their own
                                                        // starter, which stores the recurring flow object
                                                        // under a different extra key.
                                                        startActivity3DSRicorrenze(context,
                                                                ((ApiCreaNoncePagamentoRicorrente3DSResponse) response).getHtmlFromApi(),
                                                                selectedEnvironment,
                                                                ParcelUtils.RicorrenzeCaller.API_CREA_NONCE_PAGA_RICO_3DS);
                                                    } else {
                                                        apiResponseCallback.onSuccess(response);
                                                    }

                                                // Primi Pagamenti && 3D secure
                                                } else if (response instanceof ApiCreaNoncePrimoPagamento3DSResponse) {
                                                    // 3D secure
                                                    if (((ApiCreaNoncePrimoPagamento3DSResponse) response).getHtmlFromApi() != null &&
                                                            !((ApiCreaNoncePrimoPagamento3DSResponse) response).getHtmlFromApi().equals("")) {

                                                        XPayLogger.logDebug("Start loading 3D secure page");
                                                        startActivity3DSPrimiPagementi(context,
                                                                ((ApiCreaNoncePrimoPagamento3DSResponse) response).getHtmlFromApi(),
                                                                selectedEnvironment,
                                                                ParcelUtils.PrimiPagamentiCaller.API_CREA_NONCE_PRIMO_PAGAMENTO_3DS);
                                                    } else {
                                                        apiResponseCallback.onSuccess(response);
                                                    }

                                                // OK
                                                } else {
                                                    // Any other response type that is correctly signed
                                                    // and successful goes straight to onSuccess.
                                                    apiResponseCallback.onSuccess(response);
                                                }
                                            }
                                        } else {
                                            // isMacValid returns false in three cases: the MAC
                                            // does not match; the MAC is null or " " and the error
                                            // code is neither of the two special codes; or
                                            // encoding failed. All three are reported here as
                                            // MAC_ERROR.
                                            apiResponseCallback.onError(new ApiErrorResponse(
                                                            response.getResult(),
                                                            response.getOperationId(),
                                                            response.getTimeStamp(),
                                                            response.getMac(),
                                                            new it.evroza.xpay.Models.Error("MAC_ERROR", "Mac non valido!")
                                                    )
                                            );
                                        }

                                    } catch (MacException e) {
                                        // This is reached only when isMacValid rethrows because
                                        // XPay.macConfig is null, or because its secret key is
                                        // null or empty.
                                        XPayLogger.logError("Error on MAC: " + e.getMessage());
                                        apiResponseCallback.onError(new ApiErrorResponse(
                                                        response.getResult(),
                                                        response.getOperationId(),
                                                        response.getTimeStamp(),
                                                        response.getMac(),
                                                        new it.evroza.xpay.Models.Error("MAC_ERROR", e.getMessage())
                                                )
                                        );
                                    } catch (ResponseException e) {
                                        // isMacValid throws ResponseException when the reply has
                                        // no MAC and its error code is ALIAS_NOT_VALID or
                                        // MERCHANT_OR_CARD_NOT_3DS. The server's code and message
                                        // are passed on unchanged.
                                        XPayLogger.logError("Error on response: " + e.getMessage());
                                        apiResponseCallback.onError(new ApiErrorResponse(
                                                        response.getResult(),
                                                        response.getOperationId(),
                                                        response.getTimeStamp(),
                                                        response.getMac(),
                                                        new it.evroza.xpay.Models.Error(e.getCode(), e.getMessage())
                                                )
                                        );
                                    }

                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // These defaults remain for failures that have no HTTP response and
                            // are not a TimeoutError, giving code "0" and "Generic error!".
                            String messageError = "Generic error!";
                            int errorCode = 0;
                            NetworkResponse response = error.networkResponse;
                            if (response != null) {
                                // Only 500, 400, 401 and 404 get a specific message. Any other
                                // status keeps "Generic error!" but still reports its code, so a
                                // 403 gives "403" and "Generic error!".
                                if (response.statusCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                                    messageError = "Server error!";
                                } else if (response.statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                                    messageError = "Bad request";
                                } else if (response.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                                    messageError= "Unauthorized";
                                } else if (response.statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                                    messageError= "Not found";
                                }
                                errorCode = response.statusCode;
                            } else if (error.getClass().equals(TimeoutError.class)) {
                                // getClass().equals matches TimeoutError exactly, not subclasses.
                                // Such a timeout is reported as 504 even though no HTTP 504 was
                                // received.
                                messageError = "Gateway timeout!";
                                errorCode = 504;
                            }
                            XPayLogger.logError("Error on response from: " + error.getMessage());
                            // The int code becomes a string by concatenation, so the default 0 is
                            // sent as "0". No result, operation id or MAC is available on this
                            // path.
                            apiResponseCallback.onError(new ApiErrorResponse(new it.evroza.xpay.Models.Error(errorCode + "", messageError)));
                        }
                    }, cls) {
                        // This override builds a fresh map on each call and does not call the
                        // superclass, so only these two headers are sent.
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            Map<String, String> headers = new HashMap<>();
                            headers.put("Content-Type", "application/json; charset=utf-8");
                            // The value is read from the runtime's http.agent system property each
                            // time headers are built.
                            headers.put("User-agent", System.getProperty("http.agent"));
                            return headers;
                        }
                    };

                    // Set request timeout
                    baseRequest.setRetryPolicy(new DefaultRetryPolicy(
                            timeoutRequest,
                            XPAY_MAX_RETRY,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                            )
                    );

                    // The queue is created lazily and stored statically. It uses the application
                    // context so the shared queue does not keep the caller's Activity alive.
                    if (requestQueue == null) {
                        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
                    }
                    // Adding to the queue returns at once. The listeners above run later, when
                    // Volley delivers the result, which Volley.newRequestQueue does on the main
                    // thread by default.
                    requestQueue.add(baseRequest);
                    // Arrays.toString prints the body as a list of numeric byte values, not as
                    // readable text.
                    XPayLogger.logDebug("Start sending request to " + finalBaseUrl + endPoint + ".\n" + "Body: " + Arrays.toString(baseRequest.getBody()));

                } catch (MacException e) {
                    XPayLogger.logError("Error on MAC: " + e.getMessage());
                    // Because signing failed before any network call, the error carries only the
                    // MAC_ERROR code and message, with no response fields.
                    apiResponseCallback.onError(new ApiErrorResponse(new it.evroza.xpay.Models.Error("MAC_ERROR", e.getMessage())));
                }

            }
        };

        // run() executes the Runnable's body synchronously on the calling thread. Any code after
        // doRequest's call runs only after the request has been queued or the signing error has
        // been reported.
        backgroundRunnable.run();
    }

    /***
     * Calculate MAC and add to request
     * @param request body of the request
     * @return true if the MAC was set in the request, false otherwise
     * @param <REQUEST> generic class of the request
     * @throws MacException if it can't calculate the MAC
     */
    private static <REQUEST extends ApiBaseRequest> boolean addMACToRequest(REQUEST request) throws MacException {
        // This stays false unless both the MAC computation and setMac succeed.
        boolean shouldCallAPI = false;

        try {
            // Calculate MAC
            String calculatedMAC = XPay.macConfig.getParametricMAC(request);

            // Update MAC value in request
            request.setMac(calculatedMAC);
            shouldCallAPI = true;
        } catch (UnsupportedEncodingException e) {
            // An encoding failure is logged and swallowed. The method then returns false and
            // leaves the request's MAC as it was.
            XPayLogger.logError(e.getMessage());
        } catch (NullPointerException e) {
            // A NullPointerException is translated only when configuration is missing: a null
            // macConfig, or a null or empty secret key. Any other NullPointerException is
            // swallowed and false is returned.
            if (XPay.macConfig == null) {
                throw new MacException("You need to initialize XPay with XPay(Context, SecretKey)");
            } else if (XPay.macConfig.getSecretKey() == null || XPay.macConfig.getSecretKey().equals("")) {
                throw new MacException("You need to set up the secret key");
            }
        }

        return shouldCallAPI;
    }

    /**
     * Compares the MAC received in a front office response with the one computed from the
     * response's fields. A null MAC simply gives false, and unlike isMacValid, a MAC of " " is
     * compared normally with no special error codes. An encoding failure gives false. A
     * MacException is rethrown only when macConfig or its secret key is missing; otherwise it is
     * swallowed and false is returned.
     */
    public static <RESPONSE extends ApiFrontOfficeBaseResponse> boolean isMacValidFrontOffice(RESPONSE response) throws MacException {
        boolean macIsValid = false;

        try {
            // Calculate MAC
            String calculatedMAC = XPay.macConfig.getParametricMAC(response);

            // If Mac received is null i return false
            if (response.getMac() == null) {
                macIsValid = false;
            } else if (response.getMac().equals(calculatedMAC)) {
                // Else if macReceived equal to macCalculated i return true
                macIsValid = true;
            } else {
                // Else in other case i return false
                macIsValid = false;
                // A mismatch logs both MACs so the received and computed values can be compared.
                XPayLogger.logError("Invalid MAC.\nReceived MAC:" + response.getMac() + "\nCalculated MAC: " + calculatedMAC);

            }
        } catch (UnsupportedEncodingException e) {
            XPayLogger.logError(e.getMessage());
        } catch (MacException e) {
            if (XPay.macConfig == null) {
                throw new MacException("You need to initialize XPay with XPay(Context, SecretKey)");
            } else if (XPay.macConfig.getSecretKey() == null || XPay.macConfig.getSecretKey().equals("")) {
                throw new MacException("You need to set up the secret key");
            }
        }

        return macIsValid;
    }

    /***
     * Check if Mac of response is valid
     * @param response received
     * @return true if is valid, false otherwise
     * @param <RESPONSE> generic class of the response
     * @throws MacException if it can't calculate the MAC
     * @throws ResponseException if the response is invalid
     */
    public static <RESPONSE extends ApiBaseResponse> boolean isMacValid(RESPONSE response) throws MacException, ResponseException {
        // isMacValid returns false by default. Only an exact match sets it to true; every other
        // path either throws or returns false.
        boolean macIsValid = false;

        try {
            // Calculate MAC
            String calculatedMAC = XPay.macConfig.getParametricMAC(response);

            // Missing MAC in response
            if (response.getMac() == null || response.getMac().equals(" ")) {
                // A MAC counts as missing when it is null or exactly one space. In that case only
                // the two listed error codes raise ResponseException; any other code falls through
                // and returns false.
                if (response.getError().getCode().equals(ResponseCodes.ALIAS_NOT_VALID) || response.getError().getCode().equals(ResponseCodes.MERCHANT_OR_CARD_NOT_3DS)) {
                    throw new ResponseException(response.getError().getCode(), response.getError().getMessage());

                }
            }
            // Else if macReceived equal to macCalculated i return true
            else if (response.getMac().equals(calculatedMAC)) {
                // String.equals is exact and case-sensitive, so a MAC that differs only in letter
                // case is treated as invalid.
                macIsValid = true;
            } else {
                // Else in other case i return false
                macIsValid = false;
                XPayLogger.logError("Invalid MAC.\nReceived MAC:" + response.getMac() + "\nCalculated MAC: " + calculatedMAC);

            }
        } catch (UnsupportedEncodingException e) {
            XPayLogger.logError(e.getMessage());
        } catch (MacException e) {
            // A MacException from getParametricMAC is replaced by a more specific message when
            // macConfig or its secret key is missing. Otherwise it is swallowed and false is
            // returned.
            if (XPay.macConfig == null) {
                throw new MacException("You need to initialize XPay with XPay(Context, SecretKey)");
            } else if (XPay.macConfig.getSecretKey() == null || XPay.macConfig.getSecretKey().equals("")) {
                throw new MacException("You need to set up the secret key");
            }
        }

        return macIsValid;
    }

    /***
     * Get the json of the request
     * @param request body of the request
     * @param <REQUEST> generic class for request
     * @return Json for request
     */
    public static <REQUEST extends ApiBaseRequest> String getJsonRequest(REQUEST request) {
        String jsonReturned = "";
        // Only the DEFAULT serializer produces JSON. Any other value leaves the result as "", and
        // that empty string becomes the request body.
        switch (request.getCustomSerializer()) {
            case DEFAULT:
                // A plain Gson instance omits null fields and uses any @SerializedName names
                // declared on the request's fields.
                jsonReturned = new GsonBuilder().create().toJson(request);
                break;
            default:
                break;
        }

        return jsonReturned;
    }

    /***
     * Started activity for hosted payments 3D secure page
     * @param context activity
     * @param htmlApi html of the 3D secure page
     * @param selectedEnvironment environment selected
     * @param hpCaller caller of activity
     */
    private static void startActivity3DSHP(Context context,
                                           String htmlApi,
                                           EnvironmentUtils.Environment selectedEnvironment,
                                           ParcelUtils.HPCaller hpCaller) {
        // Activity3DSecure receives the HTML, the environment and the caller under "HP_CALLER",
        // plus a flow object under a flow-specific key. The intent sets no FLAG_ACTIVITY_NEW_TASK,
        // so context must be an Activity for startActivity to work.
        Intent _3DIntent = new Intent(context, Activity3DSecure.class);
        _3DIntent.putExtra("html", htmlApi);
        _3DIntent.putExtra("SELECTED_ENVIRONMENT", selectedEnvironment);
        _3DIntent.putExtra("HP_CALLER", hpCaller);
        // The static hostedPayments field is read at call time, so the extra holds whatever that
        // field references at that moment.
        _3DIntent.putExtra("ActivityHP", it.evroza.xpay.WebApi.Classes.HostedPayments.hostedPayments);
        context.startActivity(_3DIntent);
    }

    /***
     * Started activity for 3d secure page
     * @param context activity
     * @param htmlApi html of the 3D secure page
     * @param selectedEnvironment environment selected
     * @param primiPagamentiCaller caller of activity
     */
    private static void startActivity3DSPrimiPagementi(Context context,
                                           String htmlApi,
                                           EnvironmentUtils.Environment selectedEnvironment,
                                           ParcelUtils.PrimiPagamentiCaller primiPagamentiCaller) {
        Intent _3DIntent = new Intent(context, Activity3DSecure.class);
        _3DIntent.putExtra("html", htmlApi);
        _3DIntent.putExtra("SELECTED_ENVIRONMENT", selectedEnvironment);
        _3DIntent.putExtra("HP_CALLER", primiPagamentiCaller);
        // The first-payment flow object goes under "ActivityPrimiPagamenti". Both card
        // verification and first 3DS payment use this key.
        _3DIntent.putExtra("ActivityPrimiPagamenti", it.evroza.xpay.WebApi.Classes.PrimiPagamentiRecurring.primiPagamentiRecurring);
        context.startActivity(_3DIntent);
    }

    /**
     * Opens the 3D Secure activity for recurring payments. The intent has the same layout as the
     * other two starters, except that the extra key is "ActivityRicorrenze" and it carries the
     * static ricorrenze object; the caller enum still goes under "HP_CALLER".
     */
    private static void startActivity3DSRicorrenze(Context context,
                                                                   String htmlApi,
                                                                   EnvironmentUtils.Environment selectedEnvironment,
                                                                   ParcelUtils.RicorrenzeCaller ricoCaller) {
        Intent _3DIntent = new Intent(context, Activity3DSecure.class);
        _3DIntent.putExtra("html", htmlApi);
        _3DIntent.putExtra("SELECTED_ENVIRONMENT", selectedEnvironment);
        _3DIntent.putExtra("HP_CALLER", ricoCaller);
        _3DIntent.putExtra("ActivityRicorrenze", it.evroza.xpay.WebApi.Classes.Ricorrenze.ricorrenze);
        context.startActivity(_3DIntent);
    }
}
