/*
 * Describes the state an event happened in: header values (name, entry time, entry and current
 * content positions, previous state) plus component objects for content, playback, view, download,
 * ad and search. Fields change through plain setters, through setStateHeader, which copies a
 * StateHeader in one step, or through persistX methods that also write the value onto the state of
 * the Analytics persisted snapshot when one exists. getData flattens the set values into one map
 * with resource-string keys, which Package nests under its state key.
 */
package com.torlelor.asset.pipeline.message;

import android.content.Context;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.R;
import com.torlelor.asset.pipeline.state.Ad;
import com.torlelor.asset.pipeline.state.Content;
import com.torlelor.asset.pipeline.state.Download;
import com.torlelor.asset.pipeline.state.PipelineView;
import com.torlelor.asset.pipeline.state.Playback;
import com.torlelor.asset.pipeline.state.PreviousState;
import com.torlelor.asset.pipeline.state.Search;
import com.torlelor.asset.pipeline.state.StateHeader;

import java.io.Serializable;
import java.util.HashMap;

public class State implements Serializable {

    private String mName;
    private Long mEntryTimestamp;
    private Integer mEntryContentPosition;
    private Integer mCurrentContentPosition;

    /**
     * Components start as fresh instances rather than null, so getData's emptiness checks, not its
     * null checks, decide most of what is written.
     */
    private Content mContent = new Content();

    private Playback mPlayback = new Playback();
    private PreviousState mPreviousState = new PreviousState();
    /**
     * Reused across getData calls without clearing. Unlike in the other message classes it has no
     * exclusion annotation and is not transient, so it is serialized along with the other fields.
     */
    private HashMap<String, Object> mData = new HashMap<>();
    private PipelineView mPipelineView = new PipelineView();
    private Download mDownload = new Download();

    private Ad mAd = new Ad();

    /**
     * Set in each constructor after the context is fetched, since Search is built from that
     * context.
     */
    private Search mSearch;

    /**
     * Transient; set in the constructors and again at the top of getData.
     */
    private transient Context mContext;

    public State() {
        mContext = Analytics.getInstance().getContext();
        mSearch = new Search(mContext);
    }

