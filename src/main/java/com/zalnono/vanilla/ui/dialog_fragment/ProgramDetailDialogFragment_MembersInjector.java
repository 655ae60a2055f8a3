/*
 * Fills the dependency fields of a ProgramDetailDialogFragment from seven providers. The
 * constructor, or create, captures the providers. injectMembers then asks each provider for an
 * instance in a fixed order and writes it into the matching field through the static inject
 * methods. Each static method can also be called on its own to set a single field, for example to
 * put a test double in place. Because the fields are assigned directly, they must be visible
 * within this package.
 */
package com.zalnono.vanilla.ui.dialog_fragment;

import com.accenture.avs.sdk.bo.livechanneldiscovery.LiveChannelDiscoveryBO;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.zalnono.vanilla.interactors.locale.FeatureTogglesUseCase;
import com.zalnono.vanilla.interactors.parental.ParentalControlUseCase;
import com.zalnono.vanilla.ui.details.ContentUseCase;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProgramDetailDialogFragment_MembersInjector
    implements MembersInjector<ProgramDetailDialogFragment> {
  /**
   * Providers are held rather than instances, so each injectMembers call takes whatever get()
   * returns at that moment. Whether that is a new or a shared object depends on how each provider
   * is scoped.
   */
  private final Provider<ContentUseCase> contentUseCaseProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<UserBO> userBOProvider;

  private final Provider<PreferencesManager> preferencesProvider;

  private final Provider<LiveChannelDiscoveryBO> liveChannelDiscoveryBOProvider;

  private final Provider<ParentalControlUseCase> parentalControlUseCaseProvider;

  private final Provider<FeatureTogglesUseCase> featureTogglesUseCaseProvider;

  /**
   * The providers are stored as given; none is called until injectMembers runs.
   */
  public ProgramDetailDialogFragment_MembersInjector(
      Provider<ContentUseCase> contentUseCaseProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<UserBO> userBOProvider,
      Provider<PreferencesManager> preferencesProvider,
      Provider<LiveChannelDiscoveryBO> liveChannelDiscoveryBOProvider,
      Provider<ParentalControlUseCase> parentalControlUseCaseProvider,
      Provider<FeatureTogglesUseCase> featureTogglesUseCaseProvider) {
    this.contentUseCaseProvider = contentUseCaseProvider;
    this.schedulerProvider = schedulerProvider;
    this.userBOProvider = userBOProvider;
    this.preferencesProvider = preferencesProvider;
    this.liveChannelDiscoveryBOProvider = liveChannelDiscoveryBOProvider;
    this.parentalControlUseCaseProvider = parentalControlUseCaseProvider;
    this.featureTogglesUseCaseProvider = featureTogglesUseCaseProvider;
  }

  /**
   * Does the same as the constructor but returns the injector through the Dagger MembersInjector
   * interface, so callers depend only on that type.
   */
  public static MembersInjector<ProgramDetailDialogFragment> create(
      Provider<ContentUseCase> contentUseCaseProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<UserBO> userBOProvider,
      Provider<PreferencesManager> preferencesProvider,
      Provider<LiveChannelDiscoveryBO> liveChannelDiscoveryBOProvider,
      Provider<ParentalControlUseCase> parentalControlUseCaseProvider,
      Provider<FeatureTogglesUseCase> featureTogglesUseCaseProvider) {
    return new ProgramDetailDialogFragment_MembersInjector(contentUseCaseProvider, schedulerProvider, userBOProvider, preferencesProvider, liveChannelDiscoveryBOProvider, parentalControlUseCaseProvider, featureTogglesUseCaseProvider);
  }

  /**
   * Calls get() on the seven providers in field order. If a provider throws, the fields before it
   * are already set and the ones after it are left untouched.
   */
  @Override
  public void injectMembers(ProgramDetailDialogFragment instance) {
    injectContentUseCase(instance, contentUseCaseProvider.get());
    injectSchedulerProvider(instance, schedulerProvider.get());
    injectUserBO(instance, userBOProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectLiveChannelDiscoveryBO(instance, liveChannelDiscoveryBOProvider.get());
    injectParentalControlUseCase(instance, parentalControlUseCaseProvider.get());
    injectFeatureTogglesUseCase(instance, featureTogglesUseCaseProvider.get());
  }

  /**
   * These static setters assign without checks, so passing null clears the field.
   */
  public static void injectContentUseCase(
      ProgramDetailDialogFragment instance, ContentUseCase contentUseCase) {
    instance.contentUseCase = contentUseCase;
  }

  public static void injectSchedulerProvider(
      ProgramDetailDialogFragment instance, SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  public static void injectUserBO(ProgramDetailDialogFragment instance, UserBO userBO) {
    instance.userBO = userBO;
  }

  public static void injectPreferences(
      ProgramDetailDialogFragment instance, PreferencesManager preferences) {
    instance.preferences = preferences;
  }

  public static void injectLiveChannelDiscoveryBO(
      ProgramDetailDialogFragment instance, LiveChannelDiscoveryBO liveChannelDiscoveryBO) {
    instance.liveChannelDiscoveryBO = liveChannelDiscoveryBO;
  }

  public static void injectParentalControlUseCase(
      ProgramDetailDialogFragment instance, ParentalControlUseCase parentalControlUseCase) {
    instance.parentalControlUseCase = parentalControlUseCase;
  }

  public static void injectFeatureTogglesUseCase(
      ProgramDetailDialogFragment instance, FeatureTogglesUseCase featureTogglesUseCase) {
    instance.featureTogglesUseCase = featureTogglesUseCase;
  }
}
