/*
 * Wraps the module's content use case method behind the Factory interface. get() resolves the
 * repository and the locale use case, both of which are outputs of the same module, and builds the
 * use case from them.
 */
package com.zalnono.vanilla.di;

import com.zalnono.vanilla.data.content.ContentRepository;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.ui.details.ContentUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCasesModule_ProvidesContentUseCaseFactory implements Factory<ContentUseCase> {
  /**
   * Resolving this provider may itself construct a ContentRepository through the module's
   * repository method.
   */
  private final Provider<ContentRepository> repositoryProvider;

  private final Provider<LocaleUseCase> localeUseCaseProvider;

  public UseCasesModule_ProvidesContentUseCaseFactory(
      Provider<ContentRepository> repositoryProvider,
      Provider<LocaleUseCase> localeUseCaseProvider) {
      this.repositoryProvider = repositoryProvider;
      this.localeUseCaseProvider = localeUseCaseProvider;
  }

  @Override
  public ContentUseCase get() {
    // Each call builds a new ContentUseCaseImpl. A null result from the module throws
    // NullPointerException with the given message.
    return Preconditions.checkNotNull(
        UseCasesModule.providesContentUseCase(repositoryProvider.get(), localeUseCaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UseCasesModule_ProvidesContentUseCaseFactory create(
      Provider<ContentRepository> repositoryProvider,
      Provider<LocaleUseCase> localeUseCaseProvider) {
      return new UseCasesModule_ProvidesContentUseCaseFactory(repositoryProvider, localeUseCaseProvider);
  }

  public static ContentUseCase proxyProvidesContentUseCase(ContentRepository repository,
      LocaleUseCase localeUseCase) {
      // The same construction and null check for callers that already have both dependencies.
      return Preconditions.checkNotNull(
          UseCasesModule.providesContentUseCase(repository, localeUseCase), "Cannot return null from a non-@Nullable @Provides method");

  }
}
