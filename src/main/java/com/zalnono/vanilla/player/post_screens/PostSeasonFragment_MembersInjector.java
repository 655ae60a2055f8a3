/*
 * Sets the five @Inject fields of PostSeasonFragment from providers. The constructor, or create,
 * stores one provider per field. injectMembers then takes a value from each provider and assigns
 * it through the matching static inject method.
 */
package com.zalnono.vanilla.player.post_screens;

import com.accenture.avs.sdk.bo.content.ContentBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.net.ConfigManager;
import com.zalnono.vanilla.interactors.media.MediaUseCase;
import com.zalnono.vanilla.net.ContentService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostSeasonFragment_MembersInjector implements MembersInjector<PostSeasonFragment> {
  /**
   * Each provider is asked for a value every time injectMembers runs, not once at construction.
   */
  private final Provider<ContentBO> contentBOProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<ContentService> contentServiceProvider;

  private final Provider<MediaUseCase> mediaUseCaseProvider;

  public PostSeasonFragment_MembersInjector(Provider<ContentBO> contentBOProvider,
      Provider<RequestFactory> requestFactoryProvider, Provider<ConfigManager> configManagerProvider,
      Provider<ContentService> contentServiceProvider, Provider<MediaUseCase> mediaUseCaseProvider) {
    this.contentBOProvider = contentBOProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.configManagerProvider = configManagerProvider;
    this.contentServiceProvider = contentServiceProvider;
    this.mediaUseCaseProvider = mediaUseCaseProvider;
  }

  /**
   * Static factory with the same five providers, in the same order as the constructor.
   */
  public static MembersInjector<PostSeasonFragment> create(Provider<ContentBO> contentBOProvider,
      Provider<RequestFactory> requestFactoryProvider, Provider<ConfigManager> configManagerProvider,
      Provider<ContentService> contentServiceProvider, Provider<MediaUseCase> mediaUseCaseProvider) {
    return new PostSeasonFragment_MembersInjector(contentBOProvider, requestFactoryProvider, configManagerProvider, contentServiceProvider, mediaUseCaseProvider);
  }

  @Override
  public void injectMembers(PostSeasonFragment instance) {
    // Values are fetched and assigned in a fixed order: contentBO, requestFactory, configManager,
    // contentService, mediaUseCase.
    injectContentBO(instance, contentBOProvider.get());
    injectRequestFactory(instance, requestFactoryProvider.get());
    injectConfigManager(instance, configManagerProvider.get());
    injectContentService(instance, contentServiceProvider.get());
    injectMediaUseCase(instance, mediaUseCaseProvider.get());
  }

  /**
   * These static setters write the fragment's fields directly, so the fields must stay non-private
   * and in this package.
   */
  public static void injectContentBO(PostSeasonFragment instance, ContentBO contentBO) {
    instance.contentBO = contentBO;
  }

  public static void injectRequestFactory(PostSeasonFragment instance,
      RequestFactory requestFactory) {
    instance.requestFactory = requestFactory;
  }

  public static void injectConfigManager(PostSeasonFragment instance,
      ConfigManager configManager) {
    instance.configManager = configManager;
  }

  public static void injectContentService(PostSeasonFragment instance,
      ContentService contentService) {
    instance.contentService = contentService;
  }

  public static void injectMediaUseCase(PostSeasonFragment instance, MediaUseCase mediaUseCase) {
    instance.mediaUseCase = mediaUseCase;
  }
}
