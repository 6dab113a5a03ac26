package it.evroza.xpay.Models.WebApi.Responses.GestioneContratti;

import com.google.gson.annotations.SerializedName;

/**
 * Classe che rappresenta le informazioni di dettaglio del contratto
 */
public class ContractDetails extends Contract{
	/**
	 * Dates are kept as strings in whatever format the service sends, with no parsing.
	 */
	@SerializedName("dataAttivazione")
	private String dActivation;
	@SerializedName("codiceTransazione")
	private String codTrans;
	@SerializedName("codiceFiscale")
	private String taxCode;
	/**
	 * Only the card's hashPan is stored, and it is passed through unchanged.
	 */
	@SerializedName("hashPan")
	private String hashPan;
	@SerializedName("tipoCarta")
	private String cardType;
	@SerializedName("statoPrimoPag")
	private String statusFirstPayment;

	/**
	 * Costruttore
	 *
	 * @param nMerchant numero di merchant
	 * @param nContract numero di contratto
	 * @param groupCode codice di gruppo
	 * @param dActivation data di attivazione del contratto
	 * @param codTrans codice della transazione associata al contratto
	 * @param taxCode codice fiscale
	 * @param hashPan hashPAN della carta utilizzata
	 * @param cardType tipo di carta utilizzata
	 * @param statusFirstPayment stato del primo pagamento
	 */
	public ContractDetails(String nMerchant, String nContract, String groupCode, String dActivation, String codTrans, String taxCode, String hashPan, String cardType, String statusFirstPayment)
	{
		// Merchant, contract and group come from Contract, so both classes share the JSON keys
		// numeroMerchant, numeroContratto and codiceGruppo.
		super(nMerchant, nContract, groupCode);
		this.dActivation = dActivation;
		this.codTrans = codTrans;
		this.taxCode = taxCode;
		this.hashPan = hashPan;
		this.cardType = cardType;
		this.statusFirstPayment = statusFirstPayment;
	}

	/**
	 * Restituisce la data di attivazione del contratto
	 *
	 * @return data di attivazione
	 */
	public String getDActivation()
	{
		return dActivation;
	}

	/**
	 * Restituisce codice della transazione associata al contratto
	 *
	 * @return codice di transazione
	 */
	public String getCodTrans()
	{
		return codTrans;
	}

	/**
	 * Restituisce il codice fiscale
	 *
	 * @return codice fiscale
	 */
	public String getTaxCode()
	{
		return taxCode;
	}

	/**
	 * Restituisce l'hashPAN della carta utilizzata
	 *
	 * @return hashPA
	 */
	public String getHashPan()
	{
		return hashPan;
	}

	/**
	 * restituisce il tipo di carta utilizzata
	 *
	 * @return tipo di carta
	 */
	public String getCardType()
	{
		return cardType;
	}

	/**
	 * Restituisce lo stato del prismo pagamento
	 *
	 * @return stato primo pagamento
	 */
	public String getStatusFirstPayment()
	{
		return statusFirstPayment;
	}
}
