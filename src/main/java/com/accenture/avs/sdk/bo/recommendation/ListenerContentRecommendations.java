package com.accenture.avs.sdk.bo.recommendation;

import com.accenture.avs.sdk.model.TAException;
import com.accenture.avs.sdk.objects.EpisodeInfo;
import com.accenture.avs.sdk.objects.Recommendation;
import com.accenture.avs.sdk.objects.TAResponse;

import java.util.List;

/**
 * Callbacks for ContentRecommendationsBO requests. Every method has an empty default, so an
 * implementer overrides only the outcomes it cares about. An outcome it does not override, errors
 * included, is dropped without notice. Each request ends in either its own completion method or
 * onRecommendationError. Completion methods get the extracted list together with the full
 * TAResponse. onGetEpisodeInfoCompleted carries EpisodeInfo items rather than Recommendation
 * items.
 */
public interface ListenerContentRecommendations {
  /**
   * To fetch the list of all search result for the given search query
   * 
   * @param recommendations
   *          List of {@link Recommendation}
   * @param taResponse
   *          {@link TAResponse}
   */
  default void onSearchCompleted(List<Recommendation> recommendations, TAResponse taResponse) {

  }

  /**
   * To fetch the list of all recommendations based on user's consumption habit
   * 
   * @param recommendations
   *          List of {@link Recommendation}
   * @param taResponse
   *          {@link TAResponse}
   */
  default void onGetPreferenceRecommendationCompleted(List<Recommendation> recommendations, TAResponse taResponse) {

  }

  /**
   * To fetch the list of similar content based on the user's current content
   * 
   * @param listRecommendations
   *          List of {@link Recommendation}
   * @param taResponse
   *          {@link TAResponse}
   */
  default void onGetRelatedContentRecommendationCompleted(List<Recommendation> listRecommendations, TAResponse taResponse) {

  }

  /**
   * To fetch the list of trend recommendations based on consumption or popularity
   * 
   * @param listRecommendations
   *          List of {@link Recommendation}
   * @param taResponse
   *          {@link TAResponse}
   */
  default void onGetTrendRecommendationsCompleted(List<Recommendation> listRecommendations, TAResponse taResponse) {

  }

  /**
   * To fetch the list of recommendations based on other users consumption habit - similar users
   * 
   * @param recommendations
   *          List of {@link Recommendation}
   * @param taResponse
   *          {@link TAResponse}
   */
  default void onGetCollaborativeRecommendationCompleted(List<Recommendation> recommendations, TAResponse taResponse) {

  }

  /**
   * To fetch the list of most popular content
   * <p>
   * 
   * @param listRecommendations
   *          List of {@link Recommendation}
   * @param taResponse
   *          {@link TAResponse}
   */
  default void onGetTopListAsContentCompleted(List<Recommendation> listRecommendations, TAResponse taResponse) {

  }

  /**
   * To fetch the list of recent items previously actioned
   * <p>
   * 
   * @param listPreviously
   *          List of {@link Recommendation}
   * @param taResponse
   *          {@link TAResponse}
   */
  default void onGetPreviouslyActionedCompleted(List<Recommendation> listPreviously, TAResponse taResponse) {

  }

  /**
   * To fetch the list of TV series episode information
   * 
   * @param listEpisodeInfo
   *          List of {@link EpisodeInfo}
   * @param taResponse
   *          {@link TAResponse}
   */
  default void onGetEpisodeInfoCompleted(List<EpisodeInfo> listEpisodeInfo, TAResponse taResponse) {

  }

  /**
   * Get error message if something wrong happens.
   * 
   * @param taException
   *          {@link TAException}
   */
  default void onRecommendationError(TAException taException) {

  }
}
