/*
 * Logs at debug level when Bitmovin starts loading an ad manifest; the event is not read, so a
 * null event causes no error.
 */
package com.accenture.avs.sdk.bitmovinplayer

import com.bitmovin.player.api.event.data.AdManifestLoadEvent
import com.bitmovin.player.api.event.listener.OnAdManifestLoadListener

import timber.log.Timber

internal object BitmovinAdManifestLoadListener : OnAdManifestLoadListener {
    override fun onAdManifestLoad(event: AdManifestLoadEvent?) {
        Timber.d("Bitmovin ad OnAdManifestLoadListener")
    }
}
