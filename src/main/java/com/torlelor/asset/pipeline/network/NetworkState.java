/*
 * Three connection states, each with the display tag that NetworkMonitor writes to its change log.
 */
package com.torlelor.asset.pipeline.network;

/**
 * enums defining network states
 */
public enum NetworkState {
    CONNECTION_TYPE_OFFLINE ("Offline"),
    CONNECTION_TYPE_WIFI ("WiFi"),
    CONNECTION_TYPE_CELLULAR ("Cellular");

    private String mName;

    NetworkState(String name) {
        mName = name;
    }

    public String tag() {
        return mName;
    }
}
