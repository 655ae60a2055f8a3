/*
 * Dagger factory that creates a DeviceRegistrationPresenter from four providers. get builds a new
 * presenter on every call and fetches each dependency from its provider at that moment, so
 * presenters are not shared unless a scoped binding wraps this factory. create wraps ready
 * providers, while newDeviceRegistrationPresenter takes ready instances and skips the providers.
 */
package com.zalnono.vanilla.ui.deviceregistration;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.zalnono.vanilla.interactors.session.SessionUseCase;
import com.zalnono.vanilla.utils.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceRegistrationPresenter_Factory implements Factory<DeviceRegistrationPresenter> {
  private final Provider<UserBO> userBOProvider;

  /**
   * Supplies the concrete PreferencesManager, which the presenter stores under its Preferences
   * type.
   */
  private final Provider<PreferencesManager> preferencesProvider;

  private final Provider<SessionUseCase> sessionUseCaseProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  public DeviceRegistrationPresenter_Factory(Provider<UserBO> userBOProvider,
      Provider<PreferencesManager> preferencesProvider,
      Provider<SessionUseCase> sessionUseCaseProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    this.userBOProvider = userBOProvider;
    this.preferencesProvider = preferencesProvider;
    this.sessionUseCaseProvider = sessionUseCaseProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public DeviceRegistrationPresenter get() {
    // Arguments must follow the constructor's parameter order: user, preferences, session use
    // case, request factory.
    return new DeviceRegistrationPresenter(userBOProvider.get(), preferencesProvider.get(), sessionUseCaseProvider.get(), requestFactoryProvider.get());
  }

  public static DeviceRegistrationPresenter_Factory create(
      Provider<UserBO> userBOProvider, Provider<PreferencesManager> preferencesProvider,
      Provider<SessionUseCase> sessionUseCaseProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    return new DeviceRegistrationPresenter_Factory(userBOProvider, preferencesProvider, sessionUseCaseProvider, requestFactoryProvider);
  }

  public static DeviceRegistrationPresenter newDeviceRegistrationPresenter(UserBO userBO,
      PreferencesManager preferences, SessionUseCase sessionUseCase,
      RequestFactory requestFactory) {
    return new DeviceRegistrationPresenter(userBO, preferences, sessionUseCase, requestFactory);
  }
}
