/*
 * Wraps the module's composer method behind the Factory interface. It keeps providers for the user
 * object, preferences, composer API manager, download queue and request factory. Each get()
 * resolves all five in the module's parameter order, builds a ComposerUseCase through the module,
 * and rejects null. create and the proxy method give the same result through a factory object or a
 * direct call.
 */
package com.zalnono.vanilla.di;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.net.api.ComposerApiManager;
import com.accenture.avs.sdk.player.download.DownloadQueue;
import com.zalnono.vanilla.interactors.composer.ComposerUseCase;
import com.zalnono.vanilla.utils.PreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCasesModule_ProvidesComposerUseCaseFactory implements Factory<ComposerUseCase> {
  /**
   * The providers are held instead of values, so none of the five dependencies, including the
   * download queue, is obtained before the first get().
   */
  private final Provider<UserBO> userBOProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<ComposerApiManager> composerApiManagerProvider;

  private final Provider<DownloadQueue> downloadQueueProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  public UseCasesModule_ProvidesComposerUseCaseFactory(Provider<UserBO> userBOProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<ComposerApiManager> composerApiManagerProvider,
      Provider<DownloadQueue> downloadQueueProvider,
      Provider<RequestFactory> requestFactoryProvider) {
      this.userBOProvider = userBOProvider;
      this.preferencesManagerProvider = preferencesManagerProvider;
      this.composerApiManagerProvider = composerApiManagerProvider;
      this.downloadQueueProvider = downloadQueueProvider;
      this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public ComposerUseCase get() {
    // Each call resolves all five providers again and builds a fresh ComposerUseCaseImpl. If the
    // module returns null, checkNotNull throws NullPointerException with the message shown.
    return Preconditions.checkNotNull(
        UseCasesModule.providesComposerUseCase(userBOProvider.get(), preferencesManagerProvider.get(), composerApiManagerProvider.get(), downloadQueueProvider.get(), requestFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the five providers in the same order as the constructor. Mixing up two arguments of the
   * same type would not be caught here, but these five types all differ, so the compiler rejects a
   * wrong order.
   */
  public static UseCasesModule_ProvidesComposerUseCaseFactory create(Provider<UserBO> userBOProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<ComposerApiManager> composerApiManagerProvider,
      Provider<DownloadQueue> downloadQueueProvider,
      Provider<RequestFactory> requestFactoryProvider) {
      return new UseCasesModule_ProvidesComposerUseCaseFactory(userBOProvider, preferencesManagerProvider, composerApiManagerProvider, downloadQueueProvider, requestFactoryProvider);
  }

  public static ComposerUseCase proxyProvidesComposerUseCase(UserBO userBO,
      PreferencesManager preferencesManager, ComposerApiManager composerApiManager,
      DownloadQueue downloadQueue, RequestFactory requestFactory) {
      // The direct-call path, with the same non-null requirement on the module's result.
      return Preconditions.checkNotNull(
          UseCasesModule.providesComposerUseCase(userBO, preferencesManager, composerApiManager, downloadQueue, requestFactory), "Cannot return null from a non-@Nullable @Provides method");

  }
}
