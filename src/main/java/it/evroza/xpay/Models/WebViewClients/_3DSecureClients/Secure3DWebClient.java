/*
 * Reacts to URLs passed to castXPayProtocol and turns a redirect to the XPay result address into
 * exactly one callback on a payment flow object, then finishes the hosting activity. Each
 * constructor binds the client to one flow and one caller enum, and that non-null caller field
 * picks which callback receives the outcome. The query string is split off the URL and
 * castToBaseResponse reads the common fields. Depending on isSuccess, a typed nonce response or an
 * error response is then built by one of the cast helpers. A response reaches onSuccess only if it
 * passes ApiRequestUtils.isMacValid; MAC failures, caught exceptions and other addresses under the
 * host all become onError calls.
 */
package it.evroza.xpay.Models.WebViewClients._3DSecureClients;

import android.app.Activity;

import it.evroza.xpay.Models.Error;
import it.evroza.xpay.Models.WebApi.Errors.ApiErrorResponse;
import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;
import it.evroza.xpay.Models.WebApi.Responses.HostedPayments.ApiCreaNonceResponse;
import it.evroza.xpay.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiCreaNoncePrimoPagamento3DSResponse;
import it.evroza.xpay.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiCreaNonceVerificaCartaResponse;
import it.evroza.xpay.Models.WebApi.Responses.Ricorrenze.ApiCreaNoncePagamentoRicorrente3DSResponse;
import it.evroza.xpay.Models.WebViewClients.BaseWebViewClientQP;
import it.evroza.xpay.Utils.Exceptions.MacException;
import it.evroza.xpay.Utils.Exceptions.ResponseException;
import it.evroza.xpay.Utils.HostedPayments.ParcelUtils;
import it.evroza.xpay.Utils.ResponseCodes;
import it.evroza.xpay.Utils.XPayLogger;
import it.evroza.xpay.WebApi.Classes.HostedPayments;
import it.evroza.xpay.WebApi.Classes.PrimiPagamentiRecurring;
import it.evroza.xpay.WebApi.Classes.Ricorrenze;
import it.evroza.xpay.WebApi.Utils.ApiRequestUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class Secure3DWebClient extends BaseWebViewClientQP {

    private static final String TAG = "3DSecureWebView";
    /**
     * Message used for the MAC_ERROR error whenever ApiRequestUtils.isMacValid rejects a parsed
     * response, on both the success and the error path.
     */
    public static final String MAC_NOT_MATCH = "I codici MAC calcolati non corrispondono!";
    public static final String GENERIC_ERROR = "Errore generico";
    /**
     * Message of the RuntimeException thrown when the set caller enum holds a value this client
     * has no callback for; such a throw also skips activity.finish().
     */
    public static final String CALLBACK_ERROR = "Callback error!";
    private static final String UTF_8 = "UTF-8";
    /**
     * Each constructor sets one of these three caller fields and leaves the other two null.
     * castXPayProtocol tests them in the order hpCaller, primiPagamentiCaller, ricorrenzeCaller,
     * so the first non-null one wins; if a constructor is given a null caller, all three are null
     * and the result branches throw.
     */
    private ParcelUtils.HPCaller hpCaller;
    private ParcelUtils.PrimiPagamentiCaller primiPagamentiCaller;
    private ParcelUtils.RicorrenzeCaller ricorrenzeCaller;


    /**
     * Hosted-payment flow: only HPCaller.API_CREA_NONCE is routed, to
     * hostedPayments.creaNonceResponseApiResponseCallback; any other value ends in CALLBACK_ERROR.
     */
    public Secure3DWebClient(HostedPayments hostedPayments, Activity activity, ParcelUtils.HPCaller hpCaller) {
        super(hostedPayments, activity);
        this.hpCaller = hpCaller;
    }

    /**
     * Recurring first-payment flow: API_CREA_NONCE_PRIMO_PAGAMENTO_3DS and
     * API_CREA_NONCE_VERIFICA_CARTA are routed, each to its own callback on
     * primiPagamentiRecurring.
     */
    public Secure3DWebClient(PrimiPagamentiRecurring primiPagamentiRecurring, Activity activity, ParcelUtils.PrimiPagamentiCaller primiPagamentiCaller) {
        super(primiPagamentiRecurring, activity);
        this.primiPagamentiCaller = primiPagamentiCaller;
    }

    /**
     * Recurrence flow: only API_CREA_NONCE_PAGA_RICO_3DS is routed, to
     * ricorrenze.creaNoncePagamentoRicorrente3DSCallback.
     */
    public Secure3DWebClient(Ricorrenze ricorrenze, Activity activity, ParcelUtils.RicorrenzeCaller ricorrenzeCaller) {
        super(ricorrenze, activity);
        this.ricorrenzeCaller = ricorrenzeCaller;
    }

    @Override
    protected void castXPayProtocol(String url) {

        // The host string is searched anywhere in the URL. A URL without it gets no callback and
        // leaves the activity open.
        if (url.contains("https://sdk.xpay.it")) {

            // Splitting on the regex-escaped '?' gives the address first and the query second. For
            // example, a result URL ending in "?esito=OK&mac=ab" yields the query
            // "esito=OK&mac=ab". Any text after a second '?' is not kept.
            String[] responseUrl = url.split("\\?");

            String parameters = null;
            try {
                // With no '?' the parameter string is empty, so castToBaseResponse returns a
                // response whose four fields are all null.
                parameters = responseUrl.length > 1 ? new String(responseUrl[1].getBytes(), UTF_8) : "";
            } catch (UnsupportedEncodingException e) {
                XPayLogger.logError(e.getMessage());
            }

            // Only an exact match on the address before '?' is parsed as a result. Any other
            // address under the host goes to the generic SERVER_ERROR_INT branch below.
            if (responseUrl[0].equals("https://sdk.xpay.it/result")) {

                // The base response holds result, operation id, timestamp and mac. The typed
                // builders below copy these fields and add only the nonce or the error.
                ApiBaseResponse apiBaseResponse = castToBaseResponse(parameters);

                try {
                    // isSuccess decides the route: a typed nonce response on success, otherwise an
                    // error response built from the same query.
                    if (apiBaseResponse.isSuccess()) {
                        if (hpCaller != null) {
                            if (hpCaller.equals(ParcelUtils.HPCaller.API_CREA_NONCE)) {
                                // The nonce comes from the xpayNonce parameter. If the query lacks
                                // it, the response carries a null nonce and still goes through the
                                // MAC check.
                                ApiCreaNonceResponse apiCreaNonceResponse = castToResponseNonce(parameters, apiBaseResponse);

                                // The callback receives exactly one call, either onSuccess with
                                // the parsed response or onError carrying MAC_ERROR and
                                // MAC_NOT_MATCH.
                                if (ApiRequestUtils.isMacValid(apiCreaNonceResponse)) {
                                    hostedPayments.creaNonceResponseApiResponseCallback.onSuccess(apiCreaNonceResponse);
                                } else {
                                    hostedPayments.creaNonceResponseApiResponseCallback.onError(new ApiErrorResponse(new Error("MAC_ERROR", MAC_NOT_MATCH)));
                                }
                            } else {
                                throw new RuntimeException(CALLBACK_ERROR);
                            }
                        } else if (primiPagamentiCaller != null) {
                            // Both first-payment caller values share the same query format; only
                            // the response type and the target callback differ.
                            if (primiPagamentiCaller.equals(ParcelUtils.PrimiPagamentiCaller.API_CREA_NONCE_PRIMO_PAGAMENTO_3DS)) {
                                ApiCreaNoncePrimoPagamento3DSResponse apiCreaNoncePrimoPagamento3DSResponse = castToResponseNoncePrimoPagamento3DS(parameters, apiBaseResponse);

                                if (ApiRequestUtils.isMacValid(apiCreaNoncePrimoPagamento3DSResponse)) {
                                    primiPagamentiRecurring.creaNoncePrimoPagamento3DSCallback.onSuccess(apiCreaNoncePrimoPagamento3DSResponse);
                                } else {
                                    primiPagamentiRecurring.creaNoncePrimoPagamento3DSCallback.onError(new ApiErrorResponse(new Error("MAC_ERROR", MAC_NOT_MATCH)));
                                }
                            } else if (primiPagamentiCaller.equals(ParcelUtils.PrimiPagamentiCaller.API_CREA_NONCE_VERIFICA_CARTA)) {
                                ApiCreaNonceVerificaCartaResponse apiCreaNonceVerificaCartaResponse = castToResponseNonceCarta(parameters, apiBaseResponse);

                                if (ApiRequestUtils.isMacValid(apiCreaNonceVerificaCartaResponse)) {
                                    primiPagamentiRecurring.creaNonceVerificaCartaResponseApiResponseCallback.onSuccess(apiCreaNonceVerificaCartaResponse);
                                } else {
                                    primiPagamentiRecurring.creaNonceVerificaCartaResponseApiResponseCallback.onError(new ApiErrorResponse(new Error("MAC_ERROR", MAC_NOT_MATCH)));
                                }

                            } else {
                                throw new RuntimeException(CALLBACK_ERROR);
                            }
                        } else if (ricorrenzeCaller != null) {
                            // The recurrence branch follows the same parse, MAC check and dispatch
                            // steps as the hosted-payment branch.
                            if (ricorrenzeCaller.equals(ParcelUtils.RicorrenzeCaller.API_CREA_NONCE_PAGA_RICO_3DS)) {
                                ApiCreaNoncePagamentoRicorrente3DSResponse creaNoncePagamentoRicorrente3DSResponse = castToResponseNoncePagaRico3DS(parameters, apiBaseResponse);

                                if (ApiRequestUtils.isMacValid(creaNoncePagamentoRicorrente3DSResponse)) {
                                    ricorrenze.creaNoncePagamentoRicorrente3DSCallback.onSuccess(creaNoncePagamentoRicorrente3DSResponse);
                                } else {
                                    ricorrenze.creaNoncePagamentoRicorrente3DSCallback.onError(new ApiErrorResponse(new Error("MAC_ERROR", MAC_NOT_MATCH)));
                                }
                            } else {
                                throw new RuntimeException(CALLBACK_ERROR);
                            }
                        } else {
                            // All three caller fields are null here, so there is no callback to
                            // report to. The exception also prevents activity.finish() from
                            // running.
                            throw new RuntimeException();
                        }

                    } else {

                        // Reads the codice and messaggio parameters into the error. The MAC check
                        // below then decides whether that error or a MAC_ERROR replacement is
                        // delivered.
                        ApiErrorResponse apiErrorResponse = castToResponseError(parameters, apiBaseResponse);

                        if (hpCaller != null) {
                            // On the error path the MAC check comes before the caller check, the
                            // reverse of the success path. An unknown caller value still throws
                            // CALLBACK_ERROR in both MAC outcomes.
                            if (ApiRequestUtils.isMacValid(apiErrorResponse)) {
                                if (hpCaller.equals(ParcelUtils.HPCaller.API_CREA_NONCE)) {
                                    hostedPayments.creaNonceResponseApiResponseCallback.onError(apiErrorResponse);
                                } else {
                                    throw new RuntimeException(CALLBACK_ERROR);
                                }
                            } else if (hpCaller.equals(ParcelUtils.HPCaller.API_CREA_NONCE)) {
                                hostedPayments.creaNonceResponseApiResponseCallback.onError(new ApiErrorResponse(new Error("MAC_ERROR", MAC_NOT_MATCH)));
                            } else {
                                throw new RuntimeException(CALLBACK_ERROR);
                            }
                        } else if (primiPagamentiCaller != null) {
                            // A valid MAC forwards the error parsed from the query. An invalid MAC
                            // replaces it with MAC_ERROR, so the query's own code and message are
                            // dropped.
                            if (ApiRequestUtils.isMacValid(apiErrorResponse)) {
                                if (primiPagamentiCaller.equals(ParcelUtils.PrimiPagamentiCaller.API_CREA_NONCE_PRIMO_PAGAMENTO_3DS)) {
                                    primiPagamentiRecurring.creaNoncePrimoPagamento3DSCallback.onError(apiErrorResponse);
                                } else if (primiPagamentiCaller.equals(ParcelUtils.PrimiPagamentiCaller.API_CREA_NONCE_VERIFICA_CARTA)) {
                                    primiPagamentiRecurring.creaNonceVerificaCartaResponseApiResponseCallback.onError(apiErrorResponse);
                                } else {
                                    throw new RuntimeException(CALLBACK_ERROR);
                                }
                            } else {
                                if (primiPagamentiCaller.equals(ParcelUtils.PrimiPagamentiCaller.API_CREA_NONCE_PRIMO_PAGAMENTO_3DS)) {
                                    primiPagamentiRecurring.creaNoncePrimoPagamento3DSCallback.onError(new ApiErrorResponse(new Error("MAC_ERROR", MAC_NOT_MATCH)));
                                } else if (primiPagamentiCaller.equals(ParcelUtils.PrimiPagamentiCaller.API_CREA_NONCE_VERIFICA_CARTA)) {
                                    primiPagamentiRecurring.creaNonceVerificaCartaResponseApiResponseCallback.onError(new ApiErrorResponse(new Error("MAC_ERROR", MAC_NOT_MATCH)));
                                } else {
                                    throw new RuntimeException(CALLBACK_ERROR);
                                }
                            }
                        } else if (ricorrenzeCaller != null) {
                            // The recurrence error path keeps the same order: MAC check first,
                            // then dispatch by caller value.
                            if (ApiRequestUtils.isMacValid(apiErrorResponse)) {
                                if (ricorrenzeCaller.equals(ParcelUtils.RicorrenzeCaller.API_CREA_NONCE_PAGA_RICO_3DS)) {
                                    ricorrenze.creaNoncePagamentoRicorrente3DSCallback.onError(apiErrorResponse);
                                } else {
                                    throw new RuntimeException(CALLBACK_ERROR);
                                }
                            } else {
                                if (ricorrenzeCaller.equals(ParcelUtils.RicorrenzeCaller.API_CREA_NONCE_PAGA_RICO_3DS)) {
                                    ricorrenze.creaNoncePagamentoRicorrente3DSCallback.onError(new ApiErrorResponse(new Error("MAC_ERROR", MAC_NOT_MATCH)));
                                } else {
                                    throw new RuntimeException(CALLBACK_ERROR);
                                }
                            }
                        } else {
                            throw new RuntimeException();
                        }

                    }

                } catch (MacException e) {
                    // Reached when a MacException is raised inside the try block. Its own message
                    // becomes the MAC_ERROR text in place of MAC_NOT_MATCH.
                    if (hpCaller != null) {
                        if (hpCaller.equals(ParcelUtils.HPCaller.API_CREA_NONCE)) {
                            hostedPayments.creaNonceResponseApiResponseCallback.onError(new ApiErrorResponse(new Error("MAC_ERROR", e.getMessage())));
                        } else {
                            throw new RuntimeException(CALLBACK_ERROR);
                        }
                    } else if (primiPagamentiCaller != null) {
                        if (primiPagamentiCaller.equals(ParcelUtils.PrimiPagamentiCaller.API_CREA_NONCE_PRIMO_PAGAMENTO_3DS)) {
                            primiPagamentiRecurring.creaNoncePrimoPagamento3DSCallback.onError(new ApiErrorResponse(new Error("MAC_ERROR", e.getMessage())));
                        } else if (primiPagamentiCaller.equals(ParcelUtils.PrimiPagamentiCaller.API_CREA_NONCE_VERIFICA_CARTA)) {
                            primiPagamentiRecurring.creaNonceVerificaCartaResponseApiResponseCallback.onError(new ApiErrorResponse(new Error("MAC_ERROR", e.getMessage())));
                        } else {
                            throw new RuntimeException(CALLBACK_ERROR);
                        }
                    } else if (ricorrenzeCaller != null) {
                        if (ricorrenzeCaller.equals(ParcelUtils.RicorrenzeCaller.API_CREA_NONCE_PAGA_RICO_3DS)) {
                            ricorrenze.creaNoncePagamentoRicorrente3DSCallback.onError(new ApiErrorResponse(new Error("MAC_ERROR", e.getMessage())));
                        } else {
                            throw new RuntimeException(CALLBACK_ERROR);
                        }
                    } else {
                        throw new RuntimeException();
                    }

                } catch (ResponseException e) {
                    // Reached when a ResponseException is raised inside the try block. Its
                    // getCode() and getMessage() are passed through unchanged as the error.
                    if (hpCaller != null) {
                        if (hpCaller.equals(ParcelUtils.HPCaller.API_CREA_NONCE)) {
                            hostedPayments.creaNonceResponseApiResponseCallback.onError(new ApiErrorResponse(new Error(e.getCode(), e.getMessage())));
                        } else {
                            throw new RuntimeException(CALLBACK_ERROR);
                        }
                    } else if (primiPagamentiCaller != null) {
                        if (primiPagamentiCaller.equals(ParcelUtils.PrimiPagamentiCaller.API_CREA_NONCE_PRIMO_PAGAMENTO_3DS)) {
                            primiPagamentiRecurring.creaNoncePrimoPagamento3DSCallback.onError(new ApiErrorResponse(new Error(e.getCode(), e.getMessage())));
                        } else if (primiPagamentiCaller.equals(ParcelUtils.PrimiPagamentiCaller.API_CREA_NONCE_VERIFICA_CARTA)) {
                            primiPagamentiRecurring.creaNonceVerificaCartaResponseApiResponseCallback.onError(new ApiErrorResponse(new Error(e.getCode(), e.getMessage())));
                        } else {
                            throw new RuntimeException(CALLBACK_ERROR);
                        }
                    } else if (ricorrenzeCaller != null) {
                        if (ricorrenzeCaller.equals(ParcelUtils.RicorrenzeCaller.API_CREA_NONCE_PAGA_RICO_3DS)) {
                            ricorrenze.creaNoncePagamentoRicorrente3DSCallback.onError(new ApiErrorResponse(new Error(e.getCode(), e.getMessage())));
                        } else {
                            throw new RuntimeException(CALLBACK_ERROR);
                        }
                    } else {
                        throw new RuntimeException();
                    }

                }


            } else {
                // Result-host address with a different path. Unlike the branches above, no
                // exception is thrown when every caller field is null, so the code falls straight
                // through to finish().
                if (hpCaller != null) {
                    if (hpCaller.equals(ParcelUtils.HPCaller.API_CREA_NONCE)) {
                        // The error code is ResponseCodes.SERVER_ERROR_INT turned into a string,
                        // paired with GENERIC_ERROR.
                        hostedPayments.creaNonceResponseApiResponseCallback.onError(new ApiErrorResponse(new Error(String.valueOf(ResponseCodes.SERVER_ERROR_INT), GENERIC_ERROR)));
                    } else {
                        throw new RuntimeException(CALLBACK_ERROR);
                    }
                } else if (primiPagamentiCaller != null) {
                    if (primiPagamentiCaller.equals(ParcelUtils.PrimiPagamentiCaller.API_CREA_NONCE_PRIMO_PAGAMENTO_3DS)) {
                        primiPagamentiRecurring.creaNoncePrimoPagamento3DSCallback.onError(new ApiErrorResponse(new Error(String.valueOf(ResponseCodes.SERVER_ERROR_INT), GENERIC_ERROR)));
                    } else if (primiPagamentiCaller.equals(ParcelUtils.PrimiPagamentiCaller.API_CREA_NONCE_VERIFICA_CARTA)) {
                        primiPagamentiRecurring.creaNonceVerificaCartaResponseApiResponseCallback.onError(new ApiErrorResponse(new Error(String.valueOf(ResponseCodes.SERVER_ERROR_INT), GENERIC_ERROR)));
                    } else {
                        throw new RuntimeException(CALLBACK_ERROR);
                    }
                } else if (ricorrenzeCaller != null) {
                    if (ricorrenzeCaller.equals(ParcelUtils.RicorrenzeCaller.API_CREA_NONCE_PAGA_RICO_3DS)) {
                        ricorrenze.creaNoncePagamentoRicorrente3DSCallback.onError(new ApiErrorResponse(new Error(String.valueOf(ResponseCodes.SERVER_ERROR_INT), GENERIC_ERROR)));
                    } else {
                        throw new RuntimeException(CALLBACK_ERROR);
                    }
                }
            }
            // Runs after every path that returns normally, including the MAC and exception
            // callbacks. A RuntimeException thrown above bypasses it and the activity stays open.
            activity.finish();
        }
    }

    /**
     * Builds the hosted-payment nonce response. It scans the query for xpayNonce and copies
     * result, operation id, timestamp and mac from the already parsed base response.
     */
    protected ApiCreaNonceResponse castToResponseNonce(String parameters, ApiBaseResponse apiBaseResponse) {

        String nonce = null;

        // An empty query gives one empty segment whose key "" matches nothing, so the nonce stays
        // null.
        String[] responseSplitted = parameters.split("&");

        for (int i = 0; i < responseSplitted.length; i++) {
            // A segment without '=' has length 1 and keeps a null value. For example "flag" sets
            // key "flag" and value null.
            String[] parameterSplitted = responseSplitted[i].split("=");
            String key = parameterSplitted[0];
            String value = null;
            if (parameterSplitted.length > 1) {
                if (parameterSplitted[1] != null) {
                    try {
                        // Percent-escapes are decoded as UTF-8. For example "ab%3D" becomes "ab=".
                        value = URLDecoder.decode(parameterSplitted[1], UTF_8);
                    } catch (UnsupportedEncodingException e) {
                        XPayLogger.logError(e.getMessage());
                    }
                }
            }
            // Matching is exact and case-sensitive. If the key repeats, the last occurrence wins
            // because each match overwrites the nonce.
            if (key.equals("xpayNonce")) {
                nonce = value;
            }
        }
        return new ApiCreaNonceResponse(apiBaseResponse.getResult(),
                apiBaseResponse.getOperationId(),
                apiBaseResponse.getTimeStamp(),
                nonce,
                apiBaseResponse.getMac());
    }

    /**
     * Same parsing as castToResponseNonce. It only produces the card-check response type used for
     * API_CREA_NONCE_VERIFICA_CARTA.
     */
    protected ApiCreaNonceVerificaCartaResponse castToResponseNonceCarta(String parameters, ApiBaseResponse apiBaseResponse) {

        String nonce = null;

        String[] responseSplitted = parameters.split("&");

        for (int i = 0; i < responseSplitted.length; i++) {
            String[] parameterSplitted = responseSplitted[i].split("=");
            String key = parameterSplitted[0];
            String value = null;
            if (parameterSplitted.length > 1) {
                if (parameterSplitted[1] != null) {
                    try {
                        value = URLDecoder.decode(parameterSplitted[1], UTF_8);
                    } catch (UnsupportedEncodingException e) {
                        XPayLogger.logError(e.getMessage());
                    }
                }
            }
            if (key.equals("xpayNonce")) {
                nonce = value;
            }
        }
        return new ApiCreaNonceVerificaCartaResponse(apiBaseResponse.getResult(),
                apiBaseResponse.getOperationId(),
                apiBaseResponse.getTimeStamp(),
                nonce,
                apiBaseResponse.getMac());
    }


    /**
     * Same parsing as castToResponseNonce. It produces the type passed to the recurrence 3DS
     * callback.
     */
    protected ApiCreaNoncePagamentoRicorrente3DSResponse castToResponseNoncePagaRico3DS(String parameters, ApiBaseResponse apiBaseResponse) {

        String nonce = null;

        String[] responseSplitted = parameters.split("&");

        for (int i = 0; i < responseSplitted.length; i++) {
            String[] parameterSplitted = responseSplitted[i].split("=");
            String key = parameterSplitted[0];
            String value = null;
            if (parameterSplitted.length > 1) {
                if (parameterSplitted[1] != null) {
                    try {
                        value = URLDecoder.decode(parameterSplitted[1], UTF_8);
                    } catch (UnsupportedEncodingException e) {
                        XPayLogger.logError(e.getMessage());
                    }
                }
            }
            if (key.equals("xpayNonce")) {
                nonce = value;
            }
        }

        return new ApiCreaNoncePagamentoRicorrente3DSResponse(apiBaseResponse.getResult(),
                apiBaseResponse.getOperationId(),
                apiBaseResponse.getTimeStamp(),
                nonce,
                apiBaseResponse.getMac());
    }

    /**
     * Same parsing as castToResponseNonce. It produces the type passed to the first-payment 3DS
     * callback.
     */
    protected ApiCreaNoncePrimoPagamento3DSResponse castToResponseNoncePrimoPagamento3DS(String parameters, ApiBaseResponse apiBaseResponse) {

        String nonce = null;

        String[] responseSplitted = parameters.split("&");

        for (int i = 0; i < responseSplitted.length; i++) {
            String[] parameterSplitted = responseSplitted[i].split("=");
            String key = parameterSplitted[0];
            String value = null;
            if (parameterSplitted.length > 1) {
                if (parameterSplitted[1] != null) {
                    try {
                        value = URLDecoder.decode(parameterSplitted[1], UTF_8);
                    } catch (UnsupportedEncodingException e) {
                        XPayLogger.logError(e.getMessage());
                    }
                }
            }
            if (key.equals("xpayNonce")) {
                nonce = value;
            }
        }

        return new ApiCreaNoncePrimoPagamento3DSResponse(apiBaseResponse.getResult(),
                apiBaseResponse.getOperationId(),
                apiBaseResponse.getTimeStamp(),
                nonce,
                apiBaseResponse.getMac());
    }

    /**
     * Collects messaggio and codice from the query into an Error and attaches the base fields.
     * Keys that are absent leave the code or message null.
     */
    protected ApiErrorResponse castToResponseError(String parameters, ApiBaseResponse apiBaseResponse) {

        String message = null;
        String code = null;

        String[] responseSplitted = parameters.split("&");

        for (int i = 0; i < responseSplitted.length; i++) {
            String[] parameterSplitted = responseSplitted[i].split("=");
            String key = parameterSplitted[0];
            String value = null;
            if (parameterSplitted.length > 1) {
                if (parameterSplitted[1] != null) {
                    try {
                        value = URLDecoder.decode(parameterSplitted[1], UTF_8);
                    } catch (UnsupportedEncodingException e) {
                        XPayLogger.logError(e.getMessage());
                    }
                }
            }

            // Only these two keys are read here. esito, idOperazione, timeStamp and mac come from
            // apiBaseResponse instead.
            if (key.equals("messaggio")) {
                message = value;
            } else if (key.equals("codice")) {
                code = value;
            }
        }

        // Unlike the nonce constructors, mac comes before the payload in this argument order, so
        // keep that order if the constructor changes.
        return new ApiErrorResponse(apiBaseResponse.getResult(),
                apiBaseResponse.getOperationId(),
                apiBaseResponse.getTimeStamp(),
                apiBaseResponse.getMac(),
                new Error(code, message));
    }

    /**
     * Parses the fields shared by every result. For example
     * "esito=OK&idOperazione=12&timeStamp=99&mac=ab%3D" gives result "OK", operation id "12",
     * timestamp "99" and mac "ab=".
     */
    protected ApiBaseResponse castToBaseResponse(String parameters) {
        String timeStamp = null;
        String result = null;
        String idOperation = null;
        String mac = null;

        // No null or empty-query guard here: the method relies on castXPayProtocol passing "" when
        // the URL has no query.
        String[] responseSplitted = parameters.split("&");

        for (int i = 0; i < responseSplitted.length; i++) {
            String[] parameterSplitted = responseSplitted[i].split("=");

            String key = parameterSplitted[0];
            String value = null;
            if (parameterSplitted.length > 1) {
                if (parameterSplitted[1] != null) {
                    try {
                        value = URLDecoder.decode(parameterSplitted[1], UTF_8);
                    } catch (UnsupportedEncodingException e) {
                        XPayLogger.logError(e.getMessage());
                    }
                }
            }

            // Unknown keys are ignored. A repeated key keeps its last value, and a key with no '='
            // stores null.
            if (key.equals("timeStamp")) {
                timeStamp = value;
            } else if (key.equals("esito")) {
                result = value;
            } else if (key.equals("idOperazione")) {
                idOperation = value;
            } else if (key.equals("mac")) {
                mac = value;
            }
        }
        // The constructor order is result, operation id, timestamp, mac, which differs from the
        // order the keys are tested in the loop.
        return new ApiBaseResponse(result, idOperation, timeStamp, mac);
    }
}
