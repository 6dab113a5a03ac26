package it.evroza.xpay.WebApi.Classes;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import it.evroza.xpay.CallBacks.ApiResponseCallback;
import it.evroza.xpay.Models.WebApi.Requests.Ricorrenze.ApiCreaNoncePagamentoRicorrente3DSRequest;
import it.evroza.xpay.Models.WebApi.Requests.Ricorrenze.ApiPagamentoNoShowRequest;
import it.evroza.xpay.Models.WebApi.Requests.Ricorrenze.ApiPagamentoRicorrente3DSRequest;
import it.evroza.xpay.Models.WebApi.Requests.Ricorrenze.ApiPagamentoRicorrenteMOTORequest;
import it.evroza.xpay.Models.WebApi.Requests.Ricorrenze.ApiPagamentoRicorrenteRequest;
import it.evroza.xpay.Models.WebApi.Responses.Ricorrenze.ApiCreaNoncePagamentoRicorrente3DSResponse;
import it.evroza.xpay.Models.WebApi.Responses.Ricorrenze.ApiPagamentoNoShowResponse;
import it.evroza.xpay.Models.WebApi.Responses.Ricorrenze.ApiPagamentoRicorrente3DSResponse;
import it.evroza.xpay.Models.WebApi.Responses.Ricorrenze.ApiPagamentoRicorrenteMOTOResponse;
import it.evroza.xpay.Models.WebApi.Responses.Ricorrenze.ApiPagamentoRicorrenteResponse;
import it.evroza.xpay.WebApi.Annotations.URI;
import it.evroza.xpay.WebApi.Utils.ApiRequestUtils;
import it.evroza.xpay.WebApi.Utils.ApiUtils;

/**
 * Entry point for recurring, MOTO, 3DS and no-show payments on a stored card. Each call is one
 * request through ApiRequestUtils.
 */
public final class Ricorrenze extends BaseManagement implements Parcelable {

    /**
     * The last instance built by either constructor or asked for a 3DS nonce. CREATOR returns it
     * instead of rebuilding from the parcel.
     */
    public static Ricorrenze ricorrenze;

    /**
     * Set by creaNoncePagamentoRicorrente3DS before its request is sent. It is null until then and
     * is replaced by each later call.
     */
    public ApiResponseCallback<ApiCreaNoncePagamentoRicorrente3DSResponse> creaNoncePagamentoRicorrente3DSCallback = null;

    public Ricorrenze(Context context) {
        super(context);

        ricorrenze = this;
    }

    protected Ricorrenze(Parcel in) {
        super(in);

        ricorrenze = this;
    }

    public static final Creator<Ricorrenze> CREATOR = new Creator<Ricorrenze>() {
        @Override
        public Ricorrenze createFromParcel(Parcel in) {
            // The parcel is not read. The result is null if no Ricorrenze has been built yet.
            return ricorrenze;
        }

        @Override
        public Ricorrenze[] newArray(int size) {
            return new Ricorrenze[size];
        }
    };

    /**
     * Questa funzione è finalizzata ad effettuare un pagamento ricorrente a valere su una carte di credito con memorizzazione,
     * Utilizzando i parametri forniti dal client quali i dati della carta ed il tipo di transazione, tale operazione si preoccupa di criare ed effettuare una nuova Richiesta di Pagamento.
     * La funzione restituisce tale richiesta appena eseguita.
     *
     * @param apiPagamentoRicorrenteRequest
     * @param apiPagamentoRicorrenteResponseApiResponseCallback
     */

