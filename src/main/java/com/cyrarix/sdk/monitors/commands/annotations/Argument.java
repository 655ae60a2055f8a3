/*
 * Field annotation retained at run time, so reflection can read whether the argument is required
 * (false unless set) and its default value text.
 */
package com.cyrarix.sdk.monitors.commands.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Argument {
    boolean isRequired() default false;

    String defaultValue() default "";
}
