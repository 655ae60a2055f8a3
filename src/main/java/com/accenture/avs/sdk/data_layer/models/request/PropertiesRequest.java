/*
 * Extends the base request with a device type. The Builder is public but its setDeviceType is
 * package-private, and the Parcel form appends the device type after the base fields.
 */
package com.accenture.avs.sdk.data_layer.models.request;

import android.os.Parcel;
import android.os.Parcelable;

public class PropertiesRequest extends BaseRequest {
    private String deviceType;

    public static class Builder extends BaseRequest.Builder<Builder> {
        private String deviceType;

        /**
         * If this is never called, the built request has a null device type.
         */
        Builder setDeviceType(String deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        @Override
        public PropertiesRequest build() {
            return new PropertiesRequest(this);
        }
    }

    private PropertiesRequest(Builder builder) {
        super(builder);
        this.deviceType = builder.deviceType;
    }

    /**
     * Base fields first, then the device type, matching writeToParcel.
     */
    protected PropertiesRequest(Parcel in) {
        super(in);
        deviceType = in.readString();
    }

    public static final Parcelable.Creator<PropertiesRequest> CREATOR = new Parcelable.Creator<PropertiesRequest>() {
        @Override
        public PropertiesRequest createFromParcel(Parcel in) {
            return new PropertiesRequest(in);
        }

        @Override
        public PropertiesRequest[] newArray(int size) {
            return new PropertiesRequest[size];
        }
    };

    public String getDeviceType() {
        return deviceType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(deviceType);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
