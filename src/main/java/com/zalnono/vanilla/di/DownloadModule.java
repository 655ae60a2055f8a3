/*
 * Wires the download and playback objects into a Dagger graph. Each @Provides method builds one
 * object from others the graph supplies, and @AppScope keeps one shared instance per component of
 * that scope. The media settings provider feeds the download manager, both players and the
 * network-policy use case. The battery service and download queue feed the download manager, and
 * the same queue also goes to the network-policy and push-download use cases. The download
 * controller sits on top of the download manager and is shared by the progress handler and the
 * push-download use case, so all three work with one controller.
 */
package com.zalnono.vanilla.di;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.accenture.avs.sdk.analytics.LoggingManager;
import com.accenture.avs.sdk.bitmovinplayer.BitmovinPlayerImpl;
import com.accenture.avs.sdk.bo.session.SessionBO;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.di.AvsAppApi;
import com.accenture.avs.sdk.download.IMediaSettingsProvider;
import com.accenture.avs.sdk.event.EventUseCase;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.NetworkService;
import com.accenture.avs.sdk.net.SessionManager;
import com.accenture.avs.sdk.netpol.NetpolUseCase;
import com.accenture.avs.sdk.player.AVSPlayerApiDoc;
import com.accenture.avs.sdk.player.AVSPlayerImpl;
import com.accenture.avs.sdk.player.download.BatteryService;
import com.accenture.avs.sdk.player.download.BatteryServiceImpl;
import com.accenture.avs.sdk.player.download.DownloadManager;
import com.accenture.avs.sdk.player.download.DownloadQueue;
import com.accenture.avs.sdk.player.download.OrcaDownloadManager;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.di.scope.AppScope;
import com.zalnono.vanilla.interactors.locale.FeatureTogglesUseCase;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.interactors.netpol.NetpolPackBalanceUseCase;
import com.zalnono.vanilla.interactors.netpol.NetpolPackBalanceUseCaseImpl;
import com.zalnono.vanilla.interactors.push_downloads.PushDownloadsUseCase;
import com.zalnono.vanilla.interactors.push_downloads.PushDownloadsUseCaseImpl;
import com.zalnono.vanilla.manager.bitrate.BitrateManager;
import com.zalnono.vanilla.manager.download.DownloadController;
import com.zalnono.vanilla.manager.download.DownloadProgressHandler;
import com.zalnono.vanilla.manager.download.MediaSettingsProvider;
import com.zalnono.vanilla.manager.netpol.NetpolUseCaseImpl;
import com.zalnono.vanilla.net.ContentService;
import com.zalnono.vanilla.net.SearchService;
import com.zalnono.vanilla.ui.details.ContentUseCase;
import com.zalnono.vanilla.ui.environments.EnvironmentsManager;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public class DownloadModule {
    /**
     * Combines config, preferences, user, bitrate and feature toggles into one settings source.
     * Because it is app-scoped, the download manager, both players and NetpolUseCaseImpl all
     * receive this same instance and so share its state.
     */
    @Provides
    @AppScope
    IMediaSettingsProvider providesMediaSettingsProvider(AvsAppApi avsAppApi, ConfigManager configManager,
                                                         PreferencesManager preferencesManager, UserBO userBO,
                                                         BitrateManager bitrateManager,
                                                         FeatureTogglesUseCase featureTogglesUseCase) {
        return new MediaSettingsProvider(avsAppApi, configManager, preferencesManager, userBO, bitrateManager, featureTogglesUseCase);
    }

    @Provides
    @AppScope
    DownloadManager providesDownloadManager(AvsAppApi avsAppApi,
                                            IMediaSettingsProvider mediaSettingsProvider,
                                            DownloadQueue downloadQueue,
                                            NetpolUseCase netpolUseCase,
                                            NetworkService networkService,
                                            BatteryService batteryService) {
        // Only the Android context is taken from AvsAppApi here, while DownloadQueue and
        // NetpolUseCaseImpl receive the whole AvsAppApi. The queue passed in is the same
        // app-scoped instance handed to NetpolUseCaseImpl and PushDownloadsUseCaseImpl, and the
        // battery service is the one the queue also holds.
        return new OrcaDownloadManager(avsAppApi.getContext(), mediaSettingsProvider, downloadQueue, netpolUseCase, networkService, batteryService);
    }

    @Provides
    @AppScope
    DownloadQueue providesDownloadQueue(final AvsAppApi avsAppApi, final NetworkService networkService, final BatteryService batteryService) {
        // The queue depends only on the network and battery services, not on the download manager,
        // so the graph can build it before the manager that consumes it.
        return new DownloadQueue(avsAppApi, networkService, batteryService);
    }

    @Provides
    @AppScope
    BatteryService providesBatteryService(final AvsAppApi avsAppApi) {
        // Built from the application context; one instance is shared by the queue and the download
        // manager.
        return new BatteryServiceImpl(avsAppApi.getContext());
    }

    @Provides
    @AppScope
    @Named("OrcaPlayer")
    AVSPlayerApiDoc providesAvsPlayerApiDoc(VanillaApplication application, IMediaSettingsProvider dataProvider,
                                            LoggingManager loggingManager, EventUseCase eventUseCase,
                                            BitrateManager bitrateManager, NetpolUseCase useCase,
                                            NetworkService networkService) {
        Context context = application.getContext();
        AVSPlayerImpl avsPlayer = new AVSPlayerImpl(context, loggingManager, eventUseCase,
                useCase, networkService);
        // Both setters run before the player is returned, so no injected consumer gets it without
        // a data provider or a bitrate provider. The settings provider and bitrate manager here
        // are the same app-scoped objects the download side uses.
        avsPlayer.setDataProvider(dataProvider);
        avsPlayer.setStreamingBitrateProvider(bitrateManager);
        return avsPlayer;
    }

    /**
     * Unlike the Orca player, this one also needs SessionManager and UserBO in its constructor.
     * The same two setters are then applied in the same order before it is returned.
     */
    @Provides
    @AppScope
    @Named("BitmovinPlayer")
    AVSPlayerApiDoc providesAvsBitmovinPlayerApiDoc(VanillaApplication application,
                                                    IMediaSettingsProvider mediaSettingsProvider,
                                                    LoggingManager loggingManager, EventUseCase eventUseCase,
                                                    BitrateManager bitrateManager,
                                                    NetpolUseCase useCase,
                                                    NetworkService networkService,
                                                    SessionManager sessionManager,
                                                    UserBO userBO) {
        BitmovinPlayerImpl avsPlayer = new BitmovinPlayerImpl(application.getContext(), loggingManager,
                eventUseCase, useCase, networkService, sessionManager, userBO);
        avsPlayer.setDataProvider(mediaSettingsProvider);
        avsPlayer.setStreamingBitrateProvider(bitrateManager);
        return avsPlayer;
    }


    /**
     * Every dependency arrives already built; only the Android context is unwrapped from
     * AvsAppApi. Being app-scoped, this controller is the one the progress handler and the
     * push-download use case are given.
     */
    @Provides
    @AppScope
    DownloadController providesDownloadController(AvsAppApi avsAppApi,
                                                  DownloadManager downloadManager,
                                                  SchedulerProvider schedulerProvider,
                                                  ContentService contentService,
                                                  PreferencesManager preferencesManager,
                                                  ConfigManager configManager,
                                                  UserBO userBO, SessionBO sessionBO,
                                                  EventUseCase eventUseCase, ContentUseCase contentUseCase,
                                                  LocaleUseCase localeUseCase,
                                                  RequestFactory requestFactory) {
        return new DownloadController(avsAppApi.getContext(), downloadManager, schedulerProvider,
                contentService, preferencesManager, configManager, userBO, sessionBO, eventUseCase,
                contentUseCase, localeUseCase, requestFactory);
    }

    /**
     * Receives the same IMediaSettingsProvider and DownloadQueue instances as the download
     * manager, and the manager in turn receives this use case, so the three form one shared set.
     */
    @Provides
    @AppScope
    NetpolUseCase providesNetpolUseCase(AvsAppApi avsAppApi,
                                        LocalBroadcastManager localBroadcastManager,
                                        IMediaSettingsProvider mediaSettingsProvider,
                                        EventUseCase eventUseCase, DownloadQueue downloadQueue,
                                        NetworkService networkService,
                                        PreferencesManager preferencesManager,
                                        EnvironmentsManager environmentsManager) {
        return new NetpolUseCaseImpl(avsAppApi, localBroadcastManager, mediaSettingsProvider,
                eventUseCase, downloadQueue, networkService, preferencesManager, environmentsManager);
    }

    @Provides
    @AppScope
    NetpolPackBalanceUseCase providesNetpolPackBalanceUseCase(NetpolUseCase netpolUseCase) {
        // Wraps the app-scoped NetpolUseCase, so it works on the same policy object the players
        // and the download manager hold.
        return new NetpolPackBalanceUseCaseImpl(netpolUseCase);
    }

    @Provides
    @AppScope
    DownloadProgressHandler providesDownloadProgressHandler(AvsAppApi avsAppApi,
                                                            DownloadController downloadController,
                                                            LoggingManager loggingManager,
                                                            NetworkService networkService,
                                                            PreferencesManager preferencesManager,
                                                            EventUseCase eventUseCase) {
        // Takes the app-scoped DownloadController, so progress handling acts on the controller
        // that push downloads also use.
        return new DownloadProgressHandler(avsAppApi, downloadController,
                loggingManager, networkService, preferencesManager, eventUseCase);
    }

    @Provides
    @AppScope
    PushDownloadsUseCase providesPushDownloadsUseCase(AvsAppApi avsAppApi,
                                                      ContentUseCase contentUseCase,
                                                      FeatureTogglesUseCase featureTogglesUseCase,
                                                      SessionBO sessionBO,
                                                      PreferencesManager preferencesManager,
                                                      RequestFactory requestFactory,
                                                      SearchService searchService,
                                                      DownloadController downloadController,
                                                      DownloadProgressHandler downloadProgressHandler,
                                                      DownloadQueue downloadQueue,
                                                      LocaleUseCase localeUseCase,
                                                      UserBO userBO,
                                                      EventUseCase eventUseCase,
                                                      ConfigManager configManager) {
        // The constructor order differs from the method's parameter order: preferencesManager
        // comes before sessionBO. The last argument is the device id read from ConfigManager when
        // the use case is built, not the ConfigManager itself, so under app scope it is read once
        // per component.
        return new PushDownloadsUseCaseImpl(avsAppApi, contentUseCase, featureTogglesUseCase,
                preferencesManager, sessionBO, requestFactory, searchService,
                downloadController, downloadProgressHandler, downloadQueue,
                localeUseCase, userBO, eventUseCase, configManager.getDeviceUniqueId());
    }
}
