package com.telvanex.vodownloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telvanex.drm.VOPlayreadyAgent;
import com.telvanex.drm.VOWidevineAgent;
import com.telvanex.voplayer.VOPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the vendor's stream downloader (not in the tree). It downloads an HLS stream or a
 * static DASH manifest with a segment template for offline play: prepare reads the playlist or
 * manifest (its qualities, audio tracks and duration), start downloads the segments of the chosen
 * quality into a folder named after the download, resuming where a stopped download left off, and
 * writes a local playlist or manifest (with the chosen quality alone) that the local server
 * (NanoHTTPD on the same root) serves. Listeners hear on the main thread: prepared, progress (info 103, in
 * percent), completion (info 104), and errors (200 unknown, 201 network, 202 storage, 205 bad
 * URL). Certificates and digest credentials are kept but not used: the stand-in speaks plain
 * HTTP(S) with the platform's trust. DRM licenses go through the player's agents for the stream.
 */
public class VODownloader {

    public interface OnErrorListener {
        boolean onError(VODownloader downloader, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(VODownloader downloader, int what, int extra);
    }

    public interface OnPreparedListener {
        void onPrepared(VODownloader downloader);
    }

    public static class AudioTrackInfo {
        public String name;
    }

    private static final Pattern BANDWIDTH = Pattern.compile("[:,]BANDWIDTH=(\\d+)");
    private static final Pattern NAME = Pattern.compile("NAME=\"([^\"]*)\"");
    private static final Pattern URI_ATTRIBUTE = Pattern.compile("URI=\"([^\"]*)\"");
    private static final Pattern EXTINF = Pattern.compile("#EXTINF:\\s*([0-9.]+)");
    private static final String LOCAL_PLAYLIST = "index.m3u8";
    private static final String LOCAL_MANIFEST = "manifest.mpd";
    private static final Pattern MPD_DURATION = Pattern.compile("mediaPresentationDuration=\"([^\"]+)\"");
    private static final Pattern ADAPTATION_SET = Pattern.compile("<AdaptationSet\\b([^>]*)>(.*?)</AdaptationSet>", Pattern.DOTALL);
    private static final Pattern REPRESENTATION = Pattern.compile("<Representation\\b[^>]*?(?:/>|>.*?</Representation>)", Pattern.DOTALL);
    private static final Pattern SEGMENT_TEMPLATE = Pattern.compile("<SegmentTemplate\\b[^>]*>");

    private final Context context;
    private final String id;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private OnPreparedListener preparedListener;
    private String dataSource;
    private Proxy proxy = Proxy.NO_PROXY;
    private String rootPath;
    private int localServerPort;
    private String cookie;
    private String customHeader;
    private String caCertificate;
    private String clientCertificate;
    private String digestLogin;
    private String[] selectedAudioTracks;

    private final List<String> qualityUris = new ArrayList<>();
    private final List<Integer> qualityBitrates = new ArrayList<>();
    private final List<AudioTrackInfo> audioTracks = new ArrayList<>();
    /** For a DASH stream: the manifest, and per quality its Representation element and segment template. */
    private String manifest;
    private final List<String> qualityElements = new ArrayList<>();
    private final List<String> qualityTemplates = new ArrayList<>();
    private int selectedQuality = 0;
    private volatile boolean prepared = false;
    private volatile int duration = 0;
    private volatile int downloadedDuration = 0;
    private volatile boolean stopRequested = false;
    private Thread worker;
    private VOPlayer drmPlayer;

