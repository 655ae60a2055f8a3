package com.telvanex.drm;

import com.telvanex.exceptions.VOException;

/**
 * Stand-in for the vendor player library's PlayReady agent interface (not in the tree):
 * personalization, license settings and rights checks.
 */
public interface VOPlayreadyAgent extends VOCommonDrmAgent {

    void setPersonalizationURL(String url) throws VOException;

    void setPersonalizationAppVersion(String appVersion) throws VOException;

    void setPersonalizationCustomData(String customData) throws VOException;

    void setLicenseAcquisitionCustomData(String customData) throws VOException;

    boolean verifyPersonalization() throws VOException;

    void performPersonalization() throws VOException;

    void deletePersonalization() throws VOException;

    boolean verifyRights() throws VOException;
}
