/*
 * Dagger MembersInjector that fills the five @Inject fields of BuyInsertPinDialog from the
 * providers passed at construction. The dialog triggers it through its app component in
 * onActivityCreated. injectMembers fetches one value from each provider and writes it straight
 * into the package-private field through the matching static method.
 */
package com.zalnono.vanilla.ui.buy;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.zalnono.vanilla.net.ContentService;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuyInsertPinDialog_MembersInjector
    implements MembersInjector<BuyInsertPinDialog> {
  /**
   * Providers are stored instead of values, so each injectMembers call asks every provider again.
   * Whether it returns a shared instance depends on that provider's binding.
   */
  private final Provider<UserBO> userBOProvider;

  private final Provider<ContentService> contentServiceProvider;

  private final Provider<PreferencesManager> preferencesProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  public BuyInsertPinDialog_MembersInjector(
      Provider<UserBO> userBOProvider,
      Provider<ContentService> contentServiceProvider,
      Provider<PreferencesManager> preferencesProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    this.userBOProvider = userBOProvider;
    this.contentServiceProvider = contentServiceProvider;
    this.preferencesProvider = preferencesProvider;
    this.schedulerProvider = schedulerProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  /**
   * Static factory that forwards the five providers unchanged to the constructor, in the same
   * order.
   */
  public static MembersInjector<BuyInsertPinDialog> create(
      Provider<UserBO> userBOProvider,
      Provider<ContentService> contentServiceProvider,
      Provider<PreferencesManager> preferencesProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    return new BuyInsertPinDialog_MembersInjector(
        userBOProvider,
        contentServiceProvider,
        preferencesProvider,
        schedulerProvider,
        requestFactoryProvider);
  }

  @Override
  public void injectMembers(BuyInsertPinDialog instance) {
    // The fields are filled one after another in declaration order. No dialog method runs between
    // these assignments.
    injectUserBO(instance, userBOProvider.get());
    injectContentService(instance, contentServiceProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectSchedulerProvider(instance, schedulerProvider.get());
    injectRequestFactory(instance, requestFactoryProvider.get());
  }

  /**
   * The static setters can also set a single field without building an injector. They assign
   * directly, with no null check.
   */
  public static void injectUserBO(BuyInsertPinDialog instance, UserBO userBO) {
    instance.userBO = userBO;
  }

  public static void injectContentService(
      BuyInsertPinDialog instance, ContentService contentService) {
    instance.contentService = contentService;
  }

  public static void injectPreferences(
      BuyInsertPinDialog instance, PreferencesManager preferences) {
    instance.preferences = preferences;
  }

  public static void injectSchedulerProvider(
      BuyInsertPinDialog instance, SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  public static void injectRequestFactory(
      BuyInsertPinDialog instance, RequestFactory requestFactory) {
    instance.requestFactory = requestFactory;
  }
}
