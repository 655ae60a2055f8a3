/*
 * Keeps the most recently constructed instance in a volatile static so shared() can return it from
 * anywhere. build() hands out a Builder whose Creator calls the private constructor, and that
 * constructor sets the shared instance. So shared() returns null until Builder.run() has been
 * called, and again after destroy().
 */
package com.cyrarix.sdk;

import android.content.Context;

import com.cyrarix.sdk.monitors.commands.CommandsRegistry;

import java.util.List;
import java.util.Map;

public final class CyraRix {
    public static final String METADATA_KEY_DEVICE_NAME = "userSpecifiedDeviceName";

    private static volatile CyraRix sharedInstance = null;

    private CommandsRegistry commandsRegistry;

    private CyraRix(List<Monitor> monitors,
                       Context context, String userApiKey, String captureHost, Map<String, String> metadata) {
        commandsRegistry = new CommandsRegistry();
        // A second build().run() replaces the earlier instance here.
        sharedInstance = this;
    }

    public static CyraRix shared() {
        return sharedInstance;
    }

    public static Builder build(Context context) {
        return new Builder(context, new Builder.Creator() {
            @Override
            public CyraRix create(Builder.Params params) {
                return new CyraRix(params.monitors, params.context, "", "", params.metadata);
            }
        });
    }

    public void destroy() {
        // Clears the shared reference no matter which instance this method is called on.
        sharedInstance = null;
    }

    public void start() {
        // empty
    }

    public void stop() {
        // empty
    }

    public void setMetadataValue(String key, String value) {
        // empty
    }

    public void removeMetadataValue(String value) {
        // empty
    }

    public CommandsRegistry commands() {
        return commandsRegistry;
    }

    public void setSessionUrlListener(SessionUrlListener listener) {
        // empty
    }

    private boolean isEnabled() {
        return false;
    }
}
