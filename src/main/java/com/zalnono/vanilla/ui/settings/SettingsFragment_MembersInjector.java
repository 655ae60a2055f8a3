/*
 * Copies the nine dependencies of SettingsFragment into its @Inject fields, each from its own
 * Provider. The constructor and the create factory take all the providers in a fixed order.
 * injectMembers then calls get on each provider and assigns the result, so each provider decides
 * whether a fresh or a shared instance arrives. The static inject methods set one field at a time
 * without providers. Because the fields are assigned directly, they must not be private and this
 * class must share their package.
 */
package com.zalnono.vanilla.ui.settings;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.download.IMediaSettingsProvider;
import com.accenture.avs.sdk.event.EventUseCase;
import com.accenture.avs.sdk.net.ConfigManager;
import com.zalnono.vanilla.interactors.advertisement.AdUseCase;
import com.zalnono.vanilla.interactors.locale.FeatureTogglesUseCase;
import com.zalnono.vanilla.manager.bitrate.BitrateManager;
import com.zalnono.vanilla.ui.environments.EnvironmentsManager;
import com.zalnono.vanilla.utils.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  /**
   * One provider per injected field; each is final and is queried only inside injectMembers.
   */
  private final Provider<EnvironmentsManager> environmentsManagerProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<BitrateManager> bitrateManagerProvider;

  private final Provider<UserBO> userBOProvider;

  private final Provider<AdUseCase> adUseCaseProvider;

  private final Provider<IMediaSettingsProvider> mediaSettingsProvider;

  private final Provider<FeatureTogglesUseCase> featureTogglesUseCaseProvider;

  private final Provider<EventUseCase> eventUseCaseProvider;

  /**
   * The parameter order matches the field order in SettingsFragment; create passes the parameters
   * through unchanged.
   */
  public SettingsFragment_MembersInjector(
      Provider<EnvironmentsManager> environmentsManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<BitrateManager> bitrateManagerProvider,
      Provider<UserBO> userBOProvider,
      Provider<AdUseCase> adUseCaseProvider,
      Provider<IMediaSettingsProvider> mediaSettingsProvider,
      Provider<FeatureTogglesUseCase> featureTogglesUseCaseProvider,
      Provider<EventUseCase> eventUseCaseProvider) {
    this.environmentsManagerProvider = environmentsManagerProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.configManagerProvider = configManagerProvider;
    this.bitrateManagerProvider = bitrateManagerProvider;
    this.userBOProvider = userBOProvider;
    this.adUseCaseProvider = adUseCaseProvider;
    this.mediaSettingsProvider = mediaSettingsProvider;
    this.featureTogglesUseCaseProvider = featureTogglesUseCaseProvider;
    this.eventUseCaseProvider = eventUseCaseProvider;
  }

  /**
   * Returns a new injector on every call; nothing is cached.
   */
  public static MembersInjector<SettingsFragment> create(
      Provider<EnvironmentsManager> environmentsManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<BitrateManager> bitrateManagerProvider,
      Provider<UserBO> userBOProvider,
      Provider<AdUseCase> adUseCaseProvider,
      Provider<IMediaSettingsProvider> mediaSettingsProvider,
      Provider<FeatureTogglesUseCase> featureTogglesUseCaseProvider,
      Provider<EventUseCase> eventUseCaseProvider) {
    return new SettingsFragment_MembersInjector(
        environmentsManagerProvider,
        preferencesManagerProvider,
        configManagerProvider,
        bitrateManagerProvider,
        userBOProvider,
        adUseCaseProvider,
        mediaSettingsProvider,
        featureTogglesUseCaseProvider,
        eventUseCaseProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    instance.environmentsManager = environmentsManagerProvider.get();
    instance.preferencesManager = preferencesManagerProvider.get();
    instance.configManager = configManagerProvider.get();
    instance.bitrateManager = bitrateManagerProvider.get();
    instance.userBO = userBOProvider.get();
    instance.adUseCase = adUseCaseProvider.get();
    instance.mediaSettingsProvider = mediaSettingsProvider.get();
    instance.featureTogglesUseCase = featureTogglesUseCaseProvider.get();
    instance.eventUseCase = eventUseCaseProvider.get();
  }

  /**
   * Sets only environmentsManager and leaves the other eight fields as they are.
   */
  public static void injectEnvironmentsManager(
      SettingsFragment instance, EnvironmentsManager environmentsManager) {
    instance.environmentsManager = environmentsManager;
  }

  public static void injectPreferencesManager(
      SettingsFragment instance, PreferencesManager preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }

  public static void injectConfigManager(
      SettingsFragment instance, ConfigManager configManager) {
    instance.configManager = configManager;
  }

  public static void injectBitrateManager(
      SettingsFragment instance, BitrateManager bitrateManager) {
    instance.bitrateManager = bitrateManager;
  }

  /**
   * Like the other static inject methods, assigns the given value as it is, null included, with no
   * check.
   */
  public static void injectUserBO(SettingsFragment instance, UserBO userBO) {
    instance.userBO = userBO;
  }

  public static void injectAdUseCase(
      SettingsFragment instance, AdUseCase adUseCase) {
    instance.adUseCase = adUseCase;
  }

  /**
   * Here the parameter is the IMediaSettingsProvider value itself, not the Provider field of the
   * same name.
   */
  public static void injectMediaSettingsProvider(
      SettingsFragment instance,
      IMediaSettingsProvider mediaSettingsProvider) {
    instance.mediaSettingsProvider = mediaSettingsProvider;
  }

  public static void injectFeatureTogglesUseCase(
      SettingsFragment instance,
      FeatureTogglesUseCase featureTogglesUseCase) {
    instance.featureTogglesUseCase = featureTogglesUseCase;
  }

  public static void injectEventUseCase(
      SettingsFragment instance, EventUseCase eventUseCase) {
    instance.eventUseCase = eventUseCase;
  }
}
