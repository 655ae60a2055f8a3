/*
 * Gson-mapped response envelope that can also be passed between Android components as a
 * Parcelable. Success is decided only by resultCode: isSuccessful compares it with "OK", and
 * getError builds an AVSException from message and errorDescription whenever that check fails. The
 * nested resultObj is a CdnResult, which is parceled through its own CREATOR. The parcel
 * constructor and writeToParcel share one fixed field order that both must keep.
 */
package com.zalnono.vanilla.net.model.content.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.accenture.avs.sdk.model.AVSException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CdnResponse implements Parcelable {

    /**
     * The comparison ignores case, so a resultCode of "ok" also counts as success.
     */
    private static final String OK = "OK";

    public static final Parcelable.Creator<CdnResponse> CREATOR = new Parcelable.Creator<CdnResponse>() {

        @Override
        public CdnResponse createFromParcel(Parcel source) {
            return new CdnResponse(source);
        }

        @Override
        public CdnResponse[] newArray(int size) {
            return new CdnResponse[size];
        }
    };

    @Expose
    @SerializedName("resultCode")
    private String resultCode;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("errorDescription")
    private String errorDescription;
    @Expose
    @SerializedName("resultObj")
    private CdnResult resultObj;
    @Expose
    @SerializedName("systemTime")
    private long systemTime;

    /**
     * Reads resultCode, message, errorDescription, resultObj and systemTime, mirroring
     * writeToParcel; if either order changes alone, values land in the wrong fields.
     */
    protected CdnResponse(Parcel in) {
        this.resultCode = in.readString();
        this.message = in.readString();
        this.errorDescription = in.readString();
        // The CdnResult class loader lets the Parcel find the nested Parcelable's class and its
        // CREATOR.
        this.resultObj = in.readParcelable(CdnResult.class.getClassLoader());
        this.systemTime = in.readLong();
    }

    public CdnResponse() {
        // empty body by default
    }

    /**
     * @return The resultCode
     */
    public String getResultCode() {
        return resultCode;
    }

    /**
     * @param resultCode The resultCode
     */
    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * @return The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @param message The message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * @return The errorDescription
     */
    public String getErrorDescription() {
        return errorDescription;
    }

    /**
     * @param errorDescription The errorDescription
     */
    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    /**
     * @return The resultObj
     */
    public CdnResult getResultObj() {
        return resultObj;
    }

    /**
     * @param resultObj The resultObj
     */
    public void setResultObj(CdnResult resultObj) {
        this.resultObj = resultObj;
    }

    /**
     * @return The systemTime
     */
    public long getSystemTime() {
        return systemTime;
    }

    /**
     * @param systemTime The systemTime
     */
    public void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }

    /**
     * A null resultCode gives false, because equalsIgnoreCase(null) returns false, so a missing
     * code counts as a failure.
     */
    public boolean isSuccessful() {
        return OK.equalsIgnoreCase(resultCode);
    }


    /**
     * Returns null on success; otherwise wraps message and errorDescription, either of which may
     * be null, in a new AVSException.
     */
    public AVSException getError() {
        if (isSuccessful()) return null;
        return new AVSException(getMessage(), getErrorDescription());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resultCode);
        dest.writeString(this.message);
        dest.writeString(this.errorDescription);
        // A null resultObj is written as a null marker, and readParcelable returns null for it on
        // the other side.
        dest.writeParcelable(this.resultObj, 0);
        dest.writeLong(this.systemTime);
    }
}
