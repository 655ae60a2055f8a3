/*
 * Fills EPGFragment's three injected fields from their providers. injectMembers takes one value
 * from each provider per call, in this order: ad use case, channel discovery, request factory.
 * Each static inject method sets a single field directly and needs no instance of this class.
 */
package com.zalnono.vanilla.ui.tvguide;

import com.accenture.avs.sdk.bo.livechanneldiscovery.LiveChannelDiscoveryBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.zalnono.vanilla.interactors.advertisement.AdUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EPGFragment_MembersInjector implements MembersInjector<EPGFragment> {
  /**
   * The providers are kept and asked again on every injectMembers call, so each injection gets
   * whatever they supply at that moment.
   */
  private final Provider<AdUseCase> adUseCaseProvider;

  private final Provider<LiveChannelDiscoveryBO> liveChannelDiscoveryBOProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  public EPGFragment_MembersInjector(Provider<AdUseCase> adUseCaseProvider,
      Provider<LiveChannelDiscoveryBO> liveChannelDiscoveryBOProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    this.adUseCaseProvider = adUseCaseProvider;
    this.liveChannelDiscoveryBOProvider = liveChannelDiscoveryBOProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  /**
   * A static factory that does the same as the constructor.
   */
  public static MembersInjector<EPGFragment> create(Provider<AdUseCase> adUseCaseProvider,
      Provider<LiveChannelDiscoveryBO> liveChannelDiscoveryBOProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    return new EPGFragment_MembersInjector(adUseCaseProvider, liveChannelDiscoveryBOProvider, requestFactoryProvider);
  }

  @Override
  public void injectMembers(EPGFragment instance) {
    injectAdUseCase(instance, adUseCaseProvider.get());
    injectLiveChannelDiscoveryBO(instance, liveChannelDiscoveryBOProvider.get());
    injectRequestFactory(instance, requestFactoryProvider.get());
  }

  public static void injectAdUseCase(EPGFragment instance, AdUseCase adUseCase) {
    instance.adUseCase = adUseCase;
  }

  public static void injectLiveChannelDiscoveryBO(EPGFragment instance,
      LiveChannelDiscoveryBO liveChannelDiscoveryBO) {
    instance.liveChannelDiscoveryBO = liveChannelDiscoveryBO;
  }

  public static void injectRequestFactory(EPGFragment instance, RequestFactory requestFactory) {
    instance.requestFactory = requestFactory;
  }
}
