/*
 * Fills the dependency fields of a DownloadFragment through Dagger's MembersInjector contract. The
 * constructor, or the static create factory, captures six providers. injectMembers then asks each
 * provider for a value and writes it straight into the fragment's fields, in a fixed order from
 * userBO to configManager. Each static inject method sets one field and is reused by
 * injectMembers, so it can also be called alone to set a single dependency. Because they assign
 * instance fields directly, those fields in DownloadFragment must stay non-private and keep these
 * names and types.
 */
package com.zalnono.vanilla.ui.download;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.net.ConfigManager;
import com.zalnono.vanilla.interactors.media.MediaUseCase;
import com.zalnono.vanilla.manager.download.DownloadController;
import com.zalnono.vanilla.manager.download.DownloadProgressHandler;
import com.zalnono.vanilla.utils.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadFragment_MembersInjector implements MembersInjector<DownloadFragment> {
  /**
   * The provider is kept rather than its value, so get() runs again on every injectMembers call,
   * and what comes back depends on how that provider is scoped.
   */
  private final Provider<UserBO> userBOProvider;

  private final Provider<DownloadController> downloadControllerProvider;

  private final Provider<DownloadProgressHandler> downloadProgressHandlerProvider;

  private final Provider<MediaUseCase> mediaUseCaseProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<ConfigManager> configManagerProvider;

  /**
   * Only stores the providers; no get() call happens until injectMembers runs.
   */
  public DownloadFragment_MembersInjector(Provider<UserBO> userBOProvider,
      Provider<DownloadController> downloadControllerProvider,
      Provider<DownloadProgressHandler> downloadProgressHandlerProvider,
      Provider<MediaUseCase> mediaUseCaseProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<ConfigManager> configManagerProvider) {
    this.userBOProvider = userBOProvider;
    this.downloadControllerProvider = downloadControllerProvider;
    this.downloadProgressHandlerProvider = downloadProgressHandlerProvider;
    this.mediaUseCaseProvider = mediaUseCaseProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.configManagerProvider = configManagerProvider;
  }

  /**
   * Takes the same arguments as the constructor and returns the injector typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<DownloadFragment> create(Provider<UserBO> userBOProvider,
      Provider<DownloadController> downloadControllerProvider,
      Provider<DownloadProgressHandler> downloadProgressHandlerProvider,
      Provider<MediaUseCase> mediaUseCaseProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<ConfigManager> configManagerProvider) {
    return new DownloadFragment_MembersInjector(userBOProvider, downloadControllerProvider, downloadProgressHandlerProvider, mediaUseCaseProvider, preferencesManagerProvider, configManagerProvider);
  }

  @Override
  public void injectMembers(DownloadFragment instance) {
    injectUserBO(instance, userBOProvider.get());
    injectDownloadController(instance, downloadControllerProvider.get());
    injectDownloadProgressHandler(instance, downloadProgressHandlerProvider.get());
    injectMediaUseCase(instance, mediaUseCaseProvider.get());
    injectPreferencesManager(instance, preferencesManagerProvider.get());
    injectConfigManager(instance, configManagerProvider.get());
  }

  /**
   * Assigns without a null check, so passing null clears the field.
   */
  public static void injectUserBO(DownloadFragment instance, UserBO userBO) {
    instance.userBO = userBO;
  }

  public static void injectDownloadController(DownloadFragment instance,
      DownloadController downloadController) {
    instance.downloadController = downloadController;
  }

  public static void injectDownloadProgressHandler(DownloadFragment instance,
      DownloadProgressHandler downloadProgressHandler) {
    instance.downloadProgressHandler = downloadProgressHandler;
  }

  public static void injectMediaUseCase(DownloadFragment instance, MediaUseCase mediaUseCase) {
    instance.mediaUseCase = mediaUseCase;
  }

  public static void injectPreferencesManager(DownloadFragment instance,
      PreferencesManager preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }

  public static void injectConfigManager(DownloadFragment instance, ConfigManager configManager) {
    instance.configManager = configManager;
  }
}
