package com.telvanex.voplayer;

import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.telvanex.common.VOLibraryLoader;
import com.telvanex.common.VOLogger;
import com.telvanex.common.VOUtils;
import com.telvanex.drm.impl.DrmAgent;
import com.telvanex.drm.impl.WidevineDrmAgent;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArraySet;

public class VOPlayer {
	
	private static int RELEASE_BUILD_FLAG = 3;

	// Debug Levels
	public enum DebugLevel {
		/**
		 * The order of these constants matters, because setDebugLevel passes their ordinals.
		 */
		DBG_LVL_NO, // Disable debug prints for this module
		DBG_LVL_ERROR, // Level for error prints for this module
		DBG_LVL_WARNING, // Level for warning prints for this module
		DBG_LVL_INFO, // Level for info prints for this module
		DBG_LVL_ENTRY, // Level for entry function prints for this module
		DBG_LVL_DEV, // Level for dev prints for this module
	}
	// DebugOption
	public enum DebugOption {
		/**
		 * The order matters, because setDebugOption forwards the ordinal.
		 */
		DBG_OPT_FORCE_MIN_INFO,
		DBG_OPT_OUTPUT_TO_FILE, // disable/enable logs going to file
		DBG_OPT_SHOW_PLAYER_INFO, // disable/enable information overlay
	}
	
	// HttpHeaderFileType
	public enum HttpHeaderFileType {
		/**
		 * The order matters, because setHttpStreamingOutputHttpHeaderFiltering sends the ordinal.
		 */
		VOMEDIA_HTTP_HEADER_FILE_TYPE_NONE,
	    VOMEDIA_INFO_HEADER_FILE_TYPE_PLAYLIST,
	    VOMEDIA_INFO_HEADER_FILE_TYPE_FRAGMENT,
	    VOMEDIA_INFO_HEADER_FILE_TYPE_ALL, 
	}
	
	// Playerstates
	private enum PlayerState {
		/**
		 * reset waits only on PREOPENING; the preopen threads move it back to CREATED.
		 */
		CREATED, PREOPENING, OPENING, PREPARED, PLAYING, PAUSED, BUFFERING, STOPPED, RELEASING
	}

	private enum LiveSeekMode {
		LIVESEEK_MODE_POSITION_VARIABLE, LIVESEEK_MODE_POSITION_FIXED
	}

	

	public static class AbrControls {

		/**
		 * Bounds for m_iMaxBufferValue, which starts at -1; no check against them happens in this
		 * class.
		 */
		public static final int ABR_CONTROLS_MAX_BUFFER_LEVEL_MIN = 20;
		public static final int ABR_CONTROLS_MAX_BUFFER_LEVEL_MAX = 300;

		public int m_iMaxBufferValue = -1;

	}
	
	// Preopen Thread
	private final class AudioWaitThread extends Thread {

		private AudioWaitThread() {
		}

		@Override
		public final void run() {
			// On success the thread posts 11001 and leaves the state for the handler to move on.
			// Otherwise it drops PREOPENING back to CREATED, which is what lets reset's wait loop
			// end early.
			if (openSession() && eventHandler2 != null) {
				Message msg = eventHandler2.obtainMessage(11001);
				eventHandler2.sendMessage(msg);
				return;
			}
			if ( PlayerState.PREOPENING == state ) {
				state = PlayerState.CREATED;
			}
			
		}

		
	}

	private final class PreopenCancelThread extends Thread {

		private PreopenCancelThread() {
		}

		@Override
		public final void run() {
			// This mirrors AudioWaitThread with message 11002. On failure, or when there is no
			// handler, only a PREOPENING state is reset; any other state set meanwhile is kept.
			if (waitForSurfaceReady() && eventHandler2 != null) {
				Message msg = eventHandler2.obtainMessage(11002);
				eventHandler2.sendMessage(msg);
				return;
			}
			if ( PlayerState.PREOPENING == state ) {
				state = PlayerState.CREATED;
			}
		}
	}

	// Reports the Widevine security level of the device
	private final class DrmCapabilities {
		private MediaDrm mediaDrm = null;

		public DrmCapabilities() {
		}

		public final String getWidevineDRMAgentCapabilities() {
			// MediaDrm requires API 18. "none" is returned below that, and also when the Widevine
			// scheme is unsupported. The MediaDrm instance is created once and reused.
			if (VOUtils.SDK_INT >= 18) {
				try {
					if (mediaDrm == null) {
						mediaDrm = new MediaDrm(VOPlayer.sWidevineUuid);
					}
					return mediaDrm.getPropertyString("securityLevel");
				} catch (UnsupportedSchemeException e) {
					return "none";
				}
			}
			return "none";
		}
	}

