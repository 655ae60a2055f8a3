/*
 * Base activity for screens that host the search widget. It injects its dependencies in onCreate,
 * builds a SearchViewManager over the view chosen by setRootViewId once content is set, and
 * observes that manager. When the manager reports all results, the activity opens
 * SearchAllResultsActivity with the query. For recommended or empty results it instead picks a
 * fallback list based on login state and purchased subscriptions. A program pick opens a detail
 * dialog, and the activity also implements the toolbar callbacks of BaseFragment.ToolbarHolder.
 */
package com.zalnono.vanilla.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.accenture.avs.sdk.analytics.LoggingManager;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.response.purchase.PurchaseHistoryResponse;
import com.accenture.avs.sdk.objects.Channel;
import com.accenture.avs.sdk.objects.Program;
import com.zalnono.vanilla.BaseFragment;
import com.zalnono.vanilla.GenericActivity;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.analytics.TealiumEventBuilder;
import com.zalnono.vanilla.ui.details.ContentUseCase;
import com.zalnono.vanilla.ui.dialog_fragment.ProgramDetailDialogFragment;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class SearchConsumerActivity extends GenericActivity implements Observer, BaseFragment.ToolbarHolder {
	@Inject
	protected ContentUseCase contentUseCase;
	@Inject
	protected LoggingManager loggingManager;

	@Inject
	UserBO userBO;
	public static final String EXTRA_RESULTS = "search_results";
	public static final String EXTRA_QUERY = "search_query";
	public static final String EXTRA_IS_RECOMMENDED_RESULTS = "is_recommended_results";

	private SearchViewManager searchViewManager;
	private Toolbar toolbar;
	private TextView toolbarTitleTextView;
	private ImageView toolbarLogo;

	/**
	 * Only remembered here: the logo view changes when showLogo runs, which shows it when true and
	 * sets it GONE, taking no layout space, when false.
	 */
	private boolean isLogoVisible = false;

	/**
	 * Id of the ViewGroup the search manager attaches to; subclasses must call setRootViewId
	 * before setContentView, because onContentChanged reads this value.
	 */
	private int rootViewId;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		((VanillaApplication) getApplication()).getAppComponent().inject(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so a title set while the screen was in use is blank again when the
		// user comes back.
		clearToolbarTitle();
	}

	@Override
	public void onContentChanged() {
		// Runs each time a content view is set, so every setContentView builds a new
		// SearchViewManager with a new observer registration and looks up the toolbar views again.
		super.onContentChanged();
		initSearchViewManager();
		configureToolbar();
	}

	private void initSearchViewManager() {
		searchViewManager = new SearchViewManager(
				this,
				(ViewGroup) findViewById(rootViewId));
		// Registers this activity so that update receives the manager's notifications.
		searchViewManager.addObserver(this);
	}

	private void configureToolbar() {
		toolbar = findViewById(R.id.toolbar_app);
		toolbarTitleTextView = findViewById(R.id.toolbar_title);
		toolbarLogo = findViewById(R.id.toolbar_logo);

		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			// The built-in title is blanked so that only the custom toolbar_title TextView shows
			// text.
			actionBar.setTitle("");
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
		}
	}

	public void clearToolbarTitle() {
		setToolbarTitle("");
	}

	@Override
	public void setToolbarTitle(final String toolbarTitle) {
		// A null title is ignored rather than clearing the text; clearToolbarTitle passes an empty
		// string to blank it. Calls made before configureToolbar are dropped because the view is
		// still null.
		if (toolbarTitle == null) {
			return;
		}
		if (toolbarTitleTextView == null) {
			return;
		}
		toolbarTitleTextView.setText(toolbarTitle);
	}

	@Override
	public void setLogoImage(final int resBackground, final int resWidth, final int resSrc) {
		if (toolbarLogo == null) {
			return;
		}
		toolbarLogo.setBackgroundResource(resBackground);
		// The width is read from a dimension resource in pixels and cut to an int, so 48.7 becomes
		// 48.
		toolbarLogo.getLayoutParams().width = (int) getResources().getDimension(resWidth);
		toolbarLogo.setImageResource(resSrc);
	}

	@Override
	public void setLogoVisible(final boolean isVisible) {
		this.isLogoVisible = isVisible;
	}

	public void showLogo() {
		if (toolbarLogo == null) {
			return;
		}
		toolbarLogo.setVisibility(isLogoVisible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setToolbarColor(final int resColor) {
		toolbar.setBackgroundResource(resColor);
	}

	@Override
	public void update(Observable observable, Object arg) {
		// arg must be a SearchResults value and observable the SearchViewManager, otherwise the
		// casts throw ClassCastException; a null arg throws NullPointerException at the switch.
		SearchResults searchResults = (SearchResults) arg;
		SearchViewManager searchViewManager = (SearchViewManager) observable;
		switch (searchResults) {
			case ALL_RESULTS:
				openSearchResults(
						searchViewManager.getQuery(),
						searchViewManager.getSearchResultsList(),
						searchViewManager.isRecommendedResults());
				break;
			case PROGRAM_DETAIL:
				showProgramDetails(
						searchViewManager.getProgram(),
						searchViewManager.getChannel());
				break;
			default:
				break;
		}
	}

	private void showProgramDetails(final Program program, final Channel channel) {
		DialogFragment detailsDialogFragment = ProgramDetailDialogFragment.newInstance(program, channel);
		// The fragment tag is the dialog's simple class name.
		detailsDialogFragment.show(getSupportFragmentManager(), detailsDialogFragment.getClass().getSimpleName());
	}

	protected void openRecentlyAddedResults() {
		Intent searchAllResults = new Intent(this, SearchAllResultsActivity.class);
		// Opens the full results list with no query, filtered newest first; guests, users without
		// subscriptions and failed history requests all end here.
		searchAllResults.putExtra("SEARCH_FILTER", "FILTER_DATE_DESC");
		startActivity(searchAllResults);
	}

	protected void openCustomerVodResults() {
		Intent searchAllResultsForCustomer = new Intent(this, SearchAllResultsActivity.class);
		// Limits the full results list to the customer VOD scope; reached only for logged-in users
		// whose purchase history reports subscriptions.
		searchAllResultsForCustomer.putExtra("SEARCH_SCOPE", "CUSTOMERVOD");
		startActivity(searchAllResultsForCustomer);
	}

	/**
	 * Display the search results activity, or the recommended results when
	 * isRecommendedSearched is set.
	 *
	 * @param query                 the search term.
	 * @param searchResults         the list the search returned; an empty list opens the
	 *                              recommended results instead.
	 * @param isRecommendedSearched determines if results shown to the user are recommended.
	 */
	protected void openSearchResults(String query, List<Parcelable> searchResults, boolean isRecommendedSearched) {
		if (isRecommendedSearched) {
			openRecommendedSearchResults();
		} else {
			openSearchResults(query, searchResults);
		}

	}

	protected void openRecommendedSearchResults() {
		if (userBO.isLoggedIn()) {
			// The history request runs on an IO thread and its result arrives on the main thread,
			// where the next activity is started. Example: a response reporting subscriptions
			// opens the customer VOD list, while any error opens the recently added list.
			contentUseCase.getSubscriptionsPurchaseHistory()
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(this::checkPurchaseHistory, error -> openRecentlyAddedResults());
		} else {
			openRecentlyAddedResults();
		}
	}

	private void checkPurchaseHistory(PurchaseHistoryResponse response) {
		if (response.subscriptionsAvailable()) {
			openCustomerVodResults();
		} else {
			openRecentlyAddedResults();
		}
	}


	protected void openSearchResults(String query, List<Parcelable> searchResults) {
		// The list only picks the branch; just the query travels to the next screen. Example:
		// query "news" with three results opens the all-results screen with SEARCH_QUERY "news",
		// while a null or empty list takes the recommended path.
		if (searchResults == null || searchResults.size() == 0) {
			openRecommendedSearchResults();
		} else {
			Intent searchAllResults = new Intent(this, SearchAllResultsActivity.class);
			searchAllResults.putExtra("SEARCH_QUERY", query);
			startActivity(searchAllResults);
		}
	}

	protected void showSearchWidgets() {
		// Opens the search UI, then logs a link-tap event labelled with the previous screen name,
		// so "Home" yields "Home | Search Icon".
		searchViewManager.showSearchWidgets();
		TealiumAnalytics.logEvent("interaction_linkTapped", new TealiumEventBuilder()
				.setEventName("interaction_linkTapped")
				.setScreenNameWithoutPrefix(TealiumAnalytics.getPreviousScreenName())
				.setInteractionLinkTapped(TealiumAnalytics.getPreviousScreenName()
						+ " | Search Icon")
				.build()
				.getEventData());
	}

	protected boolean hideSearchWidgets() {
		// Returns true only when search was open and has now been hidden; it returns false if the
		// manager is not built yet or search is already closed, so the caller handles the event
		// itself.
		if (searchViewManager != null && searchViewManager.isSearchOpened()) {
			searchViewManager.hideSearchWidgets();
			return true;
		}
		return false;
	}

	protected void setRootViewId(int rootViewId) {
		this.rootViewId = rootViewId;
	}

}
