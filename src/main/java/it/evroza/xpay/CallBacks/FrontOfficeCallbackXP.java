/*
 * Front-office callback for the XP response type, whose cancel notification carries no data.
 */
package it.evroza.xpay.CallBacks;

import it.evroza.xpay.Models.WebApi.Responses.FrontOffice.ApiFrontOfficeXPResponse;

/**
 * Represent FrontOfficeCallback
 *
 */
public interface FrontOfficeCallbackXP extends FrontOfficeCallbackChrome<ApiFrontOfficeXPResponse> {

    void onCancel();

}
