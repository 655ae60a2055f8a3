/*
 * Registers a handler for Bitmovin destroy events that accepts the event and ignores it.
 */
package com.accenture.avs.sdk.bitmovinplayer

import com.bitmovin.player.api.event.data.DestroyEvent
import com.bitmovin.player.api.event.listener.OnDestroyListener

internal object BitmovinDestroyListener : OnDestroyListener {
    override fun onDestroy(event: DestroyEvent?) {

    }

}
