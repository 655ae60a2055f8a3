package com.zalnono.vanilla.ui.bundles;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.accenture.avs.sdk.net.MediaManager;
import com.zalnono.vanilla.VanillaApplication;

import javax.inject.Inject;

/**
 * Starts BuyBundleActivity for a result, with the PURCHASE request code and close_after_purchase
 * set to true, or resumes playback through the injected MediaManager.
 */
public class TimeBundleMessagePresenter implements BundleMessageContract.Presenter {

    /**
     * Kept so the purchase page can be launched from this activity and its result delivered back
     * to it.
     */
    private Activity activity;

    @Inject
    MediaManager mediaManager;

    public TimeBundleMessagePresenter(AppCompatActivity parentActivity) {
        activity = parentActivity;
        ((VanillaApplication) parentActivity.getApplicationContext()).getAppComponent().inject(this);
    }

    @Override
    public void showPurchasePage() {
        Intent intent = new Intent(activity, BuyBundleActivity.class);
        intent.putExtra("close_after_purchase", true);
        activity.startActivityForResult(intent, TimeBundleMessage.PURCHASE);
    }

    @Override
    public void continuePlayback() {
        mediaManager.resume();
    }
}
