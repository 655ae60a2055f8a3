package com.bitmovin.player.config.advertising;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry): the ad schedule of a
 * player.
 */
public class AdvertisingConfiguration {

    private final List<AdItem> schedule;

    public AdvertisingConfiguration(AdItem... schedule) {
        this.schedule = Arrays.asList(schedule);
    }

    public List<AdItem> getSchedule() {
        return schedule;
    }
}
