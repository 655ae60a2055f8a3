/*
 * Wraps the Bitmovin player view in an open subclass that adds no behaviour; each constructor
 * forwards its arguments unchanged to the matching superclass constructor.
 */
package com.accenture.avs.sdk.bitmovinplayer

import android.content.Context
import android.util.AttributeSet

import com.bitmovin.player.BitmovinPlayer
import com.bitmovin.player.BitmovinPlayerView
import com.bitmovin.player.config.PlayerConfiguration

/**
 * Open so callers can extend it further; nullable parameters are passed through to the parent as
 * given.
 */
open class BitPlayerView : BitmovinPlayerView {
    constructor(context: Context?) : super(context)

    constructor(context: Context?, config: PlayerConfiguration?) : super(context, config)

    constructor(context: Context?, bitmovinPlayer: BitmovinPlayer?) : super(context, bitmovinPlayer)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context,
            attrs, defStyle)
}
