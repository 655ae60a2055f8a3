/*
 * Accumulates monitors in a list and metadata in a HashMap. run() wraps both, together with the
 * Context and the API key, into a Params object and returns whatever the Creator given to the
 * constructor builds from it. Every configuration method returns this, so calls can be chained,
 * and run() may come after any of them. The constructor is package-private, so callers get a
 * Builder from CyraRix.build(), which also supplies the Creator.
 */
package com.cyrarix.sdk;

import android.content.Context;

import com.cyrarix.sdk.monitors.http.filter.HTTPFilter;
import com.cyrarix.sdk.monitors.log.LogMonitor;
import com.cyrarix.sdk.monitors.sharedprefs.SharedPreferencesMonitor;
import com.cyrarix.sdk.monitors.sharedprefs.source.SharedPreferencesSourceFactory;
import com.cyrarix.sdk.monitors.sqlite.SQLiteMonitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects monitors and metadata fluently; run() packs them into Params and hands them to the
 * Creator supplied by CyraRix.build().
 */
public final class Builder {
    private final List<Monitor> monitors = new ArrayList<>();
    private final Context context;
    final Creator creator;
    /**
     * Keys are unique, so a later addMetadata with the same key replaces the earlier value.
     */
    private final Map<String, String> metadata;

    Builder(Context context,
            Creator creator) {
        this.context = context;
        this.creator = creator;
        this.metadata = new HashMap<>();
    }

    public CyraRix run(String userApiKey) {
        // The metadata is wrapped in a read-only view rather than copied. The Creator cannot
        // modify it, but later addMetadata calls on this builder still show through. The monitors
        // list is handed over as the same mutable list.
        Params params = new Params(monitors, context, userApiKey, Collections.unmodifiableMap(metadata));
        return creator.create(params);
    }

    /**
     * Adds a metadata value.
     *
     * @param key A metadata key.
     * @param value A metadata value.
     * @return this instance of builder
     */
    public Builder addMetadata(String key, String value) {
        metadata.put(key, value);
        return this;
    }

    /**
     * Feeds each entry through the single-pair overload, so keys already present are overwritten.
     * A null map throws NullPointerException at keySet().
     */
    public Builder addMetadata(Map<String, String> values) {
        for (String key : values.keySet()) {
            addMetadata(key, values.get(key));
        }
        return this;
    }

    /**
     * Matches on the exact runtime class, so a subclass of monitorClass is not removed. The loop
     * only records an index, and the removal happens after the loop ends, because removing from an
     * ArrayList during a for-each over it throws ConcurrentModificationException. At most one
     * monitor is removed per call, and with no match the list is left as it was.
     */
    @SuppressWarnings("unused")
    public Builder removeMonitor(Class monitorClass) {
        int indexOfMonitorToDelete = -1;
        for (Monitor monitor: monitors) {
            if (monitor.getClass() == monitorClass) {
                indexOfMonitorToDelete = monitors.indexOf(monitor);
            }
        }
        if (indexOfMonitorToDelete >= 0) {
            monitors.remove(indexOfMonitorToDelete);
        }
        return this;
    }

    public Builder collectDataInBackground(boolean collect) {
        // empty
        return this;
    }

    public Builder withDefaultMonitors() {
        // empty
        return this;
    }

    public Builder addCustomEventsMonitor() {
        // empty
        return this;
    }

    public Builder addCustomCommandsMonitor() {
        // empty
        return this;
    }

    public Builder addFileSystemMonitor() {
        // empty
        return this;
    }

    public Builder addScreenshotMonitor() {
        // empty
        return this;
    }

    public Builder addPerformanceMonitor() {
        // empty
        return this;
    }

    public Builder addHttpMonitor() {
        // empty
        return this;
    }

    public Builder addHttpMonitor(HTTPFilter filter) {
        // empty
        return this;
    }

    public Builder addSharedPreferenceMonitor() {
        // empty
        return this;
    }

    public Builder addSharedPreferenceMonitor(SharedPreferencesMonitor.Filter filter) {
        // empty
        return this;
    }

    public Builder addSharedPreferenceMonitor(SharedPreferencesSourceFactory sharedPrefFactory) {
        // empty
        return this;
    }

    public Builder addSharedPreferenceMonitor(SharedPreferencesSourceFactory sharedPrefFactory,
                                              SharedPreferencesMonitor.Filter filter) {
        // empty
        return this;
    }

    public Builder addSQLMonitor() {
        // empty
        return this;
    }

    public Builder addSQLMonitor(SQLiteMonitor.DatabaseConnectionFactory factory) {
        // empty
        return this;
    }

    public Builder addLocationMonitor() {
        // empty
        return this;
    }

    public Builder addLogMonitor() {
        // empty
        return this;
    }

    public Builder addLogMonitor(LogMonitor.Filter filter) {
        // empty
        return this;
    }

    public Builder addEnvironmentMonitor() {
        // empty
        return this;
    }

    public Builder addMonitor(Monitor monitor) {
        // empty
        return this;
    }

    public Builder enableEncryption(String encryptionKey) {
        // empty
        return this;
    }

    /**
     * Lets CyraRix.build() decide how the instance is constructed from the collected Params.
     */
    interface Creator {
        CyraRix create(Params params);
    }

    /**
     * Carries run()'s inputs to Creator.create() through package-private fields. apiKey holds the
     * userApiKey passed to run().
     */
    static final class Params {
        List<Monitor> monitors;
        Context context;
        String apiKey;
        Map<String, String> metadata;

        Params(List<Monitor> monitors, Context context, String userApiKey,
               Map<String, String> metadata) {
            this.monitors = monitors;
            this.context = context;
            this.apiKey = userApiKey;
            this.metadata = metadata;
        }
    }
}
