package it.evroza.xpay.Parameters._3DSecure;

/**
 * _3DSecureParameters
 */
public class _3DSecureParameters {

    /**
     * Holds keys used for 3-D Secure data; the three caller constants share the same value
     * "HP_CALLER", so all three name one key.
     */
    public static final String HTML = "html";
    public static final String SELECTED_ENVIRONMENT = "SELECTED_ENVIRONMENT";
    public static final String HP_CALLER = "HP_CALLER";
    public static final String PRIMI_PAGAMENTI_CALLER = "HP_CALLER";
    public static final String RICORRENZE_CALLER = "HP_CALLER";
}
