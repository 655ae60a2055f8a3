package com.telvanex.voplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.view.TextureView;
import com.telvanex.common.VOUtils;
import com.telvanex.drm.VOMarlinAgent;
import com.telvanex.drm.VOPlayreadyAgent;
import com.telvanex.drm.VOVerimatrixAgent;
import com.telvanex.drm.VOViaccessAgent;
import com.telvanex.drm.VOWidevineAgent;
import com.telvanex.drm.impl.DrmAgent;
import com.telvanex.drm.impl.MarlinAgent;
import com.telvanex.drm.impl.PlayReadyAgent;
import com.telvanex.drm.impl.PlayReadyLegacyAgent;
import com.telvanex.drm.impl.VerimatrixAgent;
import com.telvanex.drm.impl.ViaccessDrmAgent;
import com.telvanex.drm.impl.WidevineDrmAgent;
import com.telvanex.exceptions.VOException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Vector;

/**
 * Video player with DRM agents, subtitles display and playback session reporting.
 */
public class VOPlayer
{

    //==========================================================
    // ENUMERATORS
    //==========================================================

    /**
     * An enumeration of all supported debug levels.
     */
    public enum DebugLevel
    {
        /** No debug info.*/
        DBG_LVL_NO,
        /** Debug only for errors.*/
        DBG_LVL_ERROR,
        /** Debug only for warnings and errors.*/
        DBG_LVL_WARNING,
        /** Debug only for information, warnings and errors.*/
        DBG_LVL_INFO,
        /** All debug infos.*/
        DBG_LVL_ENTRY,
        /** All debug infos + some additional developer debugs logs.*/
        DBG_LVL_DEV
    }

    /**
     * An enumeration of supported ad request types.
     */
    public enum AdRequestType
    {
        /** @internal **/
        AD_REQUEST_VAST_URI,
        /** @internal **/
        AD_REQUEST_VAST_BUFFER,
        /** @internal **/
        AD_REQUEST_VMAP_URI,
        /** @internal **/
        AD_REQUEST_VMAP_BUFFER
    }

    /**
     * An enumeration of supported live seek modes -- used for internal needs.
     */
    private enum LiveSeekMode
    {
        /** Live seek mode returns a variable position*/
        LIVESEEK_MODE_POSITION_VARIABLE,
        /** Live seek mode always returns the same position*/
        LIVESEEK_MODE_POSITION_FIXED
    }

    /**
     * An enumeration of supported Media types codes to retrieve the codec name.
     */
    public enum VOMediaType {
	    /** @internal Unkwown*/
		VOMediaTypeUnkwown,
	    /** Video media type enum code*/
		VOMediaTypeVideo,
	    /** Audio media type enum code*/
		VOMediaTypeAudio,
    }

    /**
     * An enumeration of the player states, for internal needs.
     */
    private enum PlayerState
    {
        /** After object is created.*/
        CREATED,
        /** Before the player open.*/
        PREOPENING,
        /** After open, before open completed.*/
        OPENING,
        /** After open completed, before first play*/
        PREPARED,
        /** During playback.*/
        PLAYING,
        /** Playback paused.*/
        PAUSED,
        /** Ongoing buffering.*/
        BUFFERING,
        /** After stop, before release*/
        STOPPED,
        /** When release is proceeding*/
        RELEASING
    }

    //==========================================================
    // INNER CLASS
    //==========================================================

    private final class PreopenCancelThread extends Thread
    {
        private PreopenCancelThread()
        {
        }

        @Override
        public final void run()
        {
            // Proceeds with the open whenever the player is still alive, even if the wait timed
            // out without a surface. Message 11002 is posted to eventHandler2, so the open
            // continues on the handler's thread rather than on this one.
            if (waitForSurfaceReady() && (null != eventHandler2)) {
                // the surface is ready (or the wait timed out), go on with the open operation
                Message message = eventHandler2.obtainMessage(11002);
                eventHandler2.sendMessage(message);
                return;
            }
            // Reached only when the player was released or has no handler. The state goes back to
            // CREATED only if it is still PREOPENING, so a state set meanwhile by another path is
            // kept.
            if (PlayerState.PREOPENING == state) {
                state = PlayerState.CREATED;
            }
        }
    }

    private final class WidevineProbe
    {
        private MediaDrm mediaDrm = null;

        public WidevineProbe()
        {

        }

