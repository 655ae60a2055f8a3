/*
 * Requests pre-roll and mid-roll ads for one content item, plays their linear creatives in a
 * single MediaPlayer, and reports progress to listeners and a Tracker. init stores the tags and
 * category and starts a thread that requests pre-rolls. When that request completes, a second
 * thread requests mid-rolls and files them per cue point. playPrerolls and playMidRoll queue the
 * first ad's creatives and start asynchronous preparation; onPrepared starts playback and a thread
 * that polls for quartile marks, and onCompletion dequeues the finished ad. Tracking, click
 * handling, pause and stop all act on the head of the shared creative list.
 */
package com.accenture.avs.sdk.advertising;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.accenture.avs.sdk.bo.livechannel.MMConfigurator;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.util.ConverterUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import se.videoplaza.kit.adrequestor.AdRequestor;
import se.videoplaza.kit.adrequestor.ContentMetadata;
import se.videoplaza.kit.adrequestor.RequestSettings;
import se.videoplaza.kit.model.Ad;
import se.videoplaza.kit.model.LinearCreative;
import se.videoplaza.kit.model.MediaFile;
import se.videoplaza.kit.tracker.Tracker;

public class AdvPlayerImpl implements AdvPlayerInterface, AdvEventsListener {

    private static final String TAG = AdvPlayerImpl.class.getName();
    /**
     * Values of advType, passed to the AdvPlayerListener callbacks so the listener can tell
     * pre-roll from mid-roll.
     */
    public static final String ADV_TYPE_PREROLL = "adv_type_preroll";
    public static final String ADV_TYPE_MIDROLL = "adv_type_midroll";

    /**
     * Fractions of the ad duration at which quartile events fire; a 20000 ms ad fires at 5000,
     * 10000 and 15000 ms.
     */
    private static final double FIRST_QUARTILE = 0.25;
    private static final double SECOND_QUARTILE = 0.5;
    private static final double THIRD_QUARTILE = 0.75;

    /**
     * One player is reused for every creative; it is reset after completion, stop or a failed
     * prepare so that setDataSource can be called again.
     */
    private MediaPlayer adsPlayer;

    /**
     * Set when preparation starts; onCompletion reads these to decide which queue to dequeue.
     */
    private boolean isPrerollPlaying;
    private boolean isMidrollPlaying;
    private boolean isAdPlaying;
    /**
     * While true and a position was saved, playPrerolls resumes the current creative instead of
     * starting the next ad.
     */
    private boolean isPaused;
    private boolean isStopped;

    private MMConfigurator mmConfigurator;
    private AdvEventsListener advEventsListener;
    private AdvPlayerListener advPlayerListener;

    /**
     * Position in ms captured by setPaused and used by playPrerolls to seek on resume.
     */
    private int currentPosition;
    /**
     * Key of the last playMidRoll call; completion, getMidrollSize and checkNumOfAvailableAds look
     * up midrolls with it.
     */
    private String currentCuePoint;
    private String advType;
    private AdvInitCallback advInitCallback;

    /**
     * Ads handed to the player; cleared on every completion.
     */
    private List<Ad> ads;
    /**
     * Queue of pre-roll ads whose head is the ad being played; replaced wholesale by each pre-roll
     * request result.
     */
    private List<Ad> prerolls;
    /**
     * Keyed by String.valueOf of the converted cue point times 1000, for example "30000.0";
     * playMidRoll must receive a key in that form to find its list.
     */
    private HashMap<String, List<Cuepoint>> midrolls;
    /**
     * Index 0 is the creative that gets tracked, clicked and reported. It is removed on stop or
     * when an ad completes.
     */
    private List<LinearCreative> creative;

    /**
     * One instance shared by every ad request, carrying the tags and category set in init.
     */
    private ContentMetadata contentMetadata;

    private Context context;
    /**
     * Static, so it is shared across instances; holds the current quartile poller, which setPaused
     * interrupts.
     */
    private static Thread mediaPlayerThread;
    /**
     * Kept so a resume can run the same poller object again; its fired-mark flags live in that
     * object, so marks already passed do not fire twice.
     */
    private Thread positionPoller;
    private Tracker tracker;
    private Thread requestPrerollThread;
    private Thread requestMidrollThread;

