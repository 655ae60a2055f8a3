package com.torlelor.asset.pipeline.state;

import java.io.Serializable;
import java.util.HashMap;

import static com.torlelor.asset.pipeline.utils.LogUtils.LOGW;

/**
 * To manage any download time
 */

public class DownloadLogic implements Serializable {

    private static final String LOG_TAG = DownloadLogic.class.getSimpleName();
    private static final int DOWNLOADS_LIMIT = 25;

    private HashMap<String, Long> mDownloadMap = new HashMap<>();

    /**
     * When download has started
     *
     * @param url the url of download
     */
    public void downloadStarted(String url) {
        // Since the check is <=, a 26th entry is still accepted. Once over the limit, even a
        // restart of an already tracked url is refused.
        if (mDownloadMap.size() <= DOWNLOADS_LIMIT) {
            // A restart of the same url replaces its start time.
            mDownloadMap.put(url, System.currentTimeMillis());
        } else {
            LOGW(LOG_TAG, "maximum downloads size reached");
        }
    }

    /**
     * Return the time of download
     *
     * @param url the url of download
     * @return download time in seconds, or null if the download was not started
     */
    public Double getDownloadedTime(String url) {
        // Removing the entry means each start is measured once; a second call for the same url
        // returns null. For example, a start at 1000 ms read at 3500 ms gives 2.5.
        Long startDownloadTimeInMS = mDownloadMap.remove(url);
        if (startDownloadTimeInMS != null) {
            return (System.currentTimeMillis() - startDownloadTimeInMS.longValue()) / 1000.0;
        }
        return null;
    }
}
