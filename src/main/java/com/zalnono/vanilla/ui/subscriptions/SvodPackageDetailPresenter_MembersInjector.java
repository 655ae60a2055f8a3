/*
 * Fills the field-injected dependencies of a SvodPackageDetailPresenter from four providers.
 * injectMembers first sets the two dependencies that are not declared in the presenter itself,
 * through the AvsPresenterWallScreen injector helpers, and then assigns svodPackagesUseCase and
 * liveUseCase directly. Each call to injectMembers asks every provider again, so whether instances
 * are shared depends on how the providers are scoped.
 */
package com.zalnono.vanilla.ui.subscriptions;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.zalnono.vanilla.interactors.live.LiveUseCase;
import com.zalnono.vanilla.interactors.subscriptions.SvodPackagesUseCase;
import com.zalnono.vanilla.net.images.PosterImagesProvider;
import com.zalnono.vanilla.wall_grid_view.adapters.AvsPresenterWallScreen_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SvodPackageDetailPresenter_MembersInjector implements MembersInjector<SvodPackageDetailPresenter> {
  private final Provider<PosterImagesProvider> imagesProvider;

  private final Provider<UserBO> userBOProvider;

  private final Provider<SvodPackagesUseCase> svodPackagesUseCaseProvider;

  private final Provider<LiveUseCase> liveUseCaseProvider;

  public SvodPackageDetailPresenter_MembersInjector(Provider<PosterImagesProvider> imagesProvider,
      Provider<UserBO> userBOProvider, Provider<SvodPackagesUseCase> svodPackagesUseCaseProvider,
      Provider<LiveUseCase> liveUseCaseProvider) {
    this.imagesProvider = imagesProvider;
    this.userBOProvider = userBOProvider;
    this.svodPackagesUseCaseProvider = svodPackagesUseCaseProvider;
    this.liveUseCaseProvider = liveUseCaseProvider;
  }

  /**
   * Static factory, equivalent to calling the constructor.
   */
  public static MembersInjector<SvodPackageDetailPresenter> create(
      Provider<PosterImagesProvider> imagesProvider, Provider<UserBO> userBOProvider,
      Provider<SvodPackagesUseCase> svodPackagesUseCaseProvider,
      Provider<LiveUseCase> liveUseCaseProvider) {
    return new SvodPackageDetailPresenter_MembersInjector(imagesProvider, userBOProvider,
        svodPackagesUseCaseProvider, liveUseCaseProvider);
  }

  @Override
  public void injectMembers(SvodPackageDetailPresenter instance) {
    // Fields declared above the presenter class are set first, then the presenter's own two.
    AvsPresenterWallScreen_MembersInjector.injectImagesProvider(instance, imagesProvider.get());
    AvsPresenterWallScreen_MembersInjector.injectUserBO(instance, userBOProvider.get());
    injectSvodPackagesUseCase(instance, svodPackagesUseCaseProvider.get());
    injectLiveUseCase(instance, liveUseCaseProvider.get());
  }

  /**
   * Assigns the field directly, so svodPackagesUseCase must stay non-private and in this package.
   */
  public static void injectSvodPackagesUseCase(SvodPackageDetailPresenter instance,
      SvodPackagesUseCase svodPackagesUseCase) {
    instance.svodPackagesUseCase = svodPackagesUseCase;
  }

  /**
   * The same applies to liveUseCase; until this runs, the presenter's hasLiveChannels reports
   * false.
   */
  public static void injectLiveUseCase(SvodPackageDetailPresenter instance,
      LiveUseCase liveUseCase) {
    instance.liveUseCase = liveUseCase;
  }
}
