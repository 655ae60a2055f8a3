/*
 * Top-level menu result, holding a total kept as a String and the list of MenuContainer objects.
 * It is filled by Gson and passed around as a Parcelable.
 */
package com.accenture.avs.sdk.data_layer.models.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MenuResultObject implements Parcelable {

    @Expose
    @SerializedName("total")
    private String total;
    @Expose
    @SerializedName("containers")
    private List<MenuContainer> containers = new ArrayList<>();

    public static final Parcelable.Creator<MenuResultObject> CREATOR = new Parcelable.Creator<MenuResultObject>() {
        @Override
        public MenuResultObject createFromParcel(Parcel source) {
            return new MenuResultObject(source);
        }

        @Override
        public MenuResultObject[] newArray(int size) {
            return new MenuResultObject[size];
        }
    };

    public MenuResultObject() {
    }

    protected MenuResultObject(Parcel in) {
        this.total = in.readString();
        // readList appends into the list from getContainers(). This works because field
        // initializers run before the constructor body, so the list already exists. writeToParcel
        // writes total and then containers, matching this read order.
        in.readList(getContainers(), MenuContainer.class.getClassLoader());
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<MenuContainer> getContainers() {
        return containers;
    }

    public void setContainers(List<MenuContainer> containers) {
        this.containers = containers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.total);
        dest.writeList(this.containers);
    }
}
