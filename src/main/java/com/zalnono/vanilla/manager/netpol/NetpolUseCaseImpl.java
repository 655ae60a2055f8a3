/*
 * Connects the app's players and download queue to the Netpol policy library and turns the
 * library's callbacks into RxJava event streams. initNetpol registers a local broadcast receiver
 * and builds the policy controller. Library actions such as READY, START, STOP and pack info then
 * reach NetpolBroadcastReceiver and become NetpolEvent emissions. For each content id the class
 * creates, resumes, reuses or cancels a NetpolSession, keeping a SessionState in sessionStates
 * keyed by that id. The player callbacks (onStart, onStreamingStart, transfer reports, onComplete,
 * errors) read and advance that state while sending transfer reports to the NetpolAdvisor and QoS
 * events through EventUseCase. Pack creation and balance queries publish on a separate PackEvent
 * stream.
 */
package com.zalnono.vanilla.manager.netpol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.accenture.avs.sdk.data_layer.models.PlaybackType;
import com.accenture.avs.sdk.data_layer.models.response.SimpleResponse;
import com.accenture.avs.sdk.di.AvsAppApi;
import com.accenture.avs.sdk.download.IMediaSettingsProvider;
import com.accenture.avs.sdk.event.EventUseCase;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.NetworkService;
import com.accenture.avs.sdk.netpol.NetpolEvent;
import com.accenture.avs.sdk.netpol.NetpolUseCase;
import com.accenture.avs.sdk.netpol.PackEvent;
import com.accenture.avs.sdk.objects.BundleBalancesRecord;
import com.accenture.avs.sdk.objects.IContent;
import com.accenture.avs.sdk.player.download.DownloadError;
import com.accenture.avs.sdk.player.download.DownloadItemRecord;
import com.accenture.avs.sdk.player.download.DownloadQueue;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.interactors.netpol.BundleBalancesEvent;
import com.zalnono.vanilla.interactors.netpol.PackCreatedEvent;
import com.zalnono.vanilla.net.model.content.details.PlatformVariant;
import com.zalnono.vanilla.ui.environments.EnvironmentsManager;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.lorrelor.netpol.api.NetpolAdvisor;
import com.lorrelor.netpol.api.NetpolAsset;
import com.lorrelor.netpol.api.NetpolPack;
import com.lorrelor.netpol.api.NetpolPack.PackMode;
import com.lorrelor.netpol.api.NetpolPack.PackStatus;
import com.lorrelor.netpol.api.NetpolPack.PackType;
import com.lorrelor.netpol.api.NetpolPolicyControl;
import com.lorrelor.netpol.api.NetpolSession;
import com.lorrelor.netpol.api.NetpolSessionConfiguration;
import com.lorrelor.netpol.api.NetpolTaskListener;
import com.lorrelor.netpol.api.NetpolTransferDef.NetworkTransferPolicy;
import com.lorrelor.netpol.api.NetpolTransferDef.TransferAdvice;
import com.lorrelor.netpol.api.NetpolTransferDef.TransferError;
import com.lorrelor.netpol.api.NetpolTransferDef.TransferReport;
import com.lorrelor.netpol.api.NetpolTransferDef.TransferType;
import com.lorrelor.netpol.service.NetpolControllerFactory;
import com.lorrelor.netpol.service.NetpolControllerFactory.ApplicationType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

/**
 * Session creation runs on the io scheduler and continues on the main thread, and local broadcasts
 * are delivered on the main thread. The pack-event emitters are synchronized because library
 * callbacks and API callers can reach them from other threads.
 */
public class NetpolUseCaseImpl implements NetpolUseCase {

	/**
	 * Values of the STOP broadcast's reason extra, compared in onNetpolStop. The first two set the
	 * depleted flag of the stop event and the network-change pair sets changedNet. Any other
	 * non-empty reason leaves both flags false.
	 */
	private static final String DEPLETED = "PACK_EXPIRED";
	private static final String OPENTIME_STOP = "OPENTIME_STOP";
	private static final String NETWORK_CHANGED_TO_MBB = "NETWORK_CHANGED_TO_MBB";
	private static final String NETWORK_CHANGED_TO_WIFI = "NETWORK_CHANGED_TO_WIFI";

	/**
	 * Priority of the Netpol video asset
	 */
	private static final int NETPOL_VIDEO_PRIORITY = 21;
	/**
	 * Defines the validity period of a fixed-volume data pack in seconds (2 days)
	 */
	private static final int DATA_VALIDITY_PERIOD = 172800;
	/**
	 * Defines the duration of one segment (HLS stream)
	 */
	private static final int SEGMENT_DURATION = 1;
	/**
	 * Percentage passed to enablePackExpiryNotification in onNetpolReady, so the library warns
	 * when a pack reaches 95 of 100 percent use.
	 */
	private static final Float DATA_PACK_THRESHOLD = 95f;


	/**
	 * AVSA app parameters, user credentials, etc
	 */
	private final AvsAppApi avsAppApi;
	/*
	 * Local broadcasts manager to interact with internal components
	 */
	private final LocalBroadcastManager broadcastManager;
	/*
	 * AVSA app settings like preferred bitrate, username, device id, etc
	 */
	private final IMediaSettingsProvider settingsProvider;
	/*
	 * Netpol objects generator
	 */
	private NetpolPolicyControl policyControl;
	/*
	 * Sends QoS events via AVS SDK
	 */
	private final EventUseCase eventUseCase;
	/*
	 * Download manager interface
	 */
	private final DownloadQueue downloadQueue;
	/*
	 * Network info service
	 */
	private final NetworkService networkService;
	/*
	 * AVSA app local preferences
	 */
	private final PreferencesManager preferencesManager;
	/*
	 * Manager of VOD & QA environments.
	 */
	private final EnvironmentsManager environmentsManager;

	/**
	 * Indicates whether the NetpolPolicyControl options have been set or not.
	 */
	private boolean isNetpolReady;
	/**
	 * Broadcast receiver for all events from Netpol client
	 */
	private BroadcastReceiver netpolReceiver;
	/**
	 * Netpol output events.
	 */
	private final PublishSubject<NetpolEvent> netpolEventsPublisher = PublishSubject.create();
	/**
	 * Netpol objects coordinates
	 */
	private SparseArray<SessionState> sessionStates = new SparseArray<>();
	/**
	 * The session max bytes limit allowed to download for DOWNLOAD mode.
	 */
	private long netpolMaxBytes = 0;

	// Helpers to fill events.reasonCode field /////////////////////////////////////////////

	private enum InternalError {
		/**
		 * Each errorCode ends up in QoS errors and NetpolEvent errors, for example as "TS_313"
		 * from onInternalError or "301_5" from onSessionError. The numbers are not in declaration
		 * order (312 and 315 sit among the 30x codes), so match by value, not position.
		 */
		CREATE_SESSION (300),
		START_TRANSFER (301),
		PAUSE_TRANSFER (302),
		RESUME_TRANSFER (303),
		CANCEL_TRANSFER (304),
		GET_SESSION (305),
		SESSION_NOT_FOUND (306),
		SESSION_DB_ERROR (307),
		SESSION_INVALID (312),
		SESSION_NOT_REUSABLE (315),
		REPORT_START (308),
		REPORT_COMPLETE (309),
		REPORT_PROGRESS (310),
		REPORT_FAILURE (311),
		NOT_AVAILABLE (313),
		ASSET_CREATE (314);

		private final int errorCode;
		InternalError(int errorCode) {this.errorCode = errorCode;}
		public int errorCode() {return errorCode;}
	}

	// Helpers to handle Broadcasts from Netpol client //////////////////////////////////////

	private class NetpolBroadcastReceiver extends BroadcastReceiver {

		/**
		 * Registered with LocalBroadcastManager, so this runs on the main thread, as do the
		 * main-thread continuations of session creation. It therefore reads and writes
		 * sessionStates and the readiness fields without extra locking.
		 */
		@Override public void onReceive(Context context, Intent intent) {

			if (intent == null ) return;

			final String action = intent.getAction();
			if (action == null) return;

			Timber.d("Netpol. NetpolBroadcastReceiver: action=%s, intent=%s", action, intent);

			switch (action) {
			// The QoS READY event goes out for every READY broadcast, including repeats.
			// onNetpolReady runs only on the first move from not-ready to ready, and clearing the
			// reason stops getNetpolStatus from reporting a missing permission.
			case "com.lorrelor.netpol.action.NETPOL_READY":
				sendReadyEvent();
				if ( isNetpolReady ) return;

				isNetpolReady = true;
				notReadyReason = "";
				notReadyMessage = "";
				onNetpolReady();
				break;

			// The reason text contains "permission", so while the controller status is not 0,
			// getNetpolStatus answers PERMISSION_MISSING and not NETPOL_NOT_READY.
			case "com.lorrelor.netpol.action.SYSTEM_PERMISSION_REQUIRED":
				final String permission = intent.getStringExtra("com.lorrelor.netpol.extra.permission");
				Timber.d("Netpol. Permission is missing: %s", permission);
				isNetpolReady = false;
				notReadyReason = "Netpol permission not set";
				notReadyMessage = permission;
				onPermissionError(permission);
				break;

			// The max-bytes limit is taken from the intent before the connectivity check, so an
			// offline START still updates the allowance used by later reports while the rest of
			// the START is dropped.
			case "com.lorrelor.netpol.action.START": {
				updateNetpolMaxBytes(intent);
				if ( !networkService.isConnected() ) return;
				final String id = intent.getStringExtra("com.lorrelor.netpol.extra.id");
				final String assetUrl = intent.getStringExtra("com.lorrelor.netpol.extra.url");
				final String packId = intent.getStringExtra("com.lorrelor.netpol.extra.pack_id");
				Timber.d("Netpol. NETPOL_ACTION_START packId = %s", packId);
				final String spConfig = intent.getStringExtra("com.lorrelor.netpol.extra.spconfig");
				final String username = intent.getStringExtra("com.lorrelor.netpol.extra.stun_auth_user");
				final String password = intent.getStringExtra("com.lorrelor.netpol.extra.stun_auth_passwd");
				onNetpolStart(id, assetUrl, packId, spConfig, username, password);
				break;
			}
			// An empty id extra means "stop every active session". Only sessions with
			// isSessionActive set count, so an app that has not yet reported onStart or
			// onStreamingStart ignores STOP entirely.
			case "com.lorrelor.netpol.action.STOP": {
				final String id = intent.getStringExtra("com.lorrelor.netpol.extra.id");
				final String packId = intent.getStringExtra("com.lorrelor.netpol.extra.pack_id");
				final String packStatus = intent.getStringExtra("com.lorrelor.netpol.extra.pack_status");
				Timber.d("Netpol. NETPOL_ACTION_STOP packId=%s, packStatus=%s", packId, packStatus);
				String reason = intent.getStringExtra("com.lorrelor.netpol.extra.reason");
				if (reason == null) reason = "";
				final List<SessionState> sessions = getActiveSessions();
				if ( sessions.isEmpty() ) {
					Timber.d("Netpol. skipped action=%s: no active sessions", action);
					return;
				}
				// No pack or session specified. Stop all sessions
				if ( TextUtils.isEmpty(id) ) {
					// A bulk stop passes null pack id and status, so alreadyNotified cannot match
					// and each active session gets its stop event. getSessionByAssetId may return
					// null here, which onNetpolStop skips.
					for (SessionState entry : sessions) {
						final String assetId = String.valueOf(entry.contentId);
						NetpolSession session = getSessionByAssetId(assetId);
						onNetpolStop(session, reason, null, null);
					}
					return;
				}
				// Stop a single session
				PackStatus status = parsePackStatus(packStatus);

				NetpolSession session = getSessionByAssetId(id);
				onNetpolStop(session, reason, packId, status);
				break;
			}
			// The session is found by pack id among the cached SessionStates. A pack id only gets
			// there from an earlier START broadcast, so pack info for a session that never
			// received START is dropped.
			case "com.lorrelor.netpol.action.NETPOL_INFO": {
				final String packId = intent.getStringExtra("com.lorrelor.netpol.extra.pack_id");
				final String packStatus = intent.getStringExtra("com.lorrelor.netpol.extra.pack_status");
				final String packType = intent.getStringExtra("com.lorrelor.netpol.extra.pack_type");
				Timber.d("Netpol. NETPOL_ACTION_PACK_INFO. pack: %s / %s / %s",
					packId, packStatus, packType);
				if ( ! isPackInfoValid(packId, packStatus, packType) ) {
					Timber.d("Netpol. NETPOL_ACTION_PACK_INFO: invalid pack info!");
					return;
				}
				final NetpolSession session = getSessionByPackId(packId);
				if (session == null) {
					Timber.d("Netpol. NETPOL_ACTION_PACK_INFO: session not found for pack %s",
						packId);
					return;
				}
				final PackStatus status = parsePackStatus(packStatus);
				final PackType type = parsePackType(packType);
				onNetpolPackInfo(session, packId, type, status);
				break;
			}
			// Short action names registered in the same filter as the library's namespaced
			// actions. Both handlers check the connection type before emitting.
			case "openTimeStart":
				onNetpolOpenTimeStart();
				break;
			case "openTimeEnd":
				onNetpolOpenTimeEnd();
				break;
			default:
				break;
			}
		}

		/**
		 * All three extras must be non-empty. A null or "" value for any one of them rejects the
		 * whole broadcast.
		 */
		private boolean isPackInfoValid(String packId, String packStatus, String packType) {
			return  ! TextUtils.isEmpty(packId)
					&&  ! TextUtils.isEmpty(packStatus)
					&&  ! TextUtils.isEmpty(packType);
		}

