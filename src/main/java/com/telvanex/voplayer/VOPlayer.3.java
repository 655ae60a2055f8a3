package com.telvanex.voplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.Surface;
import android.view.TextureView;
import com.telvanex.common.VOLibraryLoader;
import com.telvanex.common.VOUtils;
import com.telvanex.drm.impl.DrmAgent;
import com.telvanex.drm.impl.LegacyPlayReadyAgent;
import com.telvanex.drm.impl.PlayReadyAgent;
import com.telvanex.drm.impl.VodrmAgent;
import com.telvanex.drm.impl.VerimatrixAgent;
import com.telvanex.drm.impl.WidevineDrmAgent;
import com.telvanex.exceptions.VOException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.Vector;

public class VOPlayer {
	private static Vector activePlayers = new Vector<>();
	private static AudioManager audioManager = null;
	private static boolean assetsExtracted = false;
	private static int instanceCount;
	/**
	 * When set, the OpenGL renderer of the surface view is not used.
	 */
	private static boolean skipOpenGlRendering;
	private static final String[] internalStrings;

	// /////////////////////////////////////////////////////////////////////////////
	// Internal variables
	// /////////////////////////////////////////////////////////////////////////////
	private Surface mSurface;
	private boolean isOpened;
	private VOSurfaceView surfaceView;
	private VOSurfaceView secondarySurfaceView;
	private VOSurfaceViewOpenGL mVideoViewOpenGL;
	private Object mSurfaceTextureMediaCodec;
	private boolean deferredActionReady;
	private ChoreographerHandler castingHelper;
	private long sessionHandle;
	private PowerManager.WakeLock wakeLock;
	private VOSystemInfo systemInfo;
	private boolean deferredActionEnabled;
	private int videoConfiguration;
	private int displayMode;
	private boolean surfaceHandlingEnabled;
	private Context appContext;
	private PlayerState state;
	private boolean released;
	private VOPlaybackSessionReport sessionReport;
	private boolean subtitlesEnabled;
	private boolean surfaceOptionEnabled;
	private String[] alternateUrls;
	private DrmAgent.EDrmType drmType;
	private PlayReadyAgent drmAgentSecondary;
	private LegacyPlayReadyAgent drmAgentE;
	private VodrmAgent vodrmAgent;
	private WidevineDrmAgent drmAgent;
	private VerimatrixAgent verimatrixAgent;
	/**
	 * Holds the error code waiting to be reported, with 0 meaning none; reportError clears it back
	 * to 0.
	 */
	private int bufferingLevel;
	private boolean deferErrors;
	private CastController castController;
	AdController adController;
	protected MessageHandler eventHandler2;

	/**
	 * Enumeration of live seek modes
	 */
	private enum LiveSeekMode {
		/**
		 * The absolute target seek position is moving.
		 */
		LIVESEEK_MODE_POSITION_VARIABLE,
		/**
		 * The absolute target seek position is not moving.
		 */
		LIVESEEK_MODE_POSITION_FIXED,
	}

	/**
	 * Enumeration of DRM agent types
	 */
	public enum EDrmType {
		PLAYREADY,
		WIDEVINE,
		VODRM,
		FAIRPLAY, //
		VERIMATRIX,
	}

	/**
	 * Enumeration of DRM agent version types
	 */
	public enum DRMAgentVersion {
		UNKNOWN, //
		VERSION_1, //
		VERSION_2, //
	}

	// /////////////////////////////////////////////////////////////////////////////
	// Constants identifying the player state
	// /////////////////////////////////////////////////////////////////////////////
	private enum PlayerState {
		CREATED, PREOPENING, OPENING, PREPARED, PLAYING, PAUSED, BUFFERING, STOPPED, RELEASING
	}

	/**
	 * Thread waiting for the session to be opened
	 */
	private final class AudioWaitThread extends Thread {
		private AudioWaitThread() {
		}

		AudioWaitThread(byte marker) {
			this();
		}

		@Override
		public final void run() {
			if (openSession() && eventHandler2 != null) {
				Message msg = eventHandler2.obtainMessage(11002);
				eventHandler2.sendMessage(msg);
				return;
			}
			if (VOPlayer.PlayerState.PREOPENING == state) {
				state = VOPlayer.PlayerState.CREATED;
			}
		}
	}

	/**
	 * Retrieves the Widevine security level of the device
	 */
	private final class WidevineCapabilities {
		private MediaDrm mediaDrm = null;

