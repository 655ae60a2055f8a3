/*
 * Menu container model that Gson fills from the serialized names below and that travels between
 * Android components as a Parcelable. A container nests its Actions list, a Metadata object and a
 * list of Item children.
 */
package com.accenture.avs.sdk.data_layer.models.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MenuContainer implements Parcelable {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("totalDepth")
    private int totalDepth;
    @Expose
    @SerializedName("layout")
    private String layout;
    /**
     * Unlike items, this list has no initializer, so it stays null until Gson or a setter fills
     * it.
     */
    @Expose
    @SerializedName("actions")
    private List<Actions> actions;
    @Expose
    @SerializedName("metadata")
    private Metadata metadata;
    /**
     * Starts as an empty list, so a container built with the no-argument constructor returns a
     * non-null list from getItems before anything sets it.
     */
    @Expose
    @SerializedName("items")
    private List<Item> items = new ArrayList<>();

    public static final Parcelable.Creator<MenuContainer> CREATOR = new Parcelable.Creator<MenuContainer>() {
        @Override
        public MenuContainer createFromParcel(Parcel source) {
            return new MenuContainer(source);
        }

        @Override
        public MenuContainer[] newArray(int size) {
            return new MenuContainer[size];
        }
    };

    public MenuContainer() {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them: id, totalDepth, layout,
     * actions, metadata, items. A change to either method must be mirrored in the other, or values
     * land in the wrong fields.
     */
    protected MenuContainer(Parcel in) {
        this.id = in.readString();
        this.totalDepth = in.readInt();
        this.layout = in.readString();
        // New lists are created first because readList fills the list it is given instead of
        // returning one.
        this.actions = new ArrayList<Actions>();
        in.readList(this.actions, Actions.class.getClassLoader());
        this.metadata = in.readParcelable(Metadata.class.getClassLoader());
        this.items = new ArrayList<Item>();
        in.readList(this.items, Item.class.getClassLoader());
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getTotalDepth() {
        return totalDepth;
    }

    public void setTotalDepth(int totalDepth) {
        this.totalDepth = totalDepth;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public List<Actions> getActions() {
        return actions;
    }

    public void setActions(List<Actions> actions) {
        this.actions = actions;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.totalDepth);
        dest.writeString(this.layout);
        dest.writeList(this.actions);
        // Metadata is written as a Parcelable with the caller's flags, while the two lists go
        // through writeList and are restored with readList.
        dest.writeParcelable(this.metadata, flags);
        dest.writeList(this.items);
    }
}
