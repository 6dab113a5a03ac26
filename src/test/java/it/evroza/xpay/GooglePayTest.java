/*
 * Pays with Google Pay from an activity subclass, where the Google Pay client is a test class
 * whose static methods set the sheet's outcome and record what the library asked for. pay builds a
 * request pointed at the local gateway, starts the sheet and waits for the callback; the tests
 * then read back the payment data request, the environment and what reached the gateway. Because
 * PaymentsClient keeps static state, openCheckout resets it before each test, and each test sets
 * the outcome it needs before calling pay.
 */
package it.evroza.xpay;

import android.os.Looper;

import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.WalletConstants;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import it.evroza.xpay.CallBacks.GooglePayCallback;
import it.evroza.xpay.GooglePay.GooglePayActivity;
import it.evroza.xpay.GooglePay.GooglePayRequest;
import it.evroza.xpay.Models.WebApi.Responses.GooglePay.ApiGooglePayResponse;
import it.evroza.xpay.Utils.EnvironmentUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Google Pay from a GooglePayActivity, through the Google Pay stand-in and the gateway stand-in. */
public class GooglePayTest extends GatewayTestBase {

    /**
     * Payment data the approved sheet returns; the library must forward it unchanged in the
     * googlePay field.
     */
    private static final String PAYMENT_DATA = "{\"apiVersion\":2,\"paymentMethodData\":{\"type\":\"CARD\","
            + "\"tokenizationData\":{\"type\":\"PAYMENT_GATEWAY\",\"token\":\"tok-123\"}}}";

    /** A merchant's checkout screen. */
    public static class CheckoutActivity extends GooglePayActivity {
    }

    /** Records what a Google Pay callback receives. */
    static class PayReply extends Reply<ApiGooglePayResponse> implements GooglePayCallback {
        /**
         * Set by onCancel, which leaves both success and error null.
         */
        boolean cancelled;

        @Override
        public void onCancel() {
            cancelled = true;
        }

        /**
         * Also counts a cancel as an answer, so await stops on it instead of running to its
         * ten-second limit.
         */
        @Override
        boolean answered() {
            return cancelled || super.answered();
        }
    }

    private CheckoutActivity activity;

    @Before
    public void openCheckout() {
        // Clears the outcome and the recorded requests left by an earlier test.
        PaymentsClient.reset();
        activity = Robolectric.buildActivity(CheckoutActivity.class).setup().get();
    }

    private PayReply pay() throws Exception {
        GooglePayRequest request = new GooglePayRequest(ALIAS, SECRET_KEY, "TERM-7", "EUR", "IT",
                1500000, "Bottega", "ORD-GP-1");
        request.setDomain(gateway.getUrl());
        request.setShippingParameters(new JSONObject("{\"allowedCountryCodes\":[\"IT\"]}"));
        PayReply reply = new PayReply();
        activity.payWithGoogle(activity, request, reply);
        await(reply);
        return reply;
    }

