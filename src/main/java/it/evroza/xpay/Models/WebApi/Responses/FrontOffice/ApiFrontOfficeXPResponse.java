package it.evroza.xpay.Models.WebApi.Responses.FrontOffice;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.WebApi.Annotations.MacParameter;

import java.util.Date;
import java.util.HashMap;

/**
 * Classe che rappresenta la risposta al pagamento mediante il front office
 */
public class ApiFrontOfficeXPResponse extends ApiFrontOfficeBaseResponse
{
	/**
	 * terminalId, unlike merchantNumber, has no SerializedName and is filled by Gson only from a
	 * JSON key named terminalId.
	 */
	private String terminalId;
	/**
	 * MacParameter order here is TERMINAL_ID 1, TRANSACTION_ID 2, RESPONSE 3, AMOUNT 4, CURRENCY
	 * 5; changing a priority changes the MAC string.
	 */
	@SerializedName("TRANSACTION_ID")
	@MacParameter(priority = 2)
	private String transactionId;
	@SerializedName("RESPONSE")
	@MacParameter(priority = 3)
	private String response;
	private String authCode;
	/**
	 * With default Gson, a Date field is read only from text in Gson's default date format.
	 */
	private Date transactionDate;
	private String cardType;
	@SerializedName("CURRENCY")
	@MacParameter(priority = 5)
	private int currency;
	private String transactionType;
	/**
	 * Amount is kept as text, so the value used in the MAC stays exactly as received, with any
	 * leading zeros.
	 */
	@SerializedName("AMOUNT")
	@MacParameter(priority = 4)
	private String amount;
	private String region;
	private String country;
	private String productType;
	private String liabilityShift;
	private String email;
	private String language;
	@SerializedName("TERMINAL_ID")
	@MacParameter(priority = 1)
	private String merchantNumber;
	private HashMap<String, String> extraParameters;

	/**
	 * Costruttore
	 *
	 * @param terminalId identificativo di terminale
	 * @param transactionId identificativo di transazione
	 * @param response risposta
	 * @param authCode codice di autorizzazione
	 * @param transactionDate data di transazione
	 * @param cardType tipo di carta
	 * @param currency divisa valuta
	 * @param transactionType tipo transazione
	 * @param amount importo
	 * @param region regione
	 * @param country nazione
	 * @param productType tipo di prodotto carta
	 * @param liabilityShift liability shift
	 * @param mac MAC calcolato
	 * @param email email di riferimento
	 * @param language lingua
	 * @param merchantNumber merchant
	 * @param extraParameters parametri extra
	 */
	public ApiFrontOfficeXPResponse(String terminalId, String transactionId, String response, String authCode, Date transactionDate, String cardType, int currency, String transactionType, String amount, String region, String country, String productType, String liabilityShift, String mac, String email, String language, String merchantNumber, HashMap<String, String> extraParameters)
	{
		// The MAC travels with the base class and is not part of the MacParameter set for this
		// class.
		super(mac);
		
		this.terminalId = terminalId;				
		this.transactionId = transactionId;			
		this.response = response;			
		this.authCode = authCode;					
		this.transactionDate = transactionDate;
		this.cardType = cardType;					
		this.currency = currency;					
		this.transactionType = transactionType;
		this.amount = amount;						
		this.region = region;								
		this.country = country;						
		this.productType = productType;
		this.liabilityShift = liabilityShift;
		this.email = email;
		this.language = language;
		this.merchantNumber = merchantNumber;
		this.extraParameters = extraParameters;
	}
	
	/**
	 * Restituisce l'identificativo di terminale
	 *
	 * @return id terminale
	 */
	public String getTerminalId()
	{
		return terminalId;
	}
	
	/**
	 * Restituisce l'id della transazione
	 *
	 * @return id transazione
	 */
	public String getTransactionId()
	{
		return transactionId;
	}
	
	/**
	 * Restituisce il codice di autorizzazione
	 *
	 * @return codice di autorizzazione
	 */
	public String getAuthCode()
	{
		return authCode;
	}
	
	/**
	 * Restituisce la data di transazione
	 *
	 * @return data transazione
	 */
	public Date getTransactionDate()
	{
		return transactionDate;
	}
	
	/**
	 * Restituisce il tipo di carta
	 *
	 * @return tipo di carta
	 */
	public String getCardType()
	{
		return cardType;
	}
	
	/**
	 * Restituisce la divisa utilizzata per la transazione
	 *
	 * @return divisa utilizzata
	 */
	public int getCurrency()
	{
		return currency;
	}
	
	/**
	 * Restituisce il tipo di transazione
	 *
	 * @return tipo di transazione
	 */
	public String getTransactionType()
	{
		return transactionType;
	}
	
	/**
	 * Restituisce l'importo della transazione
	 *
	 * @return importo
	 */
	public String getAmount()
	{
		return amount;
	}

	/**
	 * Restituisce l'importo della transazione in formato long
	 *
	 * @return importo
	 */
	public long getNumericAmount()
	{
		// Throws NumberFormatException if amount is null, empty or not an integer; "1500" gives
		// 1500.
		return Long.parseLong(amount);
	}
		
	/**
	 * Restutuisce la regione di riferimento
	 *
	 * @return regione di riferimento
	 */
	public String getRegion()
	{
		return region;
	}
	
	/**
	 * Restituisce la nazione di riferimento
	 *
	 * @return nazione di riferimento
	 */
	public String getCountry()
{
	return country;
}
	
	/**
	 * Restituisce il tipo di prodotto
	 *
	 * @return tipo di prodotto
	 */
	public String getProductType()
	{
		return productType;
	}
	
	/**
	 * Restituisce il liability shift
	 *
	 * @return liability shift
	 */
	public String getLiabilityShift()
	{
		return liabilityShift;
	}
	
	/**
	 * Restituisce la lista di parametri extra
	 *
	 * @return lista di parameri extra
	 */
	public HashMap<String, String> getExtraParameters()
	{
		return extraParameters;
	}
	
	/**
	 * Restituisce la mail dell'utente che ha effettuato la transazione
	 *
	 * @return email utente
	 */
	public String getEmail()
	{
		return email;
	}
	
	/**
	 * Restituisce la lingua utilizzata per il pagamento
	 *
	 * @return lingua
	 */
	public String getLanguage()
	{
		return language;
	}
	
	/**
	 * Restituisce l'esito della transazione
	 *
	 * @return esito transazione
	 */
	public String getResponse()
	{
		return response;
	}

	/**
	 * Restituisce il codice di merchant utilizzato per il pagamento
	 *
	 * @return merchant
	 */
	public String getMerchantNumber()
	{
		return merchantNumber;
	}
}
