package com.telvanex.drm.impl;

import com.telvanex.drm.VOCommonDrmAgent;

/**
 * Stand-in for the vendor player library's Widevine license description (not in the tree): the
 * validity window of one license.
 */
public final class WidevineRightsInfo implements VOCommonDrmAgent.VODrmRightsInfo {

    private final long startTime;
    private final long endTime;

    public WidevineRightsInfo(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public boolean hasTimeConstraint() {
        return endTime > 0;
    }

    @Override
    public boolean hasCountConstraint() {
        return false;
    }

    @Override
    public boolean hasIntervalConstraint() {
        return false;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public long getEndTime() {
        return endTime;
    }

    @Override
    public int getInitialCount() {
        return 0;
    }

    @Override
    public int getCountLeft() {
        return 0;
    }

    @Override
    public long getIntervalPeriodInSeconds() {
        return 0;
    }
}
