/*
 * Measures how long a page takes to load, counted in load events, and reports the result as a
 * page-view event. trackPageLoadTime records the start time, sets the expected event count and
 * starts a thread that sleeps 30 seconds. incrementLoadEvents reports "Complete" when the count
 * reaches that total, cancelPageLoad reports "Cancel" if a measurement is running, and the waiting
 * thread reports "Timeout" if neither has happened. Each report writes the elapsed milliseconds
 * and the status into both the live and the persisted current page, tracks the view, then resets
 * the state. The public entry points and the timeout check lock the instance, so reports never
 * overlap.
 */
package com.torlelor.asset.pipeline.view;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.R;
import com.torlelor.asset.pipeline.constants.Events;
import com.torlelor.asset.pipeline.utils.LogUtils;

import java.util.HashMap;

public class PageLoadTime {

    private static final String LOG_TAG = PageLoadTime.class.getSimpleName();

    private static final String LOADING_TIME_CANCEL = "Page Load|Cancel";

    private static final String LOADING_TIME_COMPLETE = "Page Load|Complete";

    private static final String LOADING_TIME_TIMEOUT = "Page Load|Timeout";

    /**
     * With a total of one, the first incrementLoadEvents after tracking starts reports Complete.
     */
    public static final int SINGLE_LOAD_EVENT = 1;

    /**
     * Milliseconds, as Thread.sleep expects: 30 seconds.
     */
    private static final int PAGE_LOAD_TIMEOUT = 30 * 1000;

    private static final String PAGE_LOAD_STATUS = "pageLoadStatus";

    private int mLoadEvents = 0;

    /**
     * Set to -1 on reset, so that no positive count can match it until tracking restarts.
     */
    private int mTotalLoadEventsNumber;

    private final int mDefaultLoadEventsNumber;

    private Thread mTimeoutThread;

    /**
     * Zero means no measurement is running; both Complete and Cancel require a positive value.
     */
    private long mInitialTimestamp = 0L;

    /**
     * Once true, the timeout thread will not report.
     */
    private boolean mIsLoadEventCanceled = false;

    private Runnable mLoadPageTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                Thread.sleep(PAGE_LOAD_TIMEOUT);
            } catch (InterruptedException e) {
                // An interrupted sleep still goes on to the timeout check below.
                LogUtils.LOGE(LOG_TAG, e.getMessage());
            }
            synchronized (PageLoadTime.this) {
                // The identity check silences threads from earlier starts. For example, starts at
                // 0s and 10s: the first thread wakes at 30s, sees a newer thread and stays quiet;
                // the second may report at 40s.
                if (!mIsLoadEventCanceled && mTimeoutThread == Thread.currentThread()) {
                    sendPageLoadTimeCall(LOADING_TIME_TIMEOUT);
                }
            }
        }
    };

    public PageLoadTime(int totalLoadEventsNumber) {
        mTotalLoadEventsNumber = totalLoadEventsNumber;
        mDefaultLoadEventsNumber = totalLoadEventsNumber;
    }

    /**
     * Resets the page load tracking state
     */
    private void cleanPageLoadData() {
        // Runs only from sendPageLoadTimeCall, under the instance lock. It blocks any further
        // Complete, Cancel or Timeout report until the next trackPageLoadTime.
        mIsLoadEventCanceled = true;
        mLoadEvents = 0;
        mInitialTimestamp = 0L;
        mTotalLoadEventsNumber = -1;
    }

    /**
     * Cancels the flow and sends PageLoad data
     */
    public synchronized void cancelPageLoad() {
        // With analytics disabled, nothing changes, not even the cancel flag.
        if (Analytics.getInstance().getSettings().isAnalyticsEnabled()) {
            mIsLoadEventCanceled = true;

            if (mInitialTimestamp > 0L) {
                sendPageLoadTimeCall(LOADING_TIME_CANCEL);
            }
        }
    }

    /**
     * Tracks the page load time for specified number of load events
     *
     * @param loadEvents number of load events
     */
    public synchronized void trackPageLoadTime(int loadEvents) {
        if (Analytics.getInstance().getSettings().isAnalyticsEnabled()) {
            mTotalLoadEventsNumber = loadEvents;
            mLoadEvents = 0;
            mInitialTimestamp = System.currentTimeMillis();
            mIsLoadEventCanceled = false;
            // Each start makes a new thread; older ones keep sleeping but are ignored.
            mTimeoutThread = new Thread(mLoadPageTimeoutRunnable);
            mTimeoutThread.start();
        }
    }

    /**
     * Tracks the page load time for specified number of default load events
     */
    public void trackPageLoadTime() {
        // Uses the default total given to the constructor.
        trackPageLoadTime(mDefaultLoadEventsNumber);
    }

    /**
     * Increments number of load events
     */
    public synchronized void incrementLoadEvents() {
        if (Analytics.getInstance().getSettings().isAnalyticsEnabled()) {
            // The count is reset by cleanPageLoadData and by trackPageLoadTime.
            int loadEventCount = ++mLoadEvents;

            // With a total of 3, the third call reports; increments made before tracking starts
            // are blocked by the zero timestamp.
            if (mTotalLoadEventsNumber == loadEventCount && mInitialTimestamp > 0L) {
                sendPageLoadTimeCall(LOADING_TIME_COMPLETE);
            }
        }
    }

    /**
     * Stores the page load time and status and tracks a page view
     *
     * @param whichCall is a state
     */
    private void sendPageLoadTimeCall(String whichCall) {
        try {
            // For example, a start at 1000 and a report at 2500 give 1500 ms.
            Integer pageLoadTime = (int) (System.currentTimeMillis() - mInitialTimestamp);

            // In State Object
            Analytics.getInstance().getState().getView().getCurrentPage().setPageLoadTime(pageLoadTime);
            Analytics.getInstance().getState().getView().getCurrentPage().getSettings()
                    .put(PAGE_LOAD_STATUS, whichCall);

            // In Persisted Object
            Analytics.getInstance().getPersisted().getState().getView().getCurrentPage().setPageLoadTime(pageLoadTime);
            Analytics.getInstance().getPersisted().getState().getView().getCurrentPage().getSettings()
                    .put(PAGE_LOAD_STATUS, whichCall);

            // The page-view data is looked up by the live page's name, with its current-page entry
            // removed, and tracked as PAGE_VIEW.
            CurrentPage currentPage = Analytics.getInstance().getState().getView().getCurrentPage();
            HashMap<String, Object> data =
                Analytics.getInstance().getPageViewData(currentPage.getName());
            if (data != null) {
                data.remove(Analytics.getInstance().getContext().getString(R.string.pipeline_current_page));
            }
            Analytics.getInstance().track(Events.PAGE_VIEW,data);

            // If any earlier step throws, this reset is skipped and the state stays as it was.
            cleanPageLoadData();

        } catch (Exception e) {
            LogUtils.LOGE(LOG_TAG, e.getMessage(), e);
        }
    }
}
