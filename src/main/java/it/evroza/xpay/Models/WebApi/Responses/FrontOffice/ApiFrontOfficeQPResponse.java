package it.evroza.xpay.Models.WebApi.Responses.FrontOffice;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.Error;
import it.evroza.xpay.WebApi.Annotations.MacParameter;

import java.util.HashMap;

/**
 * Classe che rappresenta la risposta al pagamento eseguito in QuickPay
 */
public class ApiFrontOfficeQPResponse extends ApiFrontOfficeBaseResponse
{
	/**
	 * Fields without SerializedName are read by Gson under their Java names, so renaming alias,
	 * brand, error or extraParameters changes which JSON keys fill them.
	 */
	private String alias;
	/**
	 * MacParameter priorities set the order of fields in the MAC string: codTrans 1, esito 2,
	 * importo 3, divisa 4, data 5, orario 6, codAut 7. Renumbering changes the MAC.
	 */
	@SerializedName("importo")
	@MacParameter(priority = 3)
	private long amount;
	@SerializedName("codTrans")
	@MacParameter(priority = 1)
	private String codTrans;
	@SerializedName("divisa")
	@MacParameter(priority = 4)
	private String currency;
	private String brand;
	@SerializedName("esito")
	@MacParameter(priority = 2)
	private String result;
	@SerializedName("data")
	@MacParameter(priority = 5)
	private String date;
	@SerializedName("orario")
	@MacParameter(priority = 6)
	private String time;
	@SerializedName("codAut")
	@MacParameter(priority = 7)
	private String codAuth;
	/**
	 * Error is never set by the constructor; it stays null until setError is called or Gson fills
	 * it.
	 */
	private Error error;
	private HashMap<String, String> extraParameters;

	/**
	 * Costruttore
	 *
	 * @param alias alias
	 * @param amount importo
	 * @param codTrans codice di transazione
	 * @param currency codice divisa
	 * @param brand brand
	 * @param mac codice di sicurezza MAC
	 * @param result esito del pagamento OK/KO
	 * @param date data del pagamento
	 * @param time orario del pagamento
	 * @param codAuth codice di autorizzazione
	 * @param extraParameters parametri extra
	 */
	public ApiFrontOfficeQPResponse(String alias, long amount, String codTrans, String currency, String brand, String mac, String result, String date, String time, String codAuth, HashMap<String, String> extraParameters)
	{
		super(mac);
		this.alias = alias;
		this.amount = amount;
		this.codTrans = codTrans;
		this.currency = currency;
		this.brand = brand;
		this.result = result;
		this.date = date;
		this.time = time;
		this.codAuth = codAuth;
		this.extraParameters = extraParameters;
	}

	/**
	 * Restituisce l'alias
	 *
	 * @return alias
	 */
	public String getAlias()
	{
		return alias;
	}

	/**
	 * Restituisce importo del pagamento
	 *
	 * @return importo del pagamento
	 */
	public long getAmount()
	{
		return amount;
	}

	/**
	 * Restituisce il codice di transazione
	 *
	 * @return codice di transezione
	 */
	public String getCodTrans()
	{
		return codTrans;
	}

	/**
	 * Restituisce il codice di divisa utilizzato
	 *
	 * @return codice di divisa
	 */
	public String getCurrency()
	{
		return currency;
	}

	/**
	 * Restituisce il brand
	 *
	 * @return brand
	 */
	public String getBrand()
	{
		return brand;
	}

	/**
	 * Restituisce la data del pagamento
	 *
	 * @return date data del pagamento
	 */
	public String getDate()
	{
		return date;
	}

	/**
	 * Restituisce l'orario del pagamento
	 *
	 * @return time
	 */
	public String getTime()
	{
		return time;
	}

	/**
	 * Restituisce la lista di parametri extra
	 *
	 * @return extraParameters parametri extra
	 */
	public HashMap<String, String> getExtraParameters()
	{
		return extraParameters;
	}

	/**
	 * Identifica se la richiesta è valida o meno controllando il campo result
	 *
	 * @return {@code true} se il campo {@code result} è uguale ad {@code OK}
	 */
	public boolean isValid()
	{
		// Comparison is exact and case sensitive, and a null result gives false rather than an
		// exception.
		return ("OK".equals(result));
	}

	/**
	 * Invalida la risposta impostando l'esito a {@code KO}
	 */
	public void invalidateResponse()
	{
		// Only result changes; the MAC and other fields are kept, so a MAC computed afterwards
		// over esito will differ.
		result = "KO";
	}

	/**
	 * restituisce l'esito del pagamento
	 *
	 * @return OK/KO
	 */
	public String getResult()
	{
		return result;
	}

	/**
	 * Restituisce il codice di autorizzazione
	 *
	 * @return codice di autorizzazione
	 */
	public String getCodAuth()
	{
		return codAuth;
	}

	/**
	 * Restituisce l'errore associato alla risposta
	 *
	 * @return errore
	 */
	public Error getError()
	{
		return error;
	}

	/**
	 * Imposta l'errore associato alla risposta
	 *
	 * @param error errore
	 */
	public void setError(Error error)
	{
		this.error = error;
	}
}
