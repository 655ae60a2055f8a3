/*
 * Models a playable variant and exposes it through the IVariant getters; it can be built from a
 * JSON object, from explicit values, or from a Parcel. The JSON constructor reads the scalar keys
 * and turns three optional arrays into lists of Subtitle, Audio and SolutionOffer. It keeps the
 * source JSON for toString and carries it through parcelling. writeToParcel and the Parcel
 * constructor are a pair that must write and read the same fields in the same order, with a flag
 * byte before each nullable value.
 */
package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.accenture.avs.sdk.net.util.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Variant implements IVariant {

    private static final String TAG = Variant.class.getName();
    private static final String KEY_DWN_NUMBER_HOURS = "dwnNumberHours";
    private static final String KEY_DWN_NUMBER = "dwnNumber";
    private static final String KEY_DWN_MAX_DAYS = "dwnMaxDays";
    private static final String KEY_CAN_WATCH = "canWatch";
    private static final String KEY_VIDEO_TYPE = "videoType";
    private static final String KEY_URL_PICTURES = "urlPictures";
    private static final String KEY_RESOLUTION_TYPE = "resolutionType";
    private static final String KEY_IMAGE_URL = "imageUrl";
    private static final String KEY_CP_ID = "cp_id";
    private static final String KEY_CONTENT_TYPE = "contentType";
    private static final String KEY_COMMERCE_MODEL = "commerceModel";
    private static final String KEY_SUBTITLES_LANG_LIST = "subtitlesLangList";
    private static final String KEY_SOLUTION_OFFER_LIST = "solutionOfferList";
    private static final String KEY_AUDIO_LANG_LIST = "audioLangList";

    /**
     * Boxed Longs so the Parcel format can carry null; the getters unbox them to a primitive long.
     */
    private Long dwnNumberHours;
    private Long dwnNumber;
    private Long dwnMaxDays;
    private boolean canWatch;
    private String videoType;
    private String urlPictures;
    private String resolutionType;
    private String imageUrl;
    private String cpId;
    private String contentType;
    private String commerceModel;
    private List<Subtitle> subtitleList;
    private List<SolutionOffer> solutionOfferList;
    private List<Audio> audioList;

    /**
     * Source JSON, set only by the JSON constructor and the Parcel constructor; toString returns
     * the empty string while it is null.
     */
    private JSONObject json;

    /**
     * When json is null every field keeps its default, so the lists and cpId stay null and getCpId
     * returns "-1". Missing numeric keys become 0 through optLong, and missing string keys become
     * the empty string through optString.
     */
    public Variant(JSONObject json) {
        this.json = json;
        if (json != null) {
            dwnNumberHours = json.optLong(KEY_DWN_NUMBER_HOURS);
            dwnNumber = json.optLong(KEY_DWN_NUMBER);
            dwnMaxDays = json.optLong(KEY_DWN_MAX_DAYS);
            // The raw string value is handed to JSONUtils.convertYN, which yields the boolean
            // stored here.
            canWatch = JSONUtils.convertYN(json.optString(KEY_CAN_WATCH));
            videoType = json.optString(KEY_VIDEO_TYPE);
            urlPictures = json.optString(KEY_URL_PICTURES);
            resolutionType = json.optString(KEY_RESOLUTION_TYPE);
            imageUrl = json.optString(KEY_IMAGE_URL);
            cpId = json.optString(KEY_CP_ID);
            contentType = json.optString(KEY_CONTENT_TYPE);
            commerceModel = json.optString(KEY_COMMERCE_MODEL);

            // Each list is created even when its array key is absent, so after this constructor
            // the lists are empty rather than null.
            subtitleList = new ArrayList<>();
            JSONArray subtitlesLangListArray = json.optJSONArray(KEY_SUBTITLES_LANG_LIST);
            if (subtitlesLangListArray != null) {
                JSONObject subtitleJson;
                for (Integer i = 0; i < subtitlesLangListArray.length(); i++) {
                    // optJSONObject yields null for an element that is not an object, and that
                    // null is still passed to the Subtitle constructor. The list length therefore
                    // always equals the array length: an array of 3 items gives 3 Subtitles. The
                    // audio and solution offer loops below follow the same rule.
                    subtitleJson = subtitlesLangListArray.optJSONObject(i);
                    subtitleList.add(new Subtitle(subtitleJson));
                }
            }

            audioList = new ArrayList<>();
            JSONArray audioLangListArray = json.optJSONArray(KEY_AUDIO_LANG_LIST);
            if (audioLangListArray != null) {
                JSONObject audioJson;
                for (Integer i = 0; i < audioLangListArray.length(); i++) {
                    audioJson = audioLangListArray.optJSONObject(i);
                    audioList.add(new Audio(audioJson));
                }
            }

            solutionOfferList = new ArrayList<>();
            JSONArray solutionOfferListArray = json.optJSONArray(KEY_SOLUTION_OFFER_LIST);
            if (solutionOfferListArray != null) {
                JSONObject solutionOfferJson;
                for (Integer i = 0; i < solutionOfferListArray.length(); i++) {
                    solutionOfferJson = solutionOfferListArray.optJSONObject(i);
                    solutionOfferList.add(new SolutionOffer(solutionOfferJson));
                }
            }
        }
    }

    /**
     * Leaves resolutionType, imageUrl, commerceModel and json null, so toString returns the empty
     * string. canWatch is unboxed from the Boolean argument, and the lists are stored as the same
     * references the caller passed.
     */
    public Variant(Boolean canWatch, String cpId, Long dwnNumberHours, Long dwnNumber, Long dwnMaxDays, List<SolutionOffer> solutionOfferList, List<Audio> audioList, String contentType, List<Subtitle> subtitlesLangList, String urlPictures, String videoType) {
        this.canWatch = canWatch;
        this.cpId = cpId;
        this.dwnNumberHours = dwnNumberHours;
        this.dwnNumber = dwnNumber;
        this.dwnMaxDays = dwnMaxDays;
        this.solutionOfferList = solutionOfferList;
        this.audioList = audioList;
        this.contentType = contentType;
        this.subtitleList = subtitlesLangList;
        this.urlPictures = urlPictures;
        this.videoType = videoType;
    }

    @Override
    public long getDwnNumberHours() {
        return dwnNumberHours;
    }

    @Override
    public long getDwnNumber() {
        return dwnNumber;
    }

    @Override
    public long getDwnMaxDays() {
        return dwnMaxDays;
    }

    @Override
    public boolean isCanWatch() {
        return canWatch;
    }

    @Override
    public String getVideoType() {
        return videoType;
    }

    @Override
    public String getUrlPictures() {
        return urlPictures;
    }

    @Override
    public String getResolutionType() {
        return resolutionType;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getCpId() {
        // Returns "-1" instead of null. cpId is null after the explicit constructor is given null,
        // after the JSON constructor is given a null object, or after a Parcel that carried null.
        return cpId == null ? "-1" : cpId;
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public String getCommerceModel() {
        return commerceModel;
    }

    @Override
    public List<Subtitle> getSubtitlesLangList() {
        return subtitleList;
    }

    @Override
    public List<SolutionOffer> getSolutionOfferList() {
        return solutionOfferList;
    }

    @Override
    public List<Audio> getAudioLangList() {
        return audioList;
    }

    @Override
    public String toString() {
        // Pretty-prints with an indent of 3 spaces; if that throws JSONException, it logs and
        // falls back to the compact form.
        String jsonStr = "";
        if (json == null) {
            return jsonStr;
        }
        try {
            jsonStr = json.toString(3);
        } catch (JSONException e) {
            Log.d(TAG, "An exception occurred!", e);
            jsonStr = json.toString();
        }
        return jsonStr;
    }


    /**
     * Parcelling part
     **/
    protected Variant(Parcel in) {
        // Reads the fields in exactly the order writeToParcel wrote them. Each boxed Long is
        // preceded by a flag byte, where 0 means null and anything else means a long follows.
        if (in.readByte() == 0) {
            dwnNumberHours = null;
        } else {
            dwnNumberHours = in.readLong();
        }

        if (in.readByte() == 0) {
            dwnNumber = null;
        } else {
            dwnNumber = in.readLong();
        }

        if (in.readByte() == 0) {
            dwnMaxDays = null;
        } else {
            dwnMaxDays = in.readLong();
        }
        canWatch = in.readByte() != 0;
        videoType = in.readString();
        urlPictures = in.readString();
        resolutionType = in.readString();
        imageUrl = in.readString();
        cpId = in.readString();
        contentType = in.readString();
        commerceModel = in.readString();

        // Each list flag is compared against 1, matching writeToParcel, which writes 1 only for a
        // non-null list. The element class loader lets readList rebuild each Parcelable item.
        if (in.readByte() == 1) {
            subtitleList = new ArrayList<>();
            in.readList(subtitleList, Subtitle.class.getClassLoader());
        } else {
            subtitleList = null;
        }

        if (in.readByte() == 1) {
            solutionOfferList = new ArrayList<>();
            in.readList(solutionOfferList, SolutionOffer.class.getClassLoader());
        } else {
            solutionOfferList = null;
        }

        if (in.readByte() == 1) {
            audioList = new ArrayList<>();
            in.readList(audioList, Audio.class.getClassLoader());
        } else {
            audioList = null;
        }

        // The JSON arrives as its compact string. If parsing fails, the exception is logged and
        // json stays null, so toString returns the empty string while the parsed fields remain
        // intact.
        try {
            json = null;
            if (in.readByte() != 0) {
                json = new JSONObject(in.readString());
            }
        } catch (JSONException e) {
            Log.d(TAG, "An exception occurred!", e);
        }
    }

    /**
     * Creator that Android uses to rebuild a Variant through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<Variant> CREATOR = new Parcelable.Creator<Variant>() {
        @Override
        public Variant createFromParcel(Parcel in) {
            return new Variant(in);
        }

        @Override
        public Variant[] newArray(int size) {
            return new Variant[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A 0 or 1 flag precedes each nullable Long so the reader knows whether a long follows it.
        if (dwnNumberHours == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(dwnNumberHours);
        }
        if (dwnNumber == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(dwnNumber);
        }
        if (dwnMaxDays == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(dwnMaxDays);
        }
        dest.writeByte((byte) (canWatch ? 1 : 0));
        dest.writeString(videoType);
        dest.writeString(urlPictures);
        dest.writeString(resolutionType);
        dest.writeString(imageUrl);
        dest.writeString(cpId);
        dest.writeString(contentType);
        dest.writeString(commerceModel);

        // Each list is written with writeList behind a presence flag, so an empty list comes back
        // empty and a null list comes back null.
        if (subtitleList == null) {
            dest.writeByte((byte) 0);
        }else {
            dest.writeByte((byte) 1);
            dest.writeList(subtitleList);
        }

        if (solutionOfferList == null) {
            dest.writeByte((byte) 0);
        }else {
            dest.writeByte((byte) 1);
            dest.writeList(solutionOfferList);
        }

        if (audioList == null) {
            dest.writeByte((byte) 0);
        }else {
            dest.writeByte((byte) 1);
            dest.writeList(audioList);
        }

        // The compact JSON string is written last and must stay the final entry to match the
        // reader.
        if (json == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(json.toString());
        }
    }
}
