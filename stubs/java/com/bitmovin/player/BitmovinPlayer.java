package com.bitmovin.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.bitmovin.player.api.event.data.AdErrorEvent;
import com.bitmovin.player.api.event.data.AdScheduledEvent;
import com.bitmovin.player.api.event.data.DestroyEvent;
import com.bitmovin.player.api.event.data.ErrorEvent;
import com.bitmovin.player.api.event.data.PausedEvent;
import com.bitmovin.player.api.event.data.PlayEvent;
import com.bitmovin.player.api.event.data.PlaybackFinishedEvent;
import com.bitmovin.player.api.event.data.PlayerEvent;
import com.bitmovin.player.api.event.data.ReadyEvent;
import com.bitmovin.player.api.event.data.SeekedEvent;
import com.bitmovin.player.api.event.data.SourceLoadedEvent;
import com.bitmovin.player.api.event.data.TimeChangedEvent;
import com.bitmovin.player.api.event.listener.EventListener;
import com.bitmovin.player.api.event.listener.OnAdErrorListener;
import com.bitmovin.player.api.event.listener.OnAdScheduledListener;
import com.bitmovin.player.api.event.listener.OnDestroyListener;
import com.bitmovin.player.api.event.listener.OnErrorListener;
import com.bitmovin.player.api.event.listener.OnPausedListener;
import com.bitmovin.player.api.event.listener.OnPlayListener;
import com.bitmovin.player.api.event.listener.OnPlaybackFinishedListener;
import com.bitmovin.player.api.event.listener.OnReadyListener;
import com.bitmovin.player.api.event.listener.OnSeekedListener;
import com.bitmovin.player.api.event.listener.OnSourceLoadedListener;
import com.bitmovin.player.api.event.listener.OnTimeChangedListener;
import com.bitmovin.player.config.PlayerConfiguration;
import com.bitmovin.player.config.advertising.AdItem;
import com.bitmovin.player.config.advertising.AdSource;
import com.bitmovin.player.config.advertising.AdvertisingConfiguration;
import com.bitmovin.player.config.media.SourceItem;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry): a player that renders
 * nothing but keeps the state of one. setup() reads the source on a worker thread: the duration
 * comes from an HLS playlist (its segments) or a DASH manifest (mediaPresentationDuration), and is
 * 0 (unknown, playback does not end by itself) for anything else. Then, on the main looper, it
 * fires source loaded, for each scheduled ad break with a tag ad scheduled and ad error (the ad
 * server stand-in has no ad), and ready; or error when the source can't be read. play, pause and
 * seek keep the state and the position (seconds), time changed fires every second while playing,
 * playback finished at the end. No licence is validated: no licence event is ever fired.
 */
public class BitmovinPlayer {

    private static final String TAG = "BitmovinPlayer";
    /** The source could not be loaded. */
    private static final int ERROR_SOURCE = 1020;
    /** The VAST error code for an ad response without ads. */
    private static final int AD_ERROR_NO_ADS = 303;
    private static final long TIME_CHANGED_INTERVAL_MS = 1000;
    private static final int MAX_MANIFEST_CHARS = 1 << 20;
    private static final Pattern MPD_DURATION = Pattern.compile("mediaPresentationDuration=\"([^\"]+)\"");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable timeChanged = new Runnable() {
        @Override
        public void run() {
            onTimeChanged();
        }
    };

    /** Counts setups and unloads, so that a late result of an older load is dropped. */
    private int generation;
    private boolean ready;
    private boolean playing;
    private boolean paused;
    private double duration;
    /** The position when playback last started, or the position while not playing. */
    private double position;
    private long playStartedAt;

