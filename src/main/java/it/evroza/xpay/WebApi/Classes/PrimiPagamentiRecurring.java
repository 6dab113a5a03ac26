package it.evroza.xpay.WebApi.Classes;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import it.evroza.xpay.CallBacks.ApiResponseCallback;
import it.evroza.xpay.Models.WebApi.Requests.PrimiPagamentiRecurring.ApiCreaNoncePrimoPagamento3DSRequest;
import it.evroza.xpay.Models.WebApi.Requests.PrimiPagamentiRecurring.ApiCreaNonceVerificaCartaRequest;
import it.evroza.xpay.Models.WebApi.Requests.PrimiPagamentiRecurring.ApiPrimoPagamento3DSRequest;
import it.evroza.xpay.Models.WebApi.Requests.PrimiPagamentiRecurring.ApiPrimoPagamentoMOTORequest;
import it.evroza.xpay.Models.WebApi.Requests.PrimiPagamentiRecurring.ApiPrimoPagamentoSSLRequest;
import it.evroza.xpay.Models.WebApi.Requests.PrimiPagamentiRecurring.ApiVerificaCarta3DSRequest;
import it.evroza.xpay.Models.WebApi.Requests.PrimiPagamentiRecurring.ApiVerificaCartaSSLRequest;
import it.evroza.xpay.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiCreaNoncePrimoPagamento3DSResponse;
import it.evroza.xpay.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiCreaNonceVerificaCartaResponse;
import it.evroza.xpay.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiPrimoPagamento3DSResponse;
import it.evroza.xpay.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiPrimoPagamentoMOTOResponse;
import it.evroza.xpay.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiPrimoPagamentoSSLResponse;
import it.evroza.xpay.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiVerificaCarta3DSResponse;
import it.evroza.xpay.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiVerificaCartaSSLResponse;
import it.evroza.xpay.WebApi.Annotations.URI;
import it.evroza.xpay.WebApi.Utils.ApiRequestUtils;
import it.evroza.xpay.WebApi.Utils.ApiUtils;

/**
 * Entry point for the first-payment and card-check calls of recurring payments. Each method sends
 * one request through ApiRequestUtils, using the context, timeout and environment held by
 * BaseManagement.
 */
public final class PrimiPagamentiRecurring extends BaseManagement implements Parcelable {

    /**
     * Holds the most recently built instance, from either constructor, or the one whose
     * creaNonce... method was called last. CREATOR hands back this object instead of reading
     * anything from the parcel.
     */
    public static PrimiPagamentiRecurring primiPagamentiRecurring;

    /**
     * Set by creaNoncePrimoPagamento3DS before its request goes out, so other code can reach the
     * caller's callback after the call returns. It stays null until that method runs and is
     * replaced on each call.
     */
    public ApiResponseCallback<ApiCreaNoncePrimoPagamento3DSResponse> creaNoncePrimoPagamento3DSCallback = null;
    /**
     * Set by creaNonceVerificaCarta in the same way. A second nonce request replaces the callback
     * stored by the first.
     */
    public ApiResponseCallback<ApiCreaNonceVerificaCartaResponse> creaNonceVerificaCartaResponseApiResponseCallback = null;

    public PrimiPagamentiRecurring(Context context) {
        super(context);

        // Registers this object as the shared instance that CREATOR returns.
        primiPagamentiRecurring = this;
    }

    /**
     * Only the base state is read back from the parcel. The shared instance is then set to this
     * object.
     */
    protected PrimiPagamentiRecurring(Parcel in) {
        super(in);

        primiPagamentiRecurring = this;
    }

    public static final Creator<PrimiPagamentiRecurring> CREATOR = new Creator<PrimiPagamentiRecurring>() {
        @Override
        public PrimiPagamentiRecurring createFromParcel(Parcel in) {
            // The parcel is not read. The result is whichever instance was built or asked for a
            // nonce last, or null if none has been built in this process.
            return primiPagamentiRecurring;
        }

        @Override
        public PrimiPagamentiRecurring[] newArray(int size) {
            return new PrimiPagamentiRecurring[size];
        }
    };

