/*
 * Handles Bitmovin stall-start events with an empty body, so stalls are accepted and ignored.
 */
package com.accenture.avs.sdk.bitmovinplayer

import com.bitmovin.player.api.event.data.StallStartedEvent
import com.bitmovin.player.api.event.listener.OnStallStartedListener

internal object BitmovinStallStartedListener : OnStallStartedListener {
    override fun onStallStarted(event: StallStartedEvent?) {
    }
}
