/*
 * Runs as a sticky started service whose only real work happens when the user removes the app's
 * task. Then it shuts down the ConfigManager and the DownloadController from the application
 * component, clears the user session unless remember-me is set, and stops itself.
 */
package com.zalnono.vanilla.manager.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.accenture.avs.sdk.net.ConfigManager;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.di.AppComponent;
import com.zalnono.vanilla.utils.PreferencesManager;

import timber.log.Timber;

/**
 * Shutdown ConfigManager when app is removed from recents apps
 */

public class ShutdownService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // One try block covers every step, so an exception skips the remaining steps but is
        // logged, and stopSelf still runs.
        try {
            final VanillaApplication app = (VanillaApplication) getApplication();
            final AppComponent appComp = app.getAppComponent();
            final DownloadController dlc = appComp.getDownloadController();
            final ConfigManager cfgMgr = appComp.getConfigManager();
            final PreferencesManager preferencesManager = appComp.getPreferencesManager();
            if (cfgMgr != null) {
                cfgMgr.shutdown();
            }
            if (dlc != null) {
                dlc.shutdown();
            }
            if (preferencesManager != null && !preferencesManager.isRememberMe()) {
                Timber.d("Netpol download. clear session (task removed)");
                appComp.getUserBO().clearSession();
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        stopSelf();
    }
}
