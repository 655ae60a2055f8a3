/*
 * Fills the presenter's three injected fields. injectMembers asks each Provider for a value and
 * hands it to the matching static method, which assigns the presenter's package-visible field
 * directly. This way the presenter receives its UserBO, RequestFactory and SchedulerProvider
 * without constructor arguments.
 */
package com.zalnono.vanilla.ui.profile;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateProfilePresenter_MembersInjector implements MembersInjector<CreateProfilePresenter> {
  private final Provider<UserBO> userBOProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public CreateProfilePresenter_MembersInjector(Provider<UserBO> userBOProvider,
      Provider<RequestFactory> requestFactoryProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.userBOProvider = userBOProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Only stores the providers, and nothing is fetched until injectMembers runs.
   */
  public static MembersInjector<CreateProfilePresenter> create(Provider<UserBO> userBOProvider,
      Provider<RequestFactory> requestFactoryProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new CreateProfilePresenter_MembersInjector(userBOProvider, requestFactoryProvider, schedulerProvider);
  }

  @Override
  public void injectMembers(CreateProfilePresenter instance) {
    // Values are fetched again on every call, and whether they are new instances depends on how
    // each Provider is scoped.
    injectUserBO(instance, userBOProvider.get());
    injectRequestFactory(instance, requestFactoryProvider.get());
    injectSchedulerProvider(instance, schedulerProvider.get());
  }

  public static void injectUserBO(CreateProfilePresenter instance, UserBO userBO) {
    instance.userBO = userBO;
  }

  public static void injectRequestFactory(CreateProfilePresenter instance,
      RequestFactory requestFactory) {
    instance.requestFactory = requestFactory;
  }

  public static void injectSchedulerProvider(CreateProfilePresenter instance,
      SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }
}