		public WidevineCapabilities() {
		}

		public final String getWidevineDRMAgentCapabilities() {
			if (VOUtils.SDK_INT >= 18) {
				try {
					if (mediaDrm == null) {
						mediaDrm = new MediaDrm(VOPlayer.WIDEVINE_UUID);
					}
					return mediaDrm.getPropertyString("securityLevel");
				} catch (UnsupportedSchemeException e) {
					return "none";
				}
			}
			return "none";
		}
	}

	/**
	 * Thread to wait for surfaceAvailable and display/view ready
	 */
	private final class PreopenCancelThread extends Thread {
		private PreopenCancelThread() {
		}

		PreopenCancelThread(byte marker) {
			this();
		}

		@Override
		public final void run() {
			if (waitForSurfaceReady() && eventHandler2 != null) {
				Message msg = eventHandler2.obtainMessage(11001);
				eventHandler2.sendMessage(msg);
				return;
			}
			if (VOPlayer.PlayerState.PREOPENING == state) {
				state = VOPlayer.PlayerState.CREATED;
			}
		}

	}

	// ////////////////////////////////////////////////////////////////////////////
	// Handler for events
	// ////////////////////////////////////////////////////////////////////////////
	private static final class WeakHandler extends Handler {
		WeakReference mVOPlayerRef;

		// ////////////////////////////////////////////////////////////////////////
		// Constructor
		// ///////////////////////////////////////////////////////////////////////
		public WeakHandler(WeakReference vomp) {
			mVOPlayerRef = vomp;
		}

		// ////////////////////////////////////////////////////////////////////////
		// handleMessage
		// ///////////////////////////////////////////////////////////////////////
		@Override
		public final void handleMessage(Message msg) {
			// The player may already have been released.
			if (mVOPlayerRef.get() != null) {
				VOPlayer.handleSubtitleMessage((VOPlayer) mVOPlayerRef.get(), msg);
			}
		}
	}

	private native void SqNfMPGDFGDHDZARDDEOUA12303u(int value);

	private native boolean SqNfMPGDFGDHDZARDDEOUA12303v();

	private native void SqNfMPGDFGDHDZARDDEOUA12303w(int drmTypeOrdinal);

	private native void SqNfMPGDFGDHDZARDDEOUA12303x(Object surface, boolean isOpenGl);

	private native void SqNfMPGDFGDHDZARDDEOUA12303z(String sContentId, int videoWidth,
			int videoHeight, String sCharset, String encryptionKey);

	private native void SqNfMPGDFGDHDZARDDEOUA12304a(String value);

	private native void SqNfMPGDFGDHDZARDDEOUA12304b();

