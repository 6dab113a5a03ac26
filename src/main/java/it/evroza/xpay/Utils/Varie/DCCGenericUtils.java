/*
 * Exchange-rate acceptance enum; each constant carries its SI or NO text.
 */
package it.evroza.xpay.Utils.Varie;

public class DCCGenericUtils {

    public enum ExchangeRate {
        ACCEPTED("SI"),
        NOT_ACCEPTED("NO");

        private final String text;

        ExchangeRate(final String text) {
            this.text = text;
        }

        /**
         * String conversion gives that text, not the constant name.
         */
        @Override
        public String toString() {
            return text;
        }
    }

}