		/**
		 * Enum.valueOf needs the exact constant name and is case-sensitive. "PS_AVAILABLE" parses,
		 * while "ps_available" or an unknown word is logged and becomes PS_NONE, the same fallback
		 * used for empty input.
		 */
		private PackStatus parsePackStatus(String packStatus) {
			if ( TextUtils.isEmpty(packStatus) ) {
				Timber.d("Netpol. Pack status is empty! PS_NONE is returned.");
				return PackStatus.PS_NONE;
			}
			try {
				return PackStatus.valueOf(packStatus);
			} catch (IllegalArgumentException e) {
				Timber.e(e,"Netpol. Invalid pack status: %s. PS_NONE is returned.",
					packStatus);
				return PackStatus.PS_NONE;
			}
		}

		/**
		 * Uses the same rule as parsePackStatus: an exact constant name such as "PT_DATA" parses,
		 * and anything else, including empty input, yields PT_NONE.
		 */
		private PackType parsePackType(String type) {
			if ( TextUtils.isEmpty(type) ) {
				Timber.d("Netpol. Pack type is empty! PT_NONE is returned.");
				return PackType.PT_NONE;
			}
			try {
				return PackType.valueOf(type);
			} catch (IllegalArgumentException e) {
				Timber.e(e,"Netpol. Invalid pack type: %s. PT_NONE is returned.",
					type);
				return PackType.PT_NONE;
			}
		}
	}

	// Init //////////////////////////////////////////////////////////////////////////

	/**
	 * NetpolUseCase implementation associated with AVSA.
	 * @param avsAppApi - the AVS app parameters, user credentials, etc {@link AvsAppApi}
	 * @param broadcastManager - Local broadcasts service to create receiver to handle the messages from Netpol service
	 * @param settingsProvider - provides app settings like preferred bitrate, username, device id, etc
	 * @param eventUseCase - AVSA's QoS events sent via AVS SDK
	 * @param downloadQueue - download manager interface
	 * @param networkService - network info service
	 * @param preferencesManager - AVSA app local preferences
	 * @param environmentsManager - VOD & QA environments manager.
	 */
	public NetpolUseCaseImpl(AvsAppApi avsAppApi, LocalBroadcastManager broadcastManager,
	                         IMediaSettingsProvider settingsProvider, EventUseCase eventUseCase,
	                         DownloadQueue downloadQueue, NetworkService networkService,
	                         PreferencesManager preferencesManager,
	                         EnvironmentsManager environmentsManager) {
		// Only stores collaborators. No receiver or controller exists until initNetpol runs, and
		// until then isReady returns false because policyControl is null.
		this.avsAppApi = avsAppApi;
		this.broadcastManager = broadcastManager;
		this.settingsProvider = settingsProvider;
		this.eventUseCase = eventUseCase;
		this.downloadQueue = downloadQueue;
		this.networkService = networkService;
		this.preferencesManager = preferencesManager;
		this.environmentsManager = environmentsManager;
	}

	@Override
	public void initNetpol() {
		Timber.w("Netpol. %s", "NetPol SDK 3.4.21 VCZA");
		Timber.w("Netpol. %s", "NetPol PackManager 1.1.4");

		// Receive a callback when Netpol will be ready.
		registerNetpolReceiver();

		// The receiver is registered before this token check, so a READY or permission broadcast
		// can still arrive after an early failure. With no push token the class stays not ready
		// and emits a NOT_AVAILABLE error with content id 0, whose status is the not-ready message
		// set just below.
		String token = preferencesManager.getCurrentFirebaseToken();
		if ( TextUtils.isEmpty(token) ) {
			final IllegalStateException e =
				new IllegalStateException("NetpolPolicyControl is not initiated! Firebase not available");
			isNetpolReady = false;
			notReadyReason = "Firebase not available";
			notReadyMessage = "FIREBASE_TOKEN_EMPTY";
			onInternalError(null, InternalError.NOT_AVAILABLE, e, true);
			return;
		}
		internalInit(token);
	}

	/**
	 * Netpol Policy Controller objects generator.
	 */
	private void internalInit(@NonNull String token) {

		// Drops the old controller reference so a failure in getPolicyControl cannot leave a stale
		// controller behind. getPolicyControl also stamps netpolInitTime, which sendReadyEvent
		// uses to compute the READY delay.
		if ( policyControl != null ) policyControl = null;

		policyControl = getPolicyControl(token);
		final int status = policyControl.getStatus(0);
		// The device token is not written to the log
		Timber.d("Netpol. Init NetpolPolicyControl."
						 + " Account_MSISDN=%s; Device_ID=%s; Device_Token=%s; status=%s",
			settingsProvider.getMsisdn(), settingsProvider.getDeviceUniqueId(), "***", status);
		// Status 0 means the library is already usable, so options are applied at once. Any other
		// status waits for the READY broadcast and sends the QoS INIT event.
		isNetpolReady = status == 0;

		if ( isNetpolReady ) {
			Timber.d("Netpol. Ready (re-use)");
			onNetpolReady();
		}
		else {
			notReadyReason = "Waiting for READY message";
			notReadyMessage = "NETPOL_NOT_READY";
			sendInitEvent();
		}
	}

	private boolean isInitiated() {
		final String msisdn = String.valueOf(settingsProvider.getMsisdn());
		final String policyMsisdn = policyControl != null ? policyControl.getAccMsisdn() : "";
		return msisdn.equalsIgnoreCase(policyMsisdn);
	}

	@Override
	public boolean isReady() {
		// Asks the library every time, so the answer can differ from the isNetpolReady flag. A
		// missing controller reports -1, which is never 0.
		final int status = policyControl != null
			? policyControl.getStatus(0)
			: -1;
		Timber.d("Netpol. NetpolPolicyControl status: %s", status);
		return status == 0;
	}

	@Override
	public void updateDeviceMsisdn() {
		// Outside production the account msisdn is used as the device msisdn. In production the
		// provider's device msisdn is used, and an empty value is passed as null so the library
		// gets no number. Without a controller nothing is set.
		if ( policyControl == null ) return;

		String deviceMsisdn;
		if ( ! environmentsManager.isProdActive() ) {
			deviceMsisdn = String.valueOf( settingsProvider.getMsisdn() );
			policyControl.setDeviceMsisdn(deviceMsisdn);
		}
		else {
			deviceMsisdn = settingsProvider.getDeviceMsisdn();
			if ( TextUtils.isEmpty(deviceMsisdn) ) {
				policyControl.setDeviceMsisdn(null);
			}
			else {
				policyControl.setDeviceMsisdn(deviceMsisdn);
			}
		}

		Timber.d("Netpol. NetpolPolicyControl.setDeviceMsisdn(): %s", deviceMsisdn);
	}

	/**
	 * Substring searched in notReadyReason. "Netpol permission not set", set by the permission
	 * broadcast, contains it, while the init and token reasons do not.
	 */
	private static final String PERMISSION = "permission";

	@Override
	public String getNetpolStatus() {
		// Readiness is checked first, so a stale permission reason never hides a ready controller.
		// Reasons set by init or the token check fall through to NETPOL_NOT_READY.
		if ( isReady() ) return "NETPOL_READY";
		if ( ! TextUtils.isEmpty(notReadyReason) && notReadyReason.contains(PERMISSION) ) return "PERMISSION_MISSING";
		return "NETPOL_NOT_READY";
	}

	@Override
	public Observable<NetpolEvent> getNetpolEvents() {
		// Each call wraps the same subject, so all subscribers share emissions made after they
		// subscribe. Slow consumers are buffered. onErrorReturn turns a stream error into one
		// unexpectedError event, after which that subscriber's stream completes.
		return	netpolEventsPublisher.
			onBackpressureBuffer().
			onErrorReturn( e -> {
				Timber.e(e, "Netpol. NetpolEvents: unexpected error");
				return NetpolEvent.unexpectedError(e);
			});
	}

	/**
	 * Unregistering the previous receiver keeps repeated initNetpol calls from delivering each
	 * broadcast to two receivers. onLogout and onShutdown null the field, so this branch is
	 * skipped after them.
	 */
	private void registerNetpolReceiver() {
		if ( netpolReceiver != null ) {
			Timber.d("Netpol. Unregister existing NetpolReceiver");
			broadcastManager.unregisterReceiver(netpolReceiver);
		}
		netpolReceiver = new NetpolBroadcastReceiver();
		final IntentFilter filter = new IntentFilter();
		filter.addAction("com.lorrelor.netpol.action.NETPOL_READY");
		filter.addAction("com.lorrelor.netpol.action.SYSTEM_PERMISSION_REQUIRED");
		filter.addAction("com.lorrelor.netpol.action.START");
		filter.addAction("com.lorrelor.netpol.action.STOP");
		filter.addAction("com.lorrelor.netpol.action.NETPOL_INFO");
		filter.addAction("openTimeStart");
		filter.addAction("openTimeEnd");
		Timber.d("Netpol. Register NetpolReceiver");
		broadcastManager.registerReceiver(netpolReceiver, filter);
	}

	/**
	 * Reason is readable text and message is a short code. sendNotReadyError sends both, and
	 * onInternalError uses the message as the event status for NOT_AVAILABLE errors. READY clears
	 * both to "".
	 */
	private String notReadyReason;
	private String notReadyMessage;

	// Session reports ///////////////////////////////////////////////////////////////

	private long netpolInitTime = 0;

	/**
	 * Save the most important data object for reports according to business logic
	 */
	private class SessionState {
		// TODO: create option objects instead of newly added fields

		// Basic fields: ////////////////////////////////////////////
		public int contentId = 0;
		/**
		 * Together with contentId, this URL is the key for NetpolSession lookups and status
		 * queries. An empty or non-web URL makes those return null or NOT_FOUND.
		 */
		public String assetUrl = "";
		public IContent content = null;
		/**
		 * Set by onStart and onStreamingStart. Cleared by pause, STOP, resume, the NO_NETWORK and
		 * 4001 error codes, and START ownership failures. getActiveSessions and duplicate-STOP
		 * handling rely on it.
		 */
		public boolean isSessionActive = false;
		/**
		 * A flag to terminate the first transfer report that initiates the session.
		 */
		public boolean isTransferStarted = false;
		/**
		 * Corresponds "starttime" in Netpol report parameters
		 */
		public long downloadStartTime = 0;
		/**
		 * Start of the current report interval. Download reports use now minus this as timeTaken
		 * and skip intervals under 5 seconds. Resume resets it and completion zeroes it.
		 */
		public long reportTime = 0;
		/**
		 * Taken as base value to count latest bytes read and report time pay period
		 */
		public int lastReportedProgress = 0;
		// Reported values: /////////////////////////////////////////
		/**
		 * Taken as base value to calculate total bytes and plaing time since pause period
		 */
		public long bytesTransferred = 0;
		/**
		 * Playback seconds already covered by streaming reports. New reports count only the
		 * seconds past this value, and getStopDelta sends it as the QoS delta for streams.
		 */
		public int playbackTime = 0;
		// Pack data fields: ////////////////////////////////////////
		public String packId = "";
		/**
		 * Last pack status and type seen from pack info. alreadyNotified and getPlaybackType read
		 * them, and they start as PS_NONE and PT_NONE on every new state.
		 */
		public PackStatus packStatus = PackStatus.PS_NONE;
		public PackType packType = PackType.PT_NONE;
		/** Concatenated into the manifest URL for streaming **/
		public String spConfig = "";
		/** HLS Proxy credentials **/
		public String username = "";
		/**
		 * The password also serves as the session id segment in getProxyUrl and isSessionIdValid.
		 */
		public String password = "";
	}

	/**
	 * A fresh state has isTransferStarted false and zero counters, so each call to
	 * addSessionToQueue restarts byte, progress and playback baselines for that id.
	 */
	private SessionState createSessionState(IContent content) {
		SessionState sessionState = new SessionState();
		final long currentTime = System.currentTimeMillis();
		sessionState.contentId = content.getContentId();
		sessionState.content = content;
		sessionState.assetUrl = getContentUrl(content);
		sessionState.downloadStartTime = currentTime;
		sessionState.reportTime = currentTime;
		sessionState.isSessionActive = false;
		sessionState.lastReportedProgress = 0;
		sessionState.packId = "";
		sessionState.packStatus = PackStatus.PS_NONE;
		sessionState.packType = PackType.PT_NONE;
		Timber.d("Netpol. Session state created: %d", sessionState.contentId);

		return sessionState;
	}

	/**
	 * Arguments are the current user's msisdn, the content id and the recorded owner's msisdn, in
	 * that order.
	 */
	private static final String SESSION_OWNER_FORMAT = "User %s does not own %s@%s session";

	// Balance events ///////////////////////////////////////////////////////////////////

	private final PublishSubject<PackEvent> packEventsPublisher = PublishSubject.create();

	/**
	 * doOnError only logs, so an error still ends the stream for the subscriber, unlike
	 * getNetpolEvents, which substitutes an event.
	 */
	@Override
	public Observable<PackEvent> getPackEvents() {
		return	packEventsPublisher.
			onBackpressureBuffer().
			doOnError( e -> Timber.e(e, "Netpol. PackEvents: unexpected error") );
	}

	@Override
	public void onPackPurchased(int subscriptionID) {
	}

