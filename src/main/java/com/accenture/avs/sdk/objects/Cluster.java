/*
 * Wraps one cluster JSON object, exposing its name, type and priority, and keeps the source object
 * for toString. The JSON constructor reads each field with opt lookups. The Parcel constructor and
 * writeToParcel use the same field order: name, type, a presence byte plus priority, then a
 * presence byte plus the JSON text.
 */
package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances of this class represent a cluster {@link JSONObject} object.
 */
public class Cluster implements Parcelable {
    
    private String clusterName;
    private String clusterType;
    /**
     * Boxed so that it can be null. It is null when json was null, or when it is restored from a
     * parcel whose presence byte was 0.
     */
    private Integer clusterPriority;
    
    private JSONObject json;
    
    private static final String TAG = Cluster.class.getName();
    
    private static final String KEY_CLUSTER_NAME = "clusterName";
    private static final String KEY_CLUSTER_TYPE = "clusterType";
    private static final String KEY_CLUSTER_PRIORITY = "clusterPriority";
    
    /**
     * Create a new {@link Cluster} instance.
     * 
     * @param json The cluster JSONObject
     */
    public Cluster(JSONObject json) {
        // With a null json all three fields stay null and toString returns "".
        this.json = json;
        
        if (this.json != null) {
            this.clusterName = this.json.optString(KEY_CLUSTER_NAME);
            this.clusterType = this.json.optString(KEY_CLUSTER_TYPE);
            // optInt yields 0 when the key is missing, so a cluster without a priority reports 0,
            // not null.
            this.clusterPriority = this.json.optInt(KEY_CLUSTER_PRIORITY);
        }
    }
    
    /**
     * @return the clusterName
     */
    public String getClusterName() {
        return this.clusterName;
    }
    
    /**
     * @return the clusterType
     */
    public String getClusterType() {
        return this.clusterType;
    }
    
    /**
     * @return the clusterPriority
     */
    public Integer getClusterPriority() {
        return this.clusterPriority;
    }

    @Override
    public String toString() {
        if (this.json == null) {
            return "";
        } else {
            try {
                // Three-space indent per level; on failure the compact form is returned instead.
                return this.json.toString(3);                
            } catch (JSONException e) {
                Log.d(TAG, "toString: ", e);
                return this.json.toString();
            }
        }
    }
    
    protected Cluster(Parcel in) {
        clusterName = in.readString();
        clusterType = in.readString();
        // Presence byte 0 restores a null priority.
        if (in.readByte() == 0) {
            clusterPriority = null;
        } else {
            clusterPriority = in.readInt();
        }
        
        try {
            // A parse failure is logged and leaves json null.
            json = in.readByte() == 0 ?  null : new JSONObject(in.readString());
        } catch (JSONException e) {
            Log.d(TAG, "An exception occurred!", e);
        }
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clusterName);
        dest.writeString(clusterType);
        if (clusterPriority == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // Reached only when non-null, so unboxing here cannot throw.
            dest.writeInt(clusterPriority);
        }
        
        if ( json == null)
        {
            dest.writeByte((byte) 0);                    
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(json.toString());
        }
        
    }
    
    /**
     * Parcel looks up CREATOR by reflection, which is why it appears unused.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Cluster> CREATOR = new Parcelable.Creator<Cluster>() {
        @Override
        public Cluster createFromParcel(Parcel in) {
            return new Cluster(in);
        }
        
        @Override
        public Cluster[] newArray(int size) {
            return new Cluster[size];
        }
    };

}
