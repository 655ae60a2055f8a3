/*
 * Logs at debug level when a Bitmovin ad manifest has loaded; the event is ignored, so its content
 * and nullness do not matter.
 */
package com.accenture.avs.sdk.bitmovinplayer

import com.bitmovin.player.api.event.data.AdManifestLoadedEvent
import com.bitmovin.player.api.event.listener.OnAdManifestLoadedListener

import timber.log.Timber

internal object BitmovinAdManifestLoadedListener : OnAdManifestLoadedListener {
    override fun onAdManifestLoaded(event: AdManifestLoadedEvent?) {
        Timber.d("Bitmovin ad OnAdManifestLoadedListener")
    }
}
