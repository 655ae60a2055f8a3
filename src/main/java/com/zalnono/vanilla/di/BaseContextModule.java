/*
 * Wraps two objects built before the graph exists, the preferences manager and the language
 * manager. It hands those same instances to anything in the graph that asks for them.
 */
package com.zalnono.vanilla.di;

import com.zalnono.vanilla.di.scope.AppScope;
import com.zalnono.vanilla.interactors.locale.AppLanguageManager;
import com.zalnono.vanilla.utils.PreferencesManager;

import dagger.Module;
import dagger.Provides;

@Module
public class BaseContextModule {

    private final PreferencesManager preferencesManager;
    private final AppLanguageManager appLanguageManager;

    /**
     * Neither argument is checked here. A null one surfaces only on first request, when the
     * non-null check in its factory throws.
     */
    public BaseContextModule(PreferencesManager preferencesManager, AppLanguageManager appLanguageManager) {
        this.preferencesManager = preferencesManager;
        this.appLanguageManager = appLanguageManager;
    }

    @Provides
    @AppScope
    PreferencesManager providesPreferencesManager(){
        return preferencesManager;
    }

    @Provides
    @AppScope
    AppLanguageManager providesAppLocaleManager(){
        return appLanguageManager;
    }
}
