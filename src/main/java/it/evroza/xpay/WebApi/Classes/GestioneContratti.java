package it.evroza.xpay.WebApi.Classes;

import android.content.Context;

import it.evroza.xpay.CallBacks.ApiResponseCallback;
import it.evroza.xpay.Models.WebApi.Requests.GestioneContratti.ApiAbilitaContrattoRequest;
import it.evroza.xpay.Models.WebApi.Requests.GestioneContratti.ApiCancellaContrattoRequest;
import it.evroza.xpay.Models.WebApi.Requests.GestioneContratti.ApiContrattoDaPOSFisicoRequest;
import it.evroza.xpay.Models.WebApi.Requests.GestioneContratti.ApiDettagliContrattoRequest;
import it.evroza.xpay.Models.WebApi.Requests.GestioneContratti.ApiDisabilitaContrattoRequest;
import it.evroza.xpay.Models.WebApi.Requests.GestioneContratti.ApiQueryContrattiRequest;
import it.evroza.xpay.Models.WebApi.Responses.GestioneContratti.ApiAbilitaContrattoResponse;
import it.evroza.xpay.Models.WebApi.Responses.GestioneContratti.ApiCancellaContrattoResponse;
import it.evroza.xpay.Models.WebApi.Responses.GestioneContratti.ApiContrattoDaPOSFisicoResponse;
import it.evroza.xpay.Models.WebApi.Responses.GestioneContratti.ApiDettagliContrattiResponse;
import it.evroza.xpay.Models.WebApi.Responses.GestioneContratti.ApiDisabilitaContrattoResponse;
import it.evroza.xpay.Models.WebApi.Responses.GestioneContratti.ApiQueryContrattiResponse;
import it.evroza.xpay.WebApi.Annotations.URI;
import it.evroza.xpay.WebApi.Utils.ApiRequestUtils;
import it.evroza.xpay.WebApi.Utils.ApiUtils;

/**
 * The type Gestione contratti.
 */
public final class GestioneContratti extends BaseManagement {

    //SERVIZI CONTRATTI

    /**
     * Instantiates a new Gestione contratti.
     *
     * @param context the context
     */
    public GestioneContratti(Context context) {
        // Every service below resolves its path from the @URI annotation on the calling method
        // through reflection.
        super(context);
    }

    /**
     * Creazione di un nuovo contratto da POS Fisico
     *
     * @param apiContrattoDaPOSFisicoRequest Request data
     * @param callback                       la callback evocata in caso di risposta
     */
    @URI(uriName = "/contratti/creazioneDaPosFisico")
    public void creaContrattoDaPOSFisico(ApiContrattoDaPOSFisicoRequest apiContrattoDaPOSFisicoRequest, ApiResponseCallback<ApiContrattoDaPOSFisicoResponse> callback) {
        // Parameter types must equal the declared signature, using the raw ApiResponseCallback
        // class.
        Class<?>[] paramClass = {ApiContrattoDaPOSFisicoRequest.class, ApiResponseCallback.class};

        // Timeout and environment come from the inherited state at call time, so set them before
        // calling.
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, ApiUtils.getURIByAPI(getClass(), "creaContrattoDaPOSFisico", paramClass), apiContrattoDaPOSFisicoRequest, callback, ApiContrattoDaPOSFisicoResponse.class);
    }

    /**
     * Cancellazione di un contratto esistente
     *
     * @param apiCancellaContrattoRequest Request data
     * @param callback                    la callback evocata in caso di risposta
     */
    @URI(uriName = "/contratti/cancellaContratto")
    public void cancellaContratto(ApiCancellaContrattoRequest apiCancellaContrattoRequest, ApiResponseCallback<ApiCancellaContrattoResponse> callback) {
        // Same reflection lookup: name string and paramClass must match this method.
        Class<?>[] paramClass = {ApiCancellaContrattoRequest.class, ApiResponseCallback.class};

        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, ApiUtils.getURIByAPI(getClass(), "cancellaContratto", paramClass), apiCancellaContrattoRequest, callback, ApiCancellaContrattoResponse.class);
    }

    /**
     * Abilitazione di un contratto esistente
     *
     * @param apiAbilitaContrattoRequest Request data
     * @param callback                   la callback evocata in caso di risposta
     */
    @URI(uriName = "/contratti/abilitaContratto")
    public void abilitaContratto(ApiAbilitaContrattoRequest apiAbilitaContrattoRequest, ApiResponseCallback<ApiAbilitaContrattoResponse> callback) {
        // Same reflection lookup: name string and paramClass must match this method.
        Class<?>[] paramClass = {ApiAbilitaContrattoRequest.class, ApiResponseCallback.class};

        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, ApiUtils.getURIByAPI(getClass(), "abilitaContratto", paramClass), apiAbilitaContrattoRequest, callback, ApiAbilitaContrattoResponse.class);
    }

    /**
     * Disabilitazione di un contratto esistente
     *
     * @param apiDisabilitaContrattoRequest Request data
     * @param callback                      la callback evocata in caso di risposta
     */
    @URI(uriName = "/contratti/disabilitaContratto")
    public void disabilitaContratto(ApiDisabilitaContrattoRequest apiDisabilitaContrattoRequest, ApiResponseCallback<ApiDisabilitaContrattoResponse> callback) {
        // Same reflection lookup: name string and paramClass must match this method.
        Class<?>[] paramClass = {ApiDisabilitaContrattoRequest.class, ApiResponseCallback.class};

        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, ApiUtils.getURIByAPI(getClass(), "disabilitaContratto", paramClass), apiDisabilitaContrattoRequest, callback, ApiDisabilitaContrattoResponse.class);
    }

    /**
     * Interrogazione su specifici campi di contratti
     *
     * @param apiQueryContrattiRequest Request data
     * @param callback                 la callback evocata in caso di risposta
     */
    @URI(uriName = "/contratti/queryContratti")
    public void queryContratti(ApiQueryContrattiRequest apiQueryContrattiRequest, ApiResponseCallback<ApiQueryContrattiResponse> callback) {
        // Same reflection lookup: name string and paramClass must match this method.
        Class<?>[] paramClass = {ApiQueryContrattiRequest.class, ApiResponseCallback.class};

        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, ApiUtils.getURIByAPI(getClass(), "queryContratti", paramClass), apiQueryContrattiRequest, callback, ApiQueryContrattiResponse.class);
    }

    /**
     * Interrogazione contratti con dettaglio
     *
     * @param apiDettagliContrattoRequest Request data
     * @param callback                    la callback evocata in caso di risposta
     */
    @URI(uriName = "/contratti/dettagliContratto")
    public void dettagliContratto(ApiDettagliContrattoRequest apiDettagliContrattoRequest, ApiResponseCallback<ApiDettagliContrattiResponse> callback) {
        // The response type is ApiDettagliContrattiResponse (plural), unlike the request class
        // name.
        Class<?>[] paramClass = {ApiDettagliContrattoRequest.class, ApiResponseCallback.class};

        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, ApiUtils.getURIByAPI(getClass(), "dettagliContratto", paramClass), apiDettagliContrattoRequest, callback, ApiDettagliContrattiResponse.class);
    }
}
