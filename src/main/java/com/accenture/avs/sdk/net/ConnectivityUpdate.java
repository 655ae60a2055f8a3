package com.accenture.avs.sdk.net;

/**
 * Container for network change related data.
 */
public class ConnectivityUpdate {

    /**
     * Immutable: all three values are fixed at construction and have no setters.
     */
    private final int connectionType;
    private final boolean networkSwitched;
    private final boolean connectionResumed;

    /**
     *
     * @param connectionType connectionType
     * @param networkSwitched networkSwitched
     * @param connectionResumed connectionResumed
     */
    ConnectivityUpdate(int connectionType, boolean networkSwitched, boolean connectionResumed) {
        // The constructor is package-private, so only classes in this package create updates.
        this.connectionType = connectionType;
        this.networkSwitched = networkSwitched;
        this.connectionResumed = connectionResumed;
    }

    /**
     * Retrieves the state of network connectivity for the event.
     * @return the connection type
     */
    public int getConnectionType() {
        return connectionType;
    }

    /**
     * When <code>true</code>, indicates that the connection type has changed.
     * @return flag
     */
    public boolean isNetworkSwitched() {
        return networkSwitched;
    }

    /**
     * When <code>true</code> indicates that an online state has been reached compared to the previous value.
     * @return flag
     */
    public boolean isConnectionResumed() {
        return connectionResumed;
    }
}
