/*
 * Sets the three @Inject fields of SearchResultAdapter from Dagger providers. injectMembers takes
 * one instance from each provider and assigns it through the static helpers, in the order logging
 * manager, live channel discovery, request factory. The fields are package-visible, which lets
 * these helpers in the same package write them directly.
 */
package com.zalnono.vanilla.search;

import com.accenture.avs.sdk.analytics.LoggingManager;
import com.accenture.avs.sdk.bo.livechanneldiscovery.LiveChannelDiscoveryBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchResultAdapter_MembersInjector implements MembersInjector<SearchResultAdapter> {
  private final Provider<LoggingManager> loggingManagerProvider;

  private final Provider<LiveChannelDiscoveryBO> liveChannelDiscoveryBOProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  public SearchResultAdapter_MembersInjector(Provider<LoggingManager> loggingManagerProvider,
      Provider<LiveChannelDiscoveryBO> liveChannelDiscoveryBOProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    this.loggingManagerProvider = loggingManagerProvider;
    this.liveChannelDiscoveryBOProvider = liveChannelDiscoveryBOProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  /**
   * Factory that does the same as the constructor.
   */
  public static MembersInjector<SearchResultAdapter> create(
      Provider<LoggingManager> loggingManagerProvider,
      Provider<LiveChannelDiscoveryBO> liveChannelDiscoveryBOProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    return new SearchResultAdapter_MembersInjector(loggingManagerProvider, liveChannelDiscoveryBOProvider, requestFactoryProvider);
  }

  @Override
  public void injectMembers(SearchResultAdapter instance) {
    // get() is called once per injection, so how the providers are scoped decides whether adapters
    // share these objects.
    injectLoggingManager(instance, loggingManagerProvider.get());
    injectLiveChannelDiscoveryBO(instance, liveChannelDiscoveryBOProvider.get());
    injectRequestFactory(instance, requestFactoryProvider.get());
  }

  public static void injectLoggingManager(SearchResultAdapter instance, LoggingManager loggingManager) {
    instance.loggingManager = loggingManager;
  }

  public static void injectLiveChannelDiscoveryBO(SearchResultAdapter instance,
      LiveChannelDiscoveryBO liveChannelDiscoveryBO) {
    instance.liveChannelDiscoveryBO = liveChannelDiscoveryBO;
  }

  public static void injectRequestFactory(SearchResultAdapter instance,
      RequestFactory requestFactory) {
    instance.requestFactory = requestFactory;
  }
}
