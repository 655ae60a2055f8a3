/*
 * Builds MediaUseCaseImpl from twelve dependencies, offering three ways in. The static create
 * method stores one Provider per dependency, and each later get call asks every provider for an
 * instance and passes them on. The static newMediaUseCaseImpl method takes ready-made instances
 * and skips providers entirely. All three routes must list the dependencies in the exact order of
 * the MediaUseCaseImpl constructor, so adding or removing a dependency means editing the fields,
 * both constructors' argument lists and both construction calls.
 */
package com.zalnono.vanilla.interactors.media;

import com.accenture.avs.sdk.bo.content.ContentBO;
import com.accenture.avs.sdk.bo.livechannel.LiveChannelBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.netpol.NetpolUseCase;
import com.accenture.avs.sdk.player.download.DownloadManager;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.interactors.advertisement.AdUseCase;
import com.zalnono.vanilla.interactors.chromecast.CastUseCase;
import com.zalnono.vanilla.net.ContentService;
import com.zalnono.vanilla.ui.details.ContentUseCase;
import com.zalnono.vanilla.utils.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaUseCaseImpl_Factory implements Factory<MediaUseCaseImpl> {
  /**
   * Each provider is held rather than resolved at construction, so nothing is fetched until get
   * runs.
   */
  private final Provider<VanillaApplication> applicationProvider;

  private final Provider<ContentBO> contentBOProvider;

  private final Provider<LiveChannelBO> liveChannelBOProvider;

  private final Provider<ContentService> contentServiceProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<DownloadManager> downloadManagerProvider;

  private final Provider<AdUseCase> adUseCaseProvider;

  private final Provider<CastUseCase> castUseCaseProvider;

  private final Provider<ContentUseCase> contentUseCaseProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<NetpolUseCase> netpolUseCaseProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  public MediaUseCaseImpl_Factory(
      Provider<VanillaApplication> applicationProvider,
      Provider<ContentBO> contentBOProvider,
      Provider<LiveChannelBO> liveChannelBOProvider,
      Provider<ContentService> contentServiceProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<AdUseCase> adUseCaseProvider,
      Provider<CastUseCase> castUseCaseProvider,
      Provider<ContentUseCase> contentUseCaseProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<NetpolUseCase> netpolUseCaseProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    // The providers are only stored here; none is called, so building the factory has no side
    // effects on the dependencies.
    this.applicationProvider = applicationProvider;
    this.contentBOProvider = contentBOProvider;
    this.liveChannelBOProvider = liveChannelBOProvider;
    this.contentServiceProvider = contentServiceProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.adUseCaseProvider = adUseCaseProvider;
    this.castUseCaseProvider = castUseCaseProvider;
    this.contentUseCaseProvider = contentUseCaseProvider;
    this.configManagerProvider = configManagerProvider;
    this.netpolUseCaseProvider = netpolUseCaseProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public MediaUseCaseImpl get() {
    // Each call builds a new MediaUseCaseImpl and calls every provider once. Whether two results
    // share, for example, the same ContentBO depends only on what that provider returns. Argument
    // order follows the constructor; the twelve types all differ, so a swapped pair fails to
    // compile instead of wiring the wrong object.
    return new MediaUseCaseImpl(
        applicationProvider.get(),
        contentBOProvider.get(),
        liveChannelBOProvider.get(),
        contentServiceProvider.get(),
        preferencesManagerProvider.get(),
        downloadManagerProvider.get(),
        adUseCaseProvider.get(),
        castUseCaseProvider.get(),
        contentUseCaseProvider.get(),
        configManagerProvider.get(),
        netpolUseCaseProvider.get(),
        requestFactoryProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor. It performs no resolution, so get must still
   * be called to obtain a use case.
   */
  public static MediaUseCaseImpl_Factory create(
      Provider<VanillaApplication> applicationProvider,
      Provider<ContentBO> contentBOProvider,
      Provider<LiveChannelBO> liveChannelBOProvider,
      Provider<ContentService> contentServiceProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<AdUseCase> adUseCaseProvider,
      Provider<CastUseCase> castUseCaseProvider,
      Provider<ContentUseCase> contentUseCaseProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<NetpolUseCase> netpolUseCaseProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    return new MediaUseCaseImpl_Factory(
        applicationProvider,
        contentBOProvider,
        liveChannelBOProvider,
        contentServiceProvider,
        preferencesManagerProvider,
        downloadManagerProvider,
        adUseCaseProvider,
        castUseCaseProvider,
        contentUseCaseProvider,
        configManagerProvider,
        netpolUseCaseProvider,
        requestFactoryProvider);
  }

  public static MediaUseCaseImpl newMediaUseCaseImpl(
      VanillaApplication application,
      ContentBO contentBO,
      LiveChannelBO liveChannelBO,
      ContentService contentService,
      PreferencesManager preferencesManager,
      DownloadManager downloadManager,
      AdUseCase adUseCase,
      CastUseCase castUseCase,
      ContentUseCase contentUseCase,
      ConfigManager configManager,
      NetpolUseCase netpolUseCase,
      RequestFactory requestFactory) {
    // Uses the same argument order as get, so both paths construct an identical object graph from
    // identical inputs.
    return new MediaUseCaseImpl(
        application,
        contentBO,
        liveChannelBO,
        contentService,
        preferencesManager,
        downloadManager,
        adUseCase,
        castUseCase,
        contentUseCase,
        configManager,
        netpolUseCase,
        requestFactory);
  }
}
