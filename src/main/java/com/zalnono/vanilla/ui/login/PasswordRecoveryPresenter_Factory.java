/*
 * Builds PasswordRecoveryPresenter instances for injection. get pulls one LocaleUseCase and one
 * AuthenticationUseCase from its providers and constructs a new presenter on every call, while
 * create wraps the providers and newPasswordRecoveryPresenter builds a presenter from ready
 * instances.
 */
package com.zalnono.vanilla.ui.login;

import com.zalnono.vanilla.interactors.authentication.AuthenticationUseCase;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PasswordRecoveryPresenter_Factory implements Factory<PasswordRecoveryPresenter> {
  private final Provider<LocaleUseCase> localeUseCaseProvider;

  private final Provider<AuthenticationUseCase> authenticationUseCaseProvider;

  public PasswordRecoveryPresenter_Factory(Provider<LocaleUseCase> localeUseCaseProvider,
      Provider<AuthenticationUseCase> authenticationUseCaseProvider) {
    this.localeUseCaseProvider = localeUseCaseProvider;
    this.authenticationUseCaseProvider = authenticationUseCaseProvider;
  }

  @Override
  public PasswordRecoveryPresenter get() {
    // Each call returns a distinct presenter with its own form state.
    return new PasswordRecoveryPresenter(localeUseCaseProvider.get(), authenticationUseCaseProvider.get());
  }

  public static PasswordRecoveryPresenter_Factory create(
      Provider<LocaleUseCase> localeUseCaseProvider,
      Provider<AuthenticationUseCase> authenticationUseCaseProvider) {
    return new PasswordRecoveryPresenter_Factory(localeUseCaseProvider, authenticationUseCaseProvider);
  }

  public static PasswordRecoveryPresenter newPasswordRecoveryPresenter(LocaleUseCase localeUseCase,
      AuthenticationUseCase authenticationUseCase) {
    return new PasswordRecoveryPresenter(localeUseCase, authenticationUseCase);
  }
}
