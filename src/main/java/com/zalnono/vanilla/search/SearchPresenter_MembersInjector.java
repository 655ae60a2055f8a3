/*
 * Fills the two injected fields of a SearchPresenter, the poster images provider and the user
 * object, both declared in AvsPresenterWallScreen. It does this by delegating to that class's
 * injector. Each injectMembers call asks both providers for a fresh value.
 */
package com.zalnono.vanilla.search;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.zalnono.vanilla.net.images.PosterImagesProvider;
import com.zalnono.vanilla.wall_grid_view.adapters.AvsPresenterWallScreen_MembersInjector;

import dagger.MembersInjector;

public final class SearchPresenter_MembersInjector implements MembersInjector<SearchPresenter> {
  private final javax.inject.Provider<PosterImagesProvider> imagesProvider;

  private final javax.inject.Provider<UserBO> userBOProvider;

  public SearchPresenter_MembersInjector(
      javax.inject.Provider<PosterImagesProvider> imagesProvider,
      javax.inject.Provider<UserBO> userBOProvider) {
    this.imagesProvider = imagesProvider;
    this.userBOProvider = userBOProvider;
  }

  @Override
  public void injectMembers(SearchPresenter instance) {
    AvsPresenterWallScreen_MembersInjector.injectImagesProvider(instance, imagesProvider.get());
    // userBO must be set before containers load, because onContainersLoaded checks the login state
    // through it.
    AvsPresenterWallScreen_MembersInjector.injectUserBO(instance, userBOProvider.get());
  }

  /**
   * Same result as calling the constructor with the two providers.
   */
  public static MembersInjector<SearchPresenter> create(
      javax.inject.Provider<PosterImagesProvider> imagesProvider,
      javax.inject.Provider<UserBO> userBOProvider) {  
      return new SearchPresenter_MembersInjector(imagesProvider, userBOProvider);
  }
}
