/*
 * Shows the launch screen with a progress bar, hands the launch sequence to the injected splash
 * presenter and turns each outcome it reports into a move to another screen. onCreate injects
 * dependencies, inflates the layout and binds the views. It then binds the presenter, passes it
 * the real display size and starts the launch only on a first creation. onStop unbinds the
 * presenter and onRestart binds it again. Every navigation except the forced restart finishes this
 * activity after starting the next one.
 */
package com.zalnono.vanilla.ui.splash;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.net.NetworkService;
import com.zalnono.vanilla.BaseActivity;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.data.upgrade.AppUpgradeInfo;
import com.zalnono.vanilla.firebase.VideoPlayInstanceIdService;
import com.zalnono.vanilla.ui.dialog.DialogViewer;
import com.zalnono.vanilla.ui.environments.InitEnvironmentActivity;
import com.zalnono.vanilla.ui.locale.ServiceBlockedActivity;
import com.zalnono.vanilla.ui.menu.NavigationDrawerActivity;
import com.zalnono.vanilla.upgrade.ApplicationUpgradeActivity;
import com.zalnono.vanilla.utils.ActivityUtils;

import javax.inject.Inject;

public final class SplashActivity extends BaseActivity implements SplashContract.View {


    @BindView(R.id.splash_progress)
    ProgressBar splashProgress;


    @Inject
    SplashContract.Presenter presenter;
    @Inject
    NetworkService networkService;
    @Inject
    UserBO userBO;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the splash theme is in place before the window and layout
        // are built.
        setTheme(R.style.SplashTheme);
        super.onCreate(savedInstanceState);
        VideoPlayInstanceIdService.init(this);
        if (VanillaApplication.isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else  {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        ((VanillaApplication) getApplication()).getAppComponent().inject(this);

        this.setContentView(R.layout.splash);
        // Runs after setContentView because the binding looks up the progress bar in the inflated
        // view tree and fails if it is missing.
        ButterKnife.bind(this);

        presenter.bind(this);

        Point size = new Point();
        // getRealSize reports the full display including system bars; for example, a portrait
        // phone of 1080 by 2340 pixels passes setRealSize(1080, 2340).
        getWindowManager().getDefaultDisplay().getRealSize(size);
        presenter.setRealSize(size.x, size.y);

        // A non-null state means the activity is being recreated, so the launch is not started a
        // second time.
        if (savedInstanceState == null) {
            presenter.start();
        }
    }

    @Override
    protected void onStop() {
        presenter.unbind();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Binds again after onStop unbound, so outcomes reach this screen on return.
        presenter.bind(this);
    }

    @Override
    protected void onResume() {
        VideoPlayInstanceIdService.init(this);
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that openNavigationDrawerActivity reads click_action from
        // the newest intent.
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showHardUpgradeNotificationPage(AppUpgradeInfo info) {
        startActivity(ApplicationUpgradeActivity.createIntent(this, info));
        finish();
    }

    @Override
    public void showEnvironments() {
        startActivity(new Intent(this, InitEnvironmentActivity.class));
        finish();
    }

    @Override
    public void openNavigationDrawerActivity(boolean isOffline) {
        Intent intent = new Intent(this, NavigationDrawerActivity.class);

        Intent extraIntent = getIntent();
        // Forwards click_action to the drawer only when the extra exists and is non-empty.
        if (extraIntent != null && extraIntent.hasExtra("click_action")) {
            String action = extraIntent.getStringExtra("click_action");
            if (!action.isEmpty()) {
                intent.putExtra("click_action", action);
            }
        }
        if (isOffline) {
            intent.putExtra("OFFLINE", true);
        }
        // Asks the drawer to open the login page when the user object reports that login is
        // enforced.
        if (userBO.ifEnforceLogin()) {
            intent.putExtra("OPEN LOGIN PAGE", true);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void startServiceBlockedActivity() {
        startActivity(new Intent(this, ServiceBlockedActivity.class));
        finish();
    }

    @Override
    public void forceAppRestart() {
        ActivityUtils.forceRestartApp(this);
    }

    @Override
    public void showDialog(String message) {
        // Shows the dialog with id NO_CONNECTION_ERROR_SPLASH_ID and no further arguments,
        // whatever message is passed.
        DialogViewer dialogViewer = new DialogViewer(this);
        if (!dialogViewer.isShowing()) {
            dialogViewer.showBasicDialog(DialogViewer.NO_CONNECTION_ERROR_SPLASH_ID, null, null);
        }
    }

    @Override
    public void showLoading(boolean isLoading) {
        // Uses GONE rather than INVISIBLE, so a hidden bar takes no layout space.
        splashProgress.setVisibility(isLoading ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    /**
     * Reads a string extra and removes it from the intent, so a later call with the same key gets
     * an empty string. A missing key also yields an empty string.
     */
    private String grabExtraString(String key) {
        final Intent intent = getIntent();
        final String returnString;
        if (intent.hasExtra(key)) {
            returnString = intent.getStringExtra(key);
            intent.removeExtra(key);
        } else {
            returnString = "";
        }
        return returnString;
    }
}
