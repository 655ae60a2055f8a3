package com.zalnono.vanilla.ui.adapters;

import com.accenture.avs.sdk.bo.livechanneldiscovery.LiveChannelDiscoveryBO;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllResultLiveAdapter_MembersInjector
    implements MembersInjector<AllResultLiveAdapter> {
  private final Provider<LiveChannelDiscoveryBO> liveChannelDiscoveryBOProvider;

  public AllResultLiveAdapter_MembersInjector(
      Provider<LiveChannelDiscoveryBO> liveChannelDiscoveryBOProvider) {
    this.liveChannelDiscoveryBOProvider = liveChannelDiscoveryBOProvider;
  }

  public static MembersInjector<AllResultLiveAdapter> create(
      Provider<LiveChannelDiscoveryBO> liveChannelDiscoveryBOProvider) {
    return new AllResultLiveAdapter_MembersInjector(liveChannelDiscoveryBOProvider);
  }

  @Override
  public void injectMembers(AllResultLiveAdapter instance) {
    injectLiveChannelDiscoveryBO(instance, liveChannelDiscoveryBOProvider.get());
  }

  public static void injectLiveChannelDiscoveryBO(AllResultLiveAdapter instance,
      LiveChannelDiscoveryBO liveChannelDiscoveryBO) {
    instance.liveChannelDiscoveryBO = liveChannelDiscoveryBO;
  }
}
