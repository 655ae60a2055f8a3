package com.zalnono.vanilla.ui.bundles;

import com.accenture.avs.sdk.bo.contentdiscovery.ContentDiscoveryBO;
import com.accenture.avs.sdk.net.ConfigManager;
import com.zalnono.vanilla.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuyBundleConfirmFragment_MembersInjector implements MembersInjector<BuyBundleConfirmFragment> {
  private final Provider<ContentDiscoveryBO> contentDiscoveryBOProvider;

  private final Provider<ConfigManager> configManagerProvider;

  public BuyBundleConfirmFragment_MembersInjector(
      Provider<ContentDiscoveryBO> contentDiscoveryBOProvider,
      Provider<ConfigManager> configManagerProvider) {
    this.contentDiscoveryBOProvider = contentDiscoveryBOProvider;
    this.configManagerProvider = configManagerProvider;
  }

  public static MembersInjector<BuyBundleConfirmFragment> create(
      Provider<ContentDiscoveryBO> contentDiscoveryBOProvider,
      Provider<ConfigManager> configManagerProvider) {
    return new BuyBundleConfirmFragment_MembersInjector(contentDiscoveryBOProvider, configManagerProvider);
  }

  @Override
  public void injectMembers(BuyBundleConfirmFragment instance) {
    BaseFragment_MembersInjector.injectContentDiscoveryBO(instance, contentDiscoveryBOProvider.get());
    injectConfigManager(instance, configManagerProvider.get());
  }

  public static void injectConfigManager(BuyBundleConfirmFragment instance,
      ConfigManager configManager) {
    instance.configManager = configManager;
  }
}
