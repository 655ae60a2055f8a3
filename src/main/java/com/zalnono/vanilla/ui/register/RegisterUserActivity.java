/*
 * Runs the registration flow in a single fragment container, swapping pages through back-stack
 * transactions: the form, static terms or privacy text, OTP entry, and success. The activity acts
 * as the presenter's view itself or passes that role to the page it shows. Each onCreate builds a
 * new presenter; after recreation, the saved page ordinal decides which fragment becomes its view.
 * Presenter event listening is limited to the resumed state, and onStop may report the form as
 * abandoned. The activity finishes with RESULT_CANCELED or RESULT_RETURN_HOME, and
 * setMenuResponseResult sets RESULT_OK along with a menu response.
 */
package com.zalnono.vanilla.ui.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.accenture.avs.sdk.data_layer.models.menu.MenuResponse;
import com.zalnono.vanilla.BaseActivity;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.analytics.AuthenticationEvent;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.analytics.TealiumViewBuilder;
import com.zalnono.vanilla.interactors.locale.StaticTextType;
import com.zalnono.vanilla.ui.dialog.DialogViewer;
import com.zalnono.vanilla.ui.login.OtpEnterFragment;
import com.zalnono.vanilla.ui.support.StaticTextFragment;
import com.zalnono.vanilla.utils.ActivityUtils;
import com.zalnono.vanilla.utils.Util;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

import timber.log.Timber;

public class RegisterUserActivity extends BaseActivity implements RegisterUserContract.View {

    /**
     * Bundle key for the ordinal of currentPage, where -1 means no page.
     */
    private static final String CURRENT_PAGE = "CURRENT PAGE";
    /**
     * Equal to Activity.RESULT_FIRST_USER, so it cannot clash with RESULT_OK or RESULT_CANCELED.
     */
    public static final int RESULT_RETURN_HOME = 1;
    
    @BindView(R.id.layout_loading)
    View layoutLoading;

    /**
     * These titles also serve as fragment tags and back-stack names, which is how restoreSavedPage
     * finds a page again.
     */
    @BindString(R.string.register_title)
    String REGISTER_TITLE;
    @BindString(R.string.register_terms_title)
    String REGISTER_TERMS_TITLE;
    @BindString(R.string.register_privacy_link)
    String DATA_PRIVACY;

    protected RegisterUserContract.Presenter presenter;
    /**
     * False while the OTP or success page is shown, which makes back presses do nothing;
     * reportError sets it back to true.
     */
    protected boolean backEnabled = true;

    protected enum CurrentPage {
        REGISTRATION,
        TERMS
    }
    
    /**
     * Null until a page is opened.
     */
    protected CurrentPage currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A new presenter is built on every creation, so after recreation it only gets a view
        // through restoreSavedPage.
        presenter = new RegisterUserPresenter(this);

        setContentView(R.layout.activity_register_user);
        ButterKnife.bind(this);
        if(savedInstanceState == null) {
            presenter.setView(this);

        }
        else {
            restoreSavedPage(savedInstanceState);
        }
        
