/*
 * Sets ServiceBlockedActivity's feature toggles use case. injectMembers asks the provider for a
 * value on every call. The static injectFeatureTogglesUseCase sets the field directly, which works
 * only because this class shares the activity's package and the field is package-private.
 */
package com.zalnono.vanilla.ui.locale;

import com.zalnono.vanilla.interactors.locale.FeatureTogglesUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceBlockedActivity_MembersInjector implements MembersInjector<ServiceBlockedActivity> {
  private final Provider<FeatureTogglesUseCase> featureTogglesUseCaseProvider;

  public ServiceBlockedActivity_MembersInjector(
      Provider<FeatureTogglesUseCase> featureTogglesUseCaseProvider) {
    this.featureTogglesUseCaseProvider = featureTogglesUseCaseProvider;
  }

  public static MembersInjector<ServiceBlockedActivity> create(
      Provider<FeatureTogglesUseCase> featureTogglesUseCaseProvider) {
    return new ServiceBlockedActivity_MembersInjector(featureTogglesUseCaseProvider);
  }

  @Override
  public void injectMembers(ServiceBlockedActivity instance) {
    injectFeatureTogglesUseCase(instance, featureTogglesUseCaseProvider.get());
  }

  public static void injectFeatureTogglesUseCase(ServiceBlockedActivity instance,
      FeatureTogglesUseCase featureTogglesUseCase) {
    instance.featureTogglesUseCase = featureTogglesUseCase;
  }
}
