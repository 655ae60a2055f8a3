package com.zalnono.vanilla.player.post_screens;

import com.accenture.avs.sdk.bo.content.ContentBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.net.ConfigManager;
import com.zalnono.vanilla.net.ContentService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostSeasonFragment_MembersInjector implements MembersInjector<PostSeasonFragment> {
  private final Provider<ContentBO> contentBOProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<ContentService> contentServiceProvider;

  public PostSeasonFragment_MembersInjector(Provider<ContentBO> contentBOProvider,
      Provider<RequestFactory> requestFactoryProvider, Provider<ConfigManager> configManagerProvider,
      Provider<ContentService> contentServiceProvider) {
    this.contentBOProvider = contentBOProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.configManagerProvider = configManagerProvider;
    this.contentServiceProvider = contentServiceProvider;
  }

  public static MembersInjector<PostSeasonFragment> create(Provider<ContentBO> contentBOProvider,
      Provider<RequestFactory> requestFactoryProvider, Provider<ConfigManager> configManagerProvider,
      Provider<ContentService> contentServiceProvider) {
    return new PostSeasonFragment_MembersInjector(contentBOProvider, requestFactoryProvider, configManagerProvider, contentServiceProvider);
  }

  @Override
  public void injectMembers(PostSeasonFragment instance) {
    // Each provider is queried once per injectMembers call, in the field order shown. Every
    // injection receives whatever the providers return at that moment.
    injectContentBO(instance, contentBOProvider.get());
    injectRequestFactory(instance, requestFactoryProvider.get());
    injectConfigManager(instance, configManagerProvider.get());
    injectContentService(instance, contentServiceProvider.get());
  }

  /**
   * These static setters let a single field be injected without going through a provider.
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
}
