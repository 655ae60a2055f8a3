package com.zalnono.vanilla.manager;

import com.zalnono.vanilla.data.AppStartEvent;

import rx.Observable;

/**
 * Encapsulates application launch logic.
 */
public interface AppStartManager {
    /**
     * Get list of app-start events here.
     * @return {@link Observable<AppStartEvent>}
     */
    Observable<AppStartEvent> getEvents();

    /**
     * Starts the application launch sequence.
     */
    void beginLaunch();

    /**
     * Starts automatic login with Child Account.
     */
    void autoLogin();

    /**
     * Loads user's profile.
     */
    void loadProfile();

    /**
     * Loads menu.
     */
    void loadMenu();
}
