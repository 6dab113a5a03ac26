package it.evroza.xpay.WebApi.Classes;

import android.content.Context;

import it.evroza.xpay.CallBacks.ApiResponseCallback;
import it.evroza.xpay.Models.WebApi.Requests.PagamentiSincroni.ApiPagaMOTORequest;
import it.evroza.xpay.Models.WebApi.Requests.PagamentiSincroni.ApiPagaMPIRequest;
import it.evroza.xpay.Models.WebApi.Requests.PagamentiSincroni.ApiPagaSSLRequest;
import it.evroza.xpay.Models.WebApi.Responses.PagamentiSincroni.ApiPagaMOTOResponse;
import it.evroza.xpay.Models.WebApi.Responses.PagamentiSincroni.ApiPagaMPIResponse;
import it.evroza.xpay.Models.WebApi.Responses.PagamentiSincroni.ApiPagaSSLResponse;
import it.evroza.xpay.WebApi.Annotations.URI;
import it.evroza.xpay.WebApi.Utils.ApiRequestUtils;
import it.evroza.xpay.WebApi.Utils.ApiUtils;

/**
 * The type Pagamenti sincroni.
 */
public final class PagamentiSincroni extends BaseManagement {

//SERVIZI PAGAMENTI SINCRONI

    /**
     * Instantiates a new Pagamenti sincroni.
     *
     * @param context the context
     */
    public PagamentiSincroni(Context context) {
        // Each service below resolves its endpoint from its own @URI annotation.
        super(context);
    }

    /**
     * Servizio per l'esecuzione di un pagamento MPI sincrono.
     *
     * @param apiPagaMPIRequest Request data
     * @param callback          la callback evocata in caso di risposta
     */
    @URI(uriName = "/paga/pagaMPI")
    public void pagaMPI(ApiPagaMPIRequest apiPagaMPIRequest, ApiResponseCallback<ApiPagaMPIResponse> callback) {
        // Must match the declared parameter types exactly for the reflection lookup.
        Class<?>[] paramClass = {ApiPagaMPIRequest.class, ApiResponseCallback.class};

        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, ApiUtils.getURIByAPI(getClass(), "pagaMPI", paramClass), apiPagaMPIRequest, callback, ApiPagaMPIResponse.class);
    }

    /**
     * Servizio per l'esecuzione di un pagamento SSL sincrono.
     *
     * @param apiPagaSSLRequest Request data
     * @param callback          la callback evocata in caso di risposta
     */
    @URI(uriName = "/paga/pagaSSL")
    public void pagaSSL(ApiPagaSSLRequest apiPagaSSLRequest, ApiResponseCallback<ApiPagaSSLResponse> callback) {
        // Must match the declared parameter types exactly for the reflection lookup.
        Class<?>[] paramClass = {ApiPagaSSLRequest.class, ApiResponseCallback.class};

        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, ApiUtils.getURIByAPI(getClass(), "pagaSSL", paramClass), apiPagaSSLRequest, callback, ApiPagaSSLResponse.class);
    }

    /**
     * Servizio per l'esecuzione di un pagamento MOTO sincrono.
     *
     * @param apiPagaMOTORequest Request data
     * @param callback           la callback evocata in caso di risposta
     */
    @URI(uriName = "/paga/pagaMOTO")
    public void pagaMOTO(ApiPagaMOTORequest apiPagaMOTORequest, ApiResponseCallback<ApiPagaMOTOResponse> callback) {
        // Must match the declared parameter types exactly for the reflection lookup.
        Class<?>[] paramClass = {ApiPagaMOTORequest.class, ApiResponseCallback.class};

        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, ApiUtils.getURIByAPI(getClass(), "pagaMOTO", paramClass), apiPagaMOTORequest, callback, ApiPagaMOTOResponse.class);
    }

}
