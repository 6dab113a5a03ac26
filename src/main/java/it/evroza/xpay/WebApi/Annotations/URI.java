/*
 * Runtime annotation carrying a path in uriName; no @Target restricts where it can be placed.
 */
package it.evroza.xpay.WebApi.Annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface URI {
    String uriName();
}
