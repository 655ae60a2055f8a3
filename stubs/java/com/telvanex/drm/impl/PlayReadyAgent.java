package com.telvanex.drm.impl;

import android.content.Context;

import com.telvanex.drm.VOPlayreadyAgent;
import com.telvanex.exceptions.VOException;
import com.telvanex.exceptions.VOStatusCode;
import com.telvanex.voplayer.VOPlayer;

/**
 * Stand-in for the vendor player library's PlayReady agent (not in the tree). This device has no
 * PlayReady system: the agent keeps its settings, holds no personalization and no rights, and
 * refuses to personalize or to acquire rights.
 */
public class PlayReadyAgent extends DrmAgent implements VOPlayreadyAgent {

    private String personalizationAppVersion = null;
    private String personalizationCustomData = null;
    private String personalizationPublicData = null;
    private String personalizationPrivateData = null;

    public PlayReadyAgent(Context context, VOPlayer player) {
        super(context, EDrmType.DRM_TYPE_PLAYREADY, player);
    }

    @Override
    public void setPersonalizationURL(String url) throws VOException {
        personalizationServerUrl = url;
    }

    @Override
    public void setPersonalizationAppVersion(String appVersion) throws VOException {
        personalizationAppVersion = appVersion;
    }

    @Override
    public void setPersonalizationCustomData(String customData) throws VOException {
        personalizationCustomData = customData;
    }

    @Override
    public void setLicenseAcquisitionCustomData(String customData) throws VOException {
        licenseAcquisitionCustomData = customData;
    }

    public String getPersonalizationAppVersion() {
        return personalizationAppVersion;
    }

    public String getPersonalizationPublicData() {
        return personalizationPublicData;
    }

    public String getPersonalizationPrivateData() {
        return personalizationPrivateData;
    }

    /** "Cookie: a=1; b=2" for the cookies given; null when there are none. */
    public String generateCookiesHeader(String[] cookies) {
        StringBuilder header = null;
        for (String cookie : cookies) {
            if (cookie != null && cookie.length() > 0) {
                header = header == null ? new StringBuilder("Cookie: ") : header.append("; ");
                header.append(cookie);
            }
        }
        return header == null ? null : header.toString();
    }

    @Override
    public boolean verifyPersonalization() throws VOException {
        return false;
    }

    @Override
    public void performPersonalization() throws VOException {
        throw new VOException(VOStatusCode.ERROR_NOT_SUPPORTED, "PlayReady is not available on this device");
    }

    @Override
    public void deletePersonalization() throws VOException {
        personalizationCustomData = null;
    }

    @Override
    public boolean verifyRights() throws VOException {
        return false;
    }

    @Override
    public void acquireRights() throws VOException {
        throw new VOException(VOStatusCode.ERROR_NOT_SUPPORTED, "PlayReady is not available on this device");
    }

    @Override
    public void deleteRights() throws VOException {
    }

    @Override
    public VODrmRightsInfo[] getRightsInfo() throws VOException {
        return new VODrmRightsInfo[0];
    }
}
