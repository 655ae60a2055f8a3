/*
 * Category record read from JSON by Gson, carried across Parcels and reduced to the SDK's Category
 * by toAvsCategory. The parcel constructor and writeToParcel use typed reads and writes in one
 * fixed order; a new field must go at the same position in both.
 */
package com.zalnono.vanilla.net.model.content.details;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Category implements Parcelable {

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    @SerializedName("externalPathIds")
    @Expose
    public List<String> externalPathIds;
    /**
     * Primitive fields such as the dates, id and order default to 0 when never set.
     */
    @SerializedName("startDate")
    @Expose
    public long startDate;
    @SerializedName("categoryId")
    @Expose
    public int categoryId;
    @SerializedName("categoryName")
    @Expose
    public String categoryName;
    @SerializedName("endDate")
    @Expose
    public long endDate;
    @SerializedName("categoryPathIds")
    @Expose
    public List<Integer> categoryPathIds;
    @SerializedName("orderId")
    @Expose
    public int orderId;

    public Category() {
        //required not to have param!
    }

    protected Category(Parcel in) {
        // Order mirrors writeToParcel: external path ids, start, id, name, end, category path ids,
        // order. A null external list written by writeStringList reads back as null.
        this.externalPathIds = in.createStringArrayList();
        this.startDate = in.readLong();
        this.categoryId = in.readInt();
        this.categoryName = in.readString();
        this.endDate = in.readLong();
        // readList needs an existing target; a null list written by writeList reads back here as
        // an empty list, not null.
        this.categoryPathIds = new ArrayList<>();
        in.readList(this.categoryPathIds, Integer.class.getClassLoader());
        this.orderId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.externalPathIds);
        dest.writeLong(this.startDate);
        dest.writeInt(this.categoryId);
        dest.writeString(this.categoryName);
        dest.writeLong(this.endDate);
        dest.writeList(this.categoryPathIds);
        dest.writeInt(this.orderId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keeps only id, name and order; path lists and dates are not carried over.
     */
    public com.accenture.avs.sdk.objects.Category toAvsCategory() {
        return new com.accenture.avs.sdk.objects.Category(
                this.categoryId,
                this.categoryName,
                this.orderId
        );
    }
}
