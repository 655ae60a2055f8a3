/*
 * Wraps the home page response: the inner result object holds the list of strips and a metadata
 * block, and the outer class reads them with null checks so callers never get a null list.
 */
package com.accenture.avs.sdk.data_layer.models.page;

import com.accenture.avs.sdk.data_layer.models.response.BaseResponse;
import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomePage extends BaseResponse<HomePage.HomePageResultObject> {

    public class HomePageResultObject implements ExcludingStringResultObj {
        private List<AvsStrip> containers = new ArrayList<>();
        private int total;
        /**
         * Read from the JSON key metadata.
         */
        @SerializedName("metadata")
        @Expose
        private MetadataFreeUI freeUI;

        public MetadataFreeUI getFreeUI() {
            return freeUI;
        }

        public void setFreeUI(MetadataFreeUI freeUI) {
            this.freeUI = freeUI;
        }
    }

    public List<AvsStrip> getContainers() {
        // Returns an immutable empty list when the result or its containers are missing.
        return (getResult() == null || null == getResult().containers) ? Collections.<AvsStrip>emptyList() : getResult().containers;
    }

    /**
     * True only when the metadata block is present with gradient exactly "orange" and title
     * exactly "free"; any other value or a missing part gives false.
     */
    public boolean isFreeUI() {
        return (getResult() != null) && (null != getResult().freeUI) && "orange".equals(getResult().freeUI.getGradient()) && "free".equals(getResult().freeUI.getTitle());
    }
}