	/**
	 * Forwards the DRM settings of the current agent to the native layer.
	 */
	static void applyDrmConfiguration(VOPlayer player) {
		if (!player.released) {
			if (DRMAgentVersion.VERSION_2 == getDRMAgentVersion()
					&& player.drmType == DrmAgent.EDrmType.DRM_TYPE_VERIMATRIX) {
				MessageHandler handler = player.eventHandler2;
				handler.sendMessage(Message.obtain(handler, 100, 3100, 3101));
			}
			// The type is forwarded before the agent settings that depend on it.
			player.setDrmType(player.drmType);
			try {
				if (player.drmType == DrmAgent.EDrmType.DRM_TYPE_PLAYREADY && player.drmAgentSecondary != null) {
					player.setLicenseAcquisitionUrl(player.drmAgentSecondary.getLicenseAcquisitionURL());
					player.setLicenseAcquisitionCustomData(player.drmAgentSecondary.getLicenseAcquisitionCustomData());
					player.setLicenseAcquisitionUrlParameters(player.drmAgentSecondary.getLicenseAcquisitionURLParameters());
					player.setCookies(player.drmAgentSecondary.getLicenseAcquisitionCookies());
					player.SqNfMPGDFGDHDZARDDEOUA12303n(player.drmAgentSecondary.getPersonalizationServerUrl());
					player.SqNfMPGDFGDHDZARDDEOUA12303o(player.drmAgentSecondary.getPersonalizationAppVersion());
					player.SqNfMPGDFGDHDZARDDEOUA12303p(player.drmAgentSecondary.getPersonalizationPublicData(),
							player.drmAgentSecondary.getPersonalizationPrivateData());
					player.setLicenseAcquisitionCustomHeaders(player.drmAgentSecondary.getLicenseAcquisitionCustomHeaders());
				} else if (player.drmType == DrmAgent.EDrmType.DRM_TYPE_PLAYREADY && player.drmAgentE != null) {
					player.setLicenseAcquisitionUrl(player.drmAgentE.getLicenseAcquisitionURL());
					player.setLicenseAcquisitionCustomData(player.drmAgentE.getLicenseAcquisitionCustomData());
					player.setLicenseAcquisitionUrlParameters(player.drmAgentE.getLicenseAcquisitionURLParameters());
					String dataPath = player.drmAgentE.getDataPath();
					player.SqNfMPGDFGDHDZARDDEOUA12302t(resolveAssetDirectory(player.appContext, dataPath));
				} else if (player.drmType == DrmAgent.EDrmType.DRM_TYPE_WIDEVINE && player.drmAgent != null) {
					String licenseAcquisitionURLParameters = player.drmAgent.getLicenseAcquisitionURLParameters();
					player.setLicenseAcquisitionUrl(licenseAcquisitionURLParameters != null
							&& licenseAcquisitionURLParameters.length() > 0
									? player.drmAgent.getLicenseAcquisitionURL() + licenseAcquisitionURLParameters
									: player.drmAgent.getLicenseAcquisitionURL());
					player.setCookies(player.drmAgent.getLicenseAcquisitionCookies());
					player.setLicenseAcquisitionCustomHeaders(player.drmAgent.getLicenseAcquisitionCustomHeaders());
				} else if (player.drmType == DrmAgent.EDrmType.DRM_TYPE_VODRM && player.vodrmAgent != null) {
					player.setLicenseAcquisitionUrl(player.vodrmAgent.getLicenseAcquisitionURL());
					player.setLicenseAcquisitionCustomData(player.vodrmAgent.getLicenseAcquisitionCustomData());
					player.setLicenseAcquisitionUrlParameters(player.vodrmAgent.getLicenseAcquisitionURLParameters());
					player.setCookies(player.vodrmAgent.getLicenseAcquisitionCookies());
					player.SqNfMPGDFGDHDZARDDEOUA12303n(player.vodrmAgent.getPersonalizationServerUrl());
				}
			} catch (Exception e) {
				player.sendErrorMessage(0);
				return;
			}
			// Verimatrix settings are applied whenever that agent exists, whatever drmType is.
			VerimatrixAgent verimatrixAgent = player.verimatrixAgent;
			if (verimatrixAgent != null) {
				player.setVerimatrixServerConfiguration(verimatrixAgent.getServerConfiguration());
				player.setVerimatrixClientConfiguration(player.verimatrixAgent.getClientConfiguration());
			}
			// released is checked again because it can be set while the settings above are being
			// forwarded.
			if (!player.released) {
				VOSurfaceView surfaceView = player.surfaceView;
				if (surfaceView != null) {
					try {
						surfaceView.configureRenderer(
								player.SqNfMPGDFGDHDZARDDEOUA12302h(player.systemInfo, false),
								player.eventHandler2);
					} catch (Exception e) {
					}
				}
				if (player.released) {
					player.state = PlayerState.CREATED;
				}
				return;
			}
		}
		// Reached only when the player was already released on entry.
		player.state = PlayerState.CREATED;
	}

	/**
	 * Attaches the surface and starts opening the content.
	 */
	static void startOpening(VOPlayer player) {
		if (!player.released) {
			int status = 0;
			try {
				player.attachSurfaceView(player.surfaceView, 0);
				if (player.deferredActionEnabled && player.deferredActionReady) {
					player.runDeferredAction();
				}
				player.state = PlayerState.OPENING;
				player.SqNfMPGDFGDHDZARDDEOUA123008();
			} catch (IllegalStateException e) {
				try {
					String[] parts = e.getMessage().split("status=0x");
					if (parts != null) {
						status = Integer.parseInt(parts[1]);
					}
				} catch (Exception e2) {
				}
				// When the exception message carries no "status=0x" part, status stays 0 and the
				// generic 8000/8002 error is posted.
				player.sendErrorMessage(status);
			}
		}
		// Returns the player to CREATED when opening did not get as far as OPENING, e.g. when it
		// was released.
		if (PlayerState.PREOPENING == player.state) {
			player.state = PlayerState.CREATED;
		}
	}

