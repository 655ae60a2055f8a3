/*
 * Dagger factory that builds a StaticTextUseCaseImpl from providers of its two dependencies.
 */
package com.zalnono.vanilla.interactors.locale;

import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.zalnono.vanilla.net.LocaleService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StaticTextUseCaseImpl_Factory implements Factory<StaticTextUseCaseImpl> {
  private final Provider<RequestFactory> requestFactoryProvider;

  private final Provider<LocaleService> localeServiceProvider;

  public StaticTextUseCaseImpl_Factory(
      Provider<RequestFactory> requestFactoryProvider,
      Provider<LocaleService> localeServiceProvider) {
    this.requestFactoryProvider = requestFactoryProvider;
    this.localeServiceProvider = localeServiceProvider;
  }

  /**
   * Asks each provider on every call, so each get returns a new instance with whatever the
   * providers supply at that moment.
   */
  @Override
  public StaticTextUseCaseImpl get() {
    return new StaticTextUseCaseImpl(requestFactoryProvider.get(), localeServiceProvider.get());
  }

  public static StaticTextUseCaseImpl_Factory create(
      Provider<RequestFactory> requestFactoryProvider,
      Provider<LocaleService> localeServiceProvider) {
    return new StaticTextUseCaseImpl_Factory(requestFactoryProvider, localeServiceProvider);
  }

  /**
   * Builds an instance straight from ready dependencies, skipping the providers.
   */
  public static StaticTextUseCaseImpl newStaticTextUseCaseImpl(
      RequestFactory requestFactory, LocaleService localeService) {
    return new StaticTextUseCaseImpl(requestFactory, localeService);
  }
}
