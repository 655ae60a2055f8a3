/*
 * Holds session cookies through an AVSCookieStore, runs a periodic keep-alive call on its own
 * scheduler, and derives a timestamp from server and local clocks. setKeepAliveTimeInterval stops
 * any running scheduler and starts a new one. Each tick calls the session API only while a user
 * profile with data is loaded, and an OK reply stores the server's interval for the next
 * setKeepAliveTimeInterval call. Cookie methods do nothing, or return null, when no store was
 * given.
 */
package com.accenture.avs.sdk.net;

import android.util.Log;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.net.api.SessionAPI;
import com.accenture.avs.sdk.net.api.listeners.BaseJsonListener;
import com.accenture.avs.sdk.net.util.AVSCookieStore;

import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Session manager.
 */
public class SessionManager {
    private static final String TAG = SessionManager.class.getName();
    private static final String KEY_KEEP_ALIVE = "keepAlive";
    /**
     * Seconds taken off the chosen interval before scheduling, e.g. 60 becomes 50.
     */
    private static final int KEEP_ALIVE_DECREASE = 10;
    private ScheduledExecutorService scheduler; 
    /**
     * Interval from the last OK keep-alive reply; optInt makes it 0 when the key is absent. It is
     * written on the callback thread and read when rescheduling.
     */
    private int keepAliveTimeInterval;
    private final AVSCookieStore cookieStore;
    private long feTimestamp;
    private long beTimestamp;
    private static final String TIMESTAMP_PADDING = "000";

    public SessionManager(AVSCookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    public Set<String> getCookies() {
        return cookieStore == null ? null : cookieStore.getCookies();
    }
    
    public synchronized void setCookies(Set<String> cookiesByName) {
        if (cookieStore != null) {
            cookieStore.setCookies(cookiesByName);
        }
    }
    
    public synchronized void removeCookies(Set<String> cookiesSetByName) {
        if (cookieStore != null) {
            cookieStore.removeCookieByName(cookiesSetByName);
        }
    }
    
    public String getCookie(String name) {
        return cookieStore == null ? null : cookieStore.getCookieValue(name);
    }
    
    public void stopKeepAlive() {
    	Timber.d("Stopping existing keep alive checks");
    	// After shutdown a running tick may finish, but no further periodic runs start.
    	if (scheduler != null && !scheduler.isShutdown() ) {
    		scheduler.shutdown();    		
    	}
    }
    
    public void setKeepAliveTimeInterval(final String url, final SessionAPI sessionAPI, int keepAliveIntervalInConfig, int defaultTimer) {
    	stopKeepAlive();
    	int newInterval = 0;
    	// Order of choice: a nonzero config value, else a positive server value, else the default.
    	// E.g. config 0 and server 300 gives 290.
    	if(keepAliveIntervalInConfig != 0) {
    		newInterval = keepAliveIntervalInConfig;
    	} else if(keepAliveTimeInterval > 0){
    		newInterval = keepAliveTimeInterval;
    	} else {
    		newInterval = defaultTimer;
    	}
    	newInterval = newInterval - KEEP_ALIVE_DECREASE;
    	// A result of zero or less falls back to the unreduced default, e.g. config 5 gives -5, so
    	// defaultTimer is used.
    	int interval = newInterval > 0 ? newInterval : defaultTimer;
    	Timber.d("interval = " +interval);
    	Runnable keepAliveRunnable = () -> {
			Timber.d("Calling keep alive");
			// Ticks with no loaded profile data skip the call but keep the schedule running.
			if (UserBO.getInstance().getCurrentUserProfile() != null && UserBO.getInstance().getCurrentUserProfile().getUserProfileData() != null) {
				keepAlive(url, sessionAPI);
			}
		};	
    	scheduler = Executors.newSingleThreadScheduledExecutor();
    	// First run after one second, then every interval seconds; a slow run delays the next one
    	// rather than overlapping it.
    	scheduler.scheduleAtFixedRate(keepAliveRunnable, 1, interval, TimeUnit.SECONDS);    		
    }

    
    private void keepAlive(final String url, SessionAPI sessionAPI) {
    	sessionAPI.keepAlive(url, new BaseJsonListener() {
			
			@Override
			public void onSuccess(String actionId, AVSResponse response) {
				// Any result code other than OK, in any letter case, leaves the stored interval
				// unchanged.
				if (response.getResultCode().equalsIgnoreCase("OK")) {
					Timber.d("Keep alive success.");
					JSONObject responseJSON = response.getResult();
					keepAliveTimeInterval = responseJSON.optInt(KEY_KEEP_ALIVE);
					Timber.d("keepAliveTimeInterval = " + keepAliveTimeInterval);
				} else {
					Timber.d("Keep alive failed.");
				}
			}
			
			@Override
			public void onError(HttpException exception) {
				// Errors are only logged, and only when they carry a message; the schedule keeps
				// running.
				if(exception.getMessage() != null) {
					Timber.d("Problem with keep alive, killing the scheduler:" + exception.getMessage());
				}
			}
			
		});
    }

    /**
     * Estimates server time as beTimestamp plus local milliseconds elapsed since feTimestamp, e.g.
     * be 1000, fe 500, now 800 gives 1300.
     */
    public long getTimestamp() {
        long now = System.currentTimeMillis();
        Log.d(TAG, "TIMESTAMP: " + String.valueOf(beTimestamp + (now - feTimestamp)));
        return beTimestamp + (now - feTimestamp);
    }
}
