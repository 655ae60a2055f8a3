package com.accenture.avs.sdk.data_layer.models.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * Composer menu response. Parcelable, because it travels as the MENU_RESPONSE intent extra.
 * The envelope field names are the ones of BaseResponse (resultCode, resultObj).
 */
public class MenuResponse implements Parcelable {
    private static final String SUCCESS = "OK";

    @Expose
    @SerializedName("resultCode")
    private String resultCode;
    @Expose
    @SerializedName("resultObj")
    private MenuResultObject resultObj;

    public static final Parcelable.Creator<MenuResponse> CREATOR = new Parcelable.Creator<MenuResponse>() {
        @Override
        public MenuResponse createFromParcel(Parcel source) {
            return new MenuResponse(source);
        }

        @Override
        public MenuResponse[] newArray(int size) {
            return new MenuResponse[size];
        }
    };

    public MenuResponse() {
    }

    /**
     * The read order must match writeToParcel: resultCode, resultObj.
     */
    protected MenuResponse(Parcel in) {
        this.resultCode = in.readString();
        this.resultObj = in.readParcelable(MenuResultObject.class.getClassLoader());
    }

    public boolean isSuccessful() {
        return SUCCESS.equalsIgnoreCase(resultCode);
    }

    /**
     * Never null: an empty menu (for instance the one emitted on a forced restart) gives an empty
     * list.
     */
    public List<MenuContainer> getContainers() {
        if (resultObj == null || resultObj.getContainers() == null) {
            return Collections.emptyList();
        }
        return resultObj.getContainers();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resultCode);
        dest.writeParcelable(this.resultObj, flags);
    }
}
