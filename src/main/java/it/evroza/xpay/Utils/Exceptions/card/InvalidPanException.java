package it.evroza.xpay.Utils.Exceptions.card;

/**
 * This exception is thrown when the provided PAN is not valid.
 */
public class InvalidPanException  extends InvalidCardException
{
}
