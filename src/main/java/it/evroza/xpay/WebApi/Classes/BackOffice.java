/*
 * Sends the back-office operations, one public method each, and all six follow one pattern. Each
 * method finds its endpoint path in its own @URI annotation through ApiUtils.getURIByAPI. It then
 * passes the Android context, the inherited timeout and selectedEnvironment, the request, the
 * typed callback and the response class to ApiRequestUtils.doRequest. Timeout and environment are
 * read at call time, so setTimeout and setEnvironment must come before a call to affect it. The
 * class holds no state of its own beyond what BaseManagement provides.
 */
package it.evroza.xpay.WebApi.Classes;

import android.content.Context;

import it.evroza.xpay.CallBacks.ApiResponseCallback;
import it.evroza.xpay.Models.WebApi.Requests.BackOffice.ApiContabilizzaRequest;
import it.evroza.xpay.Models.WebApi.Requests.BackOffice.ApiPayMailRequest;
import it.evroza.xpay.Models.WebApi.Requests.BackOffice.ApiReportOrdiniRequest;
import it.evroza.xpay.Models.WebApi.Requests.BackOffice.ApiReportPaymailRequest;
import it.evroza.xpay.Models.WebApi.Requests.BackOffice.ApiSituazioneOrdineRequest;
import it.evroza.xpay.Models.WebApi.Requests.BackOffice.ApiStornaRequest;
import it.evroza.xpay.Models.WebApi.Responses.BackOffice.ApiContabilizzaResponse;
import it.evroza.xpay.Models.WebApi.Responses.BackOffice.ApiPayMailResponse;
import it.evroza.xpay.Models.WebApi.Responses.BackOffice.ApiReportOrdiniResponse;
import it.evroza.xpay.Models.WebApi.Responses.BackOffice.ApiReportPaymailResponse;
import it.evroza.xpay.Models.WebApi.Responses.BackOffice.ApiSituazioneOrdineResponse;
import it.evroza.xpay.Models.WebApi.Responses.BackOffice.ApiStornaResponse;
import it.evroza.xpay.WebApi.Annotations.URI;
import it.evroza.xpay.WebApi.Utils.ApiRequestUtils;
import it.evroza.xpay.WebApi.Utils.ApiUtils;

/**
 * Declared final, so getClass() in each method is always BackOffice and the lookup always searches
 * this class.
 */
public final class BackOffice extends BaseManagement {

    public BackOffice(Context context) {
        super(context);
    }

    /**
     * getURIByAPI reads this path back at run time, so this annotation is the single place to
     * change the endpoint.
     */
    @URI(uriName = "/bo/contabilizza")
    public void contabilizza(ApiContabilizzaRequest apiContabilizzaRequest, ApiResponseCallback<ApiContabilizzaResponse> apiResponseCallback) {
        // Must list the exact parameter types so the method named below can be found; the raw
        // ApiResponseCallback.class stands for the generic callback, whose type argument is
        // erased.
        Class[] paramClass = new Class[]{ApiContabilizzaRequest.class, ApiResponseCallback.class};
        // ApiContabilizzaResponse.class is passed explicitly because the callback's generic type
        // is erased at run time and cannot supply the reply type.
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, ApiUtils.getURIByAPI(this.getClass(), "contabilizza", paramClass), apiContabilizzaRequest, apiResponseCallback, ApiContabilizzaResponse.class);
    }

    @URI(uriName = "/bo/storna")
    public void storna(ApiStornaRequest apiStornaRequest, ApiResponseCallback<ApiStornaResponse> apiResponseCallback) {
        // Same pattern: the name "storna" plus these types locate the method and its /bo/storna
        // path.
        Class[] paramClass = new Class[]{ApiStornaRequest.class, ApiResponseCallback.class};
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, ApiUtils.getURIByAPI(this.getClass(), "storna", paramClass), apiStornaRequest, apiResponseCallback, ApiStornaResponse.class);
    }

    @URI(uriName = "/bo/reportOrdini")
    public void reportOrdini(ApiReportOrdiniRequest apiReportOrdiniRequest, ApiResponseCallback<ApiReportOrdiniResponse> apiResponseCallback) {
        Class[] paramClass = new Class[]{ApiReportOrdiniRequest.class, ApiResponseCallback.class};
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, ApiUtils.getURIByAPI(this.getClass(), "reportOrdini", paramClass), apiReportOrdiniRequest, apiResponseCallback, ApiReportOrdiniResponse.class);
    }

    @URI(uriName = "/bo/situazioneOrdine")
    public void situazioneOrdine(ApiSituazioneOrdineRequest apiSituazioneOrdineRequest, ApiResponseCallback<ApiSituazioneOrdineResponse> apiResponseCallback) {
        Class[] paramClass = new Class[]{ApiSituazioneOrdineRequest.class, ApiResponseCallback.class};
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, ApiUtils.getURIByAPI(this.getClass(), "situazioneOrdine", paramClass), apiSituazioneOrdineRequest, apiResponseCallback, ApiSituazioneOrdineResponse.class);
    }

    @URI(uriName = "/bo/richiestaPayMail")
    public void richiestaPayMail(ApiPayMailRequest apiPayMailRequest, ApiResponseCallback<ApiPayMailResponse> apiResponseCallback) {
        Class[] paramClass = new Class[]{ApiPayMailRequest.class, ApiResponseCallback.class};
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, ApiUtils.getURIByAPI(this.getClass(), "richiestaPayMail", paramClass), apiPayMailRequest, apiResponseCallback, ApiPayMailResponse.class);
    }

    /**
     * The lookup string must stay reportPaymail, matching the Java method name exactly; the path's
     * ReportPayMail capitalization plays no part in the lookup.
     */
    @URI(uriName = "/bo/ReportPayMail")
    public void reportPaymail(ApiReportPaymailRequest apiReportPaymailRequest, ApiResponseCallback<ApiReportPaymailResponse> apiResponseCallback) {
        Class[] paramClass = new Class[]{ApiReportPaymailRequest.class, ApiResponseCallback.class};
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, ApiUtils.getURIByAPI(this.getClass(), "reportPaymail", paramClass), apiReportPaymailRequest, apiResponseCallback, ApiReportPaymailResponse.class);
    }
}