        public final String getWidevineDRMAgentCapabilities()
        {
            String status = "none";

            // MediaDrm needs API 18. On older systems, and whenever the scheme is unsupported, the
            // result stays "none".
            if (VOUtils.SDK_INT >= 18) {
                try {
                    if (null == mediaDrm) {
                        // Created once and reused on later calls. If construction throws, mediaDrm
                        // stays null and the next call tries again.
                        mediaDrm = new MediaDrm(sWidevineUuid);
                    }
                    status = mediaDrm.getPropertyString(PROPERTY_SECURITY_LEVEL);
                } catch (UnsupportedSchemeException exception) {
                    return status;
                }
            }
            return status;
        }
    }

    //==========================================================
    // INNER CLASS
    //==========================================================

    private static final class WeakHandler extends Handler
    {
        WeakReference owner;

        public WeakHandler(WeakReference owner)
        {
            this.owner = owner;
        }

        @Override
        public final void handleMessage(Message message)
        {
            // The handler holds the player only weakly, so queued messages do not keep a discarded
            // player alive. Messages that arrive after it was collected are dropped.
            if (owner.get() != null) {
                VOPlayer.dispatchHandlerMessage((VOPlayer) owner.get(), message);
            }
        }

    }

    //==========================================================
    // CONSTANTS
    //==========================================================

    private static final String PROPERTY_SECURITY_LEVEL = "securityLevel";

    // debug configuration file
    private static final String DEBUG_CFG_PATH = "/sdcard/qp3_medias/voplayer_debuglogs.cfg";

    //==========================================================
    // VARIABLES
    //==========================================================
    private static Vector activePlayers = new Vector();

    private static AudioManager audioManager = null;

    /**
     * -1 means the debug file has not been read yet, and -2 means it was read but gave no usable
     * level. Values 0 to 5 index DebugLevel. Because the field is static, the file is read at most
     * once per process.
     */
    private static int debugLevelOverride = -1;

    // SDK version
    private static String mSDKVersionStatic = null;

    private static int RELEASE_BUILD_FLAG = 3;

    private static int statusByPr;

    private static final String[] internalStrings;

    /**
     * Data source information that defines location of the stream and is used by the player to open the stream.
     */
    private String dataSource;

    private boolean isLooping;
    private boolean isSeeking;
    private VOSurfaceView surfaceView;

    private VOSurfaceView secondarySurfaceView;
    private boolean clearVideoViewAtReset;
    private CastingHelper castingHelper;

    private long mNativeContext;
    private PowerManager.WakeLock wakeLock;
    private int retryCount;

    private VOSystemInfo systemInfo;

    private int displayMode;
    private boolean isOpened;

    private String mCodecName;
    private String cachePath;
    private boolean isDebugEnabled;
    private Context appContext;
    private PlayerState state;
    private boolean released;
    private VOPlaybackSessionReport sessionReport;
    private boolean isPrepared;
    private WeakHandler eventHandler;
    private boolean subtitlesEnabled;
    private boolean subtitlesDisplayed;
    private String codecTypeName;
    private int statusFlag;
    private int codecType;
    private VOFlat360Manager flat360Manager;
    /**
     * Used only to wait for the TextureView; surfaceLock serves the SurfaceView path.
     */
    private final Object mSurfaceLock;
    private final Object surfaceLock;
    private boolean waitingForSurface;
    private DrmAgent.EDrmType drmType;

    private MarlinAgent drmAgentBase;

    private PlayReadyAgent drmAgentSecondary;

    private PlayReadyLegacyAgent drmAgentE;

    private ViaccessDrmAgent vodrmAgent;

    private WidevineDrmAgent drmAgent;

    private VerimatrixAgent verimatrixAgent;

    /**
     * Currently used user agent.
     */
    private String userAgent;

    private CastController castController;
    AdController adController;
    protected MessageHandler eventHandler2;

