/*
 * Fills the injected fields of a ContentFilterFragment. The instance keeps one provider for the
 * ContentDiscoveryBO and one for the UserBO. injectMembers takes a value from each, hands the
 * first to the BaseFragment injector, and writes the second straight into the fragment's
 * package-visible userBO field. The fragment asks for injection in onActivityCreated, so userBO is
 * unset before then.
 */
package com.zalnono.vanilla.ui.home;

import com.accenture.avs.sdk.bo.contentdiscovery.ContentDiscoveryBO;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.zalnono.vanilla.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContentFilterFragment_MembersInjector implements MembersInjector<ContentFilterFragment> {
  private final Provider<ContentDiscoveryBO> contentDiscoveryBOProvider;

  private final Provider<UserBO> userBOProvider;

  public ContentFilterFragment_MembersInjector(
      Provider<ContentDiscoveryBO> contentDiscoveryBOProvider, Provider<UserBO> userBOProvider) {
    this.contentDiscoveryBOProvider = contentDiscoveryBOProvider;
    this.userBOProvider = userBOProvider;
  }

  public static MembersInjector<ContentFilterFragment> create(
      Provider<ContentDiscoveryBO> contentDiscoveryBOProvider, Provider<UserBO> userBOProvider) {
    return new ContentFilterFragment_MembersInjector(contentDiscoveryBOProvider, userBOProvider);
  }

  @Override
  public void injectMembers(ContentFilterFragment instance) {
    // The base-class field is filled first, then this class's own field. Each provider is asked
    // again on every call.
    BaseFragment_MembersInjector.injectContentDiscoveryBO(instance, contentDiscoveryBOProvider.get());
    injectUserBO(instance, userBOProvider.get());
  }

  /**
   * Static, with no null check. It assigns whatever it is given, including null.
   */
  public static void injectUserBO(ContentFilterFragment instance, UserBO userBO) {
    instance.userBO = userBO;
  }
}
