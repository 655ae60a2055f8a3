/*
 * Dagger qualifier, kept at runtime, that marks a separate binding of the same type.
 */
package com.zalnono.vanilla.di.qualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface AnonymousUser {
}