    public VODownloader(Context context, String id) {
        this.context = context;
        this.id = id;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setDataSource(String url) {
        dataSource = url;
        prepared = false;
    }

    /** Type 1 is an HTTP proxy, any other a SOCKS proxy. */
    public void setProxy(String host, int port, int type) {
        proxy = new Proxy(type == 1 ? Proxy.Type.HTTP : Proxy.Type.SOCKS, new InetSocketAddress(host, port));
    }

    public void setDownloadRootPath(String path) {
        rootPath = path;
    }

    public void setLocalServerPort(int port) {
        localServerPort = port;
    }

    public void setCookie(String cookieValue) {
        cookie = cookieValue;
    }

    public void setHttpCustomHeader(String header) {
        customHeader = header;
    }

    public void setCACertificate(String certificate, int format) {
        caCertificate = certificate;
    }

    public void setClientCertificate(String certificate, int format, String password, int passwordType) {
        clientCertificate = certificate;
    }

    public void setDigestAuthentication(String login, String password) {
        digestLogin = login;
    }

    /** Reads the playlist on a worker thread; the listeners hear prepared or an error. */
    public void asyncPrepare() {
        if (dataSource == null) {
            throw new IllegalStateException("No data source set");
        }
        new Thread(() -> {
            try {
                readPlaylist();
                prepared = true;
                mainHandler.post(() -> {
                    if (preparedListener != null) {
                        preparedListener.onPrepared(this);
                    }
                });
            } catch (MalformedURLException | URISyntaxException | IllegalArgumentException e) {
                postError(205, 0);
            } catch (HttpError e) {
                postError(201, e.status);
            } catch (IOException e) {
                postError(201, 0);
            }
        }, "VODownloader#" + id + "$prepare").start();
    }

    public int getNbQualities() {
        return qualityUris.size();
    }

    public int getBitrateByIndex(int index) {
        return qualityBitrates.get(index);
    }

    public void selectQualityByIndex(int index) {
        if (index < 0 || index >= qualityUris.size()) {
            throw new IllegalArgumentException("No quality " + index);
        }
        selectedQuality = index;
    }

    public int getCurrentBitrate() {
        checkPrepared();
        return qualityBitrates.get(selectedQuality);
    }

    public AudioTrackInfo[] getAudioTracks() {
        return audioTracks.toArray(new AudioTrackInfo[0]);
    }

    public void setAudioTracks(String[] names) {
        selectedAudioTracks = names;
    }

    /** Duration of the stream, ms. */
    public int getDuration() {
        checkPrepared();
        return duration;
    }

    /** Duration of the segments downloaded so far, ms. */
    public int getDownloadedDuration() {
        checkPrepared();
        return downloadedDuration;
    }

    public String getLocalServerUrl() {
        checkPrepared();
        return "http://127.0.0.1:" + localServerPort + "/" + id + "/" + (manifest != null ? LOCAL_MANIFEST : LOCAL_PLAYLIST);
    }

    /** Downloads the chosen quality on a worker thread. */
    public synchronized void start() {
        checkPrepared();
        if (worker != null && worker.isAlive()) {
            return;
        }
        stopRequested = false;
        worker = new Thread(this::download, "VODownloader#" + id);
        worker.start();
    }

    public synchronized void stop() {
        stopRequested = true;
        if (worker != null) {
            worker.interrupt();
        }
    }

    /** Removes the downloaded files. */
    public void deleteData() {
        stop();
        deleteTree(folder());
    }

    /** Offline keys live with the DRM agents; the clear segments need none. */
    public void renewOfflineKeys() {
    }

    public VOPlayreadyAgent getAgentPlayready() {
        return drmPlayer().getAgentPlayready();
    }

    public VOWidevineAgent getAgentWidevine() {
        return drmPlayer().getAgentWidevine();
    }

    private VOPlayer drmPlayer() {
        if (drmPlayer == null) {
            drmPlayer = new VOPlayer(context);
        }
        if (dataSource != null) {
            try {
                drmPlayer.setDataSource(dataSource);
            } catch (IOException e) {
                // The agents still answer; only the stream they act on is unknown.
            }
        }
        return drmPlayer;
    }

    private void checkPrepared() {
        if (!prepared) {
            throw new IllegalStateException("Not prepared");
        }
    }

    private File folder() {
        return new File(rootPath, id);
    }

    private void readPlaylist() throws IOException, URISyntaxException {
        String text = fetchText(dataSource);
        manifest = null;
        if (text.contains("<MPD")) {
            readManifest(text);
            return;
        }
        if (!text.startsWith("#EXTM3U")) {
            throw new IllegalArgumentException("Not an HLS playlist: " + dataSource);
        }
        qualityUris.clear();
        qualityBitrates.clear();
        audioTracks.clear();
        String[] lines = text.split("\r?\n");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            if (line.startsWith("#EXT-X-STREAM-INF") && i + 1 < lines.length) {
                Matcher bandwidth = BANDWIDTH.matcher(line);
                qualityBitrates.add(bandwidth.find() ? Integer.parseInt(bandwidth.group(1)) : 0);
                qualityUris.add(new URI(dataSource).resolve(lines[++i].trim()).toString());
            } else if (line.startsWith("#EXT-X-MEDIA") && line.contains("TYPE=AUDIO")) {
                Matcher name = NAME.matcher(line);
                AudioTrackInfo track = new AudioTrackInfo();
                track.name = name.find() ? name.group(1) : "";
                audioTracks.add(track);
            }
        }
        String media = text;
        if (qualityUris.isEmpty()) {
            // A media playlist: one quality of unknown bitrate.
            qualityUris.add(dataSource);
            qualityBitrates.add(0);
        } else {
            media = fetchText(qualityUris.get(0));
        }
        selectedQuality = 0;
        // Without an end tag the stream is live, and has no duration.
        duration = media.contains("#EXT-X-ENDLIST") ? (int) Math.round(segmentSeconds(media) * 1000) : 0;
    }

