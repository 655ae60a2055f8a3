package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.accenture.avs.sdk.net.util.JSONUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class which corresponds to one Channel object, as indicated in the Channel API
 *
 */
public class Channel implements Parcelable {


    /**
     * Logging.
     */
    private static final String TAG = Channel.class.getName();


    /**
     * JSON key for channel id.
     */
    private static final String KEY_CHANNEL_ID = "channelId";


    /**
     * JSON key for asset key.
     */
    private static final String KEY_ASSET_KEY = "AssetKey";


    /**
     * JSON key for subscription id.
     */
    private static final String KEY_SUBSCRIPTION_ID = "subscriptionId";


    /**
     * JSON key for background RGB <code>R</code>.
     */
    private static final String KEY_BACKGROUND_RGB_R = "backgroundRgbR";


    /**
     * JSON key for background RGB <code>G</code>.
     */
    private static final String KEY_BACKGROUND_RGB_G = "backgroundRgbG";


    /**
     * JSON key for background RGB <code>B</code>.
     */
    private static final String KEY_BACKGROUND_RGB_B = "backgroundRgbB";


    /**
     * JSON key for default channel number.
     */
    private static final String KEY_DEFAULT_CHANNEL_NUMBER = "defaultChannelNumber";


    /**
     * JSON key for regional channel number.
     */
    private static final String KEY_REGIONAL_CHANNEL_NUMBER = "regionalChannelNumber";


    /**
     * JSON key for advertisement tags.
     */
    private static final String KEY_ADVTAGS = "advTags";


    /**
     * JSON key for external channel id.
     */
    private static final String KEY_EXTERNAL_CHANNEL_ID = "externalChannelID";


    /**
     * JSON key for channel description.
     */
    private static final String KEY_CHANNEL_DESCRIPTION = "channelDescription";


    /**
     * JSON key for the channel name.
     */
    private static final String KEY_CHANNEL_NAME = "channelName";


    /**
     * JSON key for the URL pointing to the channel logo - big format.
     */
    private static final String KEY_CHANNEL_LOGO_BIG = "channelLogoBig";


    /**
     * JSON key for the URL pointing to the channel logo - medium format.
     */
    private static final String KEY_CHANNEL_LOGO_MEDIUM = "channelLogoMedium";


    /**
     * JSON key for the URL pointing to the channel logo - small format.
     */
    private static final String KEY_CHANNEL_LOGO_SMALL = "channelLogoSmall";


    /**
     * JSON key for the channel type.
     */
    private static final String KEY_CHANNEL_TYPE = "channelType";


    /**
     * JSON key for the channel carousel thumbnail.
     */
    private static final String KEY_CHANNEL_CAROUSEL_THUMBNAIL =
            "channelCarouselThumbnail";


    /**
     * JSON key for the channel alphanumeric sign.
     */
    private static final String KEY_CALL_LETTER = "callLetter";


    /**
     * JSON key for the disallowed flag.
     */
    private static final String KEY_DIS_ALLOWED_ADV = "disAllowedAdv";


    /**
     * JSON key for the content type flag.
     */
    private static final String KEY_CONTENT_TYPE = "contentType";


    /**
     * JSON key for the "active" flag.
     */
    private static final String KEY_IS_ACTIVE = "isActive";


    /**
     * JSON key for the "recordable" flag.
     */
    private static final String KEY_IS_RECORDABLE = "isRecordable";


    /**
     * JSON key for the default channel flag.
     */
    private static final String KEY_IS_DEFAULT = "isDefault";


    /**
     * JSON key for the List of <code>Program</code> attached to the channel.
     */
    private static final String KEY_PROGRAM_LIST = "programList";


    /**
     * JSON key for the List of <code>Program</code> attached to the channel.
     */
    private static final String KEY_PROGRAMS = "programs";


    /**
     * JSON key for package list.
     */
    private static final String KEY_PACKAGE_LIST = "packageList";


