/*
 * Adapts NetModule's poster image method to Dagger's Factory interface. It holds the module and a
 * provider of the application, and get() pulls the application, calls the module and rejects a
 * null result. A static proxy does the same for callers that already hold the application.
 */
package com.zalnono.vanilla.di;

import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.net.images.PosterImagesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_ProviderImagesProviderFactory implements Factory<PosterImagesProvider> {
  private final NetModule module;

  private final Provider<VanillaApplication> applicationProvider;

  public NetModule_ProviderImagesProviderFactory(NetModule module,
      Provider<VanillaApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Nothing is cached here: each call resolves the application and runs the module method again,
   * so any reuse comes from whatever wraps this factory.
   */
  @Override
  public PosterImagesProvider get() {
    // checkNotNull throws a NullPointerException carrying this message if the module returns null.
    return Preconditions.checkNotNull(module.providerImagesProvider(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetModule_ProviderImagesProviderFactory create(NetModule module,
      Provider<VanillaApplication> applicationProvider) {
    return new NetModule_ProviderImagesProviderFactory(module, applicationProvider);
  }

  /**
   * This bypasses the provider: the caller passes the module instance and a resolved application,
   * and the result gets the same null check.
   */
  public static PosterImagesProvider proxyProviderImagesProvider(NetModule instance,
      VanillaApplication application) {
    return Preconditions.checkNotNull(instance.providerImagesProvider(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
