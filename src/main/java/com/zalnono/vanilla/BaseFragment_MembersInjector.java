/*
 * Dagger members injector that fills BaseFragment's contentDiscoveryBO field. injectMembers asks
 * the provider for a value on every call and passes it to the static setter, which other injection
 * code can also call directly.
 */
package com.zalnono.vanilla;

import com.accenture.avs.sdk.bo.contentdiscovery.ContentDiscoveryBO;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<ContentDiscoveryBO> contentDiscoveryBOProvider;

  public BaseFragment_MembersInjector(Provider<ContentDiscoveryBO> contentDiscoveryBOProvider) {
    this.contentDiscoveryBOProvider = contentDiscoveryBOProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<ContentDiscoveryBO> contentDiscoveryBOProvider) {
    return new BaseFragment_MembersInjector(contentDiscoveryBOProvider);
  }

  @Override 
  public void injectMembers(BaseFragment instance) {
    injectContentDiscoveryBO(instance, contentDiscoveryBOProvider.get());
  }

  public static void injectContentDiscoveryBO(BaseFragment instance,
      ContentDiscoveryBO contentDiscoveryBO) {
    // The field is assigned directly, so it cannot be private, and a null argument is stored as
    // is.
    instance.contentDiscoveryBO = contentDiscoveryBO;
  }
}
