/*
 * Runs content searches for the search screen and reports each stage to an OnSearchActions
 * listener as a SearchResults state, usually with a result list, section title and total. Callers
 * set the query with setSearchString and then call callSearch or callSearchVOD. These signal
 * SHOW_BACKGROUND, store maxResults in ConfigManager and hand off to searchWithSearchContents,
 * which builds the query map, calls SearchService on an IO thread and handles the answer on the
 * main thread. When the query is non-empty and paging starts at 0, a first request filtered by
 * title fills the Best Match section, and a second unfiltered request fills Other Results minus
 * the items already shown. The fields searchString, autoCorrectedCriteria, lastResultTotal,
 * lastResultList and isVODResultsEmpty are shared between these callbacks and the analytics
 * helpers.
 */
package com.zalnono.vanilla.search;

import static com.zalnono.vanilla.search.SearchResults.BEST_MATCH_LOADED;
import static com.zalnono.vanilla.search.SearchResults.BEST_MATCH_NO_RESULTS;
import static com.zalnono.vanilla.search.SearchResults.LOADED;
import static com.zalnono.vanilla.search.SearchResults.NO_RESULTS;

import android.os.Parcelable;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.accenture.avs.sdk.analytics.LoggingEventFields;
import com.accenture.avs.sdk.analytics.LoggingEventType;
import com.accenture.avs.sdk.analytics.LoggingManager;
import com.accenture.avs.sdk.analytics.LoggingManagerImpl;
import com.accenture.avs.sdk.bo.contentdiscovery.ContentDiscoveryBO;
import com.accenture.avs.sdk.data_layer.models.request.BaseRequest;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.di.AvsComponent;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.Program;
import com.accenture.avs.sdk.objects.content.AVSContent;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.analytics.TealiumEventBuilder;
import com.zalnono.vanilla.di.AppComponent;
import com.zalnono.vanilla.net.SearchService;
import com.zalnono.vanilla.net.model.search.SearchAutoCorrectionResponse;
import com.zalnono.vanilla.net.model.search.SearchResponse;
import com.zalnono.vanilla.ui.filter.FilterManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchRequestManager {

  /**
   * Section titles passed as the title argument of onSearchStateChanged, so the listener can tell
   * which section a result list belongs to.
   */
  public static final String RESULTS_SECTION_BEST_MATCH = "Best Match";
  public static final String RESULTS_SECTION_OTHER_RESULTS = "Other Results";
  public static final String SEARCH_SCOPE_VOD = "VOD";
  public static final String SEARCH_SCOPE_CUSTOMERVOD = "CUSTOMERVOD";
  /**
   * Key a caller may put in additionalParams to override the scope of one request; it is removed
   * before the map is sent.
   */
  public static final String URL_PARAM_SCOPE = "URL_PARAM_SCOPE";
  /**
   * Written to the "maxResults" config property before each search and read back from there into
   * the request's maxResults parameter.
   */
  public static final int MAX_SEARCH_RESULTS = 5000;
  /**
   * The default first page asks for indices 0 to CONTENT_PAGE_SIZE - 1, that is 0..99.
   */
  private static final int CONTENT_PAGE_SIZE = 100;
  public static final String SEARCH_SCOPE_DEFAULT = SEARCH_SCOPE_VOD;

  private static final String PREFERENCES = "preferences";
  private static final String MAX_CHANNEL_ID = "CId";
  private static final String TAG = SearchRequestManager.class.getSimpleName();
  private static final String ENGLISH_LANGUAGE = "EN";
  
  private final OnSearchActions searchActionsListener;

  /**
   * Snapshotted when a search is submitted and read again when results arrive, so a response can
   * be checked against what the user has typed since.
   */
  private String searchString = "";
  /**
   * Set by the content handlers and read by the live handlers, so a live-only NO_RESULTS does not
   * hide VOD results already shown.
   */
  private boolean isVODResultsEmpty = true;


  public interface OnSearchActions {

    /**
     * Full form: a null or empty args list together with a NO_RESULTS state means there is nothing
     * to show.
     */
    void onSearchStateChanged(SearchResults newState, List<Parcelable> args, String title, int totalResults, String autocorrectCriteria);

    /**
     * Shorthand for state-only updates, with a null list, an empty title and a total of 0.
     */
    default void onSearchStateChanged(SearchResults newState, String autocorrectCriteria) {
      onSearchStateChanged(newState, null, "", 0, autocorrectCriteria);
    }
  }

  private final SearchService searchService;

  private final ContentDiscoveryBO contentDiscoveryBo;

  private final ConfigManager configManager;

  private final LoggingManager loggingManager;
  private final RequestFactory requestFactory;
  /**
   * scope is the default scope fixed at construction; lastUsedScope is the scope actually sent on
   * the latest request, which URL_PARAM_SCOPE can change.
   */
  protected String scope = SEARCH_SCOPE_DEFAULT;
  protected String lastUsedScope = SEARCH_SCOPE_DEFAULT;
  /**
   * Set to the same map object that the best-match branch edits afterwards, so it reflects the
   * removal of filter_title and the added paging.
   */
  private Map<String, String> lastParams;
  /**
   * Cleared to "" when an autocorrect request is subscribed and filled when the server returns
   * corrected criteria; sent with every listener call.
   */
  private String autoCorrectedCriteria;

  /**
   * Total reported by the latest response, 0 after a failure; also reported in the analytics
   * events.
   */
  private int lastResultTotal = 0;
  private SearchContentList lastResultList = null;

  /**
   * A null or empty scope falls back to VOD. The activity's application must be a
   * VanillaApplication, or the cast throws.
   */
  SearchRequestManager(AppCompatActivity activity, String searchScope, OnSearchActions listener) {
    scope = searchScope;
    if (TextUtils.isEmpty(searchScope)) {
      scope = SEARCH_SCOPE_VOD;
    }
    VanillaApplication application = (VanillaApplication) activity.getApplication();
    AppComponent appComponent = application.getAppComponent();
    AvsComponent avsComponent = application.getAvsComponent();
    searchService = appComponent.getSearchService();
    contentDiscoveryBo = appComponent.getContentDiscoveryBo();
    configManager = appComponent.getConfigManager();
    loggingManager = appComponent.getLoggingManager();
    requestFactory = avsComponent.getRequestFactory();

    searchActionsListener = listener;
  }

  /**
   * Must be called before a search, because searchWithSearchContents reads this value when the
   * search is submitted.
   */
  void setSearchString(String newSearchString) {
    searchString = newSearchString;
  }


  /**
   * Loads the first page, 0..99, with FilterManager's default ordering and no autocorrect.
   */
  public void callSearchVOD() {
    callSearchVOD(
        0,
        CONTENT_PAGE_SIZE - 1,
        FilterManager.getDefaultOrderBy(),
        FilterManager.getDefaultSortOrder());
  }

  void callSearchVOD(int paging_from,
                     int paging_to,
                     String orderBy,
                     String sortOrder) {
    // Sent before the request; it still carries the autocorrect text left by the previous search.
    searchActionsListener.onSearchStateChanged(SearchResults.SHOW_BACKGROUND, autoCorrectedCriteria);
    // searchWithSearchContents reads this back, so every request built here sends maxResults=5000.
    configManager.setProperty("maxResults", String.valueOf(MAX_SEARCH_RESULTS), false);
    searchWithSearchContents(paging_from,
        paging_to,
        orderBy,
        sortOrder);
  }

  /**
   * First page with default ordering, and the only overload here that turns autocorrect on.
   */
  void callSearch() {
    callSearch(0,
        CONTENT_PAGE_SIZE - 1,
        FilterManager.getDefaultOrderBy(),
        FilterManager.getDefaultSortOrder(),
        null,
        true);
  }

  /**
   * Used to re-sort: it restarts at the first page with the given ordering and skips autocorrect.
   */
  void callSearch(String orderBy, String sortOrder) {
    callSearch(0,
        CONTENT_PAGE_SIZE - 1,
        orderBy,
        sortOrder,
        null,
        false);
  }

  /**
   * Uses the scope field, but additionalParams may override it through URL_PARAM_SCOPE.
   */
  void callSearch(int paging_from,
                  int paging_to,
                  String orderBy,
                  String sortOrder,
                  Map<String, String> additionalParams,
                  boolean useAutoCorrect) {
    searchActionsListener.onSearchStateChanged(SearchResults.SHOW_BACKGROUND, autoCorrectedCriteria);
    configManager.setProperty("maxResults", String.valueOf(MAX_SEARCH_RESULTS), false);
    searchWithSearchContents(scope,
        paging_from,
        paging_to,
        orderBy,
        sortOrder,
        additionalParams,
        useAutoCorrect);
  }

  private void searchWithSearchContents() {
    searchWithSearchContents(0,
        CONTENT_PAGE_SIZE - 1,
        FilterManager.getDefaultOrderBy(),
        FilterManager.getDefaultSortOrder());
  }

  /**
   * Null-safe string equality: two nulls are equal, and a single null is not equal to anything.
   */
  private boolean paramsEqual(String param1, String param2) {
    if (param1 == null && param2 == null) {
      return true;
    }

    if (param1 == null || param2 == null) {
      return false;
    }

    return param1.equals(param2);
  }

  private boolean paramsEqual(Map<String, String> params1, Map<String, String> params2, String key) {
    return paramsEqual(params1.get(key), params2.get(key));
  }
  
  /**
   * Compares only query, from, to, orderBy and sortOrder; other keys such as channel or
   * filter_title are ignored. A null map gives false, even when both are null.
   */
  private boolean paramsEqual(Map<String, String> params1, Map<String, String> params2) {
    if (params1 == null || params2 == null) {
      return false;
    }

    if (!paramsEqual(params1, params2, "query")) {
      return false;
    }
    
    if (!paramsEqual(params1, params2, "from")) {
      return false;
    }

    if (!paramsEqual(params1, params2, "to")) {
      return false;
    }

    if (!paramsEqual(params1, params2, "orderBy")) {
      return false;
    }
    
    if (!paramsEqual(params1, params2, "sortOrder")) {
      return false;
    }
    
    return true;
  }

  /**
   * Adds dFilter_fpb_rating=Y unless the caller set it. This changes the map passed in. With
   * autocorrect on, flatMap starts the search after the autocorrect step emits and ignores what it
   * emitted.
   */
  private Observable<SearchResponse> callSearch(BaseRequest request, String scope, Map<String, String> params, boolean useAutoCorrect) {
    if (!params.containsKey("dFilter_fpb_rating")) params.put("dFilter_fpb_rating", "Y");

    String agl_path = request.getAglPath();
    Observable<SearchResponse> contentResultObservable = searchService.search(agl_path, scope, params);
    return useAutoCorrect ? getAutoCorrectRequest(agl_path).flatMap(s -> contentResultObservable) : contentResultObservable;
  }

  /**
   * An empty query returns Observable.just(null) with no network call. Otherwise errors are turned
   * into a single null, and map also returns null. Either way one item reaches callSearch's
   * flatMap and the search goes ahead.
   */
  private Observable<SearchAutoCorrectionResponse> getAutoCorrectRequest(String agl_path) {
    Observable<SearchAutoCorrectionResponse> autocorrectResultObservable = Observable.just(null);
    String lastSubmittedSearchQuery = searchString;
    if (TextUtils.isEmpty(lastSubmittedSearchQuery)) {
      return autocorrectResultObservable;
    }

    return searchService.searchAutoCorrect(agl_path, lastSubmittedSearchQuery)
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(() -> autoCorrectedCriteria = "")
        .onErrorResumeNext(autocorrectResultObservable)
        .map(response -> {
          if (response == null) {
            return null;
          }
          // A successful response without corrected criteria leaves the field at the "" set on
          // subscribe.
          if (response.isSuccessful()) {
            if (response.hasAutoCorrectedCriteria()) {
              autoCorrectedCriteria = response.getAutoCorrectedCriteria();
            }
          } else {
            // A failed autocorrect result is reported as a site_error event; the result count
            // comes from the previous search's lastResultTotal.
            TealiumAnalytics.logEvent(
                "appSearch_suggest",
                new TealiumEventBuilder()
                    .setScreenNameWithoutPrefix(TealiumAnalytics.getPreviousScreenName())
                    .setSearchType("search as you type")
                    .setSearchTerms(lastSubmittedSearchQuery)
                    .setSearchResultsCount(String.valueOf(lastResultTotal))
                    .setErrorCode(response.getResultCode())
                    .setErrorMessage(response.getMessage())
                    .setEventName("site_error")
                    .build()
                    .getEventData());
          }
          // The value is thrown away by flatMap; only the side effects above matter.
          return null;
        });
  }

  private void searchWithSearchContents(int paging_from,
                                        int paging_to,
                                        String orderBy,
                                        String sortOrder) {
    // Uses the scope field with no extra params and no autocorrect.
    searchWithSearchContents(scope, paging_from, paging_to, orderBy, sortOrder, null, false);
  }

  private void searchWithSearchContents(String scope,
                                        int paging_from,
                                        int paging_to,
                                        String orderBy,
                                        String sortOrder,
                                        Map<String, String> additionalParams,
                                        boolean useAutoCorrect) {
    // save current query because it may be modified in meanwhile
    final String lastSubmittedSearchQuery = searchString;
    // Example: query "star" with from=0 takes the best-match path; from=100, or an empty query,
    // does plain paging.
    final boolean useBestMatch = !TextUtils.isEmpty(lastSubmittedSearchQuery) && paging_from == 0;

    BaseRequest request = requestFactory.buildSimpleRequest();

    String maxResultsString = configManager.getProperty("maxResults");
    // An empty property gives -1, which is then sent as "-1". A value that is not a number makes
    // Integer.valueOf throw.
    int maxResults = TextUtils.isEmpty(maxResultsString) ? -1 : Integer.valueOf(maxResultsString);

    // additional parameter
    Map<String, String> params = new HashMap<>();
    // Additional params go in first, so channel, maxResults, query, paging and ordering set below
    // replace any entries with the same keys.
    if (additionalParams != null && additionalParams.size() > 0) {
      params.putAll(additionalParams);
    }
    params.put("channel", request.getChannel());
    params.put("maxResults", String.valueOf(maxResults));

    // query params
    if (!TextUtils.isEmpty(lastSubmittedSearchQuery)) {
      params.put("query", lastSubmittedSearchQuery);
    }
    
    // paging params
    if (useBestMatch) {
      // The first best-match request is filtered by title and carries no from/to; paging is added
      // before the second request.
      params.put("filter_title", lastSubmittedSearchQuery);
    } else if (paging_from >= 0 && paging_to >= 0) {
      params.put("from", String.valueOf(paging_from));
      params.put("to", String.valueOf(paging_to));
    }

    // ordering params
    if (!TextUtils.isEmpty(orderBy)) params.put("orderBy", String.valueOf(orderBy));
    if (!TextUtils.isEmpty(sortOrder)) params.put("sortOrder", String.valueOf(sortOrder));
    
    // scope override passed in the additional params
    if (params.containsKey(URL_PARAM_SCOPE)) {
      String paramScope = params.get(URL_PARAM_SCOPE);
      if (!TextUtils.isEmpty(paramScope)) {
        lastUsedScope = paramScope;
      }
      params.remove(URL_PARAM_SCOPE);
    } else {
      lastUsedScope = scope;
    }
    final boolean loadBestMatch = useBestMatch;
    // Runs the network call on IO and the handling on the main thread, where the listener is
    // called.
    callSearch(request, lastUsedScope, params, useAutoCorrect)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          // A fresh list is built for each response; logAvaSearchEvent runs whether or not the
          // response succeeded.
          lastResultList = new SearchContentList();
          lastParams = params;
          contentDiscoveryBo.logAvaSearchEvent(lastSubmittedSearchQuery, null);
          // A null or failed response leaves lastResultList empty and sets the total to 0, which
          // is later reported as a no-results state.
          if (response == null || !response.isSuccessful()) {
            lastResultTotal = 0;
          } else {
            List<AVSContent> resultsList = response.getAvsContentList();
            lastResultTotal = response.getTotal();
            for (AVSContent content : resultsList) {
              // unwrap and collect all AVSContent objects
              Content newContent = Content.from(content);
              lastResultList.add(newContent);
            }
          }

          // First response becomes the Best Match section. Then the same params, without
          // filter_title and with paging, are sent again, without autocorrect, for Other Results.
          if (loadBestMatch) {
            // Kept so the second response can be filtered against the items already shown as best
            // matches.
            final SearchContentList bestMatchList = lastResultList;
            handleSearchContentsResponse(lastSubmittedSearchQuery,
                lastResultList,
                RESULTS_SECTION_BEST_MATCH,
                lastResultTotal,
                true);
            params.remove("filter_title");

            if (paging_from >= 0 && paging_to >= 0) {
              params.put("from", String.valueOf(paging_from));
              params.put("to", String.valueOf(paging_to));
            }

            callSearch(request, lastUsedScope, params, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response2 -> {
                  // Example: best match returned ids 1 and 2, and this response returns 1, 2 and
                  // 3; Other Results gets only 3. lastResultTotal becomes this response's
                  // unfiltered total.
                  SearchContentList resultList = new SearchContentList();
                  if (response2.isSuccessful()) {
                    List<AVSContent> resultsList = response2.getAvsContentList();
                    lastResultTotal = response2.getTotal();
                    for (AVSContent content2 : resultsList) {
                      // unwrap and collect the AVSContent objects not already in the best matches
                      Content newContent = Content.from(content2);
                      if (!bestMatchList.isAdded(newContent)) {
                        resultList.add(newContent);
                      }
                    }
                  } else {
                    // A failed second response is logged and shown as an empty Other Results
                    // section.
                    sendErrorAnalyticsEvent(response2.getResultCode(), response2.getMessage());
                    lastResultTotal = 0;
                  }
                  lastResultList = resultList;
                  handleSearchContentsResponse(lastSubmittedSearchQuery,
                      resultList,
                      RESULTS_SECTION_OTHER_RESULTS,
                      lastResultTotal,
                      false);

                }, e2 -> {
                  handleSearchContentsError();
                });
          } else {
            // Without best match, the first page still sends an empty Best Match section, which
            // the listener gets as BEST_MATCH_NO_RESULTS. Later pages send only Other Results.
            if (paging_from == 0) {
              handleSearchContentsResponse(lastSubmittedSearchQuery,
                  new SearchContentList(),
                  RESULTS_SECTION_BEST_MATCH,
                  lastResultTotal,
                  true);
            }
            handleSearchContentsResponse(lastSubmittedSearchQuery,
                lastResultList,
                RESULTS_SECTION_OTHER_RESULTS,
                lastResultTotal,
                false);
          }
        }, e -> {
          // Errors from the first request are logged with an empty error code.
          sendErrorAnalyticsEvent("", e.getLocalizedMessage());
          handleSearchContentsError();
        });
    // Logged when the search is submitted, before any response arrives.
    logAnalyticsEvent(LoggingEventType.SEARCH);
  }

  /**
   * Uses the current searchString, which may differ from the submitted query, and lastResultTotal
   * as it is when the error occurs.
   */
  private void sendErrorAnalyticsEvent(String errorCode, String errorMessage) {
    TealiumAnalytics.logEvent(
        "appSearch_search",
        new TealiumEventBuilder()
            .setScreenNameWithoutPrefix(TealiumAnalytics.getPreviousScreenName())
            .setSearchType("App Search")
            .setSearchTerms(searchString)
            .setSearchResultsCount(String.valueOf(lastResultTotal))
            .setErrorCode(errorCode)
            .setErrorMessage(errorMessage)
            .setEventName("appSearch_search")
            .build()
            .getEventData());
  }

  private void logAnalyticsEvent(LoggingEventType eventType) {
    HashMap<Object, String> eventFields = new HashMap<>();
    eventFields.put(LoggingEventFields.EVENTTYPE, eventType.name());
    eventFields.put(LoggingEventFields.SEARCHSTRING, searchString);
    loggingManager.logData(LoggingManagerImpl.LOGGING_PROFILING, eventFields);
  }

  private void handleSearchContentsResponse(String lastSubmittedSearchQuery,
                                            List<Content> contentList,
                                            String title,
                                            int totalResults,
                                            boolean isTextFilterResponse) {
    // A non-empty result still sends an empty list when the current searchString no longer
    // contains the submitted query. For example, "sta" then "star" keeps the items, but "sta" then
    // "moon" drops them while the state and total are still sent.
    List<Parcelable> parcelableList = new ArrayList<>();
    if (!contentList.isEmpty()) {
      if (searchString.contains(lastSubmittedSearchQuery)) {
        parcelableList.addAll(contentList);
      }
      searchActionsListener.onSearchStateChanged(
          isTextFilterResponse ? BEST_MATCH_LOADED : LOADED,
          parcelableList,
          title,
          totalResults,
          autoCorrectedCriteria);
      // Read by the live handlers, so that an empty live result does not cover these items.
      isVODResultsEmpty = false;
    } else {
      searchActionsListener.onSearchStateChanged(
          isTextFilterResponse ? BEST_MATCH_NO_RESULTS : NO_RESULTS,
          parcelableList,
          title,
          totalResults,
          autoCorrectedCriteria);
      isVODResultsEmpty = true;
    }
    callSearchEPG();
  }

  private void handleSearchContentsError() {
    callSearchEPG();
    isVODResultsEmpty = true;
    // Sends NO_RESULTS with no list and no title.
    searchActionsListener.onSearchStateChanged(NO_RESULTS, autoCorrectedCriteria);
  }

  /*
  * End of search content methods, Start of channels methods
  *
  * */

  private void handleSearchLiveResponse(List<Program> programs, int total) {
    // Programs are sent as LOADED with an empty title. An empty list sends NO_RESULTS only when
    // the VOD side is also empty.
    if (!programs.isEmpty()) {
      searchActionsListener.onSearchStateChanged(LOADED, new ArrayList(programs), "", total, autoCorrectedCriteria);
    } else if (isVODResultsEmpty) {
      searchActionsListener.onSearchStateChanged(NO_RESULTS, autoCorrectedCriteria);
    }
  }

  private void handleSearchLiveError() {
    if (isVODResultsEmpty) {
      searchActionsListener.onSearchStateChanged(NO_RESULTS, autoCorrectedCriteria);
    }
    // Also clears the query, so the next search needs setSearchString first; otherwise it sends no
    // query and skips best match.
    searchString = "";
    isVODResultsEmpty = true;
  }

  /**
   * Matches items by content id with a linear scan. addUnique appends only when no item has the
   * same id and returns false for a duplicate.
   */
  class SearchContentList extends ArrayList<Content> {
    public boolean isAdded(Content content) {
      for(Content item : this) {
        if (item.getContentId() == content.getContentId()) {
          return true;
        }
      }
      return false;
    }

    public boolean addUnique(Content content) {
      if (isAdded(content)) {
        return false;
      }
      return add(content);
    }
  }
  
  private void callSearchEPG() {
  }

}
