package it.evroza.xpay.Models.WebApi.Responses.GestioneContratti;

import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;

/**
 * Classe che rappresenta la risposta alla richiesta per la lettura del contratto da POS fisico
 */
public class ApiContrattoDaPOSFisicoResponse extends ApiBaseResponse {
	/**
	 * Costruttore
	 *
	 * @param result esito
	 * @param operationId id operazione
	 * @param timeStamp data di esecuzione della richiesta
	 * @param mac MAC calolato
	 */
	public ApiContrattoDaPOSFisicoResponse(String result, String operationId, String timeStamp, String mac) {
		// Carries only the common result fields; the response has no payload of its own.
		super(result, operationId, timeStamp, mac);
	}
}
