/*
 * Fills every injectable field of the tablet VOD fragment from a set of Providers. create only
 * wraps the twelve providers in a new injector. injectMembers first calls the two parent fragment
 * injectors for the fields declared higher in the hierarchy, and then sets this class's own three
 * fields through the static helpers. The ConfigManager and SchedulerProvider providers feed both a
 * parent injector and this class's field of the same name, so get() is called twice on each of
 * them.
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

/**
 * One provider is held for each dependency, and get() is called only when injectMembers runs, not
 * at construction.
 */
public final class PlayerBitmovinVODTabletFragment_MembersInjector
        implements MembersInjector<PlayerBitmovinVODTabletFragment> {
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
     * The parameter order must match create's order, since create passes its arguments straight
     * through.
     */
    public PlayerBitmovinVODTabletFragment_MembersInjector(Provider<SchedulerProvider> schedulerProvider,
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

    public static MembersInjector<PlayerBitmovinVODTabletFragment> create(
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
        return new PlayerBitmovinVODTabletFragment_MembersInjector(
                schedulerProvider,
                mediaManagerProvider,
                contentBOProvider,
                mediaUseCaseProvider,
                networkServiceProvider,
                contentUseCaseProvider,
                configManagerProvider,
                netpolUseCaseProvider,
                localeUseCaseProvider,
                sessionBOProvider,
                environmentsManagerProvider,
                searchDataSourceProvider);
    }

    /**
     * Injection goes from the top of the class hierarchy down: the PlayerParentFragment fields
     * first, then the PlayerParentVODFragment fields, and last the fields declared in the tablet
     * fragment.
     */
    @Override
    public void injectMembers(PlayerBitmovinVODTabletFragment instance) {
        // The values passed to PlayerParentFragment_MembersInjector are stored through that
        // injector, so fields such as mediaUseCase are set there, not here.
        PlayerParentFragment_MembersInjector.injectSchedulerProvider(instance,
                schedulerProvider.get());
        PlayerParentFragment_MembersInjector.injectMediaManager(instance,
                mediaManagerProvider.get());
        PlayerParentFragment_MembersInjector.injectContentBO(instance,
                contentBOProvider.get());
        PlayerParentFragment_MembersInjector.injectMediaUseCase(instance,
                mediaUseCaseProvider.get());
        PlayerParentFragment_MembersInjector.injectNetworkService(instance,
                networkServiceProvider.get());
        PlayerParentFragment_MembersInjector.injectContentUseCase(instance,
                contentUseCaseProvider.get());
        PlayerParentFragment_MembersInjector.injectConfigManager(instance,
                configManagerProvider.get());
        PlayerParentFragment_MembersInjector.injectNetpolUseCase(instance,
                netpolUseCaseProvider.get());
        PlayerParentFragment_MembersInjector.injectLocaleUseCase(instance,
                localeUseCaseProvider.get());
        // Session and environment objects are only needed by the VOD parent, so they go through
        // that class's injector.
        PlayerParentVODFragment_MembersInjector.injectSessionBO(instance, sessionBOProvider.get());
        PlayerParentVODFragment_MembersInjector.injectEnvironmentsManager(instance,
                environmentsManagerProvider.get());
        // Repeats the config and scheduler injection for the tablet fragment's own fields of those
        // names. Each get() result is independent, so whether the two fields share an instance
        // depends on the providers' scoping.
        injectConfigManager(instance, configManagerProvider.get());
        injectSearchDataSource(instance, searchDataSourceProvider.get());
        injectSchedulerProvider(instance, schedulerProvider.get());
    }

    /**
     * The static setters let other injectors, or code in the same package, set a single field
     * without going through injectMembers.
     */
    public static void injectConfigManager(PlayerBitmovinVODTabletFragment instance,
            ConfigManager configManager) {
        instance.configManager = configManager;
    }

    public static void injectSearchDataSource(PlayerBitmovinVODTabletFragment instance,
            SearchDataSource searchDataSource) {
        instance.searchDataSource = searchDataSource;
    }

    public static void injectSchedulerProvider(PlayerBitmovinVODTabletFragment instance,
            SchedulerProvider schedulerProvider) {
        instance.schedulerProvider = schedulerProvider;
    }
}
