/*
 * Holds the attributes of a played stream and turns them into a key-value map for the analytics
 * pipeline. Values arrive by three routes: plain setters and chaining setters change only this
 * instance, while persist methods also copy the value to the stream inside the persisted state
 * reached through Analytics.getInstance(). getData reads the shared Analytics context and adds
 * each non-null field to an internal map, under a key taken from a string resource. The fields use
 * wrapper types so that null can mean "not set", and that is how getData decides which entries to
 * include.
 */
package com.torlelor.asset.pipeline.message;

import android.content.Context;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.R;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Class to hold data for Stream objects.
 *
 */

public class Stream implements Serializable
{
    /**
     * Every field is a wrapper or reference type, so null marks a value that was never set, and
     * getData leaves it out of the map.
     */
    private Integer mBookmarkPosition;
    private Boolean mClosedCaptioningCapable;
    private String mContentFormat;
    private String mContentUri;
    /**
     * Transient, so it is not serialized; getData fetches it again from Analytics on each call, so
     * it is usable again after deserialization.
     */
    private transient Context mContext;
    private String mDrmType;
    private Long mEndTimestamp;
    private Boolean mEntitled;
    private Boolean mFavorited;
    private String mLicenseType;
    private Boolean mParentallyBlocked;
    private String mPrice;
    private String mScrubbingCapability;
    private Long mStartTimestamp;
    private String mType;
    private String mViewId;

    // Initializing should ensure we have something if getData is called before any real values are set
    private HashMap<String, Object> mData = new HashMap<String, Object>();

    public Stream()
    {
        // Do nothing
    }

    // Getters
    public String getContentUri()
    {
        return mContentUri;
    }

    public String getType()
    {
        return mType;
    }

    public String getContentFormat()
    {
        return mContentFormat;
    }

    public String getDrmType()
    {
        return mDrmType;
    }

    public String getScrubbingCapability()
    {
        return mScrubbingCapability;
    }

    public String getViewId()
    {
        return mViewId;
    }

    public String getLicenseType()
    {
        return mLicenseType;
    }

    public String getPrice()
    {
        return mPrice;
    }

    public Boolean getFavorited()
    {
        return mFavorited;
    }

    public Boolean getParentallyBlocked()
    {
        return mParentallyBlocked;
    }

    public Boolean getEntitled()
    {
        return mEntitled;
    }

    public Boolean getClosedCaptioningCapable()
    {
        return mClosedCaptioningCapable;
    }

    /**
     * Unboxes the Integer field, so call this only after a bookmark position has been set;
     * unboxing a null field throws NullPointerException.
     */
    public int getBookmarkPosition()
    {
        return mBookmarkPosition;
    }

    /**
     * Unboxes the Long field, so the end timestamp must have been set first, or a
     * NullPointerException is thrown.
     */
    public long getEndTimestamp()
    {
        return mEndTimestamp;
    }

    /**
     * Unboxes the Long field, so the start timestamp must have been set first, or a
     * NullPointerException is thrown.
     */
    public long getStartTimestamp()
    {
        return mStartTimestamp;
    }

    // Setters
    public void setContentUri(String value)
    {
        mContentUri = value;
    }

    public void setType(String value)
    {
        mType = value;
    }

    public void setContentFormat(String value)
    {
        mContentFormat = value;
    }

    public void setDrmType(String value)
    {
        mDrmType = value;
    }

    public void setScrubbingCapability(String value)
    {
        mScrubbingCapability = value;
    }

    public void setViewId(String value)
    {
        mViewId = value;
    }

    public void setLicenseType(String value) { mLicenseType = value; }

    public void setPrice(String value)
    {
        mPrice = value;
    }

    public void setFavorited(Boolean value)
    {
        mFavorited = value;
    }

    public void setParentallyBlocked(Boolean value)
    {
        mParentallyBlocked = value;
    }

    public void setEntitled(Boolean value)
    {
        mEntitled = value;
    }

    public void setClosedCaptioningCapable(Boolean value)
    {
        mClosedCaptioningCapable = value;
    }

    /**
     * The int is boxed into the Integer field, so after this call the field is non-null and
     * getData includes it, even for 0.
     */
    public void setBookmarkPosition(int value)
    {
        mBookmarkPosition = value;
    }

    public void setEndTimestamp(long value)
    {
        mEndTimestamp = value;
    }

    public void setStartTimestamp(long value)
    {
        mStartTimestamp = value;
    }

