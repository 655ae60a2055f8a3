/*
 * Sets up the analytics library and forwards tracked events to it on a background thread, but only
 * when the configuration selects AVA analytics; the most recently built instance is exposed
 * statically.
 */
package com.accenture.avs.sdk.analytics_ava;

import android.content.Context;
import android.util.Log;

import com.accenture.avs.sdk.di.AvsAppApi;
import com.accenture.avs.sdk.net.ConfigManager;
import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.constants.Events;

import rx.Single;
import rx.schedulers.Schedulers;

public class AVALoggingManager {

    private static AVALoggingManager avaLoggingManager;

    private final boolean initialized;

    public AVALoggingManager(AvsAppApi appApi, ConfigManager configManager) {
        // The static reference is overwritten by each new instance, and getInstance returns null
        // until one is built.
        avaLoggingManager = this;

        final Context context = appApi.getContext();
        Analytics.init(context);
        // Any value other than exactly AVA, including null, leaves the manager uninitialized, so
        // logData drops every event.
        if (!"AVA".equals(configManager.getAnalyticsToUse())) {
            initialized = false;
            return;
        }
        Analytics.init(context, "https://analytics-mock.example/questions", "1.0.0", "Video App");
        initialized = Analytics.isInitialized();
    }

    public static AVALoggingManager getInstance() {
        return avaLoggingManager;
    }

    public void logData(final Events event, AVAEvent data) {
        if (initialized) {
            // Tracking runs on the computation scheduler, and any exception from it is logged
            // instead of reaching the caller.
            Single.just(true)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(Schedulers.computation())
                    .subscribe(
                            result -> Analytics.getInstance().track(event, data.toHashmap()),
                            throwable -> Log.e("Analytics", "Error!", throwable)
                    );
        }
    }
}
