/*
 * Scope annotation: Dagger keeps one instance per component for each binding marked with it.
 */
package com.zalnono.vanilla.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface AppScope {}
