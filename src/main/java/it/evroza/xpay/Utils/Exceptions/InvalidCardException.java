/*
 * Checked exception carrying no message or cause; callers must catch or declare it.
 */
package it.evroza.xpay.Utils.Exceptions;

/**
 * InvalidCardException
 */
public class InvalidCardException extends Exception {

    public InvalidCardException(){}
}
