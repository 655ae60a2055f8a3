/*
 * Listens for Bitmovin ad linearity changes and only writes a fixed debug log entry; the event,
 * which may be null, is never inspected.
 */
package com.accenture.avs.sdk.bitmovinplayer

import com.bitmovin.player.api.event.data.AdLinearityChangedEvent
import com.bitmovin.player.api.event.listener.OnAdLinearityChangedListener

import timber.log.Timber

internal object BitmovinAdLinearityChangedListener : OnAdLinearityChangedListener {
    override fun onAdLinearityChanged(event: AdLinearityChangedEvent?) {
        Timber.d("Bitmovin ad OnAdLinearityChangedListener")
    }
}
