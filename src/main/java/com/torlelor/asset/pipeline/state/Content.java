package com.torlelor.asset.pipeline.state;

import android.content.Context;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.R;
import com.torlelor.asset.pipeline.message.Identifiers;
import com.torlelor.asset.pipeline.message.Stream;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Content with any info to send in attributes
 */

public class Content implements Serializable {

    /**
     * Defaults are non-null, but the constructor and setters accept null, so getData checks for
     * null.
     */
    private Stream mStream = new Stream();
    private Identifiers mIdentifiers = new Identifiers();

    private HashMap<String, Object> mData = new HashMap<>();
    /**
     * Transient, and set only by the two-argument constructor and getData, so it is null after the
     * default constructor or after deserialization.
     */
    private transient Context mContext;

    public Content() {
    }

    /**
     * The constructor
     *
     * @param stream      Set the stream for to be played
     * @param identifiers The ids info from content
     */
    public Content(Stream stream, Identifiers identifiers) {
        mContext = Analytics.getInstance().getContext();
        mStream = stream;
        mIdentifiers = identifiers;
    }

    /**
     * Return the stream
     *
     * @return Stream object
     */
    public Stream getStream() {
        return mStream;
    }

    /**
     * Set the stream
     *
     * @param stream
     */
    public void setStream(Stream stream) {
        mStream = stream;
    }

    /**
     * Return the identifiers
     *
     * @return ids object
     */
    public Identifiers getIdentifiers() {
        return mIdentifiers;
    }

    /**
     * Set the ids
     *
     * @param identifiers
     */
    public void setIdentifiers(Identifiers identifiers) {
        mIdentifiers = identifiers;
    }

    /**
     * Persist the stream
     *
     * @param stream Stream object
     */
    public void persistStream(Stream stream) {
        // Updates this instance, then mirrors the value into the persisted snapshot when one
        // exists. persistIdentifiers follows the same rule.
        mStream = stream;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getState().getContent().setStream(stream);
        }
    }

    /**
     * Persist the content identifiers
     *
     * @param identifiers Ids object
     */
    public void persistIdentifiers(Identifiers identifiers) {
        mIdentifiers = identifiers;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getState().getContent().setIdentifiers(identifiers);
        }
    }

    /**
     * Get the data map structure
     *
     * @return data in map structure
     */
    public HashMap<String, Object> getData() {
        // The context is fetched again on every call because the transient field may be null.
        mContext = Analytics.getInstance().getContext();
        // An empty nested map is left out. A key written earlier is not removed when the stream
        // later becomes null or empty.
        if (mStream != null && !mStream.getData().isEmpty()) {
            mData.put(mContext.getString(R.string.pipeline_stream), mStream.getData());
        }
        if (mIdentifiers != null && !mIdentifiers.getData().isEmpty()) {
            mData.put(mContext.getString(R.string.pipeline_identifiers), mIdentifiers.getData());
        }
        return mData;
    }

}
