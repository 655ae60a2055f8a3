/*
 * A Dagger members injector for LiveChannelBO that sets the instance's requestFactory field with a
 * value taken from the provider it was built with.
 */
package com.accenture.avs.sdk.bo.livechannel;

import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveChannelBO_MembersInjector implements MembersInjector<LiveChannelBO> {
  private final Provider<RequestFactory> requestFactoryProvider;

  public LiveChannelBO_MembersInjector(Provider<RequestFactory> requestFactoryProvider) {  
    this.requestFactoryProvider = requestFactoryProvider;
  }

  public static MembersInjector<LiveChannelBO> create(Provider<RequestFactory> requestFactoryProvider) {  
    return new LiveChannelBO_MembersInjector(requestFactoryProvider);
  }

  /**
   * Asks the provider for a RequestFactory on every call; whether that yields a shared or a fresh
   * object depends on the provider.
   */
  @Override
  public void injectMembers(LiveChannelBO instance) {  
    injectRequestFactory(instance, requestFactoryProvider.get());
  }

  public static void injectRequestFactory(LiveChannelBO instance, RequestFactory requestFactory) {  
    instance.requestFactory = requestFactory;
  }
}
