package com.torlelor.asset.pipeline.bulk;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.network.NetworkMonitor;
import com.torlelor.asset.pipeline.network.NetworkState;

/**
 * Reads the connection from NetworkMonitor when constructed and pushes it to the current visit's
 * connection: its type (WiFi, Cellular or Offline), whether the device is online, and the network
 * status, OnNet on the mobile network and OffNet otherwise. When no visit exists, nothing is
 * stored.
 */
public class ConnectionLogic {

    public ConnectionLogic() {
        NetworkMonitor monitor = NetworkMonitor.getInstance();
        NetworkState state = monitor.updateState();

        if (Analytics.getInstance().getVisit() != null) {
            Connection connection = Analytics.getInstance().getVisit().getConnection();
            connection.persistType(state.tag());
            connection.persistIsOnline(monitor.isConnected());
            connection.persistNetworkStatus(state == NetworkState.CONNECTION_TYPE_CELLULAR
                    ? Connection.NETWORK_STATUS_ON_NETWORK : Connection.NETWORK_STATUS_OFF_NETWORK);
        }
    }
}
