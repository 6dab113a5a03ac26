/*
 * Sends the security-check operations: seven methods over two groups of paths, /blacklist and
 * /cfpan. Each method resolves its endpoint path through ApiUtils.getURIByAPI, which receives this
 * class, the method's name as a string and its parameter types, and reads the @URI annotation
 * above that method. The method then gives ApiRequestUtils.doRequest the context, the timeout and
 * selectedEnvironment read from BaseManagement at call time, together with the request, the
 * callback and the response class. Changing the environment or timeout between calls affects only
 * later calls.
 */
package it.evroza.xpay.WebApi.Classes;

import android.content.Context;

import it.evroza.xpay.CallBacks.ApiResponseCallback;
import it.evroza.xpay.Models.WebApi.Requests.ControlliSicurezza.ApiAggiungiBlackListRequest;
import it.evroza.xpay.Models.WebApi.Requests.ControlliSicurezza.ApiControllaBlackListRequest;
import it.evroza.xpay.Models.WebApi.Requests.ControlliSicurezza.ApiControllaEsistenzaCFPanRequest;
import it.evroza.xpay.Models.WebApi.Requests.ControlliSicurezza.ApiReportAssociazioniCFPanRequest;
import it.evroza.xpay.Models.WebApi.Requests.ControlliSicurezza.ApiReportBlackListRequest;
import it.evroza.xpay.Models.WebApi.Requests.ControlliSicurezza.ApiRimuoviBlackListRequest;
import it.evroza.xpay.Models.WebApi.Requests.ControlliSicurezza.ApiRimuoviCFPanRequest;
import it.evroza.xpay.Models.WebApi.Responses.ControlliSicurezza.ApiAggiungiBlackListResponse;
import it.evroza.xpay.Models.WebApi.Responses.ControlliSicurezza.ApiControllaBlackListResponse;
import it.evroza.xpay.Models.WebApi.Responses.ControlliSicurezza.ApiControllaEsistenzaCFPanResponse;
import it.evroza.xpay.Models.WebApi.Responses.ControlliSicurezza.ApiReportAssociazioniCFPanResponse;
import it.evroza.xpay.Models.WebApi.Responses.ControlliSicurezza.ApiReportBlackListResponse;
import it.evroza.xpay.Models.WebApi.Responses.ControlliSicurezza.ApiRimuoviBlackListResponse;
import it.evroza.xpay.Models.WebApi.Responses.ControlliSicurezza.ApiRimuoviCFPanResponse;
import it.evroza.xpay.WebApi.Annotations.URI;
import it.evroza.xpay.WebApi.Utils.ApiRequestUtils;
import it.evroza.xpay.WebApi.Utils.ApiUtils;

/**
 * Declared final, so this.getClass() always returns ControlliSicurezza and the reflective lookup
 * never lands in a subclass.
 */
public final class ControlliSicurezza extends BaseManagement {

    public ControlliSicurezza(Context context) {
        super(context);
    }

