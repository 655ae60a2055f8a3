/*
 * Runs an in-screen search panel. It inflates the search layout into a given root view and
 * debounces typing through a countdown timer. Each query goes through a request manager whose
 * callback fills one result list that is shared with the adapter. When a VOD query answers
 * NO_RESULTS with nothing collected, the request manager is replaced by one that loads
 * recommendations: "CUSTOMERVOD" for logged-in users with subscriptions, and recently added VOD
 * sorted by contract start date otherwise. Observers are told when the user asks for all results
 * or picks a program, and then read the getters. View binding and injection both happen before
 * initSearch, which needs the views and later the injected use case.
 */
package com.zalnono.vanilla.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.objects.Channel;
import com.accenture.avs.sdk.objects.Program;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.analytics.TealiumEventBuilder;
import com.zalnono.vanilla.ui.details.ContentDetailActivity;
import com.zalnono.vanilla.ui.details.ContentUseCase;
import com.zalnono.vanilla.ui.dialog.DialogViewer;
import com.zalnono.vanilla.ui.item_decoration.LinearVerticalDivider;
import com.zalnono.vanilla.utils.TextWatcherImpl;
import com.zalnono.vanilla.utils.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Observers receive a SearchResults value as the notify argument: ALL_RESULTS from the all-results
 * button, or PROGRAM_DETAIL after an item tap.
 */
@SuppressWarnings("WeakerAccess")
public class SearchViewManager extends Observable {

    private static final String TAG = SearchViewManager.class.getName();
    /**
     * Used as the context for inflation, the adapter, the keyboard and dialogs, and as the
     * activity that is given a result and finished in the detail-screen case.
     */
    private final AppCompatActivity activity;

    //**********************************************************************************************
    //region //******************************** UI ELEMENTS **************************************//

    @BindView(R.id.layout_search) RelativeLayout layoutSearch;
    @BindView(R.id.editText_search) EditText editTextSearch;
    @BindView(R.id.imageView_clear_text) ImageView imageViewClearText;
    @BindView(R.id.button_cancel_search) Button buttonCancelSearch;
    @BindView(R.id.textView_results) TextView textViewResults;
    @BindView(R.id.recyclerView_search_results) RecyclerView recViewSearchResults;
    @BindView(R.id.button_all_results) Button buttonAllResults;
    @BindView(R.id.layout_loading) FrameLayout layoutLoading;
    /**
     * The colors hold resolved color ints, not resource ids, so they can be passed straight to
     * ForegroundColorSpan.
     */
    @BindColor(R.color.white) int COLOR_WHITE;
    @BindColor(R.color.brand_primary_color) int COLOR_BRAND_PRIMARY;
    @BindString(R.string.search_no_results) String NO_RESULTS;
    /**
     * RESULTS_FOUND is a format pattern that receives totalResults as its argument in
     * getSearchResultsSummary.
     */
    @BindString(R.string.search_results_found) String RESULTS_FOUND;
    @BindString(R.string.search_did_you_mean) String DID_YOU_MEAN;
    //endregion

    //**********************************************************************************************
    //region //******************************* INJECTIONS ****************************************//

    @Inject protected ContentUseCase contentUseCase;
    @Inject UserBO userBO;

    //endregion

    private boolean searchOpened;
    /**
     * Stays null until the first debounced query. It is then recreated on every query and replaced
     * again when recommendations load, so only the latest listener receives callbacks.
     */
    private SearchRequestManager searchRequestManager;
    /**
     * This same instance is handed to the adapter and returned by getSearchResultsList. Every
     * request clears it first, and showSearchResults then appends to it.
     */
    private CopyOnWriteArrayList<Parcelable> contentsListSearchResult;
    private SearchResultAdapter searchResultAdapter;
    private SearchCountdownTimer searchCountdownTimer;
    /**
     * With a value of 2, one character only shows the clear icon, and two or more start the
     * debounced search.
     */
    private static final int MIN_CHARACTERS = 2;
    /**
     * triggeredByDidYouMean is one-shot: it is set by a tap on the suggestion and cleared by the
     * next result callback of the VOD listener.
     */
    private boolean isRecommendedResults = false, triggeredByDidYouMean = false;
    /**
     * Holds the count from the last results callback, or 0 after a no-results state. It is read by
     * the summary text and by each analytics event.
     */
    private int totalResults = 0;

