/*
 * Declares the Retrofit endpoints for search, recommendations, autocorrection, facets and tray
 * collections, each returning an RxJava 1 Observable of the parsed response. Every path begins
 * with the {AGL} placeholder, which each method fills from its first argument with encoded = true,
 * so the caller's value goes into the URL as given, slashes included. The string constants name
 * the path segments, query keys and fixed values that callers use to build the maps passed to
 * search, searchLive, searchVod, getExtCollection and getPushDownloadContent.
 */
package com.zalnono.vanilla.net;

import com.accenture.avs.sdk.data_layer.models.tray.TrayResponse;
import com.zalnono.vanilla.net.model.facets.FacetsResponse;
import com.zalnono.vanilla.net.model.search.SearchAutoCorrectionResponse;
import com.zalnono.vanilla.net.model.search.SearchResponse;
import com.zalnono.vanilla.net.model.search.SearchVodEventsResponse;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface SearchService {
    String SELECTED_FOR_YOU = "/USER/SELECTEDFORYOU";

    String PARAM_QUERY = "query";
    String PARAM_FROM = "from";
    String PARAM_ORDER_BY = "orderBy";
    String PARAM_SORT_ORDER = "sortOrder";
    String PARAM_TITLE = "title";

    String ORDER_DESC = "desc";

    String CONTENT_AUTOCORRECT = "/CONTENT/AUTOCORRECT";
    String CONTENT_SEARCH_VOD_EVENTS = "/CONTENT/SEARCHVODEVENTS";

    String CRITERIA = "criteria";
    String CONTENT_TYPE = "contentType";
    String CHANNEL = "channel";
    String CONTRACT_START_DATE = "contractStartDate";
    String CONTENT_ID = "contentId";

    /**
     * Key for the rating filter; the default value below is the one to pair with it in a query
     * map.
     */
    String PARAM_FILTER_FPB_RATING = "dFilter_fpb_rating";
    String PARAM_FILTER_FPB_RATING_DEFAULT_VALUE = "Y";

    String PARAM_FILTER_NOKIDS = "dFilter_nokids_content";

    String FACETS_PATH = "/CONTENT/FACET";
    String PARAM_FACET = "facet";

    String PARAM_OBJECT_SUBTYPE = "objectSubtype";
    String TRAY_EXTCOLLECTION = "/TRAY/EXTCOLLECTION";
    /**
     * Adds an {ID} segment, filled by getExtCollection's id argument, to the collection path.
     */
    String TRAY_EXTCOLLECTION_REQUEST = TRAY_EXTCOLLECTION + "/{ID}";
    String USER_PUSH_DOWNLOAD_CONTENT_REQUEST = "/USER/PUSHDOWNLOADCONTENT";
    String PARAM_CHANNEL = "channel";
    String PARAM_MAX_RESULTS = "maxResults";
    String PARAM_FILTER_CONTENT_TYPE = "filter_ContentType";
    String PARAM_FILTER_EXCLUDE_CONTENT_ID = "filter_excludeContentId";
    String PARAM_FILTER_EXCLUDE_GOB_ID = "filter_excludeGOBId";
    String PARAM_FILTER_CATEGORY_ID = "filter_categoryId";
    String PARAM_FILTER_TECHNICAL_PACKAGES = "filter_technicalPackages";
    String PARAM_FILTER_OBJECT_SUBTYPE = "filter_objectSubtype";
    String PARAM_FILTER_GENRES = "filter_genres";
    String PARAM_FILTER_TITLE = "filter_title";
    String PARAM_TO = "to";

    String CONTENT_SUBTYPE_SERIES = "series";
    String CONTENT_SUBTYPE_MOVIE = "movie";
    String CONTENT_SUBTYPE_MUSIC = "music";
    /**
     * Three genres joined by commas in a single string, meant to be passed as one query value.
     */
    String CONTENT_GENRES_KIDS = "kids,family,animation";

    String AGL_REQUEST = "{AGL}";
    String SEARCH_LIVE_PATH = "/TRAY/SEARCH/LIVE";
    String SEARCH_VOD_PATH = "/TRAY/SEARCH/VOD";
    /**
     * The {SCOPE} placeholder must match PATH_SCOPE; with scope "LIVE" the URL equals the one
     * searchLive builds.
     */
    String SEARCH_PATH = "/TRAY/SEARCH/{SCOPE}";
    String PATH_SCOPE = "SCOPE";
    String PATH_AGL = "AGL";
    String PATH_ID = "ID";

    String YES = "Y";

    @GET(AGL_REQUEST + SELECTED_FOR_YOU)
    Observable<SearchResponse> selectedForYou(@Path(value = PATH_AGL, encoded = true) String agl,
                                              @Query(value = CONTENT_TYPE) String contentType);

    /**
     * Scope is not marked encoded, so Retrofit percent-encodes it and a slash in it stays inside
     * one segment; each map entry becomes one query parameter.
     */
    @GET(AGL_REQUEST + SEARCH_PATH)
    Observable<SearchResponse> search(@Path(value = PATH_AGL, encoded = true) String agl,
                                      @Path(value = PATH_SCOPE) String scope,
                                      @QueryMap Map<String, String> queryMap);

    @GET(AGL_REQUEST + SEARCH_LIVE_PATH)
    Observable<SearchResponse> searchLive(@Path(value = PATH_AGL, encoded = true) String agl,
                                          @QueryMap Map<String, String> queryMap);

    @GET(AGL_REQUEST + SEARCH_VOD_PATH)
    Observable<SearchResponse> searchVod(@Path(value = PATH_AGL, encoded = true) String agl,
                                         @QueryMap Map<String, String> queryMap);

    @GET(AGL_REQUEST + CONTENT_SEARCH_VOD_EVENTS)
    Observable<SearchVodEventsResponse> searchVodEvents(@Path(value = PATH_AGL, encoded = true) String agl,
                                                        @Query(CONTENT_ID) String contentId);

    @GET(AGL_REQUEST + CONTENT_AUTOCORRECT)
    Observable<SearchAutoCorrectionResponse> searchAutoCorrect(@Path(value = PATH_AGL, encoded = true) String agl,
                                                               @Query(CRITERIA) String criteria);

    @GET(AGL_REQUEST + FACETS_PATH)
    Observable<FacetsResponse> loadFacets(@Path(value = PATH_AGL, encoded = true) String agl,
                                          @Query(PARAM_OBJECT_SUBTYPE) String objectSubtype,
                                          @Query(PARAM_FACET) String facet);

    /**
     * The id is inserted unencoded like the AGL, so it can carry extra path segments.
     */
    @GET(AGL_REQUEST + TRAY_EXTCOLLECTION_REQUEST)
    Observable<TrayResponse> getExtCollection(@Path(value = PATH_AGL, encoded = true) String agl,
                                              @Path(value = PATH_ID, encoded = true) String id,
                                              @QueryMap Map<String, String> conditions);

    @GET(AGL_REQUEST + USER_PUSH_DOWNLOAD_CONTENT_REQUEST)
    Observable<TrayResponse> getPushDownloadContent(@Path(value = PATH_AGL, encoded = true) String agl,
                                                    @QueryMap Map<String, String> conditions);
}
