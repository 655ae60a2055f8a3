/*
 * Handles Bitmovin ad click events by only writing a debug log line; the event, which may be null,
 * is ignored.
 */
package com.accenture.avs.sdk.bitmovinplayer

import com.bitmovin.player.api.event.data.AdClickedEvent
import com.bitmovin.player.api.event.listener.OnAdClickedListener

import timber.log.Timber

internal object BitmovinAdClickedListener : OnAdClickedListener {
    override fun onAdClicked(event: AdClickedEvent?) {
        Timber.d("Bitmovin ad OnAdClickedListener")
    }

}
