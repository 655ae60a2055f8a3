/*
 * Holds settings read from a remote configuration result. Every field is marked @Expose, and
 * fields with @SerializedName take their values from the JSON key given there rather than from the
 * field name. Lists start empty, so an object built without those keys holds empty lists rather
 * than null. Getters exist only for the download timer, the license acquisition URL and type, and
 * the custom attributes.
 */
package com.accenture.avs.sdk.data_layer.models.response.properties;

import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Properties received from the remote configuration.
 */
public class RemoteProperties implements ExcludingStringResultObj {

    @Expose
    private String appHost;
    @Expose
    private String appLanguage;
    @Expose
    private String appVersion;
    @Expose
    private String appPropertyName;
    @Expose
    private String appTenant;
    @Expose
    private String appRegion;
    @Expose
    private String appChannel;
    @Expose
    private long appNotifyDownloadTimer;
    @Expose
    private long appRuntimeManagerPollingInterval;
    @Expose
    private long appRuntimeManagerPlaybackPollingInterval;
    @Expose
    private String licenseAcquisitionUrl;
    @Expose
    private String licenseAcquisitionType;
    @Expose
    private List<String> appRuntimeManagerParams = new ArrayList<>();
    @Expose
    private List<String> commPkgType = new ArrayList<>();
    @Expose
    private List<String> contentType = new ArrayList<>();
    @Expose
    private List<String> videoType = new ArrayList<>();
    @Expose
    private List<String> paymentMethod = new ArrayList<>();
    /**
     * The annotation string, not the field name, must match the server key, so renaming the field
     * keeps the mapping but editing the string breaks it.
     */
    @Expose
    @SerializedName("GLOBAL_VAST_TAGS")
    private String globalVastTags;
    /**
     * This buffer size and the values below arrive as strings, not numbers, so any numeric use
     * must parse them first.
     */
    @Expose
    @SerializedName("TECHNICAL_PACKAGEID_LIST_BUFFER_SIZE")
    private String pkgIdListBufferSize;
    @Expose
    @SerializedName("USER_CONSISTENCY_USERIDLIST_FILTER_BUFFER_SIZE")
    private String userIdListFilterBufferSize;
    @Expose
    @SerializedName("APP_LEVEL_SPORT_BLACKOUT")
    private String appLevelSportBlackout;
    
    @Expose
    @SerializedName("LIVE_EVENT_UNIQUE_IDENTIFIER_ENABLED")
    private String liveUniqueIdEnabled;
    
    @Expose
    @SerializedName("EPG_BACKWARD_PERIOD")
    private String backwardPeriod;
    
    @Expose
    @SerializedName("DEFAULT_DAYS_FOR_UPCOMING_CONTENTS")
    private String defaultDaysForUpcomingContents;
    @Expose
    @SerializedName("TIMESHIFT_MAXIMUM_TIME")
    private String timeshiftMaxTime;
    @Expose
    private List<CustomAttribute> customAttributes = new ArrayList<>();
    @Expose
    @SerializedName("LogLevel")
    private String logLevel;

    /**
     * Converts the long timer to text; when the key was absent the field stays 0, so this returns
     * "0".
     */
    public String getAppNotifyDownloadTimer() {
        return String.valueOf(appNotifyDownloadTimer);
    }


    public String getLicenseAcquisitionUrl() {
        return licenseAcquisitionUrl;
    }

    public String getLicenseAcquisitionType() {
        return licenseAcquisitionType;
    }

    /**
     * Returns the held list itself, so changes made by the caller alter this object.
     */
    public List<CustomAttribute> getCustomAttributes() {
        return customAttributes;
    }
}
