/*
 * Holds the text and type of a user entry, and builds a key-value map of whichever of the two is
 * set. The plain setters and the two-argument constructor change only this object. The persist
 * methods also copy the value to the user entry of the persisted operation reached through
 * Analytics.getInstance(), when one exists. getData resolves resource-string keys through the
 * Analytics context and writes into a map kept on the instance.
 */
package com.torlelor.asset.pipeline.message;

import android.content.Context;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.R;
import com.torlelor.asset.pipeline.utils.AnnotationExclusionStrategy;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Class to hold data for UserEntry object.
 *
 */

public class UserEntry implements Serializable
{
    @AnnotationExclusionStrategy.Exclude
    private HashMap<String, Object> mData = new HashMap<String, Object>();
    /**
     * Not serialized; getData fetches the context again from Analytics on each call.
     */
    private transient Context mContext;
    private String mType = null;
    private String mText = null;

    public UserEntry()
    {
    }

    public UserEntry(String text, String type)
    {
        mText = text;
        mType = type;
    }

    public String getType()
    {
        return mType;
    }
    public void setType(String value)
    {
        mType = value;
    }

    public String getText()
    {
        return mText;
    }
    public void setText(String value)
    {
        mText = value;
    }

    public void persistType(String param)
    {
        mType = param;
        if (Analytics.getInstance().getPersisted() != null)
        {
            // The copy goes to the user entry of the persisted operation, and is skipped when
            // Analytics has no persisted state.
            Analytics.getInstance().getPersisted().getOperation().getUserEntry().setType(param);
        }
    }

    public void persistText(String param)
    {
        mText = param;
        if (Analytics.getInstance().getPersisted() != null)
        {
            Analytics.getInstance().getPersisted().getOperation().getUserEntry().setText(param);
        }
    }

    /**
     * Analytics must have a context before this call. Null fields add nothing, and existing keys
     * are never removed, so the returned map, which is the instance's own, keeps values from
     * earlier calls.
     */
    public HashMap<String, Object> getData()
    {
        mContext = Analytics.getInstance().getContext();

        if (mText != null)
        {
            mData.put(mContext.getString(R.string.pipeline_text), mText);
        }

        if (mType != null)
        {
            mData.put(mContext.getString(R.string.pipeline_type), mType);
        }

        return mData;
    }
}