	// Forwards messages to the player as long as it has not been collected
	private static final class WeakPlayerHandler extends Handler {
		WeakReference playerReference;

		public WeakPlayerHandler(WeakReference playerReference) {
			this.playerReference = playerReference;
		}

		@Override
		public final void handleMessage(Message msg) {
			// The player is held only weakly, so queued messages do not keep it alive. Messages
			// that arrive after it has been collected are dropped.
			if (playerReference.get() != null) {
				((VOPlayer) playerReference.get()).handleEventMessage(msg);
			}
		}
	}

	// ---------------------------------------------------------------
	// Variable
	// --------------------------------------------------------------- 
	// Player Information (for Interface or External access over getter)
	AdController adController;
	private VOSurfaceView surfaceView;
	private VOSurfaceView secondarySurfaceView;
	private String dataSource;
	private Context appContext;
	private String appVersion;
	private String cookie;
	private int abrStartLevel;
	private int abrEndLevel;
	private boolean isSeeking;
	private boolean seekRequested;
	private boolean subtitlesEnabled;
	private int codecsType;
	private int bitrate;
	private int currentBitrate;
	// States
	private PlayerState state;
	private boolean looping;
	private boolean released;
	private String audioTrackName;
	private int httpMaximumBitrate;
 
	private boolean isAutoPlayAllowed;
	
	
	
	// Alternate information
	private String[] alternateUrls;
	private String[] alternateLabels;
	private int alternateBitrateMax; 
	private int alternateBitrateIndex;
	private static String drmUrl = null;
	private String drmServerUrl;
	private long alternatesDeadline;
	private String drmLicenseUrl;
	private String drmLicenseUrl2;
	private boolean eventPlaylistEnabled;
	private String adTagUrl;
	private ChoreographerHandler castingHelper;
	private  boolean drmSessionOpen;

	
	private boolean deferErrors;
	private boolean isBuffering;
	private int bufferingLevel;
	private int retryCount;
	private int audioStreamType;
	private boolean fullScreen;
	VOAlternateInfo[] alternateInfos;
	private String contentLanguage; 
	private String defaultLanguage;
	private WidevineDrmAgent drmAgent;
	private String cachePath;
	private String codecName;

	protected MessageHandler eventHandler2;
	private VOPlaybackSessionReport sessionReport;
	private boolean disableMaxPlayableHeight;
	private CastController castController;


	private boolean clearVideoViewAtReset;
	private int codecType;

	
	private CopyOnWriteArraySet<OnBufferingUpdateListener> bufferingListeners;
	private CopyOnWriteArraySet<OnDownloadUpdateListener> downloadListeners;
	private CopyOnWriteArraySet<OnCompletionListener> completionListeners;
	private CopyOnWriteArraySet<OnErrorListener> errorListeners;

	private VOFingerprintData fingerprintData;

	public interface OnBufferingUpdateListener {

		void onBufferingUpdate(VOPlayer mp, int percent);
	}

	public interface OnDownloadUpdateListener {

		void onDownloadUpdate(VOPlayer mp, int percent);
	}

	public interface OnCompletionListener {

		void onCompletion(VOPlayer mp);
	}

	private static Vector activePlayers = new Vector();
	private static AudioManager audioManager = null;
	
	private static int instanceCount;

