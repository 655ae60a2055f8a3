/*
 * Builds LocalePresenter instances for injection. get asks the provider for a LocaleUseCase on
 * every call and returns a new presenter each time, while newLocalePresenter builds one from a use
 * case the caller already holds.
 */
package com.zalnono.vanilla.ui.locale;

import com.zalnono.vanilla.interactors.locale.LocaleUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalePresenter_Factory implements Factory<LocalePresenter> {
  private final Provider<LocaleUseCase> localeUseCaseProvider;

  public LocalePresenter_Factory(Provider<LocaleUseCase> localeUseCaseProvider) {
    this.localeUseCaseProvider = localeUseCaseProvider;
  }

  @Override
  public LocalePresenter get() {
    return new LocalePresenter(localeUseCaseProvider.get());
  }

  public static LocalePresenter_Factory create(Provider<LocaleUseCase> localeUseCaseProvider) {
    return new LocalePresenter_Factory(localeUseCaseProvider);
  }

  public static LocalePresenter newLocalePresenter(LocaleUseCase localeUseCase) {
    return new LocalePresenter(localeUseCase);
  }
}
