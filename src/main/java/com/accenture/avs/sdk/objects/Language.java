package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.accenture.avs.sdk.net.util.JSONUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains information about Language
 *
 */
public class Language implements Parcelable {

    private static final String TAG = Language.class.getName();

    public static final Creator<Language> CREATOR = new Creator<Language>() {
        @Override
        public Language createFromParcel(Parcel in) {
            return new Language(in);
        }

        @Override
        public Language[] newArray(int size) {
            return new Language[size];
        }
    };

    private static final String KEY_LANGUAGE_CODE = "languageCode";
    private static final String KEY_LANGUAGE_NAME = "languageName";
    private static final String KEY_IS_DEFAULT = "isDefault";

    private JSONObject json;
    private String languageCode;
    private String languageName;
    private Boolean isDefault;


    /**
     * Construct a new {@link Language} instance , all information wrapped in {@link JSONObject}
     *
     * @param content {@link JSONObject} wraps all information
     */
    public Language(JSONObject content) {
        // Kept so toString can print the source and so it can be carried across parcels.
        this.json = content;

        if (content != null) {
            // optString yields "" for a missing key, so code and name are null only with a null
            // content or the no-arg constructor.
            languageCode = content.optString(KEY_LANGUAGE_CODE);
            languageName = content.optString(KEY_LANGUAGE_NAME);
            isDefault = JSONUtils.convertYN(content.optString(KEY_IS_DEFAULT));
        }
    }

    /**
     * Leaves every field null; fill them through the setters. toString returns "" because json
     * stays null.
     */
    public Language() {
    }

    /**
     * Gets Language Code.
     *
     * @return Language Code
     */
    public String getLanguageCode() {
        return languageCode;
    }

    /**
     * Gets the language name
     *
     * @return the language name. The method may return {@code null}
     */
    public String getLanguageName() {
        return languageName;
    }

    /**
     * Gets isDefault.
     *
     * @return isDefault
     */
    public Boolean isDefault() {
        return isDefault;
    }

    /**
     * The method sets a language code.
     *
     * @param languageCode language code
     */
    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    /**
     * The method sets a language name.
     *
     * @param languageName language name
     */
    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    /**
     * The method set isDefault value.
     *
     * @param isDefault if certain language is default for system.
     */
    public void setDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * Returns a string containing a concise, human-readable description of
     * this {@link Language} instance. The return value is a JSON string
     *
     * @return a printable representation of this {@link Language} instance.
     */
    @Override
    public String toString() {
        if (json == null)
            return "";

        try {
            return json.toString(3);
        } catch (JSONException e) {
            Log.d(TAG, "An exception occurred!", e);
            return json.toString();
        }
    }

    /**
     * Order must mirror writeToParcel. isDefault travels as one byte: 0 is false, 1 is true and 2
     * is null.
     */
    protected Language(Parcel in) {
        languageCode = in.readString();
        languageName = in.readString();
        byte tmpIsDefault = in.readByte();
        isDefault = tmpIsDefault == 2 ? null : tmpIsDefault != 0;
        try {
            // A presence byte precedes the JSON text. A parse failure is logged and leaves json
            // null.
            json = in.readByte() == 0 ? null : new JSONObject(in.readString());
        } catch (JSONException e) {
            Log.d(TAG, "An exception occurred!", e);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(languageCode);
        dest.writeString(languageName);
        if (isDefault == null) {
            // 2 stands for null so the reader can restore the third state of the Boolean.
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (isDefault ? 1 : 0));
        }
        if (json == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(json.toString());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
