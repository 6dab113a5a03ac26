package it.evroza.xpay.Models.WebApi.Responses.GestioneContratti;

import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;

/**
 * Classe che rappresenta la risposta alla richiesta per la cancellazione del contratto
 */
public class ApiCancellaContrattoResponse extends ApiBaseResponse {
	/**
	 * Costruttore
	 *
	 * @param result esito
	 * @param operationId id operazione
	 * @param timeStamp data di esecuzione della richiesta
	 * @param mac MAC calolato
	 */
	public ApiCancellaContrattoResponse(String result, String operationId, String timeStamp, String mac) {
		// Carries only the common result fields; the response has no payload of its own.
		super(result, operationId, timeStamp, mac);
	}
}
