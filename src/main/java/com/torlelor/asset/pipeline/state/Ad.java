package com.torlelor.asset.pipeline.state;

import android.content.Context;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.R;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The Ad state component stores metadata about the currently running ad.
 */
public class Ad implements Serializable {

    /**
     * transient, so the Context is not serialized and is null after deserialization. putData,
     * persistData and getData re-fetch it from Analytics before use.
     */
    private transient Context mContext;

    private String mId;
    private String mTitle;
    private String mCommodityCode;
    /**
     * Boxed types let null mean "not set". getData and persistData both rely on that to skip
     * fields.
     */
    private Integer mNumber;
    private Integer mBreakStartPosition;
    private Integer mBreakNumber;
    private Long mStartTimestamp;
    private Long mBreakStartTimestamp;
    private Double mBreakLengthSeconds;
    private Double mBreakDurationInSeconds;
    private Double mDurationInSeconds;

    /**
     * Raw map. getData omits it when empty, and persistData will not copy an empty one over a
     * filled one.
     */
    private HashMap mVast = new HashMap();
    private String mCampaign;

    /**
     * Output map for getData. It is rebuilt on each call, so it holds only the fields that are
     * currently set.
     */
    private HashMap<String, Object> mData = new HashMap<>();

    /**
     * Constructor for an ad break
     *
     * @param breakLengthSeconds pipeline_break_length_seconds
     * @param breakNumber pipeline_break_number
     */
    public Ad(Double breakLengthSeconds, int breakNumber) {
        // All argument constructors need an Analytics instance. The no-arg constructor leaves the
        // context null and relies on putData or persistData to fetch it.
        mContext = Analytics.getInstance().getContext();
        mBreakLengthSeconds = breakLengthSeconds;
        // The int argument is boxed, so this constructor always sets a break number. Every other
        // field stays null.
        mBreakNumber = breakNumber;

    }

    /**
     * Constructor for ad tracking
     *
     * @param id pipeline_id
     * @param title pipeline_title
     * @param number pipeline_number
     * @param startTimestamp pipeline_ad_start_timestamp
     * @param breakStartTimestamp pipeline_break_start_timestamp
     * @param breakStartPosition pipeline_break_start_position
     * @param breakLengthSeconds pipeline_break_length_seconds
     * @param breakNumber pipeline_break_number
     * @param commodityCode pipeline_commodity_code
     * @param vast pipeline_vast
     * @param campaign pipeline_campaign
     */
    public Ad(String id, String title, Integer number, Long startTimestamp, Long breakStartTimestamp,
              Integer breakStartPosition, Double breakLengthSeconds, Integer breakNumber,
              String commodityCode, HashMap vast, String campaign) {
        // Break duration and ad duration are not set here. They stay null and are left out of
        // getData until a setter or putData fills them.
        mContext = Analytics.getInstance().getContext();
        mId = id;
        mTitle = title;
        mNumber = number;
        mCommodityCode = commodityCode;
        mCampaign = campaign;
        mBreakStartPosition = breakStartPosition;
        mBreakNumber = breakNumber;
        mStartTimestamp = startTimestamp;
        mBreakLengthSeconds = breakLengthSeconds;
        mBreakStartTimestamp = breakStartTimestamp;
        mVast = vast;
    }

    /**
     * Constructor without break data
     *
     * @param id pipeline_id
     * @param title pipeline_title
     * @param number pipeline_number
     * @param commodityCode pipeline_commodity_code
     * @param campaign pipeline_campaign
     * @param vast pipeline_vast
     */
    public Ad(String id, String title, Integer number, String commodityCode, String campaign,  HashMap<String, String> vast) {
        // No break fields, timestamps or durations are set here, so getData skips them until they
        // are filled.
        mContext = Analytics.getInstance().getContext();
        mId = id;
        mTitle = title;
        mNumber = number;
        mCommodityCode = commodityCode;
        mCampaign = campaign;
        mVast = vast;
    }

    /**
     * empty contructor for hydrating object with HashMap
     *
     */
    public Ad() {
    }

