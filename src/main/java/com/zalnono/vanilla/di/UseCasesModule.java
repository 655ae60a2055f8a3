/*
 * Tells the dependency injection graph how to obtain each use case interface the app asks for,
 * plus the content repository they share. Four interfaces are bound directly to implementation
 * classes, which the graph must be able to construct by itself. The rest are built by static
 * methods that pass services, SDK objects and other use cases into a constructor. Some providers
 * feed others: the repository goes into the content use case, which goes into the collections use
 * case, and the locale and ad use cases go into the feature toggles use case. Every binding here
 * carries the AppScope annotation.
 */
package com.zalnono.vanilla.di;

import com.accenture.avs.sdk.bo.contentdiscovery.ContentDiscoveryBO;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.api.ComposerApiManager;
import com.accenture.avs.sdk.net.api.RetrofitHttpManager;
import com.accenture.avs.sdk.player.download.DownloadQueue;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.data.content.ContentRepository;
import com.zalnono.vanilla.di.scope.AppScope;
import com.zalnono.vanilla.interactors.advertisement.AdUseCase;
import com.zalnono.vanilla.interactors.advertisement.AdUseCaseImpl;
import com.zalnono.vanilla.interactors.authentication.AuthenticationUseCase;
import com.zalnono.vanilla.interactors.authentication.AuthenticationUseCaseImpl;
import com.zalnono.vanilla.interactors.collections.CollectionsUseCase;
import com.zalnono.vanilla.interactors.collections.CollectionsUseCaseImpl;
import com.zalnono.vanilla.interactors.composer.ComposerUseCase;
import com.zalnono.vanilla.interactors.composer.ComposerUseCaseImpl;
import com.zalnono.vanilla.interactors.live.LiveUseCase;
import com.zalnono.vanilla.interactors.live.LiveUseCaseImpl;
import com.zalnono.vanilla.interactors.locale.FeatureTogglesUseCase;
import com.zalnono.vanilla.interactors.locale.FeatureTogglesUseCaseImpl;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.interactors.locale.LocaleUseCaseImpl;
import com.zalnono.vanilla.interactors.locale.StaticTextUseCase;
import com.zalnono.vanilla.interactors.locale.StaticTextUseCaseImpl;
import com.zalnono.vanilla.interactors.media.MediaUseCase;
import com.zalnono.vanilla.interactors.media.MediaUseCaseImpl;
import com.zalnono.vanilla.interactors.parental.ParentalControlUseCase;
import com.zalnono.vanilla.interactors.parental.ParentalControlUseCaseImpl;
import com.zalnono.vanilla.interactors.purchase.PurchaseFlowController;
import com.zalnono.vanilla.interactors.purchase.PurchaseFlowControllerImpl;
import com.zalnono.vanilla.interactors.purchase.WebPurchaseUseCase;
import com.zalnono.vanilla.interactors.purchase.WebPurchaseUseCaseImpl;
import com.zalnono.vanilla.interactors.recommendations.RecommendationsUseCase;
import com.zalnono.vanilla.interactors.recommendations.RecommendationsUseCaseImpl;
import com.zalnono.vanilla.interactors.session.SessionUseCase;
import com.zalnono.vanilla.interactors.session.SessionUseCaseImpl;
import com.zalnono.vanilla.interactors.subscriptions.SvodPackagesUseCase;
import com.zalnono.vanilla.interactors.subscriptions.SvodPackagesUseCaseImpl;
import com.zalnono.vanilla.interactors.upgrade.AppVersionVerificationUseCase;
import com.zalnono.vanilla.interactors.upgrade.AppVersionVerificationUseCaseImpl;
import com.zalnono.vanilla.net.AdService;
import com.zalnono.vanilla.net.ContentService;
import com.zalnono.vanilla.net.LocaleService;
import com.zalnono.vanilla.net.SearchService;
import com.zalnono.vanilla.net.SessionService;
import com.zalnono.vanilla.net.UpgradeService;
import com.zalnono.vanilla.ui.deep_links.DeepLinksUseCase;
import com.zalnono.vanilla.ui.deep_links.DeepLinksUseCaseImpl;
import com.zalnono.vanilla.ui.details.ContentUseCase;
import com.zalnono.vanilla.ui.details.ContentUseCaseImpl;
import com.zalnono.vanilla.ui.environments.EnvironmentsManager;
import com.zalnono.vanilla.utils.PreferencesManager;

