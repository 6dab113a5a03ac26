/*
 * Holds the string keys and fixed URLs used for front-office payment data: request parameter
 * names, the result and back URLs on the sdk.xpay.it host, special keys for client type and extra
 * keys, and the names of fields returned after payment. Every member is a compile-time constant,
 * so callers read them directly with no setup.
 */
package it.evroza.xpay.Parameters.FrontOffice;

/**
 * FrontOfficeParametersQP
 */
public class FrontOfficeParametersQP {

    /* Params Non URI Encodable */
    public static final String ALIAS = "alias";
    public static final String COD_TRANS = "codTrans";
    public static final String COD_AUTH = "codAut";
    public static final String DIVISA = "divisa";
    public static final String IMPORTO = "importo";
    public static final String MAC = "mac";

    /** SDK URL */
    public static final String URL="https://sdk.xpay.it/";
    public static final String URL_BACK="https://sdk.xpay.it/annulment";
    /* Special keys */
    public static final String URL_KEY = "url";
    public static final String URL_BACK_KEY = "url_back";
    public static final String CLIENT_TYPE = "clientType";
    public static final String EXTRA_KEYS = "extraKeys";
    /* OUTPUT IN PAGAMENTO */
    public static final String BRAND = "brand";
    public static final String ESITO = "esito";
    public static final String DATA = "data";
    public static final String ORARIO = "orario";
    public static final String ENVIRONMENT = "environment";
}
