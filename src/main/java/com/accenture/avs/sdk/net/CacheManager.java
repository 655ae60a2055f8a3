package com.accenture.avs.sdk.net;

import android.text.TextUtils;
import android.util.Log;

import com.accenture.avs.sdk.net.util.URL;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Main network caching class
 */
public class CacheManager {

    private static final String TAG = CacheManager.class.getName();
    private static volatile CacheManager instance;

    private ConcurrentHashMap<String, CacheEntry> memCache = new ConcurrentHashMap<String, CacheEntry>();

    /**
     * @return the shared instance
     */
    public final static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null)
                    instance = new CacheManager();
            }
        }
        return instance;
    }

    private CacheManager() {

    }

    /**
     * @param url
     * @param data
     * @return (ConfigManager.getInstance().shouldCache(action))
     * Caches the data under the URL if its action should be cached
     */
    public boolean putInCache(String url, Object data) {
        String action = URL.getParamValue(url, "action");
        String method = URL.getParamValue(url, "method");

        // URLs without an action parameter fall back to their method parameter, so the TTL and
        // cache policy are looked up by whichever is present.
        if(TextUtils.isEmpty(action))
            action = method;

        CacheEntry entry = new CacheEntry(data, ConfigManager.getInstance().getCacheTTL(action));

        if (ConfigManager.getInstance().shouldCache(action)) {
            // Keyed by the full URL, so the same action with different parameters gets separate
            // entries. A repeat put replaces the older entry and restarts its age.
            memCache.put(url, entry);
            return true;
        }

        return false;
    }

    /**
     * @return keys in the memory cache
     */
    public Set<String> getCacheKeys() {
        // This is a live view of the map, so later puts and removals show through it.
        return memCache.keySet();
    }

    /**
     * @param key
     * @return entry for the item match the key
     */
    public CacheEntry getFromCache(String key) {
        CacheEntry entry = memCache.get(key);

        // Expired entries are evicted only when read here, so they stay in getCacheKeys until
        // then.
        if (entry == null)
            return null;
        else if (entry.isExpired()) {
            memCache.remove(key);
            return null;
        }

        return entry;
    }

    /**
     * @param action
     * Removes the URL from the cache if its action is cacheable; without an action,
     * removes every entry whose key contains the given value
     */
    public void removeWithdrawApisFromCache(String action) {
        Log.d(TAG, "Removing Withdraw APIs From Cache: " + action);
        String apiAction = URL.getParamValue(action, "action");
        String apiMethod = URL.getParamValue(action, "method");

        if (TextUtils.isEmpty(apiAction))
            apiAction = apiMethod;

        // With neither action nor method present, the argument is treated as a substring, and
        // every key containing it is dropped.
        if (TextUtils.isEmpty(apiAction)) {
            for (Map.Entry<String,CacheEntry> entry : memCache.entrySet()) {
                // Removing while iterating a ConcurrentHashMap is allowed, because its iterators
                // are weakly consistent and do not throw.
                if (entry.getKey().contains(action))
                    memCache.remove(entry.getKey());
            }
        }
        else if (ConfigManager.getInstance().shouldCache(apiAction))
            memCache.remove(action);
    }

    /**
     * Checks whether the key has an unexpired entry in the cache
     * @param action
     * @return (entry != null && !entry.isExpired())
     */
    public final synchronized boolean isDataCached(String action) {
        try {
            // Unlike getFromCache, this check leaves an expired entry in place.
            CacheEntry entry = memCache.get(action);
            return (entry != null && !entry.isExpired());
        } catch (NullPointerException e) {
            Log.d(TAG, "isDataCached: ", e);
        }
        return false;
    }

    /**
     * Clears the cache of all its entries
     */
    public void clearCache() {
        memCache.clear();
    }
}