    /**
     * get pipeline_id
     *
     * @return pipeline_id String
     */
    public String getId() {

        return mId;
    }

    /**
     * set pipeline_id
     *
     * @param id pipeline_id
     */
    public void setId(String id) {

        // Plain setters change only this object. The persist variants also mirror the value into
        // the persisted state.
        mId = id;
    }

    /**
     * get pipeline_title
     *
     * @return pipeline_title String
     */
    public String getTitle() {

        return mTitle;
    }

    /**
     * set pipeline_title
     *
     * @param title pipeline_title
     */
    public void setTitle(String title) {

        mTitle = title;
    }
    /**
     * get pipeline_commodity_code
     *
     * @return pipeline_commodity_code String
     */
    public String getCommodityCode() {

        return mCommodityCode;
    }

    /**
     * set pipeline_commodity_code
     *
     * @param commodityCode pipeline_commodity_code
     */
    public void setCommodityCode(String commodityCode) {

        mCommodityCode = commodityCode;
    }

    /**
     * get pipeline_number
     *
     * @return pipeline_number Integer
     */
    public Integer getNumber() {

        return mNumber;
    }

    /**
     * set pipeline_number
     *
     * @param number pipeline_number
     */
    public void setNumber(Integer number) {

        mNumber = number;
    }

    /**
     * get pipeline_break_start_position
     *
     * @return pipeline_break_start_position Integer
     */
    public Integer getBreakStartPosition() {
        return mBreakStartPosition;
    }

    /**
     * set pipeline_break_start_position
     *
     * @param breakStartPosition pipeline_break_start_position
     */
    public void setBreakStartPosition(Integer breakStartPosition) {
        mBreakStartPosition = breakStartPosition;
    }

    /**
     * get pipeline_break_number
     *
     * @return pipeline_break_number Integer
     */
    public Integer getBreakNumber() {
        return mBreakNumber;
    }

    /**
     * set pipeline_break_number
     *
     * @param breakNumber pipeline_break_number
     */
    public void setBreakNumber(Integer breakNumber) {
        mBreakNumber = breakNumber;
    }

    /**
     * get pipeline_ad_start_timestamp
     *
     * @return pipeline_ad_start_timestamp Long
     */
    public Long getAdStartTimestamp() {
        return mStartTimestamp;
    }

    /**
     * set pipeline_ad_start_timestamp
     *
     * @param startTimestamp pipeline_ad_start_timestamp
     */
    public void setAdStartTimestamp(Long startTimestamp) {
        mStartTimestamp = startTimestamp;
    }

    /**
     * get pipeline_break_start_timestamp
     *
     * @return pipeline_break_start_timestamp Long
     */
    public Long getBreakStartTimestamp() {
        return mBreakStartTimestamp;
    }

    /**
     * set pipeline_break_start_timestamp
     *
     * @param breakStartTimestamp pipeline_break_start_timestamp
     */
    public void setBreakStartTimestamp(Long breakStartTimestamp) {
        mBreakStartTimestamp = breakStartTimestamp;
    }

    /**
     * get pipeline_break_length_seconds
     *
     * @return pipeline_break_length_seconds Double
     */
    public Double getBreakLengthSeconds() {
        return mBreakLengthSeconds;
    }

    /**
     * set pipeline_break_length_seconds
     *
     * @param breakLengthSeconds pipeline_break_length_seconds
     */
    public void setBreakLengthSeconds(Double breakLengthSeconds) {
        mBreakLengthSeconds = breakLengthSeconds;
    }

    /**
     * get pipeline_vast
     *
     * @return pipeline_vast HashMap
     */
    public HashMap getVast() {
        return mVast;
    }

    /**
     * set pipeline_vast
     *
     * @param vast pipeline_vast
     */
    public void setVast(HashMap vast) {
        mVast = vast;
    }

    /**
     * get pipeline_campaign
     *
     * @return pipeline_campaign string
     */
    public String getCampaign() {
        return mCampaign;
    }

