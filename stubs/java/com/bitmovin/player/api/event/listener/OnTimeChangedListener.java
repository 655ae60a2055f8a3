package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.TimeChangedEvent;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry):
 * called when the playback position moved.
 */
public interface OnTimeChangedListener extends EventListener {

    void onTimeChanged(TimeChangedEvent event);
}
