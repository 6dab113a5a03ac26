/*
 * Base callback for front-office flows, typed to a front-office response; the QP and XP callbacks
 * extend it with cancel handling.
 */
package it.evroza.xpay.CallBacks;

import it.evroza.xpay.Models.WebApi.Errors.ApiErrorResponse;
import it.evroza.xpay.Models.WebApi.Responses.FrontOffice.ApiFrontOfficeBaseResponse;

/**
 * Represent FrontOfficeCallback
 *
 */
public interface FrontOfficeCallbackChrome<RESPONSE extends ApiFrontOfficeBaseResponse> {

    void onError(ApiErrorResponse error);

    void onConfirm(RESPONSE response);

}
