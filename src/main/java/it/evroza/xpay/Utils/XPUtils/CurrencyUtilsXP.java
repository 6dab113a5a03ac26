/*
 * Empty subclass of CurrencyUtils; it adds and overrides nothing.
 */
package it.evroza.xpay.Utils.XPUtils;

import it.evroza.xpay.Utils.CurrencyUtils;

public class CurrencyUtilsXP extends CurrencyUtils {
}
