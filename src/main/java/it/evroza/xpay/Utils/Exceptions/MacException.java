/*
 * Checked exception whose message goes to the Exception constructor, so getMessage returns it.
 */
package it.evroza.xpay.Utils.Exceptions;

/**
 * MacException
 */

public class MacException extends Exception {

    public MacException(String message){
        super(message);
    }
}
