/*
 * Carries the common request parameters (tenant, app version, cluster, locale, channel and region)
 * and joins them into a slash-separated path. Instances are made with the generic Builder, which
 * subclasses extend to add their own fields while chained setters stay typed to the subclass
 * builder. Each request can be written to and rebuilt from a Parcel; subclasses write the base
 * fields first and append their own.
 */
package com.accenture.avs.sdk.data_layer.models.request;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseRequest implements Parcelable {
    private String tenant; // "/"AGL/1.0/A/ENG/ANDROID/ALL
    private String appVersion;
    private String cluster;
    private String locale;
    private String channel;
    private String region;

    /**
     * T is the concrete builder type, so setters cast this to T and a chain such as
     * setLocale(...).setDepth(...) still reaches subclass setters. Each field starts at its
     * default, so any subset of setters can be called.
     */
    public static class Builder<T extends Builder<T>> {
        private String tenant = "AGL";
        private String appVersion = "1.0";
        private String cluster = "A";
        private String locale = "ENG";
        private String channel = "ANDROID";
        private String region = "ALL";

        public T setTenant(String tenant) {
            this.tenant = tenant;
            return (T) this;
        }

        public T setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return (T) this;
        }

        /**
         * Sets cluster to R when logged in or A otherwise; this and setCluster write the same
         * field, so whichever is called last wins.
         */
        public T setLoggedIn(boolean loggedIn) {
            cluster = loggedIn? REGISTERED_USER : ANONYMOUS_USER;
            return (T) this;
        }

        public T setCluster(String cluster) {
            this.cluster = cluster;
            return (T) this;
        }

        public T setLocale(String locale) {
            this.locale = locale;
            return (T) this;
        }

        public T setChannel(String channel) {
            this.channel = channel;
            return (T) this;
        }

        public T setRegion(String region) {
            this.region = region;
            return (T) this;
        }

        public BaseRequest build() {
            return new BaseRequest(this);
        }
    }

    private static final String ANONYMOUS_USER = "A";
    private static final String REGISTERED_USER = "R";
    private static final String DEFAULT_LOCALE = "ENG";
    public static final String CHANNEL_ANDROID = "ANDROID";
    private static final String DEFAULT_REGION = "ALL";

    /**
     * Copies every builder field; subclass constructors call this before copying their own.
     */
    BaseRequest(Builder builder) {
        this.tenant = builder.tenant;
        this.appVersion = builder.appVersion;
        this.cluster = builder.cluster;
        this.locale = builder.locale;
        this.channel = builder.channel;
        this.region = builder.region;
    }

    /**
     * Reads the six strings in the order writeToParcel writes them; subclass parcel constructors
     * call this first so their extra fields follow.
     */
    protected BaseRequest(Parcel in) {
        tenant = in.readString();
        appVersion = in.readString();
        cluster = in.readString();
        locale = in.readString();
        channel = in.readString();
        region = in.readString();
    }

    public static final Parcelable.Creator<BaseRequest> CREATOR = new Parcelable.Creator<BaseRequest>() {
        @Override
        public BaseRequest createFromParcel(Parcel in) {
            return new BaseRequest(in);
        }

        @Override
        public BaseRequest[] newArray(int size) {
            return new BaseRequest[size];
        }
    };

    public String getTenant() {
        return tenant;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getCluster() {
        return cluster;
    }

    public String getLocale() {
        return locale;
    }

    public String getChannel() {
        return channel;
    }

    public String getRegion() {
        return region;
    }

    /**
     * With the builder defaults this gives /AGL/1.0/A/ENG/ANDROID/ALL; a null field appears as the
     * text null.
     */
    public String getAglPath() {
        return "/" + tenant + "/" + appVersion + "/" + cluster + "/" + locale + "/" + channel + "/" + region;
    }

    /**
     * Changes the channel after construction, which the next getAglPath call reflects.
     */
    public void setChannel(String chanel) {
        this.channel = chanel;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tenant);
        dest.writeString(appVersion);
        dest.writeString(cluster);
        dest.writeString(locale);
        dest.writeString(channel);
        dest.writeString(region);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
