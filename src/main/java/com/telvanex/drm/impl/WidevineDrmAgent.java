package com.telvanex.drm.impl;

import android.content.Context;
import android.media.MediaCrypto;
import android.media.MediaDrm;
import android.media.NotProvisionedException;
import android.media.UnsupportedSchemeException;

import com.telvanex.common.VOUtils;
import com.telvanex.drm.VOCommonDrmAgent;
import com.telvanex.drm.VOWidevineAgent;
import com.telvanex.exceptions.VOException;
import com.telvanex.exceptions.VOStatusCode;
import com.telvanex.voplayer.VOPlayer;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Widevine DRM agent for a VOPlayer that builds a VOWidevineDrmManager and runs rights operations
 * through a helper player. acquireRights, deleteRights and getRightsInfo set rightsAction and call
 * prepareLicense. That method opens a second VOPlayer on the same stream and copies the license
 * settings and the action into that player's own WidevineDrmAgent. It then starts asynchronous
 * preparation and polls licensePending until something clears it: an error, an information event
 * with extra 3002, onPrepared, releaseLicense or cancelPreparing. The resulting flags are turned
 * into VOExceptions. updateManagerMode maps rightsAction to a manager mode and starts the manager,
 * and deleteStore removes stored offline licenses and their JSON file.
 */
