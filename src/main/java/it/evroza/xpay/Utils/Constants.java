/*
 * Defines the supported card brands and, for each brand, the icon resource, the input format and
 * the maximum card number length; the lengths come from the two package-private limits, 17 for
 * AMEX and 23 for the rest.
 */
package it.evroza.xpay.Utils;

import it.evroza.xpay.R;
import it.evroza.xpay.XPay;

/**
 * Constants
 */
public class Constants {

    // Max length for AMEX card number
    static final int AMEX_LENGTH = 17;

    // Max length for the others card numbers
    static final int CARDS_LENGTH = 23;

    public enum CardBrand {
        VISA, MASTERCARD, MAESTRO, AMEX, JCB, DINERS, NO_BRAND, UNSUPPORTED_BRAND;

        /**
         * UNSUPPORTED_BRAND returns 0 rather than a resource id, while NO_BRAND falls to the
         * default generic card icon.
         */
        public int getImage(){
            switch (this){
                case VISA:
                    return R.mipmap.ic_xpay_sdk_visa;
                case MASTERCARD:
                    return R.mipmap.ic_xpay_sdk_mastercard;
                case MAESTRO:
                    return R.mipmap.ic_xpay_sdk_maestro;
                case AMEX:
                    return R.mipmap.ic_xpay_sdk_amex;
                case DINERS:
                    return R.mipmap.ic_xpay_sdk_diners;
                case JCB:
                    return R.mipmap.ic_xpay_sdk_jcb;
                case UNSUPPORTED_BRAND:
                    return 0;
                default:
                    return R.mipmap.ic_xpay_sdk_card;
            }
        }

        public String getCardFormatString(){
            // Looks up XPay.cardConfig by the constant's name, for example "VISA", so that
            // configuration must hold an entry for this brand before the call.
            return XPay.cardConfig.get(this.name()).getCardFormat();
        }

        public int getMaxPanLength() {
            if (this.equals(AMEX))
                return AMEX_LENGTH;
            else
                return CARDS_LENGTH;
        }

    }

}