    /**
     * Release can happen on another thread while this runs, so released is checked again between
     * steps. Any early exit returns false and leaves isPrepared false.
     */
    private boolean openSession()
    {
        if (released == true) {
            return false;
        }

        final int ROOT_DETECTED = 1;
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor prefsEditor = prefs.edit();

        int root = prefs.getInt("ROOT_BUFFER", 0);

        // create session report instance
        sessionReport = new VOPlaybackSessionReport(appContext);

        // update network connection for local streaming
        if (dataSource.contains("127.0.0.1")) {
            if (sessionReport != null) {
                sessionReport.newValue("network_type", "OFFLINE");
            }
        }

        // root checking is performed only if no root was detected before
        if (ROOT_DETECTED != root) {
            root = SqNfMPGDFGDHDZARDDEOUA12300x();
        }

        prefsEditor.putInt("ROOT_BUFFER", root);
        prefsEditor.commit();

        if (sessionReport != null) {
            sessionReport.newValue("rooted_device", root);
        }

        // start session report
        if (sessionReport != null) {
            sessionReport.startSession();
        }

        if (released == true) {
            return false;
        }

        if (!SqNfMPGDFGDHDZARDDEOUA12301s(RELEASE_BUILD_FLAG)) {

            if (-1 == debugLevelOverride) {
                // read the DRM debug level from the debug configuration file
                try {
                    int module = DebugModule.DBG_MODULE_DRM.ordinal();
                    BufferedReader reader = new BufferedReader(new FileReader(DEBUG_CFG_PATH));
                    String line = null;

                    while ((line = reader.readLine()) != null) {
                        // Expected line format is "<module ordinal>;<level>". For example, with an
                        // ordinal of 2, "2;3" selects DBG_LVL_INFO. A line "12;3" does not match
                        // "2;" because of startsWith. A value that does not parse throws, and that
                        // ends as -2.
                        if (line.startsWith(module + ";")) {
                            String value = line.split(module + ";")[1];
                            debugLevelOverride = Integer.parseInt(value);
                            break;
                        }
                    }
                    reader.close();
                } catch (Exception e) {
                    // consider and forward any exception as debug disabled
                }
                // Marks the file as already consulted so later opens do not read it again.
                if (-1 == debugLevelOverride) {
                    debugLevelOverride = -2;
                }
            }

            // Only 0 to 5 map onto the six DebugLevel constants. Anything else leaves the debug
            // levels untouched.
            if ((debugLevelOverride >= 0) && (debugLevelOverride <= 5)) {
                HashMap<DebugModule, DebugLevel> modules = new HashMap<DebugModule, DebugLevel>(0);
                modules.put(DebugModule.DBG_MODULE_DRM, DebugLevel.values()[debugLevelOverride]);
                setDebugLevel(modules);
            }
        }

        if (released == true) {
            return false;
        }

        // run the platform benchmark if it is not up to date
        if (!isPlatformBenchmarkUpToDate(appContext)) {
            // send platform open progress information
            eventHandler2.sendMessage(Message.obtain(eventHandler2, 200, 6000, 6001));

            if (runBenchmarkIfNeeded(appContext, false, true, isDebugEnabled)) {
                // send platform open progress information
                eventHandler2.sendMessage(Message.obtain(eventHandler2, 200, 6000, 6002));
            } else {
                // send platform open progress information
                eventHandler2.sendMessage(Message.obtain(eventHandler2, 200, 6000, 6003));
            }
        }

        if (released == true) {
            return false;
        }

        copyProvisioningData();

        if (released == true) {
            return false;
        }

        VOFragmentationManager.getCodecTypeException(appContext, true);

        if (released == true) {
            return false;
        }

        // by default codecTypeException no custom codec
        systemInfo.codecTypeException = -1;

        // by default no forced codec
        systemInfo.codecTypeForce = -1;

        systemInfo = VOSystemInfoRetriever.getSystemInfo(appContext);

        // Order of priority: a supported explicit codecType wins, then Widevine gets 7, then an
        // emulator below API 23 gets 5 (software), then TV gets 7 unless a supported codec
        // exception applies, then 360 video gets 2. Codes match getCodecsType, for example 7 is
        // "HW/MC_TU_TV" and 2 is "HW/MC_NT".
        if ((codecType > 0) && isTypeSupported(codecType)) {
            // apply codecTypeForce = codecType
            systemInfo.codecTypeForce = codecType;
        } else if (DrmAgent.EDrmType.DRM_TYPE_WIDEVINE == drmType) {
            // force HW/MC_TU_TV codecs for Widevine
            systemInfo.codecTypeForce = 7;
        } else if (systemInfo.isEmulator && (VOUtils.SDK_INT < 23)) {
            // force software codecs for emulator if the Android API < 6.0
            systemInfo.codecTypeForce = 5;
        } else if ((true == systemInfo.isTV) && isTypeSupported(7)
                && ((0 == systemInfo.codecTypeException) || !isTypeSupported(systemInfo.codecTypeException))) {
            // force HW/MC_TU_TV for TV unless a supported codec exception exists
            systemInfo.codecTypeForce = 7;
        } else if ((null != flat360Manager) && flat360Manager.isEnabled() && isTypeSupported(2)
                && ((7 == systemInfo.codecTypeException) || (1 == systemInfo.codecTypeException))) {
            // force HW/MC_NT for 360 videos
            systemInfo.codecTypeForce = 2;
        }

        if (released == true) {
            return false;
        }

        // apply the system info to the native player
        SqNfMPGDFGDHDZARDDEOUA12302L(systemInfo);

        // Set before the remaining steps, so a release after this point leaves isOpened true while
        // isPrepared stays false.
        isOpened = true;

        if (released == true) {
            return false;
        }

        SqNfMPGDFGDHDZARDDEOUA123037();

        if (released == true) {
            return false;
        }

        VOSystemInfoRetriever.refresh();

        String sdkVersion = sdkVersionTag(appContext);

        if (true == VOFragmentationManager.isFragmentationReportRequired(appContext, sdkVersion)) {
            VOFragmentationManager.sendFragmentationReport(appContext, sdkVersion);
        }

        if (released == true) {
            return false;
        }
        MarlinAgent marlinAgent = drmAgentBase;

        if (released == true) {
            return false;
        }

        isPrepared = true;
        return true;
    }

