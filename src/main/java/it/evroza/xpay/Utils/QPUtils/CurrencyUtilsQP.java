package it.evroza.xpay.Utils.QPUtils;

/**
 * Holds currency constants for the QP side; the only one shown is the euro code.
 */
public class CurrencyUtilsQP {

    /**
     * Euro ISO 4217 code
     */
    public static final String EUR = "EUR";
}
