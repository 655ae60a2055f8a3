/*
 * Handles an attribution fetch result: on success it merges the fetched entries into the given
 * map, stores that map as JSON under "deeplinkAttribution", then passes it on for processing; on
 * error it does this storing only when a conversion listener is set, and reports the failure to
 * it.
 */
package com.appsflyer;

import android.content.Context;

import com.appsflyer.internal.AttributionFetcher;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

final class AppsFlyerLibCore$9 implements AttributionFetcher.AttributionListener {
    private Map attributionData;
    private WeakReference contextRef;

    AppsFlyerLibCore$9(Map map, WeakReference weakReference) {
        this.attributionData = map;
        this.contextRef = weakReference;
    }

    @Override
    public final void onAttributionSuccess(Map<String, String> map) {
        // Fetched values overwrite existing keys, and the shared map is changed in place.
        for (String str : map.keySet()) {
            this.attributionData.put(str, map.get(str));
        }
        saveDeepLinkAttribution(this.attributionData);
        AppsFlyerLibCore.processAttributionData(this.attributionData);
    }

    @Override
    public final void onAttributionError(String str) {
        // Without a listener, nothing is stored or logged.
        if (AppsFlyerLibCore.conversionListener != null) {
            saveDeepLinkAttribution(this.attributionData);
            AFLogger.afDebugLog("Calling onAttributionFailure with:\n" + String.valueOf(str));
            AppsFlyerLibCore.conversionListener.onAttributionFailure(str);
        }
    }

    private void saveDeepLinkAttribution(Map<String, String> map) {
        // The context is held weakly; once it is collected, the save is skipped.
        if (this.contextRef.get() != null) {
            AppsFlyerLibCore.putStoredValue((Context) this.contextRef.get(), "deeplinkAttribution", new JSONObject(map).toString());
        }
    }
}
