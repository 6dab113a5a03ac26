/*
 * Receives the outcome of an API call: a typed response or an error.
 */
package it.evroza.xpay.CallBacks;

import it.evroza.xpay.Models.WebApi.Errors.ApiErrorResponse;

/**
 * Represent ApiResponseCallback
 *
 */
public interface ApiResponseCallback<T> {

    void onSuccess(T response);

    void onError(ApiErrorResponse error);

}
