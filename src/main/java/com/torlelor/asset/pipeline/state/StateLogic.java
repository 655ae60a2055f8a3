/*
 * Applies one tracked event and its payload map to the shared analytics state held by the
 * Analytics singleton, and does all of this work inside the constructor. The constructor reads
 * typed objects out of the map under keys taken from string resources. It then branches on the
 * event to reset or persist playback, content, modal, page, search, download and ad state, and to
 * start, pause, resume or stop the heartbeat and bit-rate trackers. Helpers copy stream,
 * identifiers and segment info from the same map, and cleanPersistent empties the persisted stream
 * data. An exception anywhere in the switch is logged and swallowed, so writes made before it stay
 * in place.
 */
package com.torlelor.asset.pipeline.state;

import android.content.Context;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.R;
import com.torlelor.asset.pipeline.constants.Events;
import com.torlelor.asset.pipeline.message.Identifiers;
import com.torlelor.asset.pipeline.message.Stream;
import com.torlelor.asset.pipeline.utils.LogUtils;
import com.torlelor.asset.pipeline.view.CurrentPage;
import com.torlelor.asset.pipeline.view.PageLoadTime;
import com.torlelor.asset.pipeline.view.SortAndFilter;

import java.util.HashMap;

/**
 * Create one instance per event. Nothing is returned, and the only effect is the state change the
 * constructor makes.
 */
public class StateLogic {

    private static final String LOG_TAG = StateLogic.class.getSimpleName();

    /**
     * This initialiser runs before the constructor body, so the singleton must already hold a
     * context when an instance is built. Every resource key below is resolved through it.
     */
    private Context mContext = Analytics.getInstance().getContext();

    /**
     * Event payload keyed by resource strings. The constructor and helpers only read from it.
     */
    private HashMap<String, Object> mSentData;
    /**
     * Holds the ad taken from state at the start of the constructor. The ad-start cases either
     * replace it with the payload ad or merge payload data into it.
     */
    private Ad mAd;

