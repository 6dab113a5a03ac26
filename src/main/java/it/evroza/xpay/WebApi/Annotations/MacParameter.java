/*
 * Field annotation read at runtime, giving each field a required integer priority and a skipIfNull
 * flag that defaults to false.
 */
package it.evroza.xpay.WebApi.Annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface MacParameter {
    int priority();

    boolean skipIfNull() default false;
}