	/**
	 * Keeps the text after "VOPlayer-" and turns dots into underscores, e.g. "x-VOPlayer-a.b"
	 * gives "a_b".
	 */
	protected static String sdkVersionTag(Context context) {
		String sdkV = retrieveSdkInternalVersion(context);

		// Only the part following "VOPlayer-" is kept
		if (sdkV.contains("VOPlayer-")) {
			sdkV = sdkV.split("VOPlayer-")[1];
		}

		// Replacing all "." by "_"
		sdkV = sdkV.replace(".", "_");

		return sdkV;
	}

	/**
	 * Copies the "dc=" files of an asset folder once into the files directory
	 * and returns that directory instead of the asset path.
	 */
	private static String resolveAssetDirectory(Context context, String path) {
		if (path != null && path.contains("/android_asset/") && context != null) {
			File filesDir = context.getFilesDir();
			if (!assetsExtracted) {
				String assetPath = path.replaceAll("file:///android_asset/", "").replaceAll("/android_asset/", "");
				AssetManager assets;
				String[] fileNames;
				try {
					assets = context.getAssets();
					// The trailing '/' is removed only for listing. assetPath + fileName below
					// forms a valid asset name only when the given path ends with '/'.
					fileNames = assets.list(assetPath.length() > 0 && assetPath.charAt(assetPath.length() - 1) == '/'
							? assetPath.substring(0, assetPath.length() - 1) : assetPath);
				} catch (IOException e) {
					return null;
				}
				if (fileNames.length > 0) {
					for (String fileName : fileNames) {
						if (fileName != null && fileName.startsWith("dc=")) {
							try {
								InputStream in = assets.open(assetPath + fileName);
								File file = new File(filesDir.getAbsolutePath() + "/tmpforqp/" + fileName);
								// mkdir creates only the last level, which is enough because the
								// files directory already exists.
								file.getParentFile().mkdir();
								OutputStream out = new FileOutputStream(file);
								byte[] buffer = new byte[1024];
								while (true) {
									int read = in.read(buffer);
									// read returns -1 at end of stream, and never 0 with a
									// non-empty buffer, so this ends the copy only at end of file.
									if (read <= 0) {
										break;
									}
									out.write(buffer, 0, read);
								}
								out.close();
								in.close();
							} catch (IOException e) {
							}
						}
					}
				}
				// Set even when some files failed to copy, so they are not retried.
				assetsExtracted = true;
			}
			path = filesDir.getAbsolutePath() + "/tmpforqp";
		}
		return path;
	}

	/**
	 * Deduces the PlayReady security level from the SDK version string.
	 */
	private static String securityLevelFromVersion(String version) {
		int playReady = !version.contains("_pr_") && !version.contains("_wvpr_") && !version.contains("_prwv_")
				&& !version.contains("_plr_") ? 0 : 1;
		boolean general = version.contains("_general_");
		if (playReady == 1) {
			if (general) {
				return "SL150";
			}
			return "SL2000";
		}
		return "None";
	}

	/**
	 * Reports an error code to the native layer.
	 * 
	 * @param ErrorCode
	 *            Error code.
	 */
	private void reportError(final int ErrorCode) {
		SqNfMPGDFGDHDZARDDEOUA12303c(ErrorCode);
		bufferingLevel = 0;
	}

	/**
	 * Called when the DRM agent is retrieved from the Playlist
	 * 
	 * @param myDrmType
	 */
	private void setDrmType(final DrmAgent.EDrmType myDrmType) {
		// We store Drm type in the instance
		drmType = myDrmType;

		// We forward Drm type to the various native layers
		SqNfMPGDFGDHDZARDDEOUA12303w(myDrmType.ordinal());

		CastController castCtrl = castController;
		if (castCtrl != null) {
			castCtrl.setDrmType(myDrmType);
		}
	}

