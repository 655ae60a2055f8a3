/*
 * Carries the title, object type, subtype and content id of one item, filled from JSON by Gson
 * through the serialized names and passed between components as a Parcelable. Each field goes
 * through writeValue and readValue in one fixed order, so a null field still round-trips. A new
 * field must be added at the same position in both methods.
 */
package com.zalnono.vanilla.net.model.content.details;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Payload implements Parcelable {

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("objectSubtype")
    public String objectSubtype;

    @Expose
    @SerializedName("objectType")
    public String objectType;

    @Expose
    @SerializedName("contentId")
    public String contentId;

    /**
     * Leaves every field null, to be set afterwards, for example from JSON.
     */
    public Payload() {}

    /**
     * Reads title, objectSubtype, objectType, contentId in exactly the order writeToParcel writes
     * them; each value comes back as an Object and is cast to String.
     */
    protected Payload(Parcel in) {
        title = (String) in.readValue(String.class.getClassLoader());
        objectSubtype = (String) in.readValue(String.class.getClassLoader());
        objectType = (String) in.readValue(String.class.getClassLoader());
        contentId = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(title);
        dest.writeValue(objectSubtype);
        dest.writeValue(objectType);
        dest.writeValue(contentId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Payload> CREATOR = new Parcelable.Creator<Payload>() {
        @Override
        public Payload createFromParcel(Parcel in) {
            return new Payload(in);
        }

        @Override
        public Payload[] newArray(int size) {
            return new Payload[size];
        }
    };

}
