/*
 * Front-office callback for the QP response type, whose cancel notification also receives a
 * response object.
 */
package it.evroza.xpay.CallBacks;

import it.evroza.xpay.Models.WebApi.Responses.FrontOffice.ApiFrontOfficeQPResponse;

/**
 * Represent xpay's FrontOfficeCallback
 *
 */
public interface FrontOfficeCallbackQP extends FrontOfficeCallbackChrome<ApiFrontOfficeQPResponse> {

    void onCancel(ApiFrontOfficeQPResponse responseCaptured);

}
