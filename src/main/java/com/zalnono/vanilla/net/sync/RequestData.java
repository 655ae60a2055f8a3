/*
 * Carries one queued request: a user id, a content id, an action id and a string parameter map.
 * Gson annotations set its JSON keys, and Parcelable lets Android pass it between components.
 */
package com.zalnono.vanilla.net.sync;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class RequestData implements Parcelable {
    @Expose
    @SerializedName("uid")
    private String uid;
    @Expose
    @SerializedName("contentID")
    private String contentId;
    @Expose
    @SerializedName("actionID")
    private String actionId;
    @Expose
    @SerializedName("params")
    private Map<String, String> params;

    public static final Creator<RequestData> CREATOR = new Creator<RequestData>() {
        @Override
        public RequestData createFromParcel(Parcel in) {
            return new RequestData(in);
        }

        @Override
        public RequestData[] newArray(int size) {
            return new RequestData[size];
        }
    };

    public RequestData() {
    }

    public RequestData(String uid, String contentId, String actionId, Map<String, String> params) {
        this.uid = uid;
        this.contentId = contentId;
        this.actionId = actionId;

        // A null map becomes an empty HashMap, so getParams().get(...) needs no null check for
        // objects built here; a map that is given is kept as is.
        if (params == null) {
            this.params = new HashMap<>();
        } else {
            this.params = params;
        }
    }

    /**
     * Reads the strings in the same order writeToParcel writes them; changing either order would
     * move values into the wrong fields.
     */
    protected RequestData(Parcel in) {
        uid = in.readString();
        contentId = in.readString();
        actionId = in.readString();
        params = new HashMap<>();
        in.readMap(params, Map.class.getClassLoader());
    }

    public String getUid() {
        return uid;
    }

    public String getContentId() {
        return contentId;
    }

    public String getActionId() {
        return actionId;
    }

    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The map goes last, after the three strings, matching the read order in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(uid);
        parcel.writeString(contentId);
        parcel.writeString(actionId);
        parcel.writeMap(params);
    }
}
