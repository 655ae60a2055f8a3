/*
 * Writes a fixed debug log line whenever Bitmovin reports a scheduled ad; the event's details,
 * possibly null, are not used.
 */
package com.accenture.avs.sdk.bitmovinplayer

import com.bitmovin.player.api.event.data.AdScheduledEvent
import com.bitmovin.player.api.event.listener.OnAdScheduledListener

import timber.log.Timber

internal object BitmovinAdScheduledListener : OnAdScheduledListener {
    override fun onAdScheduled(event: AdScheduledEvent?) {
        Timber.d("Bitmovin ad OnAdScheduledListener")
    }
}
