/*
 * Connects the app's downloads and streams to the Netpol policy SDK. A policy controller is built
 * from the account MSISDN, device id and Firebase token, and the SDK's local broadcasts are turned
 * into NetpolEvent and PackEvent emissions on two RxJava subjects, plus QoS calls through
 * EventUseCase. Per-content SessionState entries in sessionStates link each content id to a Netpol
 * session found by asset id and URL. They also hold the pack data, credentials and byte counters
 * that advisor transfer reports are built from. initNetpol must run first, since most paths
 * dereference policyControl.
 */
package com.zalnono.vanilla.manager.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.SparseArray;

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
import com.lorrelor.netpol.api.NetpolPolicyControl;
import com.lorrelor.netpol.api.NetpolSession;
import com.lorrelor.netpol.api.NetpolSessionConfiguration;
import com.lorrelor.netpol.api.NetpolTransferDef;
import com.lorrelor.netpol.service.NetpolControllerFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public class NetpolUseCaseImpl implements NetpolUseCase
{
    /**
     * Segment length used in every report; numSegments is progress divided by this, so with 1 the
     * segment count equals the progress value.
     */
    private static final int SEGMENT_DURATION = 1;
    /**
     * Priority given to every session configuration and copied as a string into each base report.
     */
    private static final int NETPOL_VIDEO_PRIORITY = 21;
    /**
     * Seconds added to the current time to end a data pack's validity window in
     * createDataPackAsync: now plus 172800 seconds.
     */
    private static final int DATA_VALIDITY_PERIOD = 172800;  // 48 hours
    /**
     * Percentage passed to enablePackExpiryNotification when the controller becomes ready.
     */
    private static final Float DATA_PACK_THRESHOLD = 95.0f;

    /**
     * These four reason strings are matched against the STOP broadcast's reason extra in
     * onNetpolStop. The two network ones set the networkChanged flag, while OPENTIME_STOP and
     * DEPLETED (whose value is "PACK_EXPIRED") set packDepleted.
     */
    private static final String OPENTIME_STOP = "OPENTIME_STOP";
    private static final String NETWORK_CHANGED_TO_MBB = "NETWORK_CHANGED_TO_MBB";
    private static final String NETWORK_CHANGED_TO_WIFI = "NETWORK_CHANGED_TO_WIFI";
    private static final String DEPLETED = "PACK_EXPIRED";

    /**
     * Injected collaborators, stored by the constructor and never reassigned.
     */
    private final AvsAppApi avsAppApi;
    private final LocalBroadcastManager broadcastManager;
    private final IMediaSettingsProvider settingsProvider;
    private final EventUseCase eventUseCase;
    private final DownloadQueue downloadQueue;
    private final NetworkService networkService;
    private final PreferencesManager preferencesManager;
    private final EnvironmentsManager environmentsManager;

    /**
     * Null until internalInit runs. isReady, updateDeviceMsisdn, isOpenTimeStarted and
     * getSessionStatus check for null, but the QoS and report paths call it directly, so they must
     * only run after initNetpol has created it.
     */
    private NetpolPolicyControl policyControl;
    /**
     * The receiver currently registered with the local broadcast manager; logout and shutdown set
     * it back to null after unregistering.
     */
    private BroadcastReceiver netpolReceiver;
    /**
     * Holds the latest getDataBalance request, so that a newer call can unsubscribe the pending
     * one before starting its own.
     */
    private Subscription subscription;

    /**
     * Readiness flag set from the controller status or from the READY and permission broadcasts;
     * it guards the one-time READY configuration in the receiver.
     */
    private boolean isNetpolReady;
    /**
     * Free text explaining why Netpol is not ready; getNetpolStatus looks for the substring
     * "permission" in it, and sendNotReadyError sends it as the QoS reason.
     */
    private String notReadyReason;
    /**
     * Short code for the not-ready state; onInternalError uses it as the error's tsCode for
     * NOT_AVAILABLE, and sendNotReadyError appends it to the QoS domain string.
     */
    private String notReadyMessage;
    /**
     * Publishes NetpolEvents to subscribers of getNetpolEvents; being a PublishSubject, it
     * delivers only events emitted after a subscriber joins.
     */
    private final PublishSubject<NetpolEvent> netpolEventsPublisher = PublishSubject.create();

    //-------------------------------------------------------------------------------

    // Auxiliary class to store session info and state
    private class SessionState
    {
        /**
         * Per-content record kept in sessionStates under this id, which is also the Netpol asset
         * id in decimal form and the key for all lookups.
         */
        public int     contentId;
        /**
         * URL from the content's first variant; together with the asset id it locates the Netpol
         * session, so an empty value makes every lookup return null.
         */
        public String  assetUrl;
        /**
         * Kept so that getContentById can resolve content for QoS events and size estimates while
         * the state exists.
         */
        public IContent content;
        /**
         * True from onStart or onStreamingStart until a pause, resume, STOP broadcast or network
         * error clears it; STOP broadcasts are handled only for sessions where it is true.
         */
        public boolean isSessionActive;
        /**
         * Ensures the start report is sent once per state; a replaced state sends it again.
         */
        public boolean isTransferStarted;
        /**
         * Millisecond timestamps. reportTime is the base for timeTaken in the next report, and
         * both are reset to 0 after a stop report.
         */
        public long    downloadStartTime;
        public long    reportTime;
        /**
         * Percent progress at the last report; getBytesRead turns the increase since then into
         * bytes.
         */
        public int     lastReportedProgress;
        /**
         * Running byte total sent in reports. The last-reported playback position (playbackTime)
         * is the base for streaming byte deltas.
         */
        public long    bytesTransferred;

        // Session playback position, used for streaming.
        public int     playbackTime;

        // Pack information
        public String  packId;
        /**
         * Pack status and type recorded from NETPOL_INFO; with packId they let alreadyNotified
         * drop repeated pack events.
         */
        public NetpolPack.PackStatus packStatus;
        public NetpolPack.PackType packType;

        /**
         * Service provider config and credentials from the START broadcast, returned by
         * getSpConfig, getAuthInfo and getProxyUrl and used to build the proxy URL.
         */
        public String spConfig;
        public String username;
        public String password;

        /**
         * All strings start as empty and pack enums start as the NONE values, never null. This
         * lets alreadyNotified call equalsIgnoreCase and equals on them without null checks.
         */
        public SessionState()
        {
            this.contentId = 0;
            this.assetUrl = "";
            this.content = null;
            this.isSessionActive = false;
            this.isTransferStarted = false;
            this.downloadStartTime = 0;
            this.reportTime = 0;
            this.lastReportedProgress = 0;
            this.bytesTransferred = 0;
            this.playbackTime = 0;
            this.packId = "";
            this.packStatus = NetpolPack.PackStatus.PS_NONE;
            this.packType = NetpolPack.PackType.PT_NONE;
            this.spConfig = "";
            this.username = "";
            this.password = "";
        }
    }

    // Session queue
    private SparseArray<SessionState> sessionStates = new SparseArray<>();
    // NETPOL maximum allowed bytes
    private long netpolMaxBytes = 0;

    // Pack events
    private final PublishSubject<PackEvent> packEventsPublisher = PublishSubject.create();

    // QoS
    private enum QoSEvent
    {
        /**
         * QoS event kinds for sendEvent; ERROR has no branch there, so passing it sends nothing.
         */
        WAITING,
        START,
        STOP,
        ERROR
    }

    // NetPol initialization time
    private long netpolInitTime = 0;

    //-------------------------------------------------------------------------------

    public NetpolUseCaseImpl(final AvsAppApi avsAppApi,
                             final LocalBroadcastManager broadcastManager,
                             final IMediaSettingsProvider settingsProvider,
                             final EventUseCase eventUseCase,
                             final DownloadQueue downloadQueue,
                             final NetworkService networkService,
                             final PreferencesManager preferencesManager,
                             final EnvironmentsManager environmentsManager)
    {
        // Only stores dependencies; no receiver or controller exists until initNetpol runs.
        this.avsAppApi = avsAppApi;
        this.broadcastManager = broadcastManager;
        this.settingsProvider = settingsProvider;
        this.eventUseCase = eventUseCase;
        this.downloadQueue = downloadQueue;
        this.networkService = networkService;
        this.preferencesManager = preferencesManager;
        this.environmentsManager = environmentsManager;
    }

    //-------------------------------------------------------------------------------

    @Override
    public void initNetpol()
    {
        // Logs the SDK identification lines; they have no effect on behaviour.
        Timber.w("Netpol. %s", "NetPol SDK 3.4.21 VCZA");
        Timber.w("Netpol. %s", "NetPol PackManager 1.1.4");

        // The receiver is registered before the controller is created, so a READY broadcast sent
        // right after creation is not missed; it is registered even when the token is empty.
        registerNetpolReceiver();

        String firebaseToken = preferencesManager.getCurrentFirebaseToken();

        // Without a token, no controller is created. Readiness is marked false and a NOT_AVAILABLE
        // error is emitted with content id 0.
        if (TextUtils.isEmpty(firebaseToken))
        {
            IllegalStateException e = new IllegalStateException("NetpolPolicyControl is not initiated! Firebase not available");

            // These fields are set before onInternalError because it reads notReadyMessage as the
            // tsCode, and sendNotReadyError sends both reason and message.
            isNetpolReady = false;
            notReadyReason = "Firebase not available";
            notReadyMessage = "FIREBASE_TOKEN_EMPTY";

            onInternalError(null, InternalError.NOT_AVAILABLE, e, true);
        }
        else
            internalInit(firebaseToken);
    }

    /**
     * Creates a new controller and reads its status. Status 0 means already ready, so the
     * controller is configured and a ready event is emitted now; any other status waits for the
     * READY broadcast and sends the QoS INIT event.
     */
    private void internalInit(String firebaseToken)
    {
        if (policyControl != null)
        {
            // The old reference is dropped and replaced by a fresh controller built from the
            // current MSISDN and token.
            policyControl = null;
        }

        policyControl = getPolicyControl(firebaseToken);
        int status = policyControl.getStatus(0L);

        Timber.d("Netpol. Init NetpolPolicyControl. Account_MSISDN=%s; Device_ID=%s; Device_Token=%s; status=%s",
                settingsProvider.getMsisdn(), settingsProvider.getDeviceUniqueId(), firebaseToken, status);
        isNetpolReady = (status == 0);

        if (isNetpolReady)
        {
            Timber.d("Netpol. Ready (re-use)");
            onNetpolReady();
        }
        else
        {
            notReadyReason = "Waiting for READY message";
            notReadyMessage = "NETPOL_NOT_READY";
            sendInitEvent();
        }
    }

    private boolean isInitiated()
    {
        // Compares the current account MSISDN, as text and ignoring case, with the controller's
        // account MSISDN.
        return String.valueOf(settingsProvider.getMsisdn()).equalsIgnoreCase(policyControl.getAccMsisdn());
    }

    @Override
    public boolean isReady()
    {
        // With no controller the status is treated as -1, so the method returns false instead of
        // throwing.
        int status = policyControl != null ? policyControl.getStatus(0L) : -1;
        Timber.d("Netpol. NetpolPolicyControl status: %s", status);

        return (status == 0);
    }

    @Override
    public void updateDeviceMsisdn()
    {
        // Before initialization is done.
        if (policyControl == null)
            return;

        // Outside production, the account MSISDN is reported as the device MSISDN. In production,
        // the device MSISDN from settings is passed, or null when it is empty.
        String number;

        if (!environmentsManager.isProdActive())
        {
            number = String.valueOf(settingsProvider.getMsisdn());
            policyControl.setDeviceMsisdn(number);
        }
        else
        {
            number = settingsProvider.getDeviceMsisdn();

            if (TextUtils.isEmpty(number))
                policyControl.setDeviceMsisdn(null);
            else
                policyControl.setDeviceMsisdn(number);
        }

        Timber.d("Netpol. NetpolPolicyControl.setDeviceMsisdn(): %s", number);
    }

    @Override
    public String getNetpolStatus()
    {
        // Returns one of three codes: ready, or PERMISSION_MISSING when the reason mentions
        // "permission" (as the permission broadcast sets it), else NETPOL_NOT_READY.
        String status = "NETPOL_NOT_READY";

        if (isReady())
            status = "NETPOL_READY";
        else if (!TextUtils.isEmpty(notReadyReason) && notReadyReason.contains("permission"))
            status = "PERMISSION_MISSING";

        return status;
    }

    @Override
    public Observable<NetpolEvent> getNetpolEvents()
    {
        // Buffers events for slow subscribers; any error reaching this chain is logged and
        // replaced by a single unexpectedError event, after which the stream completes.
        return netpolEventsPublisher.onBackpressureBuffer()
                                    .onErrorReturn(throwable -> {
                                        Timber.e(throwable, "Netpol. NetpolEvents: unexpected error");
                                        return NetpolEvent.unexpectedError(throwable);
                                    });
    }

    @Override
    public boolean isOpenTimeStarted()
    {
        // Reports false before initialization instead of dereferencing a null controller.
        return (policyControl != null) ? policyControl.isOpenTimeStarted() : false;
   }

    //------------------------------------------------------------------------------

    // Network actions receiver
    private class NetpolBroadcastReceiver extends BroadcastReceiver
    {
        /**
         * Dispatches SDK broadcasts by action string; a null intent or action is ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent == null) return;

            String action = intent.getAction();
            if (action == null) return;

            Timber.d("Netpol. NetpolBroadcastReceiver: action=%s, intent=%s", action, intent);
            String assetId, assetUrl;

            switch (action)
            {
                case "com.lorrelor.netpol.action.NETPOL_READY":
                    // The QoS READY delay is measured from netpolInitTime, which getPolicyControl
                    // records.
                    sendReadyEvent();

                    // The QoS READY event above is sent for every READY broadcast. The ready flags
                    // and the onNetpolReady configuration are applied only when Netpol has not
                    // already been marked ready.
                    if (isNetpolReady)
                        return;

                    // Flags are cleared before onNetpolReady so that listeners reacting to the
                    // ready event see a consistent state.
                    isNetpolReady = true;
                    notReadyReason = "";
                    notReadyMessage = "";

                    onNetpolReady();
                    break;

                case "com.lorrelor.netpol.action.SYSTEM_PERMISSION_REQUIRED":
                    String permission = intent.getStringExtra("com.lorrelor.netpol.extra.permission");
                    Timber.d("Netpol. Permission is missing: %s", permission);

                    // The reason text contains "permission", which makes getNetpolStatus report
                    // PERMISSION_MISSING until a READY broadcast clears it.
                    isNetpolReady = false;
                    notReadyReason = "Netpol permission not set";
                    notReadyMessage = permission;

                    onPermissionError(permission);
                    break;

                case "com.lorrelor.netpol.action.START":

                    // The byte allowance is stored before the connectivity check, so a START
                    // received offline still updates netpolMaxBytes even though it is otherwise
                    // ignored.
                    updateNetpolMaxBytes(intent);

                    if (!networkService.isConnected())
                        return;
                    assetId = intent.getStringExtra("com.lorrelor.netpol.extra.id");
                    assetUrl = intent.getStringExtra("com.lorrelor.netpol.extra.url");
                    String packId = intent.getStringExtra("com.lorrelor.netpol.extra.pack_id");
                    Timber.d("Netpol. NETPOL_ACTION_START packId = %s", packId);
                    String spConfig = intent.getStringExtra("com.lorrelor.netpol.extra.spconfig");
                    String username = intent.getStringExtra("com.lorrelor.netpol.extra.stun_auth_user");
                    String password = intent.getStringExtra("com.lorrelor.netpol.extra.stun_auth_passwd");

                    // The extras may be null; onNetpolStart stores pack id as empty when null but
                    // keeps null config and credentials as they are.
                    onNetpolStart(assetId, assetUrl, packId, spConfig, username, password);
                    break;

                case "com.lorrelor.netpol.action.STOP":
                    assetId = intent.getStringExtra("com.lorrelor.netpol.extra.id");
                    String packId2 = intent.getStringExtra("com.lorrelor.netpol.extra.pack_id");
                    String packStatusName = intent.getStringExtra("com.lorrelor.netpol.extra.pack_status");
                    Timber.d("Netpol. NETPOL_ACTION_STOP packId=%s, packStatus=%s", packId2, packStatusName);
                    String reason = intent.getStringExtra("com.lorrelor.netpol.extra.reason");
                    // A missing reason becomes "", which onNetpolStop treats as a plain stop with
                    // no pack or network flag from the switch.
                    reason = reason != null ? reason : "";

                    // STOP only concerns sessions marked active; with none active the broadcast is
                    // dropped even when it names an asset.
                    List<SessionState> activeSessions = getActiveSessions();
                    if (activeSessions.isEmpty())
                    {
                        Timber.d("Netpol. skipped action=%s: no active sessions", action);
                        return;
                    }

                    // With no asset id every active session is stopped without pack data; with an
                    // id, only that session is stopped and its pack status is passed for depletion
                    // checks.
                    if (TextUtils.isEmpty(assetId))
                    {
                        // Stop events are interpreted as 'stop everything'
                        for (SessionState sessionState : activeSessions)
                        {
                            String id = String.valueOf(sessionState.contentId);
                            NetpolSession session = getSessionByAssetId(id);

                            onNetpolStop(session, reason, null, null);
                        }
                    }
                    else  // Handle specific stop
                    {
                        NetpolPack.PackStatus packStatus = parsePackStatus(packStatusName);

                        // The asset id must be a decimal integer, because getSessionByAssetId
                        // parses it with Integer.parseInt.
                        NetpolSession session = getSessionByAssetId(assetId);
                        onNetpolStop(session, reason, packId2, packStatus);
                    }
                    break;

                case "com.lorrelor.netpol.action.NETPOL_INFO":
                    String packId1 = intent.getStringExtra("com.lorrelor.netpol.extra.pack_id");
                    String packStatusName1 = intent.getStringExtra("com.lorrelor.netpol.extra.pack_status");
                    String packTypeName = intent.getStringExtra("com.lorrelor.netpol.extra.pack_type");
                    Timber.d("Netpol. NETPOL_ACTION_PACK_INFO. pack: %s / %s / %s",
                             packId1, packStatusName1, packTypeName);

                    // All three extras must be non-empty; otherwise the info is ignored before any
                    // session lookup.
                    if (!isPackInfoValid(packId1, packStatusName1, packTypeName))
                    {
                        Timber.d("Netpol. NETPOL_ACTION_PACK_INFO: invalid pack info!");
                        return;
                    }

                    // Finds the session whose state has this pack id, which onNetpolStart or an
                    // earlier pack info stored.
                    NetpolSession session = getSessionByPackId(packId1);
                    if (session == null)
                    {
                        Timber.d("Netpol. NETPOL_ACTION_PACK_INFO: session not found for pack %s",
                                 packId1);
                        return;
                    }

                    NetpolPack.PackStatus packStatus = parsePackStatus(packStatusName1);
                    NetpolPack.PackType packType = parsePackType(packTypeName);

                    onNetpolPackInfo(session, packId1, packType, packStatus);
                    break;

                // Open-time actions are bare strings; both handlers forward them only when the
                // connection type is 0.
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

        private boolean isPackInfoValid(String packId, String packStatusName, String packTypeName)
        {
            // True only when pack id, status name and type name are all non-null and non-empty.
            boolean isPackInfoValid = !TextUtils.isEmpty(packId) &&
                    !TextUtils.isEmpty(packStatusName) && !TextUtils.isEmpty(packTypeName);

            return isPackInfoValid;
        }

        private NetpolPack.PackStatus parsePackStatus(String packStatusName)
        {
            NetpolPack.PackStatus packStatus;

            // Empty or null names map to PS_NONE. Other names go to Enum.valueOf, which is
            // case-sensitive, so "PS_IN_USE" resolves while "ps_in_use" throws and is caught, also
            // giving PS_NONE.
            if (TextUtils.isEmpty(packStatusName))
            {
                packStatus = NetpolPack.PackStatus.PS_NONE;
                Timber.d("Netpol. Pack status is empty! PS_NONE is returned.");
                return packStatus;
            }

            try
            {
                packStatus = NetpolPack.PackStatus.valueOf(packStatusName);
            }
            catch (IllegalArgumentException e)
            {
                packStatus = NetpolPack.PackStatus.PS_NONE;
                Timber.e(e, "Netpol. Invalid pack status: %s. PS_NONE is returned.", packStatusName);
            }

            return packStatus;
        }

        private NetpolPack.PackType parsePackType(String packTypeName)
        {
            NetpolPack.PackType packType;

            // Same rule as parsePackStatus: empty, null or unknown names give PT_NONE, and exact
            // constant names such as "PT_DATA" resolve directly.
            if (TextUtils.isEmpty(packTypeName))
            {
                packType = NetpolPack.PackType.PT_NONE;
                Timber.d("Netpol. Pack type is empty! PT_NONE is returned.");
                return packType;
            }

            try
            {
                packType = NetpolPack.PackType.valueOf(packTypeName);
            }
            catch (IllegalArgumentException e)
            {
                packType = NetpolPack.PackType.PT_NONE;
                Timber.e(e, "Netpol. Invalid pack type: %s. PT_NONE is returned.", packTypeName);
            }

            return packType;
        }
   }

   private void registerNetpolReceiver()
   {
        // Any previous receiver is unregistered first, so repeated initNetpol calls never leave
        // two receivers delivering each broadcast twice.
        if (netpolReceiver != null)
        {
            Timber.d("Netpol. Unregister existing NetpolReceiver");
            broadcastManager.unregisterReceiver(netpolReceiver);
        }

        netpolReceiver = new NetpolBroadcastReceiver();
        // Only these seven actions reach onReceive; any other broadcast from the SDK is never
        // delivered to this receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lorrelor.netpol.action.NETPOL_READY");
        intentFilter.addAction("com.lorrelor.netpol.action.SYSTEM_PERMISSION_REQUIRED");
        intentFilter.addAction("com.lorrelor.netpol.action.START");
        intentFilter.addAction("com.lorrelor.netpol.action.STOP");
        intentFilter.addAction("com.lorrelor.netpol.action.NETPOL_INFO");
        intentFilter.addAction("openTimeStart");
        intentFilter.addAction("openTimeEnd");

        Timber.d("Netpol. Register NetpolReceiver");

        broadcastManager.registerReceiver(netpolReceiver, intentFilter);
    }

    private NetpolPolicyControl getPolicyControl(String firebaseToken)
    {
        // Builds the controller from the context, app name, account MSISDN as text, Firebase token
        // and device id. netpolInitTime is stamped right after, which is the start point for the
        // READY delay in sendReadyEvent.
        NetpolPolicyControl policyController = NetpolControllerFactory.getPolicyController(avsAppApi.getContext(),
                                                avsAppApi.getContext().getString(R.string.avs_app_name),
                                                String.valueOf(settingsProvider.getMsisdn()),
                                                firebaseToken, settingsProvider.getDeviceUniqueId(), true);

        // Record the init time for evaluating the QoS INIT and READY delay purposes
        netpolInitTime = getTimestamp();
        return policyController;
    }

    private void onNetpolReady()
    {
        // Device MSISDN is pushed first, then the transfer policy: WiFi allowed, roaming refused,
        // no stop on pack change, no low-battery operation, expiry notice at the threshold,
        // open-time eligibility on. The ready event is emitted last.
        updateDeviceMsisdn();

        policyControl.setTransferOnWiFi(true);
        policyControl.setTransferOnRoaming(false);

        boolean isNoStopOnPackChange = true;
        policyControl.setNoStopOnPackChange(isNoStopOnPackChange);

        policyControl.enableLowBatteryOperation(false);
        policyControl.enablePackExpiryNotification(true, DATA_PACK_THRESHOLD);
        policyControl.setUserOpentimeEligibility(true);

        NetpolEvent event = NetpolEvent.ready();
        netpolEventsPublisher.onNext(event);
    }

    private void onPermissionError(String permission)
    {
        // Listeners get the missing permission name; the readiness fields were already set by the
        // receiver.
        NetpolEvent event = NetpolEvent.permissionError(permission);
        netpolEventsPublisher.onNext(event);
    }

    private void onInternalError(IContent content, InternalError internalError, Throwable throwable, boolean isDownload)
    {
        // Null content is reported as id 0. The code becomes "TS_" plus the enum's number, e.g.
        // "TS_313" for NOT_AVAILABLE. throwable must be non-null because its message is read.
        int contentId = (content == null) ? 0 : content.getContentId();
        String internalErrorName = internalError.toString();
        String internalErrorCode = String.format("TS_%s", internalError.errorCode());
        String exceptionMessage = throwable.getMessage();
        String tsCode;

        // NOT_AVAILABLE sends the not-ready QoS error and uses notReadyMessage as tsCode; every
        // other kind sends a download-error QoS event with tsCode "NETPOL_ERROR".
        if (InternalError.NOT_AVAILABLE.equals(internalError))
        {
            sendNotReadyError(content);
            tsCode = notReadyMessage;
        }
        else
        {
            sendError(String.valueOf(contentId), "Netpol", internalErrorName, exceptionMessage);
            tsCode = "NETPOL_ERROR";
        }

        Timber.e(throwable, "Netpol. %s", exceptionMessage);

        NetpolEvent event = NetpolEvent.error(contentId,
                                              isDownload,
                                              new AVSException(internalErrorCode, throwable),
                                              tsCode);
        netpolEventsPublisher.onNext(event);
    }

    private void onNetpolOpenTimeStart()
    {
        // Open-time start is forwarded only when the current connection type is 0; otherwise the
        // broadcast is dropped.
        if (networkService.getCurrentConnectionType() != 0)
            return;

        Timber.d("Netpol event. OPEN_TIME_START");
        NetpolEvent event = NetpolEvent.openTimeStart();
        netpolEventsPublisher.onNext(event);
    }

    private void onNetpolOpenTimeEnd()
    {
        // Same connection-type gate as the start handler, so start and end are forwarded under the
        // same condition.
        if (networkService.getCurrentConnectionType() != 0)
            return;

        Timber.d("Netpol event. OPEN_TIME_STOP");
        NetpolEvent event = NetpolEvent.openTimeEnd();
        netpolEventsPublisher.onNext(event);
    }

    private NetpolAsset createAsset(IContent content, boolean isOpenTimeEligible)
    {
        // The size estimate comes from duration and preferred bitrate, and the URL from the first
        // variant; the local path is always empty.
        long duration = content.getDuration();
        int estimatedSize = getEstimatedSize(content);

        Timber.d("Netpol. Asset duration = %s", duration);
        String assetUrl = getContentUrl(content);
        int contentId = content.getContentId();
        String assetId = String.valueOf(contentId);
        String localPath = getLocalPath(contentId);
        NetpolAsset asset = null;

        try
        {
            // Any exception while building the asset emits an ASSET_CREATE error and leaves asset
            // null, so callers must check the return value.
            asset = new NetpolAsset(assetUrl, assetId, estimatedSize, localPath);
            asset.setTitle(content.getContentTitle());
            asset.setDRMProtected(true);
            asset.setOpenTimeEligible(isOpenTimeEligible);

            Timber.d("Netpol. Asset created: id=%s, url=%s, size=%s, path=%s, openTime=%s",
                    assetId, assetUrl, estimatedSize, localPath, isOpenTimeEligible);
        }
        catch (Exception e)
        {
            Timber.e(e, "Netpol. Failed to create asset for %s", contentId);

            InternalError assetCreate = InternalError.ASSET_CREATE;
            onInternalError(content, assetCreate, e, false);
        }

        return asset;
    }

    private int getEstimatedSize(IContent content)
    {
        int estimatedSize = 0;

        // Null content gives size 0.
        if (content != null)
        {
            // The product is computed in long arithmetic and only the result is cast to int.
            // Example: duration 600 and bitrate 800000 give 600 * 800000 / 8 = 60000000.
            estimatedSize = (int)((long)content.getDuration() * settingsProvider.getPreferredBitrate() / 8);
        }

        // A negative value after the int cast is made positive: 3000 seconds at 6000000 gives
        // 2250000000, which casts to -2044967296 and is returned as 2044967296.
        if (estimatedSize < 0)
        {
          estimatedSize = Math.abs(estimatedSize);
        }

        return estimatedSize;
    }

    private String getContentUrl(IContent content)
    {
        String contentUrl = "";
        // Only the first variant is examined; when it is absent or not a PlatformVariant, the URL
        // stays "", and session lookups and status checks then treat the session as not found.
        Optional variant = FluentIterable.from(content.getVariants()).first();

        if (variant.isPresent() && variant.get() instanceof PlatformVariant)
        {
            PlatformVariant platformVariant = (PlatformVariant) variant.get();
            contentUrl = platformVariant.getFakeUrl();
        }

        return contentUrl;
    }

    private boolean isNumber(String str)
    {
        // The whole string must be ASCII or Unicode digits, so "42" passes while "", "-1" and "4
        // 2" fail.
        return Pattern.compile("\\d+").matcher(str).matches();
    }

    private int parseInt(String value, int defaultValue)
    {
        int number = defaultValue;

        // Any parse failure returns the default: parseInt("12a", -1) and parseInt(null, -1) both
        // give -1.
        try
        {
            number = Integer.parseInt(value);
        }
        catch (Exception e)
        {}

        return number;
    }

    private void updateNetpolMaxBytes(final Intent intent)
    {
        // A missing extra makes Long.parseLong(null) throw, which resets the allowance to 0;
        // concatenating with "" lets the log show "null".
        String maxBytesString = intent.getStringExtra("com.lorrelor.netpol.extra.max_bytes");
        Timber.d("Netpol. MAX_BYTES value: %s", maxBytesString);

        try
        {
            netpolMaxBytes = Long.parseLong(maxBytesString);
        }
        catch (Exception e)
        {
            String value = "" + maxBytesString;
            Timber.e(e, "Netpol. Invalid MAX_BYTES value: %s", value);
            netpolMaxBytes = 0;
        }
    }

    //-------------------------------------------------------------------------------
    // Session manager
    //-------------------------------------------------------------------------------

    // Create default session configuration
    // @param isDownload true for TransferType.DOWNLOAD, false for TransferType.STREAM
    // @return session configuration
    //
    private NetpolSessionConfiguration createSessionConfig(boolean isDownload)
    {
        // Each session gets a default network policy, pack usage on and the fixed video priority;
        // only the transfer type depends on the flag.
        NetpolSessionConfiguration sessionConfig = new NetpolSessionConfiguration(avsAppApi.getContext());
        if (isDownload)
            sessionConfig.setTransferType(NetpolTransferDef.TransferType.DOWNLOAD);
        else
            sessionConfig.setTransferType(NetpolTransferDef.TransferType.STREAM);

        NetpolTransferDef.NetworkTransferPolicy transferPolicy = new NetpolTransferDef.NetworkTransferPolicy();
        sessionConfig.setNetworkTransferPolicy(transferPolicy);

        sessionConfig.enablePackUsage(true);
        sessionConfig.setPriority(NETPOL_VIDEO_PRIORITY);

        return sessionConfig;
    }

    private Single<NetpolSession> createSession(NetpolAsset asset, boolean isDownload)
    {
        // Work is deferred until subscription, so callers pick the thread; any exception from the
        // SDK reaches the error callback instead of being thrown.
        return Single.create(subscriber -> {
            try
            {
                NetpolSessionConfiguration config = createSessionConfig(isDownload);
                NetpolSession session = NetpolSession.createSession(avsAppApi.getContext(), config, asset);

                Timber.d("Netpol. Session created: %s, %s", session.getAsset().getAssetId(), session);
                subscriber.onSuccess(session);
            }
            catch (Exception e)
            {
                subscriber.onError(e);
            }
        });
    }

    @Override
    public void startStreamingSession(IContent content, boolean isOpenTimeEligible)
    {
        // Thin wrapper that fixes the transfer type to streaming.
        final boolean isDownload = false;
        startSession(content, isDownload, isOpenTimeEligible);
    }

    @Override
    public void startDownloadSession(IContent content, boolean isOpenTimeEligible)
    {
        // Thin wrapper that fixes the transfer type to download.
        final boolean isDownload = true;
        startSession(content,isDownload, isOpenTimeEligible);
    }

    private void startSession(IContent content, boolean isDownload, boolean isOpenTimeEligible)
    {
        // Flow: readiness check, owner check for downloads, then reuse of a stored session or
        // creation of a new one. An error event ends the flow early.
        final int contentId = content.getContentId();

        if (!isReady())
        {
            IllegalStateException e = new IllegalStateException("NetpolPolicyControl is not initiated!");
            onInternalError(content, InternalError.NOT_AVAILABLE, e, isDownload);
            return;
        }

        if (isDownload)
        {
            Timber.d("Netpol. Check session owner before start.");
            // getDownloadInfo returns an empty record when the queue has no item, so the
            // comparison still runs against that record's MSISDN.
            DownloadItemRecord itemRecord = getDownloadInfo(contentId, "startSession");
            long sessionOwnerMsisdn = itemRecord.getMsisdn();

            if (sessionOwnerMsisdn != settingsProvider.getMsisdn())
            {
                String errorMsg = String.format("User %s does not own %s@%s session",
                        settingsProvider.getMsisdn(), contentId, sessionOwnerMsisdn);
                Timber.e("Netpol. Cannot start session: %s", errorMsg);

                onSessionError(contentId, InternalError.SESSION_INVALID,
                               new IllegalArgumentException(errorMsg),
                               true);
                return;
            }
        }

        String assetUrl = getContentUrl(content);
        NetpolSession session = getSessionFromDB(String.valueOf(contentId), assetUrl);
        Timber.d("Netpol. Session in DB: %s", session);

        String status = getSessionStatus(contentId, assetUrl);
        Timber.d("Netpol. Session: %s status: %s", contentId, status);

        // A stored session is reused only if its transfer type matches, so a streaming session is
        // never resumed as a download or the reverse.
        if (session != null && isDownload(session) == isDownload)
        {
            if (isSessionReusable(status))
            {
                // The state must exist before reuseSession, because pause and resume read it
                // through getSessionState.
                addSessionToQueue(content);
                Timber.d("Netpol. Previous session found for %s: status=%s", contentId, status);

                reuseSession(session, content, status, isOpenTimeEligible);
                return;
            }
            else
            {
                // A stored session that cannot be reused is cancelled before a new one is created;
                // a failed cancel is only logged and creation still proceeds.
                int code = session.cancelTransfer();
                if (code != 0)
                    Timber.d("Netpol. Failed to cancel non-reusable session: code=%s", code);
            }
        }

        NetpolAsset asset = createAsset(content, isOpenTimeEligible);

        if (asset != null)
        {
            // The SDK session is created on an IO thread; the state update and startTransfer run
            // on the main thread, where broadcasts are also handled.
            createSession(asset, isDownload)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(newSession -> {
                            addSessionToQueue(content);
                            startSession(newSession, content, false);  // isRetry == false
                        },
                        throwable -> {
                            InternalError action = InternalError.CREATE_SESSION;
                            onSessionError(contentId, action, throwable, isDownload);
                        });
        }
    }

    private void reuseSession(NetpolSession session,
                              IContent content,
                              String status,
                              boolean isOpenTimeEligible)
    {
        // Each reusable status has a case: QUEUED starts the transfer, PAUSED resumes it, running
        // or retrying states are paused then resumed, ACTIVE is left alone.
        final int contentId = content.getContentId();

        switch (status)
        {
            case SessionStatus.QUEUED:
                startSession(session, content, false);  // isRetry == false
                break;

            case SessionStatus.PAUSED:
                resumeSession(contentId, isOpenTimeEligible);
                break;

            case SessionStatus.DOWNLOADING:
            case SessionStatus.RESUMED:
            case SessionStatus.RETRY_ERROR:
                // The resume that follows acts only if the SDK now reports PAUSED, so it depends
                // on this pause having taken effect.
                pauseSession(contentId, true);
                resumeSession(contentId, isOpenTimeEligible);
                break;

            case SessionStatus.ACTIVE:
                break;

            default:
                InternalError action = InternalError.SESSION_NOT_FOUND;
                onSessionError(contentId, action, new IllegalArgumentException(status), true);
                break;
        }
    }

    private void startSession(NetpolSession session, IContent content, boolean isRetry)
    {
        // startTransfer returns 0 on success and 3 for a fatal session error; other non-zero codes
        // emit a START_TRANSFER error, which also removes the state.
        int contentId = content.getContentId();
        int retCode = session.startTransfer();

        // Fatal session error: cancel it and recreate the session once
        if (retCode == 3)
        {
            // The broken session is cancelled before a new one is created; a failed cancel is
            // logged but does not stop the recreation.
            int code = session.cancelTransfer();
            if (code != 0)
            {
                Timber.e("Netpol. startTransfer(): id=%d, code=%d. Not able to cancel: code=%s",
                         contentId, retCode, code);
            }

            // isRetry stops recreation after one attempt: a second code 3 from the recreated
            // session is cancelled and left without another retry.
            if (!isRetry)
            {
                boolean isDownload = isDownload(session);
                NetpolAsset asset = session.getAsset();
                // The old state is removed; the success callback adds a fresh one before starting
                // the new session.
                removeSession(contentId);

                createSession(asset, isDownload)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(newSession -> {
                                addSessionToQueue(content);
                                startSession(newSession, content, true);  // isRetry == true
                            },
                            throwable -> {
                                InternalError action = InternalError.CREATE_SESSION;
                                onSessionError(contentId, action, throwable, isDownload);
                            });
            }
        }
        else if (retCode != 0)
        {
            Timber.e("Netpol. startTransfer(): id=%d, code=%d", contentId, retCode);
            InternalError action = InternalError.START_TRANSFER;

            onSessionError(action, contentId, retCode);
        }
        else
        {
            SessionState sessionState = getSessionState(contentId);
            // A successful start sends QoS WAITING; the START broadcast later sends QoS START.
            sendEvent(QoSEvent.WAITING, String.valueOf(contentId));
        }
    }

    /**
     * Add session state to the app queue.
     *
     * @param content media content
     */
    private void addSessionToQueue(IContent content)
    {
        // A fresh state replaces any existing one, so counters, isTransferStarted, pack data and
        // credentials restart from defaults until the next START broadcast.
        final int contentId = content.getContentId();
        SessionState sessionState = createSessionState(content);

        if (sessionStates.get(contentId) != null)
        {
            sessionStates.remove(contentId);
        }

        sessionStates.put(contentId, sessionState);

        Timber.d("Netpol. Session state added: %d", contentId);
    }

    private SessionState createSessionState(IContent content)
    {
        // Both timestamps start at creation time, so the first progress report measures timeTaken
        // from here.
        final long startAt = System.currentTimeMillis();
        final int contentId = content.getContentId();

        SessionState sessionState = new SessionState();
        sessionState.contentId = contentId;
        sessionState.content = content;
        sessionState.assetUrl = getContentUrl(content);
        sessionState.downloadStartTime = startAt;
        sessionState.reportTime = startAt;
        sessionState.isSessionActive = false;
        sessionState.lastReportedProgress = 0;
        sessionState.packId = "";
        sessionState.packStatus = NetpolPack.PackStatus.PS_NONE;
        sessionState.packType = NetpolPack.PackType.PT_NONE;

        Timber.d("Netpol. Session state created: %d", contentId);

        return sessionState;
    }

    @Override
    public void pauseSession(int contentId, boolean chill)
    {
        // A missing session emits SESSION_NOT_FOUND with code 0. When chill is false, no SDK call
        // is made, yet the state is still marked inactive.
        final String assetId = String.valueOf(contentId);
        NetpolSession session = getSessionByAssetId(assetId);
        int retCode = 0;

        if (session == null)
        {
            onSessionError(InternalError.SESSION_NOT_FOUND, contentId, retCode);
            return;
        }

        if (chill)
        {
            retCode = session.pauseTransfer();
        }

        if (retCode != 0)
        {
            Timber.e("Netpol. Failed to pause session: id=%s, code=%s", contentId, retCode);
            onSessionError(InternalError.PAUSE_TRANSFER, contentId, retCode);
        }
        else
        {
            SessionState state = getSessionState(contentId);
            state.isSessionActive = false;
        }
   }

    @Override
    public void pauseAllSessions()
    {
        // None of pauseSession's paths remove entries, so indexed iteration over sessionStates
        // stays valid. Each paused session also emits a stopSession event.
        for (int index = 0; index < sessionStates.size(); index++)
        {
            int contentId = sessionStates.keyAt(index);

            if (!isSessionPaused(contentId))
            {
                pauseSession(contentId, true);
                netpolEventsPublisher.onNext(NetpolEvent.stopSession(contentId));
            }
        }
    }

    private void resumeSession(int contentId, boolean isOpenTimeEligible)
    {
        // Clearing the active flag and restarting both timestamps means onStart must be called
        // again, and the next timeTaken counts from the resume.
        SessionState state = getSessionState(contentId);
        state.isSessionActive = false;
        state.reportTime = state.downloadStartTime = System.currentTimeMillis();
        final String assetId = String.valueOf(contentId);

        // The SDK resume happens only when the status reads PAUSED. The asset's open-time
        // eligibility is updated first so the resumed transfer uses the caller's value.
        if (isSessionPaused(contentId))
        {
            NetpolSession session = getSessionFromDB(assetId, state.assetUrl);
            session.getAsset().setOpenTimeEligible(isOpenTimeEligible);
            int retCode = session.resumeTransfer();

            if (retCode != 0)
            {
                Timber.e("Netpol. Failed to resume session: id=%s, code=%s", contentId, retCode);
                onSessionError(InternalError.RESUME_TRANSFER, contentId, retCode);
            }
            else
            {
                Timber.d("Netpol. Session resumed: %s", contentId);
            }
        }
        else
        {
            String status = getSessionStatus(contentId, state.assetUrl);
            Timber.e("Netpol. resumeSession skipped: id=%s, status=", contentId, status);
        }
    }

    private boolean cancelSession(int contentId, String assetUrl)
    {
        String assetId = String.valueOf(contentId);
        // A session absent from the SDK counts as cancelled and returns true.
        NetpolSession session = getSessionFromDB(assetId, assetUrl);

        if (session == null)
        {
            return true;
        }

        int retCode = session.cancelTransfer();

        // One retry is made; only a second non-zero code emits CANCEL_TRANSFER and returns false.
        if (retCode != 0)
        {
            retCode = session.cancelTransfer();
        }

        if (retCode != 0)
        {
            Timber.e("Netpol. Failed to cancel session: id=%s, code=%s", contentId, retCode);
            onSessionError(InternalError.CANCEL_TRANSFER, contentId, retCode);
            return false;
        }

        return true;
    }

    // Remove session from queue, but not from policy control
    // @param contentId content ID
    // @return false if the content ID is not positive
    //
    private boolean removeSession(int contentId)
    {
        // Positive ids return true whether or not a state existed; ids of zero or below remove
        // nothing and return false.
        SessionState sessionState = getSessionState(contentId);
        boolean isRemoved = true;

        if (sessionState != null)
        {
            Timber.d("Netpol. Remove session: id=%d", contentId);
        }

        if (contentId > 0)
        {
            sessionStates.remove(contentId);
        }
        else
        {
            isRemoved = false;
        }

        return isRemoved;
    }

    private int getSessionContentId(NetpolSession session)
    {
        // Returns 0 for a null session, null asset or non-numeric asset id; 0 never matches a
        // state because removeSession only handles positive ids.
        int contentId = 0;
        if (session == null)
            return contentId;

        NetpolAsset asset = session.getAsset();
        if (asset == null)
            return contentId;

        contentId = parseInt(asset.getAssetId(), 0);

        return contentId;
    }

    private NetpolSession getSessionByPackId(String packId)
    {
        if (TextUtils.isEmpty(packId))
            return null;

        NetpolSession session = null;

        // Linear scan returning the first state whose pack id equals the argument
        // (case-sensitive); the SDK session is then looked up with that state's URL.
        for (int index = 0; index < sessionStates.size(); index++)
        {
            SessionState state = sessionStates.valueAt(index);

            if (packId.equals(state.packId))
            {
                String id = String.valueOf(state.contentId);
                session = getSessionFromDB(id, state.assetUrl);
                break;
            }
        }

        return session;
    }

    // Get Netpol session from DB
    // @param assetId content Asset ID
    // @return session instance or null if not found
    private NetpolSession getSessionFromDB(String assetId, String assetUrl)
    {
        // The existence check only logs; the lookup still goes ahead when the status is NOT_FOUND.
        if (!sessionExists(assetId, assetUrl))
            Timber.d("Netpol. Session %s is not found in DB", assetId);

        if (TextUtils.isEmpty(assetId))
        {
            Timber.d("Netpol. Session %s is not found in DB: invalid assetId", assetId);
            return null;
        }

        if (TextUtils.isEmpty(assetUrl))
        {
            Timber.d("Netpol. Session %s is not found in DB: assetUrl=%s", assetId, assetUrl);
            return null;
        }

        NetpolSession session = null;

        try
        {
            // Empty id or URL returns null without asking the SDK. An exception emits
            // SESSION_DB_ERROR and returns null, which needs assetId to be numeric to parse the
            // content id.
            session = NetpolSession.getSession(assetUrl, assetId);
        }
        catch (Exception e)
        {
            Timber.e(e, "Netpol. NetpolSession.getSession(): failed to find session by id=%s!", assetId);

            InternalError action = InternalError.SESSION_DB_ERROR;
            int contentId = Integer.parseInt(assetId);
            onSessionError(contentId, action, e, false);
        }

        return session;
    }

    private NetpolSession getSessionByAssetId(String assetId)
    {
        // The id must be a decimal integer, because parseInt throws otherwise. Without an app
        // state there is no URL to search with, so null is returned.
        int contentId = Integer.parseInt(assetId);
        SessionState state = getSessionState(contentId);

        if (state == null)
        {
            Timber.e("Netpol. Session %s is not found in app queue!", contentId);
            return null;
        }

        String assetUrl = state.assetUrl;
        NetpolSession session = getSessionFromDB(assetId, assetUrl);

        return session;
    }

    // Get session state
    // @param contentId content ID
    // @return session state
    //
    private SessionState getSessionState(int contentId)
    {
        return sessionStates.get(contentId);
    }

    // Get sessions marked as active
    // @return list of active SessionState
    //
    private List<SessionState> getActiveSessions()
    {
        // Collects, in key order, states whose active flag is set; the result is a new list, so
        // changing it leaves sessionStates untouched.
        List<SessionState> activeSessions = new ArrayList<>();

        for (int index = 0; index < sessionStates.size(); index++)
        {
            int contentId = sessionStates.keyAt(index);
            SessionState state = getSessionState(contentId);

            if (state == null)
            {
                continue;
            }

            if (state.isSessionActive)
            {
                activeSessions.add(state);
            }
        }

        return activeSessions;
    }

    private void onSessionError(InternalError internalError, int contentId, int code)
    {
        // Transfer-call failures are attributed to "Netpol", while lookup and ownership failures
        // go to "Netpol integration".
        String netpolErrorSource = "";

        switch (internalError)
        {
            case START_TRANSFER:
            case PAUSE_TRANSFER:
            case RESUME_TRANSFER:
            case CANCEL_TRANSFER:
                netpolErrorSource = "Netpol";
                break;

            case SESSION_NOT_FOUND:
            case SESSION_INVALID:
                netpolErrorSource = "Netpol integration";
                break;

            default:
                break;
        }

        String netpolErrorName = internalError.toString();
        // Code combines enum number and SDK return code, e.g. PAUSE_TRANSFER with retCode 2 gives
        // "302_2".
        String netpolErrorCode = String.format("%s_%s", internalError.errorCode(), code);
        // isDownload is read before the state can be removed below, because it resolves the URL
        // through the state's content.
        boolean isDownload = isDownload(contentId);

        String message = String.format("%s: id=%s, retCode=%s", internalError, contentId, code);
        sendError(String.valueOf(contentId), netpolErrorSource, netpolErrorName, message);

        NetpolEvent event = NetpolEvent.error(contentId, isDownload, new AVSException(message,
                "NETPOL_ERROR"), netpolErrorCode);
        netpolEventsPublisher.onNext(event);

        // Only a failed startTransfer drops the app state; other errors leave it for a later retry
        // or cancel.
        if (internalError == InternalError.START_TRANSFER)
        {
            removeSession(contentId);
        }
   }

    private void onSessionError(int contentId, InternalError internalError,
                                Throwable error, boolean isDownload)
    {
        // This variant reports the enum number alone, e.g. "300" for CREATE_SESSION, and uses the
        // throwable's message as the text.
        String netpolErrorSource = "";

        switch (internalError)
        {
            case SESSION_NOT_FOUND:
            case CREATE_SESSION:
            case SESSION_DB_ERROR:
                netpolErrorSource = "Netpol";
                break;

            case SESSION_INVALID:
                netpolErrorSource = "Netpol integration";
                break;

            default:
                break;
        }

        String netpolErrorName = internalError.toString();
        String netpolErrorCode = String.valueOf(internalError.errorCode());
        String message = error.getMessage();

        sendError(String.valueOf(contentId), netpolErrorSource, netpolErrorName, message);

        NetpolEvent event = NetpolEvent.error(contentId, isDownload, new AVSException(message,
                "NETPOL_ERROR"), netpolErrorCode);
        netpolEventsPublisher.onNext(event);
    }

    // Handle the Netpol START action
    // @param assetId      asset ID
    // @param assetUrl     asset URL
    // @param packId       pack ID
    // @param spConfig     service provider config
    // @param username     user name
    // @param password     password
    //
    private void onNetpolStart(String assetId,
                               String assetUrl,
                               String packId,
                               String spConfig,
                               String username,
                               String password)
    {
        // The guards run in order: user stop flag, numeric positive asset id, SDK session, app
        // state. Each failure logs and returns without an event.
        if (settingsProvider.isStoppedByUser())
        {
            Timber.e("Netpol. skipped action=START: Stopped by user");
            return;
        }

        int contentId = parseInt(assetId, -1);
        if (contentId <= 0)
        {
            Timber.e("Netpol. skipped action=START: Invalid assetId: %s", assetId);
            return;
        }

        NetpolSession session = getSessionFromDB(assetId, assetUrl);
        if (session == null)
        {
            Timber.e("Netpol. skipped action=START: session not found");
            return;
        }

        SessionState state = getSessionState(contentId);
        if (state == null)
        {
            Timber.e("Netpol. skipped action=START: session not found in app queue");
            // The SDK started a session the app no longer tracks, so it is cancelled instead of
            // left running.
            cancelSession(contentId, assetUrl);
            return;
        }

        boolean isDownload = isDownload(session);

        if (isDownload)
        {
            Timber.d("Netpol. Check session owner before start.");
            DownloadItemRecord itemRecord = getDownloadInfo(contentId, "onNetpolStart");
            long sessionOwnerMsisdn = itemRecord.getMsisdn();

            if (sessionOwnerMsisdn != settingsProvider.getMsisdn())
            {
                String errorMsg = String.format("User %s does not own %s@%s session",
                                                settingsProvider.getMsisdn(),
                                                contentId,
                                                sessionOwnerMsisdn);
                Timber.e("Netpol. skipped action=START: %s", errorMsg);

                // A session owned by another MSISDN is stopped for listeners, paused in the SDK
                // and dropped from the app queue.
                NetpolEvent event = NetpolEvent.stopSession(contentId);
                netpolEventsPublisher.onNext(event);

                boolean isPause = true;
                pauseSession(contentId, isPause);
                removeSession(contentId);
                return;
            }
        }

        // Pack and credentials are stored before the active check, so a repeated START still
        // refreshes them; the active flag itself is set only by onStart or onStreamingStart.
        state.packId = packId != null ? packId : "";
        state.spConfig = spConfig;
        state.username = username;
        state.password = password;

        if (state.isSessionActive)
        {
            String message = String.format("Session already active. NetpolPolicyControl.getMsisdn()=%s",
                                           policyControl.getAccMsisdn());
            Timber.e("Netpol. skipped action=START. %s", message);
            return;
        }

        String message = String.format("NetpolPolicyControl.getMsisdn()=%s", policyControl.getAccMsisdn());
        Timber.d("Netpol. action=START. %s", message);

        // QoS START is sent and a start event emitted for each START broadcast that reaches this
        // point.
        sendEvent(QoSEvent.START, assetId);

        NetpolEvent event = NetpolEvent.start(contentId, isDownload);
        Timber.d("Netpol. START: id=%s", assetId);

        netpolEventsPublisher.onNext(event);
    }

    // Handle the Netpol STOP action
    // @param session NetPol session
    // @param event event name
    // @param packId pack ID
    // @param packStatus pack status
    //
    private void onNetpolStop(NetpolSession session,
                              String event,
                              String packId,
                              NetpolPack.PackStatus packStatus)
    {
        // Stops are processed only once: the first marks the state inactive, so a second STOP for
        // the same session is skipped.
        if (session == null)
        {
            Timber.d("Netpol. skipped action=STOP: session undefined");
            return;
        }

        String assetId = session.getAsset().getAssetId();
        int contentId = parseInt(assetId, -1);
        SessionState state = getSessionState(contentId);

        // The state must exist here, because its flag is read without a null check.
        if (!state.isSessionActive)
        {
            Timber.d("Netpol. skipped action=STOP: session inactive");
            return;
        }

        state.isSessionActive = false;
        sendEvent(QoSEvent.STOP, assetId);

        boolean isDownload = isDownload(session);
        boolean networkChanged = false;
        boolean packDepleted = false;
        NetpolEvent packEvent;

        // An empty reason emits a stop with networkChanged true and packDepleted false and skips
        // the switch.
        if (TextUtils.isEmpty(event))
        {
            packEvent = NetpolEvent.stop(contentId, isDownload, event,
                                         true, false);
            Timber.d("Netpol. STOP: id=%s", assetId);
            netpolEventsPublisher.onNext(packEvent);
            return;
        }

        switch (event)
        {
            case NETWORK_CHANGED_TO_MBB:
            case NETWORK_CHANGED_TO_WIFI:
                networkChanged = true;
                break;

            case OPENTIME_STOP:
            case DEPLETED:
                packDepleted = true;
                break;

            default:
                break;
        }

        // Example: reason "PACK_EXPIRED" for pack P1 in status PS_EXPIRED_COMPLETE, after pack
        // info already stored that pair, is suppressed. The session stays inactive anyway.
        if (packDepleted && alreadyNotified(contentId, packId, packStatus))
        {
            Timber.d("Netpol. skipped action=STOP: session %s already notified about depletion of pack %s",
                     contentId, packId);
            return;
        }

        packEvent = NetpolEvent.stop(contentId, isDownload, event, networkChanged, packDepleted);
        Timber.d("Netpol. STOP: id=%s", assetId);
        netpolEventsPublisher.onNext(packEvent);
    }

    private void onNetpolPackInfo(NetpolSession session,
                                  String packId,
                                  NetpolPack.PackType packType,
                                  NetpolPack.PackStatus packStatus)
    {
        // The session's asset id leads to the state; an unknown or non-numeric id gives no state
        // and the info is ignored.
        int contentId = getSessionContentId(session);
        SessionState sessionState = getSessionState(contentId);

        if (sessionState == null)
        {
            Timber.d("Netpol. onNetpolPackInfo: Skipped. sessionState %s not found", contentId);
            return;
        }

        // Event has been already received
        if (alreadyNotified(contentId, packId, packStatus))
        {
            Timber.d("Netpol. onNetpolPackInfo: Skipped. sessionState %s is already notified",
                     contentId);
            return;
        }

        // The new pack data is stored before the switch, so a repeat of the same pack and status
        // is caught by alreadyNotified next time.
        sessionState.packId = packId != null ? packId : "";
        sessionState.packStatus = packStatus;
        sessionState.packType = packType;

        Timber.d("Netpol. onNetpolPackInfo: %s", packStatus);

        boolean isDownload = isDownload(session);
        boolean isApdPack = NetpolPack.PackType.PT_DATA.equals(packType);
        boolean isOpenTimePack = NetpolPack.PackType.PT_OPENTIME.equals(packType);

        // Only PS_EXPIRED_COMPLETE produces an event; the flags tell listeners whether the pack
        // was a data pack or an open-time pack.
        switch (packStatus)
        {
            case PS_EXPIRED_COMPLETE:
                NetpolEvent event = NetpolEvent.packDepleted(contentId, isDownload, isApdPack, isOpenTimePack);

                Timber.d("Netpol. Event PACK_DEPLETED is sent: id=%s", contentId);
                netpolEventsPublisher.onNext(event);
                break;

            default:
                break;
        }
    }

    private boolean alreadyNotified(int contentId, String packId, NetpolPack.PackStatus packStatus)
    {
        // Pack ids match ignoring case and statuses must be equal: stored "P1"/PS_IN_USE against
        // incoming "p1"/PS_IN_USE returns true. A null incoming id never matches.
        SessionState state = getSessionState(contentId);
        if (state == null) return false;

        boolean samePack = state.packId.equalsIgnoreCase(packId);
        boolean samePackStatus = state.packStatus.equals(packStatus);

        return (samePack && samePackStatus);
    }

    // Is content downloaded or streamed?
    private boolean isDownload(int contentId)
    {
        // The URL comes from the state's content, so once the state is gone the lookup finds
        // nothing and the result is false.
        String assetUrl = null;
        String assetId = String.valueOf(contentId);
        IContent content = getContentById(contentId);

        if (content != null)
        {
            assetUrl = getContentUrl(content);
        }

        NetpolSession session = getSessionFromDB(assetId, assetUrl);
        if (session == null) return false;

        return (NetpolTransferDef.TransferType.DOWNLOAD.equals(session.getConfiguration().getTransferType()));
    }

    private boolean isDownload(NetpolSession session)
    {
        if (session == null) return false;

        return NetpolTransferDef.TransferType.DOWNLOAD.equals(session.getConfiguration().getTransferType());
    }

    private boolean isStreaming(NetpolSession session)
    {
        if (session == null) return false;

        return NetpolTransferDef.TransferType.STREAM.equals(session.getConfiguration().getTransferType());
    }

    @Override
    public String getSpConfig(int contentId)
    {
        // Returns "" when no state exists, but returns whatever START stored otherwise, which may
        // be null when the extra was absent.
        SessionState sessionState = getSessionState(contentId);
        if (sessionState != null)
        {
            return sessionState.spConfig;
        }
        return "";
    }

    @Override
    public String[] getAuthInfo(int contentId)
    {
        // Two-element array of username then password; both are "" when there is no state.
        String[] authInfoArray = new String[]{"", ""};
        SessionState state = getSessionState(contentId);
        if (state != null)
        {
            authInfoArray[0] = state.username;
            authInfoArray[1] = state.password;
        }
        return authInfoArray;
    }

    @Override
    public String getProxyUrl(int contentId)
    {
        SessionState state = getSessionState(contentId);
        String assetUrl;

        if (state != null)
        {
            assetUrl = state.assetUrl;
            NetpolSession netpolSession = getSessionFromDB(String.valueOf(contentId), assetUrl);

            if (netpolSession != null)
            {
                return String.format("%s/%s/", state.spConfig, state.password);
            }
        }
        return "";
    }

    @Override
    public boolean isPackConsumed(int contentId)
    {
        SessionState state = sessionStates.get(contentId);

        // True once a START or pack info has stored a non-empty pack id for this content.
        return (state != null && !TextUtils.isEmpty(state.packId));
    }

    @Override
    public boolean isSPConfigValid(int contentId)
    {
        SessionState state = sessionStates.get(contentId);

        // Rejects empty configs and any config containing the text "null", such as a URL built
        // from a null host.
        return (state != null
                && !TextUtils.isEmpty(state.spConfig) && !state.spConfig.contains("null"));
    }

    @Override
    public boolean isSessionIdValid(int contentId)
    {
        SessionState state = sessionStates.get(contentId);

        // The password extra from START is treated as the session id here.
        return (state != null && !TextUtils.isEmpty(state.password));
    }

    @Override
    public boolean isSessionActive(int contentId)
    {
        // False when no state exists.
        return (getSessionState(contentId) != null) ? getSessionState(contentId).isSessionActive : false;
    }

    @Override
    public boolean isSessionPaused(int contentId)
    {
        SessionState state = getSessionState(contentId);
        if (state == null)  return false;

        // Compares the SDK status with PAUSED ignoring case; no state means not paused.
        return SessionStatus.PAUSED.equalsIgnoreCase(getSessionStatus(contentId, state.assetUrl));
    }

    /**
     * Check if NETPOL start already received.
     *
     * @param contentId content ID
     * @return isStartReceived
     */
    @Override
    public boolean isStartReceived(int contentId)
    {
        SessionState state = getSessionState(contentId);
        if (state == null)  return false;

        // A start counts as received when the SDK status reads DOWNLOADING, ignoring case.
        return SessionStatus.DOWNLOADING.equalsIgnoreCase(getSessionStatus(contentId, state.assetUrl));
    }

    private String getSessionStatus(int contentId, String assetUrl)
    {
        // Ids of zero or below are NOT_FOUND without asking the SDK.
        return (contentId > 0) ? getSessionStatus(String.valueOf(contentId), assetUrl)
                               : SessionStatus.NOT_FOUND;
    }

    private boolean isSessionReusable(String status)
    {
        // Running, queued or paused statuses can be resumed in place; error, fatal, completed,
        // removed, not found and any unknown status force a new session.
        switch (status)
        {
            case SessionStatus.QUEUED:
            case SessionStatus.ACTIVE:
            case SessionStatus.PAUSED:
            case SessionStatus.RESUMED:
            case SessionStatus.RETRY_ERROR:
            case SessionStatus.DOWNLOADING:
                return true;

            case SessionStatus.ERROR:
            case SessionStatus.FATAL_ERROR:
            case SessionStatus.COMPLETED:
            case SessionStatus.REMOVED:
            case SessionStatus.NOT_FOUND:
            default:
                return false;
        }
    }

    private String getSessionStatus(final String assetId, final String assetUrl)
    {
        // Without a controller, id or valid web URL (checked with Patterns.WEB_URL) the status is
        // NOT_FOUND; otherwise the SDK's string is returned as is.
        if (policyControl == null)
        {
            return SessionStatus.NOT_FOUND;
        }

        if (TextUtils.isEmpty(assetId))
        {
            return SessionStatus.NOT_FOUND;
        }

        if (TextUtils.isEmpty(assetUrl) || !Patterns.WEB_URL.matcher(assetUrl).matches())
        {
            return SessionStatus.NOT_FOUND;
        }

        String status = policyControl.getStatus(assetUrl, assetId);
        return status;
    }

    private boolean sessionExists(String assetId, String assetUrl)
    {
        String status = getSessionStatus(assetId, assetUrl);

        // Empty or NOT_FOUND status counts as absent.
        return !TextUtils.isEmpty(status) && !SessionStatus.NOT_FOUND.equals(status);
    }

    private boolean isSessionCancelable(int contentId, String assetUrl)
    {
        // Only sessions the SDK reports as not found, completed or removed are treated as not
        // cancelable.
        String status = getSessionStatus(contentId, assetUrl);
        switch (status)
        {
            case SessionStatus.NOT_FOUND:
            case SessionStatus.COMPLETED:
            case SessionStatus.REMOVED:
                return false;

            default:
                return true;
        }
    }

    private NetpolAdvisor getAdvisor()
    {
        // A new advisor is fetched from the factory on each call, as a background application
        // under the app's name.
        NetpolAdvisor advisor = NetpolControllerFactory.getAdvisor(avsAppApi.getContext(),
                                   avsAppApi.getContext().getString(R.string.avs_app_name),
                                   NetpolControllerFactory.ApplicationType.AT_BACKGROUND);
        return advisor;
    }

    private NetpolTransferDef.TransferReport createBaseReport(int contentId)
    {
        // Requires both the app state and the SDK session, whose URL and transfer type are copied.
        // Counters start at "0" for callers to overwrite.
        SessionState state = getSessionState(contentId);
        NetpolSession session = getSessionFromDB(String.valueOf(contentId), state.assetUrl);
        String assetId = String.valueOf(contentId);
        NetpolTransferDef.TransferReport report = new NetpolTransferDef.TransferReport();

        // An empty device MSISDN is reported as "0".
        if (TextUtils.isEmpty(policyControl.getDeviceMsisdn()))
        {
            report.deviceMsisdn = "0";
        }
        else
            report.deviceMsisdn = policyControl.getDeviceMsisdn();

        report.url = session.getAsset().getURLString();
        report.id = assetId;
        report.ttype = session.getConfiguration().getTransferType().toString();

        // Pack id and service provider config are sent only as a pair; without a pack both are
        // empty.
        if (!TextUtils.isEmpty(state.packId))
        {
            report.packId = state.packId;
            report.spconfig = state.spConfig;
        }
        else
        {
            report.packId = "";
            report.spconfig = "";
        }

        report.appid = avsAppApi.getContext().getString(R.string.avs_app_name);
        report.startTime = String.valueOf(state.downloadStartTime);
        report.endTime = "0";
        report.timeTaken = "0";
        report.bytesAllotted = "0";
        report.bytesTransferred = "0";
        report.bytesRead = "0";

        IContent content = getContentById(assetId);
        // File size is the bitrate estimate from the content, or 0 once the content is no longer
        // held by a state.
        report.filesize = String.valueOf((long)getEstimatedSize(content));

        report.transferError = NetpolTransferDef.TransferError.TE_NONE;
        report.errorCode = "";
        report.priority = String.valueOf(NETPOL_VIDEO_PRIORITY);

        return report;
    }

    private void sendStartReport(int contentId, int progress)
    {
        SessionState state = getSessionState(contentId);
        NetpolSession session = getSessionFromDB(String.valueOf(contentId), state.assetUrl);
        // Chooses "download" or "streaming" purely for log text.
        boolean isDownload = isDownload(session);
        String process = (isDownload) ? "download" : "streaming";

        if (state == null)
        {
            Timber.e("Netpol %s. StartReport: session %s not found in app queue", process, contentId);
            onSessionError(InternalError.SESSION_NOT_FOUND, contentId, InternalError.REPORT_START.errorCode());
            return;
        }

        NetpolTransferDef.TransferReport report = createBaseReport(contentId);

        try
        {
            // The start report carries the allowance from the latest START broadcast or advice.
            report.bytesAllotted = String.valueOf(netpolMaxBytes);
            NetpolAdvisor advisor = getAdvisor();

            advisor.onDataTransferStarted(report);
            Timber.d("Netpol %s. report-START, id=%s, progress=%d", process, contentId, progress);
        }
        catch (Exception e)
        {
            Timber.e(e, "Netpol %s. report-%s failed! id=%d, advisor=%s",
                     process, report.scope, contentId, getAdvisor());

            InternalError reportStart = InternalError.REPORT_START;
            onReportError(contentId, reportStart, e);
            return;
        }

        // The baseline is recorded only on success, so a failed start report leaves later byte
        // deltas measured from the old progress.
        state.lastReportedProgress = progress;
    }


    // Send new transfer report to the Advisor.
    // @param contentId content ID
    // @param report transfer report
    //
    private boolean sendTransferReport(int contentId, NetpolTransferDef.TransferReport report)
    {
        // The advisor's advice replaces the allowance. A failure emits REPORT_PROGRESS and returns
        // false so the caller keeps its counters unchanged and the next report covers the same
        // span.
        try
        {
            NetpolAdvisor advisor = getAdvisor();
            NetpolTransferDef.TransferAdvice transferAdvice = advisor.onDataTransferred(report);
            Timber.d("Netpol. report-%s id=%s", report.scope, contentId);

            if (transferAdvice != null)
            {
                netpolMaxBytes = transferAdvice.maxBytes;
            }
        }
        catch (Exception e)
        {
            Timber.e(e, "Netpol. report-%s failed! id=%d, advisor=%s",
                     report.scope, contentId, getAdvisor());

            InternalError reportProgress = InternalError.REPORT_PROGRESS;
            onReportError(contentId, reportProgress, e);
            return false;
        }

        return true;
    }

    private void onReportError(int contentId, InternalError action, Throwable error)
    {
        // Emits a QoS download error and an error event whose code is the enum number, e.g. "310"
        // for REPORT_PROGRESS.
        String netpolErrorName = action.toString();
        String netpolErrorCode = String.valueOf(action.errorCode());

        boolean isDownload = isDownload(contentId);
        String exceptionMessage = (error != null) ? error.getMessage() : "";
        sendError(String.valueOf(contentId), "Netpol", netpolErrorName,
                  exceptionMessage);

        NetpolEvent event = NetpolEvent.error(contentId, isDownload, new AVSException(exceptionMessage,
                "NETPOL_ERROR"), netpolErrorCode);
        netpolEventsPublisher.onNext(event);
    }

    //-------------------------------------------------------------------------------
    // Support for Streaming reports, transfer reports and errors
    //-------------------------------------------------------------------------------

    private void sendStreamingStartReport(int contentId)
    {
        // Progress 0 makes lastReportedProgress 0; streaming byte deltas use playbackTime instead.
        int progress = 0;  // No progress is reported within the streaming start report.
        sendStartReport(contentId, progress);
    }

    private void sendStreamingStopReport(int contentId, int progress)
    {
        SessionState state = getSessionState(contentId);
        if (state == null)
        {
            Timber.e("Netpol streaming. StopReport: session %s not found in app queue", contentId);
            onSessionError(InternalError.SESSION_NOT_FOUND, contentId, InternalError.REPORT_COMPLETE.errorCode());
            return;
        }

        // Bytes come from playback seconds times bitrate over 8. From position 100 to 120 at
        // 800000 gives 20 * 800000 / 8 = 2000000, and the long cast keeps the product from
        // overflowing int.
        int bitrate = settingsProvider.getPreferredStreamingBitrate();
        long bytesRead = (progress - state.playbackTime) * (long) bitrate / 8;
        long bytesTransferred = state.bytesTransferred + bytesRead;
        long transferEndTime = System.currentTimeMillis();
        int numSegments = progress / SEGMENT_DURATION;
        NetpolTransferDef.TransferReport report = createBaseReport(contentId);
        report.bytesTransferred = String.valueOf(bytesTransferred);
        report.scope = ReportScope.COMPLETE.toString();
        report.endTime = String.valueOf(transferEndTime);
        report.numSegments = String.valueOf(numSegments);
        report.segmentDuration = String.valueOf(SEGMENT_DURATION);

        try
        {
            NetpolAdvisor advisor = getAdvisor();
            advisor.onDataTransferEnded(report);
        }
        catch (Exception e)
        {
            String message = String.format("Netpol streaming. report-%s failed! id=%d, advisor=%s",
                    report.scope, contentId, getAdvisor());
            Throwable exception = new IllegalStateException(message, e);

            onReportError(contentId, InternalError.REPORT_COMPLETE, e);
            return;
        }

        Timber.d("Netpol streaming. report-%s, id=%s", report.scope, contentId);

        // Totals are stored and timestamps zeroed only after the advisor accepted the report.
        state.bytesTransferred = bytesTransferred;
        state.playbackTime = progress;
        state.downloadStartTime = 0;
        state.reportTime = 0;
    }

    //  Send new streaming transfer report to the Advisor.
    //  @param contentId content ID
    //  @param isPaused is streaming pausing
    //  @param progress playback time
    @Override
    public void sendStreamingTransferReport(int contentId, boolean isPaused, int progress)
    {
        SessionState state = getSessionState(contentId);
        if (state == null)
        {
            Timber.e("Netpol streaming. TransferReport: session %s not found in app queue", contentId);
            onSessionError(InternalError.SESSION_NOT_FOUND, contentId, InternalError.REPORT_PROGRESS.errorCode());
            return;
        }

        // The bitrate is read as long, so every product below is computed in long arithmetic.
        long currentBitrate = settingsProvider.getPreferredStreamingBitrate();

        // Byte offset of the current position: 60 s at 2000000 gives 15000000. With a previous
        // position of 50, bytesRead is 10 * 2000000 / 8 = 2500000.
        long offset = progress * currentBitrate / 8;   // the current position in the video stream in bytes
        Timber.d("Netpol. Transfer report: sessionState.playbackTime=%s", state.playbackTime);
        Timber.d("Netpol. Transfer report: playbackTime=%s", progress);

        long bytesRead = (progress - state.playbackTime) * currentBitrate / 8;  // the number of bytes read since last report

        long bytesTransferred = state.bytesTransferred + bytesRead;
        long transferEndTime = System.currentTimeMillis();
        long timeTaken = transferEndTime - state.reportTime;
        int numSegments = progress / SEGMENT_DURATION;

        NetpolTransferDef.TransferReport report = createBaseReport(contentId);
        report.bytesAllotted = String.valueOf(netpolMaxBytes);
        report.range = String.valueOf(offset);
        report.bytesRead = String.valueOf(bytesRead);
        report.bytesTransferred = String.valueOf(bytesTransferred);
        // Unlike downloads, streaming reports are not rate-limited; every call sends one.
        report.scope = (isPaused) ? ReportScope.PAUSE.toString() : ReportScope.PARTIAL.toString();
        report.endTime = String.valueOf(transferEndTime);
        report.timeTaken = String.valueOf(timeTaken);
        report.numSegments = String.valueOf(numSegments);
        report.segmentDuration = String.valueOf(SEGMENT_DURATION);

        // Counters advance only after a successful send, so a failed report is folded into the
        // next one.
        if (!sendTransferReport(contentId, report)) return;

        state.bytesTransferred = bytesTransferred;
        state.playbackTime = progress;
        state.reportTime = transferEndTime;
    }

    /**
     * Send new streaming error report to the Advisor.
     *
     * @param contentId content ID
     * @param playbackTime Playback position
     * @param code error code
     */
    private void sendStreamingErrorReport(int contentId, int playbackTime, int code)
    {
        SessionState state = getSessionState(contentId);

        if (state == null)
        {
            Timber.e("Netpol streaming. ErrorReport: session %s not found in app queue", contentId);
            onSessionError(InternalError.SESSION_NOT_FOUND, contentId, InternalError.REPORT_FAILURE.errorCode());
            return;
        }

        // Same byte formula as the stop report, using the error's playback position.
        int bitrate = settingsProvider.getPreferredStreamingBitrate();
        long bytesRead = (playbackTime - state.playbackTime) * (long) bitrate / 8;
        long bytesTransferred = state.bytesTransferred + bytesRead;
        long transferEndTime = System.currentTimeMillis();
        int numSegments = playbackTime / SEGMENT_DURATION;

        NetpolTransferDef.TransferReport report = createBaseReport(contentId);
        report.transferError = mapToNetpolError(code);  // Set error code
        report.errorCode = report.transferError.toString();
        report.bytesTransferred = String.valueOf(bytesTransferred);
        report.endTime = String.valueOf(transferEndTime);
        report.numSegments = String.valueOf(numSegments);
        report.segmentDuration = String.valueOf(SEGMENT_DURATION);

        try
        {
            NetpolAdvisor advisor = getAdvisor();
            // The advice updates the allowance. If the call throws, the failure is only logged: no
            // error event is emitted and the counters stay unchanged.
            NetpolTransferDef.TransferAdvice advice = advisor.onDataTransferError(report);
            Timber.d("Netpol streaming. report-ERROR, id=%s", contentId);

            netpolMaxBytes = advice.maxBytes;
        }
        catch (Exception e)
        {
            Timber.e(e, "Netpol streaming. Error-report failed!");
            return;
        }

        state.bytesTransferred = bytesTransferred;
        state.playbackTime = playbackTime;
        state.reportTime = transferEndTime;
    }

    private NetpolTransferDef.TransferError mapToNetpolError(int streamingError)
    {
        NetpolTransferDef.TransferError netpolErrorCode = NetpolTransferDef.TransferError.TE_NONE;

        return NetpolTransferDef.TransferError.TE_OTHER;
    }

    //-------------------------------------------------------------------------------
    // Support for Download reports, transfer reports and errors
    //-------------------------------------------------------------------------------

    private void sendStartReport(int contentId)
    {
        // Download progress comes from the download queue's record.
        int progress = getDownloadProgress(contentId);
        sendStartReport(contentId, progress);
    }

    // Send new download stop report to the Advisor.
    // @param contentId content ID
    // @param progress progress report progress
    //
    private void sendStopReport(int contentId, int progress)
    {
        SessionState state = getSessionState(contentId);
        if (state == null)
        {
            Timber.e("Netpol. StopReport: session %s not found in app queue", contentId);
            onSessionError(InternalError.SESSION_NOT_FOUND, contentId, InternalError.REPORT_COMPLETE.errorCode());
            return;
        }

        NetpolTransferDef.TransferReport report = createBaseReport(contentId);

        // Bytes are added to the state total before the advisor call, so the total stays increased
        // even when the report fails.
        long bytesRead = getBytesRead(contentId, progress);
        state.bytesTransferred += bytesRead;
        report.bytesTransferred = String.valueOf(state.bytesTransferred);
        report.scope = ReportScope.COMPLETE.toString();
        report.endTime = String.valueOf(System.currentTimeMillis());
        // Segment count equals downloaded seconds, since segments last one second.
        report.numSegments = String.valueOf(getDownloadedDuration(contentId));
        report.segmentDuration = String.valueOf(SEGMENT_DURATION);

        try
        {
            NetpolAdvisor advisor = getAdvisor();
            advisor.onDataTransferEnded(report);
        }
        catch (Exception e)
        {
            Timber.e(e, "Netpol. report-%s failed! id=%d, advisor=%s",
                     report.scope, contentId, getAdvisor());

            InternalError reportComplete = InternalError.REPORT_COMPLETE;
            onReportError(contentId, reportComplete, e);
            return;
        }

        Timber.d("Netpol. report-%s, id=%s", report.scope, contentId);

        state.lastReportedProgress = progress;
        state.downloadStartTime = 0L;
        state.reportTime = 0L;
    }

    /**
     * Send new transfer report to the Advisor.
     *
     * @param contentId content ID
     * @param isPaused is session paused
     */
    @Override
    public void sendTransferReport(int contentId, boolean isPaused)
    {
        SessionState state = getSessionState(contentId);
        if (state == null)
        {
            Timber.e("Netpol. TransferReport: session %s not found in app queue", contentId);
            onSessionError(InternalError.SESSION_NOT_FOUND, contentId, InternalError.REPORT_PROGRESS.errorCode());
            return;
        }

        // update progress
        int progress = getDownloadProgress(contentId);
        // Offset is downloaded duration times bitrate over 8; bytesRead is the progress increase
        // converted to bytes.
        long offset = getDownloadedSize(contentId);
        long bytesRead = getBytesRead(contentId, progress);
        long bytesTransferred = state.bytesTransferred + bytesRead;
        long transferEndTime = System.currentTimeMillis();
        long timeTaken = transferEndTime - state.reportTime;

        // Do not flood reports with short periods
        float timeTakenInSeconds = (float) timeTaken / 1000f;

        // Reports are skipped when no bytes were read or under 5 seconds passed: reportTime 10000
        // ms and now 13500 ms gives 3.5 s, so nothing is sent and the next call covers the whole
        // span.
        if ((bytesRead == 0) || (timeTakenInSeconds < 5))
        {
            Timber.d("Netpol. TransferReport(progress=%s, bytesRead=%s, reportPeriod=%s) skipped.",
                     progress, bytesRead, timeTakenInSeconds);
            return;
        }

        NetpolTransferDef.TransferReport report = createBaseReport(contentId);
        report.bytesAllotted = String.valueOf(netpolMaxBytes);
        report.range = String.valueOf(offset);
        report.bytesRead = String.valueOf(bytesRead);
        report.bytesTransferred = String.valueOf(bytesTransferred);
        report.scope = (isPaused) ? ReportScope.PAUSE.toString() : ReportScope.PARTIAL.toString();
        report.endTime = String.valueOf(transferEndTime);
        report.timeTaken = String.valueOf(timeTaken);
        report.numSegments = String.valueOf(getDownloadedDuration(contentId));
        report.segmentDuration = String.valueOf(SEGMENT_DURATION);

        // State advances only on success, so a failed report leaves lastReportedProgress and
        // reportTime for the next attempt.
        if (!sendTransferReport(contentId, report)) return;

        state.bytesTransferred = bytesTransferred;
        state.lastReportedProgress = progress;
        state.reportTime = transferEndTime;
    }


    // Send new download error report to the Advisor.
    // @param contentId content ID
    // @param progress progress report progress
    // @param error download error
    //
    private void sendErrorReport(int contentId, int progress, DownloadError error)
    {
        SessionState state = getSessionState(contentId);
        if (state == null)
        {
            Timber.e("Netpol. ErrorReport: session %s not found in app queue", contentId);
            onSessionError(InternalError.SESSION_NOT_FOUND, contentId, InternalError.REPORT_FAILURE.errorCode());
            return;
        }

        NetpolTransferDef.TransferReport report = createBaseReport(contentId);

        // Set error code
        report.transferError = mapToNetpolError(error);
        // The error code field is always "200"; the mapped transfer error carries the failure
        // kind.
        report.errorCode = "200";
        long bytesRead = getBytesRead(contentId, progress);
        long bytesTransferred = state.bytesTransferred + bytesRead;
        report.bytesTransferred = String.valueOf(bytesTransferred);
        long transferEndTime = System.currentTimeMillis();
        report.endTime = String.valueOf(transferEndTime);
        report.numSegments = String.valueOf(getDownloadedDuration(contentId));
        report.segmentDuration = String.valueOf(SEGMENT_DURATION);

        try
        {
            NetpolAdvisor advisor = getAdvisor();
            // Advice updates the allowance; a failure is only logged, without an error event, and
            // leaves the counters untouched.
            NetpolTransferDef.TransferAdvice advice = advisor.onDataTransferError(report);
            Timber.d("Netpol. report-ERROR, id=%s", contentId);

            netpolMaxBytes = advice.maxBytes;
        }
        catch (Exception e)
        {
            Timber.e(e, "Netpol. Error-report failed!");
            return;
        }

        state.bytesTransferred = bytesTransferred;
        state.lastReportedProgress = progress;
        state.reportTime = transferEndTime;
    }

    private NetpolTransferDef.TransferError mapToNetpolError(DownloadError downloadError)
    {
        // Unknown, app-side and license errors are grouped, storage and network errors map to IO,
        // and any unlisted value stays TE_NONE.
        NetpolTransferDef.TransferError netpolErrorCode = NetpolTransferDef.TransferError.TE_NONE;

        switch (downloadError)
        {
            case UNKNOWN_ERROR:
                netpolErrorCode = NetpolTransferDef.TransferError.TE_OTHER;
                break;

            case DURATION_UNAVAILABLE:
            case DURATION_ERROR_LIVE_STREAM:
            case BITRATE_IS_NOT_FOUND:
            case PERMISSION_ERROR:
            case DOWNLOAD_LICENSE_FAILED:
            case MALFORMED_CONTENT_URL:
            case OTHER_ERROR:
                netpolErrorCode = NetpolTransferDef.TransferError.TE_TXMGR_ERROR;
                break;

            case NOT_ENOUGH_SPACE:
                netpolErrorCode = NetpolTransferDef.TransferError.TE_IO_ERROR;
                break;

            case NO_NETWORK:
                netpolErrorCode = NetpolTransferDef.TransferError.TE_IO_ERROR;
                break;

            default:
                break;
        }

        return netpolErrorCode;
    }

    // Wrapper method around DownloadItem.
    private DownloadItemRecord getDownloadInfo(int contentId, String from)
    {
        // Never returns null: a missing item yields an empty record, so callers always get an
        // object to read.
        DownloadItemRecord record = downloadQueue.getItemById(contentId);
        if (record == null)
        {
            Timber.e("Netpol. DownloadItemRecord not found by id=%s, caller=%s", contentId, from);
            record = new DownloadItemRecord();
        }
        return record;
    }

    private int getDownloadedDuration(int contentId)
    {
        // Converts milliseconds to whole seconds: 90500 gives 90.
        int duration = 0;
        DownloadItemRecord record = getDownloadInfo(contentId, "getDownloadedDuration");

        if (record != null)
            duration = record.getDownloadedDuration() / 1000;  // in seconds

        return duration;
    }

    private long getDownloadedSize(int contentId)
    {
        long size = 0;

        // Size is downloaded duration times the record's bitrate over 8.
        DownloadItemRecord record = getDownloadInfo(contentId, "getDownloadedSize");
        if (record != null)
            size = ((long) record.getDownloadedDuration() * record.getBitrate()) / 8;  // in bytes

        return size;
    }

    private int getDownloadProgress(int contentId)
    {
        int progress = 0;
        DownloadItemRecord record = getDownloadInfo(contentId, "getDownloadProgress");

        if (record != null)
            progress = record.getProgress();

        return progress;
    }

    private long getBytesRead(int contentId, int progress)
    {
        // Converts progress percent gained since the last report into bytes of the estimate: from
        // 20 to 35 on 60000000 gives 0.15 * 60000000 = 9000000. No gain gives 0, and the state
        // must exist.
        long bytesRead = 0;

        SessionState state = getSessionState(contentId);

        if (progress <= state.lastReportedProgress)
        {
            return bytesRead;
        }

        float delta = ((float)progress - state.lastReportedProgress)/100;
        Timber.d("Netpol. getBytesRead(): delta=%s", delta);

        IContent content = getContentById(String.valueOf(contentId));
        int estimatedSize = getEstimatedSize(content);
        bytesRead = Math.round(delta * estimatedSize);
        bytesRead = (bytesRead < 0) ? Math.abs(bytesRead) : bytesRead;

        return bytesRead;
    }

    // Update session and send transfer report.
    // If first action for the session, send STARTED transfer report.
    // @param contentId content ID
    //
    @Override
    public void onStart(int contentId)
    {
        // The first call for a state sends the start report and every later call sends a progress
        // report; either way the session becomes active.
        SessionState state = getSessionState(contentId);
        if (state == null) return;

        if (!state.isTransferStarted)  // First report
        {
            state.isTransferStarted = true;
            sendStartReport(contentId);
        }
        else
        {
            sendTransferReport(contentId, false);
        }

        state.isSessionActive = true;
    }

    // Update session and send STARTED transfer report on first start.
    //
    // @param contentId content ID
    //
    @Override
    public void onStreamingStart(int contentId)
    {
        // Streaming sends only the first start report here; progress reports come from
        // sendStreamingTransferReport.
        SessionState state = getSessionState(contentId);

        if (state == null)
        {
            return;
        }

        if (!state.isTransferStarted)
        {
            state.isTransferStarted = true;
            sendStreamingStartReport(contentId);
        }

        state.isSessionActive = true;
    }

    /**
     * Update session and send error report.
     *
     * @param contentId content ID
     * @param progress progress report progress
     * @param errorValue error code
     */
    @Override
    public void onError(int contentId, int progress, int errorValue)
    {
        // A NO_NETWORK error marks the session inactive before the error report is sent, so a
        // later STOP for it is skipped.
        DownloadError errorCode = DownloadError.getErrorByCode(errorValue);

        if (DownloadError.NO_NETWORK.equals(errorCode))
        {
            SessionState state = getSessionState(contentId);
            if (state != null)
            {
                state.isSessionActive = false;
            }
        }
        sendErrorReport(contentId, progress, errorCode);
    }

    // Update session and send error report.
    //
    // @param contentId content ID
    // @param playbackTime progress playbackTime
    // @param errorCode error code
    //
    @Override
    public void onStreamingError(int contentId, int playbackTime, int errorCode)
    {
        // Error code 4001 marks the session inactive; every code is still reported to the advisor.
        if (errorCode == 4001)
        {
            SessionState state = getSessionState(contentId);
            if (state != null)
            {
                state.isSessionActive = false;
            }
        }
        sendStreamingErrorReport(contentId, playbackTime, errorCode);
    }

    // Cancels the running transfer.
    //
    // @param contentId content ID
    //
    @Override
    public boolean onCancel(int contentId)
    {
        // The URL comes from the state's content; without a state the lookup returns null and the
        // cancel is reported as done.
        String assetUrl = null;
        IContent content = getContentById(contentId);
        if (content != null)
        {
            assetUrl = getContentUrl(content);
        }

        NetpolSession session = getSessionFromDB(String.valueOf(contentId), assetUrl);
        if (session == null) return true;

        return handleCancel(contentId, assetUrl);
    }

    @Override
    public boolean onStreamingCancel(IContent content)
    {
        // Uses the passed content for the URL, so it works even when the app state is gone.
        int contentId = content.getContentId();
        Timber.d("Netpol. Streaming session cancel: %s", contentId);

        String assetUrl = getContentUrl(content);
        NetpolSession session = getSessionFromDB(String.valueOf(contentId), assetUrl);

        if (session == null)
        {
            Timber.d("Netpol. onStreamingCancel: session not found: %s", contentId);
            return true;
        }

        return handleCancel(contentId, assetUrl);
    }

    private boolean handleCancel(int contentId, String assetUrl)
    {
        // A non-cancelable session returns true and keeps its app state; otherwise the state is
        // removed whatever the cancel result.
        if (!isSessionCancelable(contentId, assetUrl))
        {
            Timber.d("Netpol. Session is not cancelable: %s", contentId);
            return true;
        }

        Timber.d("Netpol. Session cancel: %s, %s", contentId, assetUrl);

        boolean canceled = cancelSession(contentId, assetUrl);
        removeSession(contentId);

        return canceled;
    }

    /**
     * Update session and send complete report.
     *
     * @param contentId content ID
     * @param progress progress report progress
     */
    @Override
    public void onComplete(int contentId, int progress)
    {
        // The stop report runs first because it reads the state that removeSession then drops.
        sendStopReport(contentId, progress);
        removeSession(contentId);
    }

    /**
     * Update session and send complete report.
     *
     * @param contentId content ID
     * @param progress progress playbackTime
     */
    @Override
    public void onStreamingComplete(int contentId, int progress)
    {
        // Same order as onComplete: report from the state, then remove it.
        sendStreamingStopReport(contentId, progress);
        removeSession(contentId);
    }

    /**
     * Unregister the receiver and pause all sessions.
     */
    @Override
    public void onLogout()
    {
        // Unregistering first means broadcasts after logout are ignored; initNetpol registers a
        // receiver again.
        if (netpolReceiver != null)
        {
            Timber.d("Netpol. Logout: unregister existing NetpolReceiver");
            broadcastManager.unregisterReceiver(netpolReceiver);
            netpolReceiver = null;
        }

        pauseAllSessions();
    }

    @Override
    public void onShutdown()
    {
        // Same steps as logout: stop receiving broadcasts, then pause every tracked session.
        if (netpolReceiver != null)
        {
            Timber.d("Netpol. Shutdown: unregister existing NetpolReceiver");
            broadcastManager.unregisterReceiver(netpolReceiver);
            netpolReceiver = null;
        }

        pauseAllSessions();
    }

    //-------------------------------------------------------------------------------

    @Override
    public Observable<PackEvent> getPackEvents()
    {
        // Errors are logged but still passed on to subscribers, unlike getNetpolEvents, which
        // turns them into an event.
        return packEventsPublisher.onBackpressureBuffer()
                                  .doOnError(throwable -> {
                                      Timber.e(throwable, "Netpol. PackEvents: unexpected error");
                                  });
    }

    @Override
    public void createTimePack(String packId, long time, int validityDuration)
    {
        // Runs on the calling thread. The dynamic time pack is valid from now for validityDuration
        // seconds, e.g. 86400 for one day.
        NetpolPack timePack = NetpolPack.createPack(packId, NetpolPack.PackType.PT_TIME, NetpolPack.PackMode.PM_DYNAMIC);
        timePack.setAvailableTimeInSeconds(time);

        // Now + validityDuration seconds
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        Date now = calendar.getTime();
        calendar.add(Calendar.SECOND, validityDuration);
        Date inADay = calendar.getTime();

        timePack.setValidityDuration(now, inADay);

        // The status from update() decides the reported result; the pack is re-read only for
        // logging.
        NetpolPack.PackStatus packStatus = timePack.update();
        Timber.d("Netpol. createTimePack: pack.update()=%s", packStatus);

        NetpolPack pack = NetpolPack.getPack(packId);
        if (pack != null)
        {
            Timber.d("Netpol. createTimePack: type=%s, mode=%s, status=%s",
                    pack.getPackType(), pack.getPackMode(), pack.getPackStatus());
            Timber.d("Netpol. createTimePack: availableTime=%s", pack.getAvailableTimeInSeconds());
        }

        String status = mapStatus(packStatus);
        onTimePackCreated(packId, status);
    }

    @Override
    public void onPackPurchased(int contentId)
    {
        // No op.
    }

    @Override
    public Single<String> createDataPack(String packId, long availableData)
    {
        return null;
    }

    @Override
    public Single<String> createDataPack(String packId, IContent content,
                                         long availableData, boolean isOpenTimeEligible)
    {
        // Work runs at subscription on the caller's scheduler; the result is the mapped
        // provisioning status.
        return Single.create(createDataPackAsync(packId, content, availableData, isOpenTimeEligible));
    }

    private Single.OnSubscribe<String> createDataPackAsync(String packId, IContent content,
                                                           long availableData, boolean isOpenTimeEligible)
    {
        return (Single.OnSubscribe<String>) subscriber -> {
            // Null content fails the Single before any pack is created.
            if (content == null)
            {
                subscriber.onError(new NullPointerException("Content is null!"));
                return;
            }

            try
            {
                // A fixed data pack is created with the given byte amount, valid for
                // DATA_VALIDITY_PERIOD seconds and tied to the content's asset.
                NetpolPack dataPack = NetpolPack.createPack(packId, NetpolPack.PackType.PT_DATA,
                        NetpolPack.PackMode.PM_FIXED);
                dataPack.setAvailableDataInBytes(availableData);

                Calendar calendar = Calendar.getInstance(Locale.getDefault());
                Date now = calendar.getTime();
                calendar.add(Calendar.SECOND, DATA_VALIDITY_PERIOD);
                Date inADay = calendar.getTime();
                dataPack.setValidityDuration(now, inADay);

                NetpolAsset asset = createAsset(content, isOpenTimeEligible);
                dataPack.addAsset(asset);

                NetpolPack.PackStatus packStatus = dataPack.update();
                String status = mapStatus(packStatus);

                // The pack-created event goes out before the subscriber's success, and any
                // exception fails the Single instead.
                onDataPackCreated(packId, status);
                subscriber.onSuccess(status);
            }
            catch (Exception e)
            {
                subscriber.onError(e);
            }
        };
    }

    @Override
    public void getTimeBalance()
    {
        try
        {
            // Runs synchronously. Lists.transform gives a lazy view, so mapPack runs when the list
            // is read. A failure still emits a time-balance event, with an empty list.
            List<NetpolPack> packs = getNetpolPacks(true, null);
            List<BundleBalancesRecord> balances = Lists.transform(packs, this::mapPack);

            onTimeBalance(balances);
        }
        catch (Exception e)
        {
            Timber.e(e, "Netpol. Failed to get time balance.");
            onTimeBalance(new ArrayList<>());
        }
    }

    private List<NetpolPack> getNetpolPacks(boolean isTimePack, String assetId)
    {
        List<NetpolPack> packs;
        List<NetpolPack> filteredPacks = new ArrayList<>();

        // Time packs are dynamic and not filtered by asset; data packs are fixed and kept only
        // when tied to the given asset id.
        if (isTimePack)
        {
            packs = NetpolPack.getPacks(NetpolPack.PackType.PT_TIME, NetpolPack.PackMode.PM_DYNAMIC);
            Timber.d("Netpol. TBB packs: %s time pack(s) found", packs.size());
        }
        else
        {
            packs = NetpolPack.getPacks(NetpolPack.PackType.PT_DATA, NetpolPack.PackMode.PM_FIXED);
            Timber.d("Netpol. A+D packs: %s data pack(s) found", packs.size());
        }

        if (packs != null)
        {
            boolean isValidPackStatus;

            for (NetpolPack pack : packs)
            {
                // Packs that are available or in use are accepted.
                isValidPackStatus = NetpolPack.PackStatus.PS_AVAILABLE.equals(pack.getPackStatus()) ||
                                    NetpolPack.PackStatus.PS_IN_USE.equals(pack.getPackStatus());

                // Only available or in-use packs are kept; amounts are logged in seconds for time
                // packs and bytes for data packs.
                if (isValidPackStatus && (isTimePack || checkAssetId(assetId, pack)))
                {
                    long availableTime = NetpolPack.PackType.PT_TIME.equals(pack.getPackType()) ?
                            pack.getAvailableTimeInSeconds() : pack.getAvailableDataInBytes();

                    long packUsedTime = NetpolPack.PackType.PT_TIME.equals(pack.getPackType()) ?
                            pack.getUsedTimeInSeconds() : pack.getUsedDataInBytes();

                    Timber.d("Netpol. Pack: type=%s, available=%s, used=%s",
                            pack.getPackType(),
                            availableTime,
                            packUsedTime);

                    filteredPacks.add(pack);
                }
            }
        }

        return filteredPacks;
    }

    private boolean checkAssetId(String assetId, NetpolPack pack)
    {
        // Needs a pack asset; both ids must be non-empty and equal.
        if (pack == null || pack.getAsset() == null)
            return false;

        String packAssetId = pack.getAsset().getAssetId();
        return !TextUtils.isEmpty(packAssetId)
                && !TextUtils.isEmpty(assetId)
                && packAssetId.equals(assetId);
    }

    @Override
    public void getDataBalance(int contentId)
    {
        // A pending request is cancelled first, so only the latest content's balance is delivered.
        if (subscription != null && !subscription.isUnsubscribed())
        {
            subscription.unsubscribe();
            subscription = null;
        }

        subscription = Single.create((Single.OnSubscribe<List<BundleBalancesRecord>>) subscriber -> {
            List<BundleBalancesRecord> dataPacks = Collections.emptyList();

            // The finally block delivers a result every time, falling back to an empty list when
            // reading packs fails.
            try
            {
                List<NetpolPack> packs = getNetpolPacks(false, String.valueOf(contentId));
                dataPacks = Lists.transform(packs, this::mapPack);
            }
            catch (Exception e)
            {
                Timber.e(e, "Netpol. Failed to get data balance.");
            }
            finally
            {
                subscriber.onSuccess(dataPacks);
            }
            })
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onDataBalance);
    }

    @Override
    public boolean isApdActive(int contentId)
    {
        boolean isApdActive = false;

        try
        {
            // True when at least one available or in-use data pack is tied to this content; errors
            // give false.
            List<NetpolPack> packs = getNetpolPacks(false, String.valueOf(contentId));
            isApdActive = packs.size() > 0;
        }
        catch (Exception e)
        {
            Timber.e(e, "Netpol. Failed to get data packs.");
        }

        return isApdActive;
    }

    private synchronized void onTimePackCreated(String packId, String status)
    {
        // Synchronized so emissions from background subscribers and the main thread never reach
        // the subject concurrently.
        PackCreatedEvent event = PackCreatedEvent.createTimePackCreatedEvent();
        event.setId(packId);
        event.setStatus(status);
        packEventsPublisher.onNext(event);
    }

    private synchronized void onDataPackCreated(String packId, String status)
    {
        PackCreatedEvent event = PackCreatedEvent.createDataPackCreatedEvent();
        event.setId(packId);
        event.setStatus(status);
        packEventsPublisher.onNext(event);
    }

    private synchronized void onTimeBalance(List<BundleBalancesRecord> timeBalance)
    {
        BundleBalancesEvent event = BundleBalancesEvent.createTimeBalancesEvent();
        event.setBalancesRecords(timeBalance);
        packEventsPublisher.onNext(event);
    }

    private synchronized void onDataBalance(List<BundleBalancesRecord> dataBalances)
    {
        BundleBalancesEvent event = BundleBalancesEvent.createDataBalancesEvent();
        event.setBalancesRecords(dataBalances);
        packEventsPublisher.onNext(event);
    }

    private String mapStatus(NetpolPack.PackStatus packStatus)
    {
        // Only PS_AVAILABLE counts as provisioned; every other status reports failure.
        return NetpolPack.PackStatus.PS_AVAILABLE.equals(packStatus)
                ? "SuccessfullyProvisioned"
                : "ProvisionFailed";
    }

    private BundleBalancesRecord mapPack(NetpolPack pack)
    {
        BundleBalancesRecord record = new BundleBalancesRecord();

        // Time packs use whole minutes: 5400 s available and 1800 used give purchased 120,
        // remaining 90. Data packs report purchased in bytes and remaining in MB, so 52428800
        // bytes give 50. Other types leave the record at its defaults.
        switch (pack.getPackType())
        {
            case PT_TIME:
                record.bundleType = BundleBalancesRecord.BundleType.TIME;
                record.purchased = (pack.getAvailableTimeInSeconds() + pack.getUsedTimeInSeconds()) / 60;  // min
                record.remaining = pack.getAvailableTimeInSeconds() / 60;  // min
                Timber.d("Netpol. BundleBalancesRecord.remaining=%s min", record.remaining);
                record.expires = pack.getValidityEnd();
                break;

            case PT_DATA:
                record.bundleType = BundleBalancesRecord.BundleType.DATA;
                record.purchased = pack.getAvailableDataInBytes() + pack.getUsedDataInBytes();  // in bytes
                record.remaining = pack.getAvailableDataInBytes() / 1024 / 1024;  // in MB
                Timber.d("Netpol. BundleBalancesRecord.remaining=%s MB", record.remaining);
                record.expires = pack.getValidityEnd();
                break;

            default:
                break;
        }

        return record;
    }

    /**
     * Send NETPOL QoS event.
     *
     * @param event QoS event type
     * @param contentId content ID
     */
    private void sendEvent(QoSEvent event, String contentId)
    {
        // Drops the event when the id is not digits or no state holds the content; delta is the
        // stop position.
        if (event == null)
        {
            Timber.e("Netpol-QoS. Cannot send event! Event type is null");
            return;
        }

        if (!isNumber(contentId))
        {
            Timber.e("Netpol-QoS. Cannot send event! Invalid contentId: %s", contentId);
            return;
        }

        IContent content = getContentById(contentId);

        if (content == null)
        {
            Timber.e("Netpol-QoS. Cannot send event! Content not found for %s", contentId);
            return;
        }

        int delta = getStopDelta(content);
        String msisdn = policyControl.getAccMsisdn();
        Observable<SimpleResponse> eventStream = null;

        switch (event)
        {
            case WAITING:
                eventStream = eventUseCase.netpolActionWaiting(msisdn, content, delta);
                break;

            case START:
                eventStream = eventUseCase.netpolActionStart(msisdn, content, delta);
                break;

            case STOP:
                eventStream = eventUseCase.netpolActionStop(msisdn, content, delta);
                break;

            default:
                break;
        }

        if (eventStream != null)
        {
            Timber.d("Netpol-QoS. QoS-%s: id=%s", event, contentId);
            send(eventStream);
        }
    }

    /**
     * Null content is sent as id "0"; the domain is the device id and notReadyMessage joined by a
     * comma.
     */
    private void sendNotReadyError(IContent content)
    {
        String contentId = (content == null) ? "0" : String.valueOf(content.getContentId());
        if (!isNumber(contentId))
        {
            Timber.e("Netpol-QoS. sendNotReadyError failed: %s is not a valid content ID", contentId);
            return;
        }

        String msisdn = String.valueOf(settingsProvider.getMsisdn());
        String domain = String.format("%s, %s", settingsProvider.getDeviceUniqueId(), notReadyMessage);

        Observable<SimpleResponse> eventStream = eventUseCase.notReadyError(msisdn, content, notReadyReason, domain);
        Timber.d("Netpol-QoS. QoS-ERROR: id=%s", contentId);
        send(eventStream);
    }

    /**
     * Send NETPOL error.
     *
     * @param contentId content ID
     * @param error Error source
     * @param description Error description
     * @param message Netpol message
     */
    private void sendError(String contentId, String error, String description, String message)
    {
        // Unlike sendEvent, a missing content only logs and the error is still sent with null
        // content.
        if (!isNumber(contentId))
        {
            Timber.e("Netpol-QoS. Cannot send error! Invalid contentId: %s", contentId);
            return;
        }

        IContent content = getContentById(contentId);

        if (content == null)
        {
            Timber.e("Netpol-QoS. Cannot send error! Content not found for %s", contentId);
        }

        int delta = getStopDelta(content);
        String msisdn = policyControl.getAccMsisdn();
        Observable<SimpleResponse> eventStream = eventUseCase.downloadError(msisdn, content, delta,
                                                              error, description, message);
        Timber.d("Netpol-QoS. QoS-ERROR: id=%s", contentId);
        send(eventStream);
    }

    private IContent getContentById(String contentId)
    {
        // Callers must pass a decimal string; the QoS senders check this with isNumber first.
        int id = Integer.parseInt(contentId);
        IContent content = getContentById(id);

        return content;
    }

    private IContent getContentById(int contentId)
    {
        // Content is known only while a state exists; after removal this returns null.
        IContent content = null;
        SessionState state = null;

        try
        {
            state = getSessionState(contentId);
            if (state != null)
            {
                content = state.content;
            }
        }
        catch (Exception e)
        {
            Timber.e(e, "Failed to get content for id=%s", contentId);
        }

        return content;
    }

    private int getStopDelta(IContent content)
    {
        int delta = 0;

        // Downloads use downloaded seconds and streams use the last reported playback position;
        // null content gives 0.
        if (content != null)
        {
            if (isDownload(content.getContentId()))
                delta = getDownloadedDuration(content.getContentId());
            else
                delta = sessionStates.get(content.getContentId()).playbackTime;
        }

        return delta;
    }

    private void sendInitEvent()
    {
        // Sent when the controller is not ready at creation time.
        String msisdn = policyControl.getAccMsisdn();

        Observable<SimpleResponse> eventStream = eventUseCase.netpolInit(msisdn);
        Timber.d("Netpol-QoS. QoS-INIT: msisdn=%s", msisdn);
        send(eventStream);
    }

    private void sendReadyEvent()
    {
        // Send the "Netpol Ready" event with the delay since initialization.
        int delaySeconds = Math.round((getTimestamp() - netpolInitTime)/(float) 1000);
        // Delay in whole seconds since controller creation: init at 1000 ms and READY at 3600 ms
        // gives 2.6, rounded to 3.
        String msisdn = policyControl.getAccMsisdn();

        Observable<SimpleResponse> eventStream = eventUseCase.netpolReady(msisdn, delaySeconds);
        Timber.d("Netpol-QoS. QoS-READY: msisdn=%s, delay=%s", msisdn, delaySeconds);
        send(eventStream);
    }

    private void send(Observable<SimpleResponse> eventsStream)
    {
        // Fire and forget: the subscription is not kept, and failures are only logged.
        eventsStream.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .doOnError(throwable -> Timber.e(throwable, "Netpol-QoS. send QoS failed"))
                .subscribe(this::onQosResponse, throwable -> Timber.e(throwable, "Netpol-QoS. send QoS failed"));
    }

    private void onQosResponse(final SimpleResponse simpleResponse)
    {
        String message;

        // On failure the error description is logged, falling back to the message when it is
        // empty; on success the result code is logged.
        if (!simpleResponse.isSuccessful())
        {
            message = simpleResponse.getErrorDescription();

            if (message.isEmpty())
                message = simpleResponse.getMessage();
        }
        else  // success
            message = simpleResponse.getResultCode();

        Timber.d("Netpol-QoS. send QoS: " + message);
    }

    private long getTimestamp()
    {
        // Epoch milliseconds, used for the READY delay.
        return Calendar.getInstance(Locale.getDefault()).getTimeInMillis();
    }

    private String getLocalPath(int contentId)
    {
        return "";
    }

    /**
     * Names sent as report.scope strings, e.g. "PARTIAL"; only PARTIAL, PAUSE and COMPLETE are
     * assigned in this class.
     */
    private enum ReportScope
    {
        // undefined
        UNDEFINED,

        // periodical report
        PARTIAL,

        // asset valid but paused
        PAUSE,

        // cancel of specific network transfer
        CANCEL,

        // transfer has failed
        ERROR,

        // asset fully transferred
        COMPLETE
    }

    // Internal Netpol error codes
    private enum InternalError
    {
        /**
         * Numbers appear in emitted codes as "TS_<n>", "<n>_<retCode>" or "<n>", depending on
         * which error handler reports them.
         */
        CREATE_SESSION(300),
        START_TRANSFER(301),
        PAUSE_TRANSFER(302),
        RESUME_TRANSFER(303),
        CANCEL_TRANSFER(304),
        GET_SESSION(305),
        SESSION_NOT_FOUND(306),
        SESSION_DB_ERROR(307),
        SESSION_INVALID(312),
        SESSION_NOT_REUSABLE(315),

        REPORT_START(308),
        REPORT_COMPLETE(309),
        REPORT_PROGRESS(310),
        REPORT_FAILURE(311),

        NOT_AVAILABLE(313),
        ASSET_CREATE(314);

        private final int errorCode;

        InternalError(final int errorCode)
        {
            this.errorCode = errorCode;
        }

        public int errorCode()
        {
            return errorCode;
        }
    }

    /**
     * Status strings compared with the controller's getStatus result; switch cases match exactly,
     * while the paused and started checks ignore case.
     */
    private class SessionStatus
    {
        static final String DOWNLOADING = "DOWNLOADING";
        static final String ERROR = "ERROR";
        static final String PAUSED = "PAUSED";
        static final String COMPLETED = "COMPLETED";
        static final String NOT_FOUND = "NOT_FOUND";
        static final String FATAL_ERROR = "FATAL_ERROR";
        static final String REMOVED = "REMOVED";
        static final String RESUMED = "RESUMED";
        static final String ACTIVE = "ACTIVE";
        static final String QUEUED = "QUEUED";
        static final String RETRY_ERROR = "RETRY_ERROR";
    }
}
