package it.evroza.xpay.Models.WebApi.Responses.GestioneContratti;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;

/**
 * Classe che rappresenta la risposta alla richiesta per la query del servizio
 */
public class ApiQueryContrattiResponse extends ApiBaseResponse {
	/**
	 * Filled only by Gson from the key contratti; after the constructor this is null, and it may
	 * be empty.
	 */
	@SerializedName("contratti")
	private Contract[] contracts;

	/**
	 * Costruttore
	 *
	 * @param result esito
	 * @param operationId id operazione
	 * @param timeStamp data di esecuzione della richiesta
	 * @param mac MAC calolato
	 */
	public ApiQueryContrattiResponse(String result, String operationId, String timeStamp, String mac) {
		super(result, operationId, timeStamp, mac);
	}

	/**
	 * Restituisce l'array dei contratti
	 *
	 * @return array dei contratti {@link Contract}
	 */
	public Contract[] getContracts()
	{
		return contracts;
	}
}
