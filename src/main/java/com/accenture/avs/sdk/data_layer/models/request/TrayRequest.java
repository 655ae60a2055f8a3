/*
 * Carries the parameters of a tray request on top of the base request fields: orchestration type
 * and subtype, data set, filters, ordering and a result range. Values are set through the nested
 * builder and copied into the request when build() is called. The request can be written to a
 * Parcel and rebuilt from one, and both directions must keep the same field order.
 */
package com.accenture.avs.sdk.data_layer.models.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.accenture.avs.sdk.data_layer.models.tray.OrchestrationSubType;
import com.accenture.avs.sdk.data_layer.models.tray.OrchestrationType;

import java.io.Serializable;

/**
 * Request that represent tray request URL and path
 */

public class TrayRequest extends BaseRequest implements Serializable {

    /**
     * The orchestration fields are stored as enums, but the getters hand them out as strings, or
     * null when they are unset.
     */
    private OrchestrationType orchestrationType;
    private OrchestrationSubType orchestrationSubType;
    private String dataSet;
    private String filters;
    private String ordering;
    /**
     * These are boxed Integers so that an unset value (null) stays distinct from zero, and the
     * parcel code carries that null across.
     */
    private Integer maxResults;
    private Integer from;
    private Integer to;

    /**
     * The base constructor takes the common fields first; every tray field is then copied from the
     * builder.
     */
    private TrayRequest(Builder builder) {
        super(builder);

        orchestrationType = builder.orchestrationType;
        orchestrationSubType = builder.orchestrationSubType;
        dataSet = builder.dataSet;
        filters = builder.filters;
        ordering = builder.ordering;
        maxResults = builder.maxResults;
        from = builder.from;
        to = builder.to;
    }

    /**
     * Fields are read in exactly the order writeToParcel wrote them: base fields, then two enum
     * ordinals, three strings and three Integers. For example, a subtype written as -1 comes back
     * as null, and one written as 2 becomes values()[2].
     */
    protected TrayRequest(Parcel in) {
        super(in);

        int tmpOrchestrationType = in.readInt();
        // The ordinal is looked up in the enum's current constant order, so the writer and the
        // reader must share the same declaration order.
        orchestrationType = tmpOrchestrationType == -1 ? null : OrchestrationType.values()[tmpOrchestrationType];

        int tmpOrchestrationSubType = in.readInt();
        orchestrationSubType = tmpOrchestrationSubType == -1 ? null :
                OrchestrationSubType.values()[tmpOrchestrationSubType];


        dataSet = in.readString();
        filters = in.readString();
        ordering = in.readString();
        // readValue returns null when writeValue stored null, so an unset range survives the round
        // trip.
        maxResults = (Integer) in.readValue(Integer.class.getClassLoader());
        from = (Integer) in.readValue(Integer.class.getClassLoader());
        to = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Callers get the enum's string form for use in the request, or null when no type was set.
     */
    public String getOrchestrationType() {
        return orchestrationType != null ? orchestrationType.toString() : null;
    }

    public String getOrchestrationSubType() {
        return orchestrationSubType != null ? orchestrationSubType.toString() : null;
    }

    public String getDataSet() {
        return dataSet;
    }

    public String getFilters() {
        return filters;
    }

    public String getOrdering() {
        return ordering;
    }

    public Integer getMaxResults() {
        return maxResults;
    }

    public Integer getFrom() {
        return from;
    }

    public Integer getTo() {
        return to;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first because the Parcel constructor reads them first through
        // super(in).
        super.writeToParcel(dest, flags);


        // -1 marks null, since enum ordinals start at 0 and can never be negative.
        dest.writeInt(orchestrationType == null ? -1 : orchestrationType.ordinal());
        dest.writeInt(orchestrationSubType == null ? -1 : orchestrationSubType.ordinal());

        dest.writeString(dataSet);
        dest.writeString(filters);
        dest.writeString(ordering);
        // writeValue is used instead of writeInt so that a null Integer can be written.
        dest.writeValue(maxResults);
        dest.writeValue(from);
        dest.writeValue(to);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TrayRequest> CREATOR = new Parcelable.Creator<TrayRequest>() {
        @Override
        public TrayRequest createFromParcel(Parcel in) {
            return new TrayRequest(in);
        }

        @Override
        public TrayRequest[] newArray(int size) {
            return new TrayRequest[size];
        }
    };

    /**
     * The tray setters are package-private, so only classes in this package can fill in tray
     * parameters, while build() is public.
     */
    public static class Builder extends BaseRequest.Builder<Builder> {
        private OrchestrationType orchestrationType;
        private OrchestrationSubType orchestrationSubType;
        private String dataSet;
        private String filters;
        private String ordering;
        private Integer maxResults;
        private Integer from;
        private Integer to;

        Builder setOrchestrationType(OrchestrationType orchestrationType) {
            this.orchestrationType = orchestrationType;
            return this;
        }

        Builder setOrchestrationSubType(OrchestrationSubType orchestrationSubType) {
            this.orchestrationSubType = orchestrationSubType;
            return this;
        }

        Builder setDataSet(String dataSet) {
            this.dataSet = dataSet;
            return this;
        }

        Builder setFilters(String filters) {
            this.filters = filters;
            return this;
        }

        Builder setOrdering(String ordering) {
            this.ordering = ordering;
            return this;
        }

        Builder setMaxResults(Integer maxResults) {
            this.maxResults = maxResults;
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
        public TrayRequest build() {
            return new TrayRequest(this);
        }
    }

}