    public StateLogic(Events event, HashMap<String, Object> map) {

        this.mSentData = map;

        try {
            mAd = Analytics.getInstance().getState().getAd();

            // The cast runs for every event, so a value of another type under the stream key
            // throws. The outer catch then logs it and the event does nothing.
            Stream mStream = (Stream) mSentData.get(mContext.getString(R.string.pipeline_stream));

            Long now;

            switch (event) {
                case TUNE:

                    // TUNE starts a fresh playback and zeroes the content position before the new
                    // view is stamped.
                    Analytics.getInstance().getState().setPlayback(new Playback());

                    Analytics.getInstance().getState().setCurrentContentPosition(0);

                    // The view id joins the visit id and the current epoch millis with a bar. For
                    // example, visit "v1" at 1234 ms gives "v1|1234".
                    String temp = Analytics.getInstance().getVisit().getVisitId() + "|" + System.currentTimeMillis();
                    if (mStream != null)
                        mStream.setViewId(temp);

                    Identifiers identifiers = (Identifiers) mSentData.get(mContext.getString(R.string.pipeline_identifiers));

                    Long tuneTime = System.currentTimeMillis();

                    // Stream, identifiers and tune time are persisted here so the later playback
                    // events of this view can read them.
                    Analytics.getInstance().getState().getContent().persistStream(mStream);
                    Analytics.getInstance().getState().getContent().persistIdentifiers(identifiers);
                    Analytics.getInstance().getState().getPlayback().persistedTuneTimestamp(tuneTime);

                    break;

                case BIT_RATE_DOWNSHIFT:
                case BIT_RATE_UPSHIFT:

                    // Acts only when the payload carries a current bit rate. The tracker saves its
                    // current value first, the new rate is persisted, and the counter is reset
                    // last.
                    if (mSentData.containsKey(mContext.getString(R.string.pipeline_current_bite_rate))) {
                        Analytics.getInstance().getBitRate().saveCurrentBitRate();

                        // The value must be a Double. Any other type throws here after
                        // saveCurrentBitRate has already run, and the rest of this case is
                        // skipped.
                        Double currentBitRate = (Double) mSentData.get(mContext.getString(R.string.pipeline_current_bite_rate));

                        Analytics.getInstance().getState().getPlayback().getBitRate().persistCurrentBitRate(currentBitRate);
                        Analytics.getInstance().getBitRate().resetCounter();
                    }

                    break;

                // Buffering halts both timers, and BUFFERING_STOP resumes them.
                case BUFFERING_START:
                    Analytics.getInstance().getHeartbeat().pause();
                    Analytics.getInstance().getBitRate().pause();
                    break;

                case BUFFERING_STOP:
                    Analytics.getInstance().getHeartbeat().resume();
                    Analytics.getInstance().getBitRate().resume();
                    break;

                case VIDEO_START:

                    // Content and segment info are put before the start timestamp and bit rate are
                    // written and before the trackers start, so these trackers begin against the
                    // new content.
                    putContentFromMap();

                    putSegmentFromMap();

                    Analytics.getInstance().getState().setCurrentContentPosition(0);

                    if (Analytics.getInstance().getState().getPlayback() != null)
                        Analytics.getInstance().getState().getPlayback().persistedPlaybackStartedTimestamp(System.currentTimeMillis());

                    // An initial bit rate in the payload becomes the current rate, and time
                    // elapsed at that rate restarts from zero.
                    if (mSentData.containsKey(mContext.getString(R.string.pipeline_bit_rate))) {

                        BitRate br = (BitRate) mSentData.get(mContext.getString(R.string.pipeline_bit_rate));

                        if (br != null) {
                            Analytics.getInstance().getState().getPlayback().getBitRate().persistCurrentBitRate(br.getCurrentBitRate());
                            Analytics.getInstance().getState().getPlayback().getBitRate().persistContentElapsedAtCurrentBitRate(0);
                        }
                    }

                    // The trackers start last, once the playback state above is in place.
                    Analytics.getInstance().getHeartbeat().start();
                    Analytics.getInstance().getBitRate().startTracking();

                    break;

                case VIDEO_STOP:

                    // Playback is replaced with one built on a new Heartbeat and a null bit rate.
                    // The heartbeat is then stopped and the persisted stream data is cleared.
                    Analytics.getInstance().getState().setPlayback(new Playback(new Heartbeat()));
                    Analytics.getInstance().getState().getPlayback().persistedBitRate(null);

                    Analytics.getInstance().getHeartbeat().stop();

                    cleanPersistent();

                    break;

                case VIDEO_FAILED:
                    // A failure clears the persisted stream data only, and leaves playback and the
                    // trackers as they are.
                    cleanPersistent();
                    break;

                // Works as a back step. Starting with no modal data, view modal A and then B, so
                // the stack holds A and B is current. The first CLOSE pops A and makes it current.
                // The second finds an empty stack and clears the modal. The third finds no modal
                // data and closes the page.
                case CLOSE:
                    if (Analytics.getInstance().getModalStack().isEmpty()) {

                        if (!Analytics.getInstance().getState().getView().getModal().getData().isEmpty()) {

                            Modal modal = new Modal();
                            Analytics.getInstance().getState().getView().persistModal(modal);
                        } else {

                            Analytics.getInstance().getViewLogic().closePage();
                        }
                    } else {

                        Modal lastPopModal = (Modal) Analytics.getInstance().getModalStack().pop();

                        Analytics.getInstance().getState().getView().persistModal(lastPopModal);
                    }

                    break;

                case HEART_BEAT:
                    // A default Heartbeat is used when the payload lacks the heartbeat key.
                    Heartbeat mHeartbeat = new Heartbeat();

                    if (mSentData.containsKey(mContext.getString(R.string.pipeline_heart_beat))) {
                        mHeartbeat = (Heartbeat) mSentData.get(mContext.getString(R.string.pipeline_heart_beat));
                    }

                    Analytics.getInstance().getState().getPlayback().setHeartbeat(mHeartbeat);
                    break;

                case PAUSE:

                    // Pause and unpause both zero the content position. Pause halts the heartbeat
                    // and bit-rate timers, and unpause resumes them.
                    Analytics.getInstance().getState().setCurrentContentPosition(0);
                    Analytics.getInstance().getHeartbeat().pause();
                    Analytics.getInstance().getBitRate().pause();
                    break;

                case UNPAUSE:
                    Analytics.getInstance().getState().setCurrentContentPosition(0);
                    Analytics.getInstance().getHeartbeat().resume();
                    Analytics.getInstance().getBitRate().resume();
                    break;

                case PAGE_VIEW:

                    putContentFromMap();
                    // A page view resets playback. An open modal and the modal stack are cleared
                    // so the new page starts with no modals.
                    Analytics.getInstance().getState().setPlayback(new Playback());

                    if (!Analytics.getInstance().getState().getView().getModal().getData().isEmpty()) {
                        Analytics.getInstance().getModalStack().clear();
                        Analytics.getInstance().getState().getView().persistModal(new Modal());
                    }

                    if (mSentData.containsKey(mContext.getString(R.string.pipeline_current_page))) {

                        PageLoadTime pageLoadTime;

                        // This entry is looked up by a literal key rather than a resource string.
                        // Without it, a PageLoadTime built with argument 1 is used.
                        if (mSentData.containsKey("pageLoadTime"))
                            pageLoadTime = (PageLoadTime) mSentData.get("pageLoadTime");
                        else
                            pageLoadTime = new PageLoadTime(1);

                        // trackPageLoadTime runs on either instance before it is handed to the
                        // singleton.
                        pageLoadTime.trackPageLoadTime();
                        Analytics.getInstance().setPageLoadTime(pageLoadTime);

                        CurrentPage cp = (CurrentPage) mSentData.get(mContext.getString(R.string.pipeline_current_page));
                        // updatePage first closes the previous page when the persisted current
                        // page holds data.
                        Analytics.getInstance().getViewLogic().updatePage(cp);
                    }
                    break;

                case TRICK_PLAY_START:
                case TRICK_PLAY_STOP:
                    // Both trick-play events rebuild playback from the existing bit rate and the
                    // payload trick play. The start key is checked first, so it wins when both
                    // keys are present. Playback is left as it is unless both values are non-null.
                    BitRate bitRate = Analytics.getInstance().getState().getPlayback().getBitRate();

                    TrickPlay trickPlay = null;
                    if (mSentData.containsKey(mContext.getString(R.string.pipeline_trick_play_start)))
                        trickPlay = (TrickPlay) mSentData.get(mContext.getString(R.string.pipeline_trick_play_start));
                    else if (mSentData.containsKey(mContext.getString(R.string.pipeline_trick_play_stop)))
                        trickPlay = (TrickPlay) mSentData.get(mContext.getString(R.string.pipeline_trick_play_stop));

                    if (bitRate != null && trickPlay != null) {
                        Analytics.getInstance().getState().setPlayback(new Playback(bitRate, trickPlay));
                    }

                    break;

                case MODAL_VIEW:

                    // The payload modal becomes current. The modal it replaces is pushed only when
                    // it had data, so empty modals never enter the stack.
                    if (mSentData.containsKey(mContext.getString(R.string.pipeline_modal))) {

                        Modal modal = (Modal) mSentData.get(mContext.getString(R.string.pipeline_modal));

                        Modal lastModal = Analytics.getInstance().getState().getView().getModal();

                        Analytics.getInstance().getState().getView().persistModal(modal);

                        if (!lastModal.getData().isEmpty()) {
                            Analytics.getInstance().getModalStack().push(lastModal);
                        }

                    }
                    break;

                case SELECT:

                    putContentFromMap();

                    // SELECT goes through persistSortAndFilter on the current page. DESELECT below
                    // uses setSortAndFilter instead.
                    if (mSentData.containsKey(mContext.getString(R.string.pipeline_sort_and_filter))) {

                        SortAndFilter sortAndFilter = (SortAndFilter) mSentData.get(mContext.getString(R.string.pipeline_sort_and_filter));

                        Analytics.getInstance().getState().getView().getCurrentPage().persistSortAndFilter(sortAndFilter);
                    }

                    if (mSentData.containsKey(mContext.getString(R.string.pipeline_search))) {

                        Search searchItem = (Search) mSentData.get(mContext.getString(R.string.pipeline_search));
                        Analytics.getInstance().getState().setSearch(searchItem);
                    }

                    break;

                case DESELECT:
                    putContentFromMap();

                    if (mSentData.containsKey(mContext.getString(R.string.pipeline_sort_and_filter))) {

                        SortAndFilter sortAndFilter = (SortAndFilter) mSentData.get(mContext.getString(R.string.pipeline_sort_and_filter));
                        Analytics.getInstance().getState().getView().getCurrentPage().setSortAndFilter(sortAndFilter);
                    }

                    // Runs whether or not the payload had a sort and filter, and resets it on the
                    // persisted page rather than the live one.
                    Analytics.getInstance().getPersisted().getState().getView().getCurrentPage().setSortAndFilter(new SortAndFilter());

                    break;

                case SEARCH:

                    if (mSentData.containsKey(mContext.getString(R.string.pipeline_search))) {

                        Search searchItem = (Search) mSentData.get(mContext.getString(R.string.pipeline_search));
                        Analytics.getInstance().getState().setSearch(searchItem);
                    }

                    break;

                // DOWNLOAD_START records a start under the content id. DOWNLOAD_STOP and
                // DOWNLOAD_FAILED read the elapsed time for that id and use it as the duration.
                case DOWNLOAD_START:
                case DOWNLOAD_STOP:
                case DOWNLOAD_FAILED:
                    putContentFromMap();

                    Download mDownload = null;

                    if (mSentData.containsKey(mContext.getString(R.string.pipeline_download))) {
                        mDownload = (Download) mSentData.get(mContext.getString(R.string.pipeline_download));
                    }

                    if (mDownload != null) {

                        // Identifiers are read after putContentFromMap, so identifiers carried in
                        // this payload are the ones used.
                        Identifiers downloadIds = Analytics.getInstance().getState().getContent().getIdentifiers();
                        String id = downloadIds != null ? downloadIds.getId() : null;

                        if (id == null) {
                            // Without identifiers there is no id to time the download against.
                        } else if (event == Events.DOWNLOAD_START) {
                            Analytics.getInstance().getDownloadLogic().downloadStarted(id);
                        } else {
                            // For example, 12.5 sets a duration of 12.5 seconds, while null or 0
                            // leaves the payload duration as it was. The download is stored in
                            // state in either case.
                            Double time = Analytics.getInstance().getDownloadLogic().getDownloadedTime(id);
                            if (time != null && time > 0)
                                mDownload.setDurationInSeconds(time);
                        }

                        Analytics.getInstance().getState().setDownload(mDownload);
                    }
                    break;

                // Pause and resume only store the download, with no timing.
                case DOWNLOAD_PAUSED:
                case DOWNLOAD_RESUMED:
                    putContentFromMap();

                    if (mSentData.containsKey(mContext.getString(R.string.pipeline_download))) {

                        Download download = (Download) mSentData.get(mContext.getString(R.string.pipeline_download));
                        Analytics.getInstance().getState().setDownload(download);
                    }
                    break;

                // These events only refresh the content from the payload.
                case DELETE:
                case EDIT:
                case PURCHASE:
                case RECORD:
                case CANCEL:
                    putContentFromMap();
                    break;
                case ATTEMPT_RESTART:
                    // A restart refreshes content and starts a fresh playback.
                    putContentFromMap();
                    Analytics.getInstance().getState().setPlayback(new Playback());
                    break;

                case AD_START:
                case AD_BREAK_START:

                    // With no ad in state, the payload ad is used as is. Otherwise its data is
                    // merged into the state ad. A state ad is created if missing, and mAd's data
                    // is then persisted into it.
                    if (mSentData.containsKey(mContext.getString(R.string.pipeline_ad))) {
                        if (mAd == null) {
                            mAd = (Ad) mSentData.get(mContext.getString(R.string.pipeline_ad));
                        } else {
                            mAd.putData(((Ad) mSentData.get(mContext.getString(R.string.pipeline_ad))).getData());
                        }

                        // The stop cases below compute durations from these timestamps, read from
                        // the state ad.
                        if (event == Events.AD_START) {
                            mAd.setAdStartTimestamp(System.currentTimeMillis());
                        }
                        if (event == Events.AD_BREAK_START) {
                            mAd.setBreakStartTimestamp(System.currentTimeMillis());
                        }

                        if (Analytics.getInstance().getState().getAd() == null) {
                            Analytics.getInstance().getState().setAd(new Ad());
                        }
                        Analytics.getInstance().getState().getAd().persistData(mAd);
                    }
                    break;
                case AD_STOP:

                    Ad adAtStop = Analytics.getInstance().getState().getAd();

                    if (adAtStop != null && adAtStop.getAdStartTimestamp() != null) {
                        now = System.currentTimeMillis();
                        // Milliseconds are cast to double before dividing so the fraction is kept.
                        // For example, a start at 1000 and a stop at 4500 give 3.5 seconds.
                        double durationInSeconds = ((double) (now - adAtStop.getAdStartTimestamp())) / 1000;
                        try {
                            adAtStop.setDurationInSeconds(durationInSeconds);
                        } catch (Exception e) {
                            LogUtils.LOGE(LOG_TAG, e.getMessage(), e);
                            // Returning here leaves the constructor and skips clearing the
                            // persisted ad fields below.
                            return;
                        }
                    }

                    // Each ad field of the persisted ad is nulled one by one. A failure is logged
                    // and the case still ends normally.
                    try {
                        Analytics.getInstance().getPersisted().getState().getAd().setCampaign(null);
                        Analytics.getInstance().getPersisted().getState().getAd().setCommodityCode(null);
                        Analytics.getInstance().getPersisted().getState().getAd().setId(null);
                        Analytics.getInstance().getPersisted().getState().getAd().setNumber(null);
                        Analytics.getInstance().getPersisted().getState().getAd().setTitle(null);
                        Analytics.getInstance().getPersisted().getState().getAd().setVast(null);
                    } catch (Exception e) {
                        LogUtils.LOGE(LOG_TAG, e.getMessage(), e);
                    }

                    break;

                case AD_BREAK_STOP:

                    Ad adAtBreakStop = Analytics.getInstance().getState().getAd();

                    if (adAtBreakStop != null && adAtBreakStop.getBreakStartTimestamp() != null) {
                        now = System.currentTimeMillis();
                        // For example, a break starting at 2000 ms and stopping at 32000 ms gives
                        // 30.0 seconds.
                        double durationInSeconds = ((double) (now - adAtBreakStop.getBreakStartTimestamp())) / 1000;
                        try {
                            adAtBreakStop.setBreakDurationInSeconds(durationInSeconds);
                        } catch (Exception e) {
                            LogUtils.LOGE(LOG_TAG, e.getMessage(), e);
                            return;
                        }
                    }

                    try {
                        // Unlike AD_STOP, which nulls single fields, a break stop replaces the
                        // whole persisted ad with a new one.
                        Analytics.getInstance().getPersisted().getState().setAd(new Ad());
                    } catch (Exception e) {
                        LogUtils.LOGE(LOG_TAG, e.getMessage(), e);
                    }

                    break;
            }
        } catch (Exception e) {
            LogUtils.LOGE(LOG_TAG, e.getMessage(), e);
        }
    }

