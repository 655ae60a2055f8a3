/*
 * Audio track description read from JSON by Gson and passable through a Parcel; it implements
 * IAudio by returning its three fields directly. Parcel reads and writes go through readValue and
 * writeValue in the order preferred flag, name, id, which both sides must keep.
 */
package com.zalnono.vanilla.net.model.content.details;

import android.os.Parcel;
import android.os.Parcelable;

import com.accenture.avs.sdk.objects.IAudio;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AudioLanguage implements IAudio, Parcelable {

    /**
     * Creates instances from parcels via the protected constructor.
     */
    public static final Creator<AudioLanguage> CREATOR = new
            Creator<AudioLanguage>() {
                @Override
                public AudioLanguage createFromParcel(Parcel source) {
                    return new AudioLanguage(source);
                }

                @Override
                public AudioLanguage[] newArray(int size) {
                    return new AudioLanguage[size];
                }
            };
    @Expose
    @SerializedName("isPreferred")
    public boolean isPreferred;
    @Expose
    @SerializedName("audioLanguageName")
    public String audioLanguageName;
    @Expose
    @SerializedName("audioId")
    public String audioId;

    protected AudioLanguage(Parcel in) {
        // writeValue boxed the flag, so readValue yields a Boolean that is unboxed here; name and
        // id may come back null because writeValue carries nulls.
        this.isPreferred = (boolean) in.readValue(boolean.class.getClassLoader());
        this.audioLanguageName = (String) in.readValue(String.class.getClassLoader());
        this.audioId = (String) in.readValue(String.class.getClassLoader());
    }

    public AudioLanguage() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.isPreferred);
        dest.writeValue(this.audioLanguageName);
        dest.writeValue(this.audioId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Getters return the fields as-is, so a null name or id passes straight through.
     */
    @Override
    public String getAudioId() {
        return audioId;
    }

    @Override
    public String getAudioLangName() {
        return audioLanguageName;
    }

    @Override
    public boolean getIsPreferred() {
        return isPreferred;
    }
}
