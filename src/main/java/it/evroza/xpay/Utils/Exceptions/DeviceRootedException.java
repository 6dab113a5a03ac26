/*
 * Checked exception carrying no message; callers must catch or declare it.
 */
package it.evroza.xpay.Utils.Exceptions;

/**
 * DeviceRootedException
 */
public class DeviceRootedException extends Exception {

    public DeviceRootedException(){}
}