    /**
     * set pipeline_campaign
     *
     * @param campaign pipeline_campaign
     */
    public void setCampaign(String campaign) {
        mCampaign = campaign;
    }

    /**
     * set pipeline_ad_break_duration_in_seconds
     *
     * @param breakDurationInSeconds pipeline_ad_break_duration_in_seconds
     */
    public void setBreakDurationInSeconds(Double breakDurationInSeconds) {
        // The two duration fields have no persist variant. They reach the persisted state only
        // through persistData.
        mBreakDurationInSeconds = breakDurationInSeconds;
    }

    /**
     * get pipeline_ad_break_duration_in_seconds
     *
     * @return pipeline_ad_break_duration_in_seconds Double
     */
    public Double getBreakDurationInSeconds() {
        return mBreakDurationInSeconds;
    }

    /**
     * set pipeline_ad_duration_in_seconds
     *
     * @param durationInSeconds pipeline_ad_duration_in_seconds
     */
    public void setDurationInSeconds(Double durationInSeconds) {
        mDurationInSeconds = durationInSeconds;
    }

    /**
     * get pipeline_ad_duration_in_seconds
     *
     * @return pipeline_ad_duration_in_seconds Double
     */
    public Double getDurationInSeconds() {
        return mDurationInSeconds;
    }

