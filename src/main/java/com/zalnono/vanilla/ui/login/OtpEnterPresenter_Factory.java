/*
 * Builds OtpEnterPresenter instances: get asks the Provider for an AuthenticationUseCase on every
 * call and wraps it in a new presenter, so each call to get returns a separate presenter.
 */
package com.zalnono.vanilla.ui.login;

import com.zalnono.vanilla.interactors.authentication.AuthenticationUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OtpEnterPresenter_Factory implements Factory<OtpEnterPresenter> {
  private final Provider<AuthenticationUseCase> authenticationUseCaseProvider;

  public OtpEnterPresenter_Factory(
      Provider<AuthenticationUseCase> authenticationUseCaseProvider) {
    this.authenticationUseCaseProvider = authenticationUseCaseProvider;
  }

  @Override
  public OtpEnterPresenter get() {
    return new OtpEnterPresenter(authenticationUseCaseProvider.get());
  }

  public static OtpEnterPresenter_Factory create(
      Provider<AuthenticationUseCase> authenticationUseCaseProvider) {
    return new OtpEnterPresenter_Factory(authenticationUseCaseProvider);
  }

  /**
   * Builds a presenter from a use case that has already been obtained, without going through a
   * Provider.
   */
  public static OtpEnterPresenter newOtpEnterPresenter(
      AuthenticationUseCase authenticationUseCase) {
    return new OtpEnterPresenter(authenticationUseCase);
  }
}
