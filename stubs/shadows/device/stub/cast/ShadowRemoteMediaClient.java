/*
 * Stand-in for the Cast framework's RemoteMediaClient (Google Play services, served obfuscated),
 * as a Robolectric shadow: the media player of the cast device that device.stub.castDevice names
 * (see ShadowCastSession). It renders nothing. It keeps the media the app loads and the position
 * it was asked to start at, keeps the position on the clock while playing, pauses, stops, and
 * stops by itself at the end of the media; each change answers the request's pending result and
 * calls the app's callbacks back on the main looper, and each progress listener hears the
 * position and duration at the period it asked for while media is loaded.
 */
package device.stub.cast;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = RemoteMediaClient.class, isInAndroidSdk = false)
public class ShadowRemoteMediaClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<RemoteMediaClient.Callback> callbacks = new ArrayList<>();
    private final Map<RemoteMediaClient.ProgressListener, Runnable> progressListeners = new LinkedHashMap<>();
    private final Runnable endOfMedia = () -> {
        unload();
        statusUpdated();
    };
    private MediaInfo media;
    private long startPosition;
    private long position;
    private long playingSince;
    private boolean playing;

    @Implementation
    protected PendingResult<RemoteMediaClient.MediaChannelResult> load(MediaInfo mediaInfo, MediaLoadOptions options) {
        return request(() -> {
            media = mediaInfo;
            startPosition = position = options.getPlayPosition();
            playing = false;
            if (options.getAutoplay()) {
                play();
            }
        });
    }

    @Implementation
    protected PendingResult<RemoteMediaClient.MediaChannelResult> pause() {
        return request(() -> {
            position = getPosition();
            playing = false;
            handler.removeCallbacks(endOfMedia);
        });
    }

    @Implementation
    protected PendingResult<RemoteMediaClient.MediaChannelResult> stop() {
        return request(this::unload);
    }

    @Implementation
    protected boolean isPlaying() {
        return media != null && playing;
    }

    @Implementation
    protected boolean isPaused() {
        return media != null && !playing;
    }

    @Implementation
    protected boolean isLiveStream() {
        return media != null && media.getStreamType() == MediaInfo.STREAM_TYPE_LIVE;
    }

    /** The device plays no adverts. */
    @Implementation
    protected boolean isPlayingAd() {
        return false;
    }

    @Implementation
    protected void registerCallback(RemoteMediaClient.Callback callback) {
        callbacks.add(callback);
    }

    @Implementation
    protected void unregisterCallback(RemoteMediaClient.Callback callback) {
        callbacks.remove(callback);
    }

    @Implementation
    protected boolean addProgressListener(RemoteMediaClient.ProgressListener listener, long periodMs) {
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (media != null) {
                    listener.onProgressUpdated(getPosition(), media.getStreamDuration());
                }
                handler.postDelayed(this, periodMs);
            }
        };
        removeProgressListener(listener);
        progressListeners.put(listener, tick);
        handler.postDelayed(tick, periodMs);
        return true;
    }

    @Implementation
    protected void removeProgressListener(RemoteMediaClient.ProgressListener listener) {
        Runnable tick = progressListeners.remove(listener);
        if (tick != null) {
            handler.removeCallbacks(tick);
        }
    }

    /** The media loaded on the device, or null when it has none. */
    public MediaInfo getMedia() {
        return media;
    }

    /** Where the last load asked the device to start, in milliseconds. */
    public long getStartPosition() {
        return startPosition;
    }

    /** The device's playback position in milliseconds. */
    public long getPosition() {
        long now = playing ? position + SystemClock.uptimeMillis() - playingSince : position;
        long duration = media == null ? 0 : media.getStreamDuration();
        return duration > 0 ? Math.min(now, duration) : now;
    }

    /** The session ended: the device drops its media and reports no more progress. */
    void disconnected() {
        for (Runnable tick : progressListeners.values()) {
            handler.removeCallbacks(tick);
        }
        progressListeners.clear();
        if (media != null) {
            unload();
            statusUpdated();
        }
    }

    private void play() {
        playing = true;
        playingSince = SystemClock.uptimeMillis();
        long duration = media.getStreamDuration();
        if (duration > 0) {
            handler.postDelayed(endOfMedia, Math.max(0, duration - position));
        }
    }

    private void unload() {
        handler.removeCallbacks(endOfMedia);
        media = null;
        position = 0;
        playing = false;
    }

    /** Carries the request out on the device; the status update and the request's result follow. */
    private PendingResult<RemoteMediaClient.MediaChannelResult> request(Runnable change) {
        BasePendingResult<RemoteMediaClient.MediaChannelResult> result =
                new BasePendingResult<RemoteMediaClient.MediaChannelResult>(Looper.getMainLooper()) {
                    @Override
                    protected RemoteMediaClient.MediaChannelResult createFailedResult(Status status) {
                        return outcome(status);
                    }
                };
        handler.post(() -> {
            change.run();
            statusUpdated();
            result.setResult(outcome(Status.RESULT_SUCCESS));
        });
        return result;
    }

    private void statusUpdated() {
        for (RemoteMediaClient.Callback callback : new ArrayList<>(callbacks)) {
            callback.onStatusUpdated();
        }
    }

    private static RemoteMediaClient.MediaChannelResult outcome(Status status) {
        return new RemoteMediaClient.MediaChannelResult() {
            @Override
            public Status getStatus() {
                return status;
            }

            @Override
            public JSONObject getCustomData() {
                return null;
            }

            @Override
            public MediaError getMediaError() {
                return null;
            }
        };
    }
}
