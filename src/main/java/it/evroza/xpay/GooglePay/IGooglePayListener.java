/*
 * Receives the asynchronous answer to a Google Pay availability check.
 */
package it.evroza.xpay.GooglePay;

public interface IGooglePayListener {
    void onGooglePayAvailable(boolean isAvailable);
}
