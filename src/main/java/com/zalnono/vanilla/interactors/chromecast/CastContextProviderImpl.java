/*
 * Obtains the Cast framework's shared context for the application and returns null when Google
 * Play services are not ready or the lookup throws, so callers must check for null.
 */
package com.zalnono.vanilla.interactors.chromecast;

import android.app.Application;

import com.zalnono.vanilla.VanillaApplication;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import javax.inject.Inject;

import timber.log.Timber;

public class CastContextProviderImpl implements CastContextProvider {

    private final Application application;

    @Inject
    CastContextProviderImpl(VanillaApplication application) {
        this.application = application;
    }

    @Override
    public CastContext getCastContext() {
        // The lookup is tried only when Play services report SUCCESS; any other status falls
        // straight through to the null result.
        if (isApiAvailable()) {
            try {
                return CastContext.getSharedInstance(application);
            } catch (Exception e) {
                // A failure is logged and swallowed, giving the same null result as unavailable
                // services.
                Timber.e(e);
            }
        }

        return null;
    }

    private boolean isApiAvailable() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(application) == ConnectionResult.SUCCESS;
    }
}