    //**********************************************************************************************
    //region //******************************** CONSTRUCTOR **************************************//

    SearchViewManager(final AppCompatActivity activity, ViewGroup rootViewGroup) {

        this.activity = activity;
        final LayoutInflater inflater = LayoutInflater.from(activity);

        // inflate with a non-null root attaches the layout to rootViewGroup and returns the root,
        // so ButterKnife looks up the views inside that root.
        ButterKnife.bind(this, inflater.inflate(R.layout.layout_search_content, rootViewGroup));
        // Without a movement method, the ClickableSpan that getSearchResultsSummary puts on the
        // suggestion would never receive taps.
        textViewResults.setMovementMethod(LinkMovementMethod.getInstance());
        textViewResults.setLinksClickable(true);

        ((VanillaApplication)activity.getApplication()).getAppComponent().inject(this);
        // Runs last because the timer and listeners rely on both the bound views and the injected
        // fields.
        initSearch();
    }
    //endregion

    //**********************************************************************************************
    //region //********************************** INITIALIZATION METHODS *************************//

    private void initSearch() {
        initSearchWidgets();
        // The adapter needs the RecyclerView set up above, and it creates the shared list that
        // every later callback writes to.
        initSearchAdapter();
        populateSearchWidgets();

        // The timer hands back the query after its delay. A fresh VOD request manager is built
        // each time, so that a recommendation manager left over from an earlier query no longer
        // receives callbacks.
        searchCountdownTimer = new SearchCountdownTimer(query -> {
            Log.d(TAG, "initSearch: " + query);
            initSearchManager();
            callSearch(query);

            // Analytics:: Search
            TealiumAnalytics.logEvent("appSearch_search",
                    new TealiumEventBuilder()
                            .setScreenNameWithoutPrefix(TealiumAnalytics.getPreviousScreenName())
                            .setSearchType("search on submission")
                            .setSearchTerms(editTextSearch.getText().toString())
                            .setSearchResultsCount(String.valueOf(totalResults))
                            .setEventName("appSearch_search")
                            .build().getEventData());
        });
    }

    /**
     * An empty search string is used when recommendations are loaded instead of the user's text.
     */
    private void callSearch() {
        callSearch("");
    }

    /**
     * Clears the search string and requests results sorted by sortField and sortCriteria, as in
     * the recently added case ("contractStartDate", "desc").
     */
    private void callSearch(String sortField, String sortCriteria) {
        searchRequestManager.setSearchString("");
        contentsListSearchResult.clear();
        searchRequestManager.callSearch(sortField, sortCriteria);
    }

    private void callSearch(String query) {
        searchRequestManager.setSearchString(query);
        // Clearing first keeps the previous query's items out of this one, because
        // showSearchResults appends rather than replaces.
        contentsListSearchResult.clear();
        searchRequestManager.callSearch();
    }

    public boolean isSearchOpened() {
        return searchOpened;
    }

    /**
     * Set from the last item tap just before PROGRAM_DETAIL is sent, and null until a first tap.
     */
    public Program getProgram() {
        return mProgram;
    }

    public Channel getChannel() {
        return mChannel;
    }

    private Program mProgram;
    private Channel mChannel;


    public String getQuery() {
        // Reads the live field text, so it returns "" once hideSearchWidgets has run.
        return editTextSearch.getText().toString();
    }

    public List<Parcelable> getSearchResultsList() {
        // Returns the shared list itself, which can hold more than the ten items the adapter
        // shows.
        return contentsListSearchResult;
    }

    public boolean isRecommendedResults() {
        return isRecommendedResults;
    }

