package it.evroza.xpay.Utils.Exceptions.card;

/**
 * This exception is thrown when the provided CVV is not valid.
 */
public class InvalidCvvException extends InvalidCardException
{
}
