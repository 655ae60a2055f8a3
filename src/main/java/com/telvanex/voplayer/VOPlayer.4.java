package com.telvanex.voplayer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaCrypto;
import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import com.telvanex.common.VOLibraryLoader;
import com.telvanex.common.VOUtils;
import com.telvanex.drm.impl.AlternateDrmAgent;
import com.telvanex.drm.impl.DrmAgent;
import com.telvanex.drm.impl.PlayReadyAgent;
import com.telvanex.drm.impl.VerimatrixAgent;
import com.telvanex.drm.impl.VodrmAgent;
import com.telvanex.drm.impl.WidevineDrmAgent;
import com.telvanex.exceptions.VOException;
import com.telvanex.exceptions.VOStatusCode;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * <p>
 * <code>VOPlayer</code> class provides methods for audio or video playback,
 * with DRM client-side components (DRM Agent) for protected content.
 * </p>
 */
public class VOPlayer extends Object {
	public static enum EUniqueIdentifierType {
		VOPLAYER_ID,
		LEGACY_CSP_ID,
		LEGACY_QUICKPLAYER_ID,
		DEFAULT_ID
	};

	/**
	 * Static fields are shared by every player instance in the process.
	 */
	private static Vector activePlayers = new Vector();
	private static AudioManager audioManager = null;
	private static String mUID = null;
	// path of the license file copied from the assets
	private static String drmUrl = null;
	private static DRMAgentVersion drmAgentVersion = DRMAgentVersion.UNKNOWN;

	private static String mSDKVersionStatic = null;
	private static int mSDKExpirationTimeStatic = -1;
	private static boolean mSDKChromeCastIsEnableStatic = false;

	// capability flags queried from the native layer
	private static int mDEVICE_CHECK_FLAG_ONE = 2;
	private static int mRELEASE_BUILD_FLAG = 3;
	private static int mDRM_V2_FLAG = 4;

	private static int sInstanceCount;
	private static boolean sDebugEnabled = false;
	private static final String[] sStaticStrings;

	private boolean isLooping;
	private boolean isOpened;
	private VOSurfaceView surfaceView;
	private int displayMode;
	private int maxSWBitrate;
	private int maxHWBitrate;
	private int maxPlayableHeight;
	private Context appContext;
	private VOPlaybackSessionReport sessionReport;
	private boolean isBuffering;
	private boolean sessionInfoReceived;
	private boolean isAutoPlayAllowed;
	private String codecName;
	private int alternateBitrateIndex;
	private int alternateBitrateMax;
	private boolean disableMaxPlayableHeight;
	private boolean demoLicense;
	private boolean debugNotes;
	private String drmServerUrl;
	private WidevineProbe mWidevineProbe;
	private String drmLicenseUrl2;
	private String[] alternateLabels;
	private DrmAgent.EDrmType drmType;
	private VerimatrixAgent drmAgentBase;
	private PlayReadyAgent drmAgentSecondary;
	private AlternateDrmAgent drmAgentE;
	private VodrmAgent vodrmAgent;
	private WidevineDrmAgent drmAgent;
	private PollThread drmThread;
	private String drmLicenseUrl;
	private String defaultLanguage;
	private String configValue;
	private ICastHelper castHelper;
	AdController adController;
	private CopyOnWriteArraySet preparedListeners;

	private enum LiveSeekMode {
		LIVESEEK_MODE_POSITION_VARIABLE,
		LIVESEEK_MODE_POSITION_FIXED
	}

	/**
	 * <p>
	 * <code>VOMediaType</code> enum provides the types possible for the
	 * mediatype.
	 * </p>
	 *
	 */
	public enum VOMediaType {
		VOMediaTypeUnkwown, /**< Unknown */
		VOMediaTypeVideo, /**< Video media type */
		VOMediaTypeAudio /**< Audio media type */
	};

