package com.tealium.library;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.tealium.internal.data.Dispatch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Tealium tag-management library (not served by any registry). Named instances
 * hand each tracked view or event to the configured validators; a dispatch is dropped, queued
 * (while they say so) or sent. Sending means logging it and keeping it in the sent list: there
 * is no network collection.
 */
public final class Tealium {

    private static final String TAG = "Tealium";
    private static final Map<String, Tealium> INSTANCES = new HashMap<>();

    private final Config config;
    private final List<Dispatch> queued = new ArrayList<>();
    private final List<Dispatch> sent = new ArrayList<>();

    private Tealium(Config config) {
        this.config = config;
    }

    public static synchronized Tealium createInstance(String name, Config config) {
        Tealium instance = new Tealium(config);
        INSTANCES.put(name, instance);
        return instance;
    }

    public static synchronized Tealium getInstance(String name) {
        return INSTANCES.get(name);
    }

    public void trackView(String viewName, Map<String, ?> data) {
        dispatch(new Dispatch("view", viewName, data));
    }

    public void trackEvent(String eventName, Map<String, ?> data) {
        dispatch(new Dispatch("event", eventName, data));
    }

    private synchronized void dispatch(Dispatch dispatch) {
        boolean networkAvailable = isNetworkAvailable();
        for (DispatchValidator validator : config.getDispatchValidators()) {
            if (validator.shouldDrop(dispatch)) {
                Log.d(TAG, "dropped " + dispatch);
                return;
            }
        }
        queued.add(dispatch);
        for (DispatchValidator validator : config.getDispatchValidators()) {
            if (validator.shouldQueue(dispatch, networkAvailable)) {
                Log.d(TAG, "queued " + dispatch);
                return;
            }
        }
        for (Dispatch each : queued) {
            Log.d(TAG, config.account + "/" + config.profile + "/" + config.environment + " sent " + each);
            sent.add(each);
        }
        queued.clear();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager manager =
                (ConnectivityManager) config.application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static final class Config {

        private final Application application;
        private final String account;
        private final String profile;
        private final String environment;
        private final List<DispatchValidator> dispatchValidators = new ArrayList<>();
        private String datasourceId;

        private Config(Application application, String account, String profile, String environment) {
            this.application = application;
            this.account = account;
            this.profile = profile;
            this.environment = environment;
        }

        public static Config create(Application application, String account, String profile,
                                    String environment) {
            return new Config(application, account, profile, environment);
        }

        public void setDatasourceId(String datasourceId) {
            this.datasourceId = datasourceId;
        }

        public List<DispatchValidator> getDispatchValidators() {
            return dispatchValidators;
        }
    }
}
