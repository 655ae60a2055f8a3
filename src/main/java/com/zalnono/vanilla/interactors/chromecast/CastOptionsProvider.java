/*
 * Supplies the Cast framework with its options: the receiver application id read from the app's
 * feature toggles, and media options whose notification and expanded controller both open
 * ExpandedControlsActivity. The framework creates this class through its public no-argument
 * constructor and passes in a Context, which getApplicationId casts to VanillaApplication to reach
 * the dependency graph.
 */
package com.zalnono.vanilla.interactors.chromecast;

import android.content.Context;

import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.ui.chromecast.ExpandedControlsActivity;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.List;

import timber.log.Timber;

public final class CastOptionsProvider implements OptionsProvider {

    static final String VODACOM_NAMESPACE = "urn:x-cast:com.example.player";

    /**
     * Must stay public and argument-free so the framework can instantiate the class itself.
     */
    public CastOptionsProvider() {}

    @Override
    public CastOptions getCastOptions(Context context) {
        NotificationOptions notificationOptions = new NotificationOptions.Builder()
                .setTargetActivityClassName(ExpandedControlsActivity.class.getName())
                .build();

        CastMediaOptions castMediaOptions = new CastMediaOptions.Builder()
                .setNotificationOptions(notificationOptions)
                .setExpandedControllerActivityClassName(ExpandedControlsActivity.class.getName())
                .build();

        String applicationId = getApplicationId(context);

        return new CastOptions.Builder()
                .setReceiverApplicationId(applicationId)
                .setCastMediaOptions(castMediaOptions)
                .build();
    }

    private String getApplicationId(Context context) {
        // Assumes the passed context is the application object; any other Context type throws
        // ClassCastException here.
        String chromecastApplicationId = ((VanillaApplication) context).getAppComponent().getFeatureTogglesUseCase().getChromecastApplicationId();
        Timber.d("---> CastOptionsProvider -- Chromecast applicationId: " + chromecastApplicationId);
        return chromecastApplicationId;
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // Returning null registers no session providers beyond the default Cast session.
        return null;
    }
}