	/**
	 * <p>
	 * <code>DRMAgentVersion</code> enum provides the possible values for the
	 * DRM version
	 * </p>
	 *
	 */
	public enum DRMAgentVersion {
		UNKNOWN, /**< DRM version unkown */
		VERSION_1, /**< DRM version 1 */
		VERSION_2 /**< DRM version 2 */
	}

	/**
	 * <p>
	 * <code>PlayerState</code> enum provides the possible states related to
	 * VOPlayer module.
	 * </p>
	 *
	 */
	private enum PlayerState {
		CREATED, PREOPENING, OPENING, PREPARED, PLAYING, PAUSED, BUFFERING, STOPPED, RELEASING,
	}

	/**
	 * On failure, the state is reverted to CREATED only if it is still PREOPENING, so a transition
	 * made by another thread is kept. Success posts message 11002.
	 */
	private final class PreopenCancelThread extends Thread {
		private PreopenCancelThread() {
		}

		@Override
		public final void run() {
			if (VOPlayer.this.waitForSurfaceReady()
					&& VOPlayer.this.eventHandler2 != null) {
				Message m = VOPlayer.this.eventHandler2.obtainMessage(11002);
				VOPlayer.this.eventHandler2.sendMessage(m);
				return;
			}
			if (PlayerState.PREOPENING == VOPlayer.this.state) {
				VOPlayer.this.state = PlayerState.CREATED;
			}
		}
	}

	private final class WidevineProbe {
		private MediaDrm mMediaDrm = null;

		public WidevineProbe() {
		}

		/**
		 * The MediaDrm instance is created on first use and then kept. The result is "none" below
		 * API 18 or when the scheme is unsupported.
		 */
		public final String getWidevineDRMAgentCapabilities() {
			if (VOUtils.SDK_INT >= 18) {
				try {
					if (mMediaDrm == null)
						mMediaDrm = new MediaDrm(VOPlayer.sWidevineUuid);
					return mMediaDrm.getPropertyString("securityLevel");
				} catch (UnsupportedSchemeException e) {
					return "none";
				}
			}
			return "none";
		}
	};

	/**
	 * This follows the same pattern as the preopen thread, but success posts message 11001.
	 */
	private final class AudioWaitThread extends Thread {
		private AudioWaitThread() {
		}

		@Override
		public final void run() {
			if (VOPlayer.this.openSession()
					&& VOPlayer.this.eventHandler2 != null) {
				Message m = VOPlayer.this.eventHandler2.obtainMessage(11001);
				VOPlayer.this.eventHandler2.sendMessage(m);
				return;
			}
			if (PlayerState.PREOPENING == VOPlayer.this.state) {
				VOPlayer.this.state = PlayerState.CREATED;
			}
		}
	}

	// Forwards messages to the player while holding it only weakly
	private static final class WeakHandler extends Handler {
		WeakReference playerRef;

		public WeakHandler(WeakReference playerRef) {
			this.playerRef = playerRef;
		}

		@Override
		public final void handleMessage(Message message) {
			if (playerRef.get() != null) {
				VOPlayer.handleEventMessage((VOPlayer) playerRef.get(), message);
			}
		}
	}

	/**
	 * Only what == 1000 feeds the report. Any extra sets sessionInfoReceived, even one that is not
	 * mapped. Extra 1006 converts milliseconds to seconds, so 125000 ms becomes 125. Extra 1002
	 * also refreshes the aspect ratio. A failure there is ignored and the layout is still updated.
	 */
	static void handleInfoEvent(VOPlayer player, int what, int extra) {
		VOPlaybackSessionReport report = player.sessionReport;
		if (report != null && 1000 == what) {
			player.sessionInfoReceived = true;
			if (1004 == extra) {
				report.newValue("session_type", "EVENT");
			} else if (1002 == extra) {
				Integer alternateBitrate = player.getHttpStreamingAlternateBitrate();
				player.sessionReport.newValue("new_alt_bitrate", alternateBitrate);
			} else if (1001 == extra) {
				Integer bandwidth = player.getHttpStreamingCurrentBitrate();
				report.newValue("bandwidth", bandwidth);
			} else if (1006 == extra) {
				Integer duration = player.getDuration() / 1000;
				report.newValue("content_duration", duration);
			}
		}
		VOSurfaceView surfaceView = player.surfaceView;
		if (surfaceView != null && what == 1000 && extra == 1002) {
			try {
				surfaceView.setAspectRatio(player.SqNfMPGDFGDHDZARDDEOUA123017());
			} catch (IllegalArgumentException | NullPointerException e) {
			}
			player.surfaceView.updateLayout(player.displayMode,
					player.getVideoWidth(), player.getVideoHeight());
		}
	}

