/*
 * Fills the fields of BuyVoucherActivity, and of its GenericActivity base, that the Dagger
 * MembersInjector contract covers. The constructor or create stores five providers. injectMembers
 * calls get on each provider in turn and assigns the value. The three base-class values go through
 * GenericActivity_MembersInjector; userBO and learnActionBO go through the static helpers here,
 * which write the activity's package-visible fields directly.
 */
package com.zalnono.vanilla.ui.buy;

import com.accenture.avs.sdk.bo.learnaction.LearnActionBO;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.zalnono.vanilla.GenericActivity_MembersInjector;
import com.zalnono.vanilla.manager.download.DownloadController;
import com.zalnono.vanilla.manager.download.DownloadProgressHandler;
import com.zalnono.vanilla.net.images.PosterImagesProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuyVoucherActivity_MembersInjector
    implements MembersInjector<BuyVoucherActivity> {
  private final Provider<DownloadController> downloadControllerProvider;

  private final Provider<DownloadProgressHandler> downloadProgressHandlerProvider;

  private final Provider<PosterImagesProvider> imagesProvider;

  private final Provider<UserBO> userBOProvider;

  private final Provider<LearnActionBO> learnActionBOProvider;

  public BuyVoucherActivity_MembersInjector(
      Provider<DownloadController> downloadControllerProvider,
      Provider<DownloadProgressHandler> downloadProgressHandlerProvider,
      Provider<PosterImagesProvider> imagesProvider,
      Provider<UserBO> userBOProvider,
      Provider<LearnActionBO> learnActionBOProvider) {
    this.downloadControllerProvider = downloadControllerProvider;
    this.downloadProgressHandlerProvider = downloadProgressHandlerProvider;
    this.imagesProvider = imagesProvider;
    this.userBOProvider = userBOProvider;
    this.learnActionBOProvider = learnActionBOProvider;
  }

  /**
   * Static factory that does the same as the constructor and takes the providers in the same
   * order.
   */
  public static MembersInjector<BuyVoucherActivity> create(
      Provider<DownloadController> downloadControllerProvider,
      Provider<DownloadProgressHandler> downloadProgressHandlerProvider,
      Provider<PosterImagesProvider> imagesProvider,
      Provider<UserBO> userBOProvider,
      Provider<LearnActionBO> learnActionBOProvider) {
    return new BuyVoucherActivity_MembersInjector(
        downloadControllerProvider,
        downloadProgressHandlerProvider,
        imagesProvider,
        userBOProvider,
        learnActionBOProvider);
  }

  @Override
  public void injectMembers(BuyVoucherActivity instance) {
    // Base-class fields are assigned before the subclass's own userBO and learnActionBO.
    GenericActivity_MembersInjector.injectDownloadController(
        instance, downloadControllerProvider.get());
    GenericActivity_MembersInjector.injectDownloadProgressHandler(
        instance, downloadProgressHandlerProvider.get());
    GenericActivity_MembersInjector.injectImagesProvider(instance, imagesProvider.get());
    injectUserBO(instance, userBOProvider.get());
    injectLearnActionBO(instance, learnActionBOProvider.get());
  }

  /**
   * Being static, this can set the field from an existing value without any provider. It assigns
   * the value as given, so passing null leaves the field null.
   */
  public static void injectUserBO(BuyVoucherActivity instance, UserBO userBO) {
    instance.userBO = userBO;
  }

  public static void injectLearnActionBO(
      BuyVoucherActivity instance, LearnActionBO learnActionBO) {
    instance.learnActionBO = learnActionBO;
  }
}