	public void reset() {

		// released stays true for the teardown part of reset and is cleared again at the point of
		// reinitialisation.
		released = true;
		cancelPollTimer();

		// cancel the casting operation
		if(isCasting()) {
			CastController.stopCasting();
		}
		
		if ( castingHelper != null ) {
			castingHelper.unregisterHandler(eventHandler2);
			castingHelper = null;
		}
		
		if ( eventHandler2 != null ) {
			
			// A queued 11001, 11002 or 1 message means the preopen work has already finished but
			// its result has not been handled. The state is set back to CREATED before the queue
			// is flushed, so the wait loop below does not wait for a message that will never be
			// delivered.
			if ( eventHandler2.hasMessages(11001) ){
				state = PlayerState.CREATED;
			}
			
			if ( eventHandler2.hasMessages(11002) ){
				state = PlayerState.CREATED;
			}
			
			if ( eventHandler2.hasMessages(1) ){
				state = PlayerState.CREATED;
			}
			
			
			eventHandler2.removeCallbacksAndMessages(null);
		}

		int threadCounter =0;
		// Waits for a preopen thread to leave PREOPENING, sleeping 50 ms per pass up to a 1000 ms
		// total, so at most 20 passes (about one second). After the limit, reset carries on even
		// if the state is still PREOPENING, and an interrupt only ends that pass early.
		while( PlayerState.PREOPENING == state && threadCounter < 1000 ){
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
			threadCounter+= 50;
		}

		clearSubtitles();
		subtitlesEnabled = false;

		released = false;

		isBuffering = true;
		setPlaybackActive(false);

		alternateInfos = null;
		audioTrackName = null;
		abrStartLevel = SqNfMPGDFGDHDZARDDEOUA12302m();
		abrEndLevel = SqNfMPGDFGDHDZARDDEOUA12302n();
		SqNfMPGDFGDHDZARDDEOUA12300t();
		cancelPollTimer();
		if (clearVideoViewAtReset) {
			hideLayouts();
		}
		attachSurface(null, 0);
		secondarySurfaceView = null;
		isSeeking = false;
		codecsType = -1;

		// Flush main-thread message queue so no one has any stale messages
		eventHandler2.removeCallbacksAndMessages(null);
		
		isAutoPlayAllowed = true;
		
		codecType=0;

		// Close DRM Session
		if (drmAgent != null) {
			drmAgent.cancelPreparing();
			drmSessionOpen = false;
		}
	
		 releaseDrmAgents();
		
		drmLicenseUrl2 = null;
		

		alternateUrls = null;
		alternateLabels = null;
		
		defaultLanguage = null;
		contentLanguage = null;

		drmServerUrl = null;
		drmLicenseUrl = null;

		deferErrors = false;
		bufferingLevel = 0;
		
		// Flush statistics/reporting objects
		endSessionReport();	
		//Reinit session report and local states
		sessionReport = new VOPlaybackSessionReport(appContext);
		
		// The cache path and the static drmUrl, which is shared by all instances, are re-applied
		// only when set. The following call receives drmUrl even when it is null.
		if (cachePath != null) {
			SqNfMPGDFGDHDZARDDEOUA12301m(cachePath);
		}
		
		if (drmUrl != null) {
			SqNfMPGDFGDHDZARDDEOUA12301n(drmUrl);
		}
		
		SqNfMPGDFGDHDZARDDEOUA12302v(appContext, drmUrl, DrmAgent.useAndroidXDependency());
		
		SqNfMPGDFGDHDZARDDEOUA12301q("lib" + VOLibraryLoader.getLibraryName() + ".so");
		
		SqNfMPGDFGDHDZARDDEOUA12301r(appContext.getPackageName());
		 
		// This is re-applied on every reset because reinitialisation happens here.
		if ( !VOPlatformAnalyzer.supportsMultithreadDecoding() ) {
			forceMultithreadDecoding(false);
		}
		
		applyDeviceLimits(appContext);
		
		VOLogger.setForceMinPriority(false);
		// The information overlay is turned off when the check on RELEASE_BUILD_FLAG passes and on
		// otherwise. Turning it on also restarts alternatesDeadline from the current time.
		if(SqNfMPGDFGDHDZARDDEOUA12301s(RELEASE_BUILD_FLAG)) {
			setDebugOption(DebugOption.DBG_OPT_SHOW_PLAYER_INFO, false);
		}else {
			setDebugOption(DebugOption.DBG_OPT_SHOW_PLAYER_INFO, true);
		}
		
		fingerprintData.update(null, 0);
		
		if(this.adController != null)
		{
			this.adController.reset();
		}
		
	}

	public void seekTo(int msec) {
		seekRequested = true;
		
		// When casting, the receiver seeks and no option is passed; locally, option 0 is used.
		if (isCasting()) {
			CastController.seekTo(msec);
		}
		else {
			seekTo(msec, 0);
		}
	}
	
	public void seekTo(int msec, int option) {
		seekRequested = true;
		
		if (isCasting()) {
			CastController.seekTo(msec);
		}else {
		
			// While an ad is AVAILABLE, the seek goes to the controller's seek position when that
			// is nonzero, and option 1 is always used. The caller's option is then ignored.
			if (adController == null || adController.getState() != AdController.State.AVAILABLE) {
				SqNfMPGDFGDHDZARDDEOUA12300c(msec, option);
			} else {
				int seekPosition = adController.getSeekPosition();
				if(seekPosition != 0)
					msec = seekPosition;
				SqNfMPGDFGDHDZARDDEOUA12300c(msec, 1);				
			}
	
		}
	}
	
