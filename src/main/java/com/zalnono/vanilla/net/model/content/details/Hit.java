/*
 * Wraps one search hit. Gson maps the underscore-prefixed keys _source, _score, _index, _type and
 * _id, and the hit is parcelled with writeValue and readValue, which tag each value with its type.
 */
package com.zalnono.vanilla.net.model.content.details;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A pojo representing a single hit.
 *
 */
public class Hit implements Parcelable {

    @SerializedName("_source")
    @Expose
    public Source source;

    @SerializedName("_score")
    @Expose
    public int score;

    @SerializedName("_index")
    @Expose
    public String index;

    @SerializedName("_type")
    @Expose
    public String type;

    @SerializedName("_id")
    @Expose
    public String id;

    /**
     * Reads back in the order that writeToParcel uses (index, type, id, score, source), which
     * differs from the field declaration order. score comes back as an Integer and is unboxed.
     */
    protected Hit(Parcel in) {
        index = (String) in.readValue(String.class.getClassLoader());
        type = (String) in.readValue(String.class.getClassLoader());
        id = (String) in.readValue(String.class.getClassLoader());
        score = (Integer) in.readValue(int.class.getClassLoader());
        source = (Source) in.readValue(Source.class.getClassLoader());
    }

    public static final Creator<Hit> CREATOR = new Creator<Hit>() {
        @Override
        public Hit createFromParcel(Parcel in) {
            return new Hit(in);
        }

        @Override
        public Hit[] newArray(int size) {
            return new Hit[size];
        }
    };

    public Hit() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(index);
        parcel.writeValue(type);
        parcel.writeValue(id);
        // The int score is boxed to an Integer here, so readValue later returns an Integer.
        parcel.writeValue(score);
        parcel.writeValue(source);
    }
}
