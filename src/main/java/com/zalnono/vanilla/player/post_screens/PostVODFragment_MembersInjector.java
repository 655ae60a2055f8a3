/*
 * Fills the eight injectable fields of a PostVODFragment from Dagger providers. The constructor,
 * or the equivalent static create, keeps one Provider per dependency. injectMembers then calls get
 * on each provider and passes the result to the matching static injectX method, which assigns the
 * fragment field directly. The static setters can also be called alone to set one field without
 * going through a provider. Nothing is cached here: every injectMembers call asks each provider
 * again, so any sharing of instances comes from the providers themselves.
 */
package com.zalnono.vanilla.player.post_screens;

import com.accenture.avs.sdk.bo.content.ContentBO;
import com.accenture.avs.sdk.bo.contentdiscovery.ContentDiscoveryBO;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.zalnono.vanilla.data.search.SearchDataSource;
import com.zalnono.vanilla.interactors.media.MediaUseCase;
import com.zalnono.vanilla.net.images.PosterImagesProvider;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostVODFragment_MembersInjector implements MembersInjector<PostVODFragment> {
  /**
   * Each Provider is held for the injector's lifetime and is asked for a value only when
   * injectMembers runs, not at construction.
   */
  private final Provider<UserBO> userBOProvider;

  private final Provider<ContentBO> contentBOProvider;

  private final Provider<ContentDiscoveryBO> contentDiscoveryBOProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<SearchDataSource> searchDataSourceProvider;

  private final Provider<MediaUseCase> mediaUseCaseProvider;

  private final Provider<PosterImagesProvider> imagesProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  public PostVODFragment_MembersInjector(
      Provider<UserBO> userBOProvider,
      Provider<ContentBO> contentBOProvider,
      Provider<ContentDiscoveryBO> contentDiscoveryBOProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<SearchDataSource> searchDataSourceProvider,
      Provider<MediaUseCase> mediaUseCaseProvider,
      Provider<PosterImagesProvider> imagesProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    this.userBOProvider = userBOProvider;
    this.contentBOProvider = contentBOProvider;
    this.contentDiscoveryBOProvider = contentDiscoveryBOProvider;
    this.schedulerProvider = schedulerProvider;
    this.searchDataSourceProvider = searchDataSourceProvider;
    this.mediaUseCaseProvider = mediaUseCaseProvider;
    this.imagesProvider = imagesProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  /**
   * Takes the same arguments in the same order as the constructor and only forwards them.
   */
  public static MembersInjector<PostVODFragment> create(Provider<UserBO> userBOProvider,
      Provider<ContentBO> contentBOProvider, Provider<ContentDiscoveryBO> contentDiscoveryBOProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<SearchDataSource> searchDataSourceProvider,
      Provider<MediaUseCase> mediaUseCaseProvider,
      Provider<PosterImagesProvider> imagesProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    return new PostVODFragment_MembersInjector(userBOProvider, contentBOProvider, contentDiscoveryBOProvider, schedulerProvider, searchDataSourceProvider, mediaUseCaseProvider, imagesProvider, requestFactoryProvider);
  }

  @Override
  public void injectMembers(PostVODFragment instance) {
    // Fields are filled in this fixed order, one get per provider. If a provider throws, the
    // fields after it stay unset.
    injectUserBO(instance, userBOProvider.get());
    injectContentBO(instance, contentBOProvider.get());
    injectContentDiscoveryBO(instance, contentDiscoveryBOProvider.get());
    injectSchedulerProvider(instance, schedulerProvider.get());
    injectSearchDataSource(instance, searchDataSourceProvider.get());
    injectMediaUseCase(instance, mediaUseCaseProvider.get());
    injectImagesProvider(instance, imagesProvider.get());
    injectRequestFactory(instance, requestFactoryProvider.get());
  }

  /**
   * These setters write the fragment's fields directly, so those fields must be non-private and
   * visible from this package. Renaming any of them or making it private breaks this class.
   */
  public static void injectUserBO(PostVODFragment instance, UserBO userBO) {
    instance.userBO = userBO;
  }

  public static void injectContentBO(PostVODFragment instance, ContentBO contentBO) {
    instance.contentBO = contentBO;
  }

  public static void injectContentDiscoveryBO(PostVODFragment instance,
      ContentDiscoveryBO contentDiscoveryBO) {
    instance.contentDiscoveryBO = contentDiscoveryBO;
  }

  public static void injectSchedulerProvider(PostVODFragment instance,
      SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  public static void injectSearchDataSource(PostVODFragment instance,
      SearchDataSource searchDataSource) {
    instance.searchDataSource = searchDataSource;
  }

  public static void injectMediaUseCase(PostVODFragment instance, MediaUseCase mediaUseCase) {
    instance.mediaUseCase = mediaUseCase;
  }

  public static void injectImagesProvider(PostVODFragment instance,
      PosterImagesProvider imagesProvider) {
    instance.imagesProvider = imagesProvider;
  }

  public static void injectRequestFactory(PostVODFragment instance,
      RequestFactory requestFactory) {
    instance.requestFactory = requestFactory;
  }
}
