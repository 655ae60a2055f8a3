/*
 * Supplies the app's network-facing objects to Dagger. Seven service interfaces are each built by
 * handing their class to the injected RetrofitHttpManager. A poster image provider is built from
 * the application's context, and an EnvironmentsManager is assembled from six collaborators. Every
 * method is annotated with AppScope, so the component carrying that scope keeps each result
 * instead of rebuilding it on every injection. The methods share no state: Dagger resolves their
 * parameters and calls them through the matching NetModule_ factory classes.
 */
package com.zalnono.vanilla.di;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.api.RetrofitHttpManager;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.di.scope.AppScope;
import com.zalnono.vanilla.interactors.advertisement.AdUseCase;
import com.zalnono.vanilla.net.AdService;
import com.zalnono.vanilla.net.ContentService;
import com.zalnono.vanilla.net.FavouritesService;
import com.zalnono.vanilla.net.LocaleService;
import com.zalnono.vanilla.net.SearchService;
import com.zalnono.vanilla.net.SessionService;
import com.zalnono.vanilla.net.UpgradeService;
import com.zalnono.vanilla.net.images.PosterImagesProvider;
import com.zalnono.vanilla.net.images.PosterImagesProviderImpl;
import com.zalnono.vanilla.ui.environments.EnvironmentsManager;
import com.zalnono.vanilla.utils.PreferencesManager;

import dagger.Module;
import dagger.Provides;

@Module
public class NetModule {

    /**
     * The six inputs go to the constructor in the same order they arrive. Adding or removing a
     * parameter here also changes the matching factory, which holds one provider per parameter and
     * pulls each one in this order.
     */
    @AppScope
    @Provides
    EnvironmentsManager providesEnvironmentsManager(final VanillaApplication pApplication,
                                                    final UserBO pUserBO,
                                                    final ConfigManager pConfigManager,
                                                    final PreferencesManager pPreferencesManager,
                                                    final AdUseCase pAdUseCase,
                                                    final RequestFactory pRequestFactory) {

        return new EnvironmentsManager(pApplication, pUserBO, pConfigManager, pPreferencesManager,
                pAdUseCase, pRequestFactory);
    }

    /**
     * The service methods below follow one pattern: the interface class is passed to createService
     * on the RetrofitHttpManager that Dagger injects. The only thing that differs between them is
     * the class literal.
     */
    @AppScope
    @Provides
    ContentService providesContentService(final RetrofitHttpManager pHttpManager) {

        return pHttpManager.createService(ContentService.class);
    }

    @AppScope
    @Provides
    FavouritesService providesFavouritesService(final RetrofitHttpManager pHttpManager) {

        return pHttpManager.createService(FavouritesService.class);
    }

    @AppScope
    @Provides
    SearchService providesSearchService(final RetrofitHttpManager pHttpManager) {

        return pHttpManager.createService(SearchService.class);
    }

    @AppScope
    @Provides
    UpgradeService providesUpgradeService(final RetrofitHttpManager pHttpManager) {

        return pHttpManager.createService(UpgradeService.class);
    }

    @AppScope
    @Provides
    SessionService providesSessionService(final RetrofitHttpManager pHttpManager) {

        return pHttpManager.createService(SessionService.class);
    }

    /**
     * The method name says AdsService while the type is AdService. The factory class is named
     * after the method, not the type.
     */
    @AppScope
    @Provides
    AdService providesAdsService(final RetrofitHttpManager pHttpManager) {

        return pHttpManager.createService(AdService.class);
    }

    /**
     * The name breaks the provides prefix used elsewhere, and its factory,
     * NetModule_ProviderImagesProviderFactory, follows this name.
     */
    @AppScope
    @Provides
    PosterImagesProvider providerImagesProvider(final VanillaApplication pApplication) {

        // The implementation receives the context obtained from the application, not the
        // application object. Callers only see the PosterImagesProvider interface.
        return new PosterImagesProviderImpl(pApplication.getContext());
    }

    @AppScope
    @Provides
    LocaleService providesLocaleService(final RetrofitHttpManager pHttpManager) {

        return pHttpManager.createService(LocaleService.class);
    }

}