    /**
     * Channel ID.
     */
    private Integer channelId;


    /**
     * Filled from KEY_ASSET_KEY by the JSON constructor and carried through the parcel right after
     * contentType.
     */
    private String AssetKey;

    private String contentType;

    /**
     * Subscription ID.
     */
    private Integer subscriptionId;


    /**
     * Background color R.
     */
    private Integer backgroundRgbR;


    /**
     * Background color G.
     */
    private Integer backgroundRgbG;


    /**
     * Background color B.
     */
    private Integer backgroundRgbB;


    /**
     * Default channel number.
     */
    private Integer defaultChannelNumber;


    /**
     * Regional channel number.
     */
    private Integer regionalChannelNumber;


    /**
     * Advertisement tags.
     */
    private String advTags;


    /**
     * External channel ID.
     */
    private String externalChannelId;


    /**
     * Channel Description.
     */
    private String channelDescription;


    /**
     * Channel Name.
     */
    private String channelName;


    /**
     * Channel logo big.
     */
    private String channelLogoBig;


    /**
     * Channel logo medium.
     */
    private String channelLogoMedium;


    /**
     * Channel logo small.
     */
    private String channelLogoSmall;


    /**
     * Channel type.
     */
    private String channelType;


    /**
     * Channel picture thumbnail.
     */
    private String channelCarouselThumbnail;


    /**
     * Channel alphanumeric sign.
     */
    private String callLetter;


    /**
     * Disallowed advertisement value.
     */
    private String disAllowedAdv;


    /**
     * Active flag.
     */
    private Boolean isActive;


    /**
     * Recordable flag.
     */
    private Boolean isRecordable;


    /**
     * Default flag.
     */
    private Boolean isDefault;


    /**
     * List of <code>Program</code>s in the channel.
     */
    private List<Program> programList;
    /**
     * List of <code>Program</code>s in the channel.
     */
    private List<Program> programs;

    /**
     * List of <code>Package</code>s in the channel.
     */
    private List<Package> packageList;


    /**
     * JSON response.
     */
    private JSONObject json;


    /**
     * Constructor method.
     */
    public Channel(){}

    /**
     * Builds a channel without JSON. json stays null, so toString returns an empty string. Every
     * other field, including programs and packageList, stays null until it is set.
     */
    public Channel(Integer channelId,String externalChannelId, List<Program> programList){
        this.channelId = channelId;
        this.externalChannelId = externalChannelId;
        this.programList = programList;
    }


