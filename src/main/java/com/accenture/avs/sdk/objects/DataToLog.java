/*
 * Holds a logging level and a queue string. They are set only through the constructor and pass
 * through a Parcel as level first, then queue.
 */
package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Instances of this class contains the logging details to a specific event
 */
public class DataToLog implements Parcelable {

    private String loggingLevel;
    private String strQueue;

    /**
     * Leaves both strings null; writeString accepts null and readString returns it as null.
     */
    public DataToLog() {
    }

    public DataToLog(String loggingLevel, String strQueue) {
        this.loggingLevel = loggingLevel;
        this.strQueue = strQueue;
    }

    public String getLoggingLevel() {
        return loggingLevel;
    }

    public String getStrQueue() {
        return strQueue;
    }

    protected DataToLog(Parcel in) {
        loggingLevel = in.readString();
        strQueue = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(loggingLevel);
        dest.writeString(strQueue);
    }

    /**
     * Parcel finds CREATOR by reflection, which is why it appears unused.
     */
    @SuppressWarnings("unused")
    public static final Creator<DataToLog> CREATOR = new Creator<DataToLog>() {
        @Override
        public DataToLog createFromParcel(Parcel in) {
            return new DataToLog(in);
        }

        @Override
        public DataToLog[] newArray(int size) {
            return new DataToLog[size];
        }
    };
}