    /**
     * Header values and the content, playback, ad, view and download objects are shared by
     * reference, not cloned, so later changes made through either State show in both. The previous
     * state and search are not copied: the new State gets a fresh PreviousState and a new Search,
     * and its mData starts empty.
     */
    public State(State state) {
        mContext = Analytics.getInstance().getContext();
        mSearch = new Search(mContext);
        mName = state.mName;
        mEntryTimestamp = state.mEntryTimestamp;
        mEntryContentPosition = state.mEntryContentPosition;
        mCurrentContentPosition = state.mCurrentContentPosition;
        mContent = state.mContent;
        mPlayback = state.mPlayback;
        mAd = state.mAd;
        mPipelineView = state.mPipelineView;
        mDownload = state.mDownload;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setEntryTimestamp(Long entryTimestamp) {
        mEntryTimestamp = entryTimestamp;
    }

    public void setCurrentContentPosition(Integer currentContentPosition) {
        mCurrentContentPosition = currentContentPosition;
    }

    public void setEntryContentPosition(Integer entryContentPosition) {
        mEntryContentPosition = entryContentPosition;
    }

    /**
     * The getters return the held object itself, so changes made to it appear in the next getData.
     */
    public Playback getPlayback() {
        return mPlayback;
    }

    public void setPlayback(Playback playback) {
        mPlayback = playback;
    }

    public Content getContent() {
        return mContent;
    }

    public void setContent(Content content) {
        mContent = content;
    }

    public Ad getAd() {
        return mAd;
    }

    public void setAd(Ad ad) {
        this.mAd = ad;
    }

    public PipelineView getView() {
        return mPipelineView;
    }

    public void setView(PipelineView pipelineView) {
        mPipelineView = pipelineView;
    }

    public Download getDownload() {
        return mDownload;
    }

    public void setDownload(Download download) {
        this.mDownload = download;
    }

    public void setSearch(Search search) {
        mSearch = search;
    }

    public Search getSearch() {
        return mSearch;
    }

    /**
     * Copies all five header values at once, including any nulls the header returns; a null header
     * leaves every field unchanged.
     */
    public void setStateHeader(StateHeader stateHeader) {
        if (stateHeader != null) {
            mPreviousState = stateHeader.getPreviousState();
            mName = stateHeader.getName();
            mEntryTimestamp = stateHeader.getEntryTimestamp();
            mEntryContentPosition = stateHeader.getEntryContentPosition();
            mCurrentContentPosition = stateHeader.getCurrentContentPosition();
        }
    }

    /**
     * Does what setStateHeader does, then, when Analytics has a persisted snapshot, repeats each
     * value onto that snapshot's state through its individual setters.
     */
    public void persistStateHeader(StateHeader stateHeader) {
        if (stateHeader != null) {
            mPreviousState = stateHeader.getPreviousState();
            mName = stateHeader.getName();
            mEntryTimestamp = stateHeader.getEntryTimestamp();
            mEntryContentPosition = stateHeader.getEntryContentPosition();
            mCurrentContentPosition = stateHeader.getCurrentContentPosition();
            if (Analytics.getInstance().getPersisted() != null) {
                Analytics.getInstance().getPersisted().getState().setPreviousState(stateHeader.getPreviousState());
                Analytics.getInstance().getPersisted().getState().setEntryTimestamp(stateHeader.getEntryTimestamp());
                Analytics.getInstance().getPersisted().getState().setName(stateHeader.getName());
                Analytics.getInstance().getPersisted().getState().setEntryContentPosition(stateHeader.getEntryContentPosition());
                Analytics.getInstance().getPersisted().getState().setCurrentContentPosition(stateHeader.getCurrentContentPosition());
            }
        }
    }

    public String getName() {
        return mName;
    }

    public void setPreviousState(PreviousState previousState) {
        mPreviousState = previousState;
    }

    /**
     * Each persistX method updates this instance first and then, only if Analytics returns a
     * persisted snapshot, applies the same value to that snapshot's State; without a snapshot it
     * acts like the plain setter.
     */
    public void persistPreviousState(PreviousState previousState) {
        mPreviousState = previousState;
        if (Analytics.getInstance().getPersisted() != null)
            Analytics.getInstance().getPersisted().getState().setPreviousState(previousState);
    }

    public Long getEntryTimestamp() {
        return mEntryTimestamp;
    }

    public Integer getEntryContentPosition() {
        return mEntryContentPosition;
    }

    public PreviousState getPreviousState() {
        return mPreviousState;
    }

    public Integer getCurrentContentPosition() {
        return mCurrentContentPosition;
    }

    public void persistName(String name) {
        mName = name;
        if (Analytics.getInstance().getPersisted() != null)
            Analytics.getInstance().getPersisted().getState().setName(name);
    }

    public void persistEntryTimestamp(Long entryTimestamp) {
        mEntryTimestamp = entryTimestamp;
        if (Analytics.getInstance().getPersisted() != null)
            Analytics.getInstance().getPersisted().getState().setEntryTimestamp(entryTimestamp);
    }

    public void persistCurrentContentPosition(Integer currentContentPosition) {
        mCurrentContentPosition = currentContentPosition;
        if (Analytics.getInstance().getPersisted() != null)
            Analytics.getInstance().getPersisted().getState().setCurrentContentPosition(currentContentPosition);
    }

    public void persistEntryContentPosition(Integer entryContentPosition) {
        mEntryContentPosition = entryContentPosition;
        if (Analytics.getInstance().getPersisted() != null)
            Analytics.getInstance().getPersisted().getState().setEntryContentPosition(entryContentPosition);
    }

    public void persistPlayback(Playback playback) {
        mPlayback = playback;
        if (Analytics.getInstance().getPersisted() != null)
            Analytics.getInstance().getPersisted().getState().setPlayback(playback);
    }

    public void persistContent(Content content) {
        mContent = content;
        if (Analytics.getInstance().getPersisted() != null)
            Analytics.getInstance().getPersisted().getState().setContent(content);
    }

    public void persistAd(Ad ad) {
        mAd = ad;
        if (Analytics.getInstance().getPersisted() != null)
            Analytics.getInstance().getPersisted().getState().setAd(ad);
    }

    public void persistView(PipelineView pipelineView) {
        mPipelineView = pipelineView;
        if (Analytics.getInstance().getPersisted() != null)
            Analytics.getInstance().getPersisted().getState().setView(pipelineView);
    }

    public void persistDownload(Download download) {
        mDownload = download;
        if (Analytics.getInstance().getPersisted() != null)
            Analytics.getInstance().getPersisted().getState().setDownload(download);
    }

    public void persistSearch(Search search) {
        mSearch = search;
        if (Analytics.getInstance().getPersisted() != null)
            Analytics.getInstance().getPersisted().getState().setSearch(search);
    }

    /**
     * Writes header values when they are non-null, and components when they are non-null with a
     * non-empty map, in a fixed order. Example: with only the name set and every component map
     * empty, the result holds the name entry and the previous-state entry.
     */
    public HashMap<String, Object> getData() {
        mContext = Analytics.getInstance().getContext();
        if (mName != null) {
            mData.put(mContext.getString(R.string.pipeline_name), mName);
        }
        if (mEntryTimestamp != null) {
            mData.put(mContext.getString(R.string.pipeline_entry_timestamp), mEntryTimestamp);
        }
        // Each component's getData is called twice, once for the emptiness check and once for the
        // value that is stored.
        if (mContent != null && !mContent.getData().isEmpty()) {
            mData.put(mContext.getString(R.string.pipeline_content), mContent.getData());
        }
        if (mPlayback != null && !mPlayback.getData().isEmpty()) {
            mData.put(mContext.getString(R.string.pipeline_playback), mPlayback.getData());
        }
        // Only null is skipped, so a content position of 0 is still written.
        if (mEntryContentPosition != null) {
            mData.put(mContext.getString(R.string.pipeline_entry_content_position), mEntryContentPosition);
        }
        if (mCurrentContentPosition != null) {
            mData.put(mContext.getString(R.string.pipeline_current_content_position), mCurrentContentPosition);
        }
        if (mPipelineView != null && !mPipelineView.getData().isEmpty()) {
            mData.put(mContext.getString(R.string.pipeline_view), mPipelineView.getData());
        }
        if (mDownload != null && !mDownload.getData().isEmpty()) {
            mData.put(mContext.getString(R.string.pipeline_download), mDownload.getData());
        }
        if (mAd != null && !mAd.getData().isEmpty()) {
            mData.put(mContext.getString(R.string.pipeline_ad), mAd.getData());
        }
        // This is the one component written without an emptiness check, so an empty previous-state
        // map is still included.
        if (mPreviousState != null) {
            mData.put(mContext.getString(R.string.pipeline_previous_state), mPreviousState.getData());
        }
        if (mSearch != null && !mSearch.getData().isEmpty()) {
            mData.put(mContext.getString(R.string.pipeline_search), mSearch.getData());
        }
        return mData;
    }
}
