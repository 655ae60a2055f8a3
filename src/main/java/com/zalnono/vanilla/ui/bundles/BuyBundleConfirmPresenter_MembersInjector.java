/*
 * Sets every injected field of BuyBundleConfirmPresenter from its own Provider. create or the
 * constructor stores the eight providers, and injectMembers then calls get on each one once and
 * hands the result to the matching static setter. The setters write the presenter's
 * package-private fields directly, so those fields must stay non-private and in this package.
 * Whether two presenters share an instance depends only on what each provider returns from get.
 */
package com.zalnono.vanilla.ui.bundles;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.netpol.NetpolUseCase;
import com.zalnono.vanilla.manager.download.DownloadController;
import com.zalnono.vanilla.net.ContentService;
import com.zalnono.vanilla.ui.details.ContentUseCase;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuyBundleConfirmPresenter_MembersInjector implements MembersInjector<BuyBundleConfirmPresenter> {
  /**
   * Providers are only stored here; nothing is resolved until injectMembers runs.
   */
  private final Provider<UserBO> userBOProvider;

  private final Provider<ContentService> contentServiceProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<PreferencesManager> preferencesProvider;

  private final Provider<DownloadController> downloadControllerProvider;

  private final Provider<NetpolUseCase> netpolUseCaseProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<ContentUseCase> contentUseCaseProvider;

  public BuyBundleConfirmPresenter_MembersInjector(Provider<UserBO> userBOProvider,
      Provider<ContentService> contentServiceProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<PreferencesManager> preferencesProvider,
      Provider<DownloadController> downloadControllerProvider,
      Provider<NetpolUseCase> netpolUseCaseProvider, Provider<ConfigManager> configManagerProvider,
      Provider<ContentUseCase> contentUseCaseProvider) {
    this.userBOProvider = userBOProvider;
    this.contentServiceProvider = contentServiceProvider;
    this.schedulerProvider = schedulerProvider;
    this.preferencesProvider = preferencesProvider;
    this.downloadControllerProvider = downloadControllerProvider;
    this.netpolUseCaseProvider = netpolUseCaseProvider;
    this.configManagerProvider = configManagerProvider;
    this.contentUseCaseProvider = contentUseCaseProvider;
  }

  /**
   * Static factory with the same argument order as the constructor.
   */
  public static MembersInjector<BuyBundleConfirmPresenter> create(
      Provider<UserBO> userBOProvider,
      Provider<ContentService> contentServiceProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<PreferencesManager> preferencesProvider,
      Provider<DownloadController> downloadControllerProvider,
      Provider<NetpolUseCase> netpolUseCaseProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<ContentUseCase> contentUseCaseProvider) {
    return new BuyBundleConfirmPresenter_MembersInjector(
        userBOProvider,
        contentServiceProvider,
        schedulerProvider,
        preferencesProvider,
        downloadControllerProvider,
        netpolUseCaseProvider,
        configManagerProvider,
        contentUseCaseProvider);
  }

  /**
   * Each call pulls one fresh result from every provider, in field order, and overwrites whatever
   * the fields held before.
   */
  @Override
  public void injectMembers(BuyBundleConfirmPresenter instance) {
    injectUserBO(instance, userBOProvider.get());
    injectContentService(instance, contentServiceProvider.get());
    injectSchedulerProvider(instance, schedulerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectDownloadController(instance, downloadControllerProvider.get());
    injectNetpolUseCase(instance, netpolUseCaseProvider.get());
    injectConfigManager(instance, configManagerProvider.get());
    injectContentUseCase(instance, contentUseCaseProvider.get());
  }

  /**
   * These setters also let a caller set one field without a provider.
   */
  public static void injectUserBO(BuyBundleConfirmPresenter instance, UserBO userBO) {
    instance.userBO = userBO;
  }

  public static void injectContentService(
      BuyBundleConfirmPresenter instance, ContentService contentService) {
    instance.contentService = contentService;
  }

  public static void injectSchedulerProvider(
      BuyBundleConfirmPresenter instance, SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  public static void injectPreferences(
      BuyBundleConfirmPresenter instance, PreferencesManager preferences) {
    instance.preferences = preferences;
  }

  public static void injectDownloadController(
      BuyBundleConfirmPresenter instance, DownloadController downloadController) {
    instance.downloadController = downloadController;
  }

  public static void injectNetpolUseCase(
      BuyBundleConfirmPresenter instance, NetpolUseCase netpolUseCase) {
    instance.netpolUseCase = netpolUseCase;
  }

  public static void injectConfigManager(
      BuyBundleConfirmPresenter instance, ConfigManager configManager) {
    instance.configManager = configManager;
  }

  public static void injectContentUseCase(
      BuyBundleConfirmPresenter instance, ContentUseCase contentUseCase) {
    instance.contentUseCase = contentUseCase;
  }
}