    /** A static DASH manifest: the video representations are the qualities, the audio sets the tracks. */
    private void readManifest(String text) {
        if (text.contains("type=\"dynamic\"")) {
            throw new IllegalArgumentException("A live manifest cannot be downloaded: " + dataSource);
        }
        qualityUris.clear();
        qualityBitrates.clear();
        qualityElements.clear();
        qualityTemplates.clear();
        audioTracks.clear();
        Matcher set = ADAPTATION_SET.matcher(text);
        while (set.find()) {
            String attributes = set.group(1);
            String content = set.group(2);
            Matcher template = SEGMENT_TEMPLATE.matcher(content);
            if (attributes.contains("audio/")) {
                AudioTrackInfo track = new AudioTrackInfo();
                track.name = attribute(attributes, "lang");
                audioTracks.add(track);
            } else if (attributes.contains("video/") && template.find()) {
                Matcher representation = REPRESENTATION.matcher(content);
                while (representation.find()) {
                    String element = representation.group();
                    qualityElements.add(element);
                    qualityTemplates.add(template.group());
                    qualityUris.add(dataSource);
                    String bandwidth = attribute(element, "bandwidth");
                    qualityBitrates.add(bandwidth.isEmpty() ? 0 : Integer.parseInt(bandwidth));
                }
            }
        }
        if (qualityUris.isEmpty()) {
            throw new IllegalArgumentException("No video with a segment template in " + dataSource);
        }
        Matcher length = MPD_DURATION.matcher(text);
        manifest = text;
        selectedQuality = 0;
        duration = length.find() ? (int) Duration.parse(length.group(1)).toMillis() : 0;
    }

    private static String attribute(String element, String name) {
        Matcher value = Pattern.compile("\\b" + name + "=\"([^\"]*)\"").matcher(element);
        return value.find() ? value.group(1) : "";
    }

    /**
     * Downloads the initialization and the numbered segments of the chosen representation and
     * writes the manifest with that representation alone.
     */
    private void downloadManifest() throws IOException, URISyntaxException {
        File folder = folder();
        if (!folder.isDirectory() && !folder.mkdirs()) {
            postError(202, 0);
            return;
        }
        String element = qualityElements.get(selectedQuality);
        String template = qualityTemplates.get(selectedQuality);
        String representationId = attribute(element, "id");
        URI base = new URI(dataSource);
        String init = attribute(template, "initialization").replace("$RepresentationID$", representationId);
        if (!init.isEmpty() && !new File(folder, init).isFile()) {
            fetchFile(base.resolve(init).toString(), new File(folder, init));
        }
        double timescale = attribute(template, "timescale").isEmpty() ? 1 : Double.parseDouble(attribute(template, "timescale"));
        double segmentSeconds = Double.parseDouble(attribute(template, "duration")) / timescale;
        int first = attribute(template, "startNumber").isEmpty() ? 1 : Integer.parseInt(attribute(template, "startNumber"));
        int count = (int) Math.ceil(duration / 1000.0 / segmentSeconds);
        for (int i = 0; i < count; i++) {
            if (stopRequested) {
                return;
            }
            String name = attribute(template, "media").replace("$RepresentationID$", representationId)
                    .replace("$Number$", String.valueOf(first + i));
            File file = new File(folder, name);
            if (!file.isFile()) {
                fetchFile(base.resolve(name).toString(), file);
            }
            downloadedDuration = (int) Math.min(duration, Math.round((i + 1) * segmentSeconds * 1000));
            postInfo(103, duration > 0 ? Math.min(100, (int) ((long) downloadedDuration * 100 / duration)) : 0);
        }
        String local = manifest;
        for (String other : qualityElements) {
            if (!other.equals(element)) {
                local = local.replace(other, "");
            }
        }
        writeFile(new File(folder, LOCAL_MANIFEST), local.getBytes(StandardCharsets.UTF_8));
        postInfo(104, 0);
    }

    private static double segmentSeconds(String playlist) {
        double seconds = 0;
        Matcher segment = EXTINF.matcher(playlist);
        while (segment.find()) {
            seconds += Double.parseDouble(segment.group(1));
        }
        return seconds;
    }