	/**
	 * Forces all ad breaks to be jumpable
	 * 
	 * @param value
	 * **/
	public void setAdSeekToAllowed(boolean value) {
		SqNfMPGDFGDHDZARDDEOUA12303g(value);
	}
	
	
	/**
	 * Selects the alternate with the given index.
	 * 
	 * @param alternateIndex
	 *            index of the alternate to select
	 * 
	 * @return the result reported by the player
	 * **/
	public int setAlternateByIndex(int alternateIndex)
			throws UnsupportedOperationException {
		return SqNfMPGDFGDHDZARDDEOUA123020(alternateIndex);
	}
	/**
	 * Allows the behavior of the integrated Audio Booster to be configured.
	 * 
	 * @param level
	 *            The required level or -1 to
	 *            disable the Audio Booster
	 * **/
	public void setAudioBoosterMode(int level)
			throws UnsupportedOperationException {
		// -1 disables the booster with a level of 0; any other value enables it with that level.
		if (-1 == level) {
			SqNfMPGDFGDHDZARDDEOUA123038(1, false, 0);
		} else {
			SqNfMPGDFGDHDZARDDEOUA123038(1, true, level);
		}
	}

	/**
	 * Specify the stream type for the player
	 *
	 * @param streamtype
	 *            one of the STREAM_ types from AudioManager
	 */
	public void setAudioStreamType(int streamtype) {
		this.audioStreamType = streamtype;
		SqNfMPGDFGDHDZARDDEOUA12300u(streamtype);
	}

	/**
	 * Specify the audio id to be played.
	 *
	 * @param audioTrackName
	 *            the theorical id for the current selected audio ressource
	 */
	public int setAudioTrack(String audioTrackName)
			throws UnsupportedOperationException {
		this.audioTrackName = audioTrackName;
		// The name is stored before the null check, so null clears the stored name and returns -1
		// without calling the player.
		if (audioTrackName != null) {
			if(isCasting()){
				return castController.setAudioTrack(audioTrackName);
			}else{
				return SqNfMPGDFGDHDZARDDEOUA12301y(audioTrackName);
				}
				
		} else {
			return -1;
		}
	}

	/**
	 * Set an receiver application id to be used for casting
	 *
	 */
	public void setCastChannelName(String applicationId) {
		// The controller is created only when Chromecast is enabled. The first call creates it and
		// later calls only update the channel name.
		if(isChromeCastEnabled(appContext)) {
			
			if(castController == null) {
				castController = new CastController(applicationId, this);
			}
			else {
				castController.setChannelName(applicationId);
			}	
		}
		
	}
	
	/**
	 * Set the current cast context to be used with discovery and casting
	 *
	 */
	public void setCastContext(CastContext castContext){
		// This follows the same pattern as setCastChannelName, but keyed on the CastContext.
		if(isChromeCastEnabled(appContext)) {
			
			 if(castController == null) {
				castController = new CastController(castContext,this);
			}
			else {
				castController.setCastContext(castContext);
			}	
		}		
	}

	/**
	 * Set metadata for the media that will be cast to the receiver.
	 *
	 */
	public void setCastMetadata(MediaMetadata metadata){
		// These setters do nothing until setCastChannelName or setCastContext has created a
		// controller.
		if(castController != null) {
			castController.setMetadata(metadata);
		}
	}

	
	/**
	 * Set the ChromeCast Alternate parameters 
	 *
	 */
	public void setChromeCastAlternateParameters(String drmUrl, String licenseServerUrl, DrmAgent.EDrmType eDrmType, String[] alternateInfos, String applicationId) {
		if(castController != null) {
			castController.setAlternateParameters(drmUrl, licenseServerUrl, eDrmType, alternateInfos, applicationId);
		}
	}
	
	/**
	 * Clear VideoView at reset mechanism
	 * 
	 * @param clearVideoViewAtReset
	 * **/
	public void setClearVideoViewAtReset(boolean clearVideoViewAtReset) {

		this.clearVideoViewAtReset = clearVideoViewAtReset;
	}	
	
	/**
	 * Sets a cookie that will be used for GET requests to enable the play out
	 * of restricted content this API must be called to send credentials to the
	 * server.
	 * 
	 * @param cookie
	 *            The value of the cookie
	 * **/
	public void setCookie(String cookie) {

		this.cookie = cookie;
		// A null cookie is stored locally but not forwarded.
		if (cookie != null) {

			SqNfMPGDFGDHDZARDDEOUA12301k(cookie);
		}
	}
	
