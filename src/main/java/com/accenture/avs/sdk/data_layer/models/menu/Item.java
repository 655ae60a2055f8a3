package com.accenture.avs.sdk.data_layer.models.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A child entry of a menu container.
 */
public class Item implements Parcelable {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("actions")
    private List<Actions> actions;
    @Expose
    @SerializedName("metadata")
    private Metadata metadata;

    public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel source) {
            return new Item(source);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    public Item() {
    }

    /**
     * The read order must match writeToParcel: id, actions, metadata.
     */
    protected Item(Parcel in) {
        this.id = in.readString();
        this.actions = new ArrayList<Actions>();
        in.readList(this.actions, Actions.class.getClassLoader());
        this.metadata = in.readParcelable(Metadata.class.getClassLoader());
    }

    public String getId() {
        return id;
    }

    public List<Actions> getActions() {
        return actions;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeList(this.actions);
        dest.writeParcelable(this.metadata, flags);
    }
}
