/*
 * Extends the base request with a depth and a node id. Its Builder adds those setters plus a
 * cluster setter that ignores empty input. The Parcel form appends depth and node id after the
 * base fields.
 */
package com.accenture.avs.sdk.data_layer.models.request;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class MenuRequest extends BaseRequest {
    private int depth;
    private String nodeId;

    static class Builder extends BaseRequest.Builder<Builder> {
        /**
         * Stays 0 when setDepth is never called.
         */
        private int depth;
        private String nodeId;

        public Builder setDepth(int depth) {
            this.depth = depth;
            return this;
        }

        public Builder setNodeId(String nodeId) {
            this.nodeId = nodeId;
            return this;
        }

        /**
         * A null or empty cluster is ignored, keeping the current value: either the default A or
         * whatever setLoggedIn or setCluster set earlier.
         */
        Builder setCustomCluster(String cluster) {
            if (!TextUtils.isEmpty(cluster)) super.setCluster(cluster);
            return this;
        }

        @Override
        public MenuRequest build() {
            return new MenuRequest(this);
        }
    }

    private MenuRequest(Builder builder) {
        super(builder);
        this.depth = builder.depth;
        this.nodeId = builder.nodeId;
    }

    /**
     * Reads depth as an int and then the node id, the order writeToParcel writes them; a mismatch
     * would misread every later field.
     */
    protected MenuRequest(Parcel in) {
        super(in);
        depth = in.readInt();
        nodeId = in.readString();
    }

    public static final Parcelable.Creator<MenuRequest> CREATOR = new Parcelable.Creator<MenuRequest>() {
        @Override
        public MenuRequest createFromParcel(Parcel in) {
            return new MenuRequest(in);
        }

        @Override
        public MenuRequest[] newArray(int size) {
            return new MenuRequest[size];
        }
    };

    public int getDepth() {
        return depth;
    }

    public String getNodeId() {
        return nodeId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(depth);
        dest.writeString(nodeId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
