/*
 * Keeps one shared snapshot of the device's active network and maps it to a NetworkState of
 * offline, WiFi or cellular. updateState re-reads the active network through the Analytics
 * context. The query methods answer only from that cached snapshot, so they stay stale until the
 * next updateState call. On each state change, and each time the active network is of another
 * type, it asks the Analytics packer to start a new bulk and logs the new state.
 */
package com.torlelor.asset.pipeline.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.utils.LogUtils;

/**
 * Monitors WIFI and WAN
 */
public class NetworkMonitor {

    public static final String LOG_TAG = NetworkMonitor.class.getSimpleName();
    /**
     * Returned by connectionType when no active network is cached, so it can't be confused with a
     * ConnectivityManager type such as TYPE_MOBILE (0).
     */
    public static final int TYPE_NONE = -1;
    /**
     * Created on the first getInstance call and shared by every later caller, NetworkReceiver
     * included.
     */
    private static NetworkMonitor mNetworkMonitor;
    private ConnectivityManager mConnectivityManager;
    /**
     * Last value read by updateState; null when no network was active, or when Analytics was never
     * available.
     */
    private NetworkInfo mActiveNetwork;
    /**
     * Starts offline, so the first WiFi or mobile reading counts as a change and triggers a new
     * bulk.
     */
    private NetworkState mNetworkState = NetworkState.CONNECTION_TYPE_OFFLINE;
    private NetworkMonitor() {
        // Takes an initial reading; if Analytics has no instance yet, the state stays offline and
        // mActiveNetwork stays null.
        updateState();
    }

    /**
     * get instance of NetworkMonitor
     *
     * @return NetworkMonitor
     */
    public static NetworkMonitor getInstance() {
        // Later calls return the same object without refreshing it, so callers must call
        // updateState to get a fresh reading.
        if (mNetworkMonitor == null) {
            mNetworkMonitor = new NetworkMonitor();
        }

        return mNetworkMonitor;
    }

    /**
     * determine if device is connected
     *
     * @return boolean
     */
    public boolean isConnected() {
        // Reads the cached snapshot only. It can differ from getNetworkState, which maps every
        // type other than WiFi and mobile to offline.
        return mActiveNetwork != null
                && mActiveNetwork.isConnectedOrConnecting();
    }

    /**
     * get current connection type
     *
     * @return int
     */
    public int connectionType() {
        if (mActiveNetwork != null) {
            // Returns a ConnectivityManager type constant from the cached snapshot, e.g.
            // TYPE_WIFI.
            return mActiveNetwork.getType();
        }

        return TYPE_NONE;
    }

    /**
     * determine if connected to WIFI
     *
     * @return boolean
     */
    public boolean isWifiConnected() {
        return mActiveNetwork != null
                && mActiveNetwork.getType() == ConnectivityManager.TYPE_WIFI;
    }


    /**
     * determine if connected to WAN
     *
     * @return boolean
     */
    public boolean isMobileConnected() {
        return mActiveNetwork != null
                && mActiveNetwork.getType() == ConnectivityManager.TYPE_MOBILE;
    }


    /**
     * get current network state
     *
     * @return NetworkState
     */
    public NetworkState getNetworkState() {

        return mNetworkState;
    }

    /**
     * set network state based on connection type
     * newBulk() if state changes, or whenever the connection is neither WIFI nor WAN
     */
    public NetworkState updateState() {
        // Without an Analytics instance there is no context to reach the system service, so
        // nothing is refreshed and the previous state is returned.
        if (Analytics.getInstance() != null) {
            mConnectivityManager = (ConnectivityManager) Analytics.getInstance()
                    .getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            mActiveNetwork = mConnectivityManager.getActiveNetworkInfo();
            if (mActiveNetwork != null) {
                switch (mActiveNetwork.getType()) {
                    case ConnectivityManager.TYPE_WIFI:
                        // Example: the state is CELLULAR and the active network turns to WiFi.
                        // This gives WIFI, one newBulk call and the log "Connection Change: WiFi";
                        // a second WiFi reading changes nothing.
                        if (mNetworkState == NetworkState.CONNECTION_TYPE_OFFLINE ||
                                mNetworkState == NetworkState.CONNECTION_TYPE_CELLULAR) {
                            mNetworkState = NetworkState.CONNECTION_TYPE_WIFI;
                            // The packer may be absent; the state still changes and is logged.
                            if (Analytics.getInstance().getPacker() != null) {
                                Analytics.getInstance().getPacker().newBulk();
                            }
                            LogUtils.LOGD(LOG_TAG, "Connection Change: " + mNetworkState.tag());
                        }
                        break;

                    case ConnectivityManager.TYPE_MOBILE:
                        if (mNetworkState == NetworkState.CONNECTION_TYPE_OFFLINE ||
                                mNetworkState == NetworkState.CONNECTION_TYPE_WIFI) {
                            mNetworkState = NetworkState.CONNECTION_TYPE_CELLULAR;
                            if (Analytics.getInstance().getPacker() != null) {
                                Analytics.getInstance().getPacker().newBulk();
                            }
                            LogUtils.LOGD(LOG_TAG, "Connection Change: " + mNetworkState.tag());
                        }
                        break;

                    // Other types, neither WiFi nor mobile, set offline and start a new bulk on
                    // every call, even when the state is already offline.
                    default:
                        mNetworkState = NetworkState.CONNECTION_TYPE_OFFLINE;
                        if (Analytics.getInstance().getPacker() != null) {
                            Analytics.getInstance().getPacker().newBulk();
                        }
                        LogUtils.LOGD(LOG_TAG, "Connection Change: " + mNetworkState.tag());
                        break;

                }

            } else if (mNetworkState != NetworkState.CONNECTION_TYPE_OFFLINE) {
                // A missing active network starts a new bulk only on the move into offline;
                // repeated calls while offline do nothing.
                mNetworkState = NetworkState.CONNECTION_TYPE_OFFLINE;
                if (Analytics.getInstance().getPacker() != null) {
                    Analytics.getInstance().getPacker().newBulk();
                }
                LogUtils.LOGD(LOG_TAG, "Connection Change: " + mNetworkState.tag());
            }
        }

        return mNetworkState;
    }
}
