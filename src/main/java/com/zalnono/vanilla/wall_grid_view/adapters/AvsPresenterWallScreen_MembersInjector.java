/*
 * Sets the two @Inject fields of AvsPresenterWallScreen from Provider objects. injectMembers asks
 * each provider for a value on every call, the images provider first and then the UserBO. The
 * static inject methods write a field directly, which works because they share the presenter's
 * package.
 */
package com.zalnono.vanilla.wall_grid_view.adapters;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.zalnono.vanilla.net.images.PosterImagesProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AvsPresenterWallScreen_MembersInjector implements MembersInjector<AvsPresenterWallScreen> {
  private final Provider<PosterImagesProvider> imagesProvider;

  private final Provider<UserBO> userBOProvider;

  public AvsPresenterWallScreen_MembersInjector(Provider<PosterImagesProvider> imagesProvider,
      Provider<UserBO> userBOProvider) {
    this.imagesProvider = imagesProvider;
    this.userBOProvider = userBOProvider;
  }

  public static MembersInjector<AvsPresenterWallScreen> create(
      Provider<PosterImagesProvider> imagesProvider, Provider<UserBO> userBOProvider) {
    return new AvsPresenterWallScreen_MembersInjector(imagesProvider, userBOProvider);
  }

  @Override
  public void injectMembers(AvsPresenterWallScreen instance) {
    // A fresh get() on each injection, so whether presenters share one instance depends on the
    // provider's scope.
    injectImagesProvider(instance, imagesProvider.get());
    injectUserBO(instance, userBOProvider.get());
  }

  public static void injectImagesProvider(AvsPresenterWallScreen instance,
      PosterImagesProvider imagesProvider) {
    instance.imagesProvider = imagesProvider;
  }

  public static void injectUserBO(AvsPresenterWallScreen instance, UserBO userBO) {
    instance.userBO = userBO;
  }
}
