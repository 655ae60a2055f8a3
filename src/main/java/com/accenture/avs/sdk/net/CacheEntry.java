package com.accenture.avs.sdk.net;

import java.util.Calendar;

/**
 * Single entry of the cache
 */
public class CacheEntry {
    private Object cachedData;
    private Calendar createDate;
    private long maxAge;

    /**
     * Creates an entry stamped with the current time
     * @param cachedData
     * @param maxAge
     */
    public CacheEntry(Object cachedData, long maxAge) {
        this.cachedData = cachedData;
        this.maxAge = maxAge;
        createDate = Calendar.getInstance();
    }

    /**
     * @return cached data
     */
    public final Object getData() {
        return cachedData;
    }

    /**
     * @return max age in milliseconds
     */
    public long getMaxAge() {
        return maxAge;
    }

    /**
     * @return Date the cached was created on
     */
    public Calendar getCreateDate() {
        return createDate;
    }

    /**
     * @return (Calendar.getInstance().getTimeInMillis() - createDate.getTimeInMillis()) >= maxAge
     */
    public boolean isExpired() {

        // Age is counted from construction, and an age equal to maxAge already counts as expired,
        // so maxAge 0 expires at once. For example, created at 1000 ms with maxAge 500, the entry
        // is expired from 1500 ms.
        return (Calendar.getInstance().getTimeInMillis() - createDate.getTimeInMillis()) >= maxAge;
    }
}
