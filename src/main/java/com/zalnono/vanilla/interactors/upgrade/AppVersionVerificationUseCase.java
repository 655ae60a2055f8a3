package com.zalnono.vanilla.interactors.upgrade;

import com.zalnono.vanilla.data.upgrade.AppUpgradeInfo;

import rx.Observable;

/**
 * Emits the upgrade decision as an Observable; callers choose the threads.
 */
public interface AppVersionVerificationUseCase {
    /**
     * Executes necessary logic and provides info about possible application upgrade.
     *
     * @return <code>AppUpgradeInfo</code>
     */
    Observable<AppUpgradeInfo> isUpgradeAvailable();
}
