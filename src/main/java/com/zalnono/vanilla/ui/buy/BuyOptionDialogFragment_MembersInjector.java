/*
 * Sets the four SDK collaborators of BuyOptionDialogFragment from Dagger providers. injectMembers
 * takes one instance from each provider, in the order user, content, live channel, request
 * factory, and assigns it straight into the fragment's package-private fields. The static inject
 * methods let a component set a single field without building this object. The fragment calls its
 * component's inject in onActivityCreated, so these fields are only set after its view exists.
 */
package com.zalnono.vanilla.ui.buy;

import com.accenture.avs.sdk.bo.content.ContentBO;
import com.accenture.avs.sdk.bo.livechannel.LiveChannelBO;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuyOptionDialogFragment_MembersInjector implements MembersInjector<BuyOptionDialogFragment> {
  private final Provider<UserBO> userBOProvider;

  private final Provider<ContentBO> contentBOProvider;

  private final Provider<LiveChannelBO> liveChannelBOProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  public BuyOptionDialogFragment_MembersInjector(Provider<UserBO> userBOProvider,
      Provider<ContentBO> contentBOProvider, Provider<LiveChannelBO> liveChannelBOProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    this.userBOProvider = userBOProvider;
    this.contentBOProvider = contentBOProvider;
    this.liveChannelBOProvider = liveChannelBOProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  public static MembersInjector<BuyOptionDialogFragment> create(
      Provider<UserBO> userBOProvider,
      Provider<ContentBO> contentBOProvider,
      Provider<LiveChannelBO> liveChannelBOProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    return new BuyOptionDialogFragment_MembersInjector(
        userBOProvider, contentBOProvider, liveChannelBOProvider, requestFactoryProvider);
  }

  @Override
  public void injectMembers(BuyOptionDialogFragment instance) {
    injectUserBO(instance, userBOProvider.get());
    injectContentBO(instance, contentBOProvider.get());
    injectLiveChannelBO(instance, liveChannelBOProvider.get());
    injectRequestFactory(instance, requestFactoryProvider.get());
  }

  public static void injectUserBO(
      BuyOptionDialogFragment instance, UserBO userBO) {
    // Direct field assignment works only because the target field is package-private in the same
    // package.
    instance.userBO = userBO;
  }

  public static void injectContentBO(
      BuyOptionDialogFragment instance, ContentBO contentBO) {
    instance.contentBO = contentBO;
  }

  public static void injectLiveChannelBO(
      BuyOptionDialogFragment instance, LiveChannelBO liveChannelBO) {
    instance.liveChannelBO = liveChannelBO;
  }

  public static void injectRequestFactory(
      BuyOptionDialogFragment instance, RequestFactory requestFactory) {
    instance.requestFactory = requestFactory;
  }
}
