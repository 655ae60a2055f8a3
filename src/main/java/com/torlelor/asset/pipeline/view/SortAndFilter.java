package com.torlelor.asset.pipeline.view;

import android.content.Context;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.R;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Sort and Filter class
 */
public class SortAndFilter implements Serializable {

    private String mAppliedSorts;

    private String mAppliedFilters;

    /**
     * Reused across getData calls. Values are only added, so a field set to null keeps its earlier
     * entry.
     */
    private HashMap<String, Object> mData = new HashMap<String, Object>();

    /**
     * Set at construction; transient, so getData fetches it again.
     */
    private transient Context mContext = Analytics.getInstance().getContext();


    /**
     * Constructor of Sort and Filter class
     */
    public SortAndFilter() {
        super();
    }

    /**
     * Constructor of Sort and Filter class
     *
     * @param appliedSorts apply sort details
     * @param appliedFilters apply filter details
     */
    public SortAndFilter(String appliedSorts, String appliedFilters) {
        this.mAppliedSorts = appliedSorts;
        this.mAppliedFilters = appliedFilters;
    }

    /**
     * Gets data
     *
     * @return data in hashmap
     */
    public HashMap<String, Object> getData() {

        mContext = Analytics.getInstance().getContext();
        // Only non-null values are written.
        if (mAppliedSorts != null) {
            mData.put(mContext.getString(R.string.pipeline_applied_sorts), mAppliedSorts);
        }
        if (mAppliedFilters != null) {
            mData.put(mContext.getString(R.string.pipeline_applied_filters), mAppliedFilters);
        }

        // CurrentPage nests this same map under its sort-and-filter key.
        return mData;
    }

}
