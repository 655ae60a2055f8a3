package com.torlelor.asset.pipeline.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * NetworkReceiver. Listens for CONNECTIVITY_ACTION and calls the NetworkMonitor class
 */
public class NetworkReceiver extends BroadcastReceiver {

    /**
     * Listens for CONNECTIVITY_ACTION and calls the NetworkMonitor class
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {

        // The broadcast's extras are not read. The monitor re-queries ConnectivityManager for the
        // current network.
        final NetworkMonitor networkMonitor = NetworkMonitor.getInstance();

        if (networkMonitor != null) {
            networkMonitor.updateState();
        }

    }
}
