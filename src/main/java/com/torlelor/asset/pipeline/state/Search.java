/*
 * Holds the details of one search (result count, selected result, text, type, results and query
 * id) and exports them as a string-keyed map. Unlike its sibling state classes, it takes the
 * context in the constructor and never looks it up from Analytics, so getData relies on that
 * context alone.
 */
package com.torlelor.asset.pipeline.state;

import android.content.Context;

import com.torlelor.asset.pipeline.R;

import java.io.Serializable;
import java.util.HashMap;

public class Search implements Serializable {

    private Integer mNumberOfSearchResults;
    private String mSelectedResult;
    private String mText;
    private String mType;
    /**
     * Results are kept as a single String, not as a list.
     */
    private String mResults;
    private String mQueryId;

    private HashMap<String, Object> mData = new HashMap<>();
    /**
     * Transient, so it is null after Java deserialization; mData is not transient, so entries
     * added before serialization come back with the object.
     */
    private transient Context mContext;

    public Search(Context context) {
        mContext = context;
    }

    public Integer getNumberOfSearchResults() {
        return mNumberOfSearchResults;
    }

    public void setNumberOfSearchResults(Integer numberOfSearchResults) {
        this.mNumberOfSearchResults = numberOfSearchResults;
    }

    public String getSelectedResult() {
        return mSelectedResult;
    }

    public void setSelectedResult(String selectedResult) {
        this.mSelectedResult = selectedResult;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        this.mText = text;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public String getResults() {
        return mResults;
    }

    public void setResults(String results) {
        this.mResults = results;
    }

    public String getQueryId() {
        return mQueryId;
    }

    public void setQueryId(String queryId) {
        this.mQueryId = queryId;
    }

    /**
     * Without a context nothing is added, and the map is returned as it stands, which is empty for
     * a fresh object. Each non-null field is written under its resource key, overwriting any
     * earlier value.
     */
    public HashMap<String, Object> getData() {
        if (mContext != null) {
            if (mNumberOfSearchResults != null) {
                mData.put(mContext.getString(R.string.pipeline_search_number_of_search_results), mNumberOfSearchResults);
            }
            if (mSelectedResult != null) {
                mData.put(mContext.getString(R.string.pipeline_search_selected_result), mSelectedResult);
            }
            if (mText != null) {
                mData.put(mContext.getString(R.string.pipeline_search_search_text), mText);
            }
            if (mType != null) {
                mData.put(mContext.getString(R.string.pipeline_search_type), mType);
            }
            if (mResults != null) {
                mData.put(mContext.getString(R.string.pipeline_search_results), mResults);
            }
            if (mQueryId != null) {
                mData.put(mContext.getString(R.string.pipeline_search_queryId), mQueryId);
            }
        }
        return mData;
    }
}
