/*
 * Dagger members injector that fills the tablet player fragment's injected fields. It keeps one
 * Provider per dependency and does not read them until injectMembers runs. injectMembers sets the
 * PlayerParentFragment fields first, then the PlayerParentVODFragment fields, and then the three
 * fields this fragment declares. The ConfigManager and SchedulerProvider providers are each read
 * twice, because the parent and this fragment both have fields for them. The static inject methods
 * write the fields directly, which is why those fields in the fragment are not private.
 */
package com.zalnono.vanilla.player.players;

import com.accenture.avs.sdk.bo.content.ContentBO;
import com.accenture.avs.sdk.bo.session.SessionBO;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.MediaManager;
import com.accenture.avs.sdk.net.NetworkService;
import com.accenture.avs.sdk.netpol.NetpolUseCase;
import com.zalnono.vanilla.data.search.SearchDataSource;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.interactors.media.MediaUseCase;
import com.zalnono.vanilla.ui.details.ContentUseCase;
import com.zalnono.vanilla.ui.environments.EnvironmentsManager;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerVODTabletFragment_MembersInjector
        implements MembersInjector<PlayerVODTabletFragment> {
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<MediaManager> mediaManagerProvider;
    private final Provider<ContentBO> contentBOProvider;
    private final Provider<MediaUseCase> mediaUseCaseProvider;
    private final Provider<NetworkService> networkServiceProvider;
    private final Provider<ContentUseCase> contentUseCaseProvider;
    private final Provider<ConfigManager> configManagerProvider;
    private final Provider<NetpolUseCase> netpolUseCaseProvider;
    private final Provider<LocaleUseCase> localeUseCaseProvider;
    private final Provider<SessionBO> sessionBOProvider;
    private final Provider<EnvironmentsManager> environmentsManagerProvider;
    private final Provider<SearchDataSource> searchDataSourceProvider;

    /**
     * Only stores the providers; no dependency is created here, so every value is resolved when
     * injectMembers runs.
     */
    public PlayerVODTabletFragment_MembersInjector(
            Provider<SchedulerProvider> schedulerProvider,
            Provider<MediaManager> mediaManagerProvider,
            Provider<ContentBO> contentBOProvider,
            Provider<MediaUseCase> mediaUseCaseProvider,
            Provider<NetworkService> networkServiceProvider,
            Provider<ContentUseCase> contentUseCaseProvider,
            Provider<ConfigManager> configManagerProvider,
            Provider<NetpolUseCase> netpolUseCaseProvider,
            Provider<LocaleUseCase> localeUseCaseProvider,
            Provider<SessionBO> sessionBOProvider,
            Provider<EnvironmentsManager> environmentsManagerProvider,
            Provider<SearchDataSource> searchDataSourceProvider) {
        this.schedulerProvider = schedulerProvider;
        this.mediaManagerProvider = mediaManagerProvider;
        this.contentBOProvider = contentBOProvider;
        this.mediaUseCaseProvider = mediaUseCaseProvider;
        this.networkServiceProvider = networkServiceProvider;
        this.contentUseCaseProvider = contentUseCaseProvider;
        this.configManagerProvider = configManagerProvider;
        this.netpolUseCaseProvider = netpolUseCaseProvider;
        this.localeUseCaseProvider = localeUseCaseProvider;
        this.sessionBOProvider = sessionBOProvider;
        this.environmentsManagerProvider = environmentsManagerProvider;
        this.searchDataSourceProvider = searchDataSourceProvider;
    }

    /**
     * Static factory that takes the providers in the same order as the constructor and passes them
     * through unchanged.
     */
    public static MembersInjector<PlayerVODTabletFragment> create(
            Provider<SchedulerProvider> schedulerProvider,
            Provider<MediaManager> mediaManagerProvider,
            Provider<ContentBO> contentBOProvider,
            Provider<MediaUseCase> mediaUseCaseProvider,
            Provider<NetworkService> networkServiceProvider,
            Provider<ContentUseCase> contentUseCaseProvider,
            Provider<ConfigManager> configManagerProvider,
            Provider<NetpolUseCase> netpolUseCaseProvider,
            Provider<LocaleUseCase> localeUseCaseProvider,
            Provider<SessionBO> sessionBOProvider,
            Provider<EnvironmentsManager> environmentsManagerProvider,
            Provider<SearchDataSource> searchDataSourceProvider) {
        return new PlayerVODTabletFragment_MembersInjector(schedulerProvider, mediaManagerProvider,
                contentBOProvider, mediaUseCaseProvider, networkServiceProvider, contentUseCaseProvider,
                configManagerProvider, netpolUseCaseProvider, localeUseCaseProvider, sessionBOProvider,
                environmentsManagerProvider, searchDataSourceProvider);
    }

    @Override
    public void injectMembers(PlayerVODTabletFragment instance) {
        // Assignment goes from the base class down, so every field the parent fragments read is
        // set before this fragment's own fields.
        PlayerParentFragment_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
        PlayerParentFragment_MembersInjector.injectMediaManager(instance, mediaManagerProvider.get());
        PlayerParentFragment_MembersInjector.injectContentBO(instance, contentBOProvider.get());
        PlayerParentFragment_MembersInjector.injectMediaUseCase(instance, mediaUseCaseProvider.get());
        PlayerParentFragment_MembersInjector.injectNetworkService(instance, networkServiceProvider.get());
        PlayerParentFragment_MembersInjector.injectContentUseCase(instance, contentUseCaseProvider.get());
        PlayerParentFragment_MembersInjector.injectConfigManager(instance, configManagerProvider.get());
        PlayerParentFragment_MembersInjector.injectNetpolUseCase(instance, netpolUseCaseProvider.get());
        PlayerParentFragment_MembersInjector.injectLocaleUseCase(instance, localeUseCaseProvider.get());
        // These two fields belong to the intermediate VOD parent, so its own injector's static
        // setters are used.
        PlayerParentVODFragment_MembersInjector.injectSessionBO(instance, sessionBOProvider.get());
        PlayerParentVODFragment_MembersInjector.injectEnvironmentsManager(instance, environmentsManagerProvider.get());
        // get() is called again for this fragment's own field; whether it returns the same object
        // given to the parent depends on how the binding is scoped.
        injectConfigManager(instance, configManagerProvider.get());
        injectSearchDataSource(instance, searchDataSourceProvider.get());
        injectSchedulerProvider(instance, schedulerProvider.get());
    }

    /**
     * Writes the package-visible field directly; a test or another injector in this package can
     * call it without running injectMembers.
     */
    public static void injectConfigManager(PlayerVODTabletFragment instance, ConfigManager configManager) {
        instance.configManager = configManager;
    }

    public static void injectSearchDataSource(PlayerVODTabletFragment instance,
            SearchDataSource searchDataSource) {
        instance.searchDataSource = searchDataSource;
    }

    /**
     * Sets the fragment's own schedulerProvider field, the one getWatchMore reads for its io and
     * ui schedulers.
     */
    public static void injectSchedulerProvider(PlayerVODTabletFragment instance,
            SchedulerProvider schedulerProvider) {
        instance.schedulerProvider = schedulerProvider;
    }
}