import dagger.Binds;
import dagger.Provides;

/**
 * The module is an interface so that abstract Binds methods and static Provides methods can sit
 * side by side. Because every Provides method is static, the graph never needs an instance of the
 * module.
 */
@dagger.Module
public interface UseCasesModule {

    /**
     * A Binds method has no body. It only tells the graph that a request for MediaUseCase is met
     * with MediaUseCaseImpl, so MediaUseCaseImpl must itself be injectable, for example through an
     * injected constructor. The parameter name is never used. Like every binding in this module,
     * it is scoped with AppScope.
     */
    @AppScope
    @Binds
    MediaUseCase bindMediaUseCase(MediaUseCaseImpl manager);

    // ParentalControl
    @AppScope
    @Binds
    ParentalControlUseCase parentalControlUseCase(ParentalControlUseCaseImpl parentalControlUseCase);

    /**
     * StaticTextUseCase resolves to StaticTextUseCaseImpl in the same way. Callers request it by
     * return type, so the method name is only a label.
     */
    @AppScope
    @Binds
    StaticTextUseCase providesSaticTextUseCase(StaticTextUseCaseImpl staticTextUseCase);

    /**
     * WebPurchaseUseCase follows the same pattern, so the graph works out WebPurchaseUseCaseImpl's
     * own dependencies instead of this module listing them.
     */
    @AppScope
    @Binds
    WebPurchaseUseCase providesWebPurchaseUseCase(WebPurchaseUseCaseImpl webPurchaseUseCase);


    /**
     * The graph resolves all three parameters before this body runs. If any of them has no
     * binding, Dagger reports it when it checks the graph, not when this method is called.
     */
    @Provides
    @AppScope
    static SvodPackagesUseCase providesSvodPackagesUseCase(ContentService contentService,
                                                                 SearchService searchService,
                                                                 RequestFactory requestFactory) {
        return new SvodPackagesUseCaseImpl(contentService, searchService, requestFactory);
    }

    /**
     * The live use case needs only the content service and the request factory. It shares both
     * types with the subscription, repository and purchase providers.
     */
    @Provides
    @AppScope
    static LiveUseCase providesLiveUseCase(ContentService contentService,
                                           RequestFactory requestFactory) {
        return new LiveUseCaseImpl(contentService, requestFactory);
    }

    /**
     * ConfigManager is also passed to the session, ad, purchase flow and locale use cases. If the
     * graph supplies a single ConfigManager, all of them see the same configuration state.
     */
    @AppScope
    @Provides
    static AppVersionVerificationUseCase providesVersionVerificationUseCase(UpgradeService upgradeService, ConfigManager configManager) {
        return new AppVersionVerificationUseCaseImpl(upgradeService,configManager);
    }

    /**
     * The session use case is built from the session service and ConfigManager, both resolved by
     * the graph.
     */
    @AppScope
    @Provides
    static SessionUseCase providesSessionUseCase(SessionService sessionService,
                                                 ConfigManager configManager) {
        return new SessionUseCaseImpl(sessionService,configManager );
    }

    /**
     * Recommendations use the search service and have no content service dependency, unlike the
     * subscription provider above.
     */
    @AppScope
    @Provides
    static RecommendationsUseCase providesRecommendationsUseCase(SearchService searchService, RequestFactory requestFactory) {
        return new RecommendationsUseCaseImpl(searchService, requestFactory);
    }

    /**
     * The composer use case takes five dependencies, including the SDK download queue and the
     * preferences manager. The body only forwards them, so its behaviour is entirely inside
     * ComposerUseCaseImpl.
     */
    @AppScope
    @Provides
    static ComposerUseCase providesComposerUseCase(UserBO userBO, PreferencesManager preferencesManager, ComposerApiManager composerApiManager, DownloadQueue downloadQueue, RequestFactory requestFactory) {
        return new ComposerUseCaseImpl(userBO, preferencesManager, composerApiManager,downloadQueue, requestFactory);
    }

