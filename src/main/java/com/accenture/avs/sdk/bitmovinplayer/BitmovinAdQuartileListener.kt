/*
 * Logs a fixed debug line for each Bitmovin ad quartile event without reading which quartile was
 * reached.
 */
package com.accenture.avs.sdk.bitmovinplayer

import com.bitmovin.player.api.event.data.AdQuartileEvent
import com.bitmovin.player.api.event.listener.OnAdQuartileListener

import timber.log.Timber

internal object BitmovinAdQuartileListener : OnAdQuartileListener {
    override fun onAdQuartile(event: AdQuartileEvent?) {
        Timber.d("Bitmovin ad OnAdQuartileListener")
    }
}
