/*
 * Fills ChatPresenter's userBO and requestFactory fields from two providers. injectMembers asks
 * each provider for a value on every call, userBO first and then requestFactory. The static inject
 * methods each set one field directly, which needs the package access ChatPresenter gives those
 * fields by not declaring them private.
 */
package com.zalnono.vanilla.ui.support.chat;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatPresenter_MembersInjector implements MembersInjector<ChatPresenter> {

  private final Provider<UserBO> userBOProvider;
  private final Provider<RequestFactory> requestFactoryProvider;


  public ChatPresenter_MembersInjector(Provider<UserBO> userBOProvider,
                                       Provider<RequestFactory> requestFactoryProvider) {

    this.userBOProvider = userBOProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }


  public static MembersInjector<ChatPresenter> create(
      Provider<UserBO> userBOProvider, Provider<RequestFactory> requestFactoryProvider) {

    return new ChatPresenter_MembersInjector(userBOProvider, requestFactoryProvider);
  }

  /**
   * ChatPresenter.bind reaches this through the application component before it reads either
   * field.
   */
  @Override
  public void injectMembers(ChatPresenter instance) {

    injectUserBO(instance, userBOProvider.get());
    injectRequestFactory(instance, requestFactoryProvider.get());
  }

  public static void injectUserBO(ChatPresenter instance, UserBO userBO) {
      instance.userBO = userBO;
  }

  public static void injectRequestFactory(ChatPresenter instance, RequestFactory requestFactory) {
      instance.requestFactory = requestFactory;
  }
}