    /**
     * The AdUseCase built here is also a parameter of providesFeatureTogglesUseCase, so the graph
     * has to produce it before the feature toggles use case.
     */
    @AppScope
    @Provides
    static AdUseCase providesAdUseCase(UserBO userBO, PreferencesManager preferencesManager, ConfigManager configManager, AdService adService, RequestFactory requestFactory) {
        return new AdUseCaseImpl(userBO, preferencesManager, configManager, adService, requestFactory);
    }

    /**
     * ContentRepository is a concrete class with no separate binding. This method is how the graph
     * makes one, and providesContentUseCase asks for it as a parameter.
     */
    @AppScope
    @Provides
    static ContentRepository providesContentRepository(ContentService contentService,
                                                       RequestFactory requestFactory) {
        return new ContentRepository(contentService, requestFactory);
    }

    /**
     * This provider depends on two other outputs of this module: the repository above and the
     * locale use case below. Dagger orders the calls by dependency, not by where the methods
     * appear in the file.
     */
    @AppScope
    @Provides
    static ContentUseCase providesContentUseCase(ContentRepository repository,
                                                 LocaleUseCase localeUseCase){
        return  new ContentUseCaseImpl(repository, localeUseCase);
    }

    /**
     * Deep link handling receives the SDK's Retrofit HTTP manager directly, rather than one of the
     * app's service interfaces.
     */
    @AppScope
    @Provides
    static DeepLinksUseCase providesDeepLinksUseCase(RetrofitHttpManager retrofitHttpManager) {
        return new DeepLinksUseCaseImpl(retrofitHttpManager);
    }

    /**
     * The first parameter is named contentSearchBO but is typed ContentDiscoveryBO. The graph
     * matches on type, so the name has no effect. This is the longest chain in the module:
     * ContentService and RequestFactory build ContentRepository, which with LocaleUseCase builds
     * ContentUseCase, which feeds CollectionsUseCase.
     */
    @Provides
    @AppScope
    static CollectionsUseCase providesCollectionsUseCase(ContentDiscoveryBO contentSearchBO, ContentUseCase contentUseCase, RequestFactory requestFactory) {
        return new CollectionsUseCaseImpl(contentSearchBO, contentUseCase, requestFactory);
    }

    /**
     * The purchase flow controller combines the user object, content service, configuration, HTTP
     * manager and request factory.
     */
    @Provides
    @AppScope
    static PurchaseFlowController providesPurchaseFlowController(UserBO userBO,
                                                                 ContentService contentService,
                                                                 ConfigManager configManager,
                                                                 RetrofitHttpManager retrofitHttpManager,
                                                                 RequestFactory requestFactory){
        return new PurchaseFlowControllerImpl(userBO, contentService, configManager, retrofitHttpManager, requestFactory);
    }

    /**
     * With seven inputs, including the application object and EnvironmentsManager, this provider
     * has the most dependencies in the module.
     */
    @AppScope
    @Provides
    static LocaleUseCase providesLocaleUseCase(VanillaApplication application,
                                               ConfigManager configManager,
                                               PreferencesManager preferencesManager,
                                               UserBO userBO,
                                               LocaleService localeService,
                                               RequestFactory requestFactory,
                                               EnvironmentsManager environmentsManager){
        // The constructor takes localeService before userBO, the reverse of the parameter list
        // above, so this call reorders them. UserBO and LocaleService are different types, so
        // swapping them by mistake would fail to compile.
        return new LocaleUseCaseImpl(application, configManager, preferencesManager, localeService, userBO, requestFactory, environmentsManager);
    }

    /**
     * The locale use case and the ad use case must both be built before this method can be called.
     */
    @AppScope
    @Provides
    static FeatureTogglesUseCase providesFeatureTogglesUseCase(VanillaApplication application, LocaleUseCase localeUseCase, LocaleService localeService, EnvironmentsManager environmentsManager, AdUseCase adUseCase){
        return new FeatureTogglesUseCaseImpl(application, localeUseCase, localeService, environmentsManager, adUseCase);
    }

    /**
     * Authentication receives the application object, the request factory and the user object. All
     * three are also given to several other providers in this module.
     */
    @AppScope
    @Provides
    static AuthenticationUseCase providesAuthenticationUseCase(VanillaApplication application, RequestFactory requestFactory, UserBO userBO) {
        return new AuthenticationUseCaseImpl(application, requestFactory, userBO);
    }


}
