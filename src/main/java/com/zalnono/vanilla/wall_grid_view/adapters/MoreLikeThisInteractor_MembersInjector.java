/*
 * Sets the recommendationsUseCase field of MoreLikeThisInteractor from a Provider. injectMembers
 * asks the provider for a value on each call, and the static method assigns the package-private
 * field directly.
 */
package com.zalnono.vanilla.wall_grid_view.adapters;

import com.zalnono.vanilla.interactors.recommendations.RecommendationsUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoreLikeThisInteractor_MembersInjector implements MembersInjector<MoreLikeThisInteractor> {
  private final Provider<RecommendationsUseCase> recommendationsUseCaseProvider;

  public MoreLikeThisInteractor_MembersInjector(
      Provider<RecommendationsUseCase> recommendationsUseCaseProvider) {
    this.recommendationsUseCaseProvider = recommendationsUseCaseProvider;
  }

  public static MembersInjector<MoreLikeThisInteractor> create(
      Provider<RecommendationsUseCase> recommendationsUseCaseProvider) {
    return new MoreLikeThisInteractor_MembersInjector(recommendationsUseCaseProvider);
  }

  @Override
  public void injectMembers(MoreLikeThisInteractor instance) {
    // Each injection calls get(), so whether interactors share one use case depends on the
    // provider's scope.
    injectRecommendationsUseCase(instance, recommendationsUseCaseProvider.get());
  }

  public static void injectRecommendationsUseCase(MoreLikeThisInteractor instance,
      RecommendationsUseCase recommendationsUseCase) {
    instance.recommendationsUseCase = recommendationsUseCase;
  }
}
