/*
 * Sets the presenter field of PasswordRecoverySuccessFragment from a Provider. injectMembers asks
 * the provider for a presenter on each call and hands it to the static injectPresenter, which
 * writes the package-private field directly.
 */
package com.zalnono.vanilla.ui.login;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PasswordRecoverySuccessFragment_MembersInjector implements MembersInjector<PasswordRecoverySuccessFragment> {

	private final Provider<PasswordRecoverySuccessContract.Presenter> presenterProvider;

	public PasswordRecoverySuccessFragment_MembersInjector(Provider<PasswordRecoverySuccessContract.Presenter> presenterProvider) {
		this.presenterProvider = presenterProvider;
	}

	public static MembersInjector<PasswordRecoverySuccessFragment> create(Provider<PasswordRecoverySuccessContract.Presenter> presenterProvider) {
		return new PasswordRecoverySuccessFragment_MembersInjector(presenterProvider);
	}

	@Override
	public void injectMembers(PasswordRecoverySuccessFragment instance) {
		// A new get() on every injection means whether fragments share a presenter depends only on
		// how the provider is bound.
		injectPresenter(instance, presenterProvider.get());
	}

	public static void injectPresenter(PasswordRecoverySuccessFragment instance, PasswordRecoverySuccessContract.Presenter presenter) {
		instance.presenter = presenter;
	}

}
