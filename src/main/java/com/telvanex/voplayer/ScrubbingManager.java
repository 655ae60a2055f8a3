/*
 * Produces preview thumbnails for seeking. Once configured with a sprite URL, it waits for the
 * player to report buffering at 100 percent, then downloads sprite sheet pages on a thread pool
 * sized by the current bitrate. It cuts each page into bitmaps kept in a table keyed by time in
 * milliseconds. Sheets come either from a WebVTT file, parsed on its own thread into cues that
 * name an image and a region, or from a server URL expanded with a page number, whose pages are
 * split into a grid of fixed-interval frames. getBitmap maps a playback position to a stored key
 * and returns a scaled picture, while reset cancels all work and returns to INIT so configure can
 * start a new session.
 */
package com.telvanex.voplayer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Message;
import android.os.Process;
import android.util.Pair;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Helper class used to handle the scrubbing operation.
 * <p/>
 * The process is organized as a state machine:
 * <ul>
 * <li><b>INIT</b>: initial state.
 * <li><b>CONFIGURED</b>: the <i>configure()</i> method has been called.
 * <li><b>STARTING</b>: the <i>configure()</i> method has been called and the media is buffered.
 * <li><b>AVAILABLE</b>: state entered after <i>STARTING</i> when at least one sprite page has been loaded.
 * <li><b>COMPLETE</b>: all available sprite pages could be loaded.
 * <li><b>NOT_AVAILABLE</b>: the scrubbing pictures can't be provided.
 * </ul>
 * The transitions from any of the states to the <i>INIT</i> state are completed as a result
 * to a call to the <i>reset()</i> method.
 */
