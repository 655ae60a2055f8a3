/*
 * Reacts to a finished Bitmovin ad by only writing a fixed debug log line; the nullable event is
 * not read.
 */
package com.accenture.avs.sdk.bitmovinplayer

import com.bitmovin.player.api.event.data.AdFinishedEvent
import com.bitmovin.player.api.event.listener.OnAdFinishedListener

import timber.log.Timber

internal object BitmovinAdFinishedListener : OnAdFinishedListener {
    override fun onAdFinished(event: AdFinishedEvent?) {
        Timber.d("Bitmovin ad OnAdFinishedListener")
    }
}