    /**
     * Method that initializes the search widgets
     */
    private void initSearchWidgets() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL,
                false);

        LinearVerticalDivider linearVerticalDivider = new LinearVerticalDivider(activity);

        // Fixed size tells the RecyclerView that content changes do not resize it, which avoids
        // layout passes when results change.
        recViewSearchResults.setHasFixedSize(true);
        recViewSearchResults.setLayoutManager(linearLayoutManager);
        recViewSearchResults.addItemDecoration(linearVerticalDivider);
    }

    /**
     * Method that initializes the search adapter
     */
    private void initSearchAdapter() {
        // Created here and never replaced, so later code can clear and refill it while the adapter
        // keeps the same reference.
        contentsListSearchResult = new CopyOnWriteArrayList<>();
        searchResultAdapter = new SearchResultAdapter(activity, contentsListSearchResult);
        recViewSearchResults.setAdapter(searchResultAdapter);
    }

    private void populateSearchWidgets() {

        // Cancel resets the text, results, loading view and keyboard, and hides the panel.
        buttonCancelSearch.setOnClickListener(v -> hideSearchWidgets());

        imageViewClearText.setOnClickListener(v -> {
            clearSearchText();
            hideSearchResults();
        });

        // Text changes drive the search. Programmatic setText calls (clear, cancel, suggestion
        // tap) also pass through this watcher.
        editTextSearch.addTextChangedListener(new TextWatcherImpl() {

            @Override
            public void afterTextChanged(Editable charSequence) {
                int count = charSequence.length();
                // Trace for MIN_CHARACTERS = 2. With 1 character this line sets GONE and the
                // branch below sets VISIBLE. With 0 characters it is GONE, and with 2 or more it
                // is VISIBLE, so the icon shows whenever the text is non-empty.
                imageViewClearText.setVisibility((count > MIN_CHARACTERS - 1) ? View.VISIBLE : View.GONE);
                // Emptying the field cancels any pending search and removes the results shown.
                if (count == 0) {
                    searchCountdownTimer.cancel();
                    hideImageViewClearText();
                    hideSearchResults();
                } else if (count > 0 && count < MIN_CHARACTERS) {
                    showImageViewClearText();
                    searchCountdownTimer.cancel();
                } else if (count >= MIN_CHARACTERS) {
                    // Each new text of at least two characters restarts the countdown with the
                    // current text.
                    searchCountdownTimer.startSearch(charSequence.toString());
                }
            }
        });

        buttonAllResults.setOnClickListener(v -> {

            // On the detail screen, the query is returned to the calling activity as a result and
            // this activity finishes, instead of notifying observers.
            if (activity instanceof ContentDetailActivity) {
                //Recommended
                Bundle bundle = new Bundle();
                // The query is read before hideSearchWidgets clears the field; reversing the order
                // would return an empty string.
                bundle.putString("search_query", getQuery());
                // The list sent back is always empty; only the query and the recommended flag
                // carry information.
                bundle.putParcelableArrayList("search_results", new ArrayList<>());
                bundle.putBoolean("is_recommended_results", isRecommendedResults);

                Intent intent = activity.getIntent();
                intent.putExtras(bundle);
                activity.setResult(Activity.RESULT_OK, intent);

                hideSearchWidgets();
                activity.finish();
            }else {

                // java.util.Observable skips notifyObservers unless setChanged was called first.
                // Observers run synchronously here, so they can read the query and list before
                // hideSearchWidgets clears them.
                setChanged();
                notifyObservers(SearchResults.ALL_RESULTS);
                hideSearchWidgets();

                // Analytics:: Search
                TealiumAnalytics.logEvent("appSearch_search",
                        new TealiumEventBuilder()
                                .setScreenNameWithoutPrefix(TealiumAnalytics.getPreviousScreenName())
                                .setSearchType("search on submission")
                                .setSearchTerms(editTextSearch.getText().toString())
                                .setSearchResultsCount(String.valueOf(totalResults))
                                .setEventName("appSearch_search")
                                .build().getEventData());
            }
        });
    }

    /**
     * Method that initializes the search manager
     */
    private void initSearchManager() {
        // Inside this lambda, totalResults is the callback's parameter and this.totalResults is
        // the field.
        searchRequestManager = new SearchRequestManager(activity, "VOD", (search, list, query, totalResults, autoCorrectCriteria) -> {
            // Only the LOADED and NO_RESULTS states are tracked here.
            sendTrackingEvent(search, totalResults);
            //Analytics tracking:: null search
            if(search == SearchResults.NO_RESULTS)
                TealiumAnalytics.logEvent("appSearch_suggest",
                        new TealiumEventBuilder()
                                .setScreenNameWithoutPrefix(TealiumAnalytics.getPreviousScreenName())
                                .setSearchTerms(editTextSearch.getText().toString())
                                .setSearchResultsCount("0")
                                .setEventName("appSearch_nullSearch")
                                .build().getEventData());

            // The flag is reset before logging, so only the first response after a suggestion tap
            // counts as a suggested-term search. SHOW_BACKGROUND carries no count yet.
            if(triggeredByDidYouMean && search != SearchResults.SHOW_BACKGROUND) {
                triggeredByDidYouMean = false;
                TealiumAnalytics.logEvent("appSearch_suggest",
                        new TealiumEventBuilder()
                                .setScreenNameWithoutPrefix(TealiumAnalytics.getPreviousScreenName())
                                .setSearchType("search on suggested term")
                                .setSearchTerms(editTextSearch.getText().toString())
                                .setSearchResultsCount(String.valueOf(totalResults))
                                .setEventName("appSearch_suggest")
                                .build().getEventData());
            }

            switch (search) {
                case SHOW_BACKGROUND:
                    showSearchLoadingLayout(true);
                    break;
                case NO_RESULTS:
                    // An empty list means nothing was collected for this query, so recommendations
                    // are loaded. If earlier pages filled the list, those items are shown with the
                    // list size as the count.
                    if (contentsListSearchResult.isEmpty()) {
                        this.totalResults = 0;
                        isRecommendedResults = true;
                        // This replaces searchRequestManager, so the callbacks that follow go to
                        // the recommendation listener rather than this one.
                        searchRecommendedResults();
                    } else {
                        isRecommendedResults = false;
                        showSearchLoadingLayout(false);
                        showSearchResults(list, false, autoCorrectCriteria, contentsListSearchResult.size());
                    }
                    break;
                // Only the count is reset here; no view changes.
                case BEST_MATCH_NO_RESULTS:
                    this.totalResults = 0;
                    break;
                case LOADED:
                    isRecommendedResults = false;
                    showSearchLoadingLayout(false);
                    // The count reported by the callback becomes the field through
                    // showSearchResults.
                    showSearchResults(list, false, autoCorrectCriteria, totalResults);
                    break;

                case BEST_MATCH_LOADED:
                    // Unlike LOADED, the loading layout and the recommended flag are left as they
                    // are.
                    showSearchResults(list, false, autoCorrectCriteria, totalResults);
                    break;
            }
        });
    }

    private void sendTrackingEvent(SearchResults search, int totalResults) {
        // NO_RESULTS is logged with the callback's count, not the field's.
        if(search == SearchResults.LOADED || search == SearchResults.NO_RESULTS) {
            TealiumAnalytics.logEvent("appSearch_search",
                    new TealiumEventBuilder()
                            .setScreenNameWithoutPrefix(TealiumAnalytics.getPreviousScreenName())
                            .setSearchType("App Search")
                            .setSearchTerms(editTextSearch.getText().toString())
                            .setSearchResultsCount(String.valueOf(totalResults))
                            .setEventName("appSearch_search")
                            .build().getEventData());
        }
    }

    /**
     * Recommendations for users with subscriptions come from "CUSTOMERVOD". When this also has
     * nothing, the no-results summary is shown instead of another fallback.
     */
    private void searchCustomerVodResults() {
        searchRequestManager = new SearchRequestManager(activity, "CUSTOMERVOD", (search, list, query, totalResults, autoCorrectCriteria) -> {
            switch (search) {
                case SHOW_BACKGROUND:
                    showSearchLoadingLayout(true);
                    break;
                case NO_RESULTS:
                    this.totalResults = 0;
                    showSearchLoadingLayout(false);
                    showNoSearchResults(autoCorrectCriteria);
                    break;
                case BEST_MATCH_NO_RESULTS:
                    this.totalResults = 0;
                    break;
                case LOADED:
                    showSearchLoadingLayout(false);
                    // The true flag labels the button "view recommended" rather than "all
                    // results".
                    showSearchResults(list, true, autoCorrectCriteria, totalResults);
                    break;

                case BEST_MATCH_LOADED:
                    showSearchResults(list, true, autoCorrectCriteria, totalResults);
                    break;
            }
        });
        // An empty search string asks for the content type without the user's text.
        callSearch();
    }

    /**
     * Same fallback handling as the customer VOD search, but on "VOD" sorted newest first by
     * contract start date.
     */
    private void searchRecentlyAddedResults() {
        searchRequestManager = new SearchRequestManager(activity, "VOD", (search, list, query, totalResults, autoCorrectCriteria) -> {
            switch (search) {
                case SHOW_BACKGROUND:
                    showSearchLoadingLayout(true);
                    break;
                case NO_RESULTS:
                    this.totalResults = 0;
                    showSearchLoadingLayout(false);
                    showNoSearchResults(autoCorrectCriteria);
                    break;
                case BEST_MATCH_NO_RESULTS:
                    this.totalResults = 0;
                    break;
                case LOADED:
                    showSearchLoadingLayout(false);
                    showSearchResults(list, true, autoCorrectCriteria, totalResults);
                    break;

                case BEST_MATCH_LOADED:
                    showSearchResults(list, true, autoCorrectCriteria, totalResults);
                    break;
            }
        });

        callSearch("contractStartDate", "desc");
    }

    private void searchRecommendedResults() {
        if (userBO.isLoggedIn()) {
            // The purchase history is fetched on an IO thread and handled on the main thread,
            // because the chosen search updates views.
            contentUseCase.getSubscriptionsPurchaseHistory()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(purchaseHistoryResponse -> {
                        // Users with subscriptions get "CUSTOMERVOD" results. All others, and any
                        // error from the request, fall back to recently added VOD.
                        if (purchaseHistoryResponse.subscriptionsAvailable())
                            searchCustomerVodResults();
                        else
                            searchRecentlyAddedResults();
                    }, throwable -> searchRecentlyAddedResults());
        } else
            searchRecentlyAddedResults();
    }

    //endregion

    //******************************** LISTENER METHODS **********************************//
    //region //*********************************************************************************//

    void onSearchResultClicked() {
        // Registered with the adapter as the VOD content listener, so a content tap closes the
        // panel before the event is logged.
        hideSearchWidgets();
        // Analytics:: Search
        TealiumAnalytics.logEvent("appSearch_search",
                new TealiumEventBuilder()
                        .setScreenNameWithoutPrefix(TealiumAnalytics.getPreviousScreenName())
                        .setSearchType("search as you type")
                        .setSearchTerms(editTextSearch.getText().toString())
                        .setSearchResultsCount(String.valueOf(totalResults))
                        .setEventName("appSearch_search")
                        .build().getEventData());
    }

    //endregion

    //***********************************************************************************//
    //region //***************************** SHOW/HIDE METHODS **********************************//
    void showSearchWidgets() {
        searchOpened = true;
        layoutSearch.setVisibility(View.VISIBLE);
        // The keyboard opens for the search field as the panel becomes visible.
        Util.showKeyboard(activity, editTextSearch);
    }

    void hideSearchWidgets() {
        searchOpened = false;
        Util.hideKeyboard(activity);
        // Emptying the text also fires the watcher with length 0, which cancels a pending search
        // and hides results.
        editTextSearch.setText("");
        imageViewClearText.setVisibility(View.GONE);
        textViewResults.setVisibility(View.INVISIBLE);
        buttonAllResults.setVisibility(View.INVISIBLE);
        buttonAllResults.setText(R.string.search_all_results);

        // The list is cleared in place, then passed to the adapter again, because
        // manageSearchContentsResponse may have given the adapter a ten-item copy instead.
        contentsListSearchResult.clear();
        searchResultAdapter.setSearchResults(contentsListSearchResult);
        searchResultAdapter.notifyDataSetChanged();
        showSearchLoadingLayout(false);
        layoutSearch.setVisibility(View.GONE);
    }

    private void clearSearchText() {
        // Like every setText here, this passes through the text watcher.
        editTextSearch.setText("");
        imageViewClearText.setVisibility(View.GONE);
    }

    private void showImageViewClearText() {
        imageViewClearText.setVisibility(View.VISIBLE);
    }

    private void hideImageViewClearText() {
        imageViewClearText.setVisibility(View.GONE);
    }

    private void hideSearchResults() {
        textViewResults.setVisibility(View.INVISIBLE);
        buttonAllResults.setVisibility(View.INVISIBLE);
        buttonAllResults.setText(R.string.search_all_results);
        contentsListSearchResult.clear();
        // The adapter gets the shared list back in place of any ten-item copy, so it shows the
        // emptied list.
        searchResultAdapter.setSearchResults(contentsListSearchResult);
        searchResultAdapter.notifyDataSetChanged();
        showSearchLoadingLayout(false);
    }

    private void showNoSearchResults(String autoCorrectCriteria) {
        // The list is cleared first because the summary picks the no-results text from an empty
        // list.
        contentsListSearchResult.clear();

        textViewResults.setText(getSearchResultsSummary(autoCorrectCriteria));
        textViewResults.setVisibility(View.VISIBLE);
        buttonAllResults.setVisibility(View.VISIBLE);
        // The button now offers the recommended view even though the list is empty.
        buttonAllResults.setText(R.string.search_view_recommended);
        searchResultAdapter.setSearchResults(contentsListSearchResult);
        searchResultAdapter.notifyDataSetChanged();
    }

    private void showSearchResults(List<Parcelable> parcelableSearchResultsList, boolean isRecommended, String autoCorrectCriteria, int totalResults) {
        String query = editTextSearch.getEditableText().toString();
        // The field is set before the summary is built, because getSearchResultsSummary formats
        // this.totalResults.
        this.totalResults = totalResults;

        // A response arriving after the field was emptied adds nothing, so cleared text does not
        // fill up again.
        if (!query.isEmpty())
            contentsListSearchResult.addAll(parcelableSearchResultsList);

        // The summary is built after the append, since whether the list is empty decides between
        // the no-results and results-found text.
        textViewResults.setText(getSearchResultsSummary(autoCorrectCriteria));
        textViewResults.setVisibility(View.VISIBLE);
        manageSearchContentsResponse();
        buttonAllResults.setVisibility(View.VISIBLE);
        buttonAllResults.setText(isRecommended ? R.string.search_view_recommended : R.string.search_all_results);
    }

    /**
     * Builds the results summary: the "no results" or "results found" text, followed,
     * when a suggestion is given, by a clickable "did you mean" suggestion.
     *
     * @param autoCorrectCriteria - String (or null)
     * @return Spannable with color-stylized String.
     */
    private Spannable getSearchResultsSummary(String autoCorrectCriteria) {
        // Trace with a suggestion: the text becomes the results text, a space, DID_YOU_MEAN, a
        // space and the suggestion. The results text takes the primary or white color, everything
        // after it is white, and only the suggestion is clickable.
        SpannableStringBuilder textSb = new SpannableStringBuilder();
        int endPosText;

        if (contentsListSearchResult.isEmpty()) {
            textSb.append(NO_RESULTS);
            endPosText = NO_RESULTS.length();
            textSb.setSpan(new ForegroundColorSpan(COLOR_BRAND_PRIMARY), 0, endPosText, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            // Locale.US keeps the digits of the count Western Arabic whatever the device locale.
            String resultsFound = String.format(Locale.US, RESULTS_FOUND, totalResults);
            textSb.append(resultsFound);
            endPosText = resultsFound.length();
            textSb.setSpan(new ForegroundColorSpan(COLOR_WHITE), 0, endPosText, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // A null or empty suggestion leaves just the results text.
        if (!TextUtils.isEmpty(autoCorrectCriteria)) {
            textSb.append(' ').append(DID_YOU_MEAN).append(' ');
            int startPosAutocorrectCriteria = textSb.length();
            textSb.append(autoCorrectCriteria);
            int endPosAutocorrectCriteria = textSb.length();

            // A suggestion event is logged each time a summary with a suggestion is built.
            TealiumAnalytics.logEvent("appSearch_suggest",
                    new TealiumEventBuilder()
                            .setScreenNameWithoutPrefix(TealiumAnalytics.getPreviousScreenName())
                            .setSuggestedTerm(autoCorrectCriteria)
                            .setSearchTerms(editTextSearch.getText().toString())
                            .setSearchResultsCount(String.valueOf(totalResults))
                            .setEventName("appSearch_suggest")
                            .build().getEventData());

            textSb.setSpan(new ForegroundColorSpan(COLOR_WHITE), endPosText, endPosAutocorrectCriteria, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textSb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The flag is set before the text changes, since the change starts the search
                    // whose first non-background callback logs and clears it.
                    triggeredByDidYouMean = true;
                    replaceSearchCriteriaWith(autoCorrectCriteria);
                }
            }, startPosAutocorrectCriteria, endPosAutocorrectCriteria, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return textSb;
    }

    private void replaceSearchCriteriaWith(String criteria) {
        clearSearchText();
        // Clearing fires the watcher with length 0, and the append fires it again with the
        // suggestion's length. A suggestion of two or more characters therefore starts the
        // debounced search.
        editTextSearch.getText().append(criteria);
    }

    private void showSearchLoadingLayout(boolean value) {
        layoutLoading.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    private void manageSearchContentsResponse() {
        // Only the first 10 results are shown in the list
        if (contentsListSearchResult.size() > 10) {
            // With 14 results, the adapter gets a copy of items 0 to 9, while the shared list
            // keeps all 14 for getSearchResultsList.
            CopyOnWriteArrayList<Parcelable> firstTenItemsList = new CopyOnWriteArrayList<>(contentsListSearchResult.subList(0, 10));
            searchResultAdapter.setSearchResults(firstTenItemsList);
        } else {
            searchResultAdapter.setSearchResults(contentsListSearchResult);
        }
        // The listeners are set again on every response and overwrite the previous ones.
        searchResultAdapter.setOnItemClickedListener(new SearchResultAdapter.OnItemClickedListener() {
            @Override
            public void itemClicked(final Program program, final Channel channel) {
                // The panel is closed before program and channel are stored and observers are
                // notified, so observers read them through getProgram and getChannel.
                hideSearchWidgets();
                mProgram = program;
                mChannel = channel;
                setChanged();
                notifyObservers(SearchResults.PROGRAM_DETAIL);
            }

            @Override
            public void onError(AVSException avsException) {
                // A network error carries no response; its own message is shown then.
                new DialogViewer(activity).showBasicDialog(DialogViewer.GENERIC_ERROR_ID, null, avsException.getResponse() != null
                        ? avsException.getResponse().getMessage() : avsException.getMessage());
            }
        });
        // A method reference to onSearchResultClicked, which closes the panel and logs the search.
        searchResultAdapter.setOnVoDContentListener(this::onSearchResultClicked);

        searchResultAdapter.notifyDataSetChanged();
    }
    //endregion
}
