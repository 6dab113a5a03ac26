package it.evroza.xpay.Models.WebApi.Responses.GestioneContratti;

import com.google.gson.annotations.SerializedName;

/**
 * Classe che rappresenta le informazioni del singolo contratto
 */
public class Contract {
	/**
	 * JSON keys are Italian names; the Java field names are not used for mapping, so renaming the
	 * fields is safe but renaming the keys is not.
	 */
	@SerializedName("numeroMerchant")
	private String nMerchant;
	@SerializedName("numeroContratto")
	private String nContract;
	@SerializedName("codiceGruppo")
	private String groupCode;

	/**
	 * Costruttore
	 *
	 * @param nMerchant numero di merchant associato al contratto
	 * @param nContract numero di contratto
	 * @param groupCode codice di gruppo
	 */
	public Contract(String nMerchant, String nContract, String groupCode) {
		this.nMerchant = nMerchant;
		this.nContract = nContract;
		this.groupCode = groupCode;
	}

	/**
	 * Restituisce il numero di merchant associato al contratto
	 *
	 * @return numero di merchant
	 */
	public String getNMerchant()
	{
		return nMerchant;
	}

	/**
	 * Retituisce il numero di contratto
	 *
	 * @return numero di contratto
	 */
	public String getNContract()
	{
		return nContract;
	}

	/**
	 * Restituisce il codice di gruppo associato
	 *
	 * @return codice di gruppo
	 */
	public String getGroupCode()
	{
		return groupCode;
	}
}
