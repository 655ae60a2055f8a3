package com.torlelor.asset.pipeline.view;

import android.content.Context;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.R;
import com.torlelor.asset.pipeline.state.Elements;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Current page class
 */
public class CurrentPage implements Serializable {

    private String mName;

    private String mType;

    private String mDisplayType;

    private String mSection;

    private String mSubSection;

    private String mPageId;

    private Integer mPageLoadTime;

    private String mSearchText;

    private String mPageNumber;

    /**
     * Held as a live, untyped map; PageLoadTime writes the page load status into it through
     * getSettings.
     */
    private HashMap mSettings = new HashMap();

    private SortAndFilter mSortAndFilter;

    private List<Elements> mElements = new ArrayList<Elements>();

    /**
     * Reused across getData calls. It is cleared at the start of each call, so only the current
     * non-null fields are held in this map.
     */
    private HashMap<String, Object> mData = new HashMap<String, Object>();

    /**
     * Not serialized; getData fetches it again from Analytics, so a deserialized page still works.
     */
    private transient Context mContext;

    private Double mPageViewTimeInSeconds;


    /**
     * Constructor of Current page
     */
    public CurrentPage() {
        super();

        // Only this and the four-argument constructor set mContext; getData refreshes it before
        // use, so the other constructors need not.
        mContext = Analytics.getInstance().getContext();
    }

    /**
     * Constructor of Current page
     *
     * @param name name of the page
     * @param type type of page
     * @param displayType display type
     */
    public CurrentPage(String name, String type, String displayType) {
        // Unset fields stay null; mSettings and mElements keep their empty defaults.
        this.mName = name;
        this.mType = type;
        this.mDisplayType = displayType;
    }
     /**
     * Constructor of Current page
     *
     * @param sortAndFilter type of SortAndFilter
     */
    public CurrentPage(SortAndFilter sortAndFilter) {
        this.mSortAndFilter = sortAndFilter;
    }

     /**
      * Constructor of Current page
      *
      * @param name name of the page
      * @param type type of page
      * @param displayType display type
      * @param sortAndFilter type of SortAndFilter
     */
    public CurrentPage(String name, String type, String displayType, SortAndFilter sortAndFilter) {
        mContext = Analytics.getInstance().getContext();

        this.mName = name;
        this.mType = type;
        this.mDisplayType = displayType;
        this.mSortAndFilter = sortAndFilter;
    }

     /**
      * Constructor of Current page
      *
      * @param name name of the page
      * @param type type of page
      * @param displayType display type
      * @param section section
      * @param subSection sub section
      * @param pageId page id
      * @param pageLoadTime page load time
      * @param searchText search text
      * @param pageNumber page number
      * @param settings settings
      * @param sortAndFilter type of SortAndFilter
      * @param elements type of elements
     */
    public CurrentPage(String name, String type, String displayType,
                       String section, String subSection, String pageId, Integer pageLoadTime,
                       String searchText, String pageNumber, HashMap settings,
                       SortAndFilter sortAndFilter, List<Elements> elements) {

        this.mName = name;
        this.mType = type;
        this.mDisplayType = displayType;
        this.mSection = section;
        this.mSubSection = subSection;
        this.mPageId = pageId;
        this.mPageLoadTime = pageLoadTime;
        this.mSearchText = searchText;
        this.mPageNumber = pageNumber;
        // Settings and elements are stored as given, not copied. A null here makes addElement a
        // no-op and leaves that key out of getData.
        this.mSettings = settings;
        this.mSortAndFilter = sortAndFilter;
        this.mElements = elements;
    }

    /**
     * Get the name of the current page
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
     * Gets the type of the page
     *
     * @return type of String
     */
    public String getType() {
        return mType;
    }

    /**
     * Sets the page type
     *
     * @param type pass the page type of String format
     */
    public void setType(String type) {
        this.mType = type;
    }

    /**
     * Gets the display type of page
     *
     * @return display type of String
     */
    public String getDisplayType() {
        return mDisplayType;
    }