	/**
	 * The secure decoder requirement is checked against "video/avc". A null crypto always passes
	 * false.
	 */
	static void setMediaCrypto(VOPlayer player, MediaCrypto crypto) {
		boolean requiresSecureDecoderComponent;
		if (crypto != null) {
			requiresSecureDecoderComponent = crypto
					.requiresSecureDecoderComponent("video/avc");
		} else {
			crypto = null;
			requiresSecureDecoderComponent = false;
		}
		player.SqNfMPGDFGDHDZARDDEOUA12303x(crypto, requiresSecureDecoderComponent);
	}

	private void setDrmServerUrl(String url) {
		this.drmServerUrl = url;
		if (url != null) {
			SqNfMPGDFGDHDZARDDEOUA12301o(url);
		}
	}

	/**
	 * The field is assigned before the native call, so it keeps the new value even when that call
	 * throws.
	 */
	private void setSecureMode(boolean disable) {
		try {
			this.isAutoPlayAllowed = disable;
			SqNfMPGDFGDHDZARDDEOUA12302d(disable);
		} catch (IllegalStateException e) {
		} catch (UnsupportedOperationException e) {
		}
	}

	/**
	 * The keys are always stored. They are forwarded only when a PlayReady agent exists, and null
	 * entries are skipped.
	 */
	private void setDrmKeys(String[] keys) {
		this.alternateLabels = keys;
		if (drmAgentSecondary != null && keys != null)
			for (int i = 0; i < keys.length; ++i) {
				if (keys[i] != null) {
					SqNfMPGDFGDHDZARDDEOUA12304a(keys[i]);
				}
			}
	}

	private void applyDeviceLimits(Context context) {
		if (maxSWBitrate < 0) {
			maxSWBitrate = VODeviceAdaptation.getRecommendedMaxBitrate(
					context, false);
		}

		if (maxHWBitrate < 0) {
			maxHWBitrate = VODeviceAdaptation.getRecommendedMaxBitrate(context,
					true);
		}

		int resolution;
		// A negative bitrate means unset and is replaced by the device recommendation. The height
		// cap is the screen height when it is at least 720, otherwise 640. For example, 1080 gives
		// 1080 and 600 gives 640. The value -1 means no cap, used when the device flag check
		// passes or the cap is disabled.
		if (true != SqNfMPGDFGDHDZARDDEOUA12301s(mDEVICE_CHECK_FLAG_ONE)
				&& true != disableMaxPlayableHeight) {
			VOSystemInfo systemInfo = VOSystemInfoRetriever.getSystemInfo(context);
			if (720 <= systemInfo.screenHeight) {
				resolution = systemInfo.screenHeight;
			} else {
				resolution = 640;
			}
		} else {
			resolution = -1;
		}

		maxPlayableHeight = resolution;
		SqNfMPGDFGDHDZARDDEOUA12302g(maxSWBitrate, maxHWBitrate, resolution);
	}

	/**
	 * A value of 100 or more ends buffering. Lower values are reported only while isBuffering is
	 * false.
	 */
	static void handleBufferingUpdate(VOPlayer player, int percent) {
		VOPlaybackSessionReport report = player.sessionReport;
		if (report == null) {
			return;
		}
		if (percent >= 100) {
			report.newValue("end_buffering", null);
			player.isBuffering = false;
			return;
		}
		if (!player.isBuffering) {
			report.newValue("new_buffering", percent);
		}
	}

