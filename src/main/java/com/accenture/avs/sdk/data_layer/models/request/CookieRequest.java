/*
 * Extends the base request with an IP address. Its Builder adds one setter and overrides build to
 * return the subclass, and the Parcel form appends the address after the base fields.
 */
package com.accenture.avs.sdk.data_layer.models.request;

import android.os.Parcel;
import android.os.Parcelable;

public class CookieRequest extends BaseRequest {
    private String ipAddress;

    /**
     * Package-private, so code outside this package cannot use this builder.
     */
    static class Builder extends BaseRequest.Builder<Builder> {
        private String ipAddress;

        Builder setIpAddress(String ipAddress) {
            this.ipAddress = ipAddress;
            return this;
        }

        @Override
        public CookieRequest build() {
            return new CookieRequest(this);
        }
    }

    private CookieRequest(Builder builder) {
        super(builder);
        this.ipAddress = builder.ipAddress;
    }

    /**
     * Base fields are read first, then the address, mirroring writeToParcel.
     */
    protected CookieRequest(Parcel in) {
        super(in);
        ipAddress = in.readString();
    }

    public static final Parcelable.Creator<CookieRequest> CREATOR = new Parcelable.Creator<CookieRequest>() {
        @Override
        public CookieRequest createFromParcel(Parcel in) {
            return new CookieRequest(in);
        }

        @Override
        public CookieRequest[] newArray(int size) {
            return new CookieRequest[size];
        }
    };

    public String getIpAddress() {
        return ipAddress;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(ipAddress);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
