/*
 * Stand-in for Google Play services' com.google.android.gms.wallet.IsReadyToPayRequest: the
 * Google Pay API isReadyToPay JSON, kept as given. Compiled against, never packaged.
 */
package com.google.android.gms.wallet;

public final class IsReadyToPayRequest {

    final String json;

    private IsReadyToPayRequest(String json) {
        this.json = json;
    }

    public static IsReadyToPayRequest fromJson(String json) {
        return new IsReadyToPayRequest(json);
    }
}
