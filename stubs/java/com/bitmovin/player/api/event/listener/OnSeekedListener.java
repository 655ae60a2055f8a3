package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.SeekedEvent;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry):
 * called when a seek has completed.
 */
public interface OnSeekedListener extends EventListener {

    void onSeeked(SeekedEvent event);
}
