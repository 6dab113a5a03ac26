/*
 * Sends two requests, verificaDCC and pagaDCC, each under its own @URI path. Both use the same
 * steps: the method name and its parameter types go to ApiUtils.getURIByAPI. The result then goes
 * to ApiRequestUtils.doRequest with the request, the callback, the response class and the context,
 * timeout and selectedEnvironment inherited from BaseManagement.
 */
package it.evroza.xpay.WebApi.Classes;

import android.content.Context;

import it.evroza.xpay.CallBacks.ApiResponseCallback;
import it.evroza.xpay.Models.WebApi.Requests.Varie.ApiPagaDCCRequest;
import it.evroza.xpay.Models.WebApi.Requests.Varie.ApiVerificaDCCRequest;
import it.evroza.xpay.Models.WebApi.Responses.Varie.ApiPagaDCCResponse;
import it.evroza.xpay.Models.WebApi.Responses.Varie.ApiVerificaDCCResponse;
import it.evroza.xpay.WebApi.Annotations.URI;
import it.evroza.xpay.WebApi.Utils.ApiRequestUtils;
import it.evroza.xpay.WebApi.Utils.ApiUtils;

public final class Varie extends BaseManagement{

    public Varie(Context context) {
        super(context);
    }

    @URI(uriName = "/etc/verificaDCC")
    public void verificaDCC(ApiVerificaDCCRequest requestModel, ApiResponseCallback<ApiVerificaDCCResponse> responseApiResponseCallback) {

        // The entries match verificaDCC's parameter types in order, so a change to the signature
        // must change this array and the name string too.
        Class[] requestClass = new Class[2];

        requestClass[0] = ApiVerificaDCCRequest.class;
        requestClass[1] = ApiResponseCallback.class;

        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, ApiUtils.getURIByAPI(getClass(), "verificaDCC", requestClass), requestModel, responseApiResponseCallback, ApiVerificaDCCResponse.class);
    }

    @URI(uriName = "/etc/pagaDCC")
    public void pagaDCC(ApiPagaDCCRequest requestModel, ApiResponseCallback<ApiPagaDCCResponse> responseApiResponseCallback) {

        Class[] requestClass = new Class[2];

        requestClass[0] = ApiPagaDCCRequest.class;
        requestClass[1] = ApiResponseCallback.class;

        // ApiPagaDCCResponse.class matches the callback's type argument, and the two must be
        // changed together.
        ApiRequestUtils.doRequest(context, timeout, selectedEnvironment, ApiUtils.getURIByAPI(getClass(), "pagaDCC", requestClass), requestModel, responseApiResponseCallback, ApiPagaDCCResponse.class);
    }
}
