/*
 * Binds the app-scoped PreferencesManager. It initialises the singleton with the application
 * before reading it, then registers it as the SessionManager's cookie store so session cookies are
 * kept through it.
 */
package com.zalnono.vanilla.di;

import com.accenture.avs.sdk.net.SessionManager;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.di.scope.AppScope;
import com.zalnono.vanilla.utils.PreferencesManager;

import dagger.Module;
import dagger.Provides;

@Module
public class StorageModule {
    @AppScope
    @Provides
    PreferencesManager providesPreferencesManager(VanillaApplication application, SessionManager sessionManager) {
        PreferencesManager.init(application);
        PreferencesManager preferencesManager = PreferencesManager.getInstance();
        sessionManager.setCookieStore(preferencesManager);
        return preferencesManager;
    }
}