        TealiumAnalytics.logScreen(new TealiumViewBuilder()
                .setScreenType("Register")
                .setScreenCategory("Register")
                .setScreenName("Register")
                .setScreenNavigationLevel1("Register")
                .build().getEventData());
    }

    private void restoreSavedPage(Bundle savedInstanceState) {
        // The -1 default covers a bundle saved while currentPage was null, as well as a bundle
        // without this key.
        int storedCurrentPage = savedInstanceState.getInt(CURRENT_PAGE, -1);
        
        // If no page was saved, or the tagged fragment is missing or is not a view, setView is
        // never called and the new presenter has no view.
        if( storedCurrentPage >= 0 ) {
            // Relies on ordinals following declaration order: REGISTRATION is 0 and TERMS is 1.
            currentPage= CurrentPage.values()[storedCurrentPage];
            FragmentManager fm = getSupportFragmentManager();
            Fragment fragment = null;

            switch( currentPage ) {
                case REGISTRATION:
                    fragment = fm.findFragmentByTag(REGISTER_TITLE);
                    break;
                case TERMS:
                    fragment = fm.findFragmentByTag(REGISTER_TERMS_TITLE);
                    break;
            }

            if( fragment instanceof RegisterUserContract.View ) {
                // A fragment waiting in the back stack is not the shown page; the activity stays
                // the presenter's view then.
                if( fragment == fm.findFragmentById(R.id.fragment_container) ) {
                    presenter.setView((RegisterUserContract.View) fragment);
                } else {
                    presenter.setView(this);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter listens only between onResume and onPause, and stops before super.onPause
        // runs.
        presenter.startListenEvents();
    }

    @Override
    protected void onPause() {
        presenter.stopListenEvents();
        super.onPause();
    }
    
    @Override
    public void showLoading(boolean show) {
        // GONE also takes the overlay out of layout, not just out of sight.
        layoutLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDialog(String msg) {
        // Only logs the message at error level; nothing is shown to the user.
        Timber.e(msg);
    }

    public void registerDevice() {
        ActivityUtils.openDeviceRegistration(this);
    }
    
    @Override
    public void reportError(String errorMessage) {
        // Turns back navigation on again so the user can leave after a failure, even from the OTP
        // page.
        backEnabled = true;
        DialogViewer.show(this, DialogViewer.GENERIC_ERROR_ID, getString(R.string.register_err_title), errorMessage);
    }

    @Override
    public void reportError(int errorCode) { reportError(getString(errorCode)); }
    
    @Override
    public void reportNetworkError() {
        DialogViewer.show(this, DialogViewer.NO_CONNECTION_ERROR_ID, null, null);
    }

    @Override
    public void reportNetworkErrorAndClose() {
        DialogViewer.show(this, DialogViewer.NO_CONNECTION_ERROR_SPLASH_ID, null, null);
    }

    @Override
    public void openPage(final StaticTextType pageType) {
        Util.hideKeyboard(this);
        // Get the toolbar title
        String title = "";
        switch (pageType){
            case TERMS_AND_CONDITIONS:
                title = REGISTER_TERMS_TITLE;
                break;
            case DATA_PRIVACY:
                title = DATA_PRIVACY;
                break;
            default:
                break;
        }
        
        StaticTextFragment fragment = StaticTextFragment.build(pageType, title, true);
        // Terms and privacy pages share one tag, so after recreation either one is found as the
        // TERMS page.
        openFragment(fragment, REGISTER_TERMS_TITLE );
        currentPage = CurrentPage.TERMS;
    }

    @Override
    public void openEnterOtp() {
        FragmentManager fm = getSupportFragmentManager();

        // skip if the OTP screen is already shown
        if (fm != null) {
            List<Fragment> fragmentList = fm.getFragments();
            if (!CollectionUtils.isEmpty(fragmentList) && fragmentList.get(0) instanceof OtpEnterFragment) {
                return;
            }
        }

        // Back stays disabled while OTP is entered. The OTP fragment is not made the presenter's
        // view, so presenter calls land on the activity.
        backEnabled = false;
        OtpEnterFragment fragment = OtpEnterFragment.newInstance(false);
        openFragment(fragment, "");
        presenter.setView(this);
    }

    @Override
    public void openRegisterUserFragment() {
        RegisterUserFragment fragment = RegisterUserFragment.newInstance();
        // commit() schedules the transaction, so the fragment becomes the view before its own
        // views are created.
        presenter.setView(fragment);
        openFragment(fragment, REGISTER_TITLE);
        currentPage = CurrentPage.REGISTRATION;
    }

    @Override
    public RegisterUserContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void reportSuccess() {
        // Back stays disabled on the success page, and presenter calls return to the activity.
        backEnabled = false;
        RegisterUserSuccessFragment fragment = RegisterUserSuccessFragment.newInstance();
        presenter.setView(this);
        openFragment(fragment, "");
        Util.hideKeyboard(this);
    }

    protected void openFragment(Fragment fragment, String title) {
        // The title is used as both the tag and the back-stack name. The OTP and success pages use
        // "", so restoreSavedPage never looks them up.
        getSupportFragmentManager().
                beginTransaction().
                replace(R.id.fragment_container, fragment, title).
                addToBackStack(title).
                commit();
    }

    @Override
    public void cancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    void returnHome() {
        setResult(RegisterUserActivity.RESULT_RETURN_HOME);
        finish();
    }

    @Override
    protected void onStop() {
        // The abandoned event is sent only when the form is incomplete and
        // isRegisterFirstInteraction is false, checked on each stop.
        if (!presenter.isFormCompleted() && !presenter.isRegisterFirstInteraction()) {
            presenter.sendAnalyticEvent(AuthenticationEvent.REGISTRATION_FORM_ABANDONED);
        }

        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // When back is disabled, the press is dropped and super is not called.
        if(backEnabled) {
            // do not allow going back beyond the first fragment
            if (getSupportFragmentManager().getBackStackEntryCount() == 1 ) {
                finish();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        switch (requestCode){
            // Only this request code is handled, and it opens home whatever the result code; other
            // codes are ignored and super is not called.
            case 17:
                ActivityUtils.openHomePage(this);
                break;
        }
    }

    @Override
    public void setMenuResponseResult(MenuResponse response) {
        Intent intent = new Intent();
        intent.putExtra("MENU_RESPONSE", response);

        // Only sets the result; the activity keeps running until something finishes it.
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState){
        // A null page is stored as -1, which restoreSavedPage skips.
        int currentPageInt = currentPage == null ? -1 : currentPage.ordinal();
        outState.putInt(CURRENT_PAGE, currentPageInt);
        super.onSaveInstanceState(outState);
    }
}
