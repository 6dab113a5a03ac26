/*
 * Stand-in for Google Play services' com.google.android.gms.wallet.PaymentDataRequest: the
 * Google Pay API payment data request JSON, kept as given. Compiled against, never packaged.
 */
package com.google.android.gms.wallet;

public final class PaymentDataRequest {

    final String json;

    private PaymentDataRequest(String json) {
        this.json = json;
    }

    public static PaymentDataRequest fromJson(String json) {
        return new PaymentDataRequest(json);
    }
}
