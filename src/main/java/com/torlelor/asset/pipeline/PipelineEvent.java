/*
 * Pairs an Events value with a map of named payload objects, and track hands the result to the
 * Analytics singleton. EventBuilder fills the map under fixed string keys through chained with
 * calls, and createEvent wraps that same map in a new PipelineEvent. The event keeps the builder's
 * map by reference, so later with calls on the same builder also change events it already created.
 * Calling the same with method twice replaces the earlier value under that key.
 */
package com.torlelor.asset.pipeline;

import com.torlelor.asset.pipeline.bulk.Account;
import com.torlelor.asset.pipeline.constants.Events;
import com.torlelor.asset.pipeline.message.Identifiers;
import com.torlelor.asset.pipeline.message.Operation;
import com.torlelor.asset.pipeline.message.Stream;
import com.torlelor.asset.pipeline.state.Api;
import com.torlelor.asset.pipeline.state.BitRate;
import com.torlelor.asset.pipeline.state.Search;
import com.torlelor.asset.pipeline.state.TrickPlay;
import com.torlelor.asset.pipeline.view.CurrentPage;
import com.torlelor.asset.pipeline.view.PageLoadTime;

import java.util.HashMap;

/**
 * Used to form the body of the event tracking requests
 */
public class PipelineEvent {

    /**
     * Keys are the fixed names used by EventBuilder, such as "category" or "stream". Values are
     * stored as given, not copied.
     */
    private HashMap<String, Object> mData;
    private Events mEvent;

    public PipelineEvent(Events event, HashMap<String, Object> data) {
        mEvent = event;
        mData = data;
    }

    public void setEvent(Events event) {
        mEvent = event;
    }

    public Events getEvent() {
        return mEvent;
    }

    public void setData(HashMap<String, Object> data) {
        mData = data;
    }

    public HashMap<String, Object> getData() {
        return mData;
    }

    /**
     * Delegates wholesale to Analytics.track with this event. The event does nothing further
     * itself.
     */
    public void track() {
        Analytics.getInstance().track(this);
    }

    @Override
    public String toString() {
        StringBuilder outputString = new StringBuilder();
        if (mEvent != null) {
            outputString.append("name=").append(mEvent.getName()).append("\n");
        }

        if (mData != null) {
            outputString.append("dataSize=" + mData.size());
        }
        return outputString.toString();
    }

    public static class EventBuilder {

        private HashMap<String, Object> mData;
        private Events mEvent;

        public EventBuilder(Events event) {
            mEvent = event;
            mData = new HashMap<>();
        }

        /**
         * Stores two plain strings under the "category" and "initiatedBy" keys. A second call
         * overwrites both.
         */
        public EventBuilder withBaseData(String category, String initiatedBy) {
            mData.put("category", category);
            mData.put("initiatedBy", initiatedBy);
            return EventBuilder.this;
        }

        public EventBuilder withCurrentPage(CurrentPage currentPage) {
            mData.put("currentPage", currentPage);
            return EventBuilder.this;
        }

        public EventBuilder withPageLoadTime(PageLoadTime pageLoadTime) {
            mData.put("pageLoadTime", pageLoadTime);
            return EventBuilder.this;
        }

        public EventBuilder withOperation(Operation operation) {
            mData.put("operation", operation);
            return EventBuilder.this;
        }

        public EventBuilder withApi(Api api) {
            mData.put("api", api);
            return EventBuilder.this;
        }

        public EventBuilder withError(Error error) {
            mData.put("error", error);
            return EventBuilder.this;
        }

        public EventBuilder withIdentifiers(Identifiers identifiers) {
            mData.put("identifiers", identifiers);
            return EventBuilder.this;
        }

        public EventBuilder withStream(Stream stream) {
            mData.put("stream", stream);
            return EventBuilder.this;
        }

        public EventBuilder withAccount(Account account) {
            mData.put("account", account);
            return EventBuilder.this;
        }
        public EventBuilder withBitrate(BitRate rate) {
            mData.put("bitRate", rate);
            return EventBuilder.this;
        }
        /**
         * Uses the key "currentBitRate", separate from the "bitRate" key of withBitrate, so an
         * event can carry both values.
         */
        public EventBuilder withCurrentBitrate(Double rate) {
            mData.put("currentBitRate", rate);
            return EventBuilder.this;
        }

        /**
         * Trick-play start and stop use separate keys, so one event can carry both.
         */
        public EventBuilder withTrickPlayStart(TrickPlay trickPlay) {
            mData.put("trickPlayStart", trickPlay);
            return EventBuilder.this;
        }

        public EventBuilder withTrickPlayStop(TrickPlay trickPlay) {
            mData.put("trickPlayStop", trickPlay);
            return EventBuilder.this;
        }

        public EventBuilder withSearch(Search search) {
            mData.put("search", search);
            return EventBuilder.this;
        }

        /**
         * Each call wraps the same underlying map, so events created from one builder share their
         * data.
         */
        public PipelineEvent createEvent() {
            return new PipelineEvent(mEvent, mData);
        }
    }

}
