/*
 * Holds one recording entry parsed from a JSON object and passes it between Android components as
 * a Parcelable. The JSON constructor reads typed values with optBoolean, optLong and optString,
 * builds the asset list through processAssetList, and keeps the source JSONObject for toString and
 * the parcel. writeToParcel and the Parcel constructor must handle fields in the same order.
 * Booleans use a three-value byte so null survives, and each Long, list and the JSON text is
 * preceded by a presence byte. Apart from two setters the fields are fixed once a constructor
 * returns.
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

public class Record implements Parcelable {

    private static final String TAG = Record.class.getName();

    private static final String KEY_ENABLE_TRICK_PLAY = "enableTrickplay";
    private static final String KEY_ENABLE_AUTO_DELETE = "enableAutoDelete";
    private static final String KEY_PROGRAMMETADATALIST = "programMetaDataList";
    private static final String KEY_ASSETLIST = "asset";
    private static final String KEY_EXTERNAL_CHANNEL_ID = "externalChannelId";
    private static final String KEY_PROGRAM_DURATION = "programDuration";
    private static final String KEY_PROGRAM_ID = "programId";
    private static final String KEY_PROGRAM_START_TIME = "programStartTime";
    private static final String KEY_RECORD_ID = "recordId";
    private static final String KEY_RECORDING_DURATION = "recordingDuration";
    private static final String KEY_RECORDING_START_TIME = "recordingStartTime";
    private static final String KEY_START_DELTA_TIME = "startDeltaTime";
    private static final String KEY_STOP_DELTA_TIME = "stopDeltaTime";
    private static final String KEY_LIVE_CONTENT_ID = "liveContentId";
    private static final String KEY_CHANNEL_NAME = "channelName";
    private static final String KEY_PC_EXTENDED_RATINGS = "pcExtendedRatings";
    private static final String KEY_PC_LEVEL_EPG = "pcLevelEpg";
    private static final String KEY_PROGRAM_DESCRIPTION = "programDescription";
    private static final String KEY_PROGRAM_TITLE = "programTitle";
    private static final String KEY_RECORDING_STATUS = "recordingStatus";
    private static final String KEY_SERIES_ID = "seriesId";
    private static final String KEY_STATUS_DETAILS = "statusDetails";
    private static final String KEY_VAST_TAG = "vastTag";
    private static final String KEY_SRC = "src";

    public static final Creator<Record> CREATOR = new Creator<Record>() {
        @Override
        public Record createFromParcel(Parcel in) {
            return new Record(in);
        }

        @Override
        public Record[] newArray(int size) {
            return new Record[size];
        }
    };

    /**
     * Source payload kept for toString and parcelling; the setters below change fields only, so
     * this text can disagree with getRecordId or getStartDeltaTime after they are called.
     */
    private JSONObject json;

    /**
     * Boxed so that "not set" (null) can be told apart from false; the JSON constructor never
     * leaves them null, but the other constructors do.
     */
    private Boolean enableTrickplay;
    private Boolean enableAutoDelete;
    /**
     * Unlike assetList, this stays null when the key is absent, so callers must check for null
     * rather than for an empty list.
     */
    private List<String> programMetaDataList;
    private List<Asset> assetList;
    private Long externalChannelId;
    private Long programDuration;
    private Long programId;
    private Long programStartTime;
    private Long recordId;
    private Long recordingDuration;
    private Long recordingStartTime;
    private Long startDeltaTime;
    private Long stopDeltaTime;
    private Long liveContentId;
    private String channelName;
    private String pcExtendedRatings;
    private String pcLevelEpg;
    private String programDescription;
    private String programTitle;
    private String recordingStatus;
    private String seriesId;
    private String statusDetails;
    private String vastTag;
    private String src;

    public enum State {
        scheduled, finished, failed
    }

    public enum Type {
        ALL, SERIES, EVENT
    }

    public enum EpisodeScope {
        ALL, NEW
    }

    public enum SortBy {
        StartTime, StartTimeReverse
    }

    public Record() {
    }

    /**
     * A null json leaves every field null and makes toString return an empty string.
     */
    public Record(JSONObject json) {
        this.json = json;

        if (json != null) {
            // optBoolean returns false for a missing key or a value it cannot read as a boolean,
            // so these fields are false rather than null after this constructor.
            enableAutoDelete = this.json.optBoolean(KEY_ENABLE_AUTO_DELETE);
            enableTrickplay = this.json.optBoolean(KEY_ENABLE_TRICK_PLAY);

            // Each element is read with optString, so non-string entries are stored as their text
            // form rather than skipped.
            JSONArray programMetaDataJSONLsit = this.json.optJSONArray(KEY_PROGRAMMETADATALIST);
            if (programMetaDataJSONLsit != null) {
                programMetaDataList = new ArrayList<>();
                for (Integer counter = 0; counter < programMetaDataJSONLsit.length(); counter++)
                    programMetaDataList.add(programMetaDataJSONLsit.optString(counter));
            }

            // processAssetList always returns a list, so assetList is never null after this
            // constructor, though it may be empty.
            assetList = processAssetList(this.json.optJSONArray(KEY_ASSETLIST));

            // optLong returns 0 for a missing or unreadable key, so these Long fields hold 0
            // rather than null; recordId, handled below, is the exception.
            externalChannelId = this.json.optLong(KEY_EXTERNAL_CHANNEL_ID);
            programDuration = this.json.optLong(KEY_PROGRAM_DURATION);
            programId = this.json.optLong(KEY_PROGRAM_ID);
            programStartTime = this.json.optLong(KEY_PROGRAM_START_TIME);

            // Only an Integer, Long or String value sets recordId. Any other type, or a missing key,
            // leaves it null rather than 0. Long.parseLong throws NumberFormatException on a
            // non-numeric string, and nothing here catches it, so it leaves the constructor.
            Object recordResponseObject = this.json.opt(KEY_RECORD_ID);
            if (recordResponseObject instanceof Long || recordResponseObject instanceof Integer)
                recordId = ((Number) recordResponseObject).longValue();

            else if (recordResponseObject instanceof String)
                recordId = Long.parseLong((String) recordResponseObject);

            recordingDuration = this.json.optLong(KEY_RECORDING_DURATION);
            recordingStartTime = this.json.optLong(KEY_RECORDING_START_TIME);
            startDeltaTime = this.json.optLong(KEY_START_DELTA_TIME);
            stopDeltaTime = this.json.optLong(KEY_STOP_DELTA_TIME);
            liveContentId = this.json.optLong(KEY_LIVE_CONTENT_ID);
            channelName = this.json.optString(KEY_CHANNEL_NAME);
            pcExtendedRatings = this.json.optString(KEY_PC_EXTENDED_RATINGS);
            pcLevelEpg = this.json.optString(KEY_PC_LEVEL_EPG);
            programDescription = this.json.optString(KEY_PROGRAM_DESCRIPTION);
            programTitle = this.json.optString(KEY_PROGRAM_TITLE);
            recordingStatus = this.json.optString(KEY_RECORDING_STATUS);
            seriesId = this.json.optString(KEY_SERIES_ID);
            statusDetails = this.json.optString(KEY_STATUS_DETAILS);
            vastTag = this.json.optString(KEY_VAST_TAG);
            src = this.json.optString(KEY_SRC);
        }
    }

    /**
     * Builds a record carrying only the id, start delta and recording start time; every other
     * field stays null, and writeToParcel writes each of those as its null marker.
     */
    public Record(Long id, Long startDelta, Long startTime) {
        recordId = id;
        startDeltaTime = startDelta;
        recordingStartTime = startTime;
    }

    /**
     * Returns a new list for any input, empty when the array is null; each entry goes through
     * optJSONObject, so a non-object entry reaches the Asset constructor as null.
     */
    private static List<Asset> processAssetList(JSONArray jSONArrayAssets) {
        List<Asset> assetList = new ArrayList<>();
        if (jSONArrayAssets != null)
            for (int i = 0; i < jSONArrayAssets.length(); i++)
                assetList.add(new Asset(jSONArrayAssets.optJSONObject(i)));
        return assetList;
    }

    /**
     * Returns the boxed value, which is null for instances built by the no-argument or
     * three-argument constructor, so callers that unbox it must handle null.
     */
    public Boolean isEnableAutoDelete() {
        return enableAutoDelete;
    }

    public Boolean isTrickPlayEnabled() {
        return enableTrickplay;
    }

    public List<String> getProgramMetaDataList() {
        return programMetaDataList;
    }

    public List<Asset> getAssetList() {
        return assetList;
    }

    public Long getExternalChannelId() {
        return externalChannelId;
    }

    public Long getProgramDuration() {
        return programDuration;
    }

    public Long getProgramId() {
        return programId;
    }

    public Long getProgramStartTime() {
        return programStartTime;
    }

    /**
     * One of only two mutators; it does not touch json, so toString and the parcelled JSON text
     * keep the old recordId.
     */
    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public Long getRecordId() {
        return recordId;
    }

    public Long getRecordingDuration() {
        return recordingDuration;
    }

    public Long getRecordingStartTime() {
        return recordingStartTime;
    }

    /**
     * Like setRecordId, this updates the field only and leaves json unchanged.
     */
    public void setStartDeltaTime(Long startDeltaTime) {
        this.startDeltaTime = startDeltaTime;
    }


    public Long getStartDeltaTime() {
        return startDeltaTime;
    }

    public Long getStopDeltaTime() {
        return stopDeltaTime;
    }


    public Long getLiveContentId() {
        return liveContentId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getPcExtendedRatings() {
        return pcExtendedRatings;
    }

    public String getPcLevelEpg() {
        return pcLevelEpg;
    }

    public String getProgramDescription() {
        return programDescription;
    }

    public String getProgramTitle() {
        return programTitle;
    }

    public String getRecordingStatus() {
        return recordingStatus;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public String getStatusDetails() {
        return statusDetails;
    }

    public String getVastTag() {
        return vastTag;
    }

    public String getSrc() {
        return src;
    }

    @Override
    public String toString() {
        if (json == null) return "";
        try {
            // An indent of 3 prints nested values on separate lines with three spaces per level;
            // the compact toString below is used only if that call throws.
            return json.toString(3);
        } catch (JSONException e) {
            Log.d(TAG, "An exception occurred!", e);
        }
        return this.json.toString();
    }

    /**
     * Reads in the exact order writeToParcel writes: two Booleans, two lists, ten Longs, ten
     * Strings, then the JSON text; reordering either side shifts all later values.
     */
    protected Record(Parcel in) {
        byte enableAutoDeleteVal = in.readByte();
        // Decodes the three-value byte from writeToParcel: 0x02 gives null, 0x00 gives false, and
        // any other value, such as 0x01, gives true.
        enableAutoDelete = enableAutoDeleteVal == 0x02 ? null : enableAutoDeleteVal != 0x00;
        byte enableTrickplayVal = in.readByte();
        enableTrickplay = enableTrickplayVal == 0x02 ? null : enableTrickplayVal != 0x00;
        // Flag 0x01 means a list follows; the class loader lets Parcel rebuild the elements,
        // Strings here and Assets in the next block.
        if (in.readByte() == 0x01) {
            programMetaDataList = new ArrayList<>();
            in.readList(programMetaDataList, String.class.getClassLoader());
        } else {
            programMetaDataList = null;
        }
        if (in.readByte() == 0x01) {
            assetList = new ArrayList<>();
            in.readList(assetList, Asset.class.getClassLoader());
        } else {
            assetList = null;
        }
        // Each Long has a leading flag; on 0 no long was written, so reading one here would
        // consume the next field's bytes.
        if (in.readByte() == 0) {
            externalChannelId = null;
        } else {
            externalChannelId = in.readLong();
        }
        if (in.readByte() == 0) {
            programDuration = null;
        } else {
            programDuration = in.readLong();
        }
        if (in.readByte() == 0) {
            programId = null;
        } else {
            programId = in.readLong();
        }
        if (in.readByte() == 0) {
            programStartTime = null;
        } else {
            programStartTime = in.readLong();
        }
        if (in.readByte() == 0) {
            recordId = null;
        } else {
            recordId = in.readLong();
        }
        if (in.readByte() == 0) {
            recordingDuration = null;
        } else {
            recordingDuration = in.readLong();
        }
        if (in.readByte() == 0) {
            recordingStartTime = null;
        } else {
            recordingStartTime = in.readLong();
        }
        if (in.readByte() == 0) {
            startDeltaTime = null;
        } else {
            startDeltaTime = in.readLong();
        }
        if (in.readByte() == 0) {
            stopDeltaTime = null;
        } else {
            stopDeltaTime = in.readLong();
        }
        if (in.readByte() == 0) {
            liveContentId = null;
        } else {
            liveContentId = in.readLong();
        }
        // readString returns null where writeString wrote null, so null Strings round-trip without
        // a flag byte.
        channelName = in.readString();
        pcExtendedRatings = in.readString();
        pcLevelEpg = in.readString();
        programDescription = in.readString();
        programTitle = in.readString();
        recordingStatus = in.readString();
        seriesId = in.readString();
        statusDetails = in.readString();
        vastTag = in.readString();
        src = in.readString();
        try {
            // The JSON text is parsed again; a JSONException is logged and leaves json null, so
            // toString then returns an empty string while typed fields are still set.
            json = in.readByte() == 0 ? null : new JSONObject(in.readString());
        } catch (JSONException e) {
            Log.d(TAG, "An exception occurred!", e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes the Boolean as one byte: null as 0x02, true as 0x01, false as 0x00, e.g. a
        // record from the three-argument constructor writes 0x02 twice here.
        if (enableAutoDelete == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (enableAutoDelete ? 0x01 : 0x00));
        }
        if (enableTrickplay == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (enableTrickplay ? 0x01 : 0x00));
        }
        // A null list writes only the 0x00 flag; otherwise writeList writes each element with
        // Parcel.writeValue, so the elements must be types Parcel can write.
        if (programMetaDataList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(programMetaDataList);
        }
        if (assetList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(assetList);
        }
        // Same pattern for all ten Longs: byte 0 for null, or byte 1 followed by the value, e.g.
        // programId 42 writes 1 then 42L.
        if (externalChannelId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(externalChannelId);
        }
        if (programDuration == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(programDuration);
        }
        if (programId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(programId);
        }
        if (programStartTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(programStartTime);
        }
        if (recordId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(recordId);
        }
        if (recordingDuration == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(recordingDuration);
        }
        if (recordingStartTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(recordingStartTime);
        }
        if (startDeltaTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(startDeltaTime);
        }
        if (stopDeltaTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(stopDeltaTime);
        }
        if (liveContentId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(liveContentId);
        }
        dest.writeString(channelName);
        dest.writeString(pcExtendedRatings);
        dest.writeString(pcLevelEpg);
        dest.writeString(programDescription);
        dest.writeString(programTitle);
        dest.writeString(recordingStatus);
        dest.writeString(seriesId);
        dest.writeString(statusDetails);
        dest.writeString(vastTag);
        dest.writeString(src);
        // The JSON travels as compact text and is rebuilt by parsing on the reading side.
        if (json == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(json.toString());
        }
    }
}
