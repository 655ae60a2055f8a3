/*
 * Wraps the module's authentication method behind the Factory interface. It keeps providers for
 * the application, the request factory and the user object, and each get() resolves all three,
 * then calls the module and rejects a null result.
 */
package com.zalnono.vanilla.di;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.interactors.authentication.AuthenticationUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCasesModule_ProvidesAuthenticationUseCaseFactory implements Factory<AuthenticationUseCase> {
  /**
   * The providers are stored and resolved lazily, so the application object is not fetched until
   * the first get().
   */
  private final Provider<VanillaApplication> applicationProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  private final Provider<UserBO> userBOProvider;

  public UseCasesModule_ProvidesAuthenticationUseCaseFactory(
      Provider<VanillaApplication> applicationProvider,
      Provider<RequestFactory> requestFactoryProvider, Provider<UserBO> userBOProvider) {
      this.applicationProvider = applicationProvider;
      this.requestFactoryProvider = requestFactoryProvider;
      this.userBOProvider = userBOProvider;
  }

  @Override
  public AuthenticationUseCase get() {
    // A new AuthenticationUseCaseImpl is built on every call, since this factory caches nothing. A
    // null result from the module throws NullPointerException with the given message.
    return Preconditions.checkNotNull(
        UseCasesModule.providesAuthenticationUseCase(applicationProvider.get(), requestFactoryProvider.get(), userBOProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UseCasesModule_ProvidesAuthenticationUseCaseFactory create(
      Provider<VanillaApplication> applicationProvider,
      Provider<RequestFactory> requestFactoryProvider, Provider<UserBO> userBOProvider) {
      return new UseCasesModule_ProvidesAuthenticationUseCaseFactory(applicationProvider, requestFactoryProvider, userBOProvider);
  }

  public static AuthenticationUseCase proxyProvidesAuthenticationUseCase(
      VanillaApplication application, RequestFactory requestFactory, UserBO userBO) {
      // Same construction and null check, taking the three dependencies directly instead of
      // through providers.
      return Preconditions.checkNotNull(
          UseCasesModule.providesAuthenticationUseCase(application, requestFactory, userBO), "Cannot return null from a non-@Nullable @Provides method");

  }
}