    /**
     *
     * set and persist pipeline_id
     * @param id pipeline_id
     */
    public void persistId(String id) {
        // Writes this object first, then mirrors the value onto the ad held by the persisted state
        // when a persisted store exists. The other persist methods follow the same order.
        mId = id;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getState().getAd().setId(id);
        }
    }

    /**
     * set and persist pipeline_title
     *
     * @param title pipeline_title
     */
    public void persistTitle(String title) {
        mTitle = title;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getState().getAd().setTitle(title);
        }
    }

    /**
     * set and persist pipeline_commodity_code
     *
     * @param commodityCode pipeline_commodity_code
     */
    public void persistCommodityCode(String commodityCode) {
        mCommodityCode = commodityCode;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getState().getAd().setCommodityCode(commodityCode);
        }
    }

    /**
     * set and persist pipeline_number
     *
     * @param number pipeline_number
     */
    public void persistNumber(Integer number) {
        mNumber = number;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getState().getAd().setNumber(number);
        }
    }

    /**
     * set and persist pipeline_break_start_position
     *
     * @param breakStartPosition pipeline_break_start_position
     */
    public void persistBreakStartPosition(Integer breakStartPosition) {
        mBreakStartPosition = breakStartPosition;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getState().getAd().setBreakStartPosition(breakStartPosition);
        }
    }

    /**
     * set and persist pipeline_break_number
     *
     * @param breakNumber pipeline_break_number
     */
    public void persistBreakNumber(Integer breakNumber) {

        mBreakNumber = breakNumber;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getState().getAd().setBreakNumber(breakNumber);
        }
    }

    /**
     * set and persist pipeline_ad_start_timestamp
     *
     * @param startTimestamp pipeline_ad_start_timestamp
     */
    public void persistAdStartTimestamp(Long startTimestamp) {
        mStartTimestamp = startTimestamp;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getState().getAd().setAdStartTimestamp(startTimestamp);
        }
    }

    /**
     * set and persist pipeline_break_start_timestamp
     *
     * @param breakStartTimestamp pipeline_break_start_timestamp
     */
    public void persistBreakStartTimestamp(Long breakStartTimestamp) {
        mBreakStartTimestamp = breakStartTimestamp;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getState().getAd().setBreakStartTimestamp(breakStartTimestamp);
        }
    }

    /**
     * set and persist pipeline_break_length_seconds
     *
     * @param breakLengthSeconds pipeline_break_length_seconds
     */
    public void persistBreakLengthSeconds(Double breakLengthSeconds) {
        mBreakLengthSeconds = breakLengthSeconds;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getState().getAd().setBreakLengthSeconds(breakLengthSeconds);
        }
    }

    /**
     * set and persist pipeline_vast
     *
     * @param vast pipeline_vast
     */
    public void persistVast(HashMap vast) {
        // Keeps the caller's map reference rather than a copy, so later changes to that map show
        // through here.
        mVast = vast;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getState().getAd().setVast(vast);
        }
    }

    /**
     * set and persist pipeline_campaign
     *
     * @param campaign pipeline_campaign
     */
    public void persistCampaign(String campaign) {
        mCampaign = campaign;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getState().getAd().setCampaign(campaign);
        }
    }

    /**
     * put data from HashMap for hydration of Object.
     *
     * @param data HashMap<String, Object>
     */
    public void putData(HashMap<String, Object> data) {
        // Keys come from string resources, so a Context is required and the Analytics instance
        // must exist before hydrating.
        mContext = Analytics.getInstance().getContext();
        // Only keys that are present overwrite a field. A present key mapped to null sets the
        // field to null. Each value must already have the exact boxed type it is cast to, or a
        // ClassCastException is thrown; for example, a Long stored under the number key fails.
        if (data.containsKey(mContext.getString(R.string.pipeline_id))) {
            mId = (String) data.get(mContext.getString(R.string.pipeline_id));
        }
        if (data.containsKey(mContext.getString(R.string.pipeline_number))) {
            mNumber = (Integer) data.get(mContext.getString(R.string.pipeline_number));
        }
        if (data.containsKey(mContext.getString(R.string.pipeline_title))) {
            mTitle = (String) data.get(mContext.getString(R.string.pipeline_title));
        }
        if (data.containsKey(mContext.getString(R.string.pipeline_ad_start_timestamp))) {
            mStartTimestamp = (Long) data.get(mContext.getString(R.string.pipeline_ad_start_timestamp));
        }
        if (data.containsKey(mContext.getString(R.string.pipeline_break_start_timestamp))) {
            mBreakStartTimestamp = (Long) data.get(mContext.getString(R.string.pipeline_break_start_timestamp));
        }
        if (data.containsKey(mContext.getString(R.string.pipeline_break_start_position))) {
            mBreakStartPosition = (Integer) data.get(mContext.getString(R.string.pipeline_break_start_position));
        }
        if (data.containsKey(mContext.getString(R.string.pipeline_break_length_seconds))) {
            mBreakLengthSeconds = (Double) data.get(mContext.getString(R.string.pipeline_break_length_seconds));
        }
        if (data.containsKey(mContext.getString(R.string.pipeline_break_number))) {
            mBreakNumber = (Integer) data.get(mContext.getString(R.string.pipeline_break_number));
        }
        if (data.containsKey(mContext.getString(R.string.pipeline_commodity_code))) {
            mCommodityCode = (String) data.get(mContext.getString(R.string.pipeline_commodity_code));
        }
        if (data.containsKey(mContext.getString(R.string.pipeline_vast))) {
            // Unlike persistData, an empty vast map is accepted here and replaces the current one.
            mVast = (HashMap) data.get(mContext.getString(R.string.pipeline_vast));
        }
        if (data.containsKey(mContext.getString(R.string.pipeline_campaign))) {
            mCampaign = (String) data.get(mContext.getString(R.string.pipeline_campaign));
        }
        if (data.containsKey(mContext.getString(R.string.pipeline_ad_break_duration_in_seconds))) {
            mBreakDurationInSeconds = (Double) data.get(mContext.getString(R.string.pipeline_ad_break_duration_in_seconds));
        }
        if (data.containsKey(mContext.getString(R.string.pipeline_ad_duration_in_seconds))) {
            mDurationInSeconds = (Double) data.get(mContext.getString(R.string.pipeline_ad_duration_in_seconds));
        }

    }

    /**
     * set data from object for hydration of Object. Only set not null properties
     *
     * @param data Ad
     */
    public void persistData(Ad data) {
        mContext = Analytics.getInstance().getContext();
        // A null argument does nothing, including the hand-off to the persisted state.
        if (data != null) {
            // Null fields in the source keep the current values, so this merge cannot clear a
            // field. For example, a source with only a title set changes just the title.
            if (data.getId() != null) {
                mId = data.getId();
            }
            if (data.getNumber() != null) {
                mNumber = data.getNumber();
            }
            if (data.getTitle() != null) {
                mTitle = data.getTitle();
            }
            if (data.getAdStartTimestamp() != null) {
                mStartTimestamp = data.getAdStartTimestamp();
            }
            if (data.getBreakStartTimestamp() != null) {
                mBreakStartTimestamp = data.getBreakStartTimestamp();
            }
            if (data.getBreakStartPosition() != null) {
                mBreakStartPosition = data.getBreakStartPosition();
            }
            if (data.getBreakLengthSeconds() != null) {
                mBreakLengthSeconds = data.getBreakLengthSeconds();
            }
            if (data.getBreakNumber() != null) {
                mBreakNumber = data.getBreakNumber();
            }
            if (data.getCommodityCode() != null) {
                mCommodityCode = data.getCommodityCode();
            }
            // An empty vast map is treated like null and does not replace the current one.
            if (data.getVast() != null && !data.getVast().isEmpty()) {
                mVast = data.getVast();
            }
            if (data.getCampaign() != null) {
                mCampaign = data.getCampaign();
            }
            if (data.getBreakDurationInSeconds() != null) {
                mBreakDurationInSeconds = data.getBreakDurationInSeconds();
            }
            if (data.getDurationInSeconds() != null) {
                mDurationInSeconds = data.getDurationInSeconds();
            }

            // After merging, this object itself is passed to the persisted state through setAd,
            // when a persisted store exists.
            if (Analytics.getInstance().getPersisted() != null) {
                Analytics.getInstance().getPersisted().getState().setAd(this);
            }

        }
    }

    /**
     * get state data as HashMap
     * @return HashMap
     */
    public HashMap<String, Object> getData() {
        // Null fields are skipped, so the map lists only set values. mData is replaced on every
        // call, so each caller gets its own instance.
        mContext = Analytics.getInstance().getContext();
        mData = new HashMap<>();
        if (mId != null) {
            mData.put(mContext.getString(R.string.pipeline_id), mId);
        }
        if (mNumber != null) {
            mData.put(mContext.getString(R.string.pipeline_number), mNumber);
        }
        if (mTitle != null) {
            mData.put(mContext.getString(R.string.pipeline_title), mTitle);
        }
        if (mStartTimestamp != null) {
            mData.put(mContext.getString(R.string.pipeline_ad_start_timestamp), mStartTimestamp);
        }
        if (mBreakStartTimestamp != null) {
            mData.put(mContext.getString(R.string.pipeline_break_start_timestamp), mBreakStartTimestamp);
        }
        if (mBreakStartPosition != null) {
            mData.put(mContext.getString(R.string.pipeline_break_start_position), mBreakStartPosition);
        }
        if (mBreakLengthSeconds != null) {
            mData.put(mContext.getString(R.string.pipeline_break_length_seconds), mBreakLengthSeconds);
        }
        if (mBreakNumber != null) {
            mData.put(mContext.getString(R.string.pipeline_break_number), mBreakNumber);
        }
        if (mCommodityCode != null) {
            mData.put(mContext.getString(R.string.pipeline_commodity_code), mCommodityCode);
        }
        // An empty vast map is left out, matching persistData's treatment of empty maps.
        if (mVast != null && !mVast.isEmpty()) {
            mData.put(mContext.getString(R.string.pipeline_vast), mVast);
        }
        if (mCampaign != null) {
            mData.put(mContext.getString(R.string.pipeline_campaign), mCampaign);
        }
        if (mBreakDurationInSeconds != null) {
            mData.put(mContext.getString(R.string.pipeline_ad_break_duration_in_seconds), mBreakDurationInSeconds);
        }
        if (mDurationInSeconds != null) {
            mData.put(mContext.getString(R.string.pipeline_ad_duration_in_seconds), mDurationInSeconds);
        }

        return mData;
    }
}
