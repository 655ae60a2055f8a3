package se.videoplaza.kit.adrequestor;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import se.videoplaza.kit.model.Ad;

/**
 * Stand-in for the Videoplaza ad SDK's ad requestor (the SDK is not served by any registry).
 * This ad service has no ads: every request is answered with an empty ad list, on the main
 * looper, so that the caller goes on to the content.
 */
public class AdRequestor {

    private static final String TAG = "AdRequestor";

    private final String host;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnInfoListener onInfoListener;

    public AdRequestor(String host) {
        this.host = host;
    }

    public void requestAds(ContentMetadata contentMetadata, RequestSettings settings,
                           final AdRequestListener listener) {
        Log.d(TAG, "Ad request to " + host + " for category " + contentMetadata.getCategory()
                + ", insertion points " + settings.getInsertionPointTypes() + ": no ad");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(new ArrayList<Ad>());
            }
        });
    }

    public void setOnInfoListener(OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
    }

    public interface AdRequestListener {
        void onComplete(List<Ad> ads);
    }

    public interface OnInfoListener {
        void onInfo(String key, String description);
    }
}
