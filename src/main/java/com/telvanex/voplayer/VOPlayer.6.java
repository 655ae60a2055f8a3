package com.telvanex.voplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaDrm;
import android.media.MediaPlayer;
import android.media.UnsupportedSchemeException;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import com.telvanex.common.VOUtils;
import com.telvanex.drm.impl.DrmAgent;
import com.telvanex.drm.impl.WidevineDrmAgent;
import com.telvanex.exceptions.VOException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArraySet;

public class VOPlayer{
    private static AudioManager audioManager = null;

    /**
     * OnPreparedListener.
     */
    public interface OnPreparedListener {
        void onPrepared(VOPlayer mp);
    }
    /**
     * OnBufferingUpdateListener.
     */
    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(VOPlayer mp, int percent);
    }
    /**
     * OnDownloadUpdateListener.
     */
    public interface OnDownloadUpdateListener {
        void onDownloadUpdate(VOPlayer mp, int percent);
    }
    /**
     * OnCompletionListener.
     */
    public interface OnCompletionListener {
        void onCompletion(VOPlayer mp);
    }
    /**
     * OnSeekCompleteListener.
     */
    public interface OnSeekCompleteListener {
        void onSeekComplete(VOPlayer mp);
    }
    /**
     * OnErrorListener.
     */
    public interface OnErrorListener {
        boolean onError(VOPlayer mp, int what, int extra);
    }
    /**
     * OnInfoListener.
     */
    public interface OnInfoListener {
        boolean onInfo(VOPlayer mp, int what, int extra);
    }
    /**
     * OnInformationListener.
     */
    public interface OnInformationListener {
        boolean onInformation(VOPlayer mp, int what, int extra, Object data);
    }

    /**
     * ProxyType
     * 
     */
    public enum ProxyType {
        PROXY_TYPE_NONE, PROXY_TYPE_HTTP, PROXY_TYPE_SOCKS_V4, PROXY_TYPE_SOCKS_V5, PROXY_TYPE_HTTPS
    }

    public enum EDrmType {
        PLAYREADY, WIDEVINE, VODRM, FAIRPLAY, VERIMATRIX
    }
    
    private enum LiveSeekMode {
        LIVESEEK_MODE_POSITION_VARIABLE,
        LIVESEEK_MODE_POSITION_FIXED
    }

    private VOSurfaceView mSurfaceView;
    private VOSurfaceViewOpenGL mVideoViewOpenGL = null;
    
    private Context appContext;
    private PowerManager.WakeLock wakeLock;
    /** Set when all stored settings have to be applied again on the next prepare. */
    private boolean reapplySettings;

   private String userAgent;
   private VOSurfaceView secondarySurfaceView;
   private Object mSurfaceTextureMediaCodec = null;
   private boolean eventPlaylistEnabled;
   private int httpTypicalBitrate;
   private int httpMinimumBitrate;
   private int httpMaximumBitrate;
   private int audioStreamType;
   private String dataSource;
   private VOPlaybackSessionReport sessionReport;
   private VOFlat360Manager flat360Manager;

   private static int DRM_V2_FLAG = 4;
   private WidevineDrmAgent drmAgent;
   private DrmAgent.EDrmType drmType;
   private boolean drmSessionOpen;
   private String drmLicenseUrl, drmServerUrl, pendingStreamUrl;
   private MediaPlayer mediaPlayer;
   private CopyOnWriteArraySet seekListeners;
   private CopyOnWriteArraySet preparedListeners;
   private CopyOnWriteArraySet bufferingListeners;
   private CopyOnWriteArraySet downloadListeners;
   private CopyOnWriteArraySet completionListeners;
   private CopyOnWriteArraySet errorListeners;
   private CopyOnWriteArraySet videoSizeChangedListeners;
   private CopyOnWriteArraySet infoListeners;
   private CopyOnWriteArraySet informationListeners;
   private String mStreamURL;

   protected MessageHandler eventHandler;

   private enum PlayerState{
        CREATED,
        PREOPENING,
        OPENING,
        PREPARED,
        PLAYING,
        PAUSED,
        BUFFERING,
        STOPPED,
        RELEASING
   }
   private AudioState audioState;
   private PlayerState state;
   private final Object prepareLock;
   private boolean released;
   private boolean secureModeEnabled;
   private String proxyHost;
   private int proxyPort;
   private int proxyTypeIndex;
   private static String defaultSubtitleCharset;
   private static String currentSubtitleCharset;
   private boolean screenOnWhilePlaying;
   private String manifestUrl;
   private String subtitleUrl;
   private String proxyUser;
   private String proxyPassword;
   private String cookie;
   private WidevineProbe mWidevineProbe;
   private String[] drmKeys;
   private String[] cookies;
   private static Vector activePlayers = new Vector<>();
   private int defaultSuccessBufferCount;
   private int defaultFailBufferCount;
   private boolean looping;
   private boolean demoLicense;
   private boolean subtitleFileOpened;
   private VOFingerprintData fingerprintData;
   private int subtitleFormat;
   private int successBufferCount = -1;
   private int failBufferCount = -1;
   private CastController castController;
   private ChoreographerHandler castingHelper;
   AdController adController;

   private final class PreopenCancelThread extends Thread{
        private PreopenCancelThread(){
        }
        PreopenCancelThread(byte byte0) { this(); }
        public final void run() {
            // Same rule as AudioWaitThread, but waits for the surface and posts 11002.
            if(waitForSurfaceReady() && eventHandler != null)
            {
                Message x = eventHandler.obtainMessage(11002);
                eventHandler.sendMessage(x);
            }
            else if(PlayerState.PREOPENING == state)
                state = PlayerState.CREATED;
        }
   }
   private final class WidevineProbe{
        private MediaDrm mediaDrm = null;

        public WidevineProbe() {
            super();
        }

        /**
         * MediaDrm exists from API 18. The instance is created once and reused, and an unsupported
         * scheme reports "none".
         */
        public String getWidevineDRMAgentCapabilities() {
            if (VOUtils.SDK_INT >= 18) {
                try {
                    if (this.mediaDrm == null) {
                        this.mediaDrm = new MediaDrm(VOPlayer.WIDEVINE_UUID);
                    }
                    return this.mediaDrm.getPropertyString("securityLevel");
                }
                catch (UnsupportedSchemeException e) {
                    return "none";
                }
            }
            return "none";
        }
    }
    private final class AudioWaitThread extends Thread{
        private AudioWaitThread(){
        }
        AudioWaitThread(byte byte0) { this(); }
        public final void run(){
            // Posts 11001 only if the session opened and a handler exists. On failure the state
            // drops back to CREATED only while it is still PREOPENING, so a state set meanwhile is
            // kept.
            if(openSession() && eventHandler != null)
            {
                Message x = eventHandler.obtainMessage(11001);
                eventHandler.sendMessage(x);
            }
            else if(PlayerState.PREOPENING == state)
                state = PlayerState.CREATED;
        }
    }

    public int getCurrentPositionAbsolute() {
        int i = 0;
        if(isCasting())
            i = CastController.getCastPosition();
        else
        {
            try {
                // An IllegalStateException is reported as position 0.
                i = SqNfMPGDFGDHDZARDDEOUA12303s();
            } catch (IllegalStateException illegalstateexception) {
                i = 0;
            }
        }
        // Only positive positions are forwarded to the cast controller.
        if(i > 0 && castController != null)
            castController.updatePosition(i);
        return i;
    }
    /**
     * Gets the current Coordinated Universal Time (UTC).
     *
     * @return The current Coordinated Universal Time (UTC).
     */
    public int getCurrentUTCTime() {
        return SqNfMPGDFGDHDZARDDEOUA12300p();
    }

    /**
     * The list always has six entries in this order: FAIRPLAY, WIDEVINE, VODRM, PLAYREADY,
     * VERIMATRIX. FAIRPLAY is always "None".
     */
    public ArrayList getDRMAgentCapabilities(Context context)
        throws VOException
    {
        ArrayList al = new ArrayList();
        al.add(new java.util.AbstractMap.SimpleEntry(EDrmType.FAIRPLAY, "None"));
        String capability = "None";
        if(Build.VERSION.SDK_INT >= 18)
        {
            if(mWidevineProbe == null)
                mWidevineProbe = new WidevineProbe();
            capability = mWidevineProbe.getWidevineDRMAgentCapabilities();
        }
        al.add(new java.util.AbstractMap.SimpleEntry(EDrmType.WIDEVINE, capability));
        if (SqNfMPGDFGDHDZARDDEOUA12301s(DRM_V2_FLAG)) {
            try {
                String s1 = DrmAgent.getDrmVersion(context).toLowerCase();
                // VODRM is reported as "LV1" only when the DRM version string contains "vodrm".
                String drmProbe = s1.contains("vodrm") ? "LV1" : "None";
                al.add(new AbstractMap.SimpleEntry(EDrmType.VODRM, drmProbe));
                al.add(new AbstractMap.SimpleEntry(EDrmType.PLAYREADY, getHardwareLevel(s1)));
                al.add(new AbstractMap.SimpleEntry(EDrmType.VERIMATRIX, "None"));
            }
            catch (Exception e1) {
                al.add(new AbstractMap.SimpleEntry(EDrmType.VODRM, "Unknown"));
                al.add(new AbstractMap.SimpleEntry(EDrmType.PLAYREADY, "Unknown"));
                al.add(new AbstractMap.SimpleEntry(EDrmType.VERIMATRIX, "Unknown"));
            }
        }
        else {
            try {
                String vVer = retrieveSdkInternalVersion(context).toLowerCase();
                al.add(new AbstractMap.SimpleEntry(EDrmType.VODRM, "None"));
                al.add(new AbstractMap.SimpleEntry(EDrmType.PLAYREADY, getHardwareLevel(vVer)));
                // VERIMATRIX is "Software" only when the internal version contains "_vmx".
                final boolean tMode = vVer.contains("_vmx");
                final String vMode = tMode ? "Software" : "None";
                al.add(new AbstractMap.SimpleEntry(EDrmType.VERIMATRIX, vMode));
            }
            catch (Exception e1) {
                al.add(new AbstractMap.SimpleEntry(EDrmType.VODRM, "Unknown"));
                al.add(new AbstractMap.SimpleEntry(EDrmType.PLAYREADY, "Unknown"));
                al.add(new AbstractMap.SimpleEntry(EDrmType.VERIMATRIX, "Unknown"));
            }
        }
        return al;
    }

    public VODownloadedFragment getDownloadedFragment(int period)
    {
        VODownloadedFragment res = (VODownloadedFragment)(SqNfMPGDFGDHDZARDDEOUA12303f(period));
        if(res == null)
            return null;
        else
            return res;
    }

    public int getDuration()
    {
        return SqNfMPGDFGDHDZARDDEOUA12300r();
    }
    public int getExperienceMetricsFail()
        throws UnsupportedOperationException
    {
        return SqNfMPGDFGDHDZARDDEOUA12302n();
    }
    public int getExperienceMetricsSuccess()
        throws UnsupportedOperationException
    {
        return SqNfMPGDFGDHDZARDDEOUA12302m();
    }
    /**
     * Gets the VOFlat360Manager.
     *
     * @return The VOFlat360Manager associated to this VOPlayer.
     *
     */
    public VOFlat360Manager getFlat360Manager()
    {
        // Created on first use. setPlayer runs on every call, so the manager is always bound to
        // this player.
        if(flat360Manager == null)
            flat360Manager = new VOFlat360Manager(this);
        flat360Manager.setPlayer(this);
        return flat360Manager;
    }
    /**
     * Gets the frame at the given position, as Bitmap object.
     *
     * @param position
     *            The position, in milliseconds.
     *
     * @return The frame at the given position, as a Bitmap object.
     */
    public Bitmap getFrameAt(int position)
    {

        if(adController!=null)
        {
            return adController.getFrameAt(position);
        }
        int width = SqNfMPGDFGDHDZARDDEOUA123014();
        int height = SqNfMPGDFGDHDZARDDEOUA123016();
        // Bitmap.createBitmap rejects a zero or negative size, so no frame is returned until the
        // video size is known.
        if (width <= 0 || height <= 0)
            return null;
        Bitmap bitmap = Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.RGB_565);
        // RGB_565 stores each pixel in 2 bytes, so the buffer holds 2 * width * height bytes. For
        // example, 1280x720 needs 1,843,200 bytes, which is 921,600 shorts.
        ShortBuffer data = ByteBuffer.allocateDirect(2 * width * height).asShortBuffer();
        data.position(0);
        SqNfMPGDFGDHDZARDDEOUA123018(data, width, height, position);
        // Rewind after filling, because copyPixelsFromBuffer reads from the buffer's current
        // position.
        data.position(0);
        bitmap.copyPixelsFromBuffer(data);
        return bitmap;
    }

    /**
     * Gets the current alternate bitrate for an Adaptive Bitrate stream.
     *
     * @return The current alternate bitrate for an Adaptive Bitrate stream.
     */
    public int getHttpStreamingAlternateBitrate() 
    {
        return SqNfMPGDFGDHDZARDDEOUA12301e();
    }
    /**
     * Gets the current bitrate for an Adaptive Bitrate stream.
     *
     * @return The current bitrate for an Adaptive Bitrate stream.
     */
    public int getHttpStreamingCurrentBitrate()
    {
        return SqNfMPGDFGDHDZARDDEOUA12301c();
    }

    /**
     * Returns the most recent metadata ID3
     *
     * @return a ByteBuffer containing the metadata
     */
    public ByteBuffer getHttpStreamingMetadataId3()
    {
        // A size of zero or less yields null instead of an empty buffer. Otherwise the buffer is
        // sized to exactly what SqNfMPGDFGDHDZARDDEOUA123029 fills.
        int size = SqNfMPGDFGDHDZARDDEOUA123029Size();
        if (size <= 0)
            return (ByteBuffer)null;
        ByteBuffer metadata = ByteBuffer.allocateDirect(size);
        if(null != metadata)
            SqNfMPGDFGDHDZARDDEOUA123029(metadata, size);
        return metadata;
    }

    public int[] getHttpStreamingSeekableRange() {
        // Keeps only the first two entries. If the extended array is shorter, Arrays.copyOfRange
        // pads the missing entries with 0.
        return Arrays.copyOfRange(getHttpStreamingSeekableRangeExtended(), 0, 2);
    }
    /**
     * getHttpStreamingSeekableRangeExtended
     */
    protected int[] getHttpStreamingSeekableRangeExtended() {
        int[] range = SqNfMPGDFGDHDZARDDEOUA12302e();
        // Falls back to the whole duration when there is no seekable range or its start is -1. For
        // example, a duration of 60000 gives {0, 60000, 60000}.
        if (range == null || -1 == range[0]) {
            range = new int[3];
            range[0] = 0;
            range[1] = getDuration();
            range[2] = range[1];
        }
        return range;
    }

    VOPlaybackSessionReport getNonFilteredPlaybackSessionReport()
    {
        if (!SqNfMPGDFGDHDZARDDEOUA12302o())
            return null;
        return sessionReport;
    }
    /**
     * Returns the playback session report
     *
     * @return VOSessionReport
     */
    public VOPlaybackSessionReport getPlaybackSessionReport()
    {
        if (!SqNfMPGDFGDHDZARDDEOUA12302o())
            return null;
        if (null == sessionReport)
            return null;
 
        // The report is returned only when terminated_code is empty and every counter below is
        // non-negative; otherwise the result is null. Every one of these keys must be present,
        // because a missing value is dereferenced or unboxed here.
        int i = ((String)sessionReport.getReportMap().get("terminated_code")).length();
        if (0 < i)
            return null;
        int j = ((Integer)sessionReport.getValue("average_bitrate")).intValue();
        if (0 > j)
            return null;
        j = ((Integer)sessionReport.getValue("average_bandwidth")).intValue();
        if (0 > j)
            return null;
        j = ((Integer)sessionReport.getValue("average_time_in_rebuffering")).intValue();
        if (0 > j)
            return null;
        j = ((Integer)sessionReport.getValue("nb_alternate_switch_dn")).intValue();
        if (0 > j)
            return null;
        j = ((Integer)sessionReport.getValue("nb_alternate_switch_up")).intValue();
        if (0 > j)
            return null;
        j = ((Integer)sessionReport.getValue("session_duration")).intValue();
        if (0 > j)
            return null;
        j = ((Integer)sessionReport.getValue("rebuffering_count")).intValue();
        if (0 > j)
            return null;
        else
            return sessionReport;
    }

    /**
     * Gets the Primary Content URL of the media currently in playback.
     *
     * @return The Primary Content URL of the media currently in playback.
     */
    public String getStreamURL()
    {
        SqNfMPGDFGDHDZARDDEOUA123006();
        return mStreamURL;
    }

    public String getStreamUri()
    {
        return dataSource;
    }
    /**
     * Gets a subtitle for a given position.
     *
     * @param position
     *            The position, in milliseconds.
     *
     * @return The VOSubtitle, or null if no subtitle was found for this position.
     * @throws UnsupportedEncodingException 
     */
    public VOSubtitle getSubtitle(int position) throws UnsupportedEncodingException
    {
        String encodingMode = "unicode";
        VOSubtitle res = new VOSubtitle("emptySub");
        // Returns null when no subtitle is filled in for this position.
        if(SqNfMPGDFGDHDZARDDEOUA12300e(res, position) == false)
            return null;
        subtitleFormat = res.getFormat();
        // Format 3 decodes as UTF-16LE, 2 as UTF-8, 0 and 1 by charset detection, and any other
        // value as "unicode".
        switch(subtitleFormat)
        {
        default:
            encodingMode = "unicode";
            res.setText(res.getRAWText(), encodingMode);
            break;

        case 3: // '\003'
            encodingMode = "UTF-16LE";
            res.setText(res.getRAWText(), encodingMode);
            break;

        case 2: // '\002'
            encodingMode = "UTF-8";
            res.setText(res.getRAWText(), encodingMode);
            break;

        case 0: // '\0'
        case 1: // '\001'
            // Text that is not valid UTF-8 falls back to Cp1252
            boolean utf8detection = false;
            // currentSubtitleCharset must be non-null here; openSubtitleFile sets it from
            // defaultSubtitleCharset.
            if(    currentSubtitleCharset.equals("UTF-8")
                && (new String(res.getRAWText(),"UTF-8")).getBytes().length != res.getRAWText().length)
                utf8detection = false;
            else
            {
                utf8detection = true;
            }

            if(utf8detection)
            {
                encodingMode = currentSubtitleCharset;
                res.setText(res.getRAWText(), encodingMode);
            } else
            {
                encodingMode = "Cp1252";
                res.setText(res.getRAWText(), encodingMode);
            }
            break;
        }
        return res;
    }

    public VOSubtitleTrack[] getSubtitleTracks()
    {
        if(isCasting())
            return CastController.getCastSubtitleTracks();
        else
            return (VOSubtitleTrack[]) SqNfMPGDFGDHDZARDDEOUA12300eTracks();
    }
    /**
     * Gets the experience mode.
     *
     * @return The experience mode.
     *
     * @throws UnsupportedOperationException
     */
    public int getVideoExperienceMode()
        throws UnsupportedOperationException
    {
        return SqNfMPGDFGDHDZARDDEOUA123025();
    }
    /**
     * Gets the video height from the current video source.
     *
     * @return The video height.
     */
    public int getVideoHeight()
    {
        return SqNfMPGDFGDHDZARDDEOUA123015();
    }
    /**
     * Gets the video width from the current video source.
     *
     * @return The video width.
     */
    public int getVideoWidth()
    {
        return SqNfMPGDFGDHDZARDDEOUA123013();
    }

    public boolean isCasting()
    {
        return CastController.isCastSessionActive();
    }
    public boolean isHttpStreamingAlternateAudioOnly()
    {
        return SqNfMPGDFGDHDZARDDEOUA12301f();
    }
    /**
     * Gets the looping state.
     *
     * @return True if the media was configured for looping.
     */
    public boolean isLooping()
    {
        return SqNfMPGDFGDHDZARDDEOUA12300w();
    }
    /**
     * Indicates whether the Video player is playing back content.
     *
     * @return True if the Video player is playing back content; false otherwise.
     */
    public boolean isPlaying()
    {
        // Cast state is consulted only when a cast controller exists and a cast session is active.
        if(castController != null && isCasting())
            return CastController.isCastPlaying();
        else
            return SqNfMPGDFGDHDZARDDEOUA12300n();
    }
    /**
     * Indicates whether the Primary Content is playing.
     *
     * @return True if the Primary Content is playing
     */
    public boolean isPrimaryContentPlaying()
    {
        return SqNfMPGDFGDHDZARDDEOUA12303v();
    }
    public void openSubtitleFile(String path)
        throws IOException, UnsupportedOperationException
    {
        // Existing subtitles are cleared before the new file is opened. The format and charset are
        // then reset, so detection starts from the default.
        clearSubtitles();
        SqNfMPGDFGDHDZARDDEOUA12300h(path);
        subtitleFormat = -1;
        currentSubtitleCharset = defaultSubtitleCharset;
        VOSubtitleTrack subtitleTracks[] = getSubtitleTracks();
        if(subtitleTracks != null && subtitleTracks.length > 0)
        {
            // Selects only the first track whose type is 1.
            for(int i = 0; i < subtitleTracks.length; i++)
                if(1 == subtitleTracks[i].getSubtitleType())
                {
                    setSubtitleTrack(subtitleTracks[i].getName(), 1);
                    break;
                }

        }
        subtitleFileOpened = true;
        postDisplayUpdate();
    }

    /**
     * Pauses playback.
     */
    public void pause()
    {
        // The screen is allowed to turn off, and the session report is paused, before the cast or
        // local branch is chosen.
        setKeepScreenOn(false);
        if(sessionReport != null)
            sessionReport.pauseSession();
        if(isCasting())
            CastController.pauseCast();
        else
            SqNfMPGDFGDHDZARDDEOUA12300m();
    }

    public void prepare() throws IOException
    {
        // prepare() blocks until prepareLock is notified, so it is refused on the main looper. An
        // interrupt ends the wait silently, and the player may not be prepared yet.
        if(Looper.myLooper() == Looper.getMainLooper())
            throw new IllegalStateException();
        prepareAsync();
        try
        {
            synchronized(prepareLock)
            {
                prepareLock.wait();
            }
        }
        catch(InterruptedException interruptedexception) { }
    }
    /**
     * Prepares the asset to play, in a separate thread.
     *
     * @throws IllegalStateException             If no data source was set.
     */
    public void prepareAsync() 
    {
        if(dataSource == null)
            throw new IllegalStateException("No data source set");
        String x = retrieveSdkInternalVersion(appContext);
        // A version string containing "demo_" switches the surface view to demo mode. Only the
        // view is changed when one is attached.
        if(x != null && x.contains("demo_"))
        {
            boolean result = true;
            demoLicense = result;
            if(mSurfaceView != null && result)
                mSurfaceView.setDemoMode(result);
        }

        // Removing before adding keeps one entry per player and moves this player to the end of
        // activePlayers.
        activePlayers.remove(this);
        activePlayers.add(this);
        // Replays every stored setting once, starting with the data source, and then clears the
        // flag. An IOException from setDataSource is ignored, and the remaining settings are still
        // applied.
        if( true == reapplySettings) {
            try {
                setDataSource(dataSource);
            } catch (IOException ex) {
            }
            
            setVideoView(secondarySurfaceView);

            setScreenOnWhilePlaying(screenOnWhilePlaying);

            setAudioStreamType(audioStreamType);
            
            setLooping(looping);

            setHttpStreamingEventPlaylistEnabled(eventPlaylistEnabled);

            setHttpStreamingTypicalBitrate(httpTypicalBitrate);
            setHttpStreamingMinimumBitrate(httpMinimumBitrate);
            setHttpStreamingMaximumBitrate(httpMaximumBitrate);
            
            setSecureMode(secureModeEnabled);
            
            // proxyTypeIndex must be within 0..4, the ProxyType ordinals, or values()[] throws
            // ArrayIndexOutOfBoundsException.
            setProxyParameters(proxyHost, proxyPort, ProxyType.values()[proxyTypeIndex], proxyUser, proxyPassword);
            
            setCookie(cookie);
            
            setUserAgent(userAgent);
            
            setDrmServerUrl(drmServerUrl);
            setDrmLicenseUrl(drmLicenseUrl);
            setDrmType(drmType);

            setManifestUrl(manifestUrl);
            setStreamUrl(pendingStreamUrl);
            setCookies(cookies);
            setDrmKeys(drmKeys);

            setSubtitleUrl(subtitleUrl);
            
            reapplySettings = false;
        }         
        // Secure mode and proxy settings are pushed again on every prepare, whether or not the
        // full replay ran.
        boolean secureMode = secureModeEnabled;
        setSecureMode(secureMode);
        setProxyParameters(proxyHost, proxyPort, ProxyType.values()[proxyTypeIndex], proxyUser, proxyPassword);
        // Without an event handler the state stays unchanged and no open thread starts, so nothing
        // reports the prepare.
        if(eventHandler != null)
        {
            state = PlayerState.PREOPENING;
            (new AudioWaitThread((byte) 0)).start();
        }
    }

    /**
     * Releases the player resources.
     */
    public void release()
    {
        isCasting();
        
        // The handler is unregistered before the helper is dropped.
        if(castingHelper!=null)
        {
            castingHelper.unregisterHandler(eventHandler);
            castingHelper=null;
        }
        setKeepScreenOn(false);
        updateKeepScreenOn();
        // Listeners are cleared first, so no callbacks reach the caller during the rest of
        // release.
        preparedListeners.clear();
        bufferingListeners.clear();
        downloadListeners.clear();
        completionListeners.clear();
        seekListeners.clear();
        errorListeners.clear();
        infoListeners.clear();
        informationListeners.clear();
        videoSizeChangedListeners.clear();
        mSurfaceView = null;
        mVideoViewOpenGL = null;
        released = true;
        cancelPollTimer();
        state = PlayerState.RELEASING;
        activePlayers.remove(this);
        endSessionReport();
        sessionReport = null;
        fingerprintData.update(null, 0);
        // A counter of -1 is replaced by its default. If reading throws, only startbuffer is
        // reset; endbuffer stays -1 and then also takes its default.
        int startbuffer = -1;
        int endbuffer = -1;
        try
        {
            startbuffer = SqNfMPGDFGDHDZARDDEOUA12302m();
            endbuffer = SqNfMPGDFGDHDZARDDEOUA12302n();
        }
        catch(Exception e)
        {
            startbuffer = -1;
        }
        if(-1 == startbuffer)
            startbuffer = defaultSuccessBufferCount;
        if(-1 == endbuffer)
            endbuffer = defaultFailBufferCount;
        SharedPreferences user = PreferenceManager.getDefaultSharedPreferences(appContext);
        // -2 marks a value that was never stored, so it never matches a real count. For example,
        // with nothing stored and counts 5 and 1, the report is sent.
        successBufferCount = user.getInt("SUCCESS_BUFFER", -2);
        failBufferCount = user.getInt("FAIL_BUFFER", -2);
        // The report is sent unless both counts are -1, both are 0, or both equal the stored
        // preference values.
        if( (-1 != startbuffer || -1 != endbuffer)
            && (0 != startbuffer || 0 != endbuffer)
            && (successBufferCount != startbuffer || failBufferCount != endbuffer))
        {
            VOSystemInfoRetriever.retrieve();
            String sdkVersion = sdkVersionTag(appContext);
            VOFragmentationManager.sendExperienceReport(appContext, sdkVersion, endbuffer, startbuffer);
        }
        clearSubtitles();
        SqNfMPGDFGDHDZARDDEOUA12300s();
        cancelPollTimer();
        if(audioState != null)
            audioState = null;
        mediaPlayer = null;
        if(drmAgent != null)
        {
            drmAgent.releaseLicense();
            // The session is marked closed only after the license has been released.
            drmSessionOpen = false;
        }
        // DRM agents are released after the license, so the license release runs first.
        releaseDrmAgents();
        if(mSurfaceTextureMediaCodec != null)
            mSurfaceTextureMediaCodec = null;
        if(castController != null)
            castController.release();
        if(adController != null)
        {
            adController.release();
            adController = null;
        }

    }
    /**
     * Removes a listener of {@code OnBufferingUpdateListener} events.
     *
     * @param listener
     *            An instance of the {@code OnBufferingUpdateListener} type.
     */
    public void removeOnBufferingUpdateListener(OnBufferingUpdateListener listener)
    {
        bufferingListeners.remove(listener);
    }
    /**
     * Removes a listener of {@code OnCompletionListener} events.
     *
     * @param listener
     *            An instance of the {@code OnCompletionListener} type.
     */
    public void removeOnCompletionListener(OnCompletionListener listener)
    {
        completionListeners.remove(listener);
    }
    /**
     * Removes a listener of {@code OnDownloadUpdateListener} events.
     *
     * @param listener
     *            An instance of the {@code OnDownloadUpdateListener} type.
     */
    public void removeOnDownloadUpdateListener(OnDownloadUpdateListener listener)
    {
        downloadListeners.remove(listener);
    }
    /**
     * Removes a listener of {@code OnErrorListener} events.
     *
     * @param listener
     *            An instance of the {@code OnErrorListener} type.
     */
    public void removeOnErrorListener(OnErrorListener listener)
    {
        errorListeners.remove(listener);
    }
    /**
     * Removes a listener of {@code OnInfoListener} events.
     *
     * @param listener
     *            An instance of the {@code OnInfoListener} type.
     */
    public void removeOnInfoListener(OnInfoListener listener)
    {
        infoListeners.remove(listener);
    }
    /**
     * Removes a listener of {@code OnInformationListener} events.
     *
     * @param listener
     *            An instance of the {@code OnInformationListener} type.
     */
    public void removeOnInformationListener(OnInformationListener listener)
    {
        informationListeners.remove(listener);
    }
    /**
     * Removes a listener of {@code OnPreparedListener} events.
     *
     * @param listener
     *            An instance of the {@code OnPreparedListener} type.
     */
    public void removeOnPreparedListener(OnPreparedListener listener)
    {
        preparedListeners.remove(listener);
    }
    /**
     * Removes a listener of {@code OnSeekCompleteListener} events.
     *
     * @param listener
     *            An instance of the {@code OnSeekCompleteListener} type.
     */
    public void removeOnSeekCompleteListener(OnSeekCompleteListener listener)
    {
        seekListeners.remove(listener);
    }
    /**
     * Removes a listener of {@code OnVideoSizeChangedListener} events.
     *
     * @param listener
     *            An instance of the {@code OnVideoSizeChangedListener} type.
     */
    public void removeOnVideoSizeChangedListener(OnVideoSizeChangedListener listener)
    {
        videoSizeChangedListeners.remove(listener);
    }

}