    /**
     * Questa funzione e' finalizzata ad effettuare una transazione riservata al primo pagamento a valere su una carta di credito con memorizzazione.
     * Utilizzando i parametri forniti dal client quali i dati della carta ed il tipo di transazione, tale operazione si preoccupa di creare ed effettuare una nuova Richiesta di Pagamento.
     * La funzione restituisce a video l'url dello script ASP a cui reindirizzare l'utente per l'inserimento dei dati della carta di credito.
     *
     * @param requestModel
     * @param apiResponseCallback
     * */
    @URI(uriName = "/recurring/verificaCartaSSL")
    public void verificaCartaSSL(ApiVerificaCartaSSLRequest requestModel, ApiResponseCallback<ApiVerificaCartaSSLResponse> apiResponseCallback) {

        // The parameter types must match this method's signature exactly. ApiUtils.getURIByAPI
        // uses the name plus these types to find the method and read its @URI path, so changing
        // the signature means changing this array too.
        Class[] requestClass = new Class[2];

        requestClass[0] = ApiVerificaCartaSSLRequest.class;
        requestClass[1] = ApiResponseCallback.class;

        // The response is turned into ApiVerificaCartaSSLResponse and delivered through the
        // callback. The call does not return a result.
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, ApiUtils.getURIByAPI(getClass(), "verificaCartaSSL", requestClass), requestModel, apiResponseCallback, ApiVerificaCartaSSLResponse.class);
    }

    /**
     * Questa funzione e' finalizzata ad effettuare una transazione riservata al primo pagamento a valere su una carta di credito con memorizzazione.
     * Utilizzando i parametri forniti dal client quali i dati della carta ed il tipo di transazione, tale operazione si preoccupa di creare ed effettuare una nuova Richiesta di Pagamento.
     * La funzione restituisce a video l'url dello script ASP a cui reindirizzare l'utente per l'inserimento dei dati della carta di credito.
     *
     * @param apiPrimoPagamentoSSLRequest
     * @param apiPrimoPagamentoSSLResponseApiResponseCallback
     */

    @URI(uriName = "/recurring/primoPagamentoSSL")
    public void primoPagamentoSSL(ApiPrimoPagamentoSSLRequest apiPrimoPagamentoSSLRequest, ApiResponseCallback<ApiPrimoPagamentoSSLResponse> apiPrimoPagamentoSSLResponseApiResponseCallback) {

        // Same lookup pattern as verificaCartaSSL. The method name string and the class array must
        // both stay in step with the signature.
        Class[] requestClass = new Class[2];

        requestClass[0] = ApiPrimoPagamentoSSLRequest.class;
        requestClass[1] = ApiResponseCallback.class;

        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, ApiUtils.getURIByAPI(getClass(), "primoPagamentoSSL", requestClass), apiPrimoPagamentoSSLRequest, apiPrimoPagamentoSSLResponseApiResponseCallback, ApiPrimoPagamentoSSLResponse.class);
    }

    /**
     * Questa funzione e' finalizzata ad effettuare una transazione riservata al primo pagamento a valere su una carta di credito con memorizzazione.
     * Utilizzando i parametri forniti dal client quali i dati della carta ed il tipo di transazione, tale operazione si preoccupa di creare ed effettuare una nuova Richiesta di Pagamento.
     * La funzione restituisce tale richiesta appena eseguita (e se andata a buon fine quindi autorizzata)
     *
     * @param apiPrimoPagamentoMOTORequest
     * @param apiPrimoPagamentoMOTOResponseApiResponseCallback
     */

    @URI(uriName = "/recurring/primoPagamentoMOTO")
    public void primoPagamentoMOTO(ApiPrimoPagamentoMOTORequest apiPrimoPagamentoMOTORequest, ApiResponseCallback<ApiPrimoPagamentoMOTOResponse> apiPrimoPagamentoMOTOResponseApiResponseCallback) {

        // The method name and parameter types below have to match this method, or the @URI lookup
        // will not find it.
        Class[] requestClass = new Class[2];

        requestClass[0] = ApiPrimoPagamentoMOTORequest.class;
        requestClass[1] = ApiResponseCallback.class;

        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, ApiUtils.getURIByAPI(getClass(), "primoPagamentoMOTO", requestClass), apiPrimoPagamentoMOTORequest, apiPrimoPagamentoMOTOResponseApiResponseCallback, ApiPrimoPagamentoMOTOResponse.class);
    }

    /**
     * Questa funzione riceve il nonce per la transazione e procede nel continuare il pagamento tramite il protocollo 3DS
     *
     * @param apiVerificaCarta3DSRequest
     * @param apiVerificaCarta3DSResponseApiResponseCallback
     */

    @URI(uriName = "/recurring/verificaCarta3DS")
    public void verificaCarta3DS(ApiVerificaCarta3DSRequest apiVerificaCarta3DSRequest, ApiResponseCallback<ApiVerificaCarta3DSResponse> apiVerificaCarta3DSResponseApiResponseCallback) {

        // The name string and types locate this method so that its @URI path can be read.
        Class[] requestClass = new Class[2];

        requestClass[0] = ApiVerificaCarta3DSRequest.class;
        requestClass[1] = ApiResponseCallback.class;

        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, ApiUtils.getURIByAPI(getClass(), "verificaCarta3DS", requestClass), apiVerificaCarta3DSRequest, apiVerificaCarta3DSResponseApiResponseCallback, ApiVerificaCarta3DSResponse.class);
    }

    /**
     * Questa funzione e' finalizzata ad effettuare una transazione riservata al primo pagamento a valere su una carta di credito con memorizzazione.
     * Utilizzando i parametri forniti dal client quali i dati della carta ed il tipo di transazione, tale operazione si preoccupa di creare ed effettuare una nuova Richiesta di Pagamento.
     * La funzione restituisce a video l'url dello script ASP a cui reindirizzare l'utente per l'inserimento dei dati della carta di credito.
     *
     * @param apiPrimoPagamento3DSRequest
     * @param apiPrimoPagamento3DSResponseApiResponseCallback
     */

    @URI(uriName = "/recurring/primoPagamento3DS")
    public void primoPagamento3DS(ApiPrimoPagamento3DSRequest apiPrimoPagamento3DSRequest, ApiResponseCallback<ApiPrimoPagamento3DSResponse> apiPrimoPagamento3DSResponseApiResponseCallback) {

        // The name string and types locate this method so that its @URI path can be read.
        Class[] requestClass = new Class[2];

        requestClass[0] = ApiPrimoPagamento3DSRequest.class;
        requestClass[1] = ApiResponseCallback.class;

        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, ApiUtils.getURIByAPI(getClass(), "primoPagamento3DS", requestClass), apiPrimoPagamento3DSRequest, apiPrimoPagamento3DSResponseApiResponseCallback, ApiPrimoPagamento3DSResponse.class);
    }

    /**
     * Questa funzione e' finalizzata a creare il nonce per il pagamento 3ds che poi verrà associato ad una chiamata per la creazione di un pagamento a tutti gli effetti, al termine di questo passaggio, il nonce viene consumato e non può più essere utilizzato
     *
     * @param apiCreaNoncePrimoPagamento3DSRequest
     * @param apiCreaNoncePrimoPagamento3DSResponseApiResponseCallback
     */

    @URI(uriName = "/recurring/creaNoncePrimo3DS")
    public void creaNoncePrimoPagamento3DS(ApiCreaNoncePrimoPagamento3DSRequest apiCreaNoncePrimoPagamento3DSRequest, ApiResponseCallback<ApiCreaNoncePrimoPagamento3DSResponse> apiCreaNoncePrimoPagamento3DSResponseApiResponseCallback) {

        // The callback is stored before the request starts, so the field is already set when the
        // response comes back.
        creaNoncePrimoPagamento3DSCallback = apiCreaNoncePrimoPagamento3DSResponseApiResponseCallback;
        primiPagamentiRecurring = this;

        Class[] requestClass = new Class[2];

        requestClass[0] = ApiCreaNoncePrimoPagamento3DSRequest.class;
        requestClass[1] = ApiResponseCallback.class;

        // The method name passed here is "creaNoncePrimoPagamento3DS", not the path segment
        // "creaNoncePrimo3DS". The lookup goes by the Java method name.
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, ApiUtils.getURIByAPI(getClass(), "creaNoncePrimoPagamento3DS", requestClass), apiCreaNoncePrimoPagamento3DSRequest, apiCreaNoncePrimoPagamento3DSResponseApiResponseCallback, ApiCreaNoncePrimoPagamento3DSResponse.class);
    }

    /**
     * Questa funzione e' finalizzata a creare il nonce per il pagamento 3ds che poi verrà associato ad una chiamata per la creazione di un pagamento a tutti gli effetti, al termine di questo passaggio, il nonce viene consumato e non può più essere utilizzato
     *
     * @param apiCreaNonceVerificaCartaRequest
     * @param apiCreaNonceVerificaCartaResponseApiResponseCallback
     */

    @URI(uriName = "/recurring/creaNonceVerificaCarta")
    public void creaNonceVerificaCarta(ApiCreaNonceVerificaCartaRequest apiCreaNonceVerificaCartaRequest, ApiResponseCallback<ApiCreaNonceVerificaCartaResponse> apiCreaNonceVerificaCartaResponseApiResponseCallback) {

        // The callback is stored before the request starts, so the field is already set when the
        // response comes back.
        creaNonceVerificaCartaResponseApiResponseCallback = apiCreaNonceVerificaCartaResponseApiResponseCallback;
        primiPagamentiRecurring = this;

        Class[] requestClass = new Class[2];

        requestClass[0] = ApiCreaNonceVerificaCartaRequest.class;
        requestClass[1] = ApiResponseCallback.class;

        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, ApiUtils.getURIByAPI(getClass(), "creaNonceVerificaCarta", requestClass), apiCreaNonceVerificaCartaRequest, apiCreaNonceVerificaCartaResponseApiResponseCallback, ApiCreaNonceVerificaCartaResponse.class);
    }


    @Override
    public int describeContents() {
        // No file descriptors are included, so no special content flags are needed.
        return 0;
    }

    /**
     * Nothing is written to the parcel. Unparceling relies on the static instance returned by
     * CREATOR.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }
}
