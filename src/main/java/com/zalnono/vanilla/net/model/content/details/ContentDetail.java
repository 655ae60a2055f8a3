/*
 * Result holding a total count and a list of content containers, carried across Parcels in the
 * order total, then containers. getFirstContainer hands callers a container even when the list is
 * empty.
 */
package com.zalnono.vanilla.net.model.content.details;

import android.os.Parcel;
import android.os.Parcelable;

import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;
import com.google.common.collect.Iterables;

import java.util.Collections;
import java.util.List;

public class ContentDetail implements Parcelable, ExcludingStringResultObj {

    public static final Creator<ContentDetail> CREATOR = new Creator<ContentDetail>() {
        @Override
        public ContentDetail createFromParcel(Parcel source) {
            return new ContentDetail(source);
        }

        @Override
        public ContentDetail[] newArray(int size) {
            return new ContentDetail[size];
        }
    };

    private int total;
    private List<ContentContainer> containers;

    public ContentDetail() {
        //required not to have param!
        this.containers = Collections.emptyList();
    }

    protected ContentDetail(Parcel in) {
        this.total = in.readInt();
        // createTypedArrayList returns null when a null list was written.
        this.containers = in.createTypedArrayList(ContentContainer.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total);
        dest.writeTypedList(this.containers);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getTotal() {
        return this.total;
    }

    public List<ContentContainer> getContainers() {
        return this.containers;
    }

    /**
     * An empty list yields a new default ContentContainer, whose metadata is null, so its
     * toContent returns null.
     */
    public ContentContainer getFirstContainer() {
        return Iterables.getFirst(this.containers, new ContentContainer());
    }
}
