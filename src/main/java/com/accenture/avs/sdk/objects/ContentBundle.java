/*
 * Holds a content bundle's subtype, order id, bundle id, type and parent flag as public mutable
 * fields. It writes subtype, order id, bundle id and type to a Parcel in that order and reads them
 * back in the same order. isContentType checks the type string against the BUNDLE_TYPE constants.
 */
package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class ContentBundle implements Parcelable {
    
    public String bundleSubtype;
    public int orderId;
    public int bundleId;
    public String bundleType;
    public boolean isParent;

    /**
     * isContentType compares against these constant names.
     */
    public enum BUNDLE_TYPE {
        BUNDLE,
        GROUP_OF_BUNDLES,
    }

    /**
     * Leaves the strings null and the numbers 0.
     */
    public ContentBundle() {
    }

    protected ContentBundle(Parcel in) {
        bundleSubtype = in.readString();
        orderId = in.readInt();
        bundleId = in.readInt();
        bundleType = in.readString();
    }

    public static final Creator<ContentBundle> CREATOR = new Creator<ContentBundle>() {
        @Override
        public ContentBundle createFromParcel(Parcel in) {
            return new ContentBundle(in);
        }

        @Override
        public ContentBundle[] newArray(int size) {
            return new ContentBundle[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bundleSubtype);
        dest.writeInt(orderId);
        dest.writeInt(bundleId);
        dest.writeString(bundleType);
    }

    public int getBundleId() {
        return bundleId;
    }

    public String getBundleType() {
        return bundleType;
    }

    public boolean isContentType(BUNDLE_TYPE bundle_type) {
        // Compares the constant's name with bundleType, ignoring case. For example,
        // "group_of_bundles" matches GROUP_OF_BUNDLES. A null bundleType gives false, and a null
        // argument throws NullPointerException.
        return bundle_type.toString().equalsIgnoreCase(bundleType);
    }
}