    /**
     * The requestor host is read from configuration.
     */
    private AdRequestor adRequestor;

    public AdvPlayerImpl(MMConfigurator mmConfigurator) {

        this.mmConfigurator = mmConfigurator;

        // Installs the click-through touch handler; with no parent view the context stays null.
        View parentView = this.mmConfigurator.getParentView();
        setVideoContainer(parentView);

        context = parentView == null ? null : parentView.getContext();

        adsPlayer = new MediaPlayer();
        contentMetadata = new ContentMetadata(); //a single instance
        tracker = new Tracker(); //a single instance
        adRequestor = new AdRequestor(ConfigManager.getInstance().getProperty("app.vpz.host"));

        // One listener object handles prepare, completion, error and info for the shared player.
        AdsMediaPlayerListener adsMediaPlayerListener = new AdsMediaPlayerListener();
        adsPlayer.setOnPreparedListener(adsMediaPlayerListener);
        adsPlayer.setOnCompletionListener(adsMediaPlayerListener);
        adsPlayer.setOnErrorListener(adsMediaPlayerListener);
        adsPlayer.setOnInfoListener(adsMediaPlayerListener);

        ads = new ArrayList<Ad>();
        prerolls = new ArrayList<Ad>();
        midrolls = new HashMap<String, List<Cuepoint>>();
        creative = new ArrayList<LinearCreative>();
    }

    @Override
    public void setAdvEventsListener(AdvEventsListener advEventsListener) {
        this.advEventsListener = advEventsListener;
    }

    @Override
    public void init(String categoryId, final List<String> cuePoints, List<String> tags, AdvInitCallback advInitCallback) {
        Log.d(TAG, "Initializing AdvPlayerImpl...");
        Log.d(TAG, "categoryId: " + categoryId);
        for (String tag : tags) {
            Log.d(TAG, "AdvTags: " + tag);
        }

        contentMetadata.setTags(tags);
        contentMetadata.setCategory(categoryId);
        if (advInitCallback != null) {
            this.advInitCallback = advInitCallback;
        }

        requestPrerollThread = new Thread() {
            @Override
            public void run() {
                requestPreRollAds();
            }
        };

        // Built here but started only from the pre-roll completion listener, so mid-rolls are
        // requested after the pre-roll list arrives.
        requestMidrollThread = new Thread() {
            @Override
            public void run() {
                requestMidRollAds(cuePoints);
            }
        };

        requestPrerollThread.start();
    }

    public void setAdvInitCallback(AdvInitCallback advInitCallback) {
        this.advInitCallback = advInitCallback;
    }