	/**
	 * Runs synchronously on the caller's thread. The pack is valid from now for durationSec
	 * seconds, so 3600 gives validTo one hour after validFrom. The status from pack.update reaches
	 * subscribers as "SuccessfullyProvisioned" only for PS_AVAILABLE.
	 */
	@Override
	public void createTimePack(String packId, long availableTime, int durationSec) {

		PackStatus status;

		final NetpolPack pack = NetpolPack.createPack(packId,PackType.PT_TIME, PackMode.PM_DYNAMIC);
		// TODO: calculate all times in millis
		// TODO: use local timezone
		// TODO: use playback duration instead ?
		pack.setAvailableTimeInSeconds(availableTime);
		final Calendar calendar = Calendar.getInstance(Locale.getDefault());
		final Date validFrom = calendar.getTime();
		calendar.add(Calendar.SECOND, durationSec);
		Date validTo = calendar.getTime();
		pack.setValidityDuration(validFrom, validTo);

		status = pack.update();

		Timber.d("Netpol. createTimePack: pack.update()=%s", status);

		// TODO debug purpose
		final NetpolPack packDb = NetpolPack.getPack(packId);
		// The pack is read back from the library only for logging. The event below uses the status
		// returned by update, not this copy.
		if ( packDb != null ) {
			Timber.d("Netpol. createTimePack: type=%s, mode=%s, status=%s",
				packDb.getPackType(), packDb.getPackMode(), packDb.getPackStatus());
			Timber.d("Netpol. createTimePack: availableTime=%s",
				packDb.getAvailableTimeInSeconds());
		}
		onTimePackCreated(packId, mapStatus(status));
	}

	@Override
	public Single<String> createDataPack(String bundleId, long availableData) {
		// NOTE: not implemented. Use other method with content parameter!
		return null;
	}

	@Override
	public Single<String> createDataPack(String bundleId, IContent content, long availableData, boolean isFixedEligible) {
		// No scheduler is applied, so the pack work runs on whatever thread subscribes. Each
		// subscription creates the pack again.
		return Single.create(createDataPackAsync(bundleId, content, availableData, isFixedEligible));
	}

	private Single.OnSubscribe<String> createDataPackAsync(
		final String packId, final IContent content, final long availableData,
		final boolean isFixedEligible) {
		return subscriber -> {
			// A null content fails before any pack is created, so no PackEvent is published for
			// it.
			if ( content == null ) {
				subscriber.onError( new NullPointerException("Content is null!") );
				return;
			}
			try {
				// A fixed data pack is tied to this content's asset and valid for
				// DATA_VALIDITY_PERIOD seconds from now. The mapped status goes first to the
				// PackEvent stream and then to the subscriber, and any exception, including from
				// createAsset, becomes onError.
				final NetpolPack pack = NetpolPack.createPack(packId,
					PackType.PT_DATA, PackMode.PM_FIXED);
				pack.setAvailableDataInBytes(availableData);
				final Calendar calendar = Calendar.getInstance(Locale.getDefault());
				final Date validFrom = calendar.getTime();
				calendar.add(Calendar.SECOND, DATA_VALIDITY_PERIOD);
				final Date validTo = calendar.getTime();
				pack.setValidityDuration(validFrom, validTo);
				final NetpolAsset asset = createAsset(content, isFixedEligible);
				pack.addAsset(asset);
				final PackStatus status = pack.update();
				final String tsStatus = mapStatus(status);

				onDataPackCreated(packId, tsStatus);
				subscriber.onSuccess(tsStatus);
			}
			catch (Exception e) {
				// A failure here publishes no PackEvent, so listeners on getPackEvents see nothing
				// for this pack.
				subscriber.onError(e);
			}
		};
	}

	@Override
	public void getTimeBalance() {
		try {
			// The result arrives later through the PackEvent stream from the library callback.
			// Lists.transform returns a lazy view, so mapPack runs when the list is read. Only an
			// exception thrown while starting the query yields the immediate empty balance. Time
			// packs are not filtered by asset.
			getNetpolPacksAsync(true, null, np -> onTimeBalance( Lists.transform(np, pk -> mapPack(pk)) ));
		}
		catch (Exception e) {
			Timber.e(e, "Netpol. Failed to get time balance.");
			onTimeBalance(Collections.emptyList());
		}
	}

	@Override
	public void getDataBalance(int contentId) {
		try {
			// Same flow as getTimeBalance, but only fixed data packs whose asset id equals this
			// content id are kept.
			getNetpolPacksAsync(false, String.valueOf(contentId),
				np -> onDataBalance( Lists.transform(np, pk -> mapPack(pk)) ));
		}
		catch (Exception e) {
			Timber.e(e, "Netpol. Failed to get data balance.");
			onDataBalance( Collections.emptyList() );
		}
	}

	@Override
	public boolean isApdActive(int subscriptionId) {
		// A synchronous query that counts fixed data packs for this id that are available or in
		// use. Any library exception reads as false.
		try {
			final String assetId = String.valueOf(subscriptionId);
			return getNetpolPacks(PackType.PT_DATA, PackMode.PM_FIXED, assetId).size() > 0;
		}
		catch (Exception e) {
			Timber.e(e, "Netpol. Failed to get data packs.");
			return false;
		}
	}

	// Streaming and Downloading //////////////////////////////////////////////////////

	@Override
	public void startStreamingSession(IContent content, boolean isFixedEligible) {
		// Both entry points share startSession and differ only in the download flag, which decides
		// the session's transfer type and the ownership check.
		startSession(content, false, isFixedEligible);
	}

	@Override
	public void startDownloadSession(IContent content, boolean isFixedEligible) {
		startSession(content, true, isFixedEligible);
	}

	private void startSession(final IContent content, final boolean isDownloadSession,
			final boolean isFixedEligible) {

		final int id = content.getContentId();
		// TODO: if timer expired send error and resend init event

		if ( !isReady() ) {
			// With no ready controller, the error carries notReadyMessage as its status and sends
			// a not-ready QoS error.
			final IllegalStateException e = new IllegalStateException("NetpolPolicyControl is not initiated!");
			onInternalError(content, InternalError.NOT_AVAILABLE, e, isDownloadSession);
			return;
		}
		// Downloads may be started by their owner only
		if ( isDownloadSession ) {
			// A download owned by another msisdn is refused. A download missing from the queue
			// yields a blank DownloadItemRecord, whose msisdn is then compared.
			Timber.d("Netpol. Check session owner before start.");
			final DownloadItemRecord itemRecord = getDownloadInfo(id, "startSession");
			final long ownerId = itemRecord.getMsisdn();
			if ( ownerId != settingsProvider.getMsisdn() ) {
				final String message = String.format(SESSION_OWNER_FORMAT, settingsProvider.getMsisdn(), id, ownerId);
				Timber.e("Netpol. Cannot start session: %s", message);
				onSessionError(id, InternalError.SESSION_INVALID,
					new IllegalArgumentException(message), true);
				return;
			}
		}
		// Lookups use the first variant's URL plus the id. Content without a PlatformVariant has
		// URL "", which makes the stored session null and the status NOT_FOUND.
		final String assetUrl = getContentUrl(content);
		final String assetId = String.valueOf(id);
		NetpolSession session = getSessionFromDB(assetId, assetUrl);
		Timber.d("Netpol. Session in DB: %s", session);
		String status = getSessionStatus(id, assetUrl);
		Timber.d("Netpol. Session: %s status: %s", id, status);
		// Stored session of the same type: paused means resume, a reusable status means reuse, and
		// anything else means cancel and create anew. Stored session of the other type: it is left
		// untouched and a new one is created.
		if ( session != null ) {
			boolean isStoredSessionDwnl = isDownload(session);
			// Streaming and downloading sessions cannot be reused/transformed

			if ( isStoredSessionDwnl == isDownloadSession ) {
				// Resume
				if ( isSessionPaused(id) ) {
					//  Add state to queue after app restart.
					if ( getSessionState(id) == null ) addSessionToQueue(content);
					// resumeSession dereferences the SessionState, which is why a missing state,
					// for example after an app restart, is added just above.
					resumeSession(id, isFixedEligible);
					return;
				}
				// Reuse. Add state to queue & resume or start.
				if ( isSessionReusable(status) ) {
					// Re-adding replaces any existing state, so byte and progress baselines
					// restart for the reused session.
					addSessionToQueue(content);
					Timber.d("Netpol. Previous session found for %s: status=%s", id, status);
					reuseSession(session, content, status, isFixedEligible);
					return;
				}
				// Cannot be reused
				int retCode = session.cancelTransfer();
				// A failed cancel is only logged. A new session is still created, so two library
				// sessions for one asset can exist afterwards.
				if ( retCode != 0 ) {
					Timber.d("Netpol. Failed to cancel non-reusable session: code=%s",
						retCode);
				}
				// Create new session from scratch after optional cancel
			}
		}
		// Create new session and call start
		final NetpolAsset asset = createAsset(content, isFixedEligible);
		// createAsset has already emitted an ASSET_CREATE error when it returns null, so nothing
		// more is reported here.
		if ( asset == null ) return;

		// The SessionState is added only after the library session exists, on the main thread, so
		// a creation failure leaves no queue entry. The third argument false allows one
		// re-creation if startTransfer asks for it.
		createSession(asset, isDownloadSession)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(s -> {
				addSessionToQueue(content);
				//TODO consider using return code directly
				startSession(s, content, false);
			}, e -> onSessionError(id, InternalError.CREATE_SESSION, e, isDownloadSession));
	}

	/**
	 * QUEUED sessions are started, and ACTIVE ones are left alone. RESUMED, RETRY_ERROR and
	 * DOWNLOADING sessions are paused and resumed to kick the transfer again, and resumeSession
	 * acts only if that pause left the status at PAUSED.
	 */
	private void reuseSession(NetpolSession session, IContent content, String status, boolean isFixedEligible) {
		final int id = content.getContentId();

		switch (status) {
		case SessionStatus.QUEUED:
			//todo consider using enums or const
			startSession(session, content, false);
			break;
		case SessionStatus.ACTIVE:
			break;
		case SessionStatus.RESUMED:
			pauseSession(id, true);
			resumeSession(id, isFixedEligible);
			break;
		case SessionStatus.RETRY_ERROR:
			pauseSession(id, true);
			resumeSession(id, isFixedEligible);
			break;
		case SessionStatus.DOWNLOADING:
			pauseSession(id, true);
			resumeSession(id, isFixedEligible);
			break;
		// Reached for a status outside the five handled cases, and reported as SESSION_NOT_FOUND
		// with the status text as the message.
		default:
			//TODO consider using RuntimeException(exception with stackTrace)
			onSessionError(id, InternalError.SESSION_NOT_FOUND,
				new IllegalArgumentException(status), true);
		}
	}

	/**
	 * Return code of startTransfer that makes startSession cancel the session and build a
	 * replacement.
	 */
	private static final int START_TRANSFER_CREATE_NEW_SESSION = 3;

	/**
	 * Return 0 sends QoS WAITING. Code 3 cancels the session and, when the flag is false,
	 * re-creates it once with the flag set to true, so a second code 3 becomes an error. Other
	 * non-zero codes report START_TRANSFER, which also removes the SessionState.
	 */
	private void startSession(NetpolSession session, IContent content, boolean isFixedEligible) {
		int id = content.getContentId();
		int retCode = session.startTransfer();
		if ( retCode == START_TRANSFER_CREATE_NEW_SESSION ) {
			final int cancelCode = session.cancelTransfer();
			if ( cancelCode != 0 ) {
				Timber.e("Netpol. startTransfer(): id=%d, code=%d. Not able to cancel: code=%s",
					id, retCode, cancelCode);
			}
			// Re-create the session once; a repeated request is reported as an error
			if ( ! isFixedEligible ) {
				// The transfer type and asset are read from the old session before its state is
				// removed, so the replacement keeps the same asset and download-or-stream type.
				final boolean isDownload = isDownload(session);
				final NetpolAsset asset = session.getAsset();
				removeSession(id);
				createSession(asset, isDownload).
					subscribeOn(Schedulers.io()).
					observeOn(AndroidSchedulers.mainThread()).
					subscribe(s -> {
						addSessionToQueue(content);
						startSession(s, content, true);
					}, e -> onSessionError(id, InternalError.CREATE_SESSION, e, isDownload));
			}
			else {
				// Also reached on the re-created session's second code 3. onSessionError with
				// START_TRANSFER removes the state.
				onSessionError(InternalError.START_TRANSFER, id, retCode);
			}
		}
		else if ( retCode != 0 ) {
			Timber.e("Netpol. startTransfer(): id=%d, code=%d", id, retCode);
			onSessionError(InternalError.START_TRANSFER, id, retCode);
		}
		else {
			final SessionState state = getSessionState(id);
			// WAITING marks a transfer handed to the library but not yet started; the START
			// broadcast later moves it on.
			sendEvent(QoSEvent.WAITING, String.valueOf(id));
		}
	}

	/**
	 * Wrapping the factory call in a Single routes its exceptions to onError. The thread is chosen
	 * by the caller's subscribeOn.
	 */
	private Single<NetpolSession> createSession(final NetpolAsset asset,
			final boolean  isDownloadSession) {
		return Single.create(f -> {
			try {
				final NetpolSession session = NetpolSession.createSession(avsAppApi.getContext(),
					createSessionConfig(isDownloadSession), asset);
				Timber.d("Netpol. Session created: %s, %s", session.getAsset().getAssetId(), session);
				f.onSuccess(session);
			}
			catch (Exception e) {
				f.onError(e);
			}
		});
	}

	/**
	 * Needs the SessionState to know the URL, so a session the library knows but the app never
	 * queued returns null. A non-numeric assetId throws NumberFormatException from parseInt.
	 */
	private NetpolSession getSessionByAssetId(final String assetId) {
		// TODO: get session from app queue first and then from DB
		int id = Integer.parseInt(assetId);
		SessionState state = getSessionState(id);
		if ( state == null ) {
			Timber.e("Netpol. Session %s is not found in app queue!", id);
			return null;
		}
		return getSessionFromDB(assetId, state.assetUrl);
	}

