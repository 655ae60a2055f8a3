/*
 * Carries out the asset data message's two choices: cancel is forwarded to the host activity,
 * continue resumes playback through the injected MediaManager. The constructor injects fields from
 * the application's component, so mediaManager is set before either action can run.
 */
package com.zalnono.vanilla.ui.bundles;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.accenture.avs.sdk.net.MediaManager;
import com.zalnono.vanilla.VanillaApplication;

import javax.inject.Inject;

public class AssetDataMessagePresenter implements BundleMessageContract.Presenter {

    @Inject
    MediaManager mediaManager;

    private Activity activity;

    public AssetDataMessagePresenter(AppCompatActivity activity) {
        this.activity = activity;
        ((VanillaApplication) activity.getApplicationContext()).getAppComponent().inject(this);
    }

    @Override
    public void cancelPlayback(boolean expired) {
        // A host that does not implement ViewContainer gets nothing, and the cancel is dropped
        // silently.
        if (activity instanceof BundleMessageContract.ViewContainer) {
            ((BundleMessageContract.ViewContainer) activity).cancelPlaybackOnBundleMessage(expired);
        }
    }

    @Override
    public void continuePlayback() {
        mediaManager.resume();
    }
}
