package com.bitmovin.player.api.event.data;

import com.bitmovin.player.model.licensing.LicenseData;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry):
 * tells that the player licence was validated.
 */
public class LicenseValidatedEvent extends PlayerEvent {

    private final LicenseData data;

    public LicenseValidatedEvent(LicenseData data) {
        this.data = data;
    }

    public LicenseData getData() {
        return data;
    }
}