	private void setDrmLicenseUrl(String licenseUrl) {
		this.drmLicenseUrl = licenseUrl;
		if (licenseUrl != null) {
			SqNfMPGDFGDHDZARDDEOUA12301p(licenseUrl);
		}
	}

	/**
	 * Bitrates are shown in kbps, so 2500000 becomes 2500. The overlay is cleared when writeInfo
	 * is false or there is no session report. Failures to read DRM info or to build the text are
	 * ignored.
	 */
	private void refreshOverlay(boolean writeInfo) {
		String drmInfo = null;

		try {
			drmInfo = getDrmInfo();
		} catch (VOException e) {
		}

		if (surfaceView != null) {
			try {
				if (writeInfo && sessionReport != null) {
					String str = "url:" + getStreamURL() + "\n" + "maxSwBr:"
							+ this.maxSWBitrate + "kbps," + "maxHwBr:"
							+ this.maxHWBitrate + "kbps," + "maxPlayableHeight:"
							+ this.maxPlayableHeight + "\n" + "r:"
							+ getVideoWidth() + "x" + getVideoHeight() + ","
							+ "alt:"
							+ getHttpStreamingAlternateBitrate() / 1000
							+ "kbps(" + this.alternateBitrateIndex + "/"
							+ this.alternateBitrateMax + ")," + "bw:"
							+ getHttpStreamingCurrentBitrate() / 1000 + "kbps,"
							+ "buf:" + getCurrentBufferLevel() + "ms" + "\n"
							+ "dispMode:" + displayMode + ",codecType:"
							+ this.codecName + "\n" + "demoL:" + demoLicense
							+ ",debugN;" + this.debugNotes
							+ sessionReport.getDebugSummary();

					if (this.preparedListeners != null) {
						str += "\nacodec : "
								+ getCodecName(VOMediaType.VOMediaTypeAudio)
								+ ", vcodec : "
								+ getCodecName(VOMediaType.VOMediaTypeVideo);
					}

					if (drmInfo != null) {
						str += drmInfo;
					}

					surfaceView.setOverlayText(str);

				} else {
					surfaceView.setOverlayText((String) null);
				}

			} catch (Exception e) {
			}
		}
	}

	private static boolean nativeHasCapabilityCheck(int capability) {
		switch (capability) {
		case 1:
		case 2:
			return Build.VERSION.SDK_INT >= 16 ? true : false;

		case 3:
		case 4:
			return Build.VERSION.SDK_INT <= 19 ? true : false;

		case 5:
			return true;

		case 6:
			if (!VOLibraryLoader.isLibraryLoaded())
				return false;

			return true;

		case 7:
			return Build.VERSION.SDK_INT >= 16 ? true : false;

		default:
			return true;
		}
	}

	/**
	 * A non-positive size yields null. A direct buffer of exactly that size is handed to the
	 * native reader.
	 */
	static ByteBuffer readPrimaryBuffer(VOPlayer player) {
		int size = player.SqNfMPGDFGDHDZARDDEOUA123030Size();
		if (size <= 0) {
			return null;
		}
		ByteBuffer buffer = ByteBuffer.allocateDirect(size);
		if (buffer != null) {
			player.SqNfMPGDFGDHDZARDDEOUA123030(buffer, size);
		}
		return buffer;
	}

	/**
	 * The native call runs only while mSDKVersionStatic is null, so it repeats on every call until
	 * a version is set. The license is copied first so that drmUrl holds the copied path, or null
	 * if the copy failed.
	 */
	private static void initSdkVersion(Context context) {
		if (VOPlayer.mSDKVersionStatic == null) {
			copyLicenseFromAssets(context);
			SqNfMPGDFGDHDZARDDEOUA123021(drmUrl);
			if (VOPlayer.mSDKVersionStatic != null)
				VOPlayer.mSDKVersionStatic = VOPlayer.mSDKVersionStatic.trim();
		}
	}

