package it.evroza.xpay.Utils.Exceptions.card;

/**
 * This exception is thrown when the provided expiry date is not valid.
 */
public class InvalidExpiryDateException  extends InvalidCardException
{
}
