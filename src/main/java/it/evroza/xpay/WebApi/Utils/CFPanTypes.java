package it.evroza.xpay.WebApi.Utils;

/**
 * Types admitted for tax code / PAN parameters
 */
public final class CFPanTypes {

    /***
     * Tax code type
     */
    public static final String TAX_CODE = "CodiceFiscale";

    /***
     * Hash PAN type
     */
    public static final String HASH_PAN = "HashPan";

}