	/**
	 * Configures player behaviour according to the provided settings
	 * 
	 * <p>
	 * The parameter map lists the behaviour modifications that are different
	 * from the default and the required values, for example:
	 * <dl>
	 * <dt>"AdaptiveBitrateSensitivity"</dt>
	 * <dd>1 or 2</dd>
	 * </dl>
	 * Keys that are not handled here are passed on to the player.
	 * 
	 * Examples of usage:
	 * <ul>
	 * <li>Prototype code: Map<String,Object> customSettings = new
	 * HashMap<String,Object>(); customSettings.put("AdaptiveBitrateSensitivity",
	 * 1);</li>
	 * <li>Code: player.setCustomMode(customSettings);</li>
	 * </ul>
	 * 
	 * @param customSettings
	 *            parameters that shall be updated
	 * 
	 * @exception IllegalArgumentException,UnsupportedOperationException
	 * **/
	public void setCustomMode(Map customSettings)
			throws IllegalArgumentException, UnsupportedOperationException {

		boolean oldMode = disableMaxPlayableHeight;
		
		// disableMaxPlayableHeight is cleared on every call, so a map without
		// "DisableMaxPlayableHeight" turns the limit back on. A null map does the same.
		disableMaxPlayableHeight = false;
        if (customSettings != null) {
            Set<String> keys = customSettings.keySet();
			for (String key : keys) {
		        if (key.equals("AdaptiveBitrateSensitivity")) {
		            // Values are cast to Integer and unboxed. A non-Integer value throws
		            // ClassCastException and a null value throws NullPointerException, which stops
		            // processing of the remaining keys.
		            int iSensitivity = (Integer)customSettings.get(key);
		            // Only 1 and 2 are mapped; any other sensitivity is ignored.
		            if (1 == iSensitivity) {
		                SqNfMPGDFGDHDZARDDEOUA12302j(1, 0);
		            } else {
		            	if (2 == iSensitivity) {
		                SqNfMPGDFGDHDZARDDEOUA12302j(3, -1);
		            	}
		            }
		        } else if (key.equals("LiveLatency")) {
					SqNfMPGDFGDHDZARDDEOUA12302j(4,
							(Integer) customSettings.get(key));
				} else if (key.equals("ZeroLagAlternateSwicthDemo")) {
					SqNfMPGDFGDHDZARDDEOUA12302j(2, 0);
				}else if (key.equals("APIModeForHLSLiveSeek")) {	
					// A value of 1 selects the variable-position mode; every other value selects
					// the fixed one.
					setLiveSeekMode((1 == (Integer) customSettings.get(key)) ? LiveSeekMode.LIVESEEK_MODE_POSITION_VARIABLE : LiveSeekMode.LIVESEEK_MODE_POSITION_FIXED);
					
				} else if (key.equals("FaasOfflineMode")) {	
					VOFragmentationManager.setOfflineMode(resolveAssetPath((String) customSettings.get(key)));
			
				}
				
				else if (key.equals("ScrubbingMode")) {
					SqNfMPGDFGDHDZARDDEOUA12302k(key, customSettings.get(key));
				}
				else if (key.equals("CodecType")) {
					int ndxCodecType = (Integer) customSettings.get(key);
					// Only codec types 0 to 7 are kept; values outside that range are dropped
					// without an error.
					if (ndxCodecType>=0 && ndxCodecType<=7){
						codecType=ndxCodecType ;
					}

			    } else if (key.equals("AlternativeMediaCodecTime")) {	
					SqNfMPGDFGDHDZARDDEOUA12302k(key, customSettings.get(key));
				} else if (key.equals("DisableMaxPlayableHeight")) {		
					if (1 == (Integer) customSettings.get(key)) {
						disableMaxPlayableHeight = true;
					} else {
						disableMaxPlayableHeight = false;
					}
			    
					} else if (key.equals("SmoothStreamingUpdateManifest")) {
						int iSensitivity = (Integer)customSettings.get(key);
						// Only 1 and 0 are forwarded; other values are ignored.
						if (1 == iSensitivity) {
		                   SqNfMPGDFGDHDZARDDEOUA12302j(5, 1);
						} else {
							if (0== iSensitivity) {
							SqNfMPGDFGDHDZARDDEOUA12302j(5, 0);
							}
						}
					} else if (key.equals("PreferredIPResolveType")) {
						SqNfMPGDFGDHDZARDDEOUA12302j(6,
								(Integer) customSettings.get(key));			
					} else if (key.equals("TemporaryRedirectAsPermanent")) {
						int iSensitivity = (Integer)customSettings.get(key);
						// Only 1 maps to 1; any other value, including 2, sends 0.
						if (1 == iSensitivity) {
		                   SqNfMPGDFGDHDZARDDEOUA12302j(7, 1);
						} else {
			                   SqNfMPGDFGDHDZARDDEOUA12302j(7, 0);
						}
					}else { 
						// Keys not handled above are forwarded unchanged, so a misspelled known
						// key also ends up here.
						SqNfMPGDFGDHDZARDDEOUA12302k(key, customSettings.get(key));
					}
		        }
		    }
		    
			// Device limits are re-applied only when the flag actually changed across this call.
			// For example, true before and absent now gives false, so they are re-applied.
			if(oldMode!=disableMaxPlayableHeight) {
				applyDeviceLimits(appContext);
			}
	}
	