    public void addEventListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeEventListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void setup(PlayerConfiguration configuration) {
        unload();
        final int load = generation;
        final SourceItem source = configuration.getSourceConfiguration().getFirstSourceItem();
        final AdvertisingConfiguration advertising = configuration.getAdvertisingConfiguration();
        new Thread("BitmovinPlayer-source") {
            @Override
            public void run() {
                double sourceDuration = 0;
                String failure = null;
                try {
                    sourceDuration = readDuration(source.getUrl(), true);
                } catch (IOException | RuntimeException e) {
                    failure = e.toString();
                }
                final double loadedDuration = sourceDuration;
                final String loadFailure = failure;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onSourceRead(load, source, advertising, loadedDuration, loadFailure);
                    }
                });
            }
        }.start();
    }

    public void play() {
        if (!ready || playing) {
            return;
        }
        playing = true;
        paused = false;
        playStartedAt = SystemClock.uptimeMillis();
        fire(new PlayEvent(position));
        scheduleTimeChanged();
    }

    public void pause() {
        if (!playing) {
            return;
        }
        position = getCurrentTime();
        playing = false;
        paused = true;
        handler.removeCallbacks(timeChanged);
        fire(new PausedEvent(position));
    }

    public void seek(double time) {
        position = Math.max(0, duration > 0 ? Math.min(time, duration) : time);
        playStartedAt = SystemClock.uptimeMillis();
        final int seekGeneration = generation;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (seekGeneration == generation) {
                    fire(new SeekedEvent());
                }
            }
        });
    }

    /** The stand-in never plays an ad, so there is none to skip. */
    public void skipAd() {
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPaused() {
        return paused;
    }

    public double getCurrentTime() {
        if (!playing) {
            return position;
        }
        double now = position + (SystemClock.uptimeMillis() - playStartedAt) / 1000.0;
        return duration > 0 ? Math.min(now, duration) : now;
    }

    public double getDuration() {
        return duration;
    }

    /** Ids of the video qualities to choose from: the stand-in offers none. */
    public List<String> getAvailableVideoQualities() {
        return new ArrayList<>();
    }

    public void destroy() {
        unload();
        fire(new DestroyEvent());
        listeners.clear();
    }

    private void unload() {
        generation++;
        handler.removeCallbacks(timeChanged);
        ready = false;
        playing = false;
        paused = false;
        duration = 0;
        position = 0;
    }

    private void onSourceRead(int load, SourceItem source, AdvertisingConfiguration advertising,
                              double sourceDuration, String failure) {
        if (load != generation) {
            return;
        }
        if (failure != null) {
            Log.w(TAG, "Source could not be loaded: " + failure);
            fire(new ErrorEvent(ERROR_SOURCE, "Source could not be loaded: " + failure));
            return;
        }
        duration = sourceDuration;
        ready = true;
        fire(new SourceLoadedEvent(source));
        if (advertising != null) {
            for (AdItem adItem : advertising.getSchedule()) {
                if (hasTag(adItem)) {
                    fire(new AdScheduledEvent());
                    fire(new AdErrorEvent(AD_ERROR_NO_ADS, "No ad for " + adItem.getPosition()));
                }
            }
        }
        fire(new ReadyEvent());
    }

    private static boolean hasTag(AdItem adItem) {
        if (adItem.getSources() != null) {
            for (AdSource adSource : adItem.getSources()) {
                if (adSource != null && !TextUtils.isEmpty(adSource.getTag())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void scheduleTimeChanged() {
        long delay = TIME_CHANGED_INTERVAL_MS;
        if (duration > 0) {
            delay = Math.min(delay, (long) Math.ceil((duration - getCurrentTime()) * 1000));
        }
        handler.postDelayed(timeChanged, Math.max(0, delay));
    }

    private void onTimeChanged() {
        if (!playing) {
            return;
        }
        double now = getCurrentTime();
        fire(new TimeChangedEvent(now));
        if (duration > 0 && now >= duration) {
            position = duration;
            playing = false;
            fire(new PlaybackFinishedEvent());
        } else {
            scheduleTimeChanged();
        }
    }

    private void fire(PlayerEvent event) {
        for (EventListener listener : listeners) {
            if (event instanceof ReadyEvent && listener instanceof OnReadyListener) {
                ((OnReadyListener) listener).onReady((ReadyEvent) event);
            } else if (event instanceof SourceLoadedEvent && listener instanceof OnSourceLoadedListener) {
                ((OnSourceLoadedListener) listener).onSourceLoaded((SourceLoadedEvent) event);
            } else if (event instanceof PlayEvent && listener instanceof OnPlayListener) {
                ((OnPlayListener) listener).onPlay((PlayEvent) event);
            } else if (event instanceof PausedEvent && listener instanceof OnPausedListener) {
                ((OnPausedListener) listener).onPaused((PausedEvent) event);
            } else if (event instanceof TimeChangedEvent && listener instanceof OnTimeChangedListener) {
                ((OnTimeChangedListener) listener).onTimeChanged((TimeChangedEvent) event);
            } else if (event instanceof SeekedEvent && listener instanceof OnSeekedListener) {
                ((OnSeekedListener) listener).onSeeked((SeekedEvent) event);
            } else if (event instanceof PlaybackFinishedEvent && listener instanceof OnPlaybackFinishedListener) {
                ((OnPlaybackFinishedListener) listener).onPlaybackFinished((PlaybackFinishedEvent) event);
            } else if (event instanceof ErrorEvent && listener instanceof OnErrorListener) {
                ((OnErrorListener) listener).onError((ErrorEvent) event);
            } else if (event instanceof DestroyEvent && listener instanceof OnDestroyListener) {
                ((OnDestroyListener) listener).onDestroy((DestroyEvent) event);
            } else if (event instanceof AdScheduledEvent && listener instanceof OnAdScheduledListener) {
                ((OnAdScheduledListener) listener).onAdScheduled((AdScheduledEvent) event);
            } else if (event instanceof AdErrorEvent && listener instanceof OnAdErrorListener) {
                ((OnAdErrorListener) listener).onAdError((AdErrorEvent) event);
            }
        }
    }

    /**
     * Duration in seconds of an HLS playlist (for a master playlist, of its first variant) or a
     * DASH manifest; 0 for anything else.
     */
    private static double readDuration(String url, boolean followVariant) throws IOException {
        String manifest = read(url);
        if (manifest.contains("<MPD")) {
            Matcher matcher = MPD_DURATION.matcher(manifest);
            return matcher.find() ? Duration.parse(matcher.group(1)).toMillis() / 1000.0 : 0;
        }
        if (!manifest.startsWith("#EXTM3U")) {
            return 0;
        }
        double total = 0;
        boolean variantNext = false;
        for (String line : manifest.split("\\r?\\n")) {
            line = line.trim();
            if (line.startsWith("#EXTINF:")) {
                total += Double.parseDouble(line.substring("#EXTINF:".length()).split(",")[0].trim());
            } else if (line.startsWith("#EXT-X-STREAM-INF")) {
                variantNext = true;
            } else if (variantNext && followVariant && !line.isEmpty() && !line.startsWith("#")) {
                return readDuration(new URL(new URL(url), line).toString(), false);
            }
        }
        return total;
    }

    private static String read(String url) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        StringBuilder text = new StringBuilder();
        try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            char[] buffer = new char[8192];
            int count;
            while (text.length() < MAX_MANIFEST_CHARS && (count = reader.read(buffer)) > 0) {
                text.append(buffer, 0, count);
            }
        }
        return text.toString().trim();
    }
}
