/*
 * Fills the two injected fields of SearchProgramDetailDialogFragment, userBO and
 * liveChannelDiscoveryBO, from providers passed to the constructor or to create. injectMembers
 * calls get on each provider and hands the value to a static setter, which writes the fragment's
 * field directly. The user business object is set first, then the live-channel discovery one.
 */
package com.zalnono.vanilla.ui.dialog_fragment;

import com.accenture.avs.sdk.bo.livechanneldiscovery.LiveChannelDiscoveryBO;
import com.accenture.avs.sdk.bo.user.UserBO;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchProgramDetailDialogFragment_MembersInjector
    implements MembersInjector<SearchProgramDetailDialogFragment> {
  private final Provider<UserBO> userBOProvider;

  private final Provider<LiveChannelDiscoveryBO> liveChannelDiscoveryBOProvider;

  public SearchProgramDetailDialogFragment_MembersInjector(
      Provider<UserBO> userBOProvider,
      Provider<LiveChannelDiscoveryBO> liveChannelDiscoveryBOProvider) {
    this.userBOProvider = userBOProvider;
    this.liveChannelDiscoveryBOProvider = liveChannelDiscoveryBOProvider;
  }

  /**
   * Static factory matching the constructor, with the two providers in the same order.
   */
  public static MembersInjector<SearchProgramDetailDialogFragment> create(
      Provider<UserBO> userBOProvider,
      Provider<LiveChannelDiscoveryBO> liveChannelDiscoveryBOProvider) {
    return new SearchProgramDetailDialogFragment_MembersInjector(
        userBOProvider, liveChannelDiscoveryBOProvider);
  }

  @Override
  public void injectMembers(SearchProgramDetailDialogFragment instance) {
    injectUserBO(instance, userBOProvider.get());
    injectLiveChannelDiscoveryBO(instance, liveChannelDiscoveryBOProvider.get());
  }

  /**
   * Direct field writes like this one require the fragment's fields to be accessible from this
   * package; the value is stored as given, null included.
   */
  public static void injectUserBO(SearchProgramDetailDialogFragment instance, UserBO userBO) {
    instance.userBO = userBO;
  }

  public static void injectLiveChannelDiscoveryBO(
      SearchProgramDetailDialogFragment instance, LiveChannelDiscoveryBO liveChannelDiscoveryBO) {
    instance.liveChannelDiscoveryBO = liveChannelDiscoveryBO;
  }
}
