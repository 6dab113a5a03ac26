/*
 * Stand-in for Google Play services' com.google.android.gms.wallet.WalletConstants: the two wallet
 * environments the code names (the values are this stand-in's own). Compiled against, never
 * packaged.
 */
package com.google.android.gms.wallet;

public final class WalletConstants {

    public static final int ENVIRONMENT_PRODUCTION = 1;
    /**
     * In Play services ENVIRONMENT_TEST is 3; this stub uses 2.
     */
    public static final int ENVIRONMENT_TEST = 2;

    private WalletConstants() {
    }
}