	public void setDataSource(Context context, Uri uri) throws IOException,
	IllegalArgumentException, SecurityException {
		
		final String scheme = uri.getScheme();
		// A URI with no scheme, or with the file scheme, is reduced to its path. Any other URI is
		// passed as the full string.
		String url = scheme == null || scheme.equals(ContentResolver.SCHEME_FILE) ? uri.getPath() : uri.toString();
		setDataSource(url);
		
	}
	
	public void setDataSource(String url) throws IOException,
			IllegalArgumentException {
		// Null and empty URLs are rejected before anything is stored or forwarded.
		if (url == null) {
			throw new IllegalArgumentException("Invalid file path or URL: cannot be null");
		}
		if (url.isEmpty()) {
			throw new IllegalArgumentException("Invalid file path or URL: must not be empty");
		}
		dataSource = url;
		SqNfMPGDFGDHDZARDDEOUA123003(url);

		// A cast controller, if present, is kept on the same source.
		if (castController != null) {
			castController.setDataSource(url);
		}
	}

	/**
	 * Configures debug print behaviour according to the provided settings
	 * 
	 * <p>
	 * This method is used to configure player traces. Calling it changes the
	 * debug trace level of any input modules supplied.
	 * 
	 * The parameter map consists in module/level couples.
	 * 
	 * Levels are either DBG_LVL_NO, DBG_LVL_ERROR, DBG_LVL_WARNING,
	 * DBG_LVL_INFO, DBG_LVL_ENTRY or DBG_LVL_DEV
	 * 
	 * <p>
	 * Examples of usage:
	 * <ul>
	 * <li>Prototype code: Map<DebugModule,DebugLevel> debugSettings = new
	 * HashMap<DebugModule,DebugLevel>(); debugSettings.put(module,
	 * DebugLevel.DBG_LVL_INFO);</li>
	 * <li>Code: player.setDebugLevel(debugSettings);</li>
	 * </ul>
	 * 
	 * @param debugSettings
	 *            output format modifications demanded
	 * 
	 * @exception IllegalArgumentException
	 * **/
	public void setDebugLevel(Map debugSettings)
			throws IllegalArgumentException, UnsupportedOperationException {

		if (debugSettings != null) {
			Set<DebugModule> keys=debugSettings.keySet();
			for (DebugModule key:keys)
			{
				// Enum ordinals are sent rather than names, so reordering DebugModule or
				// DebugLevel constants changes what the player receives.
				SqNfMPGDFGDHDZARDDEOUA123035(key.ordinal(), ((DebugLevel)debugSettings.get(key)).ordinal());
			}
		}
	}

	/**
	 * Defines the debug options.
	 * 
	 * <dl>
	 * <dt>DBG_OPT_FORCE_MIN_INFO</dt>
	 * <dd>To be set to true when running with a min_info version of VoMedia</dd>
	 * <dt>DBG_OPT_OUTPUT_TO_FILE</dt>
	 * <dd>To be set to true when you want the debug logs to be sent to a file</dd>
	 * <dt>DBG_SHOW_PLAYER_INFO</dt>
	 * <dd>To be set to true when you want the information overlay to be shown
	 * on top of your video</dd>
	 * </dl>
	 * 
	 * @param debugOption
	 *            identifier of the debug option.
	 * @param value
	 *            The flag value for the specified debug option.
	 * 
	 * @exception IllegalArgumentException
	 *                if debugOption doesn't identify a supported option.
	 * **/
	public void setDebugOption(DebugOption debugOption, Boolean value)
			throws IllegalArgumentException, UnsupportedOperationException {
		// The overlay option is handled here only and never forwarded. Turning it off also clears
		// the cached codec, bitrate and alternate data. A null value throws on unboxing.
		if (DebugOption.DBG_OPT_SHOW_PLAYER_INFO == debugOption) {
			if (value) {
				alternatesDeadline = System.currentTimeMillis();
			} else {
				alternatesDeadline = 0;
				codecName = null;
				alternateBitrateIndex = 0;
				alternateBitrateMax = 0;
				alternateInfos = null;
				refreshOverlay(false);

			}
			return;
		} else if (DebugOption.DBG_OPT_FORCE_MIN_INFO == debugOption) {
			VOLogger.setForceMinPriority(value);
		}

		SqNfMPGDFGDHDZARDDEOUA123036(debugOption.ordinal(), value);
	}

