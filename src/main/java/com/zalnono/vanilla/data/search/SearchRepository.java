/*
 * Runs searches through SearchService, passing each request the path RequestFactory reports at
 * call time. The VOD and live searches share one fixed query map that differs only in the object
 * sub type. The events search passes just the rule id.
 */
package com.zalnono.vanilla.data.search;

import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.zalnono.vanilla.net.SearchService;
import com.zalnono.vanilla.net.model.search.SearchResponse;
import com.zalnono.vanilla.net.model.search.SearchVodEventsResponse;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

public final class SearchRepository implements SearchDataSource {


    /**
     * Kept as a string because every query value in the map is a string.
     */
    private static final String MAX_RESULTS = "25";
    private static final String ORDER_BY = "starRating";
    private static final String ORDER_ASC = "asc";
    private static final String FILTER_TITLE = "New releases";
    private static final String FILTER_SUBTYPES = "movie,series,music";

    private final SearchService searchService;
    private final RequestFactory requestFactory;

    @Inject
    SearchRepository(SearchService searchService, RequestFactory requestFactory) {
        this.searchService = searchService;
        this.requestFactory = requestFactory;
    }

    @Override
    public Observable<SearchResponse> searchVod(String objectSubType) {
        String aglPath = this.requestFactory.getAglPath();
        return this.searchService.searchVod(aglPath, getQueryParams(objectSubType));
    }

    @Override
    public Observable<SearchResponse> searchLive(String objectSubType) {
        String aglPath = this.requestFactory.getAglPath();
        return this.searchService.searchLive(aglPath, getQueryParams(objectSubType));
    }

    @Override
    public Observable<SearchVodEventsResponse> searchVodEvents(String ruleId) {
        String aglPath = this.requestFactory.getAglPath();
        return this.searchService.searchVodEvents(aglPath, ruleId);
    }

    /**
     * Builds a new immutable map per call; ImmutableMap rejects null values, so a null
     * objectSubType throws NullPointerException here before any request is made. Example for
     * "movie": title New releases, filter_objectSubtype movie, orderBy starRating, sortOrder asc,
     * maxResults 25, dFilter_fpb_rating Y.
     */
    private Map<String, String> getQueryParams(String objectSubType) {
        return ImmutableMap
                .<String, String>builder()
                .put("title", FILTER_TITLE)
                .put("filter_objectSubtype", objectSubType)
                .put("orderBy", ORDER_BY)
                .put("sortOrder", ORDER_ASC)
                .put("maxResults", MAX_RESULTS)
                .put("dFilter_fpb_rating", "Y")
                .build();
    }
}
