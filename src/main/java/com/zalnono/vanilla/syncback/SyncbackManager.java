package com.zalnono.vanilla.syncback;

/**
 * The live player's syncback manager. SyncModule provides one for the whole app and
 * PlayerParentLiveFragment gets it injected; nothing calls it yet.
 */
public class SyncbackManager {

    private final SyncbackConfigurationProvider configurationProvider;

    public SyncbackManager(SyncbackConfigurationProvider configurationProvider) {
        this.configurationProvider = configurationProvider;
    }
}
