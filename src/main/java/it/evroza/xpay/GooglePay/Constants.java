/*
 * Fixed Google Pay settings: the mapping from SDK environment to wallet environment, the accepted
 * card networks and authentication methods, the currency, and the gateway tokenization parameters.
 */
package it.evroza.xpay.GooglePay;

import com.google.android.gms.wallet.WalletConstants;

import it.evroza.xpay.Utils.EnvironmentUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

class Constants {
    // Maps the SDK environment to the Google Pay wallet environment.
    static int getPaymentsEnvironment(EnvironmentUtils.Environment selectedEnvironment) {
        int selectedPaymentsEnvironment;
        // Only COLL selects the wallet test environment. INTEG, TEST, PROD and any unlisted value
        // select production. A null argument throws NullPointerException on the switch.
        switch (selectedEnvironment) {
            case COLL:
                selectedPaymentsEnvironment = WalletConstants.ENVIRONMENT_TEST;
                break;
            case INTEG:
                selectedPaymentsEnvironment = WalletConstants.ENVIRONMENT_PRODUCTION;
                break;
            case TEST:
                selectedPaymentsEnvironment = WalletConstants.ENVIRONMENT_PRODUCTION;
                break;
            default:
                selectedPaymentsEnvironment = WalletConstants.ENVIRONMENT_PRODUCTION;
        }

        return selectedPaymentsEnvironment;
    }

    /**
     * Arrays.asList gives a fixed-size list, so add or remove throws
     * UnsupportedOperationException.
     */
    static final List<String> SUPPORTED_NETWORKS =
        Arrays.asList("AMEX", "DISCOVER", "JCB", "MASTERCARD", "VISA");

    static final List<String> SUPPORTED_METHODS =
        Arrays.asList("PAN_ONLY", "CRYPTOGRAM_3DS");
    static final String CURRENCY_CODE = "EUR";


    private static final String PAYMENT_GATEWAY_TOKENIZATION_NAME = "nexi";

    /**
     * Tokenization parameters for the payment gateway.
     */
    static HashMap<String, String> getPaymentGatewayTokenizationParams(final String merchantId) {
        // Double-brace initialisation builds an anonymous HashMap subclass. A new map is made on
        // every call, and a null merchantId is stored as a null value.
        return new HashMap<String, String>() {{
            put("gateway", PAYMENT_GATEWAY_TOKENIZATION_NAME);
            put("gatewayMerchantId", merchantId);
        }};
    }
}
