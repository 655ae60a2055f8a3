/*
 * Fills the activity's @Inject fields from Dagger providers. injectMembers first sets the language
 * manager declared on BaseActivity through that class's own injector, then the logging manager,
 * recommendations use case, user object and content use case of this class, calling each
 * provider's get once per injection. The static inject methods write the fields directly, which
 * compiles only because those fields are not private in the activity.
 */
package com.zalnono.vanilla.search;

import com.accenture.avs.sdk.analytics.LoggingManager;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.zalnono.vanilla.BaseActivity_MembersInjector;
import com.zalnono.vanilla.interactors.locale.AppLanguageManager;
import com.zalnono.vanilla.interactors.recommendations.RecommendationsUseCase;
import com.zalnono.vanilla.ui.details.ContentUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchAllResultsActivity_MembersInjector implements MembersInjector<SearchAllResultsActivity> {
  private final Provider<AppLanguageManager> appLanguageManagerProvider;

  private final Provider<LoggingManager> loggingManagerProvider;

  private final Provider<RecommendationsUseCase> recommendationsUseCaseProvider;

  private final Provider<UserBO> userBOProvider;

  private final Provider<ContentUseCase> contentUseCaseProvider;

  public SearchAllResultsActivity_MembersInjector(
      Provider<AppLanguageManager> appLanguageManagerProvider,
      Provider<LoggingManager> loggingManagerProvider,
      Provider<RecommendationsUseCase> recommendationsUseCaseProvider,
      Provider<UserBO> userBOProvider, Provider<ContentUseCase> contentUseCaseProvider) {
    this.appLanguageManagerProvider = appLanguageManagerProvider;
    this.loggingManagerProvider = loggingManagerProvider;
    this.recommendationsUseCaseProvider = recommendationsUseCaseProvider;
    this.userBOProvider = userBOProvider;
    this.contentUseCaseProvider = contentUseCaseProvider;
  }

  /**
   * Factory used in place of the constructor; it only stores the five providers and resolves
   * nothing until injectMembers runs.
   */
  public static MembersInjector<SearchAllResultsActivity> create(
      Provider<AppLanguageManager> appLanguageManagerProvider,
      Provider<LoggingManager> loggingManagerProvider,
      Provider<RecommendationsUseCase> recommendationsUseCaseProvider,
      Provider<UserBO> userBOProvider, Provider<ContentUseCase> contentUseCaseProvider) {
    return new SearchAllResultsActivity_MembersInjector(appLanguageManagerProvider, loggingManagerProvider, recommendationsUseCaseProvider, userBOProvider, contentUseCaseProvider);
  }

  @Override
  public void injectMembers(SearchAllResultsActivity instance) {
    // The base-class field is set before this class's own fields.
    BaseActivity_MembersInjector.injectAppLanguageManager(instance, appLanguageManagerProvider.get());
    injectLoggingManager(instance, loggingManagerProvider.get());
    injectRecommendationsUseCase(instance, recommendationsUseCaseProvider.get());
    injectUserBO(instance, userBOProvider.get());
    injectContentUseCase(instance, contentUseCaseProvider.get());
  }

  public static void injectLoggingManager(SearchAllResultsActivity instance,
      LoggingManager loggingManager) {
    instance.loggingManager = loggingManager;
  }

  public static void injectRecommendationsUseCase(SearchAllResultsActivity instance,
      RecommendationsUseCase recommendationsUseCase) {
    instance.recommendationsUseCase = recommendationsUseCase;
  }

  public static void injectUserBO(SearchAllResultsActivity instance, UserBO userBO) {
    instance.userBO = userBO;
  }

  public static void injectContentUseCase(SearchAllResultsActivity instance,
      ContentUseCase contentUseCase) {
    instance.contentUseCase = contentUseCase;
  }
}
