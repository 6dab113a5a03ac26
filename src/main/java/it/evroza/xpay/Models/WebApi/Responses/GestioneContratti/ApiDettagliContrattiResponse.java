package it.evroza.xpay.Models.WebApi.Responses.GestioneContratti;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;

/**
 * Classe che rappresenta la risposta alla richiesta per il dettaglio del contratto
 */
public class ApiDettagliContrattiResponse extends ApiBaseResponse {
	/**
	 * Filled only by Gson from the key contratti; the constructor leaves it null, so callers must
	 * handle a null array.
	 */
	@SerializedName("contratti")
	private ContractDetails[] contractDetails;

	/**
	 * Costruttore
	 *
	 * @param result esito
	 * @param operationId id operazione
	 * @param timeStamp data di esecuzione della richiesta
	 * @param mac MAC calolato
	 */
	public ApiDettagliContrattiResponse(String result, String operationId, String timeStamp, String mac) {
		// contractDetails is not set here and stays null unless Gson fills it.
		super(result, operationId, timeStamp, mac);
	}

	/**
	 * Restituisce i dettagli del contratto {@link ContractDetails}
	 *
	 * @return dettagli del contratto {@link ContractDetails}
	 */
	public ContractDetails[] getContractDetails()
	{
		return contractDetails;
	}
}
