package it.evroza.xpay.Utils;

/**
 * CurrencyUtils
 */
public class CurrencyUtils {

    /*ISO 4217*/

    //Euro
    public static final int EUR = 978;

}
