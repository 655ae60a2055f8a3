/*
 * Callback that copies each received string pair into the attribution map passed in at
 * construction and then passes that map on. The map is the caller's own object, so the writes
 * change it in place. The success path always hands the map to AppsFlyerLib. The failure path does
 * so only when the static listener field is set. Either way the map is turned into JSON and sent
 * with the key "deeplinkAttribution".
 */
package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

final class AppsFlyerLib$1 implements s.c {
    private AppsFlyerLib appsFlyerLib;
    private Map attributionData;
    private WeakReference contextRef;

    AppsFlyerLib$1(final AppsFlyerLib appsFlyerLibInstance, final Map map, final WeakReference weakReference){
        this.appsFlyerLib = appsFlyerLibInstance;
        this.attributionData = map;
        this.contextRef = weakReference;
    }

    // Conversion data received
    @Override
    public final void ˊ(final Map<String, String> map) {
        // A key already in the map is overwritten, so the incoming value wins.
        for(String key: map.keySet()){
            this.attributionData.put(key, map.get(key));
        }
        sendDeepLinkAttribution(this.attributionData);
        AppsFlyerLib.access$11000(this.attributionData);
    }

    // Conversion data request failed
    @Override
    public final void ˎ(final String errorMsg) {

        if(AppsFlyerLib.ˏॱ !=null){
            sendDeepLinkAttribution(this.attributionData);
            AppsFlyerLib.ˏॱ.onAttributionFailure(errorMsg);
        }
    }

    private void sendDeepLinkAttribution(Map<String,String> attributionMap) {
        // The context is held only weakly, so once it has been collected the JSON hand-off is
        // skipped.
        if(contextRef.get()!=null) {
            JSONObject deepLink = new JSONObject(attributionMap);
            String deepLinkString = deepLink.toString();
            AppsFlyerLib.access$9300((Context)this.contextRef.get(), "deeplinkAttribution", deepLinkString);
        }
    }
}
