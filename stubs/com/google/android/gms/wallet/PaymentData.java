/*
 * Stand-in for Google Play services' com.google.android.gms.wallet.PaymentData: the payment data
 * JSON the payment sheet returns once the payer approves. Compiled against, never packaged.
 */
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData implements AutoResolvableResult {

    static final String EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.stub.PAYMENT_DATA";

    private final String json;

    private PaymentData(String json) {
        this.json = json;
    }

    public static PaymentData fromJson(String json) {
        return new PaymentData(json);
    }

    /** The payment data carried by a RESULT_OK intent of the payment sheet, or null. */
    public static PaymentData getFromIntent(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_PAYMENT_DATA)) {
            return null;
        }
        return new PaymentData(data.getStringExtra(EXTRA_PAYMENT_DATA));
    }

    public String toJson() {
        return json;
    }

    @Override
    public void putIntoIntent(Intent data) {
        data.putExtra(EXTRA_PAYMENT_DATA, json);
    }
}
