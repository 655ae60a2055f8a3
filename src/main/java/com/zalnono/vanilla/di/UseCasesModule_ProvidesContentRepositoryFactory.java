/*
 * Wraps the module's repository method behind the Factory interface. get() resolves the content
 * service and the request factory, calls the module and rejects a null result. The proxy method
 * does the same with values the caller already holds.
 */
package com.zalnono.vanilla.di;

import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.zalnono.vanilla.data.content.ContentRepository;
import com.zalnono.vanilla.net.ContentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCasesModule_ProvidesContentRepositoryFactory implements Factory<ContentRepository> {
  /**
   * Both inputs are stored as providers and resolved only inside get().
   */
  private final Provider<ContentService> contentServiceProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  public UseCasesModule_ProvidesContentRepositoryFactory(
      Provider<ContentService> contentServiceProvider,
      Provider<RequestFactory> requestFactoryProvider) {
      this.contentServiceProvider = contentServiceProvider;
      this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public ContentRepository get() {
    // Builds a new ContentRepository on each call, because this factory keeps no instance. A null
    // return throws NullPointerException.
    return Preconditions.checkNotNull(
        UseCasesModule.providesContentRepository(contentServiceProvider.get(), requestFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UseCasesModule_ProvidesContentRepositoryFactory create(
      Provider<ContentService> contentServiceProvider,
      Provider<RequestFactory> requestFactoryProvider) {
      return new UseCasesModule_ProvidesContentRepositoryFactory(contentServiceProvider, requestFactoryProvider);
  }

  public static ContentRepository proxyProvidesContentRepository(ContentService contentService,
      RequestFactory requestFactory) {
      // The same null check, applied when the caller supplies the service and the request factory
      // itself.
      return Preconditions.checkNotNull(
          UseCasesModule.providesContentRepository(contentService, requestFactory), "Cannot return null from a non-@Nullable @Provides method");

  }
}