	public void setHttpAuthentication(String username, String password) {

		SqNfMPGDFGDHDZARDDEOUA12301t(username, password);
	}
	/**
	 * Add application information in the HTTP header in addition to the default
	* VoMedia ones.
	* 
	* See {@link VOPlayer#setHttpStreamingOutputHttpHeaderFiltering}
	*
	* @param appVersion
	*            custom application information
	*/
	public void setHttpCustomHeader(String appVersion) {
		this.appVersion = appVersion;
		SqNfMPGDFGDHDZARDDEOUA12301w(appVersion);
	}

	/**
	 * Allows the behavior of the adaptive bitrate algorithm to be configured
	 * for HTTP streaming.
	 * 
	 * @param abrControls
	 *            The maximum Buffer level required in seconds
	 */
	public void setHttpStreamingAbrControlSettings(AbrControls abrControls)
			throws IllegalArgumentException, UnsupportedOperationException {

		// A null argument is ignored.
		if (abrControls != null) {
			nativeMP_setHttpStreamingAbrControlSettings(abrControls);
		}
	}

	/**
	 * Enables the detection of an VOD or Live playlist for the HLS protocol.
	 * 
	 * @param isEventPlaylist
	 *            True if the playlist is a Vod or an Event stream
	 * **/
	public void setHttpStreamingEventPlaylistEnabled(boolean isEventPlaylist)
			throws UnsupportedOperationException {
		eventPlaylistEnabled = isEventPlaylist;
		SqNfMPGDFGDHDZARDDEOUA123022(isEventPlaylist);
	}

	/**
	 * Limits the ratchet of the adaptive algorithm to the provided value.
	 * 
	 * @param bitrate
	 *            The maximum level required expressed in bps
	 * 
	 * **/
	public void setHttpStreamingMaximumBitrate(int bitrate)
			throws UnsupportedOperationException {
		httpMaximumBitrate = bitrate;
		// The typical bitrate is clamped down to the new maximum when both values are
		// non-negative. For example, a typical 3000000 with a maximum of 2000000 becomes 2000000
		// and is resent. A negative maximum is stored but never forwarded.
		if (currentBitrate > httpMaximumBitrate && httpMaximumBitrate>=0 && currentBitrate>=0) {
			currentBitrate = httpMaximumBitrate;
			SqNfMPGDFGDHDZARDDEOUA123019(httpMaximumBitrate);
		}

		if (httpMaximumBitrate >= 0) {
			SqNfMPGDFGDHDZARDDEOUA12301b(httpMaximumBitrate);
		}
	}

	/**
	 * Enables the Id3 metadata on the player
	 * 
	 * @param enable
	 *            Activate (true) or deactivate (false) Id3 metadata on
	 *            the player
	 * **/
	public void setHttpStreamingMetadataId3Enabled(boolean enable) {
		SqNfMPGDFGDHDZARDDEOUA123028(enable);
	}

	/**
	 * Sets the minimal stream level that is allowed at startup and during
	 * streaming.
	 * 
	 * @param bitrate
	 *            The minimal level required expressed in bps.
	 * 
	 * **/
	public void setHttpStreamingMinimumBitrate(int bitrate)
			throws UnsupportedOperationException {
		this.bitrate = bitrate;
		// The typical bitrate is raised to the new minimum when both values are non-negative. For
		// example, a typical 500000 with a minimum of 800000 becomes 800000. A negative minimum is
		// stored but not forwarded.
		if (currentBitrate < bitrate && bitrate>=0 && currentBitrate>=0) {
			currentBitrate = bitrate;
			SqNfMPGDFGDHDZARDDEOUA123019(bitrate);
		}

		if (bitrate >= 0) {
			SqNfMPGDFGDHDZARDDEOUA12301a(bitrate);
		}
	}

	public void setHttpStreamingOutputHttpHeaderFiltering(
			HttpHeaderFileType fileType, String outputHttpHeader) {
		nativeMP_setHttpStreamingOutputHttpHeaderFiltering(
				fileType.ordinal(), outputHttpHeader);
	}

