/*
 * Describes one downloaded media segment: query parameters, sequence number, URL, size, download
 * time in milliseconds and IP address. The fields carry Gson SerializedName names for JSON, while
 * getData builds a separate map keyed by string resources, so the two outputs use different key
 * names. Playback stores these objects directly in its segment list.
 */
package com.torlelor.asset.pipeline.state;

import android.content.Context;

import com.torlelor.asset.pipeline.R;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class SegmentInfo implements Serializable {
    /**
     * SerializedName fixes the JSON key independently of the Java field name, so renaming a field
     * does not change Gson output.
     */
    @SerializedName("queryParameters")
    private String mQueryParameters;
    @SerializedName("sequenceNumber")
    private Integer mSequenceNumber;
    @SerializedName("segmentUrl")
    private String mSegmentUrl;
    @SerializedName("size")
    private Integer mSize;
    @SerializedName("downloadDurationInMs")
    private Long mDownloadDurationInMs;
    @SerializedName("ipAddress")
    private String mIpAddress;
    private HashMap<String, Object> mData = new HashMap<>();
    /**
     * Transient, so Gson skips it by default and Java deserialization leaves it null. mData is
     * neither transient nor annotated, so Gson writes it under its field name.
     */
    private transient Context mContext;

    public SegmentInfo(Context context) {
        mContext = context;
    }

    public String getQueryParameters() {
        return mQueryParameters;
    }

    public void setQueryParameters(String queryParameters) {
        this.mQueryParameters = queryParameters;
    }

    public Integer getSequenceNumber() {
        return mSequenceNumber;
    }

    public void setSequenceNumber(Integer sequenceNumber) {
        this.mSequenceNumber = sequenceNumber;
    }

    public String getSegmentUrl() {
        return mSegmentUrl;
    }

    public void setSegmentUrl(String segmentUrl) {
        this.mSegmentUrl = segmentUrl;
    }

    public Integer getSize() {
        return mSize;
    }

    public void setSize(Integer size) {
        this.mSize = size;
    }

    public Long getDownloadDurationInMs() {
        return mDownloadDurationInMs;
    }

    public void setDownloadDurationInMs(Long downloadDurationInMs) {
        this.mDownloadDurationInMs = downloadDurationInMs;
    }

    public String getIpAddress() {
        return mIpAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.mIpAddress = ipAddress;
    }

    /**
     * Needs the constructor's context; without one it adds nothing and returns the map as it is.
     * Only non-null fields are written, and the reused map keeps earlier entries, so a field later
     * set to null keeps its old value here.
     */
    public HashMap<String, Object> getData() {

        if (mContext != null) {
            if (mQueryParameters != null) {
                mData.put(mContext.getString(R.string.pipeline_segment_info_query_parameters), mQueryParameters);
            }
            if (mSequenceNumber != null) {
                mData.put(mContext.getString(R.string.pipeline_segment_info_sequence_number), mSequenceNumber);
            }
            if (mSegmentUrl != null) {
                mData.put(mContext.getString(R.string.pipeline_segment_info_segment_url), mSegmentUrl);
            }
            if (mSize != null) {
                mData.put(mContext.getString(R.string.pipeline_segment_info_size), mSize);
            }
            if (mDownloadDurationInMs != null) {
                mData.put(mContext.getString(R.string.pipeline_segment_info_download_duration_in_ms), mDownloadDurationInMs);
            }

            if (mIpAddress != null) {
                mData.put(mContext.getString(R.string.pipeline_segment_info_ip_address), mIpAddress);
            }
        }
        return mData;
    }

}