    /**
     * Sets the value here and copies the same value to the persisted stream, so both objects hold
     * it; when Analytics has no persisted state, only this instance changes.
     */
    public void persistContentUri(String param)
    {
        mContentUri = param;
        // The persisted state can be absent, and in that case the copy is skipped rather than
        // dereferencing null.
        if (Analytics.getInstance().getPersisted() != null)
        {
            // Walks the persisted state, then its content, then its stream, and calls the plain
            // setter there, so the persisted copy is not persisted a second time.
            Analytics.getInstance().getPersisted().getState().getContent().getStream().setContentUri(param);
        }
    }
    public void persistType(String param)
    {
        mType = param;
        if (Analytics.getInstance().getPersisted() != null)
        {
            Analytics.getInstance().getPersisted().getState().getContent().getStream().setType(param);
        }
    }
    public void persistContentFormat(String param)
    {
        mContentFormat = param;
        if (Analytics.getInstance().getPersisted() != null)
        {
            Analytics.getInstance().getPersisted().getState().getContent().getStream().setContentFormat(param);
        }
    }
    public void persistDrmType(String param)
    {
        mDrmType = param;
        if (Analytics.getInstance().getPersisted() != null)
        {
            Analytics.getInstance().getPersisted().getState().getContent().getStream().setDrmType(param);
        }
    }
    public void persistScrubbingCapability(String param)
    {
        mScrubbingCapability = param;
        if (Analytics.getInstance().getPersisted() != null)
        {
            Analytics.getInstance().getPersisted().getState().getContent().getStream().setScrubbingCapability(param);
        }
    }
    /**
     * Same pattern as the other persist methods, with one extra check on the persisted stream.
     */
    public void persistViewId(String param)
    {
        mViewId = param;
        if (Analytics.getInstance().getPersisted() != null)
        {
            Stream stream = Analytics.getInstance().getPersisted().getState().getContent().getStream();

            // If the persisted content has no stream, the view id is kept only on this instance.
            if (stream != null)
            {
                stream.setViewId(param);
            }
        }
    }
    public void persistLicenseType(String param)
    {
        mLicenseType = param;
        if (Analytics.getInstance().getPersisted() != null)
        {
            Analytics.getInstance().getPersisted().getState().getContent().getStream().setLicenseType(param);
        }
    }
    public void persistPrice(String param)
    {
        mPrice = param;
        if (Analytics.getInstance().getPersisted() != null)
        {
            Analytics.getInstance().getPersisted().getState().getContent().getStream().setPrice(param);
        }
    }
    public void persistFavorited(Boolean param)
    {
        mFavorited = param;
        if (Analytics.getInstance().getPersisted() != null)
        {
            Analytics.getInstance().getPersisted().getState().getContent().getStream().setFavorited(param);
        }
    }
    public void persistParentallyBlocked(Boolean param)
    {
        mParentallyBlocked = param;
        if (Analytics.getInstance().getPersisted() != null)
        {
            Analytics.getInstance().getPersisted().getState().getContent().getStream().setParentallyBlocked(param);
        }
    }
    public void persistEntitled(Boolean param)
    {
        mEntitled = param;
        if (Analytics.getInstance().getPersisted() != null)
        {
            Analytics.getInstance().getPersisted().getState().getContent().getStream().setEntitled(param);
        }
    }
    public void persistClosedCaptioningCapable(Boolean param)
    {
        mClosedCaptioningCapable = param;
        if (Analytics.getInstance().getPersisted() != null)
        {
            Analytics.getInstance().getPersisted().getState().getContent().getStream().setClosedCaptioningCapable(param);
        }
    }
    /**
     * The persisted copy receives the primitive through its own setter, which boxes it again, so
     * the value is non-null in both objects afterwards.
     */
    public void persistBookmarkPosition(int param)
    {
        mBookmarkPosition = param;
        if (Analytics.getInstance().getPersisted() != null)
        {
            Analytics.getInstance().getPersisted().getState().getContent().getStream().setBookmarkPosition(param);
        }
    }
    public void persistEndTimestamp(long param)
    {
        mEndTimestamp = param;
        if (Analytics.getInstance().getPersisted() != null)
        {
            Analytics.getInstance().getPersisted().getState().getContent().getStream().setEndTimestamp(param);
        }
    }
    public void persistStartTimestamp(long param)
    {
        mStartTimestamp = param;
        if (Analytics.getInstance().getPersisted() != null)
        {
            Analytics.getInstance().getPersisted().getState().getContent().getStream().setStartTimestamp(param);
        }
    }

