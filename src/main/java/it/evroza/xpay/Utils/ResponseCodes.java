/*
 * Holds response result constants: OK, KO and MAC_ERROR as strings, the server error 500 as an
 * int, and front-office codes as strings such as "50".
 */
package it.evroza.xpay.Utils;

/**
 * ResponseCodes
 */
public class ResponseCodes {

    //Response OK
    public static final String RESPONSE_OK = "OK";
    public static final String RESPONSE_KO = "KO";
    public static final String MAC_ERROR = "MAC_ERROR";
    public static final int SERVER_ERROR_INT = 500;

    /** ES FRONT OFFICE PAGES **/
    public static final String ALIAS_NOT_VALID = "50";
    public static final String MERCHANT_OR_CARD_NOT_3DS = "99";
}
