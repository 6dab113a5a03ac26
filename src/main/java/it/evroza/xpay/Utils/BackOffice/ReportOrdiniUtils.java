/*
 * Defines the order status and payment channel choices for order reports, each carrying a display
 * text.
 */
package it.evroza.xpay.Utils.BackOffice;

/**
 * ReportOrdiniUtils
 */
public class ReportOrdiniUtils {



    public enum Status{
        AUTHORIZED("Autorizzato"),
        UNAUTHORIZED("Negato"),
        CANCELED("annullato"),
        BUILT_IN("incassato"),
        REFUNDED("rimborsato"),
        NOT_CREATED("nonCreato"),
        BUILT_PARTIAL("incParziale"),
        PARTIAL_REFUND("rimbParziale");

        private final String text;

        Status(String s) {
            text = s;
        }

        /**
         * Overridden, so string conversion yields the text such as "Autorizzato", while name() and
         * Enum.valueOf still use the constant name such as AUTHORIZED.
         */
        public String toString() {
            return text;
        }

    }

    public enum Channel{
        ALL("All"),
        MYSI("MySi"),
        MYBANK("MyBank"),
        CREDIT_CARD("CartaCredito"),
        PAYPAL("PayPal");

        private final String text;

        Channel(String s) {
            text = s;
        }

        public String toString() {
            return text;
        }

    }
}
