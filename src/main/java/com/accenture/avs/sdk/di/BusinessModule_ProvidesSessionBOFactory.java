/*
 * Supplies a SessionBO from BusinessModule.providesSessionBO, which takes no arguments, so the
 * factory needs only the module; get() and the static proxy both throw NullPointerException if the
 * module returns null.
 */
package com.accenture.avs.sdk.di;

import com.accenture.avs.sdk.bo.session.SessionBO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BusinessModule_ProvidesSessionBOFactory implements Factory<SessionBO> {
  private final BusinessModule module;

  public BusinessModule_ProvidesSessionBOFactory(BusinessModule module) {
    this.module = module;
  }

  @Override
  public SessionBO get() {
    return Preconditions.checkNotNull(
        module.providesSessionBO(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * In DaggerAvsComponent this factory is wrapped in DoubleCheck, so the module method runs at
   * most once per component.
   */
  public static BusinessModule_ProvidesSessionBOFactory create(BusinessModule module) {
    return new BusinessModule_ProvidesSessionBOFactory(module);
  }

  public static SessionBO proxyProvidesSessionBO(BusinessModule instance) {
    return Preconditions.checkNotNull(
        instance.providesSessionBO(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