    /**
     * Parses one channel object. The org.json opt getters never return null here: a missing or
     * non-numeric number becomes 0, a missing string becomes an empty string, and a missing
     * isActive becomes false. With a null json every field stays null.
     */
    public Channel(JSONObject json) {
        this.json = json;
        if (this.json != null) {
            // channelId must be assigned before either getProgramList call, because that method
            // stamps channelId.toString() onto every Program. optInt guarantees it is not null at
            // that point.
            this.channelId = this.json.optInt(KEY_CHANNEL_ID);
            this.subscriptionId = this.json.optInt(KEY_SUBSCRIPTION_ID);
            this.backgroundRgbR = this.json.optInt(KEY_BACKGROUND_RGB_R);
            this.backgroundRgbG = this.json.optInt(KEY_BACKGROUND_RGB_G);
            this.backgroundRgbB = this.json.optInt(KEY_BACKGROUND_RGB_B);
            this.defaultChannelNumber = this.json.optInt(KEY_DEFAULT_CHANNEL_NUMBER);
            this.regionalChannelNumber = this.json.optInt(KEY_REGIONAL_CHANNEL_NUMBER);
            this.advTags = this.json.optString(KEY_ADVTAGS);
            this.externalChannelId = this.json.optString(KEY_EXTERNAL_CHANNEL_ID);
            this.channelDescription = this.json.optString(KEY_CHANNEL_DESCRIPTION);
            this.channelName = this.json.optString(KEY_CHANNEL_NAME);
            this.channelLogoBig = this.json.optString(KEY_CHANNEL_LOGO_BIG);
            this.channelLogoMedium = this.json.optString(KEY_CHANNEL_LOGO_MEDIUM);
            this.channelLogoSmall = this.json.optString(KEY_CHANNEL_LOGO_SMALL);
            this.channelType = this.json.optString(KEY_CHANNEL_TYPE);
            this.channelCarouselThumbnail = this.json.optString(KEY_CHANNEL_CAROUSEL_THUMBNAIL);
            this.callLetter = this.json.optString(KEY_CALL_LETTER);
            this.disAllowedAdv = this.json.optString(KEY_DIS_ALLOWED_ADV);
            this.contentType = this.json.optString(KEY_CONTENT_TYPE);
            this.AssetKey = this.json.optString(KEY_ASSET_KEY);
            this.isActive = this.json.optBoolean(KEY_IS_ACTIVE);
            // Unlike isActive, which is read as a JSON boolean, these two flags are read as
            // strings and converted by JSONUtils.convertYN.
            this.isRecordable = JSONUtils.convertYN(this.json.optString(KEY_IS_RECORDABLE));
            this.isDefault = JSONUtils.convertYN(this.json.optString(KEY_IS_DEFAULT));
            // Two separate keys feed two separate lists. Each is a new list and is empty, not
            // null, when its key is missing or is not an array.
            this.programList = getProgramList(KEY_PROGRAM_LIST);

            // packageList is always non-null after JSON parsing, even when the response has no
            // package array.
            this.packageList = new ArrayList<Package>();
            JSONArray subpackages = this.json.optJSONArray(KEY_PACKAGE_LIST);
            if (subpackages != null) {
                for (Integer i = 0; i < subpackages.length(); i++) {
                    // optJSONObject yields null for an entry that is not an object, and that null
                    // is passed to Package unchanged.
                    JSONObject subpackage = subpackages.optJSONObject(i);
                    this.packageList.add(new Package(subpackage));
                }
            }

            this.programs = getProgramList(KEY_PROGRAMS);
        }
    }
    /**
     * Method used for retrieving a list of <code>Program</code> objects from the content of the JSON.
     * @param keyPrograms - key that should be used when looking for a list of <code>Program</code>
     *                    in the JSON body (might be either {@link Channel#KEY_PROGRAMS} or
     *                    {@link Channel#KEY_PROGRAM_LIST}.
     *
     * @return List of <code>Program</code>s available in the JSON response.
     */
    private List<Program> getProgramList(String keyPrograms) {

        // Retrieve all programs information
        List<Program> programs = new ArrayList<Program>();

        // This is only called from the JSON constructor after its null check, so json is non-null
        // here.
        JSONArray items = this.json.optJSONArray(keyPrograms);

        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject jsonProgram = items.optJSONObject(i);
                // Non-object entries reach Program as null. channelId is already set from optInt,
                // so channel 42 gives every program the id "42".
                Program program = new Program(jsonProgram);

                // Manually put the channel id into the Program object
                program.setChannelId(channelId.toString());

                programs.add(program);
            }
        }

        // Never null; the list is empty when the key is absent.
        return programs;

    }


    /**
     * Retrieves the channel ID.
     *
     * @return the Channel ID
     */
    public Integer getChannelId() {
        return channelId;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    public void setChannelLogoBig(String channelLogoBig) {
        this.channelLogoBig = channelLogoBig;
    }

    /**
     * Retrieves the subscription ID.
     *
     * @return The subscription ID.
     */
    public Integer getSubscriptionId() {
        return subscriptionId;
    }


    /**
     * Retrieves the Background color R.
     *
     * @return The  background color R
     */
    public Integer getBackgroundRgbR() {
        return backgroundRgbR;
    }


    /**
     * Retrieves the Background color G.
     *
     * @return The background color G
     */
    public Integer getBackgroundRgbG() {
        return backgroundRgbG;
    }


    /**
     * Retrieves the Background color B.
     *
     * @return The background color B
     */
    public Integer getBackgroundRgbB() {
        return backgroundRgbB;
    }


    /**
     * Retrieves the Default channel number.
     *
     * @return The default channel number
     */
    public Integer getDefaultChannelNumber() {
        return defaultChannelNumber;
    }


    /**
     * Retrieves the regional channel number.
     *
     * @return The regional channel number.
     */
    public Integer getRegionalChannelNumber() {
        return regionalChannelNumber;
    }


    /**
     * Retrieves the Advertisement tags.
     *
     * @return the set of advertisement tags
     */
    public String getAdvTags() {
        return advTags;
    }


    /**
     * Retrieves the external channel ID.
     *
     * @return The external channel ID.
     */
    public String getExternalChannelID() {
        return externalChannelId;
    }


    /**
     * Retrieves the channel description.
     *
     * @return The channel description.
     */
    public String getChannelDescription() {
        return channelDescription;
    }


    /**
     * Retrieves the channel name.
     *
     * @return The channel name.
     */
    public String getChannelName() {
        return channelName;
    }


    /**
     * Retrieves the link to the channel logo.
     *
     * @return The channel logo (big).
     */
    public String getChannelLogoBig() {
        return channelLogoBig;
    }

    /**
     * Retrieves the link to the channel logo.
     *
     * @return The channel logo (medium).
     */
    public String getChannelLogoMedium() {
        return channelLogoMedium;
    }

    /**
     * Retrieves the link to the channel logo.
     *
     * @return The channel logo (small).
     */
    public String getChannelLogoSmall() {
        return channelLogoSmall;
    }


    /**
     * Retrieves the channel type.
     *
     * @return The channel type.
     */
    public String getChannelType() {
        return channelType;
    }


    /**
     * Retrieves the link to the channel picture.
     *
     * @return The channel picture.
     */
    public String getChannelCarouselThumbnail() {
        return channelCarouselThumbnail;
    }


    /**
     * Retrieves the channel alphanumeric sign.
     *
     * @return The channel sign.
     */
    public String getCallLetter() {
        return callLetter;
    }


    /**
     * Retrieves the disallowed advertisement value.
     *
     * @return the disAllowedAdv
     */
    public String getDisAllowedAdv() {
        return disAllowedAdv;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getAssetKey() {
        return AssetKey;
    }

    public void setAssetKey(String assetKey) {
        AssetKey = assetKey;
    }

    /**
     * Checks whether this is an active channel.
     *
     * @return isActive TRUE or FALSE
     */
    public Boolean isActive() {
        // Returns the boxed field. It is null when the channel was not built from JSON and never
        // set, and unboxing that result throws NullPointerException.
        return isActive;
    }


    /**
     * Checks whether this is a recordable channel.
     *
     * @return isRecordable TRUE or FALSE
     */
    public Boolean isRecordable() {
        return isRecordable;
    }


    /**
     * Checks whether this is the Default channel.
     *
     * @return isDefault TRUE or FALSE
     */
    public Boolean isDefault() {
        return isDefault;
    }


    /**
     * Retrieves the List of <code>Program</code> attached to the channel.
     *
     * @return list of <code>Program</code> objects for the channel
     */
    public List<Program> getProgramList() {
        // Returns the stored list itself, so callers and sortProgramListByStartTime work on the
        // same instance.
        return programList;
    }
    /**
     * Retrieves the List of <code>Program</code> attached to the channel.
     *
     * @return list of <code>Program</code> objects for the channel
     */
    public List<Program> getPrograms() {
        // Only the JSON constructor fills this list. The other constructors and the Parcel
        // constructor leave it null.
        return programs;
    }

    /**
     * Sets a new value for <code>ProgramList</code>
     * @param programList
     */
    public void setProgramList(List<Program> programList) {
        this.programList = programList;
    }

    /**
     * Retrieves the List of <code>Package</code> for this Channel
     *
     * @return list of <code>Package</code> objects
     */
    public List<Package> getPackageList() {
        // Empty rather than null after JSON parsing; null for channels built by the other public
        // constructors.
        return packageList;
    }


    /**
     * Retrieves the actual JSON object.
     *
     * @return the JSON object
     */
    public JSONObject getJson() {
        return json;
    }


    /**
     * Overrides {@link Object#toString()}, by printing the actual JSON object.
     */
    @Override
    public String toString() {
        // Channels built without JSON print as an empty string.
        if (json == null) {
            return "";
        }
        try {
            // Indents nested levels by three spaces. If pretty printing fails, it falls back to
            // the compact form.
            return json.toString(3);
        } catch (JSONException e) {
            Log.d(TAG, "An exception occurred!", e);
            return json.toString();
        }
    }

    /**
     * Sorts programList in place by start time, earliest first. The separate programs list is not
     * touched, and a null or empty list is left as is.
     */
    public void sortProgramListByStartTime() {
        if (this.programList == null || this.programList.isEmpty()) {
            // List could be null or empty!
        } else {
            Log.d(TAG, "Sorting list of programs by start time...");

            Collections.sort(this.programList, new Comparator<Program>() {
                @Override
                public int compare(Program p1, Program p2) {

                    if (p1.getStartTime() != null && p2.getStartTime() != null) {
                        // Both start times exist
                        if (p1.getStartTime() > p2.getStartTime()) {
                            return 1;
                        } else {
                            if (p1.getStartTime() < p2.getStartTime()) {
                                return -1;
                            }
                        }
                        return 0;
                    }
                    if (p1.getStartTime() == null && p2.getStartTime() == null) {
                        return 0;
                    }
                    return p1.getStartTime() == null ? 1 : -1;

                }
            });
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so any change on one side must
     * be mirrored on the other. Each Integer is a presence byte (0 means null) followed by the int
     * only when present. programs is not part of the parcel and is left null.
     */
    protected Channel(Parcel in) {
        if (in.readByte() == 0) {
            channelId = null;
        } else {
            channelId = in.readInt();
        }
        if (in.readByte() == 0) {
            subscriptionId = null;
        } else {
            subscriptionId = in.readInt();
        }
        if (in.readByte() == 0) {
            backgroundRgbR = null;
        } else {
            backgroundRgbR = in.readInt();
        }
        if (in.readByte() == 0) {
            backgroundRgbG = null;
        } else {
            backgroundRgbG = in.readInt();
        }
        if (in.readByte() == 0) {
            backgroundRgbB = null;
        } else {
            backgroundRgbB = in.readInt();
        }
        if (in.readByte() == 0) {
            defaultChannelNumber = null;
        } else {
            defaultChannelNumber = in.readInt();
        }
        if (in.readByte() == 0) {
            regionalChannelNumber = null;
        } else {
            regionalChannelNumber = in.readInt();
        }
        advTags = in.readString();
        externalChannelId = in.readString();
        channelDescription = in.readString();
        channelName = in.readString();
        channelLogoBig = in.readString();
        channelLogoMedium = in.readString();
        channelLogoSmall = in.readString();
        channelType = in.readString();
        channelCarouselThumbnail = in.readString();
        callLetter = in.readString();
        disAllowedAdv = in.readString();
        contentType = in.readString();
        AssetKey = in.readString();
        byte tmpIsActive = in.readByte();
        // Booleans use three states: 0 false, 1 true, 2 null.
        isActive = tmpIsActive == 2 ? null : tmpIsActive != 0;
        byte tmpIsRecordable = in.readByte();
        isRecordable = tmpIsRecordable == 2 ? null : tmpIsRecordable != 0;
        byte tmpIsDefault = in.readByte();
        isDefault = tmpIsDefault == 2 ? null : tmpIsDefault != 0;
        // Marker 0x01 means a list follows; any other value leaves the list null.
        if (in.readByte() == 0x01) {
            programList = new ArrayList<com.accenture.avs.sdk.objects.Program>();
            in.readList(programList, com.accenture.avs.sdk.objects.Program.class.getClassLoader());
        } else {
            programList = null;
        }
        if (in.readByte() == 0x01) {
            packageList = new ArrayList<com.accenture.avs.sdk.objects.Package>();
            in.readList(packageList, com.accenture.avs.sdk.objects.Package.class.getClassLoader());
        } else {
            packageList = null;
        }
        try {
            // If the stored text fails to parse, the exception is logged and json stays null,
            // while the other fields keep the values already read.
            json = in.readByte() == 0x00 ? null : new JSONObject(in.readString());
        } catch (JSONException e) {
            Log.d(TAG, "An exception occurred!", e);
        }
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order below is the parcel format. A field added here must be read at the same
     * position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (channelId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(channelId);
        }
        if (subscriptionId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(subscriptionId);
        }
        if (backgroundRgbR == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(backgroundRgbR);
        }
        if (backgroundRgbG == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(backgroundRgbG);
        }
        if (backgroundRgbB == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(backgroundRgbB);
        }
        if (defaultChannelNumber == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(defaultChannelNumber);
        }
        if (regionalChannelNumber == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(regionalChannelNumber);
        }
        dest.writeString(advTags);
        dest.writeString(externalChannelId);
        dest.writeString(channelDescription);
        dest.writeString(channelName);
        dest.writeString(channelLogoBig);
        dest.writeString(channelLogoMedium);
        dest.writeString(channelLogoSmall);
        dest.writeString(channelType);
        dest.writeString(channelCarouselThumbnail);
        dest.writeString(callLetter);
        dest.writeString(disAllowedAdv);
        dest.writeString(contentType);
        dest.writeString(AssetKey);
        // Null is written as 2 so it stays distinct from false and true.
        if (isActive == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (isActive ? 0x01 : 0x00));
        }
        if (isRecordable == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (isRecordable ? 0x01 : 0x00));
        }
        if (isDefault == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (isDefault ? 0x01 : 0x00));
        }
        // writeList writes each element according to its own type, so every Program and Package
        // entry must be something Parcel can write.
        if (programList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(programList);
        }
        if (packageList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(packageList);
        }
        if (json == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // json travels as compact text and is parsed again on the reading side.
            dest.writeString(json.toString());
        }
    }

    /**
     * Android looks up this field by the name CREATOR when unparcelling, which is why it appears
     * unused.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Channel> CREATOR = new Parcelable.Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel in) {
            return new Channel(in);
        }

        @Override
        public Channel[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new Channel[size];
        }
    };

    public void setChannelLogoMedium(String channelLogoMedium) {
        this.channelLogoMedium = channelLogoMedium;
    }

    public void setExternalChannelId(String externalChannelId) {
        this.externalChannelId = externalChannelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChannelLogoSmall(String channelLogoSmall) {
        this.channelLogoSmall = channelLogoSmall;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    /**
     * Replaces the value parsed from the isRecordable key. Null is allowed and is parcelled as 2.
     */
    public void setRecordable(Boolean recordable) {
        isRecordable = recordable;
    }

    public void setChannelDescription(String channelDescription) {
        this.channelDescription = channelDescription;
    }

    public void setActive(Boolean active) {
        isActive = active;
    }
    public void setCallLetter(String callLetter) {
        this.callLetter = callLetter;
    }

    public void setDefaultChannelNumber(Integer defaultChannelNumber) {
        this.defaultChannelNumber = defaultChannelNumber;
    }

    public void setRegionalChannelNumber(Integer regionalChannelNumber) {
        this.regionalChannelNumber = regionalChannelNumber;
    }

    public void setAdvTags(String advTags) {
        this.advTags = advTags;
    }

    public void setDisAllowedAdv(String disAllowedAdv) {
        this.disAllowedAdv = disAllowedAdv;
    }
}
