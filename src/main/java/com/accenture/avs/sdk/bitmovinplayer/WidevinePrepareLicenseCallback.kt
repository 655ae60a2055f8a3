package com.accenture.avs.sdk.bitmovinplayer

import com.bitmovin.player.config.drm.PrepareLicenseCallback

import kotlin.text.Charsets

/**
 * Widevine license callback that passes the license data through unchanged.
 */
internal object WidevinePrepareLicenseCallback : PrepareLicenseCallback {
    /**
     * Returns the same array it received, so the request bytes go out unmodified.
     */
    override fun prepareLicense(data: ByteArray): ByteArray {
        String(data, Charsets.UTF_8)
        return data
    }
}