    /**
     * Example: aggiungiBlackList looks up the method of that name with parameters
     * (ApiAggiungiBlackListRequest, ApiResponseCallback) and obtains /blacklist/aggiungi from this
     * annotation.
     */
    @URI(uriName = "/blacklist/aggiungi")
    public void aggiungiBlackList(ApiAggiungiBlackListRequest apiAggiungiBlackListRequest, ApiResponseCallback<ApiAggiungiBlackListResponse> apiResponseCallback) {
        // The array and the name string must match the signature exactly; adding, removing or
        // retyping a parameter without updating both breaks the lookup.
        Class[] paramClass = new Class[]{ApiAggiungiBlackListRequest.class, ApiResponseCallback.class};
        // The response class is passed separately because the callback's type argument is erased
        // and the reply type cannot be read from it.
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, ApiUtils.getURIByAPI(this.getClass(), "aggiungiBlackList", paramClass), apiAggiungiBlackListRequest, apiResponseCallback, ApiAggiungiBlackListResponse.class);
    }

    @URI(uriName = "/blacklist/rimuovi")
    public void rimuoviBlackList(ApiRimuoviBlackListRequest apiRimuoviBlackListRequest, ApiResponseCallback<ApiRimuoviBlackListResponse> apiResponseCallback) {
        Class[] paramClass = new Class[]{ApiRimuoviBlackListRequest.class, ApiResponseCallback.class};
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, ApiUtils.getURIByAPI(this.getClass(), "rimuoviBlackList", paramClass), apiRimuoviBlackListRequest, apiResponseCallback, ApiRimuoviBlackListResponse.class);
    }

    /**
     * Same pattern for the check call; the path ends in controlla.
     */
    @URI(uriName = "/blacklist/controlla")
    public void controllaBlackList(ApiControllaBlackListRequest apiControllaBlackListRequest, ApiResponseCallback<ApiControllaBlackListResponse> apiResponseCallback) {
        Class[] paramClass = new Class[]{ApiControllaBlackListRequest.class, ApiResponseCallback.class};
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, ApiUtils.getURIByAPI(this.getClass(), "controllaBlackList", paramClass), apiControllaBlackListRequest, apiResponseCallback, ApiControllaBlackListResponse.class);
    }

    /**
     * The path segment reportBlackList repeats the method name, but the lookup still goes by the
     * string argument, not the path.
     */
    @URI(uriName = "/blacklist/reportBlackList")
    public void reportBlackList(ApiReportBlackListRequest apiReportBlackListRequest, ApiResponseCallback<ApiReportBlackListResponse> apiResponseCallback) {
        Class[] paramClass = new Class[]{ApiReportBlackListRequest.class, ApiResponseCallback.class};
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, ApiUtils.getURIByAPI(this.getClass(), "reportBlackList", paramClass), apiReportBlackListRequest, apiResponseCallback, ApiReportBlackListResponse.class);
    }

    /**
     * First of the /cfpan calls; the lookup string controllaEsistenzaCFPan must keep the capital
     * CFP exactly as in the method name.
     */
    @URI(uriName = "/cfpan/controllaEsistenza")
    public void controllaEsistenzaCFPan(ApiControllaEsistenzaCFPanRequest apiControllaEsistenzaCFPanRequest, ApiResponseCallback<ApiControllaEsistenzaCFPanResponse> apiResponseCallback) {
        Class[] paramClass = new Class[]{ApiControllaEsistenzaCFPanRequest.class, ApiResponseCallback.class};
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, ApiUtils.getURIByAPI(this.getClass(), "controllaEsistenzaCFPan", paramClass), apiControllaEsistenzaCFPanRequest, apiResponseCallback, ApiControllaEsistenzaCFPanResponse.class);
    }

    /**
     * The path /cfpan/rimuovi mirrors /blacklist/rimuovi; each is found through its own method, so
     * the shared last segment causes no clash.
     */
    @URI(uriName = "/cfpan/rimuovi")
    public void rimuoviCFPan(ApiRimuoviCFPanRequest apiRimuoviCFPanRequest, ApiResponseCallback<ApiRimuoviCFPanResponse> apiResponseCallback) {
        Class[] paramClass = new Class[]{ApiRimuoviCFPanRequest.class, ApiResponseCallback.class};
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, ApiUtils.getURIByAPI(this.getClass(), "rimuoviCFPan", paramClass), apiRimuoviCFPanRequest, apiResponseCallback, ApiRimuoviCFPanResponse.class);
    }

    /**
     * The method name reportAssociazioniCFPan and the path segment reportAssociazioni differ, so
     * only the full method name works as the lookup key.
     */
    @URI(uriName = "/cfpan/reportAssociazioni")
    public void reportAssociazioniCFPan(ApiReportAssociazioniCFPanRequest apiReportAssociazioniCFPanRequest, ApiResponseCallback<ApiReportAssociazioniCFPanResponse> apiResponseCallback) {
        Class[] paramClass = new Class[]{ApiReportAssociazioniCFPanRequest.class, ApiResponseCallback.class};
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, ApiUtils.getURIByAPI(this.getClass(), "reportAssociazioniCFPan", paramClass), apiReportAssociazioniCFPanRequest, apiResponseCallback, ApiReportAssociazioniCFPanResponse.class);
    }
}