    private boolean waitForSurfaceReady()
    {
        // At most 50 waits of 100 ms each, so about 5 s in total.
        final int SURFACE_WAIT_TRY_TIMEOUT = 5000 / 100;    //5s
        final int SURFACE_WAIT_TRY_PERIOD = 100;            //100 millisecond
        int count = 0;

        // bypass if it's the case
        if (released == true) {
            return false;
        }

        // this method only destined for API16 and higher
        if (16 <= Build.VERSION.SDK_INT) {
            // if no Surface defined bypass the synchronisation
            if (null != surfaceView) {
                if ((null != (TextureView) surfaceView.getTextureView())) {
                    synchronized (mSurfaceLock) {
                        try {
                            // The condition is checked again after each wake-up. wait returns when
                            // notified or after the 100 ms period, whichever comes first. An
                            // interrupt ends the wait silently.
                            for (count = 0; !isTextureViewAvailable() && (count < SURFACE_WAIT_TRY_TIMEOUT); count++) {
                                // wait for a surface notification
                                mSurfaceLock.wait(SURFACE_WAIT_TRY_PERIOD);
                            }
                        } catch (InterruptedException ie) {
                        }

                    }
                } else if (null != surfaceView.getSurfaceView()) {
                    // True only for the duration of the SurfaceView wait. It is reset afterwards,
                    // including after a timeout or an interrupt.
                    waitingForSurface = true;

                    synchronized (surfaceLock) {
                        try {
                            for (count = 0; !isSurfaceValid() && (count < SURFACE_WAIT_TRY_TIMEOUT); count++) {
                                // wait for a surface notification
                                surfaceLock.wait(SURFACE_WAIT_TRY_PERIOD);
                            }
                        } catch (InterruptedException ie) {
                        }
                    }

                    waitingForSurface = false;
                }
            }
        }

        // check the player was not released meanwhile
        return (!released);
    }

    static void reportSessionMediaInfo(VOPlayer player)
    {
        if (player.sessionReport == null) {
            return;
        }

        int duration = player.getDuration();
        // A duration of 0 is reported as live, with content_duration set to -1. Otherwise the
        // duration is converted from ms to whole seconds, for example 125400 becomes 125.
        if (duration == 0) {
            player.sessionReport.newValue("session_type", "LIVE");
            player.sessionReport.newValue("content_duration", -1);
        } else {
            player.sessionReport.newValue("session_type", "VOD");
            player.sessionReport.newValue("content_duration", duration / 1000);
        }

        // Only type 5 (software) is reported as SW. Every other value, including unknown ones,
        // counts as HW.
        if (5 != player.getCodecsType()) {
            player.sessionReport.newValue("decoder_type", "HW");
        } else {
            player.sessionReport.newValue("decoder_type", "SW");
        }

        // Values outside 0 to 2 record no videoShield entry.
        switch (player.SqNfMPGDFGDHDZARDDEOUA12302p()) {
            case 0:
                player.sessionReport.newValue("videoShield", "NONE");
                break;

            case 1:
                player.sessionReport.newValue("videoShield", "DISABLED");
                break;

            case 2:
                player.sessionReport.newValue("videoShield", "ENABLED");
                break;

            default:
                break;
        }

        player.sessionReport.newValue("new_alt_bitrate", player.getHttpStreamingAlternateBitrate());
    }

    private boolean isTextureViewAvailable()
    {
        if (null != surfaceView) {
            TextureView textureView = (TextureView) surfaceView.getTextureView();
            if (null != textureView) {
                return textureView.isAvailable();
            }
        }
        return false;
    }

    private boolean isSurfaceValid()
    {
        return (null != surfaceView) && (null != surfaceView.getSurfaceView()) && (null != surfaceView.getSurfaceView().getHolder())
                && (null != surfaceView.getSurfaceView().getHolder().getSurface()) && (true == surfaceView.getSurfaceView().getHolder().getSurface().isValid());
    }

