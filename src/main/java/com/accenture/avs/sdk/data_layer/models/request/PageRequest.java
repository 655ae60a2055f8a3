/*
 * Extends the base request with a page id, a render engine and two optional integer bounds, from
 * and to. Its Builder adds package-private setters and returns a PageRequest from build. The
 * Parcel form appends the four fields after the base fields in a fixed order.
 */
package com.accenture.avs.sdk.data_layer.models.request;

import android.os.Parcel;
import android.os.Parcelable;

public class PageRequest extends BaseRequest{
    private String pageId;
    private String renderEngine;
    /**
     * Boxed so an unset bound stays null instead of 0.
     */
    private Integer from;
    private Integer to;

    static class Builder extends BaseRequest.Builder<Builder> {
        private String pageId;
        private String renderEngine;
        private Integer from;
        private Integer to;

        Builder setPageId(String pageId) {
            this.pageId = pageId;
            return this;
        }

        Builder setRenderEngine(String renderEngine) {
            this.renderEngine = renderEngine;
            return this;
        }

        Builder setFrom(Integer from) {
            this.from = from;
            return this;
        }

        Builder setTo(Integer to) {
            this.to = to;
            return this;
        }

        @Override
        public PageRequest build() {
            return new PageRequest(this);
        }
    }

    private PageRequest(Builder builder) {
        super(builder);
        this.pageId = builder.pageId;
        this.renderEngine = builder.renderEngine;
        this.from = builder.from;
        this.to = builder.to;
    }

    protected PageRequest(Parcel in) {
        super(in);
        pageId = in.readString();
        renderEngine = in.readString();
        // readValue returns the boxed value, or null if null was written by writeValue, so an
        // unset bound survives the round trip.
        from = (Integer) in.readValue(Integer.class.getClassLoader());
        to = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<PageRequest> CREATOR = new Parcelable.Creator<PageRequest>() {
        @Override
        public PageRequest createFromParcel(Parcel in) {
            return new PageRequest(in);
        }

        @Override
        public PageRequest[] newArray(int size) {
            return new PageRequest[size];
        }
    };

    public String getPageId() {
        return pageId;
    }

    public String getRenderEngine() {
        return renderEngine;
    }

    public Integer getFrom() {
        return from;
    }

    public Integer getTo() {
        return to;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the parcel constructor: base fields, pageId, renderEngine, from, to.
        super.writeToParcel(dest, flags);
        dest.writeString(pageId);
        dest.writeString(renderEngine);
        dest.writeValue(from);
        dest.writeValue(to);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
