/*
 * Wraps NetModule's EnvironmentsManager method as a Dagger Factory. It stores the module and one
 * provider per dependency, six in all. get() pulls a value from each provider, passes them to the
 * module and fails if the module returns null. The static create method builds the factory, and
 * the proxy method runs the module method with values the caller already holds.
 */
package com.zalnono.vanilla.di;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.net.ConfigManager;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.interactors.advertisement.AdUseCase;
import com.zalnono.vanilla.ui.environments.EnvironmentsManager;
import com.zalnono.vanilla.utils.PreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_ProvidesEnvironmentsManagerFactory implements Factory<EnvironmentsManager> {
  private final NetModule module;

  /**
   * There is one provider per module parameter, in the parameter order of
   * providesEnvironmentsManager. The providers are only queried when get() runs, never at
   * construction, so building this factory resolves nothing.
   */
  private final Provider<VanillaApplication> applicationProvider;

  private final Provider<UserBO> userBOProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<AdUseCase> adUseCaseProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  public NetModule_ProvidesEnvironmentsManagerFactory(NetModule module,
      Provider<VanillaApplication> applicationProvider, Provider<UserBO> userBOProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<AdUseCase> adUseCaseProvider, Provider<RequestFactory> requestFactoryProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.userBOProvider = userBOProvider;
    this.configManagerProvider = configManagerProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.adUseCaseProvider = adUseCaseProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  /**
   * Java evaluates arguments left to right, so the providers are queried in the order application,
   * user, config, preferences, ad use case, request factory. If one throws, the later ones are
   * never asked and no manager is built. Every call repeats the whole lookup, because this class
   * holds no cached result.
   */
  @Override
  public EnvironmentsManager get() {
    return Preconditions.checkNotNull(module.providesEnvironmentsManager(applicationProvider.get(), userBOProvider.get(), configManagerProvider.get(), preferencesManagerProvider.get(), adUseCaseProvider.get(), requestFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This matches the constructor argument for argument; it exists as a static way to build the
   * factory.
   */
  public static NetModule_ProvidesEnvironmentsManagerFactory create(NetModule module,
      Provider<VanillaApplication> applicationProvider, Provider<UserBO> userBOProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<AdUseCase> adUseCaseProvider, Provider<RequestFactory> requestFactoryProvider) {
    return new NetModule_ProvidesEnvironmentsManagerFactory(module, applicationProvider, userBOProvider, configManagerProvider, preferencesManagerProvider, adUseCaseProvider, requestFactoryProvider);
  }

  /**
   * It takes resolved values in the module method's order. Null arguments pass through unchecked
   * here; only the returned manager is checked.
   */
  public static EnvironmentsManager proxyProvidesEnvironmentsManager(NetModule instance,
      VanillaApplication application, UserBO userBO, ConfigManager configManager,
      PreferencesManager preferencesManager, AdUseCase adUseCase, RequestFactory requestFactory) {
    return Preconditions.checkNotNull(instance.providesEnvironmentsManager(application, userBO, configManager, preferencesManager, adUseCase, requestFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