    @Override
    public void playPrerolls() {
        Log.d(TAG, "Playing preroll ad. ");

        // Resume path: seeks back to the saved position and restarts polling on a new Thread
        // wrapping the saved poller.
        if (isPaused() && currentPosition > 0) {
            Log.d(TAG, "Preroll ads paused.");
            adsPlayer.seekTo(currentPosition);
            adsPlayer.start();
            if (positionPoller != null) {
                mediaPlayerThread = new Thread(positionPoller, "MediaPlayerThread");
                mediaPlayerThread.start();
            }
        } else {
            Log.d(TAG, "Preroll ads checking.");
            // Otherwise the head of the pre-roll queue is started and stays queued until
            // completion or failure.
            advType = ADV_TYPE_PREROLL;
            if (!prerolls.isEmpty()) {
                Log.d(TAG, "Preroll size: " + prerolls.size());
                ads.add(prerolls.get(0));

                if (prerolls.get(0).getCreatives().size() > 0) {
                    // Each creative is appended and creative.get(i) is used, which is the creative
                    // just added only while the list was empty before this call.
                    for (int i = 0; i < prerolls.get(0).getCreatives().size(); i++) {
                        Log.d(TAG, "Preroll Creative size: " + prerolls.get(0).getCreatives().size());
                        creative.add((LinearCreative)prerolls.get(0).getCreatives().get(i));

                        // Only the first media file of each creative is used.
                        String uriAsString = ((MediaFile) creative.get(i).getMediaFiles().get(0)).getUri();
                        Log.d(TAG, "URI Creative String: " + uriAsString);
                        // Both errors are reported against the head creative and the ad stays
                        // queued.
                        if(!isValidURI(uriAsString)) {
                            advEventsListener.onCreativeErrorInvalidAsset();
                            advEventsListener.onCreativeErrorInvalidAssetUri();
                            return;
                        }

                        // After the first creative succeeds the player has left the Idle state, so
                        // setDataSource for later creatives throws IllegalStateException and the
                        // catch below skips them.
                        try {
                            adsPlayer.setDataSource(context, Uri.parse(uriAsString));
                            isPrerollPlaying = true;
                            adsPlayer.prepareAsync();
                        } catch (IllegalArgumentException | SecurityException
                                | IllegalStateException | IOException e) {
                            Log.d(TAG, "Exception occured: playPrerolls()", e);
                            // An earlier creative of this ad is already preparing, and it plays on.
                            if (i > 0) {
                                continue;
                            }
                            // The first creative failed: the error is reported, the player returns
                            // to Idle, the ad is dropped, completion is reported at position 0 and
                            // the next queued ad is tried; each failing ad adds one level of
                            // recursion.
                            advEventsListener.onCreativeErrorInvalidAsset();
                            adsPlayer.reset();
                            isPrerollPlaying = false;
                            creative.clear();
                            prerolls.remove(0);
                            advPlayerListener.onAdvPlaybackCompleted(mmConfigurator, advType, 0);
                            checkNumOfAvailableAds();
                            return;
                        }
                    }
                } else {
                    // An ad without creatives is dropped and reported as completed before the next
                    // is tried.
                    Log.d(TAG, "Creative is empty.");
                    prerolls.remove(0);
                    advPlayerListener.onAdvPlaybackCompleted(mmConfigurator, advType, 0);
                    checkNumOfAvailableAds();
                }

            } else {
                // With no pre-rolls queued, completion at position 0 is reported at once.
                advPlayerListener.onAdvPlaybackCompleted(mmConfigurator, advType, 0);
            }
        }
    }


    @Override
    public void playMidRoll(String cuePoint) {
        Log.d(TAG, "Playing midroll ad ==== ");
        // Stored so onCompletion and getMidrollSize address the same cue point list.
        this.currentCuePoint = cuePoint;

        List<Cuepoint> cuePoints;
        // A missing key yields an empty list, which takes the no-ads branch below.
        if (midrolls.get(cuePoint) != null) {
            cuePoints = midrolls.get(cuePoint);
        } else {
            cuePoints = new ArrayList<Cuepoint>();
        }

        Log.d(TAG, "Midroll size for cuepoint [ " + cuePoint + "]: "+ midrolls.size());
        advType = ADV_TYPE_MIDROLL;
        Ad ad;
        if (!cuePoints.isEmpty()) {
            ad = cuePoints.get(0).getAd();
            ads.add(ad);
            Log.d(TAG, "Cuepoints: " + cuePoint);
            Log.d(TAG, "Ad: " + ad);
            Log.d(TAG, "Creatives: " + ad.getCreatives().size());
            if (ad.getCreatives().size() > 0) {
                // Same scheme as pre-rolls: only the first creative reaches preparation, later
                // ones fail in setDataSource and are skipped.
                for (int i = 0; i < ad.getCreatives().size(); i++) {
                    creative.add((LinearCreative)ad.getCreatives().get(i));
                    Log.d(TAG, "Midroll Creative size: " + ad.getCreatives().size());

                    String uriAsString = ((MediaFile) creative.get(i).getMediaFiles().get(0))
                            .getUri();

                    Log.d(TAG, "URI Creative String: " + uriAsString);
                    if(!isValidURI(uriAsString)) {
                        advEventsListener.onCreativeErrorInvalidAsset();
                        advEventsListener.onCreativeErrorInvalidAssetUri();
                        return;
                    }

                    try {
                        adsPlayer.setDataSource(context, Uri.parse(uriAsString));
                        isMidrollPlaying = true;
                        adsPlayer.prepareAsync();
                    } catch (IllegalArgumentException | SecurityException
                            | IllegalStateException | IOException e) {
                        Log.d(TAG, "Exception occured: playMidRoll(String cuePoint)", e);
                        // An earlier creative of this ad is already preparing, and it plays on.
                        if (i > 0) {
                            continue;
                        }
                        advEventsListener.onCreativeErrorInvalidAsset();
                        adsPlayer.reset();
                        isMidrollPlaying = false;
                        creative.clear();
                        // The list is the one stored in midrolls, so this drops the failed ad from
                        // that cue point; unlike the pre-roll path, no next ad is started.
                        cuePoints.remove(0);
                        advPlayerListener.onAdvPlaybackCompleted(mmConfigurator, ADV_TYPE_MIDROLL, 0);
                        return;
                    }
                }
            } else {
                Log.d(TAG, "Creative is empty.");
                // Removing and re-putting the same list leaves it, possibly now empty, under the
                // key; the following checkNumOfAvailableAds can then call playMidRoll again, which
                // finds it empty and removes the key.
                cuePoints.remove(0);
                midrolls.remove(currentCuePoint);
                midrolls.put(currentCuePoint, cuePoints);
                advPlayerListener.onAdvPlaybackCompleted(mmConfigurator, ADV_TYPE_MIDROLL, 0);
                checkNumOfAvailableAds();
            }

        } else {
            Log.d(TAG, "No Ads for cuepoint: " + cuePoint);
            // The key is removed so later size checks see nothing for this cue point.
            midrolls.remove(currentCuePoint);
            advPlayerListener.onAdvPlaybackCompleted(mmConfigurator, ADV_TYPE_MIDROLL, 0);
        }
    }