    private native void nativeMP_setHttpStreamingOutputHttpHeaderFiltering(int httpParamsListName,
            String httpParamsList);

    private native void nativeMP_setHttpStreamingAbrControlSettings(Object obj)
            throws IllegalArgumentException, UnsupportedOperationException;

    private void postDisplayUpdate()
    {
        if ((eventHandler2 != null) && (true == subtitlesDisplayed)) {
            // Pending 11004 messages are removed first, so repeated calls collapse into a single
            // queued update. Nothing is posted while no subtitles are displayed.
            eventHandler2.removeMessages(11004);
            Message message = eventHandler2.obtainMessage(11004);
            eventHandler2.sendMessage(message);
        }
    }

    private void copyProvisioningData()
    {
        final String PLAYREADY_FOLDER = "PlayReady";
        final String PROVISIONING_FILE = "provisioning.dat";
        final String PREFIX = "/";
        final String PLAYREADY_DEBUG_URL = "debug://localpersonalization";
        String targetFolderPath = null;

        // The copy happens only when a PlayReady agent exists and its personalization URL contains
        // the debug marker.
        if ((null != drmAgentSecondary) && (null != appContext) && (null != drmAgentSecondary.getPersonalizationServerUrl()) &&
            (true == drmAgentSecondary.getPersonalizationServerUrl().contains(PLAYREADY_DEBUG_URL))) {
            targetFolderPath = appContext.getFilesDir() + PREFIX + PROVISIONING_FILE;

            // if a file already exists don't copy any file
            if (new File(targetFolderPath).exists()) {
                // An existing provisioning file is never overwritten.
                targetFolderPath = null;
            }
        }

        // provisioning file doesn't exist
        if (null != targetFolderPath) {
            AssetManager assetManager = appContext.getAssets();

            if (null != assetManager) {
                String assetFilePath = PLAYREADY_FOLDER + PREFIX + PROVISIONING_FILE;

                try {
                    // initialize input & output streams
                    InputStream assetStream = assetManager.open(assetFilePath);
                    File targetFolder = new File(targetFolderPath);
                    OutputStream folderStream = null;

                    // make sure the parent folder exists
                    targetFolder.getParentFile().mkdir();

                    // create the target file and copy the file using streams
                    folderStream = new FileOutputStream(targetFolder);
                    byte[] buffer = new byte[1024];
                    int bytesCount = 0;

                    // read returns -1 at end of stream, which ends the loop.
                    while ((bytesCount = assetStream.read(buffer)) > 0) {
                        folderStream.write(buffer, 0, bytesCount);
                    }

                    // release all streams
                    folderStream.close();
                    assetStream.close();
                } catch (IOException streamEx) {

                }
            }
        }
    }

    /**
     * Called with a weak reference to the player. A null reference, a collected player or a
     * missing handler silently drops the event.
     */
    private static void postEventFromNative(Object mediaPlayerRef, int what, int arg1, int arg2, Object obj)
    {
        if (mediaPlayerRef == null) {
            return;
        }

        VOPlayer player = (VOPlayer) ((WeakReference) mediaPlayerRef).get();
        if (player == null) {
            return;
        }

        if (player.eventHandler2 != null) {
            Message message = player.eventHandler2.obtainMessage(what, arg1, arg2, obj);
            player.eventHandler2.sendMessage(message);
        }
    }

    /**
     * Obtains the system version.
     *
     * @return
     *         A String containing the system version.
     */
    private static String getSystemVersionString()
    {
        String systemVersion = null;

        // The parts are joined with no separator. For example, "11", "1234" and 30 give
        // "11123430".
        systemVersion = Build.VERSION.RELEASE + Build.VERSION.INCREMENTAL + Build.VERSION.SDK_INT;

        return systemVersion;
    }

    private void clearSubtitles()
    {
        if (eventHandler != null) {
            // Drops pending subtitle messages (what 0) before clearing the view.
            // subtitlesDisplayed is reset even when no handler exists.
            eventHandler.removeMessages(0);
            if (surfaceView != null) {
                surfaceView.clearAllSubtitles();
            }
        }
        subtitlesDisplayed = false;
    }

    protected static String retrieveSdkInternalVersion(Context context)
    {
        // The version is cached statically and trimmed once. If loading leaves it null, the next
        // call tries again.
        if (mSDKVersionStatic == null) {
            loadSdkVersion(context);
            if (mSDKVersionStatic != null) {
                mSDKVersionStatic = mSDKVersionStatic.trim();
            }
        }
        return mSDKVersionStatic;
    }