	/**
	 * Linear scan of the queue. When several states share a pack id, the first match wins.
	 */
	private NetpolSession getSessionByPackId(String packId) {
		if ( TextUtils.isEmpty(packId) ) return null;
		for (int i=0; i < sessionStates.size(); i++) {
			SessionState sessionState = sessionStates.valueAt(i);
			if ( packId.equals(sessionState.packId) ) {
				return getSessionFromDB( String.valueOf(sessionState.contentId), sessionState.assetUrl);
			}
		}
		return null;
	}

	/**
	 * Named null returned by getSessionFromDB when no session is found, so the not-found paths
	 * read alike.
	 */
	private static final NetpolSession NO_SESSION = null;

	@Nullable
	private NetpolSession getSessionFromDB(String assetId, String assetUrl) {
		// The status check only adds a log line. The lookup below still runs, guarded only by the
		// empty-id and empty-URL checks.
		if ( ! sessionExists(assetId, assetUrl) ) {
			Timber.d("Netpol. Session %s is not found in DB", assetId);
		}
		if ( TextUtils.isEmpty(assetId) )  {
			Timber.d("Netpol. Session %s is not found in DB: invalid assetId", assetId);
			return NO_SESSION;
		}
		if ( TextUtils.isEmpty(assetUrl) )  {
			Timber.d("Netpol. Session %s is not found in DB: assetUrl=%s", assetId, assetUrl);
			return NO_SESSION;
		}
		// A library exception is reported as SESSION_DB_ERROR and returns null, so callers see the
		// same result as "not found".
		try {
			return NetpolSession.getSession(assetUrl, assetId);
		}
		catch (Exception e) {
			Timber.e(e, "Netpol. NetpolSession.getSession(): failed to find session by id=%s!", assetId);
			onSessionError(Integer.parseInt(assetId), InternalError.SESSION_DB_ERROR, e, false);
			return NO_SESSION;
		}
	}

	private SessionState getSessionState(int id) {
		return sessionStates.get(id);
	}

	/**
	 * Walks keys in index order and keeps only states marked active. The result is a new list, so
	 * callers may change the queue while using it.
	 */
	private List<SessionState> getActiveSessions() {
		final List<SessionState> activeSessions  = new ArrayList<>();
		for (int i=0; i < sessionStates.size(); i++) {
			final int key = sessionStates.keyAt(i);
			final SessionState sessionState = getSessionState(key);
			if ( sessionState == null || ! sessionState.isSessionActive ) continue;
			activeSessions.add(sessionState);
		}
		return activeSessions;
	}

	/**
	 * Streaming bytes are estimated from playback seconds and the preferred bitrate, with the
	 * division by 8 turning bits into bytes. With a bitrate of 2,000,000, a stored playbackTime of
	 * 30 and current 40: readBytes = 10*2,000,000/8 = 2,500,000, range = 40*2,000,000/8 =
	 * 10,000,000, and numSegments = 40.
	 */
	@Override
	public void sendStreamingTransferReport(int id, boolean isSessionPause, int currentPlaybackTime) {

		SessionState state = getSessionState(id);
		if ( state == null ) {
			Timber.e("Netpol streaming. TransferReport: session %s not found in app queue", id);
			onSessionError(InternalError.SESSION_NOT_FOUND, id, InternalError.REPORT_PROGRESS.errorCode());
			return;
		}
		// TODO: read stream settings from state model instead
		int bitrate = settingsProvider.getPreferredStreamingBitrate();
		// TODO: allow report coalescing for playbackTime < segmentDuration?
		if (currentPlaybackTime == 0 || currentPlaybackTime <= state.playbackTime) {
			// Also skips a time at or below the last reported one, for example after seeking back,
			// so readBytes is never zero or negative here.
			Timber.e("Netpol streaming. Skipped transfer report: playbackTime=%s", currentPlaybackTime);
			return;
		}
		// The cast to long before multiplying avoids int overflow. 7200 s at 8,000,000 is
		// 57,600,000,000, far above Integer.MAX_VALUE.
		final long range = currentPlaybackTime * (long) bitrate / 8;
		Timber.d("Netpol. Transfer report: sessionState.playbackTime=%s", state.playbackTime);
		Timber.d("Netpol. Transfer report: playbackTime=%s", currentPlaybackTime);
		final long readBytes = (currentPlaybackTime - state.playbackTime) * (long) bitrate / 8;
		final long totalBytes = state.bytesTransferred + readBytes;
		final long reportTime = System.currentTimeMillis();
		final long timeTaken = reportTime - state.reportTime;
		final int numSegments = currentPlaybackTime / SEGMENT_DURATION;

		TransferReport report = createBaseReport(id);
		report.bytesAllotted = String.valueOf(netpolMaxBytes);
		report.range = String.valueOf(range);
		report.bytesRead = String.valueOf(readBytes);
		report.bytesTransferred = String.valueOf(totalBytes);
		final ReportScope scope = isSessionPause ? ReportScope.PAUSE : ReportScope.PARTIAL;
		report.scope = scope.toString();
		report.endTime = String.valueOf(reportTime);
		report.timeTaken = String.valueOf(timeTaken);
		report.numSegments = String.valueOf(numSegments);
		report.segmentDuration = String.valueOf(SEGMENT_DURATION);

		// The state advances only after the advisor accepted the report. A failed report keeps the
		// old baseline, so the next report covers the missed seconds.
		if ( ! sendTransferReport(id, report) ) return;

		// and save new state
		state.bytesTransferred = totalBytes;
		state.playbackTime = currentPlaybackTime;
		state.reportTime = reportTime;
	}

	@Override
	public boolean onStreamingCancel(IContent content) {
		// Returns true when there is nothing to cancel, so callers treat a missing session as
		// already cancelled.
		int id = content.getContentId();
		Timber.d("Netpol. Streaming session cancel: %s", id);
		String assetUrl = getContentUrl(content);
		final NetpolSession session = getSessionFromDB(
				String.valueOf(id), assetUrl);
		if (session == null) {
			Timber.d("Netpol. onStreamingCancel: session not found: %s", id);
			return true;
		}
		return handleCancel(id, assetUrl);
	}

	@Override
	public boolean onCancel(int id) {
		// Content comes only from the SessionState. With no state the URL is null, the lookup
		// returns null, and the method reports true.
		IContent content = getContentById(id);
		String assetUrl = content != null
			? getContentUrl(content)
			: null;
		NetpolSession session = getSessionFromDB(
			String.valueOf(id), assetUrl);
		if (session == null) return true;
		return handleCancel(id, assetUrl);
	}

	/**
	 * A non-cancelable status (COMPLETED, REMOVED, NOT_FOUND) returns true and keeps the
	 * SessionState. Otherwise the state is removed whatever the cancel result, and that result is
	 * returned.
	 */
	private boolean handleCancel(int id, String assetUrl) {
		if (!isSessionCancelable(id, assetUrl)) {
			Timber.d("Netpol. Session is not cancelable: %s", id);
			return true;
		}
		Timber.d("Netpol. Session cancel: %s, %s", id, assetUrl);
		final boolean result = cancelSession(id, assetUrl);
		removeSession(id);
		return result;
	}

	@Override
	public void pauseSession(int id, boolean applyToSession) {
		// A missing state or library session reports SESSION_NOT_FOUND with code 0. With
		// applyToSession false only the local active flag is cleared.
		final NetpolSession session = getSessionByAssetId(String.valueOf(id));
		if ( session == null ) {
			onSessionError(InternalError.SESSION_NOT_FOUND, id, 0);
			return;
		}
		// Usually session exists in DB if it's in app queue
		int retCode = applyToSession ? session.pauseTransfer() : 0;
		if ( retCode != 0 ) {
			Timber.e("Netpol. Failed to pause session: id=%s, code=%s", id, retCode);
			onSessionError(InternalError.PAUSE_TRANSFER, id, retCode);
			return;
		}
		final SessionState state = getSessionState(id);
		// Non-null here because getSessionByAssetId returns a session only when the state exists.
		state.isSessionActive = false;
	}

	/**
	 * Precondition: a SessionState for id exists, since it is dereferenced at once. Both timers
	 * restart so the next report interval starts at resume time. The session stays inactive until
	 * onStart or onStreamingStart.
	 */
	private void resumeSession(int id, boolean isFixedEligible) {

		final SessionState sessionState = getSessionState(id);
		sessionState.isSessionActive = false;
		sessionState.reportTime = sessionState.downloadStartTime = System.currentTimeMillis();
		// Only a paused session can be resumed
		final String assetId = String.valueOf(id);
		// The library status is checked again, so a resume right after a failed pause does nothing
		// beyond the log.
		if ( isSessionPaused(id) ) {
			final NetpolSession session = getSessionFromDB(assetId, sessionState.assetUrl);
			// Open-time eligibility is refreshed on the stored asset before resuming, so a changed
			// eligibility applies to the resumed transfer.
			session.getAsset().setOpenTimeEligible(isFixedEligible);

			int retCode = session.resumeTransfer();
			if ( retCode != 0 ) {
				Timber.e("Netpol. Failed to resume session: id=%s, code=%s", id, retCode);
				onSessionError(InternalError.RESUME_TRANSFER, id, retCode);
			}
			else {
				Timber.d("Netpol. Session resumed: %s", id);
			}
		}
		else {
			Timber.e("Netpol. resumeSession skipped: id=%s, status=",
				id, getSessionStatus(id, sessionState.assetUrl));
		}
	}

	@Override
	public void onComplete(final int id, final int lastProgress) {

		// The state is removed even when the stop report fails, so later calls for this id find no
		// state.
		sendStopReport(id, lastProgress);
		removeSession(id);
	}

	@Override
	public void onStreamingComplete(int id, int playbackTime) {
		sendStreamingStopReport(id, playbackTime);
		removeSession(id);
	}

	/**
	 * Counts only seconds after the last reported playbackTime. With 40 reported, a final 45 and
	 * bitrate 2,000,000, it adds 5*2,000,000/8 = 1,250,000 bytes. On success both timers are
	 * zeroed.
	 */
	private void sendStreamingStopReport(int id, int currentPlaybackTime) {

		final SessionState state = getSessionState(id);
		if ( state == null ) {
			Timber.e("Netpol streaming. StopReport: session %s not found in app queue", id);
			onSessionError(InternalError.SESSION_NOT_FOUND, id, InternalError.REPORT_COMPLETE.errorCode());
			return;
		}
		// TODO: read stream settings from sessionState instead
		final int bitrate = settingsProvider.getPreferredStreamingBitrate();
		final int totalPlaybackTime = currentPlaybackTime - state.playbackTime;
		final long readBytes = totalPlaybackTime * (long) bitrate / 8;
		final long totalBytes = state.bytesTransferred + readBytes;
		final long stopTime = System.currentTimeMillis();

		final TransferReport report = createBaseReport(id);
		report.bytesTransferred = String.valueOf(totalBytes);
		final ReportScope scope = ReportScope.COMPLETE;
		report.scope = scope.toString();
		report.endTime = String.valueOf(stopTime);
		report.numSegments = String.valueOf(currentPlaybackTime / SEGMENT_DURATION);
		report.segmentDuration = String.valueOf(SEGMENT_DURATION);

		// A failed end report emits REPORT_COMPLETE and leaves the state unchanged.
		// onStreamingComplete still removes it afterwards.
		try {
			getAdvisor().onDataTransferEnded(report);
		}
		catch (Exception e) {
			final Throwable error = new IllegalStateException(
				String.format("Netpol streaming. report-%s failed! id=%d, advisor=%s",
				report.scope,id, getAdvisor()), e );
			onReportError(id, InternalError.REPORT_COMPLETE, e);
			return;
		}
		Timber.d("Netpol streaming. report-%s, id=%s", report.scope, id);

		// and save new state
		state.bytesTransferred = totalBytes;
		state.playbackTime = currentPlaybackTime;
		state.downloadStartTime = 0;
		state.reportTime = 0;
	}

	/**
	 * Same byte estimate as the partial report. The advisor's advice replaces netpolMaxBytes, and
	 * a failed call is only logged, leaving the baselines unchanged.
	 */
	private void sendStreamingErrorReport(int id, int playbackTime, int error) {
		SessionState state = getSessionState(id);
		if ( state == null ) {
			Timber.e("Netpol streaming. ErrorReport: session %s not found in app queue", id);
			onSessionError(InternalError.SESSION_NOT_FOUND, id, InternalError.REPORT_FAILURE.errorCode());
			return;
		}
		final int bitrate = settingsProvider.getPreferredStreamingBitrate();
		long readBytes = (playbackTime - state.playbackTime) * (long) bitrate / 8;
		long totalBytes = state.bytesTransferred + readBytes;
		long stopTime = System.currentTimeMillis();

		TransferReport report = createBaseReport(id);
		TransferError transferError = mapToNetpolError(error);
		report.errorCode = transferError.toString();
		report.transferError = transferError;
		report.bytesTransferred = String.valueOf(totalBytes);
		report.endTime = String.valueOf(stopTime);
		report.numSegments = String.valueOf(playbackTime / SEGMENT_DURATION);
		report.segmentDuration = String.valueOf(SEGMENT_DURATION);

		TransferAdvice advice;
		try {
			advice = getAdvisor().onDataTransferError(report);
			Timber.d("Netpol streaming. report-ERROR, id=%s", id);
			netpolMaxBytes = advice.maxBytes;
		}
		catch (Exception e) {
			Timber.e(e, "Netpol streaming. Error-report failed!");
			return;
		}

		// TODO: handle general errors, i.e. disconnect
		// and save new state
		state.bytesTransferred = totalBytes;
		state.playbackTime = playbackTime;
		state.reportTime = stopTime;
	}

