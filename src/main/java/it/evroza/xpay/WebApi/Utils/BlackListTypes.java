package it.evroza.xpay.WebApi.Utils;

/**
 * Types admitted for the blacklist
 */
public final class BlackListTypes {

    /***
     * Tax code type
     */
    public static final String TAX_CODE = "CodiceFiscale";

    /***
     * Contract code type
     */
    public static final String CONTRACT_CODE = "CodiceContratto";

}
