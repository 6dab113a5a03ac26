/*
 * Collects parameter names, fixed URLs and result values for the front-office flow: request keys,
 * URL keys and their addresses, keys from operation reports and from the response after card
 * entry, and the two transaction outcome strings. Nearly all members are compile-time constants;
 * the one exception is CHROME_RESULT_URL, which is built from the mutable APIUrls.BASE_DOMAIN.
 */
package it.evroza.xpay.Parameters.FrontOffice;

import it.evroza.xpay.Utils.APIUrls;

/**
 * FrontOfficeParametersXP
 */
public class FrontOfficeParametersXP {

    /* Params Non URI Encodable */
    public static final String TERMINAL_ID = "TERMINAL_ID";
    public static final String ALIAS = "alias";
    public static final String MERCHANT_NUMBER = "merchantnumber";
    public static final String TRANSACTION_ID = "TRANSACTION_ID";
    public static final String ACTION_CODE = "ACTION_CODE";
    public static final String AMOUNT = "AMOUNT";
    public static final String MAC = "MAC";
    public static final String CURRENCY = "CURRENCY";
    public static final String LANGUAGE = "LANGUAGE";
    public static final String RESULT_URL_KEY = "CHROME_RESULT_URL";
    /**
     * Not a compile-time constant, because BASE_DOMAIN is not final: the concatenation runs once
     * when this class is initialized, so changing APIUrls.BASE_DOMAIN afterwards leaves this value
     * as it was. With the default PROD_DOMAIN it is the production host followed by
     * /ecomm/XPayBuild/rientroPaymentButtons.
     */
    public static final String CHROME_RESULT_URL = APIUrls.BASE_DOMAIN + "/ecomm/XPayBuild/rientroPaymentButtons";
    public static final String CONFIRM_URL = "https://sdk.xpay.it/result";
    public static final String NOTIFICATION_URL = "NOTIFICATION_URL";
    public static final String ERROR_URL_KEY = "ERROR_URL";
    public static final String ANNULMENT_URL_KEY = "ANNULMENT_URL";
    public static final String ERROR_URL = "https://sdk.xpay.it/error";
    public static final String ANNULMENT_URL = "https://sdk.xpay.it/annullment";
    public static final String VERSION_CODE = "VERSION_CODE";
    public static final String EMAIL = "EMAIL";
    public static final String CO_PLATFORM = "CO_PLATFORM";
    public static final String ORDER_DESC = "ORDER_DESC";
    public static final String MESSAGE_TYPE = "MESSAGE_TYPE";

    //Other params not encodable in out-sourced payment
    public static final String CLIENT_TYPE = "clientType";
    public static final String EXTRA_KEYS = "extraKeys";


    /* OUTPUT x RAPPORTI SVOLTI */
    public static final String TIMESTAMP = "timeStamp";
    public static final String OPERATION_ID = "idOperazione";
    public static final String CODE = "codice";
    public static final String MESSAGE = "messaggio";

    /* OUTPUT POST INSERIMENTO */
    public static final String RESPONSE = "RESPONSE";
    public static final String AUTH_CODE = "AUTH_CODE";
    public static final String TRANSACTION_DATE = "TRANSACTION_DATE";
    public static final String TRANSACTION_TIME = "TRANSACTION_TIME";
    /**
     * The key literally begins with a dollar sign, unlike the other keys in this class, so it must
     * be matched with that sign included.
     */
    public static final String CARD_TYPE = "$BRAND";
    public static final String TRANSACTION_TYPE = "TRANSACTION_TYPE";
    public static final String REGION = "region";
    public static final String COUNTRY = "country";
    public static final String PRODUCT_TYPE = "productType";
    public static final String LIABILITY_SHIFT = "liabilityShift";
    public static final String ENVIRONMENT = "environment";

    // XPay values
    public static final String TRANSACTION_OK = "TRANSACTION_OK";
    public static final String TRANSACTION_KO = "TRANSACTION_KO";
}
