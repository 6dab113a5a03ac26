/*
 * Google Pay result callback: the generic success and error pair plus a cancel with no data.
 */
package it.evroza.xpay.CallBacks;

import it.evroza.xpay.Models.WebApi.Responses.GooglePay.ApiGooglePayResponse;

/**
 * Represent GooglePayCallback
 *
 */
public interface GooglePayCallback extends ApiResponseCallback<ApiGooglePayResponse> {

    void onCancel();

}