class ScrubbingManager
        implements VOPlayer.OnBufferingUpdateListener
{
    //----------------------------------------------------------------------
    //                      ENUMERATIONS
    //----------------------------------------------------------------------

    /**
     * Enum listing the different states of the scrubbing operation.
     */
    enum ScrubbingState
    {
        INIT,
        CONFIGURED,
        STARTING,
        AVAILABLE,
        COMPLETE,
        /**
         * Entered from a failed VTT download or parse, a missing URL or sprite info, or a task
         * that could not be submitted.
         */
        NOT_AVAILABLE
    }

    /**
     * Chosen by configure and not cleared by reset; while it is UNDEFINED, getBitmap returns null.
     */
    enum ScrubbingMode
    {
        UNDEFINED,
        WEBVTT,
        SERVER
    }

    /**
     * Maps the stream bitrate to the loader pool size and to the priority each loader thread gives
     * itself.
     */
    enum BandwidthProfile
    {
        LOW(1, Process.THREAD_PRIORITY_LOWEST),                 // = 19
        MEDIUM_LOW(3, Process.THREAD_PRIORITY_LOWEST),          // = 19
        MEDIUM(5, Process.THREAD_PRIORITY_DEFAULT),             // = 0
        HIGH(15, Process.THREAD_PRIORITY_DISPLAY);              // = -4

        /**
         * Exclusive upper bounds, in the units returned by getHttpStreamingCurrentBitrate; a
         * bitrate equal to a limit falls into the next profile up.
         */
        static int LOW_LIMIT = 5000000;
        static int MEDIUM_LOW_LIMIT = 7000000;
        static int MEDIUM_LIMIT = 10000000;

        int threadCount;
        int threadPriority;

        BandwidthProfile(int threadCount, int threadPriority)
        {
            this.threadCount = threadCount;
            this.threadPriority = threadPriority;
        }

        /**
         * Tests the limits in increasing order, and the first one the bitrate is below wins. For
         * example, 6000000 is not below 5000000 but is below 7000000, so it gives MEDIUM_LOW, and
         * anything at or above 10000000 stays HIGH.
         */
        public static BandwidthProfile getProfile(int bandwidth)
        {
            BandwidthProfile p = HIGH;
            if (bandwidth < LOW_LIMIT) {p = LOW;}
            else if (bandwidth < MEDIUM_LOW_LIMIT) {p = MEDIUM_LOW;}
            else if (bandwidth < MEDIUM_LIMIT) {p = MEDIUM;}
            return p;
        }
    }

    //----------------------------------------------------------------------
    //                      INNER CLASSES
    //----------------------------------------------------------------------

    protected interface CancellableTask
            extends Runnable
    {
        /**
         * Stops work that cancelling the Future cannot reach, such as a read blocked on an open
         * stream; reset calls it right after cancelling the Future.
         */
        void cancel();
    }

    /**
     * Thread used to download and parse the WebVTT file.
     */
    private final class VttLoadThread
            extends Thread
    {
        private final String taskName = logTag + '#' + instanceCount++;
        private final String url;

        VttLoadThread(String url)
        {
            this.url = url;
        }

        /**
         * Any failure to connect, read or parse sets NOT_AVAILABLE. This includes the
         * IllegalStateException that parseVtt throws once the state has left CONFIGURED. The
         * stream is closed in finally either way.
         */
        @Override
        public final void run()
        {
            BufferedInputStream inputStream = null;
            try
            {
                // Get the file
                URL url = new URL(this.url);
                // Connects once before opening the stream; a failure at either step lands in the
                // catch below.
                url.openConnection().connect();
                // download the file
                inputStream = new BufferedInputStream(url.openStream(), 8192);

                // Parse WebVTT file
                parseVtt(inputStream);
            }
            catch (Exception ex)
            {
                setState(ScrubbingState.NOT_AVAILABLE);
            }
            finally
            {
                if (inputStream != null)
                {
                    try
                    {
                        inputStream.close();
                    }
                    catch (IOException e)
                    {
                    }
                }
            }
        }
    }

    /**
     * Task used to load a sprite picture.
     */
    private final class SpriteLoadTask
            implements CancellableTask
    {
        private final String url, taskName;
        private final VOPlayer.ScrubbingSpriteInfo info;
        private final int index;
        /**
         * Set by cancel on the thread calling reset and read by the cutting loops between frames,
         * hence atomic.
         */
        private AtomicBoolean cancelled = new AtomicBoolean(false);
        /**
         * Kept as a field so cancel can close it from another thread, making a blocked decode fail
         * into the catch in run.
         */
        private InputStream stream = null;

        SpriteLoadTask(String url, int index, VOPlayer.ScrubbingSpriteInfo info)
        {
            this.taskName = logTag + '#' + instanceCount++;
            this.url = url;
            this.index = index;
            this.info = info;
        }

        /**
         * Marks the task cancelled, then closes the stream if it is already open; errors on close
         * are ignored because the task is being abandoned.
         */
        @Override
        public final void cancel()
        {
            cancelled.set(true);
            if (stream != null)
            {
                try
                {
                    stream.close();
                }
                catch (Exception ex)
                {
                }
            }
        }

        @Override
        public final void run()
        {
            // Each pool thread adopts the profile's priority. onBufferingUpdate sets profile
            // before startLoading creates any task.
            android.os.Process.setThreadPriority(profile.threadPriority);
            Bitmap bitmap = null;
            boolean complete = false;
            try
            {
                URL url = new URL(this.url);
                url.openConnection().connect();
                stream = new BufferedInputStream(url.openStream(), 8192);
                // Counts the frames cut from this page in row-major order; it is separate from the
                // page-number field of the same name.
                int index = 0;

                // Build a corresponding bitmap
                if (!cancelled.get() && (mode == ScrubbingMode.SERVER))
                {
                    bitmap = BitmapFactory.decodeStream(stream);
                    // Grid cell size; integer division drops any leftover pixels at the right and
                    // bottom edges.
                    int w = bitmap.getWidth() / info.mSpriteColums;
                    int h = bitmap.getHeight() / info.mSpriteLines;
                    for (int i = 0; !cancelled.get() && i < info.mSpriteLines; i++)
                    {
                        for (int j = 0; !cancelled.get() && j < info.mSpriteColums; j++)
                        {
                            Bitmap pb = Bitmap.createBitmap(bitmap, j * w, i * h, w, h);
                            // The frame key is (first frame of the page + position in the page)
                            // times mInterval. With 4 columns, 3 lines and an interval of 2000,
                            // page 2, row 1, column 1 has position 5 and first frame 24, so its
                            // key is (24 + 5) * 2000 = 58000.
                            int first = this.index * (info.mSpriteColums * info.mSpriteLines);
                            synchronized (ScrubbingManager.this)
                            {
                                // Checked under the lock, so no frame is stored after reset has
                                // moved the state to INIT or after loading has failed. Returning
                                // here still runs finally but skips the pending-count update
                                // below.
                                if ((state != ScrubbingState.STARTING) &&
                                        (state != ScrubbingState.AVAILABLE))
                                {
                                    return;
                                }
                                bitmaps.put((first + index) * info.mInterval, pb);
                                index++;
                            }
                        }
                    }
                    complete = true;
                }
                // extract the pictures of the vtt cues using this sprite page
                else if (!cancelled.get() && (mode == ScrubbingMode.WEBVTT))
                {
                    bitmap = BitmapFactory.decodeStream(stream);
                    for (int i = 0; !cancelled.get() && i < cues.size(); i++)
                    {
                        SpriteCue cue = cues.get(i);
                        // Several cues can share one sheet. Only cues whose resolved URL equals
                        // this task's URL take a region from it.
                        if (this.url.equals(cue.url))
                        {
                            // The rect's right and bottom fields hold the width and height from
                            // the xywh fragment, and they are passed here as exactly that.
                            Bitmap pb = Bitmap.createBitmap(bitmap,
                                                            cue.rect.left,
                                                            cue.rect.top,
                                                            cue.rect.right,
                                                            cue.rect.bottom);
                            synchronized (ScrubbingManager.this)
                            {
                                if ((state != ScrubbingState.STARTING) &&
                                        (state != ScrubbingState.AVAILABLE))
                                {
                                    return;
                                }
                                // Keyed by cue start time in milliseconds, the value getBitmap
                                // looks up.
                                bitmaps.put(cue.startTime, pb);
                            }
                        }
                    }
                    complete = true;
                }
            }
            catch (Exception e)
            {
                // The page is not counted as loaded
            }
            finally
            {
                // The full page is recycled after cutting, whether the task succeeded, failed or
                // returned early.
                if (bitmap != null)
                {
                    bitmap.recycle();
                }
                // When the task was cancelled, cancel has already closed the stream.
                if (!cancelled.get() && (stream != null))
                {
                    try
                    {
                        stream.close();
                    }
                    catch (IOException e)
                    {
                    }
                }
            }

            // Update scrubbing state and forget the task
            if (state != ScrubbingState.INIT)
            {
                synchronized (ScrubbingManager.this)
                {
                    // Only a fully cut page lowers pendingCount, so a failed page keeps the count
                    // above zero and COMPLETE is never reached. The first page finished while
                    // STARTING gives AVAILABLE and the last gives COMPLETE; with a single page the
                    // state goes straight from STARTING to COMPLETE.
                    if (complete)
                    {
                        pendingCount--;
                        if (pendingCount == 0)
                        {
                            setState(ScrubbingState.COMPLETE);
                        }
                        else if (state == ScrubbingState.STARTING)
                        {
                            setState(ScrubbingState.AVAILABLE);
                        }
                    }
                    // The table is null once reset has run.
                    if (tasks != null)
                    {
                        tasks.remove(index);
                    }
                }
            }
        }
    }

    /**
     * One WebVTT cue: start and length in milliseconds, the absolute sheet URL, and the region
     * taken from the xywh fragment.
     */
    private final class SpriteCue
    {
        String url;
        int duration;
        int startTime;
        Rect rect;
    }

    //----------------------------------------------------------------------
    //                      MEMBERS
    //----------------------------------------------------------------------

    private static final String logTag = ScrubbingManager.class.getSimpleName();
    /**
     * Static, so numbering continues across every manager and task created.
     */
    private static int instanceCount = 0;

    private final VOPlayer player;
    private VOPlayer.ScrubbingSpriteInfo spriteInfo;
    private int pendingCount;       // Number of sprite pages still to load
    private String spriteUrl;
    private ScrubbingMode mode = ScrubbingMode.UNDEFINED;
    /**
     * The VTT download thread, kept so reset can interrupt it.
     */
    private Thread fetchThread;
    private ExecutorService executor;
    /**
     * Keyed by page number; holds each task with its Future so reset can cancel both.
     */
    private Hashtable<Integer, Pair<CancellableTask, Future<?>>> tasks;
    /**
     * Frame bitmaps keyed by time in milliseconds. Loader threads write to it under the instance
     * lock, and getBitmap reads it.
     */
    private Hashtable<Integer, Bitmap> bitmaps;
    /**
     * Key of the last picture getBitmap returned; takeLastShownTime reads and clears it.
     */
    private int lastShownTime = 0;
    private ArrayList<SpriteCue> cues;
    /**
     * True while every parsed cue has the same duration, which lets getBitmap compute the key by
     * rounding instead of searching.
     */
    private boolean uniformInterval;
    /**
     * Set by onBufferingUpdate just before startLoading.
     */
    private BandwidthProfile profile;
    private ScrubbingState state = ScrubbingState.INIT;

    //----------------------------------------------------------------------
    //                      METHODS
    //----------------------------------------------------------------------

    ScrubbingManager(VOPlayer player)
    {
        this.player = player;

        // Registered here so that loading starts when the player reports full buffering.
        player.setOnBufferingUpdateListener(this);
    }

    /* Method used to expand a partial sprite URL */
    private String buildPageUrl(String url, int index)
    {
        // Returns null and sets NOT_AVAILABLE when the sprite info or the URL is missing.
        // Otherwise it appends the page as a query parameter; for example, base?id=7 with page 3
        // becomes base?id=7&page=3.
        String result = null;

        // Check that we have the required info to perform scrubbing
        if ((spriteInfo == null) || (url == null))
        {
            setState(ScrubbingState.NOT_AVAILABLE);
        }
        else
        {
            result = url + "&page=" + index;
        }
        return result;
    }

    /**
     * Set the state of scrubbing operation
     *
     * @param state next state
     */
    private void setState(ScrubbingState state)
    {
        this.state = state;
        Message m = player.eventHandler2.obtainMessage();
        m.what = 200;
        m.arg1 = 17000;
        // Every caller of setState in this class passes one of these three states. INIT,
        // CONFIGURED and STARTING are assigned directly to the field and send no message.
        switch (state)
        {
            case NOT_AVAILABLE:
                m.arg2 = 17003;
                break;
            case AVAILABLE:
                m.arg2 = 17001;
                break;
            case COMPLETE:
                m.arg2 = 17002;
                break;
        }
        player.eventHandler2.sendMessage(m);
    }

    /**
     * Runs on the VTT thread while holding the instance lock, so reset waits until parsing ends. A
     * parse that succeeds leaves the state at CONFIGURED, and loading waits for buffering. Each
     * "start --> end" line opens a cue, and the next non-empty line must give its image and region
     * before the cue is added. On a malformed header, timing or region it sets NOT_AVAILABLE and
     * stops, keeping the cues already added.
     */
    private final synchronized void parseVtt(InputStream stream)
            throws IOException
    {
        // Duration of the first cue, or -1 until one is parsed; any later cue with a different
        // duration clears uniformInterval.
        int leftOver = -1;
        uniformInterval = true;
        BufferedReader streamReader = new BufferedReader(new InputStreamReader(stream));
        boolean firstLine = true;
        String line;
        SpriteCue spriteCue = null;
        boolean needUrl = false;

        if (state != ScrubbingState.CONFIGURED)
        {
            throw (new IllegalStateException("ScrubbingManager state invalid"));
        }

        for (line = streamReader.readLine(); line != null; line = streamReader.readLine())
        {
            if (firstLine)
            {
                // The first line must be exactly WEBVTT, with nothing after it.
                if (!line.equals("WEBVTT"))
                {
                    setState(ScrubbingState.NOT_AVAILABLE);
                    return;
                }
                firstLine = false;
            }
            if (line.isEmpty())
            {
                continue;
            }

            // A cue identifier line, or any other text outside a cue, is skipped because needUrl
            // is false. Cue settings after the end time make parseInt throw, and the VTT thread
            // turns that into NOT_AVAILABLE.
            if (line.contains(" --> "))
            {
                // Parse timestamps
                needUrl = true;
                spriteCue = new SpriteCue();
                String[] endline = line.split(" --> ");
                int endMillis;
                int startMiillis;

                if (endline.length != 2)
                {
                    setState(ScrubbingState.NOT_AVAILABLE);
                    return;
                }

                // Remove the milliseconds timecode
                String[] bareStartTimeCode = endline[0].split("\\.");
                // Get hours, minutes and seconds values
                String[] startTime = bareStartTimeCode[0].split(":");
                // Only the start time's hh:mm:ss.mmm shape is checked here. For the end time, a
                // malformed value fails through parseInt or array access, which the thread
                // catches.
                if ((bareStartTimeCode.length != 2) || (startTime.length != 3))
                {
                    setState(ScrubbingState.NOT_AVAILABLE);
                    return;
                }
                // Compute start time in milliseconds
                startMiillis = (3600000 * Integer.parseInt(startTime[0])) +
                        (60000 * Integer.parseInt(startTime[1])) +
                        (1000 * Integer.parseInt(startTime[2])) +
                        Integer.parseInt(bareStartTimeCode[1]);

                // Remove the milliseconds timecode
                String[] bareEndTimeCode = endline[1].split("\\.");
                // Get hours, minutes and seconds values
                String[] endTime = bareEndTimeCode[0].split(":");
                // Compute end time in milliseconds
                endMillis = (3600000 * Integer.parseInt(endTime[0])) +
                        (60000 * Integer.parseInt(endTime[1])) +
                        (1000 * Integer.parseInt(endTime[2])) +
                        Integer.parseInt(bareEndTimeCode[1]);

                if (leftOver == -1)
                {
                    leftOver = endMillis - startMiillis;
                }
                else if (leftOver != endMillis - startMiillis)
                {
                    uniformInterval = false;
                }
                spriteCue.duration = endMillis - startMiillis;
                spriteCue.startTime = startMiillis;
            }
            else if (needUrl)
            {
                needUrl = false;
                // The line after a timing line is the image reference, split at the fragment, for
                // example sheet1.jpg#xywh=0,0,160,90.
                String[] url = line.split("#xywh=");
                if (url.length != 2)
                {
                    setState(ScrubbingState.NOT_AVAILABLE);
                    return;
                }
                String[] base = this.spriteUrl.split("/");
                StringBuilder builder = new StringBuilder(base[0]);
                builder.append("/");
                for (int i = 1; i < (base.length - 1); i++)
                {
                    builder.append(base[i]);
                    builder.append("/");
                }
                builder.append(url[0]);
                spriteCue.url = builder.toString();
                String[] params = url[1].split(",");
                if (params.length != 4)
                {
                    setState(ScrubbingState.NOT_AVAILABLE);
                    return;
                }
                // x, y, width and height go into left, top, right and bottom in that order.
                spriteCue.rect = new Rect();
                spriteCue.rect.set(Integer.parseInt(params[0]),
                                   Integer.parseInt(params[1]),
                                   Integer.parseInt(params[2]),
                                   Integer.parseInt(params[3]));
                cues.add(spriteCue);
            }
        }
    }

    /* Method call after the media has been buffered */
    private synchronized void startLoading()
    {
        // Sets STARTING directly, without an event, and builds a pool whose size comes from the
        // profile.
        state = ScrubbingState.STARTING;
        executor = Executors.newFixedThreadPool(profile.threadCount);
        if (mode == ScrubbingMode.SERVER)
        {
            // Compute the sprite page count
            int numberOfPages;
            int d = player.getDuration();
            if (d != 0)
            {
                // One page holds lines × columns frames, each mInterval apart. A duration of
                // 600000 with a 4×3 grid at 2000 gives 600000 / 24000 = 25, and the loop runs from
                // 0 to 25, so 26 tasks cover the remainder after the last full page.
                numberOfPages = d / (spriteInfo.mSpriteLines * spriteInfo.mSpriteColums *
                        spriteInfo.mInterval);
            }
            else
            {
                // Without a duration, the width of the seekable range, r[1] minus r[0], is used
                // instead.
                int[] r = player.getHttpStreamingSeekableRange();
                numberOfPages = (r[1] - r[0]) /
                        (spriteInfo.mSpriteLines * spriteInfo.mSpriteColums * spriteInfo.mInterval);
            }
            tasks = new Hashtable<>();
            // Launch a task for each page
            for (int i = 0; i <= numberOfPages; i++)
            {
                try
                {
                    SpriteLoadTask task = new SpriteLoadTask(buildPageUrl(spriteUrl, i),
                                                             i,
                                                             spriteInfo);
                    // Counted before submitting, so a task that finishes quickly still finds its
                    // page in pendingCount.
                    pendingCount++;
                    tasks.put(i, new Pair<>(task, executor.submit(task)));
                }
                catch (Exception ex)
                {
                    // Tasks that run after this see a state that is neither STARTING nor AVAILABLE
                    // and return before storing frames.
                    setState(ScrubbingState.NOT_AVAILABLE);
                }
                catch (OutOfMemoryError e)
                {
                    setState(ScrubbingState.NOT_AVAILABLE);
                }
            }
        }
        else if (mode == ScrubbingMode.WEBVTT)
        {
            tasks = new Hashtable<>();
            String previousUrl = "";
            int page = 0;

            // One task is created for each run of consecutive cues with the same URL, and pages
            // are numbered in order of appearance. A URL that comes back after a different one
            // gets a second task.
            for (SpriteCue cue : cues)
            {
                if ((cue.url != null) && (!cue.url.equals(previousUrl)))
                {
                    try
                    {
                        SpriteLoadTask task = new SpriteLoadTask(cue.url, page, null);
                        pendingCount++;
                        tasks.put(page++, new Pair<>(task, executor.submit(task)));
                    }
                    catch (Exception ex)
                    {
                        setState(ScrubbingState.NOT_AVAILABLE);
                    }
                    catch (OutOfMemoryError e)
                    {
                        setState(ScrubbingState.NOT_AVAILABLE);
                    }
                    previousUrl = cue.url;
                }
            }
        }
    }

    /**
     * Read-and-clear: returns the key of the last picture given out, or 0 if none was given since
     * the previous call.
     */
    final int takeLastShownTime()
    {
        int result = lastShownTime;
        lastShownTime = 0;
        return result;
    }

    /**
     * Picks a time key for pos, looks it up and returns a scaled picture. It returns null when the
     * mode is undefined, no table exists, or the key has no bitmap yet. It is not synchronized, so
     * it may read the table while loaders are still adding to it.
     */
    final Bitmap getBitmap(int pos)
    {
        int key = 0;
        Bitmap result = null;

        // Compute the time key of the required picture
        if (mode == ScrubbingMode.SERVER)
        {
            // Rounds to the nearest frame. With an interval of 2000, pos 4999 gives 2.4995, then
            // 2, then 4000, and pos 5000 gives 2.5, then 3, then 6000.
            key = (int) Math.round((double) pos / (double) spriteInfo.mInterval);
            key = key * spriteInfo.mInterval;
        }
        else if ((uniformInterval) && (mode == ScrubbingMode.WEBVTT) && !cues.isEmpty())
        {
            // Uses the same rounding with the first cue's duration; a picture is found only when
            // some cue starts exactly at that multiple.
            key = (int) Math.round((double) pos / (double) cues.get(0).duration);
            key = key * cues.get(0).duration;
        }
        else if ((mode == ScrubbingMode.WEBVTT) && (bitmaps != null))
        {
            // Takes the largest start time strictly below pos, defaulting to 0. With starts 0,
            // 3000 and 7000, pos 5000 picks 3000, and pos 3000 picks 0.
            Set<Integer> set = bitmaps.keySet();
            for (int k : set)
            {
                if ((pos > k) && (k > key))
                {
                    key = k;
                }
            }
        }
        else
        {
            return null;
        }

        // Get the picture
        if (bitmaps != null)
        {
            result = bitmaps.get(key);
        }
        if (result != null)
        {
            float ratio = player.getAspectRatio();
            int width = result.getWidth();
            int height = result.getHeight();
            // Shrinks one side by the aspect ratio. Width 160, height 90 and a ratio of 16/9 give
            // a height of 90 / 1.777 = 50. A ratio at or below 1 divides the width instead.
            if (ratio > 1)
            {
                height = (int) (height / ratio);
            }
            else
            {
                width = (int) (width / ratio);
            }
            result = Bitmap.createScaledBitmap(result, width, height, false);
            // Updated only when a picture is returned.
            lastShownTime = key;
        }
        return result;
    }

    /**
     * Starts a session: stores the URL, creates empty tables and sets CONFIGURED without an event.
     * It does not cancel an earlier session's thread or tasks; reset does that. The VTT branch
     * starts downloading at once, while the server branch waits for buffering.
     */
    final synchronized void configure(String url, VOPlayer.ScrubbingSpriteInfo info)
    {
        this.spriteUrl = url;
        state = ScrubbingState.CONFIGURED;
        bitmaps = new Hashtable<>();
        cues = new ArrayList<>();

        // Load WebVTT if it is available
        if (url.contains(".vtt"))
        {
            mode = ScrubbingMode.WEBVTT;
            fetchThread = new VttLoadThread(url);
            fetchThread.start();
        }
        else if ((!url.contains(".vtt")) && (info != null))
        {
            mode = ScrubbingMode.SERVER;
            this.spriteInfo = info;
            // Only checks that a page URL can be built. The result is discarded, and startLoading
            // builds each page URL again.
            buildPageUrl(url, 0);
        }
        else
        {
            // Reached when the URL has no .vtt and no sprite info was given.
            setState(ScrubbingState.NOT_AVAILABLE);
        }
    }

    final ScrubbingState getState()
    {
        return state;
    }

    /**
     * Sets INIT first, under the lock, so running loaders see it at their next state check and
     * stop storing frames. It then cancels each Future with interruption and calls each task's
     * cancel to close its stream, shuts the pool down, recycles the stored bitmaps and clears
     * pendingCount. The cue list is emptied but kept, and mode and spriteInfo keep their values.
     */
    final synchronized void reset()
    {
        state = ScrubbingState.INIT;
        if (fetchThread != null)
        {
            // parseVtt holds the same lock, so this runs either before parsing starts or after it
            // ends; a thread that reaches parseVtt later finds INIT and throws.
            fetchThread.interrupt();
            fetchThread = null;
        }
        if (tasks != null)
        {
            for (int index : tasks.keySet())
            {
                tasks.get(index).second.cancel(true);
                tasks.get(index).first.cancel();
            }
            tasks.clear();
            tasks = null;
        }
        if (executor != null)
        {
            executor.shutdownNow();
            executor = null;
        }
        if (bitmaps != null)
        {
            for (int key : bitmaps.keySet())
            {
                Bitmap b = bitmaps.get(key);
                if (b != null)
                {
                    b.recycle();
                }
            }
            bitmaps.clear();
            bitmaps = null;
        }
        if (cues != null)
        {
            cues.clear();
        }
        pendingCount = 0;
    }

    @Override
    public void onBufferingUpdate(VOPlayer mp, int percent)
    {
        // Loading starts only at full buffering and only from CONFIGURED, so later reports of 100
        // percent, made once the state is STARTING, are ignored. An IllegalStateException from the
        // bitrate query or from startLoading is swallowed, and no state event is sent.
        if (percent == 100)
        {
            if (state == ScrubbingState.CONFIGURED)
            {
                try
                {
                    // The profile is sampled once, at this moment, and used for the whole session.
                    profile = BandwidthProfile.getProfile(player.getHttpStreamingCurrentBitrate());
                    startLoading();
                }
                catch (IllegalStateException ex)
                {
                    // Silently ignored
                }
            }
        }
    }
}
