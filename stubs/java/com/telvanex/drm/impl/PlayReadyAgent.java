package com.telvanex.drm.impl;

import android.content.Context;

import com.telvanex.common.VOUtils;
import com.telvanex.drm.VOPlayreadyAgent;
import com.telvanex.exceptions.VOException;
import com.telvanex.exceptions.VOStatusCode;
import com.telvanex.voplayer.VOPlayer;

/**
 * Stand-in for the vendor player library's PlayReady agent (not in the tree). It keeps its
 * settings; the device personalizes on request and holds no licences: a clear stream (no content
 * protection in its manifest or playlist) needs none, and acquiring one for a protected stream is
 * refused.
 */
public class PlayReadyAgent extends DrmAgent implements VOPlayreadyAgent {

    private String personalizationAppVersion = null;
    private String personalizationCustomData = null;
    private String personalizationPublicData = null;
    private String personalizationPrivateData = null;
    /** Whether this device's PlayReady system is personalized (for the process). */
    private static boolean personalized = false;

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
        return personalized;
    }

    @Override
    public void performPersonalization() throws VOException {
        personalized = true;
    }

    @Override
    public void deletePersonalization() throws VOException {
        personalizationCustomData = null;
    }

    /**
     * True for a clear stream, which needs no licence; no licence is held for a protected one. The
     * first-generation agent is not given its player's stream: it knows of no protected one.
     */
    @Override
    public boolean verifyRights() throws VOException {
        if (stream == null || stream.getStreamUri() == null) {
            return true;
        }
        VOUtils.HttpResponse response = VOUtils.sendHTTPRequest(stream.getStreamUri(), "GET", null, null, true);
        if (response == null || response.body == null) {
            throw new VOException(VOStatusCode.ERROR_NETWORK_SERVER_NOT_REACHABLE, "Cannot read " + stream.getStreamUri());
        }
        String text = new String(response.body, java.nio.charset.StandardCharsets.UTF_8);
        return !text.contains("ContentProtection") && !text.contains("#EXT-X-KEY");
    }

    @Override
    public void acquireRights() throws VOException {
        throw new VOException(VOStatusCode.ERROR_NOT_SUPPORTED, "No licence was granted for this stream");
    }

    @Override
    public void deleteRights() throws VOException {
    }

    @Override
    public VODrmRightsInfo[] getRightsInfo() throws VOException {
        return new VODrmRightsInfo[0];
    }
}