	/**
	 * Called when an error is detected.
	 * 
	 * @param e
	 *            Exception holding the error status.
	 */
	private void updateErrorCode(final VOException e) {
		int currentError = bufferingLevel;

		/*
		 * Only report error that not already reported.
		 */
		if (currentError == 0) {
			/*
			 * Get the associated error
			 */
			switch (e.getStatus()) {
			case ERROR_BAD_ARGUMENTS:
			case ERROR_DRM_CONTENT_NOT_RECOGNIZED:
			case ERROR_CONTENT_TYPE_NOT_SUPPORTED:
			case ERROR_FILE_ACCESS:
			case ERROR_INVALID_FORMAT:
				currentError = 3103;
				break;
			case ERROR_SECURITY_MISSING_PERMISSION:
				currentError = 3104;
				break;
			case ERROR_SECURITY_OS_TAMPERED:
				currentError = 8001;
				break;
			case ERROR_NETWORK_COMMUNICATION_FAILURE:
			case ERROR_NETWORK_SERVER_NOT_REACHABLE:
			case ERROR_NETWORK_NO_INTERNET_CONNECTION:
				currentError = 3105;
				break;
			case ERROR_DRM_TRUSTED_TIME_NOT_SET:
				currentError = 3106;
				break;
			case ERROR_NOT_SUPPORTED:
				currentError = 3101;
				break;
			case ERROR_NOT_INITIALIZED:
			case ERROR_DRM_PROVISIONING_NOT_SET:
				currentError = 3107;
				break;
			default:
				currentError = 3102;
				break;
			}
		}
		/*
		 * Report now when deferErrors is set, otherwise keep the error code.
		 */
		if (true == deferErrors) {
			reportError(currentError);
		} else {
			bufferingLevel = currentError;
		}
	}

	/**
	 * Called when fingerprint parameters are retrieved from the platform
	 */
	private void applyFingerprint(VOFingerprintData fingerprintdata) {
		final VOSurfaceView surfaceView = this.surfaceView;
		if (surfaceView != null) {
			try {
				if (fingerprintdata != null) {
					surfaceView
							.setFingerprint(fingerprintdata.getContent(), fingerprintdata.getX(),
									fingerprintdata.getY(), fingerprintdata.getWidth(),
									fingerprintdata.getHeight());
				} else {
					surfaceView.setFingerprint(null, 0, 0, 0, 0);
				}
			} catch (Exception ex) {
				// No exception is expected
			}
		}

	}

	/**
	 * Internal Live seek JNI call
	 */
	private void setLiveSeekMode(LiveSeekMode livemode) {
		// The native layer receives the ordinal, so the order of the LiveSeekMode constants must
		// be kept.
		SqNfMPGDFGDHDZARDDEOUA12303r(livemode.ordinal());
	}

	/**
	 * Records the termination code of the session in the playback report.
	 */
	static void reportSessionTermination(VOPlayer player, int what, int extra) {
		VOPlaybackSessionReport report = player.sessionReport;
		if (report == null) {
			return;
		}
		report.pauseSession();
		String reason;
		if (what != 1) {
			if (what != 1000) {
				if (what == 4000) {
					reason = 4001 == extra ? " Network down" : 4002 == extra ? " Network no file" : " Network";
				} else {
					reason = "";
				}
			} else if (1008 == extra) {
				reason = " HD not supported";
			} else if (1009 == extra) {
				reason = " No alternate supported";
			} else {
				reason = "";
			}
		} else if ((extra & 0x85040000) == 0x85040000) {
			reason = " VMX";
		} else {
			reason = "";
		}
		player.sessionReport.newValue("terminated_code",
				"0x" + Integer.toHexString(what) + " & 0x" + Integer.toHexString(extra) + reason);
	}

	/**
	 * Forwards subtitle events to the surface view.
	 */
	static void handleSubtitleMessage(VOPlayer player, Message msg) {
		if (2201 == msg.arg1) {
			VOSurfaceView surfaceView = player.surfaceView;
			if (surfaceView != null) {
				surfaceView.clearAllSubtitles();
				return;
			}
		}
		if (player.subtitlesEnabled) {
			VOSubtitle frame = null;
			if (2100 == msg.arg1) {
				// If msg type is subtitle sample
				try {
					// Getting the subtitle sample
					frame = player.getSubtitle(msg.arg2);
				} catch (UnsupportedEncodingException e) {
				}
			}
			VOSurfaceView surfaceView = player.surfaceView;
			if (surfaceView != null) {
				surfaceView.onSubtitleEvent(msg.arg1, msg.arg2, frame);
			}
		}
	}

