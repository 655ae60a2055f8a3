/*
 * Maps a page label record from JSON onto public fields, each bound to the exact capitalized key
 * in its SerializedName. Start and end times stay as raw strings; nothing here parses them.
 */
package com.accenture.avs.sdk.data_layer.models.page;

import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class PageLabel implements ExcludingStringResultObj {
    @SerializedName("PageID")
    public String pageId;
    @SerializedName("PageLableName")
    public String pageLableName;
    @SerializedName("Platform")
    public String platform;
    @SerializedName("Status")
    public String status;
    @SerializedName("LabelText")
    public String labelText;
    @SerializedName("LabelURL")
    public String labelUrl;
    @SerializedName("StartTime")
    public String startTime;
    @SerializedName("EndTime")
    public String endTime;
    @SerializedName("LabelImage")
    public List<LabelImage> labelImage = Collections.emptyList();

    /**
     * The size bounds are kept as the strings they arrive as.
     */
    public class LabelImage {
        @SerializedName("URL")
        public String url;
        @SerializedName("LowerboundSize")
        public String lowerboundSize;
        @SerializedName("UpperboundSize")
        public String upperboundSize;
    }
}
