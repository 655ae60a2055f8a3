package com.zalnono.vanilla.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.accenture.avs.sdk.bo.user.ListenerUserSession;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.bo.user.listeners.ListenerUserSessionImpl;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.Package;
import com.accenture.avs.sdk.objects.Profile;
import com.zalnono.vanilla.BaseFragment;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.ui.filter.FilterActivity;
import com.zalnono.vanilla.ui.filter.FilterDialogFragment;
import com.zalnono.vanilla.ui.filter.FilterManager;
import com.zalnono.vanilla.utils.Log;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * {@link ContentFilterFragment} super class to handle the Filter dialog.
 * <p>
 * Child classes are responsible to implement manageOnFilterActivityResult() method.
 */
public abstract class ContentFilterFragment extends BaseFragment {
    private static final String TAG = ContentFilterFragment.class.getName();
    private static final String FILTER_INITIALIZATION_INSTANCE_EXCEPTION = "FilterManager instance is not initialized";
    private static final String FILTER_DIALOG_TAG = "Filter Dialog";

    /**
     * Handles the filter operations, gets all filter properties
     * such as checked items, current filter list and others.
     */
    protected FilterManager filterManager;

    /**
     * Packages subscribed from the profile of current user
     */
    private List<Package> subscribedPackages;

    /**
     * Listener for the user session callbacks
     */
    private ListenerUserSession userSession;

    /**
     * Handles the user module in the API Services SDK.
     * It is injected by Dagger2 in onActivityCreated().
     */
    @Inject
    UserBO userBO;

    /**
     * Mandatory empty constructor.
     */
    public ContentFilterFragment() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userSession = new ListenerUserSessionImpl() {

            @Override
            public void onSessionError(AVSException e) {
                Log.e(TAG, "Get ChildAccount: " + e);
            }

            @Override
            public void onGetProfileCompleted(AVSResponse response, Profile profile) {
                setSubscribedPackages(profile);
            }
        };
        // Without this, onCreateOptionsMenu is never called and the filter item stays hidden.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((VanillaApplication) getActivity().getApplicationContext()).getAppComponent().inject(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem filterItem = menu.findItem(R.id.filter_and_options_menu_item);
        filterItem.setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.filter_and_options_menu_item) {
            // Tablets show the filter as a dialog that reports back to this fragment as its
            // target. Phones open FilterActivity and get the result in onActivityResult.
            if (isTablet) {
                FilterDialogFragment filterDialogFragment = FilterDialogFragment.newInstance(filterManager);
                filterDialogFragment.setTargetFragment(this, 666);
                filterDialogFragment.show(getFragmentManager(), FILTER_DIALOG_TAG);
            } else {
                Context context = getContext();
                startFilterActivity(context, filterManager);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A subclass must assign filterManager before this point; the check fails fast here
        // because the options menu and getSortedContentList both use it without null checks.
        if (filterManager == null) {
            throw new IllegalStateException(FILTER_INITIALIZATION_INSTANCE_EXCEPTION);
        }
        // The profile is fetched only when the "group content by" filter exists, because only that
        // group's subscribed option reads subscribedPackages.
        if (filterManager.getFilterList().contains("FILTER_GROUP_CONTENT_BY")) {
            callGetProfile();
        }
    }

    /**
     * Call FilterActivity with properties of filterManager
     *
     * @param context       context of activity
     * @param filterManager properties of current filter
     */
    protected void startFilterActivity(Context context, FilterManager filterManager) {
        Intent filterIntent = new Intent(context, FilterActivity.class);
        filterIntent.putExtra("SESSION_FILTER", filterManager);
        // This request code must match the check in onActivityResult, or the returned filter is
        // ignored.
        startActivityForResult(filterIntent, 273);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with data replaces filterManager. A cancelled or empty result
        // keeps the current filter and does not call manageOnFilterActivityResult.
        if (requestCode == 273 && resultCode == Activity.RESULT_OK && data != null) {
            filterManager = (FilterManager) data.getSerializableExtra("SESSION_FILTER");
            manageOnFilterActivityResult();
        }
    }

    /**
     * Child classes should declare when FILTER activity/dialog come back from process.
     */
    protected abstract void manageOnFilterActivityResult();

    /**
     * Calls get profile service from API Services SDK
     */
    private void callGetProfile() {
        // A logged-out user gets no request, so subscribedPackages keeps its last value, or null
        // if it was never loaded.
        if (userBO.isLoggedIn()) {
            userBO.getProfile(userSession);
        }
    }

    /**
     * Set the list of current subscribed packages from the given profile
     *
     * @param profile {@link Profile} current value to save
     */
    private void setSubscribedPackages(Profile profile) {
        subscribedPackages = profile.getPackageList();
    }

    /**
     * Filter content according to current filter list from {@link FilterManager}
     *
     * @param contentList {@link List<Content>} The list of content
     * @return {@link List<Content>} the list of content filtered by discovery filter
     */
    protected List<Content> getSortedContentList(final List<Content> contentList) {
        List<Content> result = new ArrayList<>();
        if (contentList != null) {
            // The caller's list is copied and never changed. A null input gives an empty list, and
            // without the subscribed option the copy is returned in the same order.
            result.addAll(contentList);
            if (filterManager.getFilterList().contains("FILTER_GROUP_CONTENT_BY")) {
                String checkedItem = filterManager.getCheckedFilterType("FILTER_GROUP_CONTENT_BY");
                if ("FILTER_TITLE_MY_SUBSCRIBED_RENTED_CONTENT".equalsIgnoreCase(checkedItem)) {
                    // Only the "subscribed/rented" choice, compared ignoring case, narrows the
                    // list. Any other checked item leaves the full copy.
                    result = comparePackages(contentList);
                }
            }
        }
        return result;
    }

    /**
     * Returns the content list who matched with current subscribed packages.
     *
     * @param contentList {@link List<Content>} The list of content
     * @return {@link List<Content>} The list contained content that matched with user packages
     */
    private List<Content> comparePackages(final List<Content> contentList) {
        List<Content> result = new ArrayList<>();
        // The label moves on to the next content item after the first match. A content item in
        // packages 1 and 2, with both subscribed, is added once, not twice.
        contentLoop:
        for (Content content : contentList) {
            List<Package> contentPackageList = content.getPackageList();
            // Content with a null package list never matches and is left out.
            if (contentPackageList != null && subscribedPackages != null) {
                for (Package contentPackage : contentPackageList) {
                    for (Package subscribedPackage : subscribedPackages) {
                        if (contentPackage.getPackageId() == subscribedPackage.getPackageId()) {
                            result.add(content);
                            continue contentLoop;
                        }
                    }
                }
            }
        }
        return result;
    }

}
