/*
 * No-op implementation of the content recommendation listener: each of the nine callbacks has an
 * empty body, so it can be passed wherever a listener is required, and any results or errors it
 * receives are dropped.
 */
package com.accenture.avs.sdk.bo.recommendation.listeners;

import com.accenture.avs.sdk.bo.recommendation.ListenerContentRecommendations;
import com.accenture.avs.sdk.model.TAException;
import com.accenture.avs.sdk.objects.EpisodeInfo;
import com.accenture.avs.sdk.objects.Recommendation;
import com.accenture.avs.sdk.objects.TAResponse;

import java.util.List;

/**
 * Because it is a plain class rather than an abstract one, it can be used as is or subclassed to
 * override only the callbacks of interest.
 */
@Deprecated
public class ListenerContentRecommendationsImpl implements ListenerContentRecommendations {
    @Override
    public void onGetRelatedContentRecommendationCompleted(List<Recommendation> recommendationList, TAResponse taResponse) {

    }

    @Override
    public void onGetTopListAsContentCompleted(List<Recommendation> recommendationList, TAResponse taResponse) {

    }

    @Override
    public void onSearchCompleted(List<Recommendation> recommendationList, TAResponse taResponse) {

    }

    @Override
    public void onGetTrendRecommendationsCompleted(List<Recommendation> recommendationList, TAResponse taResponse) {

    }

    @Override
    public void onGetPreferenceRecommendationCompleted(List<Recommendation> recommendationList, TAResponse taResponse) {

    }

    @Override
    public void onGetCollaborativeRecommendationCompleted(List<Recommendation> recommendationList, TAResponse taResponse) {

    }

    @Override
    public void onGetPreviouslyActionedCompleted(List<Recommendation> recommendationList, TAResponse taResponse) {

    }

    @Override
    public void onGetEpisodeInfoCompleted(List<EpisodeInfo> episodeInfoList, TAResponse taResponse) {

    }

    /**
     * Errors arrive as TAException, and this empty body discards them.
     */
    @Override
    public void onRecommendationError(TAException exception) {

    }
}
