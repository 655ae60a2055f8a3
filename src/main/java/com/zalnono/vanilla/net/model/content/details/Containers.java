/*
 * Holder for a content item's categories and bundles, bound from JSON by Gson and carried through
 * Parcels as typed lists, categories first.
 */
package com.zalnono.vanilla.net.model.content.details;

import android.os.Parcel;
import android.os.Parcelable;

import com.accenture.avs.sdk.objects.ContentBundle;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Containers implements Parcelable {

    public static final Creator<Containers> CREATOR = new Creator<Containers>() {
        @Override
        public Containers createFromParcel(Parcel source) {
            return new Containers(source);
        }

        @Override
        public Containers[] newArray(int size) {
            return new Containers[size];
        }
    };

    @SerializedName("categories")
    @Expose
    public List<Category> categories;
    @SerializedName("bundles")
    @Expose
    public List<ContentBundle> bundles;

    /**
     * A freshly built instance has empty, mutable lists.
     */
    public Containers() {
        this.categories = new ArrayList<>();
        this.bundles = new ArrayList<>();
    }

    protected Containers(Parcel in) {
        // Reads categories then bundles, matching writeToParcel; a list written as null by
        // writeTypedList comes back as null.
        this.categories = in.createTypedArrayList(Category.CREATOR);
        this.bundles = in.createTypedArrayList(ContentBundle.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.categories);
        dest.writeTypedList(this.bundles);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
