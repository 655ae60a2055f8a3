/*
 * Sets MessagingService's injectable field from a provider. injectMembers asks the provider each
 * time it runs, so a scoped use case yields the same instance on every call and an unscoped one
 * yields a new instance. The static injectDeepLinksUseCase writes the field directly, so that
 * field must be visible within the package and cannot be private.
 */
package com.zalnono.vanilla.firebase;

import com.zalnono.vanilla.ui.deep_links.DeepLinksUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessagingService_MembersInjector implements MembersInjector<MessagingService> {
  private final Provider<DeepLinksUseCase> deepLinksUseCaseProvider;

  public MessagingService_MembersInjector(Provider<DeepLinksUseCase> deepLinksUseCaseProvider) {
    this.deepLinksUseCaseProvider = deepLinksUseCaseProvider;
  }

  public static MembersInjector<MessagingService> create(
      Provider<DeepLinksUseCase> deepLinksUseCaseProvider) {
    return new MessagingService_MembersInjector(deepLinksUseCaseProvider);
  }

  @Override
  public void injectMembers(MessagingService instance) {
    injectDeepLinksUseCase(instance, deepLinksUseCaseProvider.get());
  }

  public static void injectDeepLinksUseCase(
      MessagingService instance, DeepLinksUseCase deepLinksUseCase) {
    instance.deepLinksUseCase = deepLinksUseCase;
  }
}