    @Override
    public void onTrackingEventImpression() {
        Log.d(TAG, "onTrackingEventImpression called.");
    }

    /**
     * Runs only when the registered events listener is this object or forwards to it; tracks the
     * head creative, which must exist.
     */
    @Override
    public void onFirstQuartile() {
        Log.d(TAG, "onFirstQuartile called.");
        tracker.track(creative.get(0), "firstQuartile");
        Log.d(TAG, "Tracker.track " + creative.get(0) + " - firstQuartile");

    }

    @Override
    public void onMidPoint() {
        Log.d(TAG, "onMidPoint called.");
        tracker.track(creative.get(0), "midpoint");
        Log.d(TAG, "Tracker.track " + creative.get(0) + " - midpoint");
    }

    @Override
    public void onThirdQuartile() {
        Log.d(TAG, "onThirdQuartile called.");
        tracker.track(creative.get(0), "thirdQuartile");
        Log.d(TAG, "Tracker.track " + creative.get(0) + " - thirdQuartile");
    }

    /**
     * Called from the play methods right after the failing creative was appended, so the head is
     * that creative when the list started empty.
     */
    @Override
    public void onCreativeErrorInvalidAssetUri() {
        Log.d(TAG, "onCreativeErrorInvalidAssetUri called.");
        tracker.reportError(creative.get(0), "invalidAssetUri");
        Log.d(TAG, "Tracker.reportError called with " + creative.get(0) + "- invalidAssetUri");
    }

    @Override
    public void onCreativeErrorInvalidAsset() {
        Log.d(TAG, "onCreativeErrorInvalidAsset called.");
        tracker.reportError(creative.get(0), "invalidAsset");
        Log.d(TAG, "Tracker.reportError called with " + creative.get(0) + "- invalidAsset");
    }

    /**
     * Only logs; pausing is done through setPaused.
     */
    @Override
    public void pause() {
        Log.d(TAG, "Ads paused.");
    }

    @Override
    public void setAdvPlayerListener(AdvPlayerListener advPlayerListener) {
        this.advPlayerListener = advPlayerListener;
    }

    /**
     * Only logs; stopping is done through setStopped.
     */
    @Override
    public void stop() {
        Log.d(TAG, "Ads stopped.");
    }

