/*
 * Logs each Bitmovin ad error at debug level, including the event's code and message, and takes no
 * further action.
 */
package com.accenture.avs.sdk.bitmovinplayer

import com.bitmovin.player.api.event.data.AdErrorEvent
import com.bitmovin.player.api.event.listener.OnAdErrorListener

import timber.log.Timber

internal object BitmovinAdErrorListener : OnAdErrorListener {
    override fun onAdError(event: AdErrorEvent) {
        Timber.d("Bitmovin ad OnAdErrorListener code : ${event.code}, message : ${event.message}")
    }
}
