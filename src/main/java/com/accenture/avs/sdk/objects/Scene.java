/*
 * Parses one scene entry from JSON into typed fields: two integer identifiers, a run of text
 * attributes and a list of EmfAttribute objects built from the emfAttributes array. The source
 * JSON is kept so toString can print it indented. The Parcel constructor and writeToParcel form a
 * fixed-order pair: the boxed integers, the attribute list and the JSON each travel behind a
 * 0x00/0x01 presence byte so that null survives the round trip, while the strings are written
 * directly.
 */
package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Scene implements Parcelable {
    private static final String TAG = Scene.class.getName();
    private static final String KEY_SCENE_ID = "sceneId";
    private static final String KEY_ORDER_ID = "orderId";
    private static final String KEY_START_TIME = "startTime";
    private static final String KEY_END_TIME = "endTime";
    private static final String KEY_TITLE = "title";
    private static final String KEY_BRIEF_TITLE = "briefTitle";
    private static final String KEY_SEARCH_KEYWORDS = "keywords";
    private static final String KEY_GENRE = "genre";
    private static final String KEY_AD_TAG = "adTag";
    private static final String KEY_EVENT = "event";
    private static final String KEY_ACTION = "action";
    private static final String KEY_LOCATION = "location";
    private static final String KEY_EXTENDED_LOCATION = "extendedLocation";
    private static final String KEY_CHARACTERS = "characters";
    private static final String KEY_ACTORS = "actors";
    private static final String KEY_COMPANY = "company";
    private static final String KEY_AUDIO = "audio";
    private static final String KEY_MUSICIANS = "musicians";
    private static final String KEY_METADATA_LANGUAGE = "metadataLanguage";
    private static final String KEY_EMF_ATTRIBUTES = "emfAttributes";
    /**
     * Original input, kept only for toString and parceling; the parsed fields are never written
     * back into it.
     */
    private JSONObject jsonObject;
    private Integer sceneId;
    private Integer orderId;
    private String startTime;
    private String endTime;
    private String title;
    private String briefTitle;
    private String keywords;
    private String genre;
    private String adTag;
    private String event;
    private String action;
    private String location;
    private String extendedLocation;
    private String characters;
    private String actors;
    private String company;
    private String audio;
    private String musicians;
    private String metadataLanguage;
    /**
     * Null when the scene was built from a null JSON object; otherwise a list, empty when the
     * array is missing.
     */
    private List<EmfAttribute> emfAttributesList;

    public Scene(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        // A null object leaves every field null, including the attribute list. Otherwise optInt
        // gives 0 for a missing id, so sceneId and orderId are never null here, and optString
        // gives an empty string for missing text keys.
        if(jsonObject!=null) {
            this.sceneId = jsonObject.optInt(KEY_SCENE_ID);
            this.orderId = jsonObject.optInt(KEY_ORDER_ID);
            this.startTime = jsonObject.optString(KEY_START_TIME);
            // keep only the time part of a "date time" value
            if(this.startTime.contains(" ")){this.startTime = this.startTime.split(" ")[1];}
            this.endTime = jsonObject.optString(KEY_END_TIME);
            this.title = jsonObject.optString(KEY_TITLE);
            this.briefTitle = jsonObject.optString(KEY_BRIEF_TITLE);
            this.keywords = jsonObject.optString(KEY_SEARCH_KEYWORDS);
            this.genre = jsonObject.optString(KEY_GENRE);
            this.adTag = jsonObject.optString(KEY_AD_TAG);
            this.event = jsonObject.optString(KEY_EVENT);
            this.action = jsonObject.optString(KEY_ACTION);
            this.location = jsonObject.optString(KEY_LOCATION);
            this.extendedLocation = jsonObject.optString(KEY_EXTENDED_LOCATION);
            this.characters = jsonObject.optString(KEY_CHARACTERS);
            this.actors = jsonObject.optString(KEY_ACTORS);
            this.company = jsonObject.optString(KEY_COMPANY);
            this.audio = jsonObject.optString(KEY_AUDIO);
            this.musicians = jsonObject.optString(KEY_MUSICIANS);
            this.metadataLanguage = jsonObject.optString(KEY_METADATA_LANGUAGE);
            emfAttributesList = new ArrayList<>();
            // optJSONArray returns null when the key is missing or holds a non-array, which leaves
            // the list empty.
            JSONArray jsonArray = jsonObject.optJSONArray(KEY_EMF_ATTRIBUTES);
            if(jsonArray!=null) {
                for (Integer i = 0; i < jsonArray.length(); i++) {
                    // optJSONObject yields null for an element that is not an object, and that
                    // null is still passed to EmfAttribute, so the list keeps one entry per array
                    // element.
                    JSONObject jEmfAttribute = jsonArray.optJSONObject(i);
                    emfAttributesList.add(new EmfAttribute(jEmfAttribute));
                }
            }
        }
    }

    public Integer getSceneId() {
        return sceneId;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTitle() {
        return title;
    }

    public String getBriefTitle() {
        return briefTitle;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getGenre() {
        return genre;
    }

    public String getAdTag() {
        return adTag;
    }

    public String getEvent() {
        return event;
    }

    public String getAction() {
        return action;
    }

    public String getLocation() {
        return location;
    }

    public String getExtendedLocation() {
        return extendedLocation;
    }

    public String getCharacters() {
        return characters;
    }

    public String getActors() {
        return actors;
    }

    public String getCompany() {
        return company;
    }

    public String getAudio() {
        return audio;
    }

    public String getMusicians() {
        return musicians;
    }

    public String getMetadataLanguage() {
        return metadataLanguage;
    }

    /**
     * Returns the stored list itself, so changes a caller makes are visible in this scene.
     */
    public List<EmfAttribute> getEmfAttributes() {
        return emfAttributesList;
    }

    @Override
    public String toString() {
        if(this.jsonObject==null){
            return "";
        }
        try {
            // Three-space indentation; the compact form is the fallback if that throws.
            return jsonObject.toString(3);
        } catch (JSONException e) {
            Log.d(TAG, "An exception occurred!", e);
            return jsonObject.toString();
        }
    }

    protected Scene(Parcel in) {
        // Mirrors writeToParcel field for field; a 0x00 byte restores a null sceneId without
        // reading an int. Changing the order on one side only shifts every later read onto the
        // wrong field.
        if (in.readByte() == 0x00){
            this.sceneId = null;
        }
        else{
            this.sceneId = in.readInt();
        }
        if (in.readByte() == 0x00){
            this.orderId = null;
        }
        else{
            this.orderId = in.readInt();
        }
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.title = in.readString();
        this.briefTitle = in.readString();
        this.keywords = in.readString();
        this.genre = in.readString();
        this.adTag = in.readString();
        this.event = in.readString();
        this.action = in.readString();
        this.location = in.readString();
        this.extendedLocation = in.readString();
        this.characters = in.readString();
        this.actors = in.readString();
        this.company = in.readString();
        this.audio = in.readString();
        this.musicians = in.readString();
        this.metadataLanguage = in.readString();
        // 0x01 means a list was written, and its elements are rebuilt with EmfAttribute's class
        // loader; 0x00 restores null rather than an empty list.
        if (in.readByte() == 0x01) {
            emfAttributesList = new ArrayList<>();
            in.readList(emfAttributesList, EmfAttribute.class.getClassLoader());
        } else {
            emfAttributesList = null;
        }
        try {
            // A parse failure leaves jsonObject null, so the rebuilt scene prints as an empty
            // string while its other fields stay set.
            jsonObject = in.readByte() == 0x00 ? null : new JSONObject(in.readString());
        } catch (JSONException e) {
            Log.d(TAG, "An exception occurred!", e);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeInt takes an int, so unboxing a null Integer would throw; the flag byte records
        // null instead.
        if (sceneId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(this.sceneId);
        }
        if (orderId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(this.orderId);
        }
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(title);
        dest.writeString(briefTitle);
        dest.writeString(keywords);
        dest.writeString(genre);
        dest.writeString(adTag);
        dest.writeString(event);
        dest.writeString(action);
        dest.writeString(location);
        dest.writeString(extendedLocation);
        dest.writeString(characters);
        dest.writeString(actors);
        dest.writeString(company);
        dest.writeString(audio);
        dest.writeString(musicians);
        dest.writeString(metadataLanguage);
        // Null and empty lists stay distinct: an empty list gets flag 0x01 and comes back empty.
        if (emfAttributesList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(emfAttributesList);
        }
        if (jsonObject == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // The JSON is sent as its compact string and reparsed by the Parcel constructor.
            dest.writeString(this.jsonObject.toString());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Scene> CREATOR = new Parcelable.Creator<Scene>() {
        @Override
        public Scene createFromParcel(Parcel in) {
            return new Scene(in);
        }

        @Override
        public Scene[] newArray(int size) {
            return new Scene[size];
        }
    };
}
