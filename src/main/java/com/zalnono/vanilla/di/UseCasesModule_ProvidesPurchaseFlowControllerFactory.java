/*
 * Supplies a PurchaseFlowController by resolving a UserBO, ContentService, ConfigManager,
 * RetrofitHttpManager and RequestFactory, then passing them to
 * UseCasesModule.providesPurchaseFlowController. The constructor and create only store the five
 * providers. get() resolves them in that order on every call and invokes the module method anew,
 * so this class holds no controller between calls. The proxy method takes the five instances
 * already resolved. Either path throws NullPointerException if the module method returns null.
 */
package com.zalnono.vanilla.di;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.api.RetrofitHttpManager;
import com.zalnono.vanilla.interactors.purchase.PurchaseFlowController;
import com.zalnono.vanilla.net.ContentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCasesModule_ProvidesPurchaseFlowControllerFactory
    implements Factory<PurchaseFlowController> {
  /**
   * Each provider field is read only in get(); the providers themselves decide whether repeated
   * calls share instances.
   */
  private final Provider<UserBO> userBOProvider;

  private final Provider<ContentService> contentServiceProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<RetrofitHttpManager> retrofitHttpManagerProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  public UseCasesModule_ProvidesPurchaseFlowControllerFactory(
      Provider<UserBO> userBOProvider,
      Provider<ContentService> contentServiceProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<RetrofitHttpManager> retrofitHttpManagerProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    this.userBOProvider = userBOProvider;
    this.contentServiceProvider = contentServiceProvider;
    this.configManagerProvider = configManagerProvider;
    this.retrofitHttpManagerProvider = retrofitHttpManagerProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public PurchaseFlowController get() {
    // Resolution runs userBOProvider first and requestFactoryProvider last. If one provider
    // throws, the later ones are never asked and no controller is built. The non-null check keeps
    // a null controller from reaching injection sites.
    return Preconditions.checkNotNull(
        UseCasesModule.providesPurchaseFlowController(
            userBOProvider.get(),
            contentServiceProvider.get(),
            configManagerProvider.get(),
            retrofitHttpManagerProvider.get(),
            requestFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor; it stores the providers without resolving any of them.
   */
  public static UseCasesModule_ProvidesPurchaseFlowControllerFactory create(
      Provider<UserBO> userBOProvider,
      Provider<ContentService> contentServiceProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<RetrofitHttpManager> retrofitHttpManagerProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    return new UseCasesModule_ProvidesPurchaseFlowControllerFactory(
        userBOProvider,
        contentServiceProvider,
        configManagerProvider,
        retrofitHttpManagerProvider,
        requestFactoryProvider);
  }

  /**
   * Proxies {@link UseCasesModule#providesPurchaseFlowController(UserBO, ContentService,
   * ConfigManager, RetrofitHttpManager, RequestFactory)}.
   */
  public static PurchaseFlowController proxyProvidesPurchaseFlowController(
      UserBO userBO,
      ContentService contentService,
      ConfigManager configManager,
      RetrofitHttpManager retrofitHttpManager,
      RequestFactory requestFactory) {
    // Mirrors get() for callers that hold resolved instances, with the identical null check and
    // message.
    return Preconditions.checkNotNull(
        UseCasesModule.providesPurchaseFlowController(
            userBO, contentService, configManager, retrofitHttpManager, requestFactory),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