    /**
     * Runs only when persisted state exists. Stream, bit rate and identifiers get new empty
     * objects, and the tune timestamp is nulled. VIDEO_STOP and VIDEO_FAILED call it.
     */
    public void cleanPersistent() {
        if (Analytics.getInstance().getPersisted() != null && Analytics.getInstance().getPersisted().getState() != null) {
            Analytics.getInstance().getPersisted().getState().getContent().setStream(new Stream());
            Analytics.getInstance().getPersisted().getState().getPlayback().setBitRate(new BitRate());
            Analytics.getInstance().getPersisted().getState().getContent().setIdentifiers(new Identifiers());
            Analytics.getInstance().getPersisted().getState().getPlayback().setTuneTimestamp(null);
        }
    }

    /**
     * Builds a new Content from the payload stream and identifiers when at least one is present,
     * and passes null for the missing one. For example, identifiers alone give Content(null, ids).
     * With neither present, state content is left as it is.
     */
    private void putContentFromMap() {

        Stream mStream = null;

        if (mSentData.containsKey(mContext.getString(R.string.pipeline_stream))) {
            mStream = (Stream) mSentData.get(mContext.getString(R.string.pipeline_stream));
        }

        Identifiers identifiers = null;

        if (mSentData.containsKey(mContext.getString(R.string.pipeline_identifiers))) {
            identifiers = (Identifiers) mSentData.get(mContext.getString(R.string.pipeline_identifiers));
        }

        if (identifiers != null || mStream != null) {
            if (Analytics.getInstance().getState() != null) {

                Content content = new Content(mStream, identifiers);
                Analytics.getInstance().getState().setContent(content);
            }
        }
    }

    /**
     * VIDEO_START calls this to persist segment info into playback when the payload has it.
     */
    public void putSegmentFromMap() {

        if (mSentData.containsKey(mContext.getString(R.string.pipeline_segment_info))) {
            SegmentInfo segmentInfo = (SegmentInfo) mSentData.get(mContext.getString(R.string.pipeline_segment_info));
            Analytics.getInstance().getState().getPlayback().persistSegmentInfo(segmentInfo);
        }
    }

}
