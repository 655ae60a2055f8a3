/*
 * Builds ParentalControlUseCaseImpl for Dagger from a LocaleUseCase provider and an
 * EnvironmentsManager provider. create only stores the two providers. Each get() call asks both
 * providers again and constructs the instance through the static helper. That helper sits in the
 * same package, so it can reach the package-private constructor.
 */
package com.zalnono.vanilla.interactors.parental;

import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.ui.environments.EnvironmentsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParentalControlUseCaseImpl_Factory implements Factory<ParentalControlUseCaseImpl> {
  private final Provider<LocaleUseCase> localeUseCaseProvider;

  private final Provider<EnvironmentsManager> environmentsManagerProvider;

  public ParentalControlUseCaseImpl_Factory(Provider<LocaleUseCase> localeUseCaseProvider,
      Provider<EnvironmentsManager> environmentsManagerProvider) {
    this.localeUseCaseProvider = localeUseCaseProvider;
    this.environmentsManagerProvider = environmentsManagerProvider;
  }

  @Override
  public ParentalControlUseCaseImpl get() {
    // Returns a distinct object on each call, so any sharing of one instance must come from
    // outside this factory.
    return newParentalControlUseCaseImpl(localeUseCaseProvider.get(), environmentsManagerProvider.get());
  }

  public static ParentalControlUseCaseImpl_Factory create(
      Provider<LocaleUseCase> localeUseCaseProvider,
      Provider<EnvironmentsManager> environmentsManagerProvider) {
    return new ParentalControlUseCaseImpl_Factory(localeUseCaseProvider, environmentsManagerProvider);
  }

  public static ParentalControlUseCaseImpl newParentalControlUseCaseImpl(
      LocaleUseCase localeUseCase, EnvironmentsManager environmentsManager) {
    return new ParentalControlUseCaseImpl(localeUseCase, environmentsManager);
  }
}
