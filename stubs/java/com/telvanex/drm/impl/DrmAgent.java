package com.telvanex.drm.impl;

import android.content.Context;

import com.telvanex.exceptions.VOException;
import com.telvanex.voplayer.VOPlayer;

import java.io.File;

/**
 * Stand-in for the vendor player library's DRM agent base (not in the tree). It keeps the license
 * settings an agent is given and answers the library-wide DRM questions from this device.
 */
public abstract class DrmAgent {

    public enum EDrmType {
        DRM_TYPE_UNKNOWN,
        DRM_TYPE_PLAYREADY,
        DRM_TYPE_WIDEVINE,
        DRM_TYPE_VODRM,
        DRM_TYPE_VERIMATRIX,
        DRM_TYPE_MARLIN
    }

    /** Version of this stand-in's DRM layer. */
    private static final String DRM_VERSION = "standin_drmagent_1.0";

    /** Locations of an "su" binary on a rooted device. */
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su"};

    private static Context appContext = null;

    protected final Context context;
    protected final EDrmType type;
    /** The player the agent serves; its data source is the stream the license is for. */
    protected final VOPlayer stream;
    protected boolean useSecurityGateway = false;
    /** Passed on to the license manager as it is; nothing here sets it. */
    protected String scrubbingManager = null;
    protected String contentIdentifier = null;

    private String licenseAcquisitionUrl = null;
    private String licenseAcquisitionUrlParameters = null;
    private String[] licenseAcquisitionCookies = null;
    private String[] licenseAcquisitionCustomHeaders = null;
    private String drmHeader = null;
    protected String licenseAcquisitionCustomData = null;
    protected String personalizationServerUrl = null;

    protected DrmAgent(Context context, EDrmType type, VOPlayer player) {
        this.context = context;
        this.type = type;
        this.stream = player;
    }

    /** True when AndroidX is on the class path. */
    public static boolean useAndroidXDependency() {
        try {
            Class.forName("androidx.core.content.ContextCompat");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static synchronized void initialize(Context context) throws VOException {
        appContext = context.getApplicationContext();
    }

    public static String getDrmVersion(Context context) throws VOException {
        return DRM_VERSION;
    }

    /**
     * The stand-in has no device identifier of its own: "QP" tells the caller to use the
     * player's legacy identifier.
     */
    public static String getDeviceID(Context context, VOPlayer.EUniqueIdentifierType type) throws VOException {
        return "QP";
    }

    /** True when an "su" binary is present. */
    public static boolean isOsTampered(Context context) throws VOException {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public void setLicenseAcquisitionURL(String url) {
        licenseAcquisitionUrl = url;
    }

    public String getLicenseAcquisitionURL() {
        return licenseAcquisitionUrl;
    }

    public void setLicenseAcquisitionURLParameters(String parameters) {
        licenseAcquisitionUrlParameters = parameters;
    }

    public String getLicenseAcquisitionURLParameters() {
        return licenseAcquisitionUrlParameters;
    }

    public void setLicenseAcquisitionCookies(String[] cookies) {
        licenseAcquisitionCookies = cookies;
    }

    public String[] getLicenseAcquisitionCookies() {
        return licenseAcquisitionCookies;
    }

    public void setLicenseAcquisitionCustomHeaders(String[] headers) {
        licenseAcquisitionCustomHeaders = headers;
    }

    public String[] getLicenseAcquisitionCustomHeaders() {
        return licenseAcquisitionCustomHeaders;
    }

    public String getLicenseAcquisitionCustomData() {
        return licenseAcquisitionCustomData;
    }

    public String getPersonalizationServerUrl() {
        return personalizationServerUrl;
    }

    public String getDrmHeader() {
        return drmHeader;
    }

    /** Forgets the settings of the session. */
    public void release() {
        licenseAcquisitionUrl = null;
        licenseAcquisitionUrlParameters = null;
        licenseAcquisitionCookies = null;
        licenseAcquisitionCustomHeaders = null;
        licenseAcquisitionCustomData = null;
        drmHeader = null;
    }
}
