/*
 * Acts as presenter for the prime-time message: its constructor fills mediaManager from the
 * application's Dagger component, and continuePlayback resumes media through it.
 */
package com.zalnono.vanilla.ui.bundles;

import androidx.appcompat.app.AppCompatActivity;

import com.accenture.avs.sdk.net.MediaManager;
import com.zalnono.vanilla.VanillaApplication;

import javax.inject.Inject;

public class PrimeTimeBundleMessagePresenter implements BundleMessageContract.Presenter {

    @Inject
    MediaManager mediaManager;

    public PrimeTimeBundleMessagePresenter(AppCompatActivity parentActivity) {
        ((VanillaApplication) parentActivity.getApplicationContext()).getAppComponent().inject(this);
    }

    @Override
    public void continuePlayback() {
        mediaManager.resume();
    }
}