    /**
     * Method to supply the Hashmap representation of the Stream object. Adds a mapping for this object only if the
     * value has been set.
     *
     * @return
     */
    public HashMap<String, Object> getData()
    {
        // Analytics must hold a context before this runs, because each key below is resolved
        // through mContext.getString.
        mContext = Analytics.getInstance().getContext();

        // Each field is checked the same way: a null field adds nothing, and a non-null field adds
        // or overwrites its key. Keys are never removed, so the map keeps entries from earlier
        // calls.
        if (mContentUri != null)
        {
            mData.put(mContext.getString(R.string.pipeline_content_uri), mContentUri);
        }

        if (mType != null)
        {
            mData.put(mContext.getString(R.string.pipeline_type), mType);
        }

        if (mContentFormat != null)
        {
            mData.put(mContext.getString(R.string.pipeline_content_format), mContentFormat);
        }

        if (mDrmType != null)
        {
            mData.put(mContext.getString(R.string.pipeline_drm_type), mDrmType);
        }

        if (mScrubbingCapability != null)
        {
            mData.put(mContext.getString(R.string.pipeline_scrubbing_capability), mScrubbingCapability);
        }

        if (mPrice != null)
        {
            mData.put(mContext.getString(R.string.pipeline_price), mPrice);
        }

        if (mFavorited != null)
        {
            mData.put(mContext.getString(R.string.pipeline_favorited), mFavorited);
        }

        if (mParentallyBlocked != null)
        {
            mData.put(mContext.getString(R.string.pipeline_parentally_blocked), mParentallyBlocked);
        }

        if (mEntitled != null)
        {
            mData.put(mContext.getString(R.string.pipeline_entitled), mEntitled);
        }

        if (mClosedCaptioningCapable != null)
        {
            mData.put(mContext.getString(R.string.pipeline_closed_captioning_capable), mClosedCaptioningCapable);
        }

        if (mBookmarkPosition != null)
        {
            // The boxed Integer is stored as the value. For example, after bookmarkPosition(0) the
            // pipeline_bookmark_position key maps to 0.
            mData.put(mContext.getString(R.string.pipeline_bookmark_position), mBookmarkPosition);
        }

        if (mViewId != null)
        {
            mData.put(mContext.getString(R.string.pipeline_view_id), mViewId);
        }

        if (mStartTimestamp != null)
        {
            // Timestamps are stored as Long objects, and their unit is whatever the caller
            // supplied.
            mData.put(mContext.getString(R.string.pipeline_start_timestamp), mStartTimestamp);
        }

        if (mEndTimestamp != null)
        {
            mData.put(mContext.getString(R.string.pipeline_end_timestamp), mEndTimestamp);
        }

        if (mLicenseType != null)
        {
            mData.put(mContext.getString(R.string.pipeline_license_type), mLicenseType);
        }

        // Returns the instance's own map rather than a new one, so later getData calls modify the
        // same map object that earlier callers received.
        return mData;
    }

    /**
     * Fluent setter, contentUri
     *
     * @param value
     * @return
     */
    public Stream contentUri(String value)
    {
        mContentUri = value;
        return this;
    }

    /**
     * Fluent setter, type
     *
     * @param value
     * @return
     */
    public Stream type(Enum value)
    {
        // value must be non-null, because toString is called on it; the enum's string form becomes
        // the stored type.
        mType = value.toString();
        return this;
    }

    /**
     * Fluent setter, contentFormat
     *
     * @param value
     * @return
     */
    public Stream contentFormat(String value)
    {
        mContentFormat = value;
        return this;
    }

    /**
     * Fluent setter, drmType
     *
     * @param value
     * @return
     */
    public Stream drmType(String value)
    {
        mDrmType = value;
        return this;
    }

    /**
     * Fluent setter, scrubbingCapability
     *
     * @param value
     * @return
     */
    public Stream scrubbingCapability(String value)
    {
        mScrubbingCapability = value;
        return this;
    }

    /**
     * Fluent setter, price
     *
     * @param value
     * @return
     */
    public Stream price(String value)
    {
        mPrice = value;
        return this;
    }

    /**
     * Fluent setter, favorited
     *
     * @param value
     * @return
     */
    public Stream favorited(boolean value)
    {
        // The primitive parameter is boxed into the Boolean field, so a chained setter can never
        // leave it null. Both true and false therefore appear in getData.
        mFavorited = value;
        return this;
    }

    /**
     * Fluent setter, parentallyBlocked
     *
     * @param value
     * @return
     */
    public Stream parentallyBlocked(boolean value)
    {
        mParentallyBlocked = value;
        return this;
    }

    /**
     * Fluent setter, entitled
     *
     * @param value
     * @return
     */
    public Stream entitled(boolean value)
    {
        mEntitled = value;
        return this;
    }

    /**
     * Fluent setter, closedCaptioningCapable
     *
     * @param value
     * @return
     */
    public Stream closedCaptioningCapable(boolean value)
    {
        mClosedCaptioningCapable = value;
        return this;
    }

    /**
     * Fluent setter, bookmarkPosition
     *
     * @param value
     * @return
     */
    public Stream bookmarkPosition(int value)
    {
        // Returns this, so calls can be chained, for example new
        // Stream().bookmarkPosition(30).startTimestamp(1000L).
        mBookmarkPosition = value;
        return this;
    }

    /**
     * Fluent setter, Start timestamp
     *
     * @param value
     * @return
     */
    public Stream startTimestamp(long value)
    {
        // The long is boxed into mStartTimestamp, so the getter can safely unbox it afterwards.
        mStartTimestamp = value;
        return this;
    }

    /**
     * Fluent setter, end timestamp
     * @param value
     * @return
     */
    public Stream endTimestamp(long value)
    {
        mEndTimestamp = value;
        return this;
    }

    /**
     * Fluent setter, viewId
     *
     * @param value
     * @return
     */
    public Stream viewId(String value)
    {
        mViewId = value;
        return this;
    }

    /**
     * Fluent setter, licenseType
     *
     * @param value
     * @return
     */
    public Stream licenseType(String value)
    {
        mLicenseType = value;
        return this;
    }
}