    private void download() {
        try {
            if (manifest != null) {
                downloadManifest();
                return;
            }
            String playlistUrl = qualityUris.get(selectedQuality);
            String[] lines = fetchText(playlistUrl).split("\r?\n");
            File folder = folder();
            if (!folder.isDirectory() && !folder.mkdirs()) {
                postError(202, 0);
                return;
            }
            StringBuilder local = new StringBuilder();
            double seconds = 0;
            double segmentDuration = 0;
            int segment = 0;
            for (String line : lines) {
                if (stopRequested) {
                    return;
                }
                Matcher extinf = EXTINF.matcher(line);
                if (extinf.find()) {
                    segmentDuration = Double.parseDouble(extinf.group(1));
                    local.append(line).append('\n');
                } else if (line.startsWith("#EXT-X-MAP")) {
                    Matcher uri = URI_ATTRIBUTE.matcher(line);
                    if (uri.find()) {
                        String name = "init" + extension(uri.group(1));
                        fetchFile(new URI(playlistUrl).resolve(uri.group(1)).toString(), new File(folder, name));
                        line = line.replace(uri.group(0), "URI=\"" + name + "\"");
                    }
                    local.append(line).append('\n');
                } else if (line.startsWith("#EXT-X-KEY")) {
                    // Keys stay on their server, addressed absolutely.
                    Matcher uri = URI_ATTRIBUTE.matcher(line);
                    if (uri.find()) {
                        line = line.replace(uri.group(0),
                                "URI=\"" + new URI(playlistUrl).resolve(uri.group(1)) + "\"");
                    }
                    local.append(line).append('\n');
                } else if (line.length() > 0 && !line.startsWith("#")) {
                    String name = "segment" + (segment++) + extension(line.trim());
                    File file = new File(folder, name);
                    if (!file.isFile()) {
                        fetchFile(new URI(playlistUrl).resolve(line.trim()).toString(), file);
                    }
                    local.append(name).append('\n');
                    seconds += segmentDuration;
                    downloadedDuration = (int) Math.round(seconds * 1000);
                    int percent = duration > 0 ? Math.min(100, downloadedDuration * 100 / duration) : 0;
                    postInfo(103, percent);
                } else {
                    local.append(line).append('\n');
                }
            }
            writeFile(new File(folder, LOCAL_PLAYLIST), local.toString().getBytes(StandardCharsets.UTF_8));
            postInfo(104, 0);
        } catch (HttpError e) {
            postError(201, e.status);
        } catch (URISyntaxException e) {
            postError(205, 0);
        } catch (StorageError e) {
            postError(202, 0);
        } catch (IOException e) {
            if (!stopRequested) {
                postError(201, 0);
            }
        }
    }

    private static String extension(String uri) {
        String path = uri.split("\\?")[0];
        int dot = path.lastIndexOf('.');
        return dot >= 0 && dot > path.lastIndexOf('/') ? path.substring(dot) : "";
    }

    private void postInfo(int what, int extra) {
        mainHandler.post(() -> {
            if (infoListener != null) {
                infoListener.onInfo(this, what, extra);
            }
        });
    }

    private void postError(int what, int extra) {
        mainHandler.post(() -> {
            if (errorListener != null) {
                errorListener.onError(this, what, extra);
            }
        });
    }

    private InputStream open(String url) throws IOException {
        URLConnection connection = new URL(url).openConnection(proxy);
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        if (cookie != null) {
            connection.setRequestProperty("Cookie", cookie);
        }
        int colon = customHeader == null ? -1 : customHeader.indexOf(':');
        if (colon > 0) {
            connection.setRequestProperty(customHeader.substring(0, colon).trim(), customHeader.substring(colon + 1).trim());
        }
        if (connection instanceof HttpURLConnection) {
            int status = ((HttpURLConnection) connection).getResponseCode();
            if (status >= 400) {
                throw new HttpError(status);
            }
        }
        return connection.getInputStream();
    }

    private String fetchText(String url) throws IOException {
        try (InputStream in = open(url)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
        }
    }

    /** Downloads to a temporary file first, so that a stopped download leaves no partial segment. */
    private void fetchFile(String url, File target) throws IOException {
        File part = new File(target.getPath() + ".part");
        try (InputStream in = open(url)) {
            try (OutputStream out = new FileOutputStream(part)) {
                copy(in, out);
            } catch (IOException e) {
                part.delete();
                throw stopRequested ? e : new StorageError(e);
            }
        }
        if (!part.renameTo(target)) {
            throw new StorageError(new IOException("rename " + part));
        }
    }

    private static void writeFile(File file, byte[] data) throws StorageError {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            throw new StorageError(e);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[16384];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    private static final class HttpError extends IOException {
        final int status;

        HttpError(int status) {
            super("HTTP " + status);
            this.status = status;
        }
    }

    private static final class StorageError extends IOException {
        StorageError(IOException cause) {
            super(cause);
        }
    }
}
