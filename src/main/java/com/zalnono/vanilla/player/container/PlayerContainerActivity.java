/*
 * Hosts the full-screen landscape player. On creation it injects its dependencies and binds the
 * presenter. If the launching intent carries the live flag, it first sets the use case and the
 * current channel from the intent's channel, then picks a live or VOD player fragment. The
 * fragment is chosen by device class and, for VOD, by whether the content is AVOD, and is swapped
 * into frag_container without a back stack. A weak PlayerContainer reference to that fragment lets
 * lifecycle, bundle-depletion and prime-time callbacks stop playback, and a back press goes to the
 * fragment once when it implements OnBackPressedListener.
 */
package com.zalnono.vanilla.player.container;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.accenture.avs.sdk.bo.content.ContentBO;
import com.accenture.avs.sdk.bo.livechannel.LiveChannelBO;
import com.accenture.avs.sdk.net.MediaManager;
import com.accenture.avs.sdk.objects.Channel;
import com.zalnono.vanilla.BaseActivity;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.interactors.media.MediaUseCase;
import com.zalnono.vanilla.player.players.PlayerBitmovinVODPhoneFragment;
import com.zalnono.vanilla.player.players.PlayerBitmovinVODTabletFragment;
import com.zalnono.vanilla.player.players.PlayerContainer;
import com.zalnono.vanilla.player.players.PlayerLIVEPhoneFragment;
import com.zalnono.vanilla.player.players.PlayerLIVETabletFragment;
import com.zalnono.vanilla.player.players.PlayerParentLiveFragment;
import com.zalnono.vanilla.player.players.PlayerParentVODFragment;
import com.zalnono.vanilla.player.players.PlayerVODPhoneFragment;
import com.zalnono.vanilla.player.players.PlayerVODTabletFragment;
import com.zalnono.vanilla.ui.bundles.AssetDataMessage;
import com.zalnono.vanilla.ui.bundles.BundleMessage;
import com.zalnono.vanilla.ui.bundles.BundleMessageContract;
import com.zalnono.vanilla.ui.bundles.PrimeTimeBundleMessage;
import com.zalnono.vanilla.ui.bundles.TimeBundleMessage;
import com.zalnono.vanilla.ui.primetime.PrimeTimeMessage;
import com.zalnono.vanilla.ui.primetime.PrimeTimeMessageContract;
import com.zalnono.vanilla.utils.PlayerUtil;
import com.zalnono.vanilla.utils.Util;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class PlayerContainerActivity extends BaseActivity implements PlayerContainerContract.View, BundleMessageContract.ViewContainer, PrimeTimeMessageContract.ViewContainer {
    @Inject MediaUseCase mediaUseCase;
    @Inject MediaManager mediaManager;
    @Inject PlayerContainerContract.Presenter presenter;
    @Inject ContentBO contentBO;

    /**
     * Fixed at construction from Util.isTablet(), before onCreate runs, and read whenever a tablet
     * or phone fragment is chosen.
     */
    private final boolean isTablet;

    /**
     * Held weakly, so each use checks both the reference and get() for null; replaced every time a
     * player fragment is created.
     */
    private WeakReference<PlayerContainer> playerContainer;
    /**
     * Last depletion message built; each showDepletedMessage call replaces it, and
     * hideBundleMessage hides only this one.
     */
    private BundleMessage bundleMessage;
    private PrimeTimeMessage primeTimeMessage;

    /**
     * Set only when the current fragment implements the listener; onBackPressed clears it after a
     * single use.
     */
    private OnBackPressedListener onBackPressedListener;

    public PlayerContainerActivity() {
        this.isTablet = Util.isTablet();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((VanillaApplication) getApplication()).getAppComponent().inject(this);
        setContentView(R.layout.act_container);
        // Bound after injection and layout; onDestroy unbinds it.
        presenter.bind(this);

        // PlayerUtil.openLivePlayer names the channel to play in the intent.
        if (getIntent().getBooleanExtra(PlayerUtil.PLAYER_LIVE, false)) {
            Channel channel = getIntent().getParcelableExtra(PlayerUtil.PLAYER_CHANNEL);
            mediaUseCase.setupForLive(null, channel);
            LiveChannelBO.getInstance().setCurrentChannel(channel);
        }

        // The branch follows mediaUseCase.isLive() rather than the intent flag alone, so a use
        // case already set up for live before launch also gets the live fragment; anything else
        // opens a VOD fragment.
        if (mediaUseCase.isLive()) proceedLive();
        else openVODFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the display on only while the activity is resumed; onPause clears the flag before
        // the base class pauses.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onPause();
    }

    @Override
    protected void onStop() {
        // The use case is told first, then the fragment, if it is still reachable, stops its own
        // playback.
        mediaUseCase.onStopPlayback();
        if (playerContainer != null && playerContainer.get() != null) playerContainer.get().stopPlayback();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        presenter.unbind();
        super.onDestroy();
    }

    @Override
    protected int getScreenOrientation() {
        // Overrides the base activity's orientation hook so the player follows the sensor but
        // stays in landscape.
        return ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The immersive flags are reapplied each time the window regains focus, for example after
        // a dialog closes; IMMERSIVE_STICKY lets a swipe show the bars briefly without leaving the
        // mode.
        if (hasFocus) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }

    }

    private void proceedLive() {
        Bundle bundle = new Bundle();
        // The channel is taken from the use case, which onCreate has already set from the intent
        // when the live flag was present.
        bundle.putParcelable("PLAYER_CHANNEL", mediaUseCase.getChannel());
        PlayerParentLiveFragment newFragment = (isTablet) ? new PlayerLIVETabletFragment() : new PlayerLIVEPhoneFragment();
        newFragment.setArguments(bundle);
        playerContainer = new WeakReference<PlayerContainer>(newFragment);
        replaceFragmentNoStack(newFragment);
    }

    /**
     * Public as part of the View contract, so it can also be called after onCreate to swap in a
     * fresh VOD fragment.
     */
    @Override
    public void openVODFragment() {
        // Tablet with AVOD gives the tablet AVOD fragment, otherwise PlayerVODTabletFragment.
        // Phone with AVOD gives the phone AVOD fragment, otherwise PlayerVODPhoneFragment. Unlike
        // the live path, no arguments are set.
        PlayerParentVODFragment newFragment = (isTablet) ?
                (contentBO.isAVODContent()) ? new PlayerBitmovinVODTabletFragment() : new PlayerVODTabletFragment()
                : (contentBO.isAVODContent()) ? new PlayerBitmovinVODPhoneFragment() : new PlayerVODPhoneFragment();
        playerContainer = new WeakReference<PlayerContainer>(newFragment);
        replaceFragmentNoStack(newFragment);
    }

    private void replaceFragmentNoStack(Fragment newFragment) {
        // If the new fragment is not a listener, the previous listener value is kept as it was.
        if (newFragment instanceof OnBackPressedListener) onBackPressedListener = ((OnBackPressedListener) newFragment);
        // Replaced without addToBackStack, so Back never returns to an earlier player fragment;
        // commit runs the transaction asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.frag_container, newFragment).commit();
    }

    @Override
    public void onBackPressed() {
        // With a listening fragment, the first Back goes to the fragment and drops the listener,
        // and the second Back reaches the default handling in super.
        if (onBackPressedListener != null) {
            onBackPressedListener.onBackPressed();
            onBackPressedListener = null;
        } else
            super.onBackPressed();
    }

    @Override public void showDepletedMessage(boolean isPrimeTimeBundle, boolean showAssetDataBundleMessage) {
        // Prime time takes precedence over the asset-data flag: (true, true) shows the prime-time
        // bundle message, (false, true) the asset-data one, and (false, false) the time bundle.
        if (isPrimeTimeBundle) bundleMessage = new PrimeTimeBundleMessage(this).depleted();
        else if (showAssetDataBundleMessage) bundleMessage = new AssetDataMessage(this).depleted();
        else bundleMessage = new TimeBundleMessage(this).depleted();
        bundleMessage.show();
    }

    @Override
    public void cancelPlaybackOnBundleMessage(boolean depleted) {
        // Playback stops whatever the value of depleted.
        if (playerContainer != null && playerContainer.get() != null) playerContainer.get().stopPlayback();
    }

    @Override
    public void hideBundleMessage() {
        if (bundleMessage != null) bundleMessage.hide();
    }

    @Override
    public void showPrimeTimeStartMessage() {
        // Created lazily and then reused for both the start and end messages, so
        // hidePrimeTimeMessage always acts on this one instance.
        if (primeTimeMessage == null) primeTimeMessage = new PrimeTimeMessage(this);
        primeTimeMessage.start().show();
    }

    @Override
    public void showPrimeTimeEndMessage() {
        if (primeTimeMessage == null) primeTimeMessage = new PrimeTimeMessage(this);
        primeTimeMessage.end().show();
    }

    @Override
    public void cancelPlaybackOnPrimeTimeEnd() {
        if (playerContainer != null && playerContainer.get() != null) playerContainer.get().stopPlayback();
    }

    @Override
    public void hidePrimeTimeMessage() {
        if (primeTimeMessage != null) primeTimeMessage.hide();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is checked. For the purchase code the media manager resumes
        // whatever the result code, and every other code goes to the base class.
        switch(requestCode) {
            // purchase flow result
            case 3168:
                mediaManager.resumeAfterPurchase();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Implemented by player fragments that want to handle Back themselves; replaceFragmentNoStack
     * picks it up.
     */
    public interface OnBackPressedListener {
        void onBackPressed();
    }
}
