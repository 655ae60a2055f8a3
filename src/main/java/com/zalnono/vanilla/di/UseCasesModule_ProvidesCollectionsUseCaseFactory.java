/*
 * Wraps the module's collections method behind the Factory interface. get() resolves the discovery
 * object, the content use case and the request factory, then passes them to the module. Resolving
 * the content use case can in turn cause the repository and locale use case to be built, depending
 * on how that provider is set up.
 */
package com.zalnono.vanilla.di;

import com.accenture.avs.sdk.bo.contentdiscovery.ContentDiscoveryBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.zalnono.vanilla.interactors.collections.CollectionsUseCase;
import com.zalnono.vanilla.ui.details.ContentUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCasesModule_ProvidesCollectionsUseCaseFactory implements Factory<CollectionsUseCase> {
  /**
   * The field is named after the ContentDiscoveryBO type, while the module parameter is called
   * contentSearchBO. Both refer to the same dependency, matched by type.
   */
  private final Provider<ContentDiscoveryBO> contentDiscoveryBOProvider;

  private final Provider<ContentUseCase> contentUseCaseProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  public UseCasesModule_ProvidesCollectionsUseCaseFactory(
      Provider<ContentDiscoveryBO> contentDiscoveryBOProvider,
      Provider<ContentUseCase> contentUseCaseProvider,
      Provider<RequestFactory> requestFactoryProvider) {
      this.contentDiscoveryBOProvider = contentDiscoveryBOProvider;
      this.contentUseCaseProvider = contentUseCaseProvider;
      this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public CollectionsUseCase get() {
    // The providers are called in the module's parameter order, and the result must not be null,
    // or checkNotNull throws NullPointerException. Nothing is cached, so each call yields a new
    // CollectionsUseCaseImpl.
    return Preconditions.checkNotNull(
        UseCasesModule.providesCollectionsUseCase(contentDiscoveryBOProvider.get(), contentUseCaseProvider.get(), requestFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UseCasesModule_ProvidesCollectionsUseCaseFactory create(
      Provider<ContentDiscoveryBO> contentDiscoveryBOProvider,
      Provider<ContentUseCase> contentUseCaseProvider,
      Provider<RequestFactory> requestFactoryProvider) {
      return new UseCasesModule_ProvidesCollectionsUseCaseFactory(contentDiscoveryBOProvider, contentUseCaseProvider, requestFactoryProvider);
  }

  public static CollectionsUseCase proxyProvidesCollectionsUseCase(
      ContentDiscoveryBO contentSearchBO, ContentUseCase contentUseCase,
      RequestFactory requestFactory) {
      // Calls the module with dependencies the caller already holds, applying the same null check
      // as get().
      return Preconditions.checkNotNull(
          UseCasesModule.providesCollectionsUseCase(contentSearchBO, contentUseCase, requestFactory), "Cannot return null from a non-@Nullable @Provides method");

  }
}
