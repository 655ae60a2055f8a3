package com.accenture.avs.sdk.data_layer.models.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Simple, very common request that usually does not need parameters in it. Most of the request will be this one.
 */

public class SimpleRequest extends BaseRequest {


    /**
     * Private, so instances come only from Builder or from a Parcel.
     */
    private SimpleRequest(Builder builder) {
        super(builder);
    }

    /**
     * This reads only the BaseRequest fields, because this class adds no fields of its own.
     */
    protected SimpleRequest(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to unmarshal instances.
     */
    public static final Parcelable.Creator<SimpleRequest> CREATOR = new Parcelable.Creator<SimpleRequest>() {
        @Override
        public SimpleRequest createFromParcel(Parcel in) {
            return new SimpleRequest(in);
        }

        @Override
        public SimpleRequest[] newArray(int size) {
            return new SimpleRequest[size];
        }
    };

    /**
     * The self-typed generic lets the chained base setters keep returning this Builder type.
     */
    public static class Builder extends BaseRequest.Builder<Builder> {

        @Override
        public SimpleRequest build() {
            return new SimpleRequest(this);
        }
    }
}