	/**
	 * Unregisters the Netpol receiver and pauses all sessions.
	 */
	@Override
	public void onLogout() {
		// After this, broadcasts from the library are not handled until initNetpol registers a new
		// receiver. SessionStates are kept and only paused.
		if (netpolReceiver != null) {
			Timber.d("Netpol. Logout: unregister existing NetpolReceiver");
			broadcastManager.unregisterReceiver(netpolReceiver);
			netpolReceiver = null;
		}
		pauseAllSessions();
	}

	/**
	 * Unregisters the Netpol receiver and pauses all sessions, same as {@link #onLogout()}.
	 */
	@Override
	public void onShutdown() {
		if (netpolReceiver != null) {
			Timber.d("Netpol. Shutdown: unregister existing NetpolReceiver");
			broadcastManager.unregisterReceiver(netpolReceiver);
			netpolReceiver = null;
		}
		pauseAllSessions();
	}

	@Override
	public void pauseAllSessions() {
		// pauseSession keeps entries in the SparseArray, so index-based iteration stays valid.
		// Already paused sessions get no second stop event.
		for (int i=0; i < sessionStates.size(); i++) {
			int id = sessionStates.keyAt(i);
			if ( isSessionPaused(id) ) continue;
			pauseSession(id, true);
			netpolEventsPublisher.onNext(NetpolEvent.stopSession(id));
		}
	}

	// Netpol events handlers ///////////////////////////////////////////////////////////

	private void onNetpolReady() {

		// To make download available for logged out users
		updateDeviceMsisdn();

		// Options are applied each time readiness is established (the init re-use path or the
		// first READY broadcast) and before the ready event, so subscribers see a configured
		// controller.
		policyControl.setTransferOnWiFi(true);
		policyControl.setTransferOnRoaming(false);
		policyControl.setNoStopOnPackChange(true);
		policyControl.enableLowBatteryOperation(false);
		policyControl.enablePackExpiryNotification(true,
			DATA_PACK_THRESHOLD);
		policyControl.setUserOpentimeEligibility(true);

		NetpolEvent event = NetpolEvent.ready();
		netpolEventsPublisher.onNext(event);
	}

	private void onPermissionError(String permission) {
		NetpolEvent event = NetpolEvent.permissionError(permission);
		netpolEventsPublisher.onNext(event);
	}

	private void onInternalError(IContent content, InternalError internalError, Throwable error, boolean isDownloadSession) {

		// A null content, as in the token failure, reports id 0. NOT_AVAILABLE sends the not-ready
		// QoS error and uses notReadyMessage as status, and every other type sends a generic QoS
		// error with status NETPOL_ERROR. Example: NOT_AVAILABLE gives reasonCode "TS_313".
		final int id = content == null ? 0 : content.getContentId();
		final String level = internalError.toString();
		final String reasonCode = String.format("TS_%s", internalError.errorCode());
		final String message = error.getMessage();
		String tsStatus;
		if ( InternalError.NOT_AVAILABLE.equals(internalError) ) {
			sendNotReadyError(content);
			tsStatus = notReadyMessage;
		}
		else {
			sendError(String.valueOf(id), "Netpol", level, message);
			tsStatus = "NETPOL_ERROR";
		}

		Timber.e(error, "Netpol. %s", message);
		NetpolEvent event = NetpolEvent.error(id, isDownloadSession,
			new AVSException(reasonCode, error), tsStatus);
		netpolEventsPublisher.onNext(event);
	}

	@Override
	public boolean isOpenTimeStarted() {
		// False until a controller exists.
		return policyControl != null && policyControl.isOpenTimeStarted();
	}

	private void onNetpolOpenTimeStart() {
		// Forwarded only when getCurrentConnectionType returns 0. Any other value drops the event
		// silently.
		if (networkService.getCurrentConnectionType() != 0) return;
		Timber.d("Netpol event. OPEN_TIME_START");
		netpolEventsPublisher.onNext(NetpolEvent.openTimeStart());
	}

	private void onNetpolOpenTimeEnd() {
		if (networkService.getCurrentConnectionType() != 0) return;
		Timber.d("Netpol event. OPEN_TIME_STOP");
		netpolEventsPublisher.onNext(NetpolEvent.openTimeEnd());
	}

	private void onNetpolStart(String id, String assetUrl, String packId,
		                       String spConfig, String username, String password) {
		// Guards run in order: stopped by user, invalid id, no library session, not in the app
		// queue, and wrong download owner. The first failing guard ends handling.
		if ( settingsProvider.isStoppedByUser() ) {
			Timber.e("Netpol. skipped action=START: Stopped by user");
			return;
		}
		// NOTE: if parse will be moved down then add exception handling NumberFormatException.
		final int intId = parseInt(id, -1);
		// parseInt gives -1 for a null or non-numeric id, so both are rejected here along with 0
		// and negative ids.
		if ( intId <= 0 ) {
			Timber.e("Netpol. skipped action=START: Invalid assetId: %s", id);
			return;
		}
		final NetpolSession session = getSessionFromDB(id, assetUrl);
		if ( session == null ) {
			Timber.e("Netpol. skipped action=START: session not found");
			return;
		}

		// Check if the session is in queue to prevent unauthorized change of status
		final SessionState state = getSessionState(intId);
		// The library knows a session the app did not queue, so it is cancelled, not left running.
		if ( state == null ) {
			Timber.e("Netpol. skipped action=START: session not found in app queue");
			cancelSession(intId, assetUrl);
			return;
		}

		final boolean isDownload = isDownload(session);
		// On an owner mismatch, subscribers get a stop, the transfer is paused, and the state is
		// dropped.
		if (isDownload) {
			Timber.d("Netpol. Check session owner before start.");
			final DownloadItemRecord itemRecord = getDownloadInfo(intId, "onNetpolStart");
			final long ownerId = itemRecord.getMsisdn();
			if ( ownerId != settingsProvider.getMsisdn() ) {
				final String errorMsg = String.format(SESSION_OWNER_FORMAT, settingsProvider.getMsisdn(), intId, ownerId);
				Timber.e("Netpol. skipped action=START: %s", errorMsg);
				netpolEventsPublisher.onNext(NetpolEvent.stopSession(intId));
				pauseSession(intId, true);
				removeSession(intId);
				return;
			}
		}
		// Pack data and proxy credentials are stored before the active check, so a repeated START
		// refreshes spConfig and credentials without emitting a second event.
		state.packId = packId == null ? "" : packId;
		state.spConfig = spConfig;
		state.username = username;
		state.password = password;
		final String currentMsisdn = policyControl != null ? policyControl.getAccMsisdn() : String.valueOf(settingsProvider.getMsisdn());

		if (state.isSessionActive) {
			final String info = String.format("Session already active. NetpolPolicyControl.getMsisdn()=%s",
				currentMsisdn);
			Timber.e("Netpol. skipped action=START. %s", info);
			return;
		}
		final String info = String.format("NetpolPolicyControl.getMsisdn()=%s",
			currentMsisdn);
		Timber.d("Netpol. action=START. %s", info);
		// The state is not marked active here. That happens when the player calls onStart or
		// onStreamingStart.
		sendEvent(QoSEvent.START, id);
		NetpolEvent event = NetpolEvent.start(intId, isDownload);
		Timber.d("Netpol. START: id=%s", id);
		netpolEventsPublisher.onNext(event);
	}

	private void onNetpolStop(NetpolSession session, String reason,
	                          String packId, PackStatus packStatus) {

		if (session == null) {
			Timber.d("Netpol. skipped action=STOP: session undefined");
			return;
		}
		final String id = session.getAsset().getAssetId();
		final int intId = parseInt(id, -1);
		final SessionState state = getSessionState(intId);
		// Clearing the flag first means a second STOP for the same session is skipped by this
		// check.
		if (!state.isSessionActive) {
			Timber.d("Netpol. skipped action=STOP: session inactive");
			return;
		}
		state.isSessionActive = false;

		sendEvent(QoSEvent.STOP, id);

		final boolean isDownload = isDownload(session);
		// A stop with no reason is emitted with changedNet true and depleted false.
		if ( TextUtils.isEmpty(reason) ) {
			final NetpolEvent event = NetpolEvent.stop(intId, isDownload, reason, true, false);
			Timber.d("Netpol. STOP: id=%s", id);
			netpolEventsPublisher.onNext(event);
			return;
		}
		boolean changedNet = false;
		boolean depleted = false;
		// Reasons outside the four constants leave both flags false but still emit a stop event
		// below.
		switch (reason) {
		case NETWORK_CHANGED_TO_MBB:
		case NETWORK_CHANGED_TO_WIFI:
			changedNet = true;
			break;
		case DEPLETED:
		case OPENTIME_STOP:
			depleted = true;
			break;
		}
		// Only depletion stops are de-duplicated against the cached pack. With stored pack "P1"
		// and status PS_EXPIRED_COMPLETE, a stop for P1 with that status is skipped. A bulk stop
		// passes nulls, never matches, and is emitted.
		if ( depleted && alreadyNotified(intId, packId, packStatus) ) {
			Timber.d("Netpol. skipped action=STOP: session %s already notified about depletion of pack %s",
				intId, packId);
		}
		else {
			final NetpolEvent event = NetpolEvent.stop(intId, isDownload, reason, changedNet, depleted);
			Timber.d("Netpol. STOP: id=%s", id);
			netpolEventsPublisher.onNext(event);
		}
	}

	private void onNetpolPackInfo(final NetpolSession session, String packId,
	                              PackType packType,
								  PackStatus packStatus) {

		SessionState state;
		// A null session or asset gives id 0, which has no state, so such pack info is skipped.
		final int id = getSessionContentId(session);
		state = getSessionState(id);
		if ( state == null ) {
			Timber.d("Netpol. onNetpolPackInfo: Skipped. sessionState %s not found", id);
			return;
		}
		// Repeated pack info with the same pack id and status is dropped before the cache is
		// updated.
		if ( alreadyNotified(id, packId, packStatus) ) {
			Timber.d("Netpol. onNetpolPackInfo: Skipped. sessionState %s is already notified", id);
			return;
		}
		// Save pack data in cache for internal use such as check already notified
		state.packId = packId != null ? packId : "";
		state.packStatus = packStatus;
		state.packType = packType;
		Timber.d("Netpol. onNetpolPackInfo: %s", packStatus);

		final boolean isDownload = isDownload(session);
		final boolean isData = PackType.PT_DATA.equals(packType);
		// The time flag is set for PT_OPENTIME, not PT_TIME, so time packs created by
		// createTimePack report isTime false here.
		final boolean isTime = PackType.PT_OPENTIME.equals(packType);

		// Only PS_EXPIRED_COMPLETE emits an event. Other statuses just update the cached pack data
		// used by getPlaybackType and alreadyNotified.
		switch (packStatus) {
		case PS_EXPIRED_COMPLETE:
			NetpolEvent event = NetpolEvent.packDepleted(id, isDownload, isData, isTime);
			Timber.d("Netpol. Event PACK_DEPLETED is sent: id=%s", id);
			netpolEventsPublisher.onNext(event);
			return;
		}
	}

	private int getSessionContentId(NetpolSession session) {
		if ( session == null ) return 0;
		final NetpolAsset asset = session.getAsset();
		if ( asset == null ) return 0;
		return parseInt(asset.getAssetId(), 0);
	}

	/**
	 * Pack ids compare case-insensitively, and statuses must be equal. Example: stored
	 * "p1"/PS_IN_USE against "P1"/PS_IN_USE counts as notified, while "P1"/PS_EXPIRED_COMPLETE
	 * does not. A missing state returns false.
	 */
	private boolean alreadyNotified(int id, String packId, PackStatus packStatus) {
		final SessionState state = getSessionState(id);
		if ( state == null ) return false;
		final boolean needNotify = ! state.packId.equalsIgnoreCase(packId)
				|| ! state.packStatus.equals(packStatus);
		return ! needNotify;
	}

	/**
	 * Digits only, so "-5", "" and null all fail. The pattern is compiled on every call.
	 */
	private boolean isNumber(String str) {
		if ( TextUtils.isEmpty(str) ) return false;
		final Pattern pattern = Pattern.compile("\\d+");
		return pattern.matcher(str).matches();
	}

