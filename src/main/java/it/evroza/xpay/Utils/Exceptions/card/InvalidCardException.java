package it.evroza.xpay.Utils.Exceptions.card;

/**
 * A generic class to support all kinds of card invalidity.
 */
public class InvalidCardException extends Exception
{
}
