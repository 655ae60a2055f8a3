package com.telvanex.drm;

import com.telvanex.exceptions.VOException;

/**
 * Stand-in for the vendor player library's common DRM agent interface (not in the tree): the
 * license settings and rights operations that its callers use.
 */
public interface VOCommonDrmAgent {

    /** Constraints of one license. */
    interface VODrmRightsInfo {
        boolean hasTimeConstraint();

        boolean hasCountConstraint();

        boolean hasIntervalConstraint();

        long getStartTime();

        long getEndTime();

        int getInitialCount();

        int getCountLeft();

        long getIntervalPeriodInSeconds();
    }

    void setLicenseAcquisitionURL(String url);

    void setLicenseAcquisitionURLParameters(String parameters);

    void setLicenseAcquisitionCookies(String[] cookies);

    void acquireRights() throws VOException;

    void deleteRights() throws VOException;

    VODrmRightsInfo[] getRightsInfo() throws VOException;
}