	/**
	 * Attaches the given surface view to the player, or detaches the current
	 * one when null.
	 */
	private void attachSurfaceView(VOSurfaceView surfaceView, int surfaceType) {
		if (!surfaceHandlingEnabled && surfaceView != null) {
			this.surfaceView = surfaceView;
			return;
		}
		boolean surfaceAttached = true;
		if (surfaceView != null) {
			surfaceView.isSurfaceValid();
			this.surfaceView = surfaceView;
			if (surfaceView != null && surfaceOptionEnabled) {
				surfaceView.setSurfaceOption(true);
			}
			if (this.surfaceView.isDisplayed()) {
				updateKeepScreenOn();
			}
			boolean applyVideoConfiguration = false;
			boolean rendererReady = false;
			// The OpenGL path applies the video configuration only when switching away from a
			// different, previously attached view. The renderer path always applies it.
			if (surfaceType == 0 || 1 == surfaceType) {
				if (surfaceView.isSurfaceValid() && surfaceView.getOpenGLView() != null
						&& true != skipOpenGlRendering) {
					(mVideoViewOpenGL = this.surfaceView.getOpenGLView())
							.setOnRendererDeletedListener(new VOSurfaceViewOpenGL.OnRendererDeletedListener() {
								@Override
								public final void onRendererDeleted() {
									try {
										VOPlayer.this.SqNfMPGDFGDHDZARDDEOUA12303a();
										VOPlayer.resetRendererState();
									} catch (Exception e) {
									}
								}
							});
					VOSurfaceView previous = secondarySurfaceView;
					applyVideoConfiguration = previous != null && previous != this.surfaceView;
					rendererReady = true;
				} else {
					try {
						surfaceView.attachRenderer(eventHandler2);
						skipOpenGlRendering = false;
						applyVideoConfiguration = true;
					} catch (IllegalArgumentException e) {
					}
				}
			}
			if (surfaceType == 0 && 16 <= systemInfo.androidVersion
					&& SqNfMPGDFGDHDZARDDEOUA12302i(systemInfo)) {
				Surface surface;
				// When the value is 7, a SurfaceView surface is used and any cached texture is
				// dropped. Otherwise the TextureView's SurfaceTexture is cached and reused on
				// later attaches.
				if (7 == SqNfMPGDFGDHDZARDDEOUA12302h(systemInfo, false)) {
					this.mSurfaceTextureMediaCodec = null;
					if (surfaceView.getSurfaceView() == null) {
						surfaceView.createSurfaceView(eventHandler2);
					}
					if (!waitForSurfaceViewReady()) {
						surfaceAttached = false;
					} else {
						surface = surfaceView.getSurfaceView().getHolder().getSurface();
						mSurface = surface;
					}
				} else {
					Object surfaceTexture = this.mSurfaceTextureMediaCodec;
					if (surfaceTexture != null) {
						try {
							surfaceView.attachSurfaceTexture(eventHandler2, surfaceTexture);
						} catch (IllegalArgumentException | NullPointerException e) {
						}
					} else {
						SurfaceTexture texture;
						try {
							texture = (SurfaceTexture) (this.mSurfaceTextureMediaCodec = ((TextureView) surfaceView
									.getTextureView()).getSurfaceTexture());
						} catch (NullPointerException e) {
							// These early returns also skip the display-mode update and the final
							// updateKeepScreenOn.
							return;
						}
						if (texture == null) {
							return;
						}
					}
					if (!waitForSurfaceTextureReady()) {
						surfaceAttached = false;
					} else {
						surface = new Surface((SurfaceTexture) this.mSurfaceTextureMediaCodec);
						mSurface = surface;
					}
				}
			} else {
				surfaceAttached = rendererReady;
			}
			if (applyVideoConfiguration) {
				try {
					this.surfaceView.setVideoConfiguration(videoConfiguration);
				} catch (IllegalArgumentException e) {
				}
			}
			// The previous view is detached only after the new one is attached, so a failed attach
			// keeps the old view.
			if (surfaceAttached) {
				SqNfMPGDFGDHDZARDDEOUA123007(systemInfo);
				VOSurfaceView previous = secondarySurfaceView;
				if (previous != null && previous != this.surfaceView) {
					try {
						previous.detach();
					} catch (Exception e) {
					}
				}
				secondarySurfaceView = this.surfaceView;
			}
			changeDisplayMode(displayMode);
		} else {
			VOSurfaceView current = this.surfaceView;
			if (current != null) {
				if (current.isDisplayed()) {
					updateKeepScreenOn();
					this.surfaceView = null;
				}
				this.surfaceView = null;
				if (surfaceType == 0 || 1 == surfaceType) {
					mVideoViewOpenGL = null;
				}
				mSurface = null;
				SqNfMPGDFGDHDZARDDEOUA123007(systemInfo);
			}
		}
		updateKeepScreenOn();
	}