	public void setHttpStreamingTypicalBitrate(int bitrate) {

		// No clamping against the stored minimum or maximum happens here.
		this.currentBitrate = bitrate;
		SqNfMPGDFGDHDZARDDEOUA123019(bitrate);
	}

	 /**
		 * Sets the player to loop over the media resource.
		 *
		 * @param looping true if the player should loop
		 */
	public void setLooping(boolean looping) {
		this.looping = looping;
		SqNfMPGDFGDHDZARDDEOUA12300v(looping);
	}

	protected void setNetworkEmulator(int bitrate) {
		SqNfMPGDFGDHDZARDDEOUA12301g(bitrate);
	}

	/**
	 * Register to receive notifications about buffering progress during playback.
	 * <p>
	 * @param listener	listener to be called
	 */
	public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
		// Listeners are added to a set, so calling this again adds another listener rather than
		// replacing the previous one. The same instance is held only once.
		bufferingListeners.add(listener);
	}

	/**
	 * Register to receive notifications when the current event has been completed.
	 * <p>
	 * @param listener	listener to be called
	 */
	public void setOnCompletionListener(OnCompletionListener listener) {
		completionListeners.add(listener);
	}

	/**
	 * A listener that is informed about download progress
	 * 
	 * @param listener
	 */
	public void setOnDownloadUpdateListener(OnDownloadUpdateListener listener) {
		downloadListeners.add(listener);
	}

	
	/**
	* Register to receive notifications when an error occurs during playback.
	* <p>
	* @param listener	listener to be called
	**/
	public void setOnErrorListener(OnErrorListener listener) {
		errorListeners.add(listener);
	}
	
	public void setOnInfoListener(OnInfoListener listener) {
		infoListeners.add(listener);
	}

	public void setOnInformationListener(OnInformationListener listener) {
		informationListeners.add(listener);
	}

	/**
	 * Sets the onPrepared event listener
	 * 
	 * @param listener
	 */
	public void setOnPreparedListener(OnPreparedListener listener) {
		preparedListeners.add(listener);
	}

	public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
		mSeekListeners.add(listener);
	}
	
	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
		mAdListeners.add(listener);
	}

	
	/**
	 * Allows the platform audio decoder to be used when possible, and the
	 * internal decoder if not.
	 * 
	 * @param isAudioDecodingEnabled
	 *            True enables the platform audio decoder false does nothing.
	 * **/
	public void setPlatformAudioDecodingEnabled(boolean isAudioDecodingEnabled)
			throws UnsupportedOperationException {

		SqNfMPGDFGDHDZARDDEOUA12303b(isAudioDecodingEnabled);
		fullScreen = isAudioDecodingEnabled;
	}

	public void setProxyParameters(String contentId, int adIndex, ProxyType cuePointIndex2, String contentLanguage, String adTagUrl2) {
		
		adTagUrl = contentId;
		this.adIndex = adIndex;
		this.cuePointIndex = cuePointIndex2.ordinal();
		mContentId = contentLanguage;
		licenseServerUrl = adTagUrl2;
	
		if (adTagUrl != null) {	
			SqNfMPGDFGDHDZARDDEOUA12303z(adTagUrl, this.adIndex, this.cuePointIndex, mContentId, licenseServerUrl);
		}
		
	}

	public void setProxyPort(int proxyPort) {
		this.adIndex = proxyPort;
	}

	public void setProxyType(int proxyType) {
		this.cuePointIndex = proxyType;
	}
	
	public void setProxyUrl(String proxyUrl) {
		this.adTagUrl = proxyUrl;
	}

	public void setSSLCACert(String cacertURL, int sslcacertLocation) {
		SqNfMPGDFGDHDZARDDEOUA12301u(cacertURL, sslcacertLocation);
	}
	
	public void setSSLClientCert(String clientCertURL, int clientCertLocation,
			String clientKeyURL, int clientKeyLocation) {
		SqNfMPGDFGDHDZARDDEOUA12301v(clientCertURL, clientCertLocation, clientKeyURL, clientKeyLocation);
		
	}
	

	/**
	 * Control whether we should use the attached SurfaceHolder to keep the
	 * screen on while video playback is occurring.
	 *
	 * @param screenOn
	 *            Supply true to keep the screen on, false to allow it to turn
	 *            off.
	 */
	public void setScreenOnWhilePlaying(boolean screenOn) {
		if (isLooping != screenOn) {
			isLooping = screenOn;
			updateKeepScreenOn();
		}
	}
}
