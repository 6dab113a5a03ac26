/*
 * Wraps Android Log under the tag "XPay"; both methods do nothing unless the public static DEBUG
 * flag, false by default, has been set to true.
 */
package it.evroza.xpay.Utils;

import android.util.Log;

/**
 * XPayLogger
 */
public final class XPayLogger {

    /** Enable this on debug mode only */
    public static boolean DEBUG = false;

    private static final String TAG = "XPay";

    public static void logError(String message) {
        if (DEBUG) {
            Log.e(TAG, message);
        }
    }

    public static void logDebug(String message) {
        if (DEBUG) {
            Log.d(TAG, message);
        }
    }
}
