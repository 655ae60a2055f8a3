/*
 * Sets the composerApiManager and requestFactory fields of TrayInteractor from Provider objects.
 * injectMembers fetches a value from each provider on every call, the API manager first and then
 * the request factory. The static inject methods assign a field directly, which relies on the
 * fields being package-private in the same package.
 */
package com.zalnono.vanilla.wall_grid_view.adapters;

import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.net.api.ComposerApiManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrayInteractor_MembersInjector implements MembersInjector<TrayInteractor> {
  private final Provider<ComposerApiManager> composerApiManagerProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  public TrayInteractor_MembersInjector(Provider<ComposerApiManager> composerApiManagerProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    this.composerApiManagerProvider = composerApiManagerProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  public static MembersInjector<TrayInteractor> create(
      Provider<ComposerApiManager> composerApiManagerProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    return new TrayInteractor_MembersInjector(composerApiManagerProvider, requestFactoryProvider);
  }

  @Override
  public void injectMembers(TrayInteractor instance) {
    // Each get() may return a new or a shared instance, depending on how the provider is scoped.
    injectComposerApiManager(instance, composerApiManagerProvider.get());
    injectRequestFactory(instance, requestFactoryProvider.get());
  }

  public static void injectComposerApiManager(TrayInteractor instance,
      ComposerApiManager composerApiManager) {
    instance.composerApiManager = composerApiManager;
  }

  public static void injectRequestFactory(TrayInteractor instance, RequestFactory requestFactory) {
    instance.requestFactory = requestFactory;
  }
}
