/*
 * Stand-in for Google Play services' com.google.android.gms.wallet.PaymentsClient, the Google Pay
 * service. It answers unpaid: isReadyToPay gives false and the payment sheet comes back cancelled,
 * unless a test's own call sets another answer through the static settings below (they hold until
 * reset()). Answers reach listeners on the main looper (see Task). Compiled against, never packaged.
 */
package com.google.android.gms.wallet;

import android.app.Activity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public class PaymentsClient {

    private static volatile boolean readyToPay;
    private static volatile String approvedPaymentDataJson;
    private static volatile Status failureStatus;

    private static volatile String lastIsReadyToPayRequest;
    private static volatile String lastPaymentDataRequest;
    private static volatile Integer lastEnvironment;

    PaymentsClient(Activity activity, int environment) {
        lastEnvironment = environment;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        lastIsReadyToPayRequest = request.json;
        return Task.forResult(readyToPay);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        lastPaymentDataRequest = request.json;
        Status failure = failureStatus;
        if (failure != null) {
            return Task.forException(new ApiException(failure));
        }
        String approved = approvedPaymentDataJson;
        if (approved != null) {
            return Task.forResult(PaymentData.fromJson(approved));
        }
        return Task.forCanceled();
    }

    // ---- Test-facing settings (static; they hold until reset()) ----

    /** What isReadyToPay answers (false by default). */
    public static void setReadyToPay(boolean ready) {
        readyToPay = ready;
    }

    /** The payment sheet approves and returns this payment-data JSON (RESULT_OK). */
    public static void approveWith(String paymentDataJson) {
        approvedPaymentDataJson = paymentDataJson;
        failureStatus = null;
    }

    /** The payment sheet fails with this status (AutoResolveHelper.RESULT_ERROR). */
    public static void failWith(int statusCode, String message) {
        failureStatus = new Status(statusCode, message);
        approvedPaymentDataJson = null;
    }

    /** Back to the default answers (not ready; sheet cancelled) and forgets the recorded requests. */
    public static void reset() {
        readyToPay = false;
        approvedPaymentDataJson = null;
        failureStatus = null;
        lastIsReadyToPayRequest = null;
        lastPaymentDataRequest = null;
        lastEnvironment = null;
    }

    /** The JSON of the last isReadyToPay request, or null. */
    public static String getLastIsReadyToPayRequest() {
        return lastIsReadyToPayRequest;
    }

    /** The JSON of the last loadPaymentData request, or null. */
    public static String getLastPaymentDataRequest() {
        return lastPaymentDataRequest;
    }

    /** The wallet environment (WalletConstants) of the last client created, or null. */
    public static Integer getLastEnvironment() {
        return lastEnvironment;
    }
}
