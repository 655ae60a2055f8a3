/*
 * Builds BundleDetailPresenter instances from four providers. get creates a new presenter on every
 * call and fetches each dependency from its provider at that moment. create wraps a set of
 * providers into a factory, and newBundleDetailPresenter builds a presenter directly from
 * instances the caller already holds.
 */
package com.zalnono.vanilla.ui.details.collections;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.zalnono.vanilla.interactors.authentication.AuthenticationUseCase;
import com.zalnono.vanilla.interactors.collections.CollectionsUseCase;
import com.zalnono.vanilla.interactors.purchase.PurchaseFlowController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BundleDetailPresenter_Factory implements Factory<BundleDetailPresenter> {
  private final Provider<UserBO> userBOProvider;

  private final Provider<CollectionsUseCase> collectionsUseCaseProvider;

  private final Provider<PurchaseFlowController> purchaseFlowControllerProvider;

  private final Provider<AuthenticationUseCase> authenticationUseCaseProvider;

  public BundleDetailPresenter_Factory(Provider<UserBO> userBOProvider,
      Provider<CollectionsUseCase> collectionsUseCaseProvider,
      Provider<PurchaseFlowController> purchaseFlowControllerProvider,
      Provider<AuthenticationUseCase> authenticationUseCaseProvider) {
    this.userBOProvider = userBOProvider;
    this.collectionsUseCaseProvider = collectionsUseCaseProvider;
    this.purchaseFlowControllerProvider = purchaseFlowControllerProvider;
    this.authenticationUseCaseProvider = authenticationUseCaseProvider;
  }

  @Override
  public BundleDetailPresenter get() {
    // Each call builds a fresh presenter and calls get() on all four providers, so whether
    // dependencies are shared between presenters depends only on those providers.
    return new BundleDetailPresenter(userBOProvider.get(), collectionsUseCaseProvider.get(), purchaseFlowControllerProvider.get(), authenticationUseCaseProvider.get());
  }

  public static BundleDetailPresenter_Factory create(Provider<UserBO> userBOProvider,
      Provider<CollectionsUseCase> collectionsUseCaseProvider,
      Provider<PurchaseFlowController> purchaseFlowControllerProvider,
      Provider<AuthenticationUseCase> authenticationUseCaseProvider) {
    return new BundleDetailPresenter_Factory(userBOProvider, collectionsUseCaseProvider, purchaseFlowControllerProvider, authenticationUseCaseProvider);
  }

  /**
   * This method is public, so code outside the package can build a presenter even though its
   * constructor is package-private.
   */
  public static BundleDetailPresenter newBundleDetailPresenter(UserBO userBO,
      CollectionsUseCase collectionsUseCase, PurchaseFlowController purchaseFlowController,
      AuthenticationUseCase authenticationUseCase) {
    return new BundleDetailPresenter(userBO, collectionsUseCase, purchaseFlowController, authenticationUseCase);
  }
}
