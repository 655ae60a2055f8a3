package com.tealium.library;

import com.tealium.internal.data.Dispatch;

/**
 * Stand-in for Tealium's dispatch validator: decides whether a dispatch is dropped, queued or
 * sent. By default nothing is dropped and a dispatch is queued while there is no network.
 */
public abstract class DispatchValidator {

    protected boolean shouldDrop(Dispatch dispatch) {
        return false;
    }

    protected boolean shouldQueue(Dispatch dispatch, boolean networkAvailable) {
        return !networkAvailable;
    }
}
