/*
 * Gson-bound, Parcelable result holding a total, a max score and a list of Hit entries. The parcel
 * constructor reads the three fields back in the same order writeToParcel writes them, so the two
 * must change together.
 */
package com.zalnono.vanilla.net.model.content.details;

import android.os.Parcel;
import android.os.Parcelable;

import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AggregatedContentDetail implements
        Parcelable, ExcludingStringResultObj {

    /**
     * Rebuilds instances through the protected parcel constructor.
     */
    public static final Creator<AggregatedContentDetail> CREATOR =
            new Creator<AggregatedContentDetail>() {

                @Override
                public AggregatedContentDetail createFromParcel(Parcel source) {
                    return new AggregatedContentDetail(source);
                }

                @Override
                public AggregatedContentDetail[] newArray(int size) {
                    return new AggregatedContentDetail[size];
                }
            };

    @SerializedName("total")
    @Expose
    public int total;
    @SerializedName("max_score")
    @Expose
    public int maxScore;
    /**
     * Empty immutable list by default; replaced by a fresh mutable list when read from a parcel.
     */
    @SerializedName("hits")
    @Expose
    public List<Hit> hits = Collections.emptyList();

    public AggregatedContentDetail() {
        //required not to have param!
    }

    protected AggregatedContentDetail(Parcel in) {
        // writeValue boxed the ints, so readValue yields Integer objects that are cast and unboxed
        // here; the order total, maxScore, hits must match writeToParcel.
        this.total = (int) in.readValue(int.class.getClassLoader());
        this.maxScore = (int) in.readValue(int.class.getClassLoader());
        // readList adds to the list, so it must be mutable
        this.hits = new ArrayList<>();
        in.readList(this.hits, Hit.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(total);
        dest.writeValue(maxScore);
        // writeList requires each Hit to be a type Parcel can write; readList later rebuilds them
        // with Hit's class loader.
        dest.writeList(hits);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