    /**
     * Static synchronized, so concurrent callers of this method run one at a time. The third
     * argument is false here, whereas openSession passes true.
     */
    public static synchronized boolean runPlatformBenchmark(Context context, boolean force, boolean debugEnabled)
    {
        return runBenchmarkIfNeeded(context, force, false, debugEnabled);
    }

    private void hideLayouts()
    {
        if (surfaceView != null) {
            try {
                surfaceView.hidePlayerLayouts();
            } catch (Exception exception) {
                // ignore errors
            }
        }
    }

    static void refreshSubtitleDisplay(VOPlayer player)
    {
        if ((player.surfaceView != null) && (true == player.subtitlesDisplayed)) {
            player.surfaceView.redrawSubtitles();
            int[] videoSize = null;
            try {
                videoSize = player.SqNfMPGDFGDHDZARDDEOUA12303l();
            } catch (IllegalStateException e) {
            }
            // The size is applied only when exactly two non-zero values come back. An
            // IllegalStateException leaves the current size in place.
            if ((videoSize != null) && (videoSize.length == 2) && (videoSize[0] != 0) && (videoSize[1] != 0)) {
                player.surfaceView.setVideoSize(videoSize[0], videoSize[1]);
            }
        }
    }

    static void pauseSessionReport(VOPlayer player)
    {
        if (player.sessionReport != null) {
            player.sessionReport.pauseSession();
        }
    }

    //==========================================================================================
    // Native Methods
    //==========================================================================================
    protected native void SqNfMPGDFGDHDZARDDEOUA12303h(boolean enabled);

    protected native void SqNfMPGDFGDHDZARDDEOUA12303i(int value);

    protected native void SqNfMPGDFGDHDZARDDEOUA12303j(float value);

    protected native void SqNfMPGDFGDHDZARDDEOUA12303k(float x, float y, float z);

    protected final float getDisplayAspectRatio()
    {
        return SqNfMPGDFGDHDZARDDEOUA123017();
    }

    /**
     * Sends an ad request.
     *
     * @param request
     *            The ad request URI or buffer.
     * @param type
     *            The type of the request.
     */
    public void adSetRequest(String request, AdRequestType type) throws IOException, IllegalArgumentException
    {
        // The type is passed by ordinal, so reordering AdRequestType changes the value the native
        // side receives.
        SqNfMPGDFGDHDZARDDEOUA12302w(request, type.ordinal());
    }

    /**
     * Adds a secondary content.
     */
    public void addSecondaryContent(VOSecondaryContent secondaryContent)
    {
        SqNfMPGDFGDHDZARDDEOUA123002(secondaryContent);
    }

    protected final boolean isRenderingReady()
    {
        return SqNfMPGDFGDHDZARDDEOUA12300n();
    }

    protected final int getNativeStatus()
    {
        return SqNfMPGDFGDHDZARDDEOUA12303t();
    }

    public boolean canVideoExperienceBeEnabled() throws UnsupportedOperationException
    {
        return SqNfMPGDFGDHDZARDDEOUA123026();
    }

    /**
     * Cancels the secondary content.
     */
    public void cancelSecondaryContent()
    {
        JarSoAlignedSqNfMPGD080602();
    }

    /**
     * Changes the player display mode for the player.
     *
     * @param displayMode
     *            An integer value.
     */
    public void changeDisplayMode(int displayMode)
    {
        SqNfMPGDFGDHDZARDDEOUA123012(displayMode);
        // Take in account new aspectRatio information to display the video as expected
        if (null != surfaceView) {
            try {
                // An invalid aspect ratio is ignored, and the view update below still runs.
                surfaceView.setAspectRatio(SqNfMPGDFGDHDZARDDEOUA123017());
            } catch (IllegalArgumentException ex) {
                // Nothing to do, aspectRatio is considered as invalid
            } catch (NullPointerException ex) {

            }
            // update view
            surfaceView.updateDisplayMode(displayMode, this.getVideoWidth(), getVideoHeight());
        }
        // Stored after the native call and the view update.
        this.displayMode = displayMode;
    }

    /**
     * Closes a subtitle file that has previously been opened for playback.
     */
    public void closeSubtitleFile() throws UnsupportedOperationException
    {
        clearSubtitles();
        SqNfMPGDFGDHDZARDDEOUA12300i();
    }

    /**
     * Decodes the specified frame.
     *
     * @param pos
     *            An integer containing the corresponding frame position.
     *
     * @return
     *         An integer with the error code.
     */
    public int decodeFrame(int pos)
    {
        return SqNfMPGDFGDHDZARDDEOUA12300d(pos);
    }