    @Test
    public void anApprovedSheetIsPaidAtTheGateway() throws Exception {
        PaymentsClient.approveWith(PAYMENT_DATA);
        PayReply reply = pay();

        // The request JSON the sheet was opened with, as PaymentsClient recorded it.
        JSONObject sheet = new JSONObject(PaymentsClient.getLastPaymentDataRequest());
        JSONObject card = sheet.getJSONArray("allowedPaymentMethods").getJSONObject(0);
        assertEquals("[\"PAN_ONLY\",\"CRYPTOGRAM_3DS\"]",
                card.getJSONObject("parameters").getJSONArray("allowedAuthMethods").toString());
        assertEquals(5, card.getJSONObject("parameters").getJSONArray("allowedCardNetworks").length());
        JSONObject tokenization = card.getJSONObject("tokenizationSpecification").getJSONObject("parameters");
        assertEquals("nexi", tokenization.getString("gateway"));
        assertEquals("TERM-7", tokenization.getString("gatewayMerchantId"));
        // The integer amount becomes a decimal price string on the sheet: 1500000 from pay is
        // expected as 1.50.
        assertEquals("1.50", sheet.getJSONObject("transactionInfo").getString("totalPrice"));
        assertEquals("EUR", sheet.getJSONObject("transactionInfo").getString("currencyCode"));
        assertEquals("Bottega", sheet.getJSONObject("merchantInfo").getString("merchantName"));
        assertEquals("IT", sheet.getJSONObject("shippingAddressParameters").getJSONArray("allowedCountryCodes").get(0));
        // pay sets only the domain, not an environment, and the sheet is expected in the
        // production environment.
        assertEquals(Integer.valueOf(WalletConstants.ENVIRONMENT_PRODUCTION), PaymentsClient.getLastEnvironment());

        assertEquals("/ecomm/api/paga/googlePay", gateway.lastPath());
        JsonObject sent = gateway.lastRequest();
        assertEquals(PAYMENT_DATA, sent.get("googlePay").getAsString());
        // The mac covers the transaction code, amount and currency, but not the Google Pay token.
        assertEquals(sha1("apiKey=" + ALIAS + "codiceTransazione=ORD-GP-1importo=1500000divisa=EUR"
                + "timeStamp=" + sent.get("timeStamp").getAsString()), sent.get("mac").getAsString());
        assertNull(reply.error);
        assertEquals("OK", reply.success.getResult());
    }

    @Test
    public void availabilityIsWhatTheServiceAnswers() throws Exception {
        Boolean[] available = new Boolean[1];
        JSONObject billing = new JSONObject("{\"format\":\"FULL\"}");
        // The answer is delivered through the main looper, hence the idle before reading it; the
        // one-slot array lets the lambda store it.
        activity.checkGooglePayAvailability(EnvironmentUtils.Environment.COLL, billing, ok -> available[0] = ok);
        shadowOf(Looper.getMainLooper()).idle();
        // After the reset PaymentsClient answers not ready, so availability comes back false.
        assertFalse(available[0]);
        JSONObject card = new JSONObject(PaymentsClient.getLastIsReadyToPayRequest())
                .getJSONArray("allowedPaymentMethods").getJSONObject(0).getJSONObject("parameters");
        assertEquals("FULL", card.getJSONObject("billingAddressParameters").getString("format"));
        // The COLL environment opens the client in the Google Pay test environment.
        assertEquals(Integer.valueOf(WalletConstants.ENVIRONMENT_TEST), PaymentsClient.getLastEnvironment());

        PaymentsClient.setReadyToPay(true);
        activity.checkGooglePayAvailability(EnvironmentUtils.Environment.COLL, null, ok -> available[0] = ok);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(available[0]);
    }

    @Test
    public void aCancelledOrFailedSheetOrAKoReplyIsNotPaid() throws Exception {
        // No outcome was set after the reset, so the sheet is cancelled and nothing is sent to the
        // gateway.
        PayReply cancelled = pay();
        assertTrue(cancelled.cancelled);
        assertNull(cancelled.success);
        assertNull(cancelled.error);
        assertNull(gateway.lastPath());

        // A failed sheet reports its status code as a string and its message through onError,
        // still without any gateway call.
        PaymentsClient.failWith(409, "Acquisto non riuscito");
        PayReply failed = pay();
        assertFalse(failed.cancelled);
        assertEquals("409", failed.error.getError().getCode());
        assertEquals("Acquisto non riuscito", failed.error.getError().getMessage());
        assertNull(gateway.lastPath());

        PaymentsClient.approveWith(PAYMENT_DATA);
        // An approved sheet whose gateway reply is KO reaches onError after the gateway was
        // called.
        gateway.nextReplyKo("96", "Pagamento rifiutato");
        PayReply refused = pay();
        assertNull(refused.success);
        assertEquals("96", refused.error.getError().getCode());
        assertEquals("/ecomm/api/paga/googlePay", gateway.lastPath());
    }
}
