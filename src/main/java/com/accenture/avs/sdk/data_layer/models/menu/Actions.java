/*
 * Describes one menu action, made of a key, a URI and a target type, bound from JSON by Gson
 * through the exposed fields. It is passed between Android components as a Parcelable and is also
 * Serializable. The static helpers look only at the first action in a list and turn a missing
 * value into "" or false, so callers need no null checks.
 */
package com.accenture.avs.sdk.data_layer.models.menu;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Actions implements Parcelable, Serializable {

    public static final String FREE_TEXT = "FREE_TEXT";
    @Expose
    @SerializedName("key")
    private String key;
    @Expose
    @SerializedName("uri")
    private String uri;
    @Expose
    @SerializedName("targetType")
    private String targetType;

    public static final Creator<Actions> CREATOR = new Creator<Actions>() {
        @Override
        public Actions createFromParcel(Parcel in) {
            return new Actions(in);
        }

        @Override
        public Actions[] newArray(int size) {
            return new Actions[size];
        }
    };

    public Actions() {
    }

    /**
     * Fields are read in the order writeToParcel writes them: key, uri, targetType. Changing one
     * side without the other puts the values into the wrong fields.
     */
    protected Actions(Parcel in) {
        key = in.readString();
        uri = in.readString();
        targetType = in.readString();
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(uri);
        dest.writeString(targetType);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Returns the first action's URI, or "" when the list is null or empty, its first element is
     * null, or that URI is null or empty; later actions are never consulted.
     */
    public static String getUri(List<Actions> actions) {
        if (null == actions || actions.size() == 0) {
            return "";
        }

        Actions first = actions.get(0);
        if (first == null) {
            return "";
        }

        String firstUri = first.getUri();
        if (TextUtils.isEmpty(firstUri)) {
            return "";
        }
        return firstUri;
    }

    public static boolean isFreeText(List<Actions> actions) {
        if (null == actions || actions.size() == 0) {
            return false;
        }

        Actions first = actions.get(0);
        if (first == null) {
            return false;
        }

        String targetType = first.getTargetType();
        if (TextUtils.isEmpty(targetType)) {
            return false;
        }

        // The comparison ignores case, so a targetType of "free_text" also counts as free text.
        return targetType.equalsIgnoreCase(FREE_TEXT);
    }
}
