/*
 * Logs each parsed Bitmovin metadata event at debug level using the event's own toString output;
 * the event parameter is non-null here.
 */
package com.accenture.avs.sdk.bitmovinplayer

import com.bitmovin.player.api.event.data.MetadataParsedEvent
import com.bitmovin.player.api.event.listener.OnMetadataParsedListener

import timber.log.Timber

internal object BitmovinMetadataParsedListener : OnMetadataParsedListener {
    override fun onMetadataParsed(event: MetadataParsedEvent) {
        Timber.d("Bitmovin onMetadataParsedListener ${event.toString()}")
    }

}
