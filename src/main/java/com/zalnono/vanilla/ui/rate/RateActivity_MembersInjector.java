/*
 * Fills RateActivity's injected fields from Dagger providers. It holds one provider per
 * dependency, including the four its parent activity classes need. injectMembers first sets the
 * inherited members through the base classes' injectors, then sets this class's own fields through
 * the static inject methods below. RateActivity calls this path at the start of onCreate, through
 * the application component.
 */
package com.zalnono.vanilla.ui.rate;

import com.accenture.avs.sdk.bo.content.ContentBO;
import com.accenture.avs.sdk.bo.learnaction.LearnActionBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.zalnono.vanilla.BaseActivity_MembersInjector;
import com.zalnono.vanilla.GenericActivity_MembersInjector;
import com.zalnono.vanilla.interactors.locale.AppLanguageManager;
import com.zalnono.vanilla.manager.download.DownloadController;
import com.zalnono.vanilla.manager.download.DownloadProgressHandler;
import com.zalnono.vanilla.net.images.PosterImagesProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector contract for RateActivity; one instance can inject any
 * number of activities.
 */
public final class RateActivity_MembersInjector
    implements MembersInjector<RateActivity> {
  private final Provider<AppLanguageManager> appLanguageManagerProvider;

  private final Provider<DownloadController> downloadControllerProvider;

  private final Provider<DownloadProgressHandler> downloadProgressHandlerProvider;

  private final Provider<PosterImagesProvider> imagesProvider;

  private final Provider<ContentBO> contentBOProvider;

  private final Provider<LearnActionBO> learnActionBOProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  public RateActivity_MembersInjector(
      Provider<AppLanguageManager> appLanguageManagerProvider,
      Provider<DownloadController> downloadControllerProvider,
      Provider<DownloadProgressHandler> downloadProgressHandlerProvider,
      Provider<PosterImagesProvider> imagesProvider,
      Provider<ContentBO> contentBOProvider,
      Provider<LearnActionBO> learnActionBOProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    this.appLanguageManagerProvider = appLanguageManagerProvider;
    this.downloadControllerProvider = downloadControllerProvider;
    this.downloadProgressHandlerProvider = downloadProgressHandlerProvider;
    this.imagesProvider = imagesProvider;
    this.contentBOProvider = contentBOProvider;
    this.learnActionBOProvider = learnActionBOProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  /**
   * Static factory equivalent to the constructor; the arguments must be in the same order, because
   * several are positional providers of unrelated types.
   */
  public static MembersInjector<RateActivity> create(
      Provider<AppLanguageManager> appLanguageManagerProvider,
      Provider<DownloadController> downloadControllerProvider,
      Provider<DownloadProgressHandler> downloadProgressHandlerProvider,
      Provider<PosterImagesProvider> imagesProvider,
      Provider<ContentBO> contentBOProvider,
      Provider<LearnActionBO> learnActionBOProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    return new RateActivity_MembersInjector(
        appLanguageManagerProvider,
        downloadControllerProvider,
        downloadProgressHandlerProvider,
        imagesProvider,
        contentBOProvider,
        learnActionBOProvider,
        requestFactoryProvider);
  }

  @Override
  public void injectMembers(RateActivity instance) {
    // Inherited members are filled before RateActivity's own fields. Each provider's get() is
    // called once per injection, so the provider, not this class, decides whether instances are
    // shared.
    BaseActivity_MembersInjector.injectAppLanguageManager(instance, appLanguageManagerProvider.get());
    GenericActivity_MembersInjector.injectDownloadController(instance, downloadControllerProvider.get());
    GenericActivity_MembersInjector.injectDownloadProgressHandler(instance, downloadProgressHandlerProvider.get());
    GenericActivity_MembersInjector.injectImagesProvider(instance, imagesProvider.get());
    injectContentBO(instance, contentBOProvider.get());
    injectLearnActionBO(instance, learnActionBOProvider.get());
    injectRequestFactory(instance, requestFactoryProvider.get());
  }

  /**
   * Writes the field directly, which requires contentBO in RateActivity to stay non-private and in
   * the same package; the same holds for the two methods below.
   */
  public static void injectContentBO(RateActivity instance, ContentBO contentBO) {
    instance.contentBO = contentBO;
  }

  public static void injectLearnActionBO(RateActivity instance, LearnActionBO learnActionBO) {
    instance.learnActionBO = learnActionBO;
  }

  public static void injectRequestFactory(RateActivity instance, RequestFactory requestFactory) {
    instance.requestFactory = requestFactory;
  }
}
