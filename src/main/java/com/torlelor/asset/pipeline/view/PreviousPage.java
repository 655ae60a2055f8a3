package com.torlelor.asset.pipeline.view;

import android.content.Context;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.R;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Previous page class
 */
public class PreviousPage implements Serializable {

    private String mName;

    private String mSection;

    private String mSubSection;

    private String mPageId;

    private Integer mPageLoadTime;

    /**
     * Reused across getData calls. It is cleared at the start of each call, so only the current
     * non-null fields are present.
     */
    private HashMap<String, Object> mData = new HashMap<String, Object>();

    /**
     * Set for every constructor by this initializer, which needs Analytics to be ready. Because it
     * is transient, it is not restored on deserialization.
     */
    private transient Context mContext = Analytics.getInstance().getContext();


    /**
     * Constructor of Previous page
     */
    public PreviousPage() {
        super();
    }

    /**
     * Constructor of Previous page
     *
     * @param name name of the page
     * @param section details
     * @param subSection details
     * @param pageId details
     * @param pageLoadTime details
     */
    public PreviousPage(String name, String section, String subSection, String pageId,
                        Integer pageLoadTime) {
        // Only stores the values. The context comes from the field initializer.
        this.mName = name;
        this.mSection = section;
        this.mSubSection = subSection;
        this.mPageId = pageId;
        this.mPageLoadTime = pageLoadTime;
    }

    /**
     * Get the name of the previous page
     *
     * @return name of type String
     */
    public String getName() {
        return mName;
    }

    /**
     * Sets the name of the page
     *
     * @param name name of type string
     */
    public void setName(String name) {
        this.mName = name;
    }

    /**
     * Gets the section details
     *
     * @return section detail of String
     */
    public String getSection() {
        return mSection;
    }

    /**
     * Sets the section
     *
     * @param section pass the section in string format
     */
    public void setSection(String section) {
        this.mSection = section;
    }

    /**
     * Gets the Sub section details
     *
     * @return Sub-Section detail
     */
    public String getSubSection() {
        return mSubSection;
    }

    /**
     * Sets the Sub-section details
     *
     * @param subSection details
     */
    public void setSubSection(String subSection) {
        this.mSubSection = subSection;
    }

    /**
     * Gets the Page Id
     *
     * @return Page Id
     */
    public String getPageId() {
        return mPageId;
    }

    /**
     * Sets the Page Id
     *
     * @param pageId Page Id details
     */
    public void setPageId(String pageId) {
        this.mPageId = pageId;
    }

    /**
     * Gets the Page Load Time
     *
     * @return Page Load Time
     */
    public Integer getPageLoadTime() {
        return mPageLoadTime;
    }

    /**
     * Sets the Page Load Time
     *
     * @param pageLoadTime with Integer as data type
     */
    public void setPageLoadTime(Integer pageLoadTime) {
        this.mPageLoadTime = pageLoadTime;
    }

    /**
     * Persists name
     *
     * @param name page name
     */
    public void persistName(String name) {
        // Updates this page, then the persisted previous page when a persisted object exists. Its
        // state, view and previous page must be non-null.
        this.mName = name;
        if(Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getState()
                    .getView().getPreviousPage().setName(name);
        }
    }

    /**
     * Persists section
     *
     * @param section section
     */
    public void persistSection(String section) {
        this.mSection = section;
        if(Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getState()
                    .getView().getPreviousPage().setSection(section);
        }
    }

    /**
     * Persists sub section
     *
     * @param subSection sub section
     */
    public void persistSubSection(String subSection) {
        this.mSubSection = subSection;
        if(Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getState()
                    .getView().getPreviousPage().setSubSection(subSection);
        }
    }

    /**
     * Persists page id
     *
     * @param pageId page id
     */
    public void persistPageId(String pageId) {
        this.mPageId = pageId;
        if(Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getState()
                    .getView().getPreviousPage().setPageId(pageId);
        }
    }

    /**
     * Persists page load time
     *
     * @param pageLoadTime page load time
     */
    public void persistPageLoadTime(Integer pageLoadTime) {
        this.mPageLoadTime = pageLoadTime;
        if(Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getState()
                    .getView().getPreviousPage().setPageLoadTime(pageLoadTime);
        }
    }

    /**
     * Gets data
     *
     * @return data in hashmap
     */
    public HashMap<String, Object> getData() {

        // Refetched because mContext is transient and is null after deserialization.
        mContext = Analytics.getInstance().getContext();
        mData.clear();
        // Only non-null fields are written, under keys taken from string resources.
        if (mName != null) {
            mData.put(mContext.getString(R.string.pipeline_name), mName);
        }
        if (mSection != null) {
            mData.put(mContext.getString(R.string.pipeline_section), mSection);
        }
        if (mSubSection != null) {
            mData.put(mContext.getString(R.string.pipeline_sub_section), mSubSection);
        }
        if (mPageId != null) {
            mData.put(mContext.getString(R.string.pipeline_page_id), mPageId);
        }
        if (mPageLoadTime != null) {
            mData.put(mContext.getString(R.string.pipeline_page_load_time), mPageLoadTime);
        }

        // The same map instance is returned on every call.
        return mData;
    }
}
