/*
 * Backs the prime-time dialog. The constructor fills its injected managers from the application's
 * dependency graph, and the time getters read the window bounds from the configuration manager.
 * cancelPlayback hands the stop request to the hosting activity when that activity plays the
 * ViewContainer role.
 */
package com.zalnono.vanilla.ui.primetime;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.MediaManager;
import com.zalnono.vanilla.VanillaApplication;

import javax.inject.Inject;

public class PrimeTimePresenter implements PrimeTimeMessageContract.Presenter {
    private Activity activity;

    /* ============================== ESSENTIAL VARIABLES ==============================*/

    /* ============================== DEPENDENCY INJECTION ==============================*/
    @Inject
    MediaManager mediaManager;
    @Inject
    ConfigManager configManager;

    /* ============================== STATIC VARIABLES ==============================*/

    /* ============================== STATIC METHODS ==============================*/

    /* ============================== CALLBACKS ==============================*/

    /* ============================== CONSTRUCTOR ==============================*/
    public PrimeTimePresenter(AppCompatActivity activity) {
        // The activity is kept for cancelPlayback. Its application context must be the app's own
        // application class, or the cast on the next line throws ClassCastException, and the
        // injected fields stay null until that inject call returns.
        this.activity = activity;
        ((VanillaApplication) activity.getApplicationContext()).getAppComponent().inject(this);
    }

    /* ============================== PUBLIC METHODS ==============================*/
    @Override
    public void continuePlayback() {
    }

    @Override
    public void cancelPlayback() {
        // When the activity does not implement ViewContainer, a No answer only hides the dialog
        // and has no further effect.
        if (activity instanceof PrimeTimeMessageContract.ViewContainer) {
            ((PrimeTimeMessageContract.ViewContainer) activity).cancelPlaybackOnPrimeTimeEnd();
        }
    }

    @Override
    public String getStartTime() {
        // The returned text goes straight into the start message's format, so its exact shape is
        // what the user sees.
        return configManager.getPrimeTimeStartTime();
    }

    @Override
    public String getEndTime() {
        return configManager.getPrimeTimeEndTime();
    }

    /* ============================== PRIVATE METHODS ==============================*/

    /* ============================== EVENT LISTENERS ==============================*/

}
