package com.telvanex.voplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the vendor player's native library (not in the tree), as a Robolectric shadow of
 * VOPlayer's native methods. A player is a device-level renderer: this one decodes and draws
 * nothing. It opens the source the player was given (an HLS playlist or a DASH manifest, over
 * http(s) or from a file), takes the duration and picture size from it, keeps the playback
 * position on the clock while playing, and sends the player the events a renderer sends:
 * prepared, buffering, seek complete, video size, playback complete, and an error when the source
 * cannot be opened. Native calls it does not answer here do nothing and return 0, false or null.
 */
@Implements(value = VOPlayer.class, isInAndroidSdk = false)
public class ShadowVOPlayer {

    /** Version string of this stand-in library. */
    static final String VERSION = "VOPlayer-standin_1.0";

    private static final int MEDIA_PREPARED = 1;
    private static final int MEDIA_PLAYBACK_COMPLETE = 2;
    private static final int MEDIA_BUFFERING_UPDATE = 3;
    private static final int MEDIA_SEEK_COMPLETE = 4;
    private static final int MEDIA_SET_VIDEO_SIZE = 5;
    private static final int MEDIA_ERROR = 100;

    private static final Pattern EXTINF = Pattern.compile("#EXTINF:\\s*([0-9.]+)");
    private static final Pattern RESOLUTION = Pattern.compile("RESOLUTION=(\\d+)x(\\d+)");
    private static final Pattern MPD_DURATION = Pattern.compile(
            "mediaPresentationDuration=\"P(?:(\\d+)D)?T?(?:(\\d+)H)?(?:(\\d+)M)?(?:([0-9.]+)S)?\"");
    private static final Pattern MPD_SIZE = Pattern.compile("width=\"(\\d+)\"\\s+height=\"(\\d+)\"");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable endOfStream = this::onEndOfStream;
    private Object playerRef = null;
    private String source = null;
    private boolean opened = false;
    private int duration = 0;
    private int videoWidth = 0;
    private int videoHeight = 0;
    private boolean looping = false;
    private boolean playing = false;
    private int position = 0;
    private long playingSince = 0;

    /** Class start; it runs only once a native library is loaded. */
    @Implementation
    protected static void SqNfMPGDFGDHDZARDDEOUA12300y() {
    }

    /** Setup: the weak reference to the player that events are posted with. */
    @Implementation
    protected void SqNfMPGDFGDHDZARDDEOUA12300z(Object weakPlayer, String dataDir) {
        playerRef = weakPlayer;
    }

    /** Build flags: this is a release build (3); it has no device check (2) and no second DRM layer (4). */
    @Implementation
    protected static boolean SqNfMPGDFGDHDZARDDEOUA12301s(int flag) {
        return flag == 3;
    }

    /** Library start with the license file: the library names its version. */
    @Implementation
    protected static void SqNfMPGDFGDHDZARDDEOUA123021(String licensePath) {
        ReflectionHelpers.setStaticField(VOPlayer.class, "mSDKVersionStatic", VERSION);
    }

