package it.evroza.xpay.Models.WebApi.Responses.FrontOffice;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;

/**
 * Classe che rappresenta la risposta alla richiesta per la recupero dell'esito del pagamento dal servizio
 */
public final class ApiPaymentResultResponse extends ApiBaseResponse {
	/**
	 * The JSON key queryString holds the nested payment as a JSON string, which is parsed again on
	 * each getter call.
	 */
	@SerializedName("queryString")
	private String payment;

	/**
	 * Costruttore
	 *
	 * @param result esito
	 * @param operationId id operazione
	 * @param timeStamp data di esecuzione della rihiesta
	 * @param payment oggetto di pagamento
	 * @param mac MAC calcolato
	 */
	public ApiPaymentResultResponse(String result, String operationId, String timeStamp, String payment, String mac)
	{
		super(result, operationId, timeStamp, mac);
		this.payment = payment;
	}

	/**
	 * Restituisce l'oggetto {@link ApiFrontOfficeQPResponse} associato al pagamento
	 *
	 * @return payment in formato {@link ApiFrontOfficeQPResponse}
	 */
	public ApiFrontOfficeQPResponse getPaymentQP()
	{
		// Each call makes a new Gson and a new object, so invalidateResponse or setError on one
		// result is lost on the next call. A null payment gives null.
		return new Gson().fromJson(payment, ApiFrontOfficeQPResponse.class);
	}

	/**
	 * Restituisce l'oggetto {@link ApiFrontOfficeXPResponse} associato al pagamento
	 *
	 * @return payment in formato {@link ApiFrontOfficeXPResponse}
	 */
	public ApiFrontOfficeXPResponse getPaymentXP()
	{
		// Same payment string, read as the XP shape; which getter fits depends on the payment
		// flow, and fields missing from the JSON stay at defaults.
		return new Gson().fromJson(payment, ApiFrontOfficeXPResponse.class);
	}
}