    /**
     * Enables/disables subtitles display on top of the video.
     * This function does not disable subtitles itself, but the display.
     *
     * @param enabled
     *            A boolean indicating if the subtitle OSD is enabled or disabled.
     */
    public void enableSubtitlesOSD(boolean enabled)
    {
        if (enabled) {
            subtitlesEnabled = true;
        } else {
            subtitlesEnabled = false;
            clearSubtitles();
        }
    }

    @Override
    protected void finalize()
    {

        // Setting released makes an openSession or surface wait in progress stop at its next
        // check.
        this.state = PlayerState.RELEASING;

        released = true;

        cancelPollTimer();

        // Drops this player from the static list shared by all instances.
        activePlayers.remove(this);
        if (castingHelper != null) {
            castingHelper.unregisterHandler(eventHandler2);
            castingHelper = null;
        }

        SqNfMPGDFGDHDZARDDEOUA123010();

        endSessionReport();

        sessionReport = null;
    }

    /**
     * Forces the display aspect ratio.
     */
    public void forceDisplayAspectRatio(float aspectRatio)
    {
        SqNfMPGDFGDHDZARDDEOUA12300L(aspectRatio);
        // Take in account new aspectRatio information to display the video as expected
        if (null != surfaceView) {
            try {
                surfaceView.setAspectRatio(SqNfMPGDFGDHDZARDDEOUA123017());
            } catch (IllegalArgumentException ex) {
                // Nothing to do, aspectRatio is considered as invalid
            } catch (NullPointerException ex) {

            }
        }
    }

    /**
     * Enables or disables multithread decoding.
     */
    public void forceMultithreadDecoding(boolean multithreadMode)
    {
        SqNfMPGDFGDHDZARDDEOUA12300k(multithreadMode);
    }


    /// === DRM part ===


    /**
     * Gets the Marlin DRM Agent.
     *
     * @return
     *         The Marlin DRM Agent.
     */
    public VOMarlinAgent getAgentMarlin()
    {
        if (drmAgentBase == null) {
            drmAgentBase = new MarlinAgent();
        }

        // Each agent getter sets drmType, so the last agent requested decides it. openSession uses
        // it to force codec 7 for Widevine.
        this.drmType = DrmAgent.EDrmType.DRM_TYPE_MARLIN;
        return drmAgentBase;
    }

    /**
     * Gets the PlayReady DRM Agent.
     *
     * @return
     *         A valid PlayReady DRM Agent for PlayReady use, null if PlayReady is not supported.
     */
    public VOPlayreadyAgent getAgentPlayready()
    {
        VOPlayreadyAgent computedAgent = null;

        // Only VERSION_1 and VERSION_2 yield an agent. Otherwise null is returned and drmType is
        // left unchanged.
        switch (getDRMAgentVersion())
        {
            case VERSION_1: // DRM agent version 1
                if (drmAgentE == null) {
                    drmAgentE = new PlayReadyLegacyAgent();
                }
                computedAgent = drmAgentE;
                break;

            case VERSION_2: // DRM agent version 2
                if (drmAgentSecondary == null) {
                    drmAgentSecondary = new PlayReadyAgent(appContext, this);
                }
                computedAgent = drmAgentSecondary;
                break;

            default:
                break;
        }

        // update the reference drm type
        if (computedAgent != null) {
            drmType = DrmAgent.EDrmType.DRM_TYPE_PLAYREADY;
        }

        return computedAgent;
    }


    /**
     * Gets the Verimatrix DRM Agent.
     *
     * @return
     *         A valid Verimatrix DRM Agent for Verimatrix use, null if Verimatrix is not supported.
     */
    public VOVerimatrixAgent getAgentVerimatrix()
    {
        try {
            // The instance is fetched again on every call. On VOException the previous value,
            // possibly null, is returned, yet drmType is still set to Verimatrix.
            verimatrixAgent = VerimatrixAgent.getInstance(cachePath, getUniqueIdentifier(appContext));
        } catch (VOException e) {
            e.printStackTrace();
        }

        this.drmType = DrmAgent.EDrmType.DRM_TYPE_VERIMATRIX;
        return verimatrixAgent;
    }


    /**
     * Gets the Viaccess DRM Agent.
     *
     * @return
     *         The Viaccess DRM Agent.
     */
    public VOViaccessAgent getAgentVodrm()
    {
        if (vodrmAgent == null) {
            vodrmAgent = new ViaccessDrmAgent(appContext, this);
        }
        this.drmType = DrmAgent.EDrmType.DRM_TYPE_VODRM;
        return vodrmAgent;
    }