    /** Device setup: the device identifier, kept in the app's preferences once made. */
    @Implementation
    protected static void SqNfMPGDFGDHDZARDDEOUA12302u(Context context, String licensePath, boolean androidX) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null) {
            SharedPreferences preferences = context.getSharedPreferences("VOPlayerDevice", Context.MODE_PRIVATE);
            id = preferences.getString("uid", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                preferences.edit().putString("uid", id).apply();
            }
        }
        ReflectionHelpers.setStaticField(VOPlayer.class, "mUID", id);
    }

    /** Data source. */
    @Implementation
    protected void SqNfMPGDFGDHDZARDDEOUA123003(String url) {
        source = url;
        opened = false;
    }

    /** Open: reads the source and reports it prepared, or an error. */
    @Implementation
    protected void SqNfMPGDFGDHDZARDDEOUA123008() {
        if (source == null) {
            post(MEDIA_ERROR, 8000, 8002);
            return;
        }
        try {
            readManifest(source, 0);
        } catch (MalformedURLException | URISyntaxException e) {
            post(MEDIA_ERROR, 4000, 4004);
            return;
        } catch (HttpStatusException e) {
            post(MEDIA_ERROR, 4000, e.infoCode);
            return;
        } catch (FileNotFoundException e) {
            post(MEDIA_ERROR, 4000, 4002);
            return;
        } catch (IOException e) {
            post(MEDIA_ERROR, 4000, 4001);
            return;
        } catch (IllegalArgumentException e) {
            // Neither an HLS playlist nor a DASH manifest.
            post(MEDIA_ERROR, 1, 0);
            return;
        }
        opened = true;
        position = 0;
        if (videoWidth > 0 && videoHeight > 0) {
            post(MEDIA_SET_VIDEO_SIZE, videoWidth, videoHeight);
        }
        post(MEDIA_PREPARED, 0, 0);
    }

    /** Play. */
    @Implementation
    protected void SqNfMPGDFGDHDZARDDEOUA123009() {
        if (!opened || playing) {
            return;
        }
        playing = true;
        playingSince = SystemClock.uptimeMillis();
        post(MEDIA_BUFFERING_UPDATE, 100, 0);
        scheduleEnd();
    }

    /** Play from a position in milliseconds, the unit of the player's other positions and of its caller. */
    @Implementation
    protected void SqNfMPGDFGDHDZARDDEOUA123009At(double startTime, int seekFlag) {
        position = clamp((int) startTime);
        SqNfMPGDFGDHDZARDDEOUA123009();
    }

    /** Pause. */
    @Implementation
    protected void SqNfMPGDFGDHDZARDDEOUA12300m() {
        position = currentPosition();
        playing = false;
        handler.removeCallbacks(endOfStream);
    }

    /** Seek. */
    @Implementation
    protected void SqNfMPGDFGDHDZARDDEOUA12300c(int msec, int option) {
        position = clamp(msec);
        playingSince = SystemClock.uptimeMillis();
        if (playing) {
            scheduleEnd();
        }
        post(MEDIA_SEEK_COMPLETE, 0, 0);
    }

    /** Stop. */
    @Implementation
    protected void SqNfMPGDFGDHDZARDDEOUA12300t() {
        close();
    }

    /** Release. */
    @Implementation
    protected void SqNfMPGDFGDHDZARDDEOUA12300s() {
        close();
        source = null;
    }

    /** Finalization. */
    @Implementation
    protected void SqNfMPGDFGDHDZARDDEOUA123010() {
        close();
    }

    /** Current position, ms. */
    @Implementation
    protected int SqNfMPGDFGDHDZARDDEOUA12300O() {
        return currentPosition();
    }

    /** Absolute position, ms. */
    @Implementation
    protected int SqNfMPGDFGDHDZARDDEOUA12303s() {
        return currentPosition();
    }

    /** Duration, ms; 0 for a live stream. */
    @Implementation
    protected int SqNfMPGDFGDHDZARDDEOUA12300r() {
        return opened ? duration : 0;
    }

    /** Playing. */
    @Implementation
    protected boolean SqNfMPGDFGDHDZARDDEOUA12300n() {
        return playing;
    }

    /** Looping. */
    @Implementation
    protected void SqNfMPGDFGDHDZARDDEOUA12300v(boolean loop) {
        looping = loop;
    }

    @Implementation
    protected boolean SqNfMPGDFGDHDZARDDEOUA12300w() {
        return looping;
    }

    /** Video width. */
    @Implementation
    protected int SqNfMPGDFGDHDZARDDEOUA123013() {
        return opened ? videoWidth : 0;
    }

    /** Video height. */
    @Implementation
    protected int SqNfMPGDFGDHDZARDDEOUA123015() {
        return opened ? videoHeight : 0;
    }

    private void close() {
        handler.removeCallbacks(endOfStream);
        playing = false;
        opened = false;
        position = 0;
    }

    private int currentPosition() {
        if (!playing) {
            return position;
        }
        return clamp(position + (int) (SystemClock.uptimeMillis() - playingSince));
    }

    private int clamp(int msec) {
        int p = Math.max(0, msec);
        return duration > 0 ? Math.min(p, duration) : p;
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endOfStream);
        if (duration > 0) {
            handler.postDelayed(endOfStream, Math.max(0, duration - currentPosition()));
        }
    }

    private void onEndOfStream() {
        if (!playing) {
            return;
        }
        if (currentPosition() < duration) {
            scheduleEnd();
        } else if (looping) {
            position = 0;
            playingSince = SystemClock.uptimeMillis();
            scheduleEnd();
        } else {
            playing = false;
            position = duration;
            post(MEDIA_PLAYBACK_COMPLETE, 0, 0);
        }
    }

    private void post(int what, int arg1, int arg2) {
        ReflectionHelpers.callStaticMethod(VOPlayer.class, "postEventFromNative",
                ClassParameter.from(Object.class, playerRef), ClassParameter.from(int.class, what),
                ClassParameter.from(int.class, arg1), ClassParameter.from(int.class, arg2),
                ClassParameter.from(Object.class, null));
    }

    /**
     * Duration and picture size from an HLS playlist (a master playlist leads to its first
     * variant; no end tag means live) or a DASH manifest (no presentation duration means live).
     */
    private void readManifest(String url, int depth) throws IOException, URISyntaxException {
        String text = fetch(url);
        duration = 0;
        if (text.startsWith("#EXTM3U")) {
            String variant = null;
            for (String line : text.split("\r?\n")) {
                Matcher size = RESOLUTION.matcher(line);
                if (line.startsWith("#EXT-X-STREAM-INF") && size.find() && variant == null) {
                    videoWidth = Integer.parseInt(size.group(1));
                    videoHeight = Integer.parseInt(size.group(2));
                }
                if (variant == null && line.length() > 0 && !line.startsWith("#") && text.contains("#EXT-X-STREAM-INF")) {
                    variant = new URI(url).resolve(line.trim()).toString();
                }
            }
            if (variant != null && depth == 0) {
                readManifest(variant, 1);
                return;
            }
            if (text.contains("#EXT-X-ENDLIST")) {
                double seconds = 0;
                Matcher segment = EXTINF.matcher(text);
                while (segment.find()) {
                    seconds += Double.parseDouble(segment.group(1));
                }
                duration = (int) Math.round(seconds * 1000);
            }
        } else if (text.contains("<MPD")) {
            Matcher d = MPD_DURATION.matcher(text);
            if (d.find()) {
                double seconds = number(d.group(1)) * 86400 + number(d.group(2)) * 3600 + number(d.group(3)) * 60
                        + number(d.group(4));
                duration = (int) Math.round(seconds * 1000);
            }
            Matcher size = MPD_SIZE.matcher(text);
            if (size.find()) {
                videoWidth = Integer.parseInt(size.group(1));
                videoHeight = Integer.parseInt(size.group(2));
            }
        } else {
            throw new IllegalArgumentException("not a playlist: " + url);
        }
    }

    private static double number(String group) {
        return group == null ? 0 : Double.parseDouble(group);
    }

    private static String fetch(String url) throws IOException {
        URLConnection connection = (url.startsWith("/") ? new URL("file:" + url) : new URL(url)).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        if (connection instanceof HttpURLConnection) {
            int status = ((HttpURLConnection) connection).getResponseCode();
            if (status >= 400) {
                throw new HttpStatusException(status);
            }
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
        }
    }

    /** An HTTP error answer, with the player's info code for it (4005 to 4015, 4002 for 404). */
    private static final class HttpStatusException extends IOException {
        final int infoCode;

        HttpStatusException(int status) {
            super("HTTP " + status);
            switch (status) {
            case 401: infoCode = 4005; break;
            case 403: infoCode = 4006; break;
            case 404: infoCode = 4002; break;
            case 408: infoCode = 4007; break;
            case 409: infoCode = 4008; break;
            case 410: infoCode = 4009; break;
            case 501: infoCode = 4011; break;
            case 502: infoCode = 4012; break;
            case 503: infoCode = 4013; break;
            case 504: infoCode = 4014; break;
            case 505: infoCode = 4015; break;
            default: infoCode = status >= 500 ? 4010 : 4004; break;
            }
        }
    }
}
