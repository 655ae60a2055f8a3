/*
 * Callback for an in-home location check whose methods default to no-ops, so implementers override
 * only what they need.
 */
package com.accenture.avs.sdk.net.api.listeners;

import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;

public interface CheckLocationListener {
    
    default void inHomeCheckCompleted(AVSResponse avsResponse, String action){}

    default void onCLUserError(AVSException avsException){}
}
