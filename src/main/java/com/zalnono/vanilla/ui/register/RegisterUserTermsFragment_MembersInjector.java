/*
 * Supplies a RegisterUserTermsFragment with its dependencies. The constructor and create only
 * store the two providers, and nothing is fetched until injectMembers runs. Each injectMembers
 * call takes one value from each provider: first the ContentDiscoveryBO that BaseFragment holds,
 * then the fragment's own configManager.
 */
package com.zalnono.vanilla.ui.register;

import com.accenture.avs.sdk.bo.contentdiscovery.ContentDiscoveryBO;
import com.accenture.avs.sdk.net.ConfigManager;
import com.zalnono.vanilla.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterUserTermsFragment_MembersInjector
    implements MembersInjector<RegisterUserTermsFragment> {
  private final Provider<ContentDiscoveryBO> contentDiscoveryBOProvider;
  private final Provider<ConfigManager> configManagerProvider;

  public RegisterUserTermsFragment_MembersInjector(
      Provider<ContentDiscoveryBO> contentDiscoveryBOProvider,
      Provider<ConfigManager> configManagerProvider) {
    this.contentDiscoveryBOProvider = contentDiscoveryBOProvider;
    this.configManagerProvider = configManagerProvider;
  }

  public static MembersInjector<RegisterUserTermsFragment> create(
      Provider<ContentDiscoveryBO> contentDiscoveryBOProvider,
      Provider<ConfigManager> configManagerProvider) {
    return new RegisterUserTermsFragment_MembersInjector(
        contentDiscoveryBOProvider, configManagerProvider);
  }

  @Override
  public void injectMembers(RegisterUserTermsFragment instance) {
    // The inherited member is filled first, through BaseFragment_MembersInjector's static helper.
    BaseFragment_MembersInjector.injectContentDiscoveryBO(instance, contentDiscoveryBOProvider.get());
    injectConfigManager(instance, configManagerProvider.get());
  }

  public static void injectConfigManager(
      RegisterUserTermsFragment instance, ConfigManager configManager) {
    // Assigns the field directly, so configManager must stay at least package-visible in the
    // fragment.
    instance.configManager = configManager;
  }
}