	/**
	 * Catches every exception, so null, "" and "12a" all return the default.
	 */
	private int parseInt(String str, int defaultValue) {
		try {
			return Integer.parseInt(str);
		}
		catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * A missing extra makes Long.parseLong throw, which resets the limit to 0. The limit is shared
	 * by all sessions and sent in later reports.
	 */
	private void updateNetpolMaxBytes(Intent intent) {
		final String value = intent.getStringExtra("com.lorrelor.netpol.extra.max_bytes");
		Timber.d("Netpol. MAX_BYTES value: %s", value);
		try {
			netpolMaxBytes = Long.parseLong(value);
		}
		catch (Exception e) {
			Timber.e(e, "Netpol. Invalid MAX_BYTES value: %s", "" + value);
			netpolMaxBytes = 0;
		}
	}

	private TransferError mapToNetpolError(int error) {
		TransferError transferError = TransferError.TE_NONE;
		return TransferError.TE_OTHER;
	}

	// Download progress ///////////////////////////////////////////////////////////

	/**
	 * General method to send QoS event into middleware
	 * @param event - QoS event type
	 * @param id - string unique download ID string
	 */
	private void sendEvent(QoSEvent event, String id) {
		// The content is resolved through the SessionState, so events for ids with no queued state
		// are dropped. QoSEvent.ERROR has no case here, so its observable stays null and nothing
		// is sent.
		if ( event == null ) {
			Timber.e("Netpol-QoS. Cannot send event! Event type is null");
			return;
		}
		if ( ! isNumber(id) ) {
			Timber.e("Netpol-QoS. Cannot send event! Invalid contentId: %s", id);
			return;
		}
		IContent content = getContentById(id);
		if ( content == null ) {
			Timber.e("Netpol-QoS. Cannot send event! Content not found for %s", id);
			return;
		}
		final int delta = getStopDelta(content);
		Observable<SimpleResponse> observable = null;
		switch (event) {
		case WAITING:
			observable = eventUseCase.netpolActionWaiting(content, delta);
			break;
		case START:
			observable = eventUseCase.netpolActionStart(content, delta);
			break;
		case STOP:
			observable = eventUseCase.netpolActionStop(content, delta);
			break;
		}
		if ( observable == null ) return;
		Timber.d("Netpol-QoS. QoS-%s: id=%s", event, id);
		send(observable);
	}

	/**
	 * ERROR event corresponds not ready net state like no Firebase token, no Netpol credentials, etc.
	 */
	private void sendNotReadyError(IContent content) {

		// A null content is reported as id "0", which passes isNumber, so the not-ready error is
		// still sent with a null content.
		final String id = content == null ? "0" : String.valueOf(content.getContentId());
		if ( ! isNumber(id) ) {
			Timber.e("Netpol-QoS. sendNotReadyError failed: %s is not a valid content ID", id);
			return;
		}
		final String policyId = settingsProvider.getDeviceUniqueId();
		final String errorMessage = String.format("%s, %s", policyId, notReadyMessage);
		final Observable<SimpleResponse> observable =
			eventUseCase.notReadyError(content, notReadyReason, errorMessage);
		Timber.d("Netpol-QoS. QoS-ERROR: id=%s", id);
		send(observable);
	}

	/**
	 * Unlike sendEvent, a missing content is only logged. The error is still sent with a null
	 * content and delta 0.
	 */
	private void sendError(String id, String domain, String errorCode, String errorMessage) {
		if ( ! isNumber(id) ) {
			Timber.e("Netpol-QoS. Cannot send error! Invalid contentId: %s", id);
			return;
		}
		IContent content = getContentById(id);
		if ( content == null ) {
			Timber.e("Netpol-QoS. Cannot send error! Content not found for %s", id);
		}
		final int delta = getStopDelta(content);
		final Observable<SimpleResponse> observable = eventUseCase.downloadError(
			content, delta, domain, errorCode, errorMessage);
		Timber.d("Netpol-QoS. QoS-ERROR: id=%s", id);
		send(observable);
	}

	/**
	 * Integer.parseInt throws on non-numeric text. The string callers check isNumber first or pass
	 * String.valueOf of an int.
	 */
	private IContent getContentById(String id) {
		return getContentById(Integer.parseInt(id));
	}

	/**
	 * Looks only in the app queue, so content for an id without a SessionState is null.
	 */
	private IContent getContentById(int id) {
		try {
			SessionState state = getSessionState(id);
			return state != null ? state.content : null;
		}
		catch (Exception e) {
			Timber.e(e, "Failed to get content for id=%s", id);
			return null;
		}
	}

	/**
	 * For downloads the delta is the downloaded duration in whole seconds. For streams it is the
	 * last reported playbackTime.
	 */
	private int getStopDelta(IContent content) {
		if ( content == null ) return 0;
		boolean isDownload = isDownload( content.getContentId() );
		return isDownload
				? getDownloadedDuration( content.getContentId() )
				: sessionStates.get(content.getContentId()).playbackTime;
	}

	private void sendInitEvent() {
		Observable<SimpleResponse> observable = eventUseCase.netpolInit();
		Timber.d("Netpol-QoS. QoS-INIT");
		send(observable);
	}

	private void sendReadyEvent() {
		// Milliseconds since getPolicyControl, rounded to seconds. READY 2,600 ms after init gives
		// a delay of 3.
		final int delta = Math.round( (getTimestamp() - netpolInitTime) / 1000.0f );
		final Observable<SimpleResponse> observable = eventUseCase.netpolReady(delta);
		Timber.d("Netpol-QoS. QoS-READY: delay=%s", delta);
		send(observable);
	}

	/**
	 * Sends a QoS request in the background
	 */
	private void send(Observable<SimpleResponse> observable) {
		// Fire and forget: the request runs on the io scheduler and its response is logged on the
		// computation scheduler. Nothing waits for the outcome.
		observable.
			subscribeOn(Schedulers.io()).
			observeOn(Schedulers.computation()).
			doOnError(e -> Timber.e(e, "Netpol-QoS. send QoS failed") ).
			subscribe(this::onQosResponse);
	}

	private void onQosResponse(SimpleResponse response) {
		String responseMsg;
		// A failed response with an empty description falls back to the generic message.
		if ( response.isSuccessful() ) {
			responseMsg = response.getResultCode();
		}
		else {
			responseMsg = response.getErrorDescription();
			if ( responseMsg.isEmpty() ) responseMsg = response.getMessage();
		}
		Timber.d("Netpol-QoS. send QoS: " + responseMsg);
		// TODO: check for code 20000 to 20009 (response.getResultCode());
	}

	// Utils and helpers ///////////////////////////////////////////////////////////////

	private NetpolAdvisor getAdvisor() {
		// Fetched from the factory on every use, with the app name from resources and the
		// background application type.
		return NetpolControllerFactory.getAdvisor(
			avsAppApi.getContext(),
			avsAppApi.getContext().getString(R.string.avs_app_name),
			ApplicationType.AT_BACKGROUND);
	}

	private NetpolPolicyControl getPolicyControl(String firebaseToken) {
		final NetpolPolicyControl policyControl =
			NetpolControllerFactory.getPolicyController(
			avsAppApi.getContext(),
			avsAppApi.getContext().getString(R.string.avs_app_name),
			String.valueOf(settingsProvider.getMsisdn()),
			firebaseToken,
			settingsProvider.getDeviceUniqueId(),
			true);
		// Stamped here so the READY delay covers the time from controller creation to the READY
		// broadcast.
		netpolInitTime = getTimestamp();
		return policyControl;
	}

	private long getTimestamp() {
		// Epoch milliseconds; the locale does not change the value.
		return Calendar.getInstance(Locale.getDefault()).getTimeInMillis();
	}

	/**
	 * The download flag picks DOWNLOAD or STREAM, and isDownload later reads that type back from
	 * the library session to tell the two kinds apart.
	 */
	private NetpolSessionConfiguration createSessionConfig(boolean isDownloadSession) {
		final NetpolSessionConfiguration config = new NetpolSessionConfiguration(avsAppApi.getContext());
		if ( isDownloadSession ) {
			config.setTransferType(TransferType.DOWNLOAD);
		}
		else {
			config.setTransferType(TransferType.STREAM);
		}
		config.setNetworkTransferPolicy(new NetworkTransferPolicy());

		config.enablePackUsage(true);

		config.setPriority(NETPOL_VIDEO_PRIORITY);
		return config;
	}

	@Override
	public String getSpConfig(int id) {
		// "" when the id has no state. The stored value comes from the START extra and may be null
		// if that extra was missing.
		final SessionState state = getSessionState(id);
		if ( state != null ) return state.spConfig;
		return "";
	}

	@Override
	public PlaybackType getPlaybackType(int contentId) {
		// UNDEFINED without a state. Otherwise the type is derived from the current connection
		// type and the cached pack type and status.
		final SessionState state = getSessionState(contentId);
		if ( state == null ) return PlaybackType.UNDEFINED;
		return NetpolUtils.getPlaybackType(networkService.getCurrentConnectionType(),
			state.packType, state.packStatus);
	}

	/**
	 * Returns username & password for Exoplayer HLS requests
	 */
	@Override
	public String[] getAuthInfo(int contentId) {
		final String[] inf = { "", "" };
		final SessionState state = getSessionState(contentId);
		if ( state == null ) return inf;
		inf[0] = state.username;
		inf[1] = state.password;
		return inf;
	}

	@Override
	public String getProxyUrl(int contentId) {
		SessionState state = getSessionState(contentId);
		if ( state != null ) {
			final String spConfig = state.spConfig;
			final String sessionId = state.password;
			if ( ! TextUtils.isEmpty(spConfig)
					&& ! TextUtils.isEmpty(sessionId) ) {
				final NetpolSession session = getSessionFromDB(String.valueOf(contentId), state.assetUrl);
				if ( session != null ) return String.format("%s/%s/", spConfig, sessionId);
			}

		}
		return "";
	}

	@Override
	public boolean isPackConsumed(int contentId) {
		final SessionState state = sessionStates.get(contentId);
		return state != null && ! TextUtils.isEmpty(state.packId);
	}

	@Override
	public boolean isSPConfigValid(int contentId) {
		final SessionState state = sessionStates.get(contentId);
		return state != null 
			&&  ! TextUtils.isEmpty(state.spConfig)
			&&  ! state.spConfig.contains("null");
	}

	@Override
	public boolean isSessionIdValid(int contentId) {
		final SessionState state = sessionStates.get(contentId);
		return state != null && ! TextUtils.isEmpty(state.password);
	}

	/**
	 * Empty or NOT_FOUND status means the library has no session for this id and URL.
	 */
	private boolean sessionExists(String assetId, String assetUrl) {
		final String status = getSessionStatus(assetId, assetUrl);
		return ! TextUtils.isEmpty(status) && ! SessionStatus.NOT_FOUND.equals(status);
	}

	@Override
	public boolean isSessionActive(int id) {
		if (getSessionState(id) != null) {
			return getSessionState(id).isSessionActive;
		} else return false;
	}

	@Override
	public boolean isSessionPaused(int contentId) {
		final SessionState state = getSessionState(contentId);
		if ( state == null ) return false;
		return SessionStatus.PAUSED.equalsIgnoreCase(
			getSessionStatus(contentId, state.assetUrl));
	}

	@Override
	public boolean isStartReceived(int contentId) {
		final SessionState state = getSessionState(contentId);
		if ( state == null ) return false;
		return SessionStatus.DOWNLOADING.equalsIgnoreCase(
			getSessionStatus(contentId, state.assetUrl));
	}

	/**
	 * Non-positive ids return NOT_FOUND without asking the library.
	 */
	private String getSessionStatus(int id, String assetUrl) {
		if ( id <= 0 ) return SessionStatus.NOT_FOUND;
		return getSessionStatus(String.valueOf(id), assetUrl);
	}

	/**
	 * Five in-flight statuses are reusable. PAUSED is false here because startSession handles
	 * paused sessions before asking.
	 */
	private boolean isSessionReusable(String status) {
		switch (status) {
		case SessionStatus.QUEUED:
			return true;
		case SessionStatus.ACTIVE:
			return true;
		case SessionStatus.RESUMED:
			return true;
		case SessionStatus.RETRY_ERROR:
			return true;
		case SessionStatus.DOWNLOADING:
			return true;
		case SessionStatus.FATAL_ERROR:
			return false;
		case SessionStatus.PAUSED:
			return false;
		case SessionStatus.REMOVED:
			return false;
		case SessionStatus.COMPLETED:
			return false;
		case SessionStatus.NOT_FOUND:
			return false;
		default:
			return false;
		}
	}

	/**
	 * No controller, an empty id, or a URL not matching Patterns.WEB_URL gives NOT_FOUND without a
	 * library call. For example "" or a bare file name never reaches getStatus.
	 */
	private String getSessionStatus(String id, String assetUrl) {
		if ( policyControl == null ) return SessionStatus.NOT_FOUND;
		if ( TextUtils.isEmpty(id) )  return SessionStatus.NOT_FOUND;
		if ( TextUtils.isEmpty(assetUrl) || ! Patterns.WEB_URL.matcher(assetUrl).matches() )
			return SessionStatus.NOT_FOUND;
		return policyControl.getStatus(assetUrl, id);
	}

	/**
	 * Status strings compared with the library's getStatus results, exactly in switches and
	 * case-insensitively in isSessionPaused and isStartReceived.
	 */
	private class SessionStatus {
		static final String PAUSED = "PAUSED";
		static final String ACTIVE = "ACTIVE";
		static final String ERROR = "ERROR";
		static final String RETRY_ERROR = "RETRY_ERROR";
		static final String FATAL_ERROR = "FATAL_ERROR";
		static final String QUEUED = "QUEUED";
		static final String RESUMED = "RESUMED";
		static final String COMPLETED = "COMPLETED";
		static final String DOWNLOADING = "DOWNLOADING";
		static final String REMOVED = "REMOVED";
		static final String NOT_FOUND = "NOT_FOUND";
	}

	/**
	 * Default true, so active, paused, error and unknown statuses can all be cancelled. Only
	 * finished, removed or missing sessions cannot.
	 */
	private boolean isSessionCancelable(int id, String assetUrl) {
		final String status = getSessionStatus(id, assetUrl);
		switch (status) {
			case SessionStatus.COMPLETED:
				return false;
			case SessionStatus.REMOVED:
				return false;
			case SessionStatus.NOT_FOUND:
				return false;
			default:
				return true;
		}
	}

	/**
	 * Ids of 0 or below return false and change nothing. Removing an absent positive id still
	 * returns true.
	 */
	private boolean removeSession(int id) {
		final SessionState state = getSessionState(id);
		if ( state != null ) Timber.d("Netpol. Remove session: id=%d", id);
		boolean success =true;
		if ( id > 0 ) sessionStates.remove(id);
		else success = false;
		return success;
	}

	/**
	 * A missing session counts as success. A failed cancel is retried once, and only a second
	 * failure reports CANCEL_TRANSFER and returns false.
	 */
	private boolean cancelSession(final int id, final String assetUrl) {

		NetpolSession session = getSessionFromDB(String.valueOf(id), assetUrl);
		if ( session == null ) return true;
		int retCode = session.cancelTransfer();
		if (retCode != 0 ) retCode = session.cancelTransfer();
		if ( retCode != 0 ) {
			Timber.e("Netpol. Failed to cancel session: id=%s, code=%s", id, retCode);
			onSessionError(InternalError.CANCEL_TRANSFER, id, retCode);
			return false;
		}
		return true;
	}

	/**
	 * Replaces any state for the same id, so counters, pack data and proxy credentials from an
	 * earlier START are lost.
	 */
	private void addSessionToQueue(final IContent content) {
		final int id = content.getContentId();
		final SessionState state = createSessionState(content);
		if ( sessionStates.get(id) != null ) sessionStates.remove(id);
		sessionStates.put(id, state);
		Timber.d("Netpol. Session state added: %d", id);
	}

	@Nullable
	private NetpolAsset createAsset(IContent content, boolean isFixedEligible) {
		Timber.d("Netpol. Asset duration = %s", content.getDuration());
		final int estimateSize = getEstimatedSize(content);
		final String assetUrl = getContentUrl(content);
		int id = content.getContentId();
		final String assetId = String.valueOf(id);
		final String path = getLocalPath(id);
		NetpolAsset asset = null;
		try {
			asset = new NetpolAsset(assetUrl, assetId, estimateSize, path);
			asset.setTitle( content.getContentTitle() );
			asset.setDRMProtected(true);
			asset.setOpenTimeEligible(isFixedEligible);
			Timber.d("Netpol. Asset created: id=%s, url=%s, size=%s, path=%s, openTime=%s",
				assetId, assetUrl, estimateSize, path, isFixedEligible);
		}
		catch (Exception e) {
			Timber.e(e, "Netpol. Failed to create asset for %s", id);
			onInternalError(content, InternalError.ASSET_CREATE, e, false);
		}
		return asset;
	}

	private int getEstimatedSize(IContent content) {
		// TODO: use actual size if specified in details
		int result = 0;
		// A duration of 3600 and a preferred bitrate of 4,000,000 give 3600*4,000,000/8 =
		// 1,800,000,000. A null content gives 0.
		if ( content != null ) {
			// The product with the bitrate is computed in long and cast to int after the
			// division.
			result = (int) ((long) content.getDuration() * settingsProvider.getPreferredBitrate() / 8);
		}
		// NOTE: could be negative but API accepts int64
		if ( result < 0 ) return Math.abs(result);
		return result;
	}

	/**
	 * Only the first variant is considered. An empty list or a non-PlatformVariant first entry
	 * yields "".
	 */
	private String getContentUrl(IContent content) {
		final Optional variant =
			FluentIterable.from(content.getVariants()).first();
		return variant.isPresent() && variant.get() instanceof PlatformVariant
			? ((PlatformVariant) variant.get()).getVideoUrl()
			: "";
	}

	private String getLocalPath(int contentId) {
		// TODO: get local path
		return "";
	}

	/**
	 * A blank record replaces a missing one, so callers never get null, and the helpers' null
	 * checks below are not reached.
	 */
	private DownloadItemRecord getDownloadInfo(int id, String where) {
		DownloadItemRecord itemRecord = downloadQueue.getItemById(id);
		if ( itemRecord == null ) {
			Timber.e("Netpol. DownloadItemRecord not found by id=%s, caller=%s", id, where);
			itemRecord = new DownloadItemRecord();
		}
		return itemRecord;
	}

	private int getDownloadedDuration(int id) {
		final DownloadItemRecord item = getDownloadInfo(id, "getDownloadedDuration");
		if ( item == null ) return 0;
		// Downloaded duration is divided by 1000, so 95,500 becomes 95 whole units and the
		// remainder is dropped.
		return item.getDownloadedDuration() / 1000;
	}

	private long getDownloadedSize(int id) {
		final DownloadItemRecord item = getDownloadInfo(id, "getDownloadedSize");
		if ( item == null ) return 0;
		// The product is taken in long, so a large duration times bitrate does not overflow int
		// before the division.
		return (long) item.getDownloadedDuration() * item.getBitrate() / 8;
	}

	private int getDownloadProgress(int id) {
		final DownloadItemRecord item = getDownloadInfo(id, "getDownloadProgress");
		if ( item == null ) return 0;
		return item.getProgress();
	}

	/**
	 * Precondition: a SessionState exists, since it is dereferenced. Progress is in percent of the
	 * estimated size. From 20 to 35 with an estimate of 1,800,000,000, 0.15*1,800,000,000 gives
	 * 270,000,000. Progress at or below the last value gives 0.
	 */
	private long getBytesRead(int id, int currentProgress) {
		long bytesRead = 0;
		// TODO: handle session reset
		final SessionState sessionState = getSessionState(id);
		if ( currentProgress <= sessionState.lastReportedProgress ) return bytesRead;
		final float progressPercent = (float) (currentProgress - sessionState.lastReportedProgress) / 100;
		Timber.d("Netpol. getBytesRead(): delta=%s", progressPercent);
		final int result = Math.round( progressPercent * getEstimatedSize( getContentById( String.valueOf(id) )));
		bytesRead = result;
		// NOTE: could be negative but API accepts int64
		if ( result < 0 ) bytesRead = Math.abs(result);
		return bytesRead;
	}

	@Override
	public void onStart(final int id) {
		final SessionState state = getSessionState(id);
		if ( state == null ) return;
		if ( ! state.isTransferStarted ) {
			state.isTransferStarted = true;
			sendStartReport(id);
		}
		else {
			sendTransferReport(id, false);
		}
		state.isSessionActive = true;
	}

	private void sendStartReport(int id) {

		final int currentProgress = getDownloadProgress(id);
		sendStartReport(id, currentProgress);
	}

	/**
	 * The progress baseline is stored only after the advisor accepted the start report, so a
	 * failed start leaves it at the previous value.
	 */
	private void sendStartReport(int id, int currentProgress) {

		SessionState state = getSessionState(id);
		final NetpolSession session = getSessionFromDB(
			String.valueOf(id), state.assetUrl);
		final String type = isDownload(session) ? "download" : "streaming";
		if ( state == null ) {
			Timber.e("Netpol %s. StartReport: session %s not found in app queue", type, id);
			onSessionError(InternalError.SESSION_NOT_FOUND, id, InternalError.REPORT_START.errorCode());
			return;
		}

		final TransferReport report = createBaseReport(id);
		try {
			report.bytesAllotted = String.valueOf(netpolMaxBytes);
			getAdvisor().onDataTransferStarted(report);
			Timber.d("Netpol %s. report-START, id=%s, progress=%d", type, id, currentProgress);
		}
		catch (Exception e) {
			Timber.e(e, "Netpol %s. report-%s failed! id=%d, advisor=%s",
				type, report.scope, id, getAdvisor());
			onReportError(id, InternalError.REPORT_START, e);
			return;
		}

		state.lastReportedProgress = currentProgress;
	}

	/**
	 * Returns false on failure so callers keep their baselines. A returned advice updates the
	 * shared netpolMaxBytes.
	 */
	private boolean sendTransferReport(int id, TransferReport report) {
		TransferAdvice advice;
		try {
			advice = getAdvisor().onDataTransferred(report);
			Timber.d("Netpol. report-%s id=%s", report.scope, id);
			if ( advice != null ) netpolMaxBytes = advice.maxBytes;
		}
		catch (Exception e) {
			Timber.e(e, "Netpol. report-%s failed! id=%d, advisor=%s", report.scope, id, getAdvisor());
			onReportError(id, InternalError.REPORT_PROGRESS, e);
			return false;
		}
		return true;
	}

	/**
	 * Precondition: both a SessionState and a library session exist, since both are dereferenced.
	 * Pack id and spConfig are included only when a pack id is cached. Numeric fields default to
	 * "0", and callers overwrite the ones they measure.
	 */
	private TransferReport createBaseReport(int id) {

		SessionState state = getSessionState(id);
		final NetpolSession session = getSessionFromDB(
			String.valueOf(id), state.assetUrl);
		final String assetId = String.valueOf(id);
		TransferReport report = new TransferReport();
		// "0" stands in when the controller has no device msisdn or does not exist.
		report.deviceMsisdn = policyControl != null && ! TextUtils.isEmpty(policyControl.getDeviceMsisdn()) ?
			policyControl.getDeviceMsisdn() : "0";
		report.url = session.getAsset().getURLString();
		report.id = assetId;
		report.ttype = session.getConfiguration().getTransferType().toString();
		if ( ! TextUtils.isEmpty(state.packId) ) {
			report.packId = state.packId;
			report.spconfig = state.spConfig;
		}
		else {
			report.packId = "";
			report.spconfig = "";
		}
		report.appid = avsAppApi.getContext().getString(R.string.avs_app_name);
		report.startTime = String.valueOf(state.downloadStartTime);
		// TODO: optimise values initialization
		report.endTime = "0";
		report.timeTaken = "0";
		report.bytesAllotted = "0";
		report.bytesTransferred = "0";
		report.bytesRead = "0";
		// The estimate is recomputed from the content on each report, not stored, so a changed
		// preferred bitrate changes filesize.
		report.filesize = String.valueOf( (long)getEstimatedSize(getContentById(assetId)) );
		report.transferError = TransferError.TE_NONE;
		report.errorCode = "";
		report.priority = String.valueOf(NETPOL_VIDEO_PRIORITY);

		return report;
	}

	@Override
	public void onStreamingStart(int id) {
		final SessionState state = getSessionState(id);
		if ( state == null ) return;
		if ( ! state.isTransferStarted ) {
			state.isTransferStarted = true;
			sendStreamingStartReport(id);
		}
		state.isSessionActive = true;
	}

	private void sendStreamingStartReport(int id) {
		// Streaming has no download progress, so the start baseline is 0.
		sendStartReport(id, 0);
	}

	@Override
	public void onError(int id, int lastProgress, int error) {

		// NO_NETWORK clears the active flag so a later STOP broadcast is skipped for this session.
		// The error report is sent for every code.
		final DownloadError errorType = DownloadError.getErrorByCode(error);

		/*
		 * store the value of the isSessionActive if the error is Offline
		 * user cannot press STOP sending the PAUSE event in this case
		 */
		if (DownloadError.NO_NETWORK.equals(errorType)) {
			final SessionState state = getSessionState(id);
			if (state != null) {
				state.isSessionActive = false;
			}
		}
		sendErrorReport(id, lastProgress, errorType);
	}

	@Override
	public void onStreamingError(int id, int currentPlaybackTime, int error) {

		/*
		 * store the value of the isSessionActive if the error is Offline
		 * user cannot press STOP sending the PAUSE event in this case
		 */
		if (PAUSE_ERROR == error) {
			final SessionState state = getSessionState(id);
			if (state != null) {
				state.isSessionActive = false;
			}
		}
		sendStreamingErrorReport(id, currentPlaybackTime, error);
	}

	private static final int PAUSE_ERROR = 4001;

	/**
	 * Example: START_TRANSFER with code 5 gives errorCode "301_5". Types without a listed domain
	 * send "". The download flag is looked up before START_TRANSFER removes the state, because
	 * removal would hide the content URL.
	 */
	private void onSessionError(InternalError type, int id, int code) {

		String domain;
		switch (type) {
		case START_TRANSFER:
		case PAUSE_TRANSFER:
		case RESUME_TRANSFER:
		case CANCEL_TRANSFER:
			domain = "Netpol";
			break;
		case SESSION_NOT_FOUND:
		case SESSION_INVALID:
			domain = "Netpol integration";
			break;
		default:
			domain = "";
		}
		final String errorCode = String.format("%s_%s", type.errorCode(), code);
		final boolean isDownload = isDownload(id);
		final String message = String.format("%s: id=%s, retCode=%s", type, id, code);
		sendError(String.valueOf(id), domain, type.toString(), message);
		final NetpolEvent event = NetpolEvent.error(id, isDownload, new AVSException(message,
					"NETPOL_ERROR"), errorCode);
		netpolEventsPublisher.onNext(event);
		if ( type == InternalError.START_TRANSFER ) removeSession(id);
	}

	/**
	 * Here errorCode is just the type's number, such as "300" for CREATE_SESSION, and the caller
	 * supplies the download flag.
	 */
	private void onSessionError(int id, InternalError type, Throwable error, boolean isDownload) {

		String domain;
		switch (type) {
		case CREATE_SESSION:
		case SESSION_NOT_FOUND:
		case SESSION_DB_ERROR:
			domain = "Netpol";
			break;
		case SESSION_INVALID:
			domain = "Netpol integration";
			break;
		default:
			domain = "";
		}
		final String errorCode = String.valueOf(type.errorCode());
		final String message = error.getMessage();
		sendError(String.valueOf(id), domain, type.toString(), message);
		final NetpolEvent event = NetpolEvent.error(id, isDownload, new AVSException(message,
				"NETPOL_ERROR"), errorCode);
		netpolEventsPublisher.onNext(event);
	}

	/**
	 * A null error sends an empty message. The domain is "Netpol" for all report failures.
	 */
	private void onReportError(int id, InternalError type, Throwable error) {

		final String domain = "Netpol";
		final String event = type.toString();
		final String errorCode = String.valueOf(type.errorCode());
		boolean isDownload = isDownload(id);
		final String message = error != null ? error.getMessage() : "";

		sendError(String.valueOf(id), domain, event, message);
		NetpolEvent errorEvent = NetpolEvent.error(id, isDownload, new AVSException(message,
				"NETPOL_ERROR"), errorCode);
		netpolEventsPublisher.onNext(errorEvent);
	}

	/**
	 * errorCode is the fixed text "200" while transferError carries the mapped category.
	 * numSegments is the downloaded duration in whole seconds. Baselines advance only when the
	 * advisor call succeeds.
	 */
	private void sendErrorReport(int id, int lastProgress, DownloadError error) {

		SessionState state = getSessionState(id);
		if ( state == null ) {
			Timber.e("Netpol. ErrorReport: session %s not found in app queue", id);
			onSessionError(InternalError.SESSION_NOT_FOUND, id, InternalError.REPORT_FAILURE.errorCode());
			return;
		}

		TransferReport report = createBaseReport(id);
		final TransferError transferError = mapToNetpolError(error);
		report.transferError = transferError;
		report.errorCode = "200";
		final long bytesTransferred = state.bytesTransferred + getBytesRead(id, lastProgress);
		report.bytesTransferred = String.valueOf(bytesTransferred);
		long downloadEndTime = System.currentTimeMillis();
		report.endTime = String.valueOf(downloadEndTime);

		report.numSegments = String.valueOf( getDownloadedDuration(id) );
		report.segmentDuration = String.valueOf(SEGMENT_DURATION);

		TransferAdvice advice;
		try {
			advice = getAdvisor().onDataTransferError(report);
			Timber.d("Netpol. report-ERROR, id=%s", id);
			netpolMaxBytes = advice.maxBytes;
		}
		catch (Exception e) {
			Timber.e(e, "Netpol. Error-report failed!");
			return;
		}
		// TODO: handle general errors, i.e. disconnect

		// and save new state
		state.bytesTransferred = bytesTransferred;
		state.lastReportedProgress = lastProgress;
		state.reportTime = downloadEndTime;
	}

	/**
	 * Values of DownloadError not listed keep TE_NONE. Space and network failures map to
	 * TE_IO_ERROR, and content and licence problems map to TE_TXMGR_ERROR.
	 */
	private TransferError mapToNetpolError(DownloadError error) {

		TransferError transferError = TransferError.TE_NONE;
		switch (error) {
		case NOT_ENOUGH_SPACE:
			transferError = TransferError.TE_IO_ERROR;
			break;
		case DURATION_UNAVAILABLE:
		case DURATION_ERROR_LIVE_STREAM:
		case BITRATE_IS_NOT_FOUND:
		case PERMISSION_ERROR:
		case DOWNLOAD_LICENSE_FAILED:
		case MALFORMED_CONTENT_URL:
		case OTHER_ERROR:
			transferError = TransferError.TE_TXMGR_ERROR;
			break;
		case NO_NETWORK:
			transferError = TransferError.TE_IO_ERROR;
			break;
		case UNKNOWN_ERROR:
			transferError = TransferError.TE_OTHER;
			break;
		}
		return transferError;
	}

	/**
	 * A report is sent only when bytes were read and at least 5 seconds passed. timeTaken of 3,200
	 * ms gives 3.2 and is skipped with baselines unchanged, so the next call covers the whole
	 * span.
	 */
	@Override
	public void sendTransferReport(int id, boolean isPause) {

		SessionState state = getSessionState(id);
		if ( state == null ) {
			Timber.e("Netpol. TransferReport: session %s not found in app queue", id);
			onSessionError(InternalError.SESSION_NOT_FOUND, id, InternalError.REPORT_PROGRESS.errorCode());
			return;
		}
		int currentProgress = getDownloadProgress(id);
		long range = getDownloadedSize(id);
		long bytesRead = getBytesRead(id, currentProgress);
		long totalBytes = state.bytesTransferred + bytesRead;
		long reportTime = System.currentTimeMillis();
		long timeTaken = reportTime - state.reportTime;
		final float reportPeriod = timeTaken / 1000f;
		if ( bytesRead == 0 || reportPeriod < 5 ) {
			Timber.d("Netpol. TransferReport(progress=%s, bytesRead=%s, reportPeriod=%s) skipped.",
				currentProgress, bytesRead, reportPeriod);
			return;
		}

		TransferReport report = createBaseReport(id);
		report.bytesAllotted = String.valueOf(netpolMaxBytes);
		report.range = String.valueOf(range);
		report.bytesRead = String.valueOf(bytesRead);
		report.bytesTransferred = String.valueOf(totalBytes);
		final ReportScope scope = isPause ? ReportScope.PAUSE : ReportScope.PARTIAL;
		report.scope = scope.toString();
		report.endTime = String.valueOf(reportTime);
		report.timeTaken = String.valueOf(timeTaken);
		report.numSegments = String.valueOf( getDownloadedDuration(id) );
		report.segmentDuration = String.valueOf(SEGMENT_DURATION);

		if ( ! sendTransferReport(id, report) ) return;

		// and save new state
		state.bytesTransferred = totalBytes;
		state.lastReportedProgress = currentProgress;
		state.reportTime = reportTime;
	}

	/**
	 * The new bytes are added to the state before the report is sent. On success the progress
	 * baseline is stored and both timers are zeroed.
	 */
	private void sendStopReport(int id, int lastProgress) {

		SessionState state = getSessionState(id);
		if ( state == null ) {
			Timber.e("Netpol. StopReport: session %s not found in app queue", id);
			onSessionError(InternalError.SESSION_NOT_FOUND, id, InternalError.REPORT_COMPLETE.errorCode());
			return;
		}
		TransferReport report = createBaseReport(id);
		final long bytes = getBytesRead(id, lastProgress);
		state.bytesTransferred += bytes;
		report.bytesTransferred = String.valueOf(state.bytesTransferred);
		final ReportScope scope = ReportScope.COMPLETE;
		report.scope = scope.toString();
		final long downloadEndTime =  System.currentTimeMillis();
		report.endTime = String.valueOf(downloadEndTime);
		final int numSegments = getDownloadedDuration(id) / SEGMENT_DURATION;
		report.numSegments = String.valueOf(numSegments);
		report.segmentDuration = String.valueOf(SEGMENT_DURATION);

		try {
			getAdvisor().onDataTransferEnded(report);
		}
		catch (Exception e) {
			Timber.e(e, "Netpol. report-%s failed! id=%d, advisor=%s", report.scope, id, getAdvisor() );
			onReportError(id, InternalError.REPORT_COMPLETE, e);
			return;
		}
		Timber.d("Netpol. report-%s, id=%s", report.scope, id);

		// and save new state
		state.lastReportedProgress = lastProgress;
		state.downloadStartTime = 0;
		state.reportTime = 0;
	}

	/**
	 * Needs the SessionState to find the URL. Without it the library lookup returns null and the
	 * id counts as not a download.
	 */
	private boolean isDownload(int id) {
		final String assetId = String.valueOf(id);
		final IContent content = getContentById(id);
		final String url = content != null ? getContentUrl(content) : null;
		final NetpolSession session = getSessionFromDB(assetId, url);
		if ( session == null ) return false;
		return TransferType.DOWNLOAD.equals(session.getConfiguration().getTransferType());
	}

	private boolean isDownload(NetpolSession session) {
		if ( session == null ) return false;
		return TransferType.DOWNLOAD.equals(session.getConfiguration().getTransferType());
	}

	private boolean isStreaming(NetpolSession session) {
		if ( session == null ) return false;
		return TransferType.STREAM.equals(session.getConfiguration().getTransferType());
	}

	/**
	 * Synchronized so callers on different threads, such as library callbacks and subscribers of
	 * createDataPack, never call onNext on the subject at the same time.
	 */
	private synchronized void onTimePackCreated(String id, String status) {

		final PackCreatedEvent event = PackCreatedEvent.createTimePackCreatedEvent();
		event.setId(id);
		event.setStatus(status);
		packEventsPublisher.onNext(event);
	}

	private synchronized void onDataPackCreated(String id, String status) {

		final PackCreatedEvent event = PackCreatedEvent.createDataPackCreatedEvent();
		event.setId(id);
		event.setStatus(status);
		packEventsPublisher.onNext(event);
	}

	private synchronized void onTimeBalance(List<BundleBalancesRecord> records) {

		final BundleBalancesEvent event = BundleBalancesEvent.createTimeBalancesEvent();
		event.setBalancesRecords(records);
		packEventsPublisher.onNext(event);
	}

	private synchronized void onDataBalance(List<BundleBalancesRecord> records) {

		final BundleBalancesEvent event = BundleBalancesEvent.createDataBalancesEvent();
		event.setBalancesRecords(records);
		packEventsPublisher.onNext(event);
	}

	/**
	 * Any status other than PS_AVAILABLE, including PS_IN_USE, maps to "ProvisionFailed".
	 */
	private String mapStatus(PackStatus status) {
		return PackStatus.PS_AVAILABLE.equals(status) ? "SuccessfullyProvisioned" : "ProvisionFailed";
	}

	/**
	 * Time values become minutes: 5400 s available plus 600 s used gives purchased 100 and
	 * remaining 90. For data, purchased is the byte sum and remaining is bytes/1024/1024, so
	 * 524,288,000 gives 500. Other pack types return an empty record.
	 */
	private BundleBalancesRecord mapPack(NetpolPack pack) {

		BundleBalancesRecord result = new BundleBalancesRecord();
		switch (pack.getPackType()) {
		case PT_TIME:
			result.bundleType = BundleBalancesRecord.BundleType.TIME;
			result.purchased = (pack.getAvailableTimeInSeconds() + pack.getUsedTimeInSeconds()) / 60;
			result.remaining = pack.getAvailableTimeInSeconds() / 60;
			Timber.d("Netpol. BundleBalancesRecord.remaining=%s min", result.remaining);
			result.expires = pack.getValidityEnd();
			break;
		case PT_DATA:
			result.bundleType = BundleBalancesRecord.BundleType.DATA;
			result.purchased = pack.getAvailableDataInBytes() + pack.getUsedDataInBytes();
			result.remaining = pack.getAvailableDataInBytes() / 1024 / 1024;
			Timber.d("Netpol. BundleBalancesRecord.remaining=%s MB", result.remaining);
			result.expires = pack.getValidityEnd();
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * The library only signals that packs exist. The filtered list is then read synchronously
	 * inside the callback, on whichever thread the library uses.
	 */
	private void getNetpolPacksAsync(boolean isTime, final String id, final Action1<List<NetpolPack>> action) {

		final PackType packType = isTime ? PackType.PT_TIME : PackType.PT_DATA;
		final PackMode packMode = isTime ? PackMode.PM_DYNAMIC : PackMode.PM_FIXED;
		NetpolPack.getPacksAsync(packType, packMode,
			new NetpolTaskListener() {

				@Override
				public void onProgressUpdate(int i) {
					Timber.d("Netpol. Balance update : %s", i);
				}

				@Override
				public void onResultAvailable(Boolean isPacks) {
					// A false or null result still calls the action with an empty list, so a
					// balance event is always published for a completed query.
					if ( isPacks != null && isPacks ) {
						List<NetpolPack> packs = getNetpolPacks(packType, packMode, id);
						action.call(packs);
					}
					else {
						Timber.d("Netpol. Nothing in balance : %s", isPacks);
						action.call(Collections.emptyList());
					}
				}
			});
	}

	/**
	 * Keeps packs that are available or in use. Data packs must belong to assetId, while time
	 * packs pass without an asset check. The available and used values are read only for the log
	 * line.
	 */
	private List<NetpolPack> getNetpolPacks(PackType packType, PackMode packMode, String assetId) {
		long available = 0;
		long used = 0;

		final List<NetpolPack> result = new ArrayList<>();
		final List<NetpolPack> packs = NetpolPack.getPacks(packType, packMode);
		Timber.d("Netpol. %s pack(s) found of type %s", packs.size(), packType);
		for (NetpolPack pack : packs) {
			final PackStatus status = pack.getPackStatus();
			if ( ! PackStatus.PS_AVAILABLE.equals(status) && ! PackStatus.PS_IN_USE.equals(status) ) continue;
			final PackType type = pack.getPackType();
			final boolean isTime = PackType.PT_TIME.equals(type);
			if ( ! isTime && ! checkAssetId(assetId, pack) ) continue;

			if ( isTime ) {
				available = pack.getAvailableTimeInSeconds();
				used = pack.getUsedTimeInSeconds();
			}
			else {
				available = pack.getAvailableDataInBytes();
				used = pack.getUsedDataInBytes();
			}
			Timber.d("Netpol. Pack: type=%s, available=%s, used=%s", type, available, used);
			result.add(pack);
		}
		return result;
	}

	/**
	 * A pack with no asset, an empty asset id, or an empty requested id never matches, so a data
	 * balance query without an id returns no packs.
	 */
	private boolean checkAssetId(String assetId, NetpolPack pack) {
		if ( pack == null || pack.getAsset() == null ) return false;
		final String id = pack.getAsset().getAssetId();
		if ( TextUtils.isEmpty(id) || TextUtils.isEmpty(assetId) ) return false;
		return id.equals(assetId);
	}

	/**
	 * Selects the EventUseCase call in sendEvent. ERROR has no branch there.
	 */
	private enum QoSEvent {
		WAITING,
		START,
		STOP,
		ERROR
	}

	/**
	 * Internal details of the transfer "scope" network attribute
	 */
	private enum ReportScope {
		/**
		 * The constant name becomes the report's scope text, for example "PARTIAL" for a running
		 * report and "PAUSE" when the caller pauses.
		 */
		UNDEFINED,
		PARTIAL,
		PAUSE,
		CANCEL,
		ERROR,
		COMPLETE
	}
}