	/**
	 * The isHeld checks keep acquire and release paired; releasing an unheld reference-counted
	 * wake lock throws.
	 */
	private void setKeepScreenOn(boolean visible) {
		PowerManager.WakeLock wakeLock = this.wakeLock;
		if (wakeLock != null) {
			if (visible && !wakeLock.isHeld()) {
				this.wakeLock.acquire();
			} else if (!visible && this.wakeLock.isHeld()) {
				this.wakeLock.release();
			}
		}
		isOpened = visible;
		updateKeepScreenOn();
	}

	/**
	 * The header goes to the native layer only with a PlayReady drmAgentSecondary and non-null
	 * params; the cast controller always receives them.
	 */
	private void setCookies(String[] params) {
		alternateUrls = params;
		CastController castCtrl = castController;
		if (castCtrl != null) {
			castCtrl.setCookies(params);
		}
		PlayReadyAgent playReadyAgent = this.drmAgentSecondary;
		if (playReadyAgent != null && params != null) {
			SqNfMPGDFGDHDZARDDEOUA12303q(playReadyAgent.generateCookiesHeader(params));
		}
	}

	/**
	 * Runs the platform benchmark when it is outdated or forced, and stores
	 * the versions it was run with.
	 */
	private static synchronized boolean runPlatformBenchmark(Context context, boolean forceRun,
			boolean ignoreActivePlayers, boolean extendedBenchmark) {
		boolean platformBenchmarkUpToDate = isPlatformBenchmarkUpToDate(context);
		if (!platformBenchmarkUpToDate) {
			File filesDir = context.getFilesDir();
			if (filesDir != null) {
				new File(filesDir.getAbsolutePath() + "/Experience.txt").delete();
			}
		}
		if (platformBenchmarkUpToDate && !forceRun) {
			return true;
		}
		activePlayers.size();
		if (!ignoreActivePlayers && activePlayers.size() > 0) {
			return false;
		}
		File filesDir = context.getFilesDir();
		if (filesDir != null) {
			VOSystemInfo systemInfo = VOSystemInfoRetriever.getSystemInfo(context);
			retrieveSdkInternalVersion(context);
			if (!SqNfMPGDFGDHDZARDDEOUA12302f("lib" + VOLibraryLoader.getLibraryName() + ".so",
					filesDir.getAbsolutePath() + "/", systemInfo.screenWidth, systemInfo.screenHeight,
					extendedBenchmark)) {
				return false;
			}
			SharedPreferences.Editor editor = context.getSharedPreferences("VOPlayerBenchmarkPrefs", 0).edit();
			int appVersionCode = getAppVersionCode(context);
			String osSignature = getOSSignature();
			editor.putInt("lastAppVersionCode", appVersionCode);
			editor.putString("lastOSSignature", osSignature);
			editor.putString("lastSDKVersion", sdkVersionTag(context));
			// commit writes synchronously, so the stored versions are in place before this
			// returns.
			editor.commit();
			return true;
		}
		return false;
	}

	protected static String sdkDetailedVersionTag(Context context) {
		String sdkV = retrieveSdkInternalVersion(context);
		if (sdkV.contains("VOPlayer-")) {
			String tag = sdkV.split("VOPlayer-")[1];
			if (sdkV.contains("plr_")) {
				tag = "plr_" + tag;
			}
			if (sdkV.contains("wv_")) {
				tag = "wv_" + tag;
			}
			if (sdkV.contains("vsc_")) {
				tag = "vsc_" + tag;
			}
			if (sdkV.contains("vmx_")) {
				tag = "vmx_" + tag;
			}
			if (sdkV.contains("vo_")) {
				String voTag = "vo_" + tag;
			}
			sdkV.contains("mrl_");
		}
		return sdkV.replace(".", "_");
	}

	/**
	 * Posts an error event matching the given native status.
	 */
	private void sendErrorMessage(int status) {
		MessageHandler handler = this.eventHandler2;
		if (handler != null) {
			Message message = handler.obtainMessage(100);
			if (status == -2121990136) {
				message.arg1 = 4000;
				message.arg2 = 4002;
			} else if (status == -2121989880) {
				message.arg1 = 4000;
				message.arg2 = 4004;
			} else if (status == -2113929212) {
				message.arg1 = 1;
				message.arg2 = -2113929212;
			} else {
				message.arg1 = 8000;
				message.arg2 = 8002;
			}
			this.eventHandler2.sendMessage(message);
		}
	}
}
