/*
 * Converts any Throwable into a Netpol unexpected-error event, logging it with its stack trace
 * first, so an Rx error can become an event value.
 */
package com.accenture.avs.sdk.bitmovinplayer

import com.accenture.avs.sdk.netpol.NetpolEvent

import rx.functions.Func1

import timber.log.Timber

/**
 * NetpolEvents error mapper.
 */
internal object NetpolStreamingErrorMapper: Func1<Throwable, NetpolEvent> {
    override fun call(error: Throwable): NetpolEvent {
        Timber.e(error, "Netpol-streaming. NetpolEvents: unexpected error")
        return NetpolEvent.unexpectedError(error)
    }
}
