/*
 * Models a server reply with a result code, message, error description, a result string and a
 * system time, and turns it into either a success flag or an AVSException. isSuccessful compares
 * resultCode with OK ignoring case, and getError builds on it, so the two always agree. A reply is
 * either successful with no error, or it carries an exception made from message and
 * errorDescription. The Parcel constructor and writeToParcel handle the five fields in the order
 * they are declared.
 */
package com.zalnono.vanilla.net.model.content.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.accenture.avs.sdk.model.AVSException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SimpleResponse implements Parcelable {

    /**
     * Compared ignoring case, so "ok" and "Ok" also count as success.
     */
    private static final String OK = "OK";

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
    private String resultObj;

    @Expose
    @SerializedName("systemTime")
    private long systemTime;

    /**
     * Reads the five fields in the order writeToParcel writes them.
     */
    protected SimpleResponse(Parcel in) {
        resultCode = in.readString();
        message = in.readString();
        errorDescription = in.readString();
        resultObj = in.readString();
        systemTime = in.readLong();
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public SimpleResponse() {
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public String getResultObj() {
        return resultObj;
    }

    public void setResultObj(String resultObj) {
        this.resultObj = resultObj;
    }

    public long getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }

    public boolean isSuccessful() {
        // A null resultCode is not a success, because equalsIgnoreCase returns false for null; a
        // reply without the key is therefore treated as a failure.
        return OK.equalsIgnoreCase(resultCode);
    }

    public AVSException getError() {
        // Returns null on success, so callers must check for null. On failure, for example
        // resultCode "KO" with message "m" and description "d", it returns new AVSException("m",
        // "d").
        if (isSuccessful()) {
            return null;
        } else {
            return new AVSException(getMessage(), getErrorDescription());
        }
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor: resultCode, message, errorDescription,
        // resultObj, systemTime.
        dest.writeString(resultCode);
        dest.writeString(message);
        dest.writeString(errorDescription);
        dest.writeString(resultObj);
        dest.writeLong(systemTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SimpleResponse> CREATOR = new Creator<SimpleResponse>() {
        @Override
        public SimpleResponse createFromParcel(Parcel in) {
            return new SimpleResponse(in);
        }

        @Override
        public SimpleResponse[] newArray(int size) {
            return new SimpleResponse[size];
        }
    };
}