    @Override
    public void setVideoContainer(View view) {
        // Without a view no click-through handling is installed.
        if (view == null) {
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press while a creative with a click-through URI is queued opens that URI and
                // tracks clickThrough; returning false leaves the event unconsumed for the view's
                // own handling.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (creative != null && !creative.isEmpty() && creative.get(0).getClickThroughUri() != null) {

                        Log.i(TAG, "User click the ad");
                        Intent intent = new Intent(Intent.ACTION_VIEW).
                                setData(Uri.parse(creative
                                        .get(0).getClickThroughUri()));
                        v.getContext().startActivity(intent);
                        tracker.track(creative.get(0), "clickThrough");
                    }
                }
                return false;
            }
        });
    }

    public MediaPlayer getMediaPlayer() {
        return adsPlayer;
    }

    public boolean isPaused() {
        return isPaused;
    }

    /**
     * The position is saved before pausing so playPrerolls can seek back to it; setting false only
     * records the flag and position and does not restart playback.
     */
    public void setPaused(boolean isPaused) {
        this.isPaused = isPaused;
        currentPosition = adsPlayer.getCurrentPosition();

        if (isPaused) {
            Log.d(TAG, "Set to paused... ");
            if (adsPlayer.isPlaying()) {
                adsPlayer.pause();
            }
            // The head creative must exist here.
            Log.d(TAG, "Tracking creative " + creative.get(0) + " - pause");
            tracker.track(creative.get(0), "pause");
            advPlayerListener.onAdvPauseCompleted(advType, currentPosition);

            // Interrupting the poller makes its sleep throw; it restores the flag and its loop
            // ends because the paused player is no longer playing.
            if (mediaPlayerThread != null) {
                mediaPlayerThread.interrupt();
            }
            Log.d(TAG, "TOTAL DURATION: " + adsPlayer.getDuration());
        }
    }

    public boolean isStopped() {
        return isStopped;
    }

    /**
     * Stopping drops only the head creative and resets the player to Idle; the pre-roll and
     * mid-roll queues are left untouched.
     */
    public void setStopped(boolean isStopped) {
        this.isStopped = isStopped;
        isAdPlaying = false;
        if (isStopped) {
            advPlayerListener.onAdvStopCompleted(advType, adsPlayer.getCurrentPosition());

            if (creative.size() > 1) {
                creative.remove(0);
            }
            else {
                creative = new ArrayList<LinearCreative>();
            }
            adsPlayer.reset();
        }
    }

    public boolean isAdPlaying() {
        return isAdPlaying;
    }

    public int getCurrentPosition() {
        // Returns 0 whenever the player is not playing, including while paused, unlike the
        // position saved by setPaused.
        if(!adsPlayer.isPlaying()) {
            return 0;
        } else {
            return adsPlayer.getCurrentPosition();
        }
    }

    public int getPrerollSize() {
        return prerolls.size();

    }

    /**
     * Counts ads queued for the last played cue point; 0 when none is queued or no cue point was
     * played yet.
     */
    public int getMidrollSize() {
        List<Cuepoint> cuePoints;

        if (midrolls.get(currentCuePoint) != null) {
            cuePoints = midrolls.get(currentCuePoint);
        }
        else {
            cuePoints = new ArrayList<Cuepoint>();
        }

        return cuePoints.size();
    }

    /**
     * Runs on the pre-roll thread; before any video is prepared the player reports a size of 0.
     */
    private void requestPreRollAds() {
        Log.d(TAG, "Requesting PreRoll Ads...");
        RequestSettings settings = new RequestSettings();
        settings.addInsertionPointType("p");
        settings.setHeight(adsPlayer.getVideoHeight());
        settings.setWidth(adsPlayer.getVideoWidth());

        adRequestor.requestAds(contentMetadata, settings,
                new AdRequestor.AdRequestListener() {
                    @Override
                    public void
                    onComplete(List<Ad> result) {
                        Log.d(TAG, "Preroll request completed. Preroll Size: " + result.size());
                        prerolls = result;

                        // The mid-roll request thread is started only after the pre-roll list is
                        // in place.
                        advInitCallback.onSuccess();
                        // stop request preroll and navigate to midroll
                        requestPrerollThread.interrupt();

                        if (!requestMidrollThread.isAlive()) {
                            requestMidrollThread.start();
                        }
                    }
                });

        // Any requestor warning is reported as an init error.
        adRequestor.setOnInfoListener(new AdRequestor.OnInfoListener() {
            @Override
            public void onInfo(String key, String description) {

                Log.i(TAG,
                        "AdsRequestor onInfo: Ad Request Warning: "
                                + key + ": " + description);
                advInitCallback.onError();
            }
        });
    }

    /**
     * Issues one mid-roll request per cue point; with a null list no mid-rolls are requested.
     */
    private void requestMidRollAds(final List<String> cuePoints) {
        Log.d(TAG, "Requesting MidRoll Ads...");

        final ConverterUtil converterUtil = ConverterUtil.getInstance();

        if (cuePoints != null) {
            for (final String cuePoint : cuePoints) {

                Log.d(TAG, "Request Midroll with cuepoints: "
                        + converterUtil.cuePointsToDouble(cuePoint));

                RequestSettings settings = new RequestSettings();
                settings.addInsertionPointType("m");
                settings.setHeight(adsPlayer.getVideoHeight());
                settings.setWidth(adsPlayer.getVideoWidth());
                settings.addPlaybackPosition(converterUtil.cuePointsToDouble(cuePoint));

                adRequestor.requestAds(contentMetadata, settings,
                        new AdRequestor.AdRequestListener() {
                    @Override
                    public void
                    onComplete(List<Ad> result) {
                        Log.d(TAG, "Midroll request completed. Midroll Size: " + result.size());
                        // Builds the midrolls key: a converted value of 30.0 gives 30000.0, stored
                        // as "30000.0".
                        double cuePointsInMillis = converterUtil.cuePointsToDouble(cuePoint) * 1000;
                        List<Cuepoint> tmpCuePoints = new ArrayList<Cuepoint>();
                        for (int i = 0; i < result.size(); i++) {
                            Cuepoint c = new Cuepoint(String.valueOf(cuePointsInMillis), result.get(i));
                            tmpCuePoints.add(c);
                        }
                        // put replaces any earlier list, so two cue points that convert to the
                        // same value keep only the later result.
                        midrolls.put(String.valueOf(cuePointsInMillis), tmpCuePoints);
                        Log.d(TAG, "Midroll ads: [onComplete] " + midrolls.size());
                    }
                });

                adRequestor.setOnInfoListener(new AdRequestor.OnInfoListener() {
                    @Override
                    public void onInfo(String key, String description) {

                        Log.i(TAG,
                                "AdRequestor onInfo: Ad Request Warning: "
                                        + key + ": " + description);
                        advInitCallback.onError();
                    }
                });
            }
        } else {
            Log.w(TAG, "Cuepoint is not set...");
        }

    }

    /**
     * Valid means only that Uri.parse returned without throwing; the scheme and the resource are
     * not checked.
     */
    private boolean isValidURI(String uriStr) {
        boolean isValid = false;
        try {
            Uri.parse(uriStr);
            isValid = true;
        } catch(Exception e) {
            Log.d(TAG, "Uri parse: isValidURI(String uriStr)", e);
        }

        return isValid;
    }

    /**
     * Pre-rolls take precedence; a mid-roll is retried only for the last played cue point and only
     * while any cue point still has an entry, even if that cue point's own key is gone, in which
     * case playMidRoll reports completion again.
     */
    private void checkNumOfAvailableAds() {
        Log.d(TAG, "checkNumOfAvailableAds called");
        if (!prerolls.isEmpty()) {
            Log.i(TAG, "Number of Preroll Ads to play: " + prerolls.size());
            playPrerolls();
        }
        else if (currentCuePoint != null && !midrolls.isEmpty()) {
            playMidRoll(currentCuePoint);
            Log.i(TAG, "Number of Midroll Ads to play: " + midrolls.size());
        }


    }

    /**
     * Pairs one returned ad with the key of the cue point it was requested for; one instance is
     * created per ad.
     */
    public class Cuepoint {

        private String mCuePoint;
        private Ad mAd;

        public Cuepoint(String mCuePoint, Ad mAd) {
            super();
            this.mCuePoint = mCuePoint;
            this.mAd = mAd;
        }

        public String getmCuePoint() {
            return mCuePoint;
        }

        public void setmCuePoint(String mCuePoint) {
            this.mCuePoint = mCuePoint;
        }

        public Ad getAd() {
            return mAd;
        }

        public void setmAd(Ad mAd) {
            this.mAd = mAd;
        }


    }

    private class AdsMediaPlayerListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(final MediaPlayer mp) {
            Log.d(TAG, "Native Ads MediaPlayer OnPrepared called...");
            mp.start();
            final int totalAdsDuration = mp.getDuration();
            Log.d(TAG, "Total Duration: " + mp.getDuration());

            advPlayerListener.onAdvStartCompleted(advType);
            Log.d(TAG, " x25% == " + (totalAdsDuration * FIRST_QUARTILE));
            Log.d(TAG, " x50% == " + (totalAdsDuration * SECOND_QUARTILE));
            Log.d(TAG, " x75% == " + (totalAdsDuration * THIRD_QUARTILE));

            mediaPlayerThread = new Thread("MediaPlayerThread") {
                boolean isFirstQuartile = false;
                boolean isMidPoint = false;
                boolean isThirdQuartile = false;

                @Override
                public void run() {

                    // Poll the position; after firing an event, check again without sleeping
                    while (mp.isPlaying()) {
                        int curPos = mp.getCurrentPosition();

                        // Each event fires once the position has passed its mark, and the sleep is
                        // at most a quarter of the duration, so a short ad does not skip a mark.
                        if (curPos >= (totalAdsDuration * FIRST_QUARTILE) && !isFirstQuartile) {
                            Log.d(TAG, "Ads onFirstQuartile...");
                            advEventsListener.onFirstQuartile();
                            isFirstQuartile = true;
                            // Skipping the sleep lets a position already past several marks fire
                            // them on successive passes, e.g. at 60% the first quartile then the
                            // midpoint.
                            continue;
                        }
                        else if (curPos >= (totalAdsDuration * SECOND_QUARTILE) && !isMidPoint) {
                            Log.d(TAG, "Ads onSecondQuartile...");
                            advEventsListener.onMidPoint();
                            isMidPoint = true;
                            continue;
                        }
                        else if (curPos >= (totalAdsDuration * THIRD_QUARTILE) && !isThirdQuartile) {
                            Log.d(TAG, "Ads onThirdQuartile...");
                            advEventsListener.onThirdQuartile();
                            isThirdQuartile = true;
                            continue;
                        }

                        try {
                            // Sleeps a quarter of the duration capped at 2500 ms: a 6000 ms ad
                            // sleeps 1500 ms, a 40000 ms ad 2500 ms; a non-positive duration
                            // sleeps 2500 ms.
                            Thread.sleep(totalAdsDuration > 0 ? Math.min(2500, (long) (totalAdsDuration * FIRST_QUARTILE)) : 2500);
                        } catch (InterruptedException e) {
                            Log.d(TAG, "Thread sleep error...", e);
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            };
            // Saved so playPrerolls can resume polling with the same flags after a pause.
            positionPoller = mediaPlayerThread;
            mediaPlayerThread.start();
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.d(TAG, "Native Ads MediaPlayer OnError called...");

            return false;
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            Log.d(TAG, "Native Ads MediaPlayer onInfo called...");
            return false;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // The player is stopped and reset to Idle so the next creative can be set as data
            // source.
            Log.d(TAG, "Native Ads MediaPlayer onCompletion called...");
            ads.clear();
            if (!creative.isEmpty()) {
                tracker.track(creative.get(0), "complete");
                Log.d(TAG, "Tracker.track with " + creative.get(0) + " - complete");
            }
            mp.stop();
            mp.reset();

            // The finished pre-roll is dequeued and the next one starts preparing before the
            // playback completion below is reported.
            if(isPrerollPlaying) {
                Log.d(TAG, "isPreroll Ads Playing? " + isPrerollPlaying);
                prerolls.remove(0);
                creative.remove(0);
                isPrerollPlaying = false;
                checkNumOfAvailableAds();
            }

            // Mid-roll completion does not start the next queued ad; that waits for another
            // playMidRoll call.
            if (isMidrollPlaying) {
                Log.d(TAG, "isMidRoll Ads Playing? " + isMidrollPlaying);
                // Only the finished ad is removed, so any further ads for that cue point stay
                // queued.
                List<Cuepoint> playedCuePoints = midrolls.get(currentCuePoint);
                if (playedCuePoints != null && playedCuePoints.size() > 1) {
                    playedCuePoints.remove(0);
                } else {
                    midrolls.remove(currentCuePoint);
                }
                creative.remove(0);
                isMidrollPlaying = false;
                Log.d(TAG, "Current MID-ROLL Ads Playing in CuePoint: " + currentCuePoint);
            }

            // The position is read after stop and reset.
            Log.d(TAG, "CurrentPosition: " + mp.getCurrentPosition());
            advPlayerListener.onAdvPlaybackCompleted(mmConfigurator, advType, mp.getCurrentPosition());
            isAdPlaying = false;
        }

    }
}