public final class WidevineDrmAgent extends DrmAgent implements
		VOWidevineAgent, VOPlayer.OnErrorListener, VOPlayer.OnInformationListener,
		VOPlayer.OnPreparedListener {

	public static final UUID WIDEVINE_UUID = new UUID(0xEDEF8BA979D64ACEL,
			0xA3C827DCD51D21EDL);

	public enum RightsAction {
		ACQUIRE, DELETE, INFO, UNKNOWN
	}

	public enum StreamType {
		AUDIO, VIDEO, UNKNOWN
	};

	private String agentName;

	private StreamType streamType;

	/**
	 * Handed to each manager at creation, so set it before createDrmManager; changing it later
	 * does not reach an existing manager.
	 */
	private VOWidevineDrmManager.OnDrmManagerListener drmManagerListener;

	private VOWidevineDrmManager drmManager;

	/**
	 * prepareLicense polls this; the helper player's callbacks, releaseLicense and cancelPreparing
	 * clear it.
	 */
	private boolean licensePending;

	private RightsAction rightsAction;

	/**
	 * Set only by onError and never cleared in this class, so once any error is reported every
	 * later prepareLicense call sees it.
	 */
	private boolean errorOccurred;

	/**
	 * Set by onPrepared; prepareLicense reads a completed preparation as content that was not
	 * recognized.
	 */
	private boolean prepared;

	private WidevineRightsInfo rightsInfo;

	private String userAgent;

	/**
	 * Defaults to PERSISTENT; acquirePersistentLicense does nothing for any other type.
	 */
	private EDrmLicenseAcquisitionType acquisitionType;

	public WidevineDrmAgent(Context context, VOPlayer player) {
		super(context, EDrmType.DRM_TYPE_WIDEVINE, player);
		this.agentName = "WidevineAgent";
		this.streamType = StreamType.UNKNOWN;
		this.drmManagerListener = null;
		this.drmManager = null;
		this.licensePending = false;
		this.rightsAction = RightsAction.UNKNOWN;
		this.errorOccurred = false;
		this.prepared = false;
		this.rightsInfo = null;
		this.userAgent = null;
		this.acquisitionType = EDrmLicenseAcquisitionType.PERSISTENT;
	}

	public final VOWidevineDrmManager createDrmManager(Context context) {
		// Every value is read at this call, so setters called afterwards do not change the
		// returned manager.
		this.drmManager = new VOWidevineDrmManager(context,
				this.acquisitionType, this.getLicenseAcquisitionURL(),
				this.getLicenseAcquisitionCookies(),
				this.getLicenseAcquisitionCustomHeaders(), this.getDrmHeader(),
				this.streamType, this.drmManagerListener,
				this.useSecurityGateway, this.scrubbingManager,
				this.contentIdentifier);
		return this.drmManager;
	}

	public final void setOnDrmManagerListener(VOWidevineDrmManager.OnDrmManagerListener listener) {
		this.drmManagerListener = listener;
	}

	public final void setStreamType(StreamType streamType) {
		this.streamType = streamType;
	}

	public final void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	@Override
	public final synchronized void acquireRights() throws VOException {
		this.rightsAction = RightsAction.ACQUIRE;
		this.prepareLicense();
	}

	public final MediaCrypto getMediaCrypto() {
		MediaCrypto crypto = null;
		// Read once into a local, so a releaseLicense on another thread that nulls the field
		// cannot strike between the check and the call.
		VOWidevineDrmManager manager = this.drmManager;
		if (manager != null) {
			crypto = manager.getMediaCrypto();
		}
		return crypto;
	}

	public final RightsAction getRightsAction() {
		return this.rightsAction;
	}

	@Override
	public final synchronized void deleteRights() throws VOException {
		this.rightsAction = RightsAction.DELETE;
		this.prepareLicense();
	}

	@Override
	public final synchronized void deleteStore() throws VOException {
		if (VOUtils.SDK_INT < 18) {
			DrmHelperUtils.throwVOException(VOStatusCode.ERROR_NOT_SUPPORTED);
		}
		JSONObject licensesJSON = VOWidevineDrmManager
				.loadOfflineLicenses(this.context);
		if (licensesJSON != null) {
			if (licensesJSON.length() > 0) {
				MediaDrm mediaDrm = null;
				byte[] sessionId = null;
				byte[] offlineLicenseKeySetId = null;
				// Cleared by a NotProvisionedException, which stops the loop and skips the
				// remaining entries; the store file is still deleted below.
				boolean provisioned = true;
				Iterator<String> it = licensesJSON.keys();
				while (it.hasNext() && provisioned) {
					String contentId = it.next();
					sessionId = null;
					offlineLicenseKeySetId = null;
					try {
						mediaDrm = new MediaDrm(WIDEVINE_UUID);
					} catch (UnsupportedSchemeException e) {
						DrmHelperUtils
								.throwVOException(VOStatusCode.ERROR_NOT_SUPPORTED);
						mediaDrm = null;
					}
					String myOfflineKeySetId = null;
					try {
						// Each JSON value is an encoded key set id stored under its content id;
						// empty or unreadable values leave offlineLicenseKeySetId null, and the
						// entry is skipped.
						myOfflineKeySetId = licensesJSON.getString(contentId);
						if (myOfflineKeySetId != null
								&& myOfflineKeySetId.length() > 0) {
							offlineLicenseKeySetId = VOWidevineDrmManager
									.decodeKeySetId(myOfflineKeySetId);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						offlineLicenseKeySetId = null;
					}
					if (offlineLicenseKeySetId != null
							&& offlineLicenseKeySetId.length > 0) {
						try {
							// Restores the stored keys into a new session, then calls removeKeys
							// for that session; failures other than NotProvisionedException are
							// printed and the next entry is tried.
							sessionId = mediaDrm.openSession();
							mediaDrm.restoreKeys(sessionId,
									offlineLicenseKeySetId);
							mediaDrm.removeKeys(sessionId);
						} catch (NotProvisionedException e) {
							e.printStackTrace();
							provisioned = false;
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (sessionId != null) {
							mediaDrm.closeSession(sessionId);
						}
						mediaDrm.release();
					}
				}
				// Reached only when the loaded JSON held at least one entry; a failed delete of
				// wvOffline.json is reported as ERROR_FILE_ACCESS.
				File storeDir = this.context.getFilesDir();
				if (storeDir != null) {
					File persistentStore = new File(storeDir.getAbsolutePath(),
							"wvOffline.json");
					if (!persistentStore.delete()) {
						DrmHelperUtils
								.throwVOException(VOStatusCode.ERROR_FILE_ACCESS);
					}
				}
			}
		}
	}

	public final void updateManagerMode() {
		if (this.drmManager != null) {
			// UNKNOWN is the constructor default, so an agent never given a rights action starts
			// its manager in playback mode.
			switch (this.rightsAction) {
			case ACQUIRE:
				this.drmManager
						.setMode(VOWidevineDrmManager.Mode.MODE_QUERY);
				break;
			case DELETE:
				this.drmManager
						.setMode(VOWidevineDrmManager.Mode.MODE_RELEASE);
				break;
			case INFO:
				this.drmManager
						.setMode(VOWidevineDrmManager.Mode.MODE_INFO);
				break;
			case UNKNOWN:
				this.drmManager
						.setMode(VOWidevineDrmManager.Mode.MODE_PLAYBACK);
				break;
			default:
				break;
			}
			this.drmManager.start();
		}
	}

	public final void acquirePersistentLicense() {
		if (this.drmManager != null
				&& EDrmLicenseAcquisitionType.PERSISTENT == this.acquisitionType) {
			this.drmManager.acquirePersistentLicense();
		}
	}

	public final void releaseLicense() {
		// Clearing licensePending first also ends any prepareLicense wait in progress.
		this.licensePending = false;
		VOWidevineDrmManager manager = this.drmManager;
		if (manager != null) {
			manager.release();
			this.drmManager = null;
		}
	}

	@Override
	public final synchronized VOCommonDrmAgent.VODrmRightsInfo[] getRightsInfo()
			throws VOException {
		WidevineRightsInfo[] result = null;
		// INFO makes prepareLicense copy the helper agent's rights info into rightsInfo; null is
		// returned when none was reported.
		this.rightsAction = RightsAction.INFO;
		try {
			this.prepareLicense();
		} catch (Exception e) {
			throw e;
		}
		if (this.rightsInfo != null) {
			result = new WidevineRightsInfo[] { this.rightsInfo };
		}
		return result;
	}

	@Override
	public final synchronized void setContentIdentifier(String contentId) throws VOException {
		this.contentIdentifier = contentId;
	}

	@Override
	public final void setLicenseAcquisitionType(EDrmLicenseAcquisitionType type) {
		this.acquisitionType = type;
	}

	@Override
	public final synchronized void useVOSecurityGateway(boolean enableGateway)
			throws VOException {
		this.useSecurityGateway = enableGateway;
	}

	private synchronized void prepareLicense() throws VOException {
		VOStatusCode statusCode = null;
		// The helper player gets this agent as its listener, so its callbacks are what end the
		// wait below.
		VOPlayer voPlayer = new VOPlayer(this.context);
		voPlayer.setOnInformationListener(this);
		voPlayer.setOnErrorListener(this);
		voPlayer.setOnPreparedListener(this);
		if (this.userAgent != null) {
			voPlayer.setUserAgent(this.userAgent);
		}
		try {
			voPlayer.setDataSource(this.stream.getStreamUri());
		} catch (IOException e1) {
			e1.printStackTrace();
			statusCode = VOStatusCode.ERROR_FILE_ACCESS;
		} catch (IllegalArgumentException e2) {
			e2.printStackTrace();
			statusCode = VOStatusCode.ERROR_BAD_ARGUMENTS;
		}
		if (statusCode != null) {
			DrmHelperUtils.throwVOException(statusCode);
		}
		// The helper's agent is cast to this class and receives a copy of the license settings and
		// of rightsAction; it is a different object from this one.
		WidevineDrmAgent agent = (WidevineDrmAgent) voPlayer
				.getAgentWidevine();
		agent.setLicenseAcquisitionURL(this.getLicenseAcquisitionURL());
		agent.setLicenseAcquisitionURLParameters(this
				.getLicenseAcquisitionURLParameters());
		agent.setLicenseAcquisitionCookies(this.getLicenseAcquisitionCookies());
		agent.setLicenseAcquisitionCustomHeaders(this
				.getLicenseAcquisitionCustomHeaders());
		agent.acquisitionType = this.acquisitionType;
		agent.contentIdentifier = this.contentIdentifier;
		agent.useSecurityGateway = this.useSecurityGateway;
		agent.rightsAction = this.rightsAction;
		// Both flags are reset before prepareAsync, so a callback that arrives at once is not
		// overwritten.
		this.licensePending = true;
		this.prepared = false;
		voPlayer.prepareAsync();
		// Wait until the helper player reports the DRM event, an error or its preparation
		while (this.licensePending) {
			try {
				// Polls every 50 ms; an interrupt is only printed, so just the listeners,
				// releaseLicense or cancelPreparing end the wait.
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (RightsAction.INFO == this.rightsAction) {
			// Read from the helper agent's manager before voPlayer.release() below.
			agent = (WidevineDrmAgent) voPlayer.getAgentWidevine();
			this.rightsInfo = agent.drmManager.hasRightsInfo() ? agent.drmManager
					.getRightsInfo() : null;
		}
		voPlayer.release();
		// A completed preparation is checked before errors and is reported as
		// ERROR_DRM_CONTENT_NOT_RECOGNIZED.
		if (this.prepared) {
			DrmHelperUtils
					.throwVOException(VOStatusCode.ERROR_DRM_CONTENT_NOT_RECOGNIZED);
		}
		// For INFO with no rights info, an error is not reported and getRightsInfo returns null;
		// in every other case an error becomes ERROR_GENERAL_FAILURE.
		if (RightsAction.INFO != this.rightsAction || this.rightsInfo != null) {
			if (this.errorOccurred) {
				DrmHelperUtils
						.throwVOException(VOStatusCode.ERROR_GENERAL_FAILURE);
			}
		}
	}

	public final void cancelPreparing() {
		this.licensePending = false;
		VOWidevineDrmManager manager = this.drmManager;
		if (manager != null) {
			manager.cancel();
		}
	}

	@Override
	public final boolean onError(VOPlayer mp, int what, int extra) {
		this.licensePending = false;
		this.errorOccurred = true;
		return false;
	}

	@Override
	public final boolean onInformation(VOPlayer mp, int what, int extra,
			Object when) {
		// Any other extra value leaves the wait running.
		if (3002 == extra) {
			this.licensePending = false;
		}
		return false;
	}

	@Override
	public final void onPrepared(VOPlayer mp) {
		this.licensePending = false;
		this.prepared = true;
	}
}