    /**
     * Sets the page display type
     *
     * @param displayType display type of String format
     */
    public void setDisplayType(String displayType) {
        this.mDisplayType = displayType;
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
     * Gets the Search text
     *
     * @return Search Text
     */
    public String getSearchText() {
        return mSearchText;
    }

    /**
     * Sets the Search Text value
     *
     * @param searchText string which needs to be searched
     */
    public void setSearchText(String searchText) {
        this.mSearchText = searchText;
    }

    /**
     * Gets the page number
     *
     * @return page number
     */
    public String getPageNumber() {
        return mPageNumber;
    }

    /**
     * Sets the page number
     *
     * @param pageNumber value
     */
    public void setPageNumber(String pageNumber) {
        this.mPageNumber = pageNumber;
    }

    /**
     * Gets the settings detail
     *
     * @return settings
     */
    public HashMap getSettings() {
        // Returns the live map, so entries put by callers appear in getData.
        return mSettings;
    }

    /**
     * Sets the Settings detail
     *
     * @param settings details
     */
    public void setSettings(HashMap settings) {
        this.mSettings = settings;
    }

    /**
     * Gets the sort and filter data
     *
     * @return sort and filter
     */
    public SortAndFilter getSortAndFilter() {
        return mSortAndFilter;
    }

    /**
     * Sets sort and filter data
     *
     * @param sortAndFilter details
     */
    public void setSortAndFilter(SortAndFilter sortAndFilter) {
        this.mSortAndFilter = sortAndFilter;
    }

    /**
     * Persists the current state
     *
     * @param sortAndFilter details
     */
    public void persistSortAndFilter(SortAndFilter sortAndFilter) {
        // Updates this page, then the persisted copy when one exists. The persisted state's view
        // and current page must be non-null.
        this.mSortAndFilter = sortAndFilter;
        if(Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getState()
                    .getView().getCurrentPage().setSortAndFilter(sortAndFilter);
        }
    }

    /**
     * Get elements list
     *
     * @return elements
     */
    public List<Elements> getElements() {
        return mElements;
    }

    /**
     * Sets elements List
     *
     * @param elements details
     */
    public void setElements(List<Elements> elements) {
        this.mElements = elements;
    }

    /**
     * Adds an elements
     *
     * @param elements details
     */
    public void addElement(Elements elements) {
        // Silently ignored once the list has been set to null.
        if (this.mElements != null) {
            this.mElements.add(elements);
        }
    }

    /**
     * Sets Page view time in seconds
     *
     * @param timeInSeconds page view time in seconds
     */
    public void setPageViewTimeInSeconds(Double timeInSeconds) {
        this.mPageViewTimeInSeconds = timeInSeconds;
    }

    /**
     * Gets page view time in seconds
     *
     * @return page view time in seconds
     */
    public Double getPageViewTimeInSeconds(){
        return mPageViewTimeInSeconds;
    }

    /**
     * Gets data
     *
     * @return data in hashmap
     */
    public HashMap<String, Object> getData() {

        // Refetched because mContext is transient and not set by every constructor.
        mContext = Analytics.getInstance().getContext();
        mData.clear();
        // Only non-null fields are written, under keys taken from string resources.
        if (mName != null) {
            mData.put(mContext.getString(R.string.pipeline_name), mName);
        }
        if (mSortAndFilter != null) {
            // Nested as its own data map.
            mData.put(mContext.getString(R.string.pipeline_sort_and_filter), mSortAndFilter.getData());
        }
        if (mType != null) {
            mData.put(mContext.getString(R.string.pipeline_type), mType);
        }
        if (mDisplayType != null) {
            mData.put(mContext.getString(R.string.pipeline_display_type), mDisplayType);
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
        if (mSearchText != null) {
            mData.put(mContext.getString(R.string.pipeline_search_text), mSearchText);
        }
        if (mPageNumber != null) {
            mData.put(mContext.getString(R.string.pipeline_page_number), mPageNumber);
        }
        // Empty settings or elements are left out, as well as null ones.
        if (mSettings != null && !mSettings.isEmpty()) {
            mData.put(mContext.getString(R.string.pipeline_settings), this.mSettings);
        }
        if (mElements != null && !mElements.isEmpty()) {
            // Stored as the list object itself, not converted to maps.
            mData.put(mContext.getString(R.string.pipeline_elements), this.mElements);
        }
        if (mPageViewTimeInSeconds != null) {
            mData.put(mContext.getString(R.string.pipeline_page_view_time_in_seconds), this.mPageViewTimeInSeconds);
        }

        // The same map instance is returned on every call, so callers share it.
        return mData;
    }
}
