/*
 * Dagger factory for CastUseCaseImpl: it holds one Provider per constructor dependency and, on
 * each get call, pulls a value from every provider and passes them in constructor order to a new
 * instance. Nothing is cached here, so every get builds a separate use case with its own session
 * state and listeners.
 */
package com.zalnono.vanilla.interactors.chromecast;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.zalnono.vanilla.interactors.advertisement.AdUseCase;
import com.zalnono.vanilla.interactors.chromecast.data.MediaInfoProvider;
import com.zalnono.vanilla.interactors.locale.FeatureTogglesUseCase;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.ui.details.ContentUseCase;
import com.zalnono.vanilla.utils.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CastUseCaseImpl_Factory implements Factory<CastUseCaseImpl> {
  /**
   * Field names mix styles, with castContextProvider and mediaInfoProvider lacking the extra
   * Provider suffix, but each field still holds a Provider for the dependency of that type.
   */
  private final Provider<CastContextProvider> castContextProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<MediaInfoProvider> mediaInfoProvider;

  private final Provider<AdUseCase> adUseCaseProvider;

  private final Provider<ContentUseCase> contentUseCaseProvider;

  private final Provider<FeatureTogglesUseCase> featureTogglesUseCaseProvider;

  private final Provider<UserBO> userBOProvider;

  private final Provider<LocaleUseCase> localeUseCaseProvider;

  /**
   * Takes the eight providers in the same order as the use case's constructor parameters.
   */
  public CastUseCaseImpl_Factory(Provider<CastContextProvider> castContextProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<MediaInfoProvider> mediaInfoProvider, Provider<AdUseCase> adUseCaseProvider,
      Provider<ContentUseCase> contentUseCaseProvider,
      Provider<FeatureTogglesUseCase> featureTogglesUseCaseProvider, Provider<UserBO> userBOProvider,
      Provider<LocaleUseCase> localeUseCaseProvider) {
    this.castContextProvider = castContextProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.mediaInfoProvider = mediaInfoProvider;
    this.adUseCaseProvider = adUseCaseProvider;
    this.contentUseCaseProvider = contentUseCaseProvider;
    this.featureTogglesUseCaseProvider = featureTogglesUseCaseProvider;
    this.userBOProvider = userBOProvider;
    this.localeUseCaseProvider = localeUseCaseProvider;
  }

  @Override
  public CastUseCaseImpl get() {
    // Every argument has a distinct type, so placing two dependencies out of order fails to
    // compile instead of wiring the wrong object.
    return newCastUseCaseImpl(castContextProvider.get(), preferencesManagerProvider.get(), mediaInfoProvider.get(), adUseCaseProvider.get(), contentUseCaseProvider.get(), featureTogglesUseCaseProvider.get(), userBOProvider.get(), localeUseCaseProvider.get());
  }

  /**
   * Static creation entry taking the same providers, in the same order, as the constructor.
   */
  public static CastUseCaseImpl_Factory create(
      Provider<CastContextProvider> castContextProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<MediaInfoProvider> mediaInfoProvider, Provider<AdUseCase> adUseCaseProvider,
      Provider<ContentUseCase> contentUseCaseProvider,
      Provider<FeatureTogglesUseCase> featureTogglesUseCaseProvider, Provider<UserBO> userBOProvider,
      Provider<LocaleUseCase> localeUseCaseProvider) {
    return new CastUseCaseImpl_Factory(castContextProvider, preferencesManagerProvider, mediaInfoProvider, adUseCaseProvider, contentUseCaseProvider, featureTogglesUseCaseProvider, userBOProvider, localeUseCaseProvider);
  }

  /**
   * Lets callers in other packages build the use case from ready values, despite its
   * package-private constructor and without going through providers.
   */
  public static CastUseCaseImpl newCastUseCaseImpl(CastContextProvider castContextProvider,
      PreferencesManager preferencesManager, MediaInfoProvider mediaInfoProvider,
      AdUseCase adUseCase, ContentUseCase contentUseCase,
      FeatureTogglesUseCase featureTogglesUseCase, UserBO userBO, LocaleUseCase localeUseCase) {
    return new CastUseCaseImpl(castContextProvider, preferencesManager, mediaInfoProvider, adUseCase, contentUseCase, featureTogglesUseCase, userBO, localeUseCase);
  }
}