	private void setConfigValue(String value) {
		this.configValue = value;
		if (value != null) {
			SqNfMPGDFGDHDZARDDEOUA12302q(value);
		}
	}

	/**
	 * This follows the same size rule as the primary buffer: non-positive gives null, otherwise a
	 * direct buffer of that size.
	 */
	static ByteBuffer readSecondaryBuffer(VOPlayer player) {
		int size = player.SqNfMPGDFGDHDZARDDEOUA123032Size();
		if (size <= 0) {
			return null;
		}
		ByteBuffer buffer = ByteBuffer.allocateDirect(size);
		if (buffer != null) {
			player.SqNfMPGDFGDHDZARDDEOUA123032(buffer, size);
		}
		return buffer;
	}

	static void notifySurfaceView(VOPlayer player, int event) {
		VOSurfaceView surfaceView = player.surfaceView;
		if (surfaceView != null) {
			try {
				surfaceView.notifyEvent(event);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * While casting, the URL goes to the cast helper instead of the native layer. A null URL is
	 * stored but not forwarded.
	 */
	private void setStreamUrl(String url) {
		this.drmLicenseUrl2 = url;
		if (url != null) {
			if (isCasting()) {
				castHelper.setStreamUrl(url);
			} else {
				SqNfMPGDFGDHDZARDDEOUA12302r(url);
			}
		}
	}

	static boolean enableDebug() {
		sDebugEnabled = true;
		return true;
	}

	private static boolean isChromeCastEnabled(Context context) {
		initSdkVersion(context);
		return mSDKChromeCastIsEnableStatic;
	}

	/**
	 * The reference is cleared so that repeated calls do nothing.
	 */
	private void cancelPollTimer() {
		if (drmThread != null) {
			drmThread.cancel();
			drmThread = null;
		}
	}

	private static void copyLicenseFromAssets(Context context) {
		// Copies the license only when no path is recorded or the recorded file is gone. The copy
		// always lands at the same path in the files directory and overwrites it. If the copy
		// throws an IOException, drmUrl keeps its previous value, which may be null.
		if (context != null
				&& ((drmUrl != null ? !new File(drmUrl).exists() : true)
				|| drmUrl == null)) {
			AssetManager assetManager = context.getAssets();
			try {
				InputStream inputStream = assetManager.open("quickplayer.lic");
				String outfileName = context.getFilesDir().getAbsolutePath()
						+ "/quickplayer.lic";
				File outFile = new File(outfileName);
				OutputStream outputStream = new FileOutputStream(outFile);

				byte[] buffer = new byte[1024];
				int ret = 0;

				while ((ret = inputStream.read(buffer)) > 0) {
					outputStream.write(buffer, 0, ret);
				}
				outputStream.close();
				inputStream.close();
				drmUrl = outfileName;
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Routing works the same way as for the stream URL: the cast helper while casting, otherwise
	 * native. A null value is only stored.
	 */
	private void setSubtitleUrl(String uri) {
		this.defaultLanguage = uri;
		if (uri != null) {
			if (isCasting()) {
				castHelper.setSubtitleUrl(uri);
			} else {
				SqNfMPGDFGDHDZARDDEOUA12302s(uri);
			}
		}
	}

	private static int getAppVersionCode(Context context) {
		int versionCode = 0;
		try {
			final String packageName = context.getPackageName();
			versionCode = context.getPackageManager().getPackageInfo(
					packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * On PlayReady, the version comes from the DRM agent when the v2 flag is set, otherwise from
	 * the SDK. It is lowercased before the level lookup, and any failure reports Unknown. Widevine
	 * levels need API 18 or later, and the probe is created once and reused.
	 */
	private String getDrmInfo() throws VOException {
		switch (drmType) {
		case DRM_TYPE_UNKNOWN: {
			return "\nDRM: " + "Clear content";
		}
		case DRM_TYPE_PLAYREADY: {
			try {
				final String version = (SqNfMPGDFGDHDZARDDEOUA12301s(mDRM_V2_FLAG)) ? DrmAgent
						.getDrmVersion(appContext) : retrieveSdkInternalVersion(appContext);
				return "\nDRM: PlayReady -> " + "Security level : "
						+ getHardwareLevel(version.toLowerCase());
			} catch (Exception e) {
				return "\nDRM: " + "PlayReady -> "
						+ "Security level : Unknown";
			}
		}
		case DRM_TYPE_WIDEVINE: {
			String level;
			if (Build.VERSION.SDK_INT >= 18) {
				if (mWidevineProbe == null) {
					mWidevineProbe = new WidevineProbe();
				}
				level = mWidevineProbe.getWidevineDRMAgentCapabilities();
			} else {
				level = "None";
			}

			return "\nDRM: Widevine -> " + "Security level : " + level;
		}
		case DRM_TYPE_VODRM: {
			return "\nDRM: " + "VoDrm -> "
					+ "Security level : Software";
		}
		case DRM_TYPE_VERIMATRIX: {
			return "\nDRM: " + "Verimatrix -> "
					+ "Security level : Software";
		}
		case DRM_TYPE_MARLIN: {
			return "\nDRM: " + "Marlin -> "
					+ "Security level : Software";
		}
		default:
			break;
		}
		return "\nDRM: " + "Unknown";
	}

	private String resolveAssetPath(String uri) {
		String res = uri;
		if (uri != null && uri.contains("/android_asset/")) {
			String assetName = uri.replaceAll("file:///android_asset/", "")
					.replaceAll("/android_asset/", "");
			File filesDir = appContext.getFilesDir();
			AssetManager assetManager = appContext.getAssets();
			try {
				InputStream inputStream = assetManager.open(assetName);
				String outfileName = filesDir.getAbsolutePath()
						+ "/FaasDbOfflineCopy.zip";
				File outFile = new File(outfileName);
				OutputStream outputStream = new FileOutputStream(outFile);

				byte[] buffer = new byte[1024];
				int ret = 0;

				while ((ret = inputStream.read(buffer)) > 0) {
					outputStream.write(buffer, 0, ret);
				}
				outputStream.close();
				inputStream.close();

				res = outfileName;
			} catch (IOException e) {
			}
		}

		return res;
	}

	public static DRMAgentVersion getDRMAgentVersion() {
		// The version is resolved once and cached, so after the first call it is never UNKNOWN.
		if (DRMAgentVersion.UNKNOWN == drmAgentVersion) {
			drmAgentVersion = SqNfMPGDFGDHDZARDDEOUA12301s(mDRM_V2_FLAG) ? DRMAgentVersion.VERSION_2
					: DRMAgentVersion.VERSION_1;
		}
		return drmAgentVersion;
	}

	public static int getSDKExpirationTime(Context context) {
		initSdkVersion(context);
		return mSDKExpirationTimeStatic;
	}

	/**
	 * With a non-v1 agent, the SDK version is replaced by the DRM version plus a "_Release" or
	 * "_Debug" suffix.
	 */
	public static String getSdkVersion(Context context) throws VOException {
		String version = retrieveSdkInternalVersion(context);
		if (DRMAgentVersion.VERSION_1 != getDRMAgentVersion()) {
			String drmVersion = DrmAgent.getDrmVersion(context);
			String suffix;
			if (SqNfMPGDFGDHDZARDDEOUA12301s(mRELEASE_BUILD_FLAG)) {
				suffix = "_Release";
			} else {
				suffix = "_Debug";
			}
			version = drmVersion + suffix;
		}
		return version;
	}

	public static String getUniqueIdentifier(Context context) throws VOException {
		return getUniqueIdentifier(context, EUniqueIdentifierType.DEFAULT_ID);
	}

	/**
	 * The native initialisation runs only while mUID is null. With a v2 agent, its device ID is
	 * returned directly, including null. Only "QP" falls back to mUID. A link error becomes
	 * ERROR_NOT_INITIALIZED.
	 */
	public static String getUniqueIdentifier(Context context,
			EUniqueIdentifierType type) throws VOException {
		try {
			if (mUID == null) {
				copyLicenseFromAssets(context);
				SqNfMPGDFGDHDZARDDEOUA12302u(context, drmUrl,
						DrmAgent.useAndroidXDependency());
			}
			if (DRMAgentVersion.VERSION_1 != getDRMAgentVersion()) {
				String deviceID = DrmAgent.getDeviceID(context, type);
				// "QP" means the legacy identifier has to be used
				if (deviceID == null || !deviceID.equals("QP")) {
					return deviceID;
				}
			}
			return mUID;
		} catch (UnsatisfiedLinkError e) {
			throw new VOException(VOStatusCode.ERROR_NOT_INITIALIZED,
					e.getMessage());
		}
	}

	/**
	 * The screen is kept on only while the player is both looping and opened.
	 */
	private void updateKeepScreenOn() {
		if (surfaceView != null) {
			surfaceView.setKeepScreenOn(isLooping && isOpened);
		}
	}

	/**
	 * Only the PlayReady, Widevine and VoDrm agents are released. All agent references are cleared
	 * and the type is reset in every case.
	 */
	private void releaseDrmAgents() {
		DrmAgent agentToRelease = null;
		switch (drmType) {
		case DRM_TYPE_PLAYREADY:
			agentToRelease = drmAgentSecondary;
			break;
		case DRM_TYPE_WIDEVINE:
			agentToRelease = drmAgent;
			break;
		case DRM_TYPE_VODRM:
			agentToRelease = vodrmAgent;
			break;
		default:
			agentToRelease = null;
			break;
		}

		if (agentToRelease != null) {
			agentToRelease.release();
		}

		drmType = DrmAgent.EDrmType.DRM_TYPE_UNKNOWN;
		drmAgentBase = null;
		drmAgentSecondary = null;
		drmAgentE = null;
		vodrmAgent = null;
		drmAgent = null;
	}

	/**
	 * This always returns false unless the agent is version 2.
	 */
	public static boolean isOsTampered(Context context) throws VOException {
		initSdkVersion(context);
		return DRMAgentVersion.VERSION_2 == getDRMAgentVersion() ? DrmAgent
				.isOsTampered(context) : false;
	}

	/**
	 * The benchmark is up to date only if the app version code, the OS signature and the SDK
	 * version all match the stored values. Missing preferences read as -1 or "" and count as
	 * changed. initSdkVersion must run before computeSdkVersion.
	 */
	public static boolean isPlatformBenchmarkUpToDate(Context context) {
		boolean appVersionChanged = context.getSharedPreferences(
				"VOPlayerBenchmarkPrefs", 0).getInt("lastAppVersionCode", -1) != getAppVersionCode(context);
		boolean osChanged = !context
				.getSharedPreferences("VOPlayerBenchmarkPrefs", 0)
				.getString("lastOSSignature", "")
				.equalsIgnoreCase(getSystemVersionString());
		String lastSdkVersion = context.getSharedPreferences(
				"VOPlayerBenchmarkPrefs", 0).getString("lastSDKVersion", "");
		initSdkVersion(context);
		boolean sdkChanged = !lastSdkVersion.equals(computeSdkVersion(context));
		return !appVersionChanged && !osChanged && !sdkChanged;
	}

	/**
	 * The session is paused before its data is displayed.
	 */
	private void endSessionReport() {
		if (sessionReport != null) {
			sessionReport.pauseSession();
		}

		if (sessionReport != null) {
			sessionReport.displayCurrentData();
		}
	}
}
