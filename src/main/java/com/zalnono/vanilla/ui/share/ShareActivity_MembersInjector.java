/*
 * Fills the injected fields of a ShareActivity from Dagger providers, covering the fields declared
 * in its superclasses as well as its own presenter. create() or the constructor stores the five
 * providers. injectMembers() then pulls one value from each provider on every call and assigns it.
 * ShareActivity.onCreate triggers this through the app component, before the base onCreate runs.
 */
package com.zalnono.vanilla.ui.share;

import com.zalnono.vanilla.BaseActivity_MembersInjector;
import com.zalnono.vanilla.GenericActivity_MembersInjector;
import com.zalnono.vanilla.interactors.locale.AppLanguageManager;
import com.zalnono.vanilla.manager.download.DownloadController;
import com.zalnono.vanilla.manager.download.DownloadProgressHandler;
import com.zalnono.vanilla.net.images.PosterImagesProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareActivity_MembersInjector implements MembersInjector<ShareActivity> {
    /**
     * The first three providers and the image provider feed fields declared in superclasses; only
     * presenterProvider serves a field of ShareActivity itself.
     */
    private final Provider<AppLanguageManager> appLanguageManagerProvider;

    private final Provider<DownloadController> downloadControllerProvider;

    private final Provider<DownloadProgressHandler> downloadProgressHandlerProvider;

    private final Provider<PosterImagesProvider> imagesProvider;

    private final Provider<ShareContract.Presenter> presenterProvider;

    public ShareActivity_MembersInjector(
            Provider<AppLanguageManager> appLanguageManagerProvider,
            Provider<DownloadController> downloadControllerProvider,
            Provider<DownloadProgressHandler> downloadProgressHandlerProvider,
            Provider<PosterImagesProvider> imagesProvider,
            Provider<ShareContract.Presenter> presenterProvider) {
        this.appLanguageManagerProvider = appLanguageManagerProvider;
        this.downloadControllerProvider = downloadControllerProvider;
        this.downloadProgressHandlerProvider = downloadProgressHandlerProvider;
        this.imagesProvider = imagesProvider;
        this.presenterProvider = presenterProvider;
    }

    /**
     * Static factory equivalent to the constructor, with the same argument order that the
     * component uses to supply providers.
     */
    public static MembersInjector<ShareActivity> create(
            Provider<AppLanguageManager> appLanguageManagerProvider,
            Provider<DownloadController> downloadControllerProvider,
            Provider<DownloadProgressHandler> downloadProgressHandlerProvider,
            Provider<PosterImagesProvider> imagesProvider,
            Provider<ShareContract.Presenter> presenterProvider) {
        return new ShareActivity_MembersInjector(
                appLanguageManagerProvider,
                downloadControllerProvider,
                downloadProgressHandlerProvider,
                imagesProvider,
                presenterProvider);
    }

    @Override
    public void injectMembers(ShareActivity instance) {
        BaseActivity_MembersInjector.injectAppLanguageManager(instance, appLanguageManagerProvider.get());
        GenericActivity_MembersInjector.injectDownloadController(instance, downloadControllerProvider.get());
        GenericActivity_MembersInjector.injectDownloadProgressHandler(instance, downloadProgressHandlerProvider.get());
        GenericActivity_MembersInjector.injectImagesProvider(instance, imagesProvider.get());
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * Assigns the package-visible presenter field directly, so the field must not become private
     * while this injector is used.
     */
    public static void injectPresenter(ShareActivity instance, ShareContract.Presenter presenter) {
        instance.presenter = presenter;
    }
}
