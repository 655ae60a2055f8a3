package com.telvanex.drm;

import com.telvanex.exceptions.VOException;

/**
 * Stand-in for the vendor player library's Widevine agent interface (not in the tree).
 */
public interface VOWidevineAgent extends VOCommonDrmAgent {

    /** Whether a license is kept for offline use or held for one streaming session only. */
    enum EDrmLicenseAcquisitionType {
        STREAMING,
        PERSISTENT
    }

    void setLicenseAcquisitionType(EDrmLicenseAcquisitionType type);

    void setContentIdentifier(String contentId) throws VOException;

    void useVOSecurityGateway(boolean enableGateway) throws VOException;

    void deleteStore() throws VOException;
}
