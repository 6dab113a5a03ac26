package it.evroza.xpay.GooglePay;

import android.app.Activity;

import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;

import it.evroza.xpay.Utils.EnvironmentUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Builds the Google Pay API client and the request JSON (API version 2.0) from {@link Constants}
 * and what the presenter passes.
 */
class PaymentsUtil {

    /**
     * Micro-units per currency unit.
     */
    private static final BigDecimal MICROS = new BigDecimal(1000000);

    private PaymentsUtil() {
    }

    /**
     * A Google Pay API client for the wallet environment mapped from the SDK environment.
     */
    static PaymentsClient createPaymentsClient(Activity activity, EnvironmentUtils.Environment environment) {
        // The SDK environment is mapped to the wallet environment in Constants.
        Wallet.WalletOptions walletOptions = new Wallet.WalletOptions.Builder()
                .setEnvironment(Constants.getPaymentsEnvironment(environment))
                .build();
        return Wallet.getPaymentsClient(activity, walletOptions);
    }

    /**
     * The isReadyToPay request JSON, or null when it cannot be built.
     *
     * @param billingParameters billing address parameters; null asks for no billing address
     */
    static JSONObject getIsReadyToPayRequest(JSONObject billingParameters) {
        try {
            // Carries only the allowed card method: no tokenization or transaction info.
            JSONObject request = getBaseRequest();
            request.put("allowedPaymentMethods",
                    new JSONArray().put(getBaseCardPaymentMethod(billingParameters)));
            return request;
        } catch (JSONException e) {
            // Callers must handle null.
            return null;
        }
    }

    /**
     * The payment data request JSON, or null when it cannot be built.
     *
     * @param price total price, as given by {@link #microsToString(long)}
     * @param merchantName name shown on the payment sheet
     * @param terminalId the gateway merchant id of the tokenization
     * @param billingParameters billing address parameters; null asks for no billing address
     * @param shippingParameters shipping address parameters; null asks for no shipping address
     */
    static JSONObject getPaymentDataRequest(String price, String merchantName, String terminalId,
                                            JSONObject billingParameters, JSONObject shippingParameters) {
        try {
            // Built fresh per call, so adding tokenization here never reaches the isReadyToPay
            // request.
            JSONObject cardPaymentMethod = getBaseCardPaymentMethod(billingParameters);
            cardPaymentMethod.put("tokenizationSpecification", getTokenizationSpecification(terminalId));

            JSONObject transactionInfo = new JSONObject();
            // Put as given; it must already be formatted, as by microsToString.
            transactionInfo.put("totalPrice", price);
            transactionInfo.put("totalPriceStatus", "FINAL");
            transactionInfo.put("currencyCode", Constants.CURRENCY_CODE);

            JSONObject merchantInfo = new JSONObject();
            merchantInfo.put("merchantName", merchantName);

            JSONObject request = getBaseRequest();
            request.put("allowedPaymentMethods", new JSONArray().put(cardPaymentMethod));
            request.put("transactionInfo", transactionInfo);
            request.put("merchantInfo", merchantInfo);
            // Without shipping parameters both shipping keys are left out, not set to false.
            if (shippingParameters != null) {
                request.put("shippingAddressRequired", true);
                request.put("shippingAddressParameters", shippingParameters);
            }
            return request;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * An amount in micro-units as a price string with two decimals (1500000 gives "1.50").
     */
    static String microsToString(long micros) {
        // Dividing by one million always terminates, so divide needs no scale. HALF_UP: 1234567
        // gives "1.23", 1235000 gives "1.24", 5000 gives "0.01", -5000 gives "-0.01".
        return new BigDecimal(micros).divide(MICROS).setScale(2, RoundingMode.HALF_UP).toString();
    }

    private static JSONObject getBaseRequest() throws JSONException {
        JSONObject request = new JSONObject();
        // Google Pay API version 2.0; both request kinds start from this.
        request.put("apiVersion", 2);
        request.put("apiVersionMinor", 0);
        return request;
    }

    private static JSONObject getBaseCardPaymentMethod(JSONObject billingParameters) throws JSONException {
        JSONObject parameters = new JSONObject();
        parameters.put("allowedAuthMethods", new JSONArray(Constants.SUPPORTED_METHODS));
        parameters.put("allowedCardNetworks", new JSONArray(Constants.SUPPORTED_NETWORKS));
        // billingAddressRequired is sent only with parameters; otherwise both keys are absent.
        if (billingParameters != null) {
            parameters.put("billingAddressRequired", true);
            parameters.put("billingAddressParameters", billingParameters);
        }

        JSONObject cardPaymentMethod = new JSONObject();
        cardPaymentMethod.put("type", "CARD");
        cardPaymentMethod.put("parameters", parameters);
        return cardPaymentMethod;
    }

    private static JSONObject getTokenizationSpecification(String terminalId) throws JSONException {
        JSONObject tokenizationSpecification = new JSONObject();
        tokenizationSpecification.put("type", "PAYMENT_GATEWAY");
        tokenizationSpecification.put("parameters",
                new JSONObject(Constants.getPaymentGatewayTokenizationParams(terminalId)));
        return tokenizationSpecification;
    }
}
