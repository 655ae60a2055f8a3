package com.telvanex.drm.impl;

import android.content.Context;
import android.media.MediaCrypto;
import android.util.Base64;

import com.telvanex.drm.VOWidevineAgent.EDrmLicenseAcquisitionType;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the vendor player library's Widevine license manager (not in the tree). It keeps
 * the session settings, reads the offline license store the agent keeps in the files folder, and
 * holds no DRM session: a license exchange needs the device's DRM system and the stream's
 * protection header, which the stand-in player does not provide.
 */
public final class VOWidevineDrmManager {

    public enum Mode {
        MODE_PLAYBACK,
        MODE_QUERY,
        MODE_RELEASE,
        MODE_INFO
    }

    /** Receiver of the manager's events; the stand-in raises none. */
    public interface OnDrmManagerListener {
    }

    private static final String OFFLINE_STORE = "wvOffline.json";

    private final Context context;
    private final EDrmLicenseAcquisitionType acquisitionType;
    private final String licenseUrl;
    private final String contentIdentifier;
    private Mode mode = Mode.MODE_PLAYBACK;
    private boolean started = false;
    private WidevineRightsInfo rightsInfo = null;

    public VOWidevineDrmManager(Context context, EDrmLicenseAcquisitionType acquisitionType, String licenseUrl,
            String[] cookies, String[] customHeaders, String drmHeader, WidevineDrmAgent.StreamType streamType,
            OnDrmManagerListener listener, boolean useSecurityGateway, String sessionData, String contentIdentifier) {
        this.context = context;
        this.acquisitionType = acquisitionType;
        this.licenseUrl = licenseUrl;
        this.contentIdentifier = contentIdentifier;
    }

    /** The offline license key set ids by content id, or null when none were stored. */
    public static JSONObject loadOfflineLicenses(Context context) {
        File dir = context.getFilesDir();
        File store = dir == null ? null : new File(dir, OFFLINE_STORE);
        if (store == null || !store.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(store)) {
            byte[] data = new byte[(int) store.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new JSONObject(new String(data, 0, read, StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    public static byte[] decodeKeySetId(String keySetId) {
        return Base64.decode(keySetId, Base64.NO_WRAP);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void start() {
        started = true;
    }

    /** No DRM session is open, so there is no crypto object for the decoder. */
    public MediaCrypto getMediaCrypto() {
        return null;
    }

    public void acquirePersistentLicense() {
    }

    public boolean hasRightsInfo() {
        return rightsInfo != null;
    }

    public WidevineRightsInfo getRightsInfo() {
        return rightsInfo;
    }

    public void cancel() {
        started = false;
    }

    public void release() {
        started = false;
        rightsInfo = null;
    }
}