    /**
     * Gets the Widevine DRM Agent.
     *
     * @return
     *         The Widevine DRM Agent.
     */
    public VOWidevineAgent getAgentWidevine()
    {
        if (drmAgent == null) {
            drmAgent = new WidevineDrmAgent(appContext, this);
            // The user agent is applied only when the agent is created. Later changes to userAgent
            // are not passed on here.
            drmAgent.setUserAgent(userAgent);
        }

        this.drmType = DrmAgent.EDrmType.DRM_TYPE_WIDEVINE;
        return drmAgent;
    }

    /**
     * Retrieves the list of all alternates.
     *
     * @return
     *         An array of the VOAlternateInfo type.
     *
     * @see com.telvanex.voplayer.VOAlternateInfo
     */
    public VOAlternateInfo[] getAlternatesInfo()
    {
        return (VOAlternateInfo[]) SqNfMPGDFGDHDZARDDEOUA12301z();
    }

    /**
     * Gets the list of tracks available for playback.
     *
     * @return
     *         An array of VOAudioTrack object containing all audio tracks.
     */
    public VOAudioTrack[] getAudioTracks()
    {
        VOAudioTrack[] audioTracks = null;

        if (isCasting()) {
            audioTracks = CastController.getAudioTracks();
        } else {
            audioTracks = (VOAudioTrack[]) SqNfMPGDFGDHDZARDDEOUA12301x();
        }

        return audioTracks;
    }

    /**
     * Gets the codec name of the track media type.
     *
     * @param MediaType An enumerator of the type VOMediaType that contains the name of the media type.
     *
     * @return
     *         The name of the codec.
     */
    public String getCodecName(VOMediaType MediaType)
    {
        String codecNameToCheck = "Media type Unknow";
        String resultCodecName = null;

        switch (MediaType)
        {
            case VOMediaTypeAudio:
                // The argument is 1 for audio and 0 for video. mCodecName is read right after the
                // call.
                SqNfMPGDFGDHDZARDDEOUA12303u(1);
                codecNameToCheck = mCodecName;
                break;

            case VOMediaTypeVideo:
                SqNfMPGDFGDHDZARDDEOUA12303u(0);
                codecNameToCheck = mCodecName;
                break;

            default:
                break;
        }

        // codecNameToCheck emtpy or null
        if ((null == codecNameToCheck) || (codecNameToCheck.equals(""))) {
            resultCodecName = "voplayer.sw.unknow";
        } else {
            resultCodecName = codecNameToCheck;
        }

        return resultCodecName;
    }

    /**
     * Retrieves the type of the codec used in internal processing.
     *
     * @return
     *         An integer with the codec type.
     */
    public int getCodecsType()
    {
        int type = SqNfMPGDFGDHDZARDDEOUA12302h(systemInfo, true);
        String codecName = null;

        switch (type)
        {
            case 1:
                codecName = "HW/MC_TU";
                break;

            case 2:
                codecName = "HW/MC_NT";
                break;

            case 3:
                codecName = "HW/SF_TU";
                break;

            case 4:
                codecName = "HW/SF_NT";
                break;

            case 5:
                codecName = "SW";
                break;

            case 6:
                codecName = "HW/AML";
                break;

            case 7:
                codecName = "HW/MC_TU_TV";
                break;

            default:
                break;

        }

        // Stays null for type values outside 1 to 7.
        codecTypeName = codecName;
        return type;
    }

    /**
     * Gets current buffering level.
     *
     * @return
     *         An integer containing the buffer level.
     */
    public int getCurrentBufferLevel()
    {
        return SqNfMPGDFGDHDZARDDEOUA12300q();
    }

    /**
     * Gets current playback position.
     *
     * @return
     *         An integer containing the playback position.
     */
    public int getCurrentPosition()
    {
        int playbackPosition = 0;

        // While casting, the position comes from CastController. Locally, an IllegalStateException
        // leaves it at 0.
        if (isCasting()) {
            playbackPosition = CastController.getCurrentPosition();
        } else {
            try {
                playbackPosition = SqNfMPGDFGDHDZARDDEOUA12300O();

            } catch (IllegalStateException e) {
                // Nothing to do, current position will be 0
            }
        }

        // Only positive positions are forwarded, so a 0 from a failed query is never pushed to the
        // cast controller.
        if ((playbackPosition > 0) && (castController != null)) {
            castController.updatePosition(playbackPosition);
        }
        return playbackPosition;
    }

}
