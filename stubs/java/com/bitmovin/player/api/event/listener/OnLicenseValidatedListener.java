package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.LicenseValidatedEvent;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry):
 * called when the player licence was validated.
 */
public interface OnLicenseValidatedListener extends EventListener {

    void onLicenseValidated(LicenseValidatedEvent event);
}