    @URI(uriName = "/recurring/pagamentoRicorrente")
    public void pagamentoRicorrente(ApiPagamentoRicorrenteRequest apiPagamentoRicorrenteRequest, ApiResponseCallback<ApiPagamentoRicorrenteResponse> apiPagamentoRicorrenteResponseApiResponseCallback) {

        // These types must match the method signature, because getURIByAPI uses the name and types
        // to find the @URI path.
        Class[] requestClass = new Class[2];

        requestClass[0] = ApiPagamentoRicorrenteRequest.class;
        requestClass[1] = ApiResponseCallback.class;

        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, ApiUtils.getURIByAPI(getClass(), "pagamentoRicorrente", requestClass), apiPagamentoRicorrenteRequest, apiPagamentoRicorrenteResponseApiResponseCallback, ApiPagamentoRicorrenteResponse.class);
    }

    /**
     * Questa funzione è finalizzata ad effettuare un pagamento ricorrente a valere su una carte di credito con memorizzazione,
     * Utilizzando i parametri forniti dal client quali i dati della carta ed il tipo di transazione, tale operazione si preoccupa di criare ed effettuare una nuova Richiesta di Pagamento.
     * La funzione restituisce tale richiesta appena eseguita.
     *
     * @param apiPagamentoRicorrenteMOTORequest
     * @param apiPagamentoRicorrenteMOTOResponseApiResponseCallback
     */

    @URI(uriName = "/recurring/pagamentoRicorrenteMOTO")
    public void pagamentoRicorrenteMOTO(ApiPagamentoRicorrenteMOTORequest apiPagamentoRicorrenteMOTORequest, ApiResponseCallback<ApiPagamentoRicorrenteMOTOResponse> apiPagamentoRicorrenteMOTOResponseApiResponseCallback) {

        // The method name and types must stay aligned with this signature for the @URI lookup.
        Class[] requestClass = new Class[2];

        requestClass[0] = ApiPagamentoRicorrenteMOTORequest.class;
        requestClass[1] = ApiResponseCallback.class;

        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, ApiUtils.getURIByAPI(getClass(), "pagamentoRicorrenteMOTO", requestClass), apiPagamentoRicorrenteMOTORequest, apiPagamentoRicorrenteMOTOResponseApiResponseCallback, ApiPagamentoRicorrenteMOTOResponse.class);
    }


    /**
     * Questa funzione riceve il nonce per la transazione in riferimento al protocollo 3DS
     *
     * @param apiPagamentoRicorrente3DSRequest
     * @param apiPagamentoRicorrente3DSResponseApiResponseCallback
     */

    @URI(uriName = "/recurring/pagamentoRicorrente3DS")
    public void pagamentoRicorrente3DS(ApiPagamentoRicorrente3DSRequest apiPagamentoRicorrente3DSRequest, ApiResponseCallback<ApiPagamentoRicorrente3DSResponse> apiPagamentoRicorrente3DSResponseApiResponseCallback) {

        // The method name and types must stay aligned with this signature for the @URI lookup.
        Class[] requestClass = new Class[2];

        requestClass[0] = ApiPagamentoRicorrente3DSRequest.class;
        requestClass[1] = ApiResponseCallback.class;

        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, ApiUtils.getURIByAPI(getClass(), "pagamentoRicorrente3DS", requestClass), apiPagamentoRicorrente3DSRequest, apiPagamentoRicorrente3DSResponseApiResponseCallback, ApiPagamentoRicorrente3DSResponse.class);
    }

    /**
     * Questa funzione e' finalizzata a creare il nonce per il pagamento 3ds che poi verrà associato ad una chiamata per la creazione di un pagamento a tutti gli effetti, al termine di questo passaggio, il nonce viene consumato e non può più essere utilizzato
     *
     * @param apiCreaNoncePagamentoRicorrente3DSRequest
     * @param apiCreaNoncePagamentoRicorrente3DSResponseApiResponseCallback
     */

    @URI(uriName = "/recurring/creaNonceRico3DS")
    public void creaNoncePagamentoRicorrente3DS(ApiCreaNoncePagamentoRicorrente3DSRequest apiCreaNoncePagamentoRicorrente3DSRequest, ApiResponseCallback<ApiCreaNoncePagamentoRicorrente3DSResponse> apiCreaNoncePagamentoRicorrente3DSResponseApiResponseCallback) {

        // The callback is stored before the request starts, so it is set by the time the response
        // arrives.
        creaNoncePagamentoRicorrente3DSCallback = apiCreaNoncePagamentoRicorrente3DSResponseApiResponseCallback;
        ricorrenze = this;

        Class[] requestClass = new Class[2];

        requestClass[0] = ApiCreaNoncePagamentoRicorrente3DSRequest.class;
        requestClass[1] = ApiResponseCallback.class;

        // The lookup uses the Java method name, not the path segment "creaNonceRico3DS".
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, ApiUtils.getURIByAPI(getClass(), "creaNoncePagamentoRicorrente3DS", requestClass), apiCreaNoncePagamentoRicorrente3DSRequest, apiCreaNoncePagamentoRicorrente3DSResponseApiResponseCallback, ApiCreaNoncePagamentoRicorrente3DSResponse.class);
    }

    /**
     * Questa funzione e' finalizzata ad effettuare un pagamento riservato alle No-Show da BO.
     *
     * @param apiPagamentoNoShowRequest
     * @param apiPagamentoNoShowResponseApiResponseCallback
     */

    @URI(uriName = "/recurring/pagamentoNoShow")
    public void pagamentoNoShow(ApiPagamentoNoShowRequest apiPagamentoNoShowRequest, ApiResponseCallback<ApiPagamentoNoShowResponse> apiPagamentoNoShowResponseApiResponseCallback) {

        // The method name and types must stay aligned with this signature for the @URI lookup.
        Class[] requestClass = new Class[2];

        requestClass[0] = ApiPagamentoNoShowRequest.class;
        requestClass[1] = ApiResponseCallback.class;

        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, ApiUtils.getURIByAPI(getClass(), "pagamentoNoShow", requestClass), apiPagamentoNoShowRequest, apiPagamentoNoShowResponseApiResponseCallback, ApiPagamentoNoShowResponse.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written to the parcel. Unparceling depends only on the static instance.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }
}
