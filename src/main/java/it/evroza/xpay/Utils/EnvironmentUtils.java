/*
 * Holds the default timeout, the environment choices and the activity caller keys, plus a check
 * for whether a string parses as a long.
 */
package it.evroza.xpay.Utils;

/**
 * EnvironmentUtils
 */
public class EnvironmentUtils {

    public static final int DEFAULT_TIMEOUT = (15 * 2000);

    public enum Environment {
        PROD,
        TEST,
        @Deprecated
        COLL,
        @Deprecated
        INTEG;
    }

    public static final String ACTIVITY_CALLER = "ActivityCaller";
    public static final String ACTIVITY_HP = "ActivityHP";
    public static final String ACTIVITY_RICORRENZE = "ActivityRicorrenze";
    public static final String ACTIVITY_PRIMI_PAGAMENTI = "ActivityPrimiPagamenti";

    /**
     * True only when Long.parseLong succeeds: null, empty, "12a" or "9223372036854775808" (past
     * Long.MAX_VALUE) all give false.
     */
    public static boolean isStringLong(String number){
        try{
            Long.parseLong(number);
        }catch (Exception e){
            return false;
        }
        return true;
    }


}
