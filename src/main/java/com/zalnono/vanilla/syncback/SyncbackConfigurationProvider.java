package com.zalnono.vanilla.syncback;

import com.zalnono.vanilla.VanillaApplication;

/**
 * Gives SyncbackManager its setting from the application. SyncModule provides one for the whole
 * app; nothing reads from it yet.
 */
public class SyncbackConfigurationProvider {

    private final VanillaApplication application;

    public SyncbackConfigurationProvider(VanillaApplication application) {
        this.application = application;
    }
}
