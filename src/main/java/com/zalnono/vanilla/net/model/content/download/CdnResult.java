/*
 * Gson-mapped result object with five string fields: src, width, height, checkCacheResult and
 * vastTag. It is the type of CdnResponse's resultObj and implements the SDK's
 * ExcludingStringResultObj interface as well as Parcelable. The getters and setters only read and
 * write the fields, with no checks or conversion.
 */
package com.zalnono.vanilla.net.model.content.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CdnResult implements Parcelable, ExcludingStringResultObj {

    /**
     * CdnResponse's readParcelable uses this creator to rebuild the nested result.
     */
    public static final Parcelable.Creator<CdnResult> CREATOR = new Parcelable.Creator<CdnResult>() {

        @Override
        public CdnResult createFromParcel(Parcel source) {
            return new CdnResult(source);
        }

        @Override
        public CdnResult[] newArray(int size) {
            return new CdnResult[size];
        }
    };

    @Expose
    @SerializedName("src")
    private String src;
    /**
     * Width and height stay strings exactly as the JSON gives them; a caller that needs numbers
     * has to parse them itself.
     */
    @Expose
    @SerializedName("width")
    private String width;
    @Expose
    @SerializedName("height")
    private String height;
    @Expose
    @SerializedName("checkCacheResult")
    private String checkCacheResult;
    @Expose
    @SerializedName("vastTag")
    private String vastTag;

    protected CdnResult(Parcel in) {
    }

    public CdnResult() {
    }

    /**
     * @return The src
     */
    public String getSrc() {
        return src;
    }

    /**
     * @param src The src
     */
    public void setSrc(String src) {
        this.src = src;
    }

    /**
     * @return The width
     */
    public String getWidth() {
        return width;
    }

    /**
     * @param width The width
     */
    public void setWidth(String width) {
        this.width = width;
    }

    /**
     * @return The height
     */
    public String getHeight() {
        return height;
    }

    /**
     * @param height The height
     */
    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * @return The checkCacheResult
     */
    public String getCheckCacheResult() {
        return checkCacheResult;
    }

    /**
     * @param checkCacheResult The checkCacheResult
     */
    public void setCheckCacheResult(String checkCacheResult) {
        this.checkCacheResult = checkCacheResult;
    }

    /**
     * @return The vastTag
     */
    public String getVastTag() {
        return vastTag;
    }

    /**
     * @param vastTag The vastTag
     */
    public void setVastTag(String vastTag) {
        this.vastTag = vastTag;
    }


    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
