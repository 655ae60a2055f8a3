/*
 * Holds one program or event record read from a JSON object, exposes its values through getters,
 * and copies it across Android Parcels. The JSON constructor reads each key with org.json opt
 * methods, so absent keys become 0, false or an empty string rather than null, and it tries
 * alternate spellings for the cp and channel ids. Some getters prefer a main field and fall back
 * to a value read from a single-letter key. writeToParcel and the Parcel constructor must keep the
 * same field order, and the source JSON travels along so toString still works after a round trip.
 */
package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.accenture.avs.sdk.net.util.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Program implements Parcelable
{

    /**
     * Used only as the log tag for the debug messages in toString and the Parcel constructor.
     */
    private static final String TAG = Program.class.getName();
    /**
     * Kept lower case because isOffAir lowercases the title before searching it for this text.
     */
    private static final String TITLE_OFF_AIR = "off air";

    /**
     * JSON key names read by the JSON constructor. Several differ only in case, such as starttime
     * and startTime, and each one fills its own field.
     */
    private static final String KEY_SUBSCRIPTION_ID = "subscriptionId";
    private static final String KEY_SO_ID = "so_id";
    private static final String KEY_SEASON = "season";
    private static final String KEY_PROGRAM_ID = "programId";
    private static final String KEY_CONTENT_ID = "contentId";
    private static final String KEY_LIVE_CONTENT_ID = "liveContentId";
    private static final String KEY_DEFAULT_CHANNEL_NUMBER = "defaultChannelNumber";
    private static final String KEY_REGIONAL_CHANNEL_NUMBER = "regionalChannelNumber";
    private static final String KEY_STARTTIME = "starttime";
    private static final String KEY_ENDTIME = "endtime";
    private static final String KEY_START_TIME = "startTime";
    private static final String KEY_END_TIME = "endTime";
    private static final String KEY_DURATION = "duration";
    private static final String KEY_IS_START_OVER = "isStartOver";
    private static final String KEY_IS_RECORDABLE = "isRecordable";
    private static final String KEY_IS_MULTI_ANGLE = "isMultiAngleEvent";
    private static final String KEY_VIDEO_TYPE = "videoType";
    private static final String KEY_URL_PICTURES = "urlPictures";
    private static final String KEY_TRAILER_ID = "trailerId";
    private static final String KEY_TITLE_BRIEF = "titleBrief";
    private static final String KEY_TITLE = "title";
    private static final String KEY_SUBTITLE = "subtitle";
    private static final String KEY_STATUS = "status";
    private static final String KEY_SHORT_DESCRIPTION = "shortDescription";
    private static final String KEY_SERIES_ID = "seriesId";
    private static final String KEY_PRICE = "price";
    private static final String KEY_PC_LEVEL_EPG = "pcLevelEpg";
    private static final String KEY_PC_LEVEL = "pcLevel";
    private static final String KEY_PC_EXTENDED_RATINGS = "pcExtendedRatings";
    private static final String KEY_OBJECT_TYPE = "objectType";
    private static final String KEY_OBJECT_SUB_TYPE = "objectSubtype";
    private static final String KEY_LONG_DESCRIPTION = "longdescription";
    /**
     * JSON lookups are case-sensitive, so this key and KEY_X read two different entries into two
     * different fields.
     */
    private static final String KEY_KPN_CHANNEL_ID = "X";
    private static final String KEY_EXTERNAL_CONTENT_ID = "externalContentId";
    private static final String KEY_EXTERNAL_CHANNEL_ID = "externalChannelId";
    private static final String KEY_EVENT_TYPE = "eventType";
    private static final String KEY_EPISODE_ID = "episodeId";
    private static final String KEY_DISCOUNTED_PRICE = "discountedPrice";
    /**
     * These three spellings are tried in this order, and the first one giving a non-empty string
     * becomes cpId.
     */
    private static final String KEY_CP_ID = "cp_id";
    private static final String KEY_CP_ID2 = "cpid";
    private static final String KEY_CP_ID3 = "cpId";
    private static final String KEY_CONTENT_DESCRIPTION = "contentDescription";
    private static final String KEY_CHANNEL_ID = "channelId";
    /**
     * Fallback spelling, read only when the channelId key yields an empty string.
     */
    private static final String KEY_CHANNE_ID = "channeId";
    private static final String KEY_DIS_ALLOWED_ADV = "disAllowedAdv";
    private static final String KEY_CALL_LETTER = "callLetter";
    private static final String KEY_START_END_DATE = "Y";
    private static final String KEY_CONTENT_SUBTITLE = "contentSubtitle";
    private static final String KEY_CONTENTTITLE = "contentTitle";
    private static final String KEY_EVENT_ID = "eventId";
    private static final String KEY_PACKAGE_LIST = "packageList";
    private static final String KEY_CHANNEL_ANGLE_LIST = "channelAngleList";
    private static final String KEY_BLACKOUT_REGION_LIST = "blackoutRegionList";
    /**
     * Single-letter keys read at the end of the JSON constructor. The e, s and t values also serve
     * as fallbacks in getEndTime, getStartTime and getContentTitle.
     */
    private static final String KEY_E = "e";
    private static final String KEY_I = "i";
    private static final String KEY_L = "l";
    private static final String KEY_P = "p";
    private static final String KEY_R = "r";
    private static final String KEY_S = "s";
    private static final String KEY_T = "t";
    private static final String KEY_X = "x";
    private static final String KEY_Y = "y";
    private static final String KEY_IS_CATCH_UP = "isCatchUp";
    private static final String KEY_IS_ADULT = "isAdult";
    private static final String KEY_IS_ACTIVE = "isActive";
    private static final String KEY_IS_BLACKOUT = "isBlackout";
    private static final String KEY_IS_HD = "isHD";
    private static final String KEY_IS_ENCRYPTED = "isEncrypted";

    /**
     * Set only through setPreBooked. The JSON constructor never sets it and the Parcel methods do
     * not carry it, so a copy rebuilt from a Parcel starts as false.
     */
    private boolean isPreBooked;

    /**
     * Three states, so callers can tell "never set" apart from an explicit no. Only setReminder
     * moves a record out of UNDEFINED.
     */
    protected enum ReminderStatus
    {
        UNDEFINED,
        IS_REMINDER,
        NO_REMINDER
    }

    /**
     * Wrapper types let null mean "never set", which the non-JSON constructors leave for most
     * fields. The JSON constructor always stores a value, using 0 or false for absent keys, and
     * the Parcel format keeps null and non-null apart.
     */
    private Integer subscriptionId;
    private Integer soId;
    private Integer season;
    private Integer programId;
    private Integer contentId;
    private Integer liveContentId;
    private Integer defaultChannelNumber;
    private Integer regionalChannelNumber;
    private Long starttime;
    private Long endtime;
    private Long startTime;
    private Long endTime;
    private Long duration;
    private Boolean isStartOver;
    private Boolean isRecordable;
    private Boolean isMultiAngle;
    private Boolean isHD;
    private Boolean isEncrypted;
    private Boolean isCatchUp;
    private Boolean isAdult;
    private Boolean isActive;
    private Boolean isBlackout;

    private String videoType;
    private String urlPictures;
    private String trailerId;
    private String titleBrief;
    private String title;
    private String subtitle;
    private String status;
    private String shortDescription;
    /**
     * Plain int with -1 for "no series", set in the JSON constructor when the key is empty or
     * literally "null". Other constructors leave it at the default 0.
     */
    private int seriesId;
    private String price;
    private String pcLevelEpg;
    private String pcLevel;
    private String pcExtendedRatings;
    private String objectType;
    private String objectSubType;
    private String longDescription;
    private String kpnChannelId;
    private String externalContentId;
    private String externalChannelId;
    private String eventType;
    private String episodeId;
    private String discountedPrice;
    private String cpId;
    private String contentDescription;
    private String channelId;
    private String disAllowedAdv;
    private String callLetter;
    private String startEndDate;
    private String contentSubtitle;
    private String contentTitle;
    private String eventId;
    private List<Package> packageList;
    private String mCallLatter;
    private int mDefaultChannelNumber;
    private String mDisAllowedAdv;
    private int mRegionalChannelNumber;
    private List<ChannelAngle> channelAngleList;
    private List<String> blackoutRegionList;
    /**
     * Primitive fields filled from the single-letter keys. They are 0 or null when a non-JSON
     * constructor is used, and 0 when the key is absent.
     */
    private long endTimeEvent;
    private long avsContentIdentifier;
    private long contentDuration;
    private long parentalControlLevel;
    private String parentalControlKeyWords;
    private long startTimeEvent;
    private String liveContentTitle;
    private String kpnChannelIdentifier;
    private String startDateEndDate;

    /**
     * Starts UNDEFINED for every constructor. The Parcel methods do not write it, so a rebuilt
     * copy is UNDEFINED again.
     */
    private ReminderStatus reminderStatus = ReminderStatus.UNDEFINED;
    /**
     * The source object, kept for toString and written into the Parcel as text. It stays null for
     * every constructor except the JSON one.
     */
    private JSONObject json;

    /**
     * Leaves all wrapper fields, strings and lists null, so getStartTime and getEndTime return the
     * 0 of the primitive event fields.
     */
    public Program()
    {
    }

    /**
     * Stores the same value as both programId and contentId.
     */
    public Program(Integer contentId)
    {
        this.programId = contentId;
        this.contentId = contentId;
    }

    /**
     * Identifies content by id and cp id only. programId and the times stay null.
     */
    public Program(Integer contentId, String cpId)
    {
        this.contentId = contentId;
        this.cpId = cpId;
    }

    /**
     * Holds only a time window. getStartTime and getEndTime return these values unless they are 0.
     */
    public Program(Long startTime, Long endTime)
    {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Used when a record is built from known ids rather than parsed. Lists stay null, unlike in
     * the JSON constructor, which always creates them.
     */
    public Program(String channelId, String externalChannelId, Integer programId, Long startTime, Long endTime, Integer contentId, String cpId)
    {
        this.channelId = channelId;
        this.externalChannelId = externalChannelId;
        this.programId = programId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.contentId = contentId;
        this.cpId = cpId;
    }

    /**
     * A null json leaves every field at its default, just like the empty constructor, and toString
     * then returns an empty string.
     */
    public Program(JSONObject json)
    {
        this.json = json;
        if (json != null)
        {
            // optInt returns 0 for an absent or non-numeric key, so these Integer fields are never
            // null after this constructor runs.
            subscriptionId = json.optInt(KEY_SUBSCRIPTION_ID);
            soId = json.optInt(KEY_SO_ID);
            season = json.optInt(KEY_SEASON);
            programId = json.optInt(KEY_PROGRAM_ID);
            contentId = json.optInt(KEY_CONTENT_ID);
            liveContentId = json.optInt(KEY_LIVE_CONTENT_ID);
            defaultChannelNumber = json.optInt(KEY_DEFAULT_CHANNEL_NUMBER);
            regionalChannelNumber = json.optInt(KEY_REGIONAL_CHANNEL_NUMBER);
            starttime = json.optLong(KEY_STARTTIME);
            endtime = json.optLong(KEY_ENDTIME);
            startTime = json.optLong(KEY_START_TIME);
            endTime = json.optLong(KEY_END_TIME);
            duration = json.optLong(KEY_DURATION);
            isStartOver = json.optBoolean(KEY_IS_START_OVER);
            isRecordable = json.optBoolean(KEY_IS_RECORDABLE);
            // These flags arrive as strings and are turned into Booleans by JSONUtils.convertYN,
            // while the other flags use optBoolean, which gives false when the key is absent.
            isMultiAngle = JSONUtils.convertYN(json.optString(KEY_IS_MULTI_ANGLE));
            isHD = JSONUtils.convertYN(json.optString(KEY_IS_HD));
            isEncrypted = JSONUtils.convertYN(json.optString(KEY_IS_ENCRYPTED));
            isCatchUp = json.optBoolean(KEY_IS_CATCH_UP);
            isAdult = json.optBoolean(KEY_IS_ADULT);
            isActive = json.optBoolean(KEY_IS_ACTIVE);
            isBlackout = JSONUtils.convertYN(json.optString(KEY_IS_BLACKOUT));
            videoType = json.optString(KEY_VIDEO_TYPE);
            urlPictures = json.optString(KEY_URL_PICTURES);
            trailerId = json.optString(KEY_TRAILER_ID);
            titleBrief = json.optString(KEY_TITLE_BRIEF);
            title = json.optString(KEY_TITLE);
            subtitle = json.optString(KEY_SUBTITLE);
            status = json.optString(KEY_STATUS);
            shortDescription = json.optString(KEY_SHORT_DESCRIPTION);
            // optString turns a JSON null into the text "null", which is why that literal is
            // checked. For example, "42" gives 42, and both "" and "null" give -1. A non-numeric
            // string such as "S1" makes Integer.parseInt throw NumberFormatException out of the
            // constructor.
            String temp = json.optString(KEY_SERIES_ID);
            seriesId = (!TextUtils.isEmpty(temp) && !temp.equals("null")) ? Integer.parseInt(temp) : -1;
            price = json.optString(KEY_PRICE);
            pcLevelEpg = json.optString(KEY_PC_LEVEL_EPG);
            pcLevel = json.optString(KEY_PC_LEVEL);
            pcExtendedRatings = json.optString(KEY_PC_EXTENDED_RATINGS);
            objectType = json.optString(KEY_OBJECT_TYPE);
            objectSubType = json.optString(KEY_OBJECT_SUB_TYPE);
            longDescription = json.optString(KEY_LONG_DESCRIPTION);
            kpnChannelId = json.optString(KEY_KPN_CHANNEL_ID);
            externalContentId = json.optString(KEY_EXTERNAL_CONTENT_ID);
            externalChannelId = json.optString(KEY_EXTERNAL_CHANNEL_ID);
            eventType = json.optString(KEY_EVENT_TYPE);
            episodeId = json.optString(KEY_EPISODE_ID);
            discountedPrice = json.optString(KEY_DISCOUNTED_PRICE);
            // Example: with cp_id absent, cpid "" and cpId "abc", the first two reads give empty
            // strings and cpId ends as "abc". If all three are absent it ends as "".
            cpId = json.optString(KEY_CP_ID);
            if (TextUtils.isEmpty(cpId))
            {
                cpId = json.optString(KEY_CP_ID2);
            }
            if (TextUtils.isEmpty(cpId))
            {
                cpId = json.optString(KEY_CP_ID3);
            }
            contentDescription = json.optString(KEY_CONTENT_DESCRIPTION);
            channelId = json.optString(KEY_CHANNEL_ID);
            if (TextUtils.isEmpty(channelId))
            {
                channelId = json.optString(KEY_CHANNE_ID);
            }
            disAllowedAdv = json.optString(KEY_DIS_ALLOWED_ADV);
            callLetter = json.optString(KEY_CALL_LETTER);
            startEndDate = json.optString(KEY_START_END_DATE);
            contentSubtitle = json.optString(KEY_CONTENT_SUBTITLE);
            contentTitle = json.optString(KEY_CONTENTTITLE);
            eventId = json.optString(KEY_EVENT_ID);

            // The list is created even when the key is absent, so after this constructor
            // getPackageList returns an empty list, never null.
            packageList = new ArrayList<Package>();

            JSONArray packageArray = json.optJSONArray(KEY_PACKAGE_LIST);
            if (packageArray != null)
            {
                for (Integer i = 0; i < packageArray.length(); i++)
                {
                    // optJSONObject gives null for an element that is not an object, and that null
                    // is passed straight to the Package constructor.
                    JSONObject obj = packageArray.optJSONObject(i);
                    Package tPackage = new Package(obj);
                    packageList.add(tPackage);
                }
            }

            // Like packageList, the helper always returns a list, which is empty when the array
            // key is absent.
            channelAngleList = processChannelAngleList(json.optJSONArray(KEY_CHANNEL_ANGLE_LIST));

            blackoutRegionList = new ArrayList<String>();

            JSONArray blackoutArray = json.optJSONArray(KEY_BLACKOUT_REGION_LIST);

            if (blackoutArray != null)
            {
                for (Integer i = 0; i < blackoutArray.length(); i++)
                {
                    // optString converts non-string elements to their text form, and each element
                    // is added in array order, duplicates included.
                    blackoutRegionList.add(blackoutArray.optString(i));
                }
            }

            // optLong and optString give 0 and "" for absent keys. Those values make getStartTime,
            // getEndTime and getContentTitle fall back to nothing useful when the main field is
            // also empty.
            endTimeEvent = json.optLong(KEY_E);
            avsContentIdentifier = json.optLong(KEY_I);
            contentDuration = json.optLong(KEY_L);
            parentalControlLevel = json.optLong(KEY_P);
            parentalControlKeyWords = json.optString(KEY_R);
            startTimeEvent = json.optLong(KEY_S);
            liveContentTitle = json.optString(KEY_T);
            kpnChannelIdentifier = json.optString(KEY_X);
            startDateEndDate = json.optString(KEY_Y);
        }
    }

    /**
     * Builds one ChannelAngle per array element, in order. A null array gives an empty list, and
     * non-object elements are passed on as null.
     */
    private static List<ChannelAngle> processChannelAngleList(JSONArray channelAngleArray)
    {
        List<ChannelAngle> result = new ArrayList<ChannelAngle>();
        if (channelAngleArray != null)
        {
            for (Integer i = 0; i < channelAngleArray.length(); i++)
            {
                JSONObject object = channelAngleArray.optJSONObject(i);
                result.add(new ChannelAngle(object));
            }
        }
        return result;
    }

    public boolean isPreBooked()
    {
        return isPreBooked;
    }

    public void setPreBooked(boolean preBooked)
    {
        isPreBooked = preBooked;
    }

    public Integer getSubscriptionId()
    {
        return subscriptionId;
    }

    public Integer getSoId()
    {
        return soId;
    }

    public Integer getSeason()
    {
        return season;
    }

    public Integer getProgramId()
    {
        return programId;
    }

    /**
     * Unboxes to an int and returns 0 when contentId is null, as it is after the empty or
     * time-window constructors.
     */
    public int getContentId()
    {
        return (contentId == null)?0:contentId;
    }
    public void setContentId(Integer contentId)
    {
        this.contentId = contentId;
    }

    public Integer getLiveContentId()
    {
        return liveContentId;
    }

    public Integer getDefaultChannelNumber()
    {
        return defaultChannelNumber;
    }

    public Integer getRegionalChannelNumber()
    {
        return regionalChannelNumber;
    }

    public Long getStarttime()
    {
        return starttime;
    }

    public Long getEndtime()
    {
        return endtime;
    }

    /**
     * Prefers startTime and uses startTimeEvent when startTime is null or 0. For example, JSON
     * with no startTime but with "s": 1000 gives 1000. Because optLong stores 0 for an absent key,
     * the fallback is what fills the gap after parsing.
     */
    public Long getStartTime()
    {
        if (startTime != null && startTime != 0 )
        {
            return startTime;
        }
        else
        {
            return startTimeEvent;
        }
    }

    /**
     * Same rule as getStartTime: endTime wins unless it is null or 0, and otherwise the value from
     * the single-letter key e is returned, boxed.
     */
    public Long getEndTime()
    {
        if(endTime !=null && endTime != 0){
            return endTime;
        }
        else
        {
            return endTimeEvent;
        }
    }

    public Long getDuration()
    {
        return duration;
    }

    public Boolean isStartOver()
    {
        return isStartOver;
    }

    public Boolean isRecordable()
    {
        return isRecordable;
    }

    public Boolean isMultiAngle()
    {
        return isMultiAngle;
    }

    public Boolean isHD()
    {
        return isHD;
    }

    public Boolean isEncrypted()
    {
        return isEncrypted;
    }

    public Boolean isCatchUp()
    {
        return isCatchUp;
    }

    public Boolean isAdult()
    {
        return isAdult;
    }

    public Boolean isActive()
    {
        return isActive;
    }

    public Boolean isBlackout()
    {
        return isBlackout;
    }

    public String getVideoType()
    {
        return videoType;
    }

    public String getUrlPictures()
    {
        return urlPictures;
    }

    public String getTrailerId()
    {
        return trailerId;
    }

    public String getTitleBrief()
    {
        return titleBrief;
    }

    public String getTitle()
    {
        return title;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public String getStatus()
    {
        return status;
    }

    public String getShortDescription()
    {
        return shortDescription;
    }

    /**
     * Returns -1 when the JSON had no usable series id, and 0 when the object was not built from
     * JSON.
     */
    public int getSeriesId()
    {
        return seriesId;
    }

    public String getPrice()
    {
        return price;
    }

    public String getPcLevelEpg()
    {
        return pcLevelEpg;
    }

    public String getPcLevel()
    {
        return pcLevel;
    }

    public String getPcExtendedRatings()
    {
        return pcExtendedRatings;
    }

    public String getObjectType()
    {
        return objectType;
    }

    public String getObjectSubType()
    {
        return objectSubType;
    }

    public String getLongDescription()
    {
        return longDescription;
    }

    public String getKpnChannelId()
    {
        return kpnChannelId;
    }

    public String getExternalContentId()
    {
        return externalContentId;
    }

    public String getExternalChannelId()
    {
        return externalChannelId;
    }

    public String getEventType()
    {
        return eventType;
    }

    public String getEpisodeId()
    {
        return episodeId;
    }

    public String getDiscountedPrice()
    {
        return discountedPrice;
    }

    public String getCpId()
    {
        return cpId;
    }

    public String getContentDescription()
    {
        return contentDescription;
    }

    public String getChannelId()
    {
        return channelId;
    }
    public void setChannelId(String channelId)
    {
        this.channelId = channelId;
    }

    public String getDisAllowedAdv()
    {
        return disAllowedAdv;
    }

    public String getCallLetter()
    {
        return callLetter;
    }

    public String getStartEndDate()
    {
        return startEndDate;
    }

    public String getContentSubtitle()
    {
        return contentSubtitle;
    }

    /**
     * Falls back to liveContentTitle when contentTitle is null or empty. With neither key in the
     * JSON this returns "", and with the non-JSON constructors it returns null.
     */
    public String getContentTitle()
    {
        if (!TextUtils.isEmpty(contentTitle))
        {
            return contentTitle;
        }
        else
        {
            return liveContentTitle;
        }
    }

    public String getEventId()
    {
        return eventId;
    }

    /**
     * Returns the internal list itself, not a copy, so changes made by the caller change this
     * record. It is null for the non-JSON constructors.
     */
    public List<Package> getPackageList()
    {
        return packageList;
    }

    public List<ChannelAngle> getChannelAngleList()
    {
        return channelAngleList;
    }

    /**
     * Same ownership as getPackageList: the returned list is the stored one and may be null when
     * the record was not built from JSON.
     */
    public List<String> getblackoutRegionList()
    {
        return blackoutRegionList;
    }

    public long getEndTimeEvent()
    {
        return endTimeEvent;
    }

    public long getAVSContentIdentifier()
    {
        return avsContentIdentifier;
    }

    public long getContentDuration()
    {
        return contentDuration;
    }

    public long getParentalControlLevel()
    {
        return parentalControlLevel;
    }

    public String getParentalControlKeyWords()
    {
        return parentalControlKeyWords;
    }

    public long getStartTimeEvent()
    {
        return startTimeEvent;
    }

    public String getLiveContentTitle()
    {
        return liveContentTitle;
    }

    public String getKPNChannelIdentifier()
    {
        return kpnChannelIdentifier;
    }

    public String getStartDateEndDate()
    {
        return startDateEndDate;
    }

    /**
     * False both for NO_REMINDER and for UNDEFINED, so use isReminderDefined to tell those two
     * apart.
     */
    public boolean isReminder()
    {
        return reminderStatus == ReminderStatus.IS_REMINDER;
    }

    public boolean isReminderDefined()
    {
        return (reminderStatus != ReminderStatus.UNDEFINED);
    }

    /**
     * Any call, with true or false, marks the status as defined from then on.
     */
    public void setReminder(boolean reminder)
    {
        this.reminderStatus = reminder ? ReminderStatus.IS_REMINDER : ReminderStatus.NO_REMINDER;
    }

    public void setStarttime(Long starttime)
    {
        this.starttime = starttime;
    }

    public void setEndtime(Long endtime)
    {
        this.endtime = endtime;
    }

    /**
     * Matches eventType "PREBOOK" in any letter case. An empty or null eventType gives false.
     */
    public boolean isPreBookable()
    {
        return !TextUtils.isEmpty(eventType) && eventType.equalsIgnoreCase("PREBOOK");
    }

    /**
     * Pretty-prints the stored JSON with an indent of 3 spaces and falls back to the compact form
     * if that fails. Objects not built from JSON print as an empty string.
     */
    @Override
    public String toString()
    {
        if (json == null)
        {
            return "";
        }
        try
        {
            return json.toString(3);
        }
        catch (JSONException e)
        {
            Log.d(TAG, "An exception occurred!", e);
            return json.toString();
        }
    }

    /**
     * Required by the Parcelable contract. It rebuilds each record through the Parcel constructor,
     * which must mirror writeToParcel.
     */
    public static final Creator<Program> CREATOR = new Creator<Program>() {
        @Override
        public Program createFromParcel(Parcel in) {
            return new Program(in);
        }

        @Override
        public Program[] newArray(int size) {
            return new Program[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order below is the wire format that the Parcel constructor reads back step by
     * step. Adding, removing or reordering a field here without the same change there shifts every
     * later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Each nullable Integer or Long is written as a presence byte, 0 for null and 1 for a
        // value, followed by the value only when it is present.
        if (subscriptionId == null)
        {
            dest.writeByte((byte) (0));
        }
        else
        {
            dest.writeByte((byte) (1));
            dest.writeInt(subscriptionId);
        }
        if (soId == null)
        {
            dest.writeByte((byte) (0));
        }
        else
        {
            dest.writeByte((byte) (1));
            dest.writeInt(soId);
        }
        if (season == null)
        {
            dest.writeByte((byte) (0));
        }
        else
        {
            dest.writeByte((byte) (1));
            dest.writeInt(season);
        }
        if (programId == null)
        {
            dest.writeByte((byte) (0));
        }
        else
        {
            dest.writeByte((byte) (1));
            dest.writeInt(programId);
        }
        if (contentId == null)
        {
            dest.writeByte((byte) (0));
        }
        else
        {
            dest.writeByte((byte) (1));
            dest.writeInt(contentId);
        }
        if (liveContentId == null)
        {
            dest.writeByte((byte) (0));
        }
        else
        {
            dest.writeByte((byte) (1));
            dest.writeInt(liveContentId);
        }
        if (defaultChannelNumber == null)
        {
            dest.writeByte((byte) (0));
        }
        else
        {
            dest.writeByte((byte) (1));
            dest.writeInt(defaultChannelNumber);
        }
        if (regionalChannelNumber == null)
        {
            dest.writeByte((byte) (0));
        }
        else
        {
            dest.writeByte((byte) (1));
            dest.writeInt(regionalChannelNumber);
        }
        if (starttime == null)
        {
            dest.writeByte((byte) (0));
        }
        else
        {
            dest.writeByte((byte) (1));
            dest.writeLong(starttime);
        }
        if (endtime == null)
        {
            dest.writeByte((byte) (0));
        }
        else
        {
            dest.writeByte((byte) (1));
            dest.writeLong(endtime);
        }
        if (startTime == null)
        {
            dest.writeByte((byte) (0));
        }
        else
        {
            dest.writeByte((byte) (1));
            dest.writeLong(startTime);
        }
        if (endTime == null)
        {
            dest.writeByte((byte) (0));
        }
        else
        {
            dest.writeByte((byte) (1));
            dest.writeLong(endTime);
        }
        if (duration == null)
        {
            dest.writeByte((byte) (0));
        }
        else
        {
            dest.writeByte((byte) (1));
            dest.writeLong(duration);
        }
        // Nullable Booleans use a single byte: 0 for false, 1 for true and 2 for null. For
        // example, a null isHD writes 2 and reads back as null.
        if (isStartOver == null)
        {
            dest.writeByte((byte) (2));
        }
        else
        {
            dest.writeByte((byte) (isStartOver ? 1 : 0));
        }
        if (isRecordable == null)
        {
            dest.writeByte((byte) (2));
        }
        else
        {
            dest.writeByte((byte) (isRecordable ? 1 : 0));
        }
        if (isMultiAngle == null)
        {
            dest.writeByte((byte) (2));
        }
        else
        {
            dest.writeByte((byte) (isMultiAngle ? 1 : 0));
        }
        if (isHD == null)
        {
            dest.writeByte((byte) (2));
        }
        else
        {
            dest.writeByte((byte) (isHD ? 1 : 0));
        }
        if (isEncrypted == null)
        {
            dest.writeByte((byte) (2));
        }
        else
        {
            dest.writeByte((byte) (isEncrypted ? 1 : 0));
        }
        if (isCatchUp == null)
        {
            dest.writeByte((byte) (2));
        }
        else
        {
            dest.writeByte((byte) (isCatchUp ? 1 : 0));
        }
        if (isAdult == null)
        {
            dest.writeByte((byte) (2));
        }
        else
        {
            dest.writeByte((byte) (isAdult ? 1 : 0));
        }
        if (isActive == null)
        {
            dest.writeByte((byte) (2));
        }
        else
        {
            dest.writeByte((byte) (isActive ? 1 : 0));
        }
        if (isBlackout == null)
        {
            dest.writeByte((byte) (2));
        }
        else
        {
            dest.writeByte((byte) (isBlackout ? 1 : 0));
        }
        // Strings need no presence byte because writeString and readString carry null themselves.
        dest.writeString(videoType);
        dest.writeString(urlPictures);
        dest.writeString(trailerId);
        dest.writeString(titleBrief);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(status);
        dest.writeString(shortDescription);
        // Written as a plain int, so -1, 0 and other values all round-trip unchanged.
        dest.writeInt(seriesId);
        dest.writeString(price);
        dest.writeString(pcLevelEpg);
        dest.writeString(pcLevel);
        dest.writeString(pcExtendedRatings);
        dest.writeString(objectType);
        dest.writeString(objectSubType);
        dest.writeString(longDescription);
        dest.writeString(kpnChannelId);
        dest.writeString(externalContentId);
        dest.writeString(externalChannelId);
        dest.writeString(eventType);
        dest.writeString(episodeId);
        dest.writeString(discountedPrice);
        dest.writeString(cpId);
        dest.writeString(contentDescription);
        dest.writeString(channelId);
        dest.writeString(disAllowedAdv);
        dest.writeString(callLetter);
        dest.writeString(startEndDate);
        dest.writeString(contentSubtitle);
        dest.writeString(contentTitle);
        dest.writeString(eventId);
        // Lists get a presence byte because writeList alone would not keep null apart from empty.
        // Their elements are written through writeList's generic value handling.
        if (packageList == null)
        {
            dest.writeByte((byte) (0));
        }
        else
        {
            dest.writeByte((byte) (1));
            dest.writeList(packageList);
        }
        if (channelAngleList == null)
        {
            dest.writeByte((byte) (0));
        }
        else
        {
            dest.writeByte((byte) (1));
            dest.writeList(channelAngleList);
        }
        if (blackoutRegionList == null)
        {
            dest.writeByte((byte) (0));
        }
        else
        {
            dest.writeByte((byte) (1));
            dest.writeList(blackoutRegionList);
        }
        // Primitive event fields are written directly, with no presence byte, because they cannot
        // be null.
        dest.writeLong(endTimeEvent);
        dest.writeLong(avsContentIdentifier);
        dest.writeLong(contentDuration);
        dest.writeLong(parentalControlLevel);
        dest.writeString(parentalControlKeyWords);
        dest.writeLong(startTimeEvent);
        dest.writeString(liveContentTitle);
        dest.writeString(kpnChannelIdentifier);
        dest.writeString(startDateEndDate);
        // The JSON travels as text and is parsed again on the reading side, so toString still
        // works on the rebuilt copy.
        if (json == null)
        {
            dest.writeByte((byte) (0));
        }
        else
        {
            dest.writeByte((byte) (1));
            dest.writeString(json.toString());
        }
    }
    /**
     * Reads fields in exactly the order writeToParcel wrote them. isPreBooked and reminderStatus
     * are not read, so they keep their defaults.
     */
    protected Program(Parcel in)
    {
        // A presence byte of 0 means the writer had null. Any other value means an int follows.
        if (in.readByte() == 0)
        {
            subscriptionId = null;
        }
        else
        {
            subscriptionId = in.readInt();
        }
        if (in.readByte() == 0)
        {
            soId = null;
        }
        else
        {
            soId = in.readInt();
        }
        if (in.readByte() == 0)
        {
            season = null;
        }
        else
        {
            season = in.readInt();
        }
        if (in.readByte() == 0)
        {
            programId = null;
        }
        else
        {
            programId = in.readInt();
        }
        if (in.readByte() == 0)
        {
            contentId = null;
        }
        else
        {
            contentId = in.readInt();
        }
        if (in.readByte() == 0)
        {
            liveContentId = null;
        }
        else
        {
            liveContentId = in.readInt();
        }
        if (in.readByte() == 0)
        {
            defaultChannelNumber = null;
        }
        else
        {
            defaultChannelNumber = in.readInt();
        }
        if (in.readByte() == 0)
        {
            regionalChannelNumber = null;
        }
        else
        {
            regionalChannelNumber = in.readInt();
        }
        if (in.readByte() == 0)
        {
            starttime = null;
        }
        else
        {
            starttime = in.readLong();
        }
        if (in.readByte() == 0)
        {
            endtime = null;
        }
        else
        {
            endtime = in.readLong();
        }
        if (in.readByte() == 0)
        {
            startTime = null;
        }
        else
        {
            startTime = in.readLong();
        }
        if (in.readByte() == 0)
        {
            endTime = null;
        }
        else
        {
            endTime = in.readLong();
        }
        if (in.readByte() == 0)
        {
            duration = null;
        }
        else
        {
            duration = in.readLong();
        }
        // Byte 2 restores null, and any other value becomes true unless it is 0.
        byte tmpIsStartOver = in.readByte();
        isStartOver = tmpIsStartOver == 2 ? null : tmpIsStartOver != 0;
        byte tmpIsRecordable = in.readByte();
        isRecordable = tmpIsRecordable == 2 ? null : tmpIsRecordable != 0;
        byte tmpIsMultiAngle = in.readByte();
        isMultiAngle = tmpIsMultiAngle == 2 ? null : tmpIsMultiAngle != 0;
        byte tmpIsHD = in.readByte();
        isHD = tmpIsHD == 2 ? null : tmpIsHD != 0;
        byte tmpIsEncrypted = in.readByte();
        isEncrypted = tmpIsEncrypted == 2 ? null : tmpIsEncrypted != 0;
        byte tmpIsCatchUp = in.readByte();
        isCatchUp = tmpIsCatchUp == 2 ? null : tmpIsCatchUp != 0;
        byte tmpIsAdult = in.readByte();
        isAdult = tmpIsAdult == 2 ? null : tmpIsAdult != 0;
        byte tmpIsActive = in.readByte();
        isActive = tmpIsActive == 2 ? null : tmpIsActive != 0;
        byte tmpIsBlackout = in.readByte();
        isBlackout = tmpIsBlackout == 2 ? null : tmpIsBlackout != 0;
        videoType = in.readString();
        urlPictures = in.readString();
        trailerId = in.readString();
        titleBrief = in.readString();
        title = in.readString();
        subtitle = in.readString();
        status = in.readString();
        shortDescription = in.readString();
        seriesId = in.readInt();
        price = in.readString();
        pcLevelEpg = in.readString();
        pcLevel = in.readString();
        pcExtendedRatings = in.readString();
        objectType = in.readString();
        objectSubType = in.readString();
        longDescription = in.readString();
        kpnChannelId = in.readString();
        externalContentId = in.readString();
        externalChannelId = in.readString();
        eventType = in.readString();
        episodeId = in.readString();
        discountedPrice = in.readString();
        cpId = in.readString();
        contentDescription = in.readString();
        channelId = in.readString();
        disAllowedAdv = in.readString();
        callLetter = in.readString();
        startEndDate = in.readString();
        contentSubtitle = in.readString();
        contentTitle = in.readString();
        eventId = in.readString();
        // Only 0x01 means a list follows. The new list is filled by readList, using each element
        // class's loader to rebuild the elements.
        if (in.readByte() == 0x01)
        {
            packageList = new ArrayList<Package>();
            in.readList(packageList, Package.class.getClassLoader());
        }
        else
        {
            packageList = null;
        }
        if (in.readByte() == 0x01)
        {
            channelAngleList = new ArrayList<ChannelAngle>();
            in.readList(channelAngleList, ChannelAngle.class.getClassLoader());
        }
        else
        {
            channelAngleList = null;
        }
        if (in.readByte() == 0x01)
        {
            blackoutRegionList = new ArrayList<String>();
            in.readList(blackoutRegionList, String.class.getClassLoader());
        }
        else
        {
            blackoutRegionList = null;
        }
        endTimeEvent = in.readLong();
        avsContentIdentifier = in.readLong();
        contentDuration = in.readLong();
        parentalControlLevel = in.readLong();
        parentalControlKeyWords = in.readString();
        startTimeEvent = in.readLong();
        liveContentTitle = in.readString();
        kpnChannelIdentifier = in.readString();
        startDateEndDate = in.readString();
        // If the stored text cannot be parsed again, the error is logged and json stays null, so
        // toString then returns an empty string while the other fields keep their values.
        try
        {
            json = in.readByte() == 0 ? null : new JSONObject(in.readString());
        }
        catch (JSONException e)
        {
            Log.d(TAG, "An exception occurred!", e);
        }
    }

    /**
     * True when eventType equals "OffLine" ignoring case, or when the lower-cased title contains
     * "off air". For example, a title of "Off Air Tonight" gives true. A null title, as left by
     * the non-JSON constructors, does not match.
     */
    public boolean isOffAir()
    {
        // With the literal on the left, a null eventType simply gives false instead of throwing.
        boolean isOffAirByEventType = "OffLine".equalsIgnoreCase(eventType);
        // toLowerCase uses the device's default locale here.
        boolean isOffAirByTitle = title != null && title.toLowerCase().contains(TITLE_OFF_AIR);
        return isOffAirByEventType || isOffAirByTitle;
    }
}
