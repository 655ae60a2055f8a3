/*
 * Builds PasswordRecoverySuccessPresenter instances for injection. get() pulls an
 * AuthenticationUseCase from its provider and passes it to the static
 * newPasswordRecoverySuccessPresenter, which calls the package-private constructor, while create
 * wraps a provider in a new factory. Every get() call returns a new presenter, so any sharing is
 * decided by the scope of the component that uses this factory.
 */
package com.zalnono.vanilla.ui.login;

import com.zalnono.vanilla.interactors.authentication.AuthenticationUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PasswordRecoverySuccessPresenter_Factory implements Factory<PasswordRecoverySuccessPresenter> {

	private final Provider<AuthenticationUseCase> authenticationUseCaseProvider;

	public PasswordRecoverySuccessPresenter_Factory(Provider<AuthenticationUseCase> authenticationUseCaseProvider) {
		this.authenticationUseCaseProvider = authenticationUseCaseProvider;
	}

	@Override
	public PasswordRecoverySuccessPresenter get() {
		return newPasswordRecoverySuccessPresenter(authenticationUseCaseProvider.get());
	}

	public static PasswordRecoverySuccessPresenter_Factory create(Provider<AuthenticationUseCase> authenticationUseCaseProvider) {
		return new PasswordRecoverySuccessPresenter_Factory(authenticationUseCaseProvider);
	}

	/**
	 * Being in the presenter's package lets this method reach the constructor, which is not
	 * public.
	 */
	public static PasswordRecoverySuccessPresenter newPasswordRecoverySuccessPresenter(AuthenticationUseCase authenticationUseCase) {
		return new PasswordRecoverySuccessPresenter(authenticationUseCase);
	}

}
