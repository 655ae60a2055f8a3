/*
 * Pairs a list of input strings with one Payload, matching a JSON object with input and payload
 * keys. Both are parceled in the order input, then payload, and the constructor reads them back in
 * that same order. The Payload is rebuilt through its own class loader and CREATOR.
 */
package com.zalnono.vanilla.net.model.content.details;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Suggest implements Parcelable {

    @Expose
    @SerializedName("input")
    public List<String> input;

    @Expose
    @SerializedName("payload")
    public Payload payload;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(input);
        // The Payload writes its own fields, nested after the string list.
        dest.writeParcelable(payload, flags);
    }

    public Suggest() {}

    protected Suggest(Parcel in) {
        input = in.createStringArrayList();
        payload = (Payload) in.readParcelable(Payload.class.getClassLoader());
    }

    public static final Parcelable.Creator<Suggest> CREATOR = new Parcelable.Creator<Suggest>() {
        @Override
        public Suggest createFromParcel(Parcel in) {
            return new Suggest(in);
        }

        @Override
        public Suggest[] newArray(int size) {
            return new Suggest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
