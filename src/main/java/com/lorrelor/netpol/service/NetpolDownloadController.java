/*
 * Drives a device's network-aware download queue against a control-protocol server, and manages
 * the SmarTunnel credentials and data packs that downloads and streams use. connect() runs one
 * cycle under a wake lock: it seeds the hourly capacity rows, registers the user, expires packs,
 * pushes pending task states to the server, loads config and OpenTime alarms, pings, purges
 * finished tasks and then looks for work. downloadPendingFiles chooses a task and either builds a
 * local advice or asks the server through hello. handle_hello_response maps the server's return
 * code to an action, and get_files and download_file end by broadcasting a start bundle to the
 * download engine. Most server calls go through the shared cpHandler, whose host and address are
 * reset from the current User row before each request. Hourly capacity advice is cached in
 * DownloadCapacity rows keyed by hour+1, and OpenTime values live in the "openTime" shared
 * preferences.
 */
package com.lorrelor.netpol.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.telephony.CellIdentityLte;
import android.telephony.CellInfo;
import android.telephony.CellInfoLte;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lorrelor.netpol.api.NetpolAdvisor;
import com.lorrelor.netpol.api.NetpolAsset;
import com.lorrelor.netpol.api.NetpolInterface;
import com.lorrelor.netpol.api.NetpolPack;
import com.lorrelor.netpol.api.NetpolQueueControl;
import com.lorrelor.netpol.api.NetpolTransferDef;
import com.lorrelor.netpol.components.ThriftorClient;
import com.lorrelor.netpol.internal.NetpolControlProtocolInterface;
import com.lorrelor.netpol.model.DeviceInfo;
import com.lorrelor.netpol.model.DiagnosticInfo;
import com.lorrelor.netpol.model.DownloadCapacity;
import com.lorrelor.netpol.model.Pack;
import com.lorrelor.netpol.model.Session;
import com.lorrelor.netpol.model.ThriftorTask;
import com.lorrelor.netpol.model.User;
import com.lorrelor.netpol.model.dao.DiagnosticInfoDao;
import com.lorrelor.netpol.model.dao.DownloadCapacityDao;
import com.lorrelor.netpol.model.dao.DownloadCapacityTable;
import com.lorrelor.netpol.model.dao.PackDao;
import com.lorrelor.netpol.model.dao.ThriftorTaskDao;
import com.lorrelor.netpol.model.dao.UserDao;
import com.lorrelor.netpol.packmgr.client.ApiInvoker;
import com.lorrelor.netpol.packmgr.client.model.PMPackInfo;
import com.lorrelor.netpol.packmgr.client.model.PMPackUsageRecord;
import com.lorrelor.netpol.policy.NetpolServicePolicy;
import com.lorrelor.netpol.policy.NetpolServicePolicyManager;
import com.lorrelor.netpol.protocol.NetpolStackBuilder;
import com.lorrelor.netpol.smartunnelauth.ApiException;
import com.lorrelor.netpol.smartunnelauth.api.SmartunnelauthControlApi;
import com.lorrelor.netpol.smartunnelauth.model.STChallenge;
import com.lorrelor.netpol.smartunnelauth.model.STTxKey;
import com.lorrelor.netpol.smartunnelauth.model.STUserdetail;
import com.lorrelor.netpol.smartunnelauth.model.STUserinfo;
import com.lorrelor.netpol.utils.App;
import com.lorrelor.netpol.utils.L;
import com.lorrelor.netpol.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

public class NetpolDownloadController extends ThriftorClient implements NetpolQueueControl, NetpolClientControl {

    /**
     * Number of timed-out challenge requests allowed in registerForSmartTunnelAuth, read as text
     * from the netpol.properties asset in the constructor. It stays null when that asset cannot be
     * read, because the IOException is only printed.
     */
    String apiRetryCount;
    /**
     * Key that Utils.hashFunc combines with the server's challenge token to fill the C field of
     * the SmarTunnel add-user request.
     */
    String appSecret = "YOUR_SMARTUNNEL_APP_SECRET";
    String lastServerHost = null;

    protected String proxtPort;
    protected String proxyType;
    /**
     * Set to "3421" in the constructor before it is parsed into DeviceInfo.mThfVersion. It is also
     * stored on the User row as the first registered version and as the netpol version.
     */
    protected String sdkversion = "";
    protected String osversion = "";
    /**
     * True only while connect() is running; disconnect() also clears it. isConnected() reports it
     * to callers.
     */
    protected boolean connected = false;
    /**
     * Transfer policy flags sent to the server in device status, add and config requests.
     * register() reloads the Wi-Fi and roaming flags from the User row, and the setters below
     * write both the field and the row.
     */
    protected boolean allowTransferOnWifi = true;
    protected boolean allowTransferOnRoaming = true;
    protected int maxWaitTimeoutHours = 24;
    protected boolean noStopPackSwitch = false;
    /**
     * Multiplier for the requeue delay of temporarily failed tasks in downloadPendingFiles. Each
     * unit is 30 minutes, so the value 1 gives 1,800,000 ms.
     */
    protected int retryInterval = 1;
    /**
     * Free-storage threshold in megabytes. checkStorageAvailable needs strictly more free space
     * than this, so with 50 a volume with exactly 50 MB free counts as low.
     */
    protected int stgLimit = 50;
    /**
     * Default chunk sizes in bytes: 20971520 is 20 × 1024 × 1024, 2097152 is 2 × 1024 × 1024 and
     * 4194304 is 4 × 1024 × 1024. getConfigFromServer overwrites them and
     * expectedDownloadTimeInterval from the User row once the user is registered for service.
     */
    protected long maxDownloadChunkSize = 20971520;
    protected long minDownloadChunkSize = 2097152;
    protected long defaultDownloadChunkSize = 4194304;
    protected long expectedDownloadTimeInterval = 5400;
    /**
     * Created lazily by getWakeLock as a reference-counted partial wake lock. It stays null if no
     * context was available, and then every acquire and release path is skipped.
     */
    protected PowerManager.WakeLock wakeLock = null;
    /**
     * Control-protocol handler shared by most server calls. It keeps the host and address set on
     * it between calls, so each request method sets them again from the current user before
     * sending.
     */
    protected NetpolControlProtocolInterface cpHandler = null;
    /**
     * When false, download_file only logs and returns, and no start broadcast reaches the download
     * engine.
     */
    protected boolean useDataEngine = true;

    /**
     * Result of the last register() call made by connect. register() returns false both on failure
     * and when no registration is needed, so connect keeps calling it until a pass actually
     * registers or finds a matching registered user.
     */
    private boolean registered = false;
    private SmartunnelauthControlApi smartunnelApi = null;
    protected NetpolTransferDef.NetworkTransferPolicy.NetworkAwareStrategy strategy = null;
    private boolean dynamicPackStacking = true;
    private boolean pendingStartup = false;

    /**
     * Static, so the value is shared by every controller instance in the process. connect resends
     * the ready broadcast until both this flag and the stored netpol-ready preference are true.
     */
    private static boolean netpolReadyNotified = false;
    /**
     * Token from the last successful SmarTunnel getchallenge call. The same token is also saved on
     * the User row as the auth token.
     */
    private String challengeToken;

    /**
     * Passes the server, identity and advisor arguments to ThriftorClient, then loads the retry
     * count, records the SDK version, reads network details and creates the wake lock. It builds
     * cpHandler before calling setAdvisor, because setAdvisor hands that handler to the advisor.
     */
    public NetpolDownloadController(String server, int port, String uid, String wshost, String accMsisdn, String deviceMsisdn, String mcc, String mnc, String app_name, NetpolTransferAdvisor advisor) {
        super(server, port, uid, wshost, accMsisdn, deviceMsisdn, mcc, mnc, app_name, advisor);
        AssetManager assetManager = App.getContext().getAssets();
        try {
            // The stream is closed only after a successful load. If open or load throws, control
            // jumps to the catch and apiRetryCount keeps its null value.
            InputStream isProp = assetManager.open("netpol.properties");
            Properties prop1 = new Properties();
            prop1.load(isProp);
            isProp.close();
            apiRetryCount = prop1.getProperty("apiRetryCount");
        } catch (IOException e) {
            e.printStackTrace();
        }

        L.d("DC:  server is:" + server + " and port is:" + port);
        sdkversion = "3421";
        osversion = android.os.Build.VERSION.RELEASE;
        // Fills mcc, mnc, lac and cell id before any request is built, since every request copies
        // them into its NetworkInfo.
        updateNetworkDetails();
        // Only creates the lock; connect() acquires it later.
        getWakeLock();
        DeviceInfo.mThfVersion = Integer.valueOf(sdkversion);
        L.i("EP2SA : " + App.isEP2Stub());

        // The control protocol depends on App.isEP2Stub() and the transport on App.isEP2Secure().
        // Example: a stub build with secure transport gets EPUSH2_SA over HTTPS.
        cpHandler = NetpolStackBuilder.getControllerStackHandler(
                App.isEP2Stub() ? NetpolStackBuilder.ControlProtocol.EPUSH2_SA : NetpolStackBuilder.ControlProtocol.EPUSH2,
                App.isEP2Secure() ? NetpolStackBuilder.TransportProtocol.HTTPS : NetpolStackBuilder.TransportProtocol.HTTP);
        // Must follow the cpHandler assignment above. Otherwise the advisor would receive a null
        // protocol handler.
        setAdvisor(advisor);
    }


    @Override
    public void setAdvisor(NetpolAdvisor advisor) {
        // The cast accepts only NetpolTransferAdvisor instances; any other NetpolAdvisor throws
        // ClassCastException. A null argument passes the cast, mAdvisor becomes null, and the
        // check below throws IllegalArgumentException.
        mAdvisor = (NetpolTransferAdvisor) advisor;
        if (getAdvisor() == null)
            throw new IllegalArgumentException("Advisor cannot be null");
        // Registers this controller with the advisor as protocol listener, queue handler and
        // client controller, so the advisor can call back into this object.
        mAdvisor.setControlProtocolHandler(cpHandler, this);
        mAdvisor.setQueueHandler(this);
        mAdvisor.setClientController(this);
    }


    @Override
    public boolean connect(String shouldidownload) {
        L.w("DC: Connecting : " + shouldidownload);
        connected = true;
        NetpolPerfMon.getInstance().logEvent("Connect Q:" + Utils.dumpDB() + " packs:" + Utils.dumpPacks() + " ts:" + System.currentTimeMillis(), null, null);
        // getWakeLock creates the lock now if the constructor had no context; acquireWakeLock then
        // holds it for the rest of the cycle.
        getWakeLock();
        acquireWakeLock();
        try {
            // Seeds the 24 hourly capacity rows before anything reads them, including
            // downloadPendingFiles at the end of this method.
            initDownloadCapacities();
            L.d("DC: Registered : " + registered);
            // Read before register() runs. A user that register() inserts during this pass is
            // therefore not seen by the SmarTunnel check below, and that registration waits for
            // the next connect.
            User current_user = Utils.getCurrentUser(new UserDao(App.getContext()));
            if (!registered) {
                registered = register();
            }
            // SmarTunnel registration is attempted only for a user without an auth uid, and only
            // while Wi-Fi is not available.
            if (current_user != null && current_user.getAuthUid() == null && !DeviceInfo.isWifiAvailable()) {
                registerForSmartTunnelAuth();
            }
            // Expired packs are marked and reported before the sync. The sync's pack
            // synchronization then sees their new status.
            checkExpiredPacks();
            sync_client_server();
            if (!netpolReadyNotified || !Utils.getNetpolReady(App.getContext())) {
                NetpolNotificationManager.getInstance();
                // The && short-circuits. If the broadcast fails, the preference is not written and
                // the flag stays false, so the next connect tries again.
                netpolReadyNotified = NetpolNotificationManager.sendReadyBroadcast() && Utils.setNetpolReady(App.getContext(), true);
                L.w("DC: NWA_NR : Netpol ready notified result : " + netpolReadyNotified);
            } else {
                L.w("DC: Ready already notified : " + netpolReadyNotified);
            }
            L.w("DC: Diagnostic DB :" + Utils.dumpdiag());
            // getConfigFromServer also returns true, without contacting the server, when
            // RegisteredForService is null or empty. In that case the OpenTime handling still
            // runs.
            if (getConfigFromServer()) {
                handleOpenTimeConfig();
            } else {
                L.e("DC: Unable to get config from server, will not handle OepnTime config");
            }
            pingserver();
            delete_failed_complete_tasks();
            // refresh_task_list calls downloadPendingFiles. Finished tasks are purged first, so
            // they cannot be chosen.
            refresh_task_list();
        } catch (Exception e) {
            L.e("DC: Exception in connect");
            L.d("DC: Exception in connect : " + e.getLocalizedMessage());
            send_diag(Utils.getStacktrace(e), "");
        }
        // The lock is reference counted, but acquireWakeLock acquires only when the lock is not
        // held. The count therefore stays at one and this single release frees it.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            L.i("DC: Released wake lock");
        }
        connected = false;
        return true;
    }


    @Override
    public boolean onLocationChanged(int mcci, int mnci, int lac, int celli) {
        if (super.onLocationChanged(mcci, mnci, lac, celli)) {
            send_locupdate_request();
        }
        return true;
    }


    /**
     * Init table
     **/
    private static void initDownloadCapacities() {
        DownloadCapacityDao dao = new DownloadCapacityDao(App.getContext());
        List<DownloadCapacity> caphrs = dao.listAll();
        L.d("DC: DC has " + caphrs.size() + " items");

        // The per-hour scan is skipped once listAll returns 24 or more rows.
        if (caphrs.size() < 24) {
            L.d("DC: Check all hours available");
            for (long i = 1; i <= 24; i++) {
                DownloadCapacity existing_capacity = dao.get(i);
                if (existing_capacity == null) {
                    L.i("DC: DC Hour not found : " + i);
                    DownloadCapacity new_capacity = new DownloadCapacity();
                    new_capacity.setHour(i);
                    new_capacity.setCapacity(40);
                    new_capacity.setWait(0);
                    dao.insert(new_capacity);
                    L.i("DC: DC added : " + new_capacity.getHour() + ", " + new_capacity.getCapacity());
                }
            }
        }
    }


    /**
     * Does nothing when the lock was never created or is already held, so repeated calls in one
     * cycle add no further reference count.
     */
    protected void acquireWakeLock() {
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
            L.i("DC: Acquired wake lock");
        }
    }


    @Override
    public void disconnect(String message) {
        L.w("DC: Disconnecting : " + message);
        L.i("DC: Broadcasting to stop download");
        if ((App.getContext() != null ? App.getContext() : App.getBaseContext()) == null) {
            L.e("DC: Null context from App and Base. Cannot start download service");
            return;
        }
        stopTransfers(message);
        connected = false;
    }


    /**
     * Stops the network aware download transfers and resets the downloading tasks
     **/
    @Override
    public void stopTransfers(String s) {
        L.w("DC: Stopping transfers : " + s);
        NetpolNotificationManager.getInstance();
        // Only NWA_AWARE download tasks get a per-task stop broadcast. Tasks with other strategies
        // are touched only by the reset at the end.
        List<ThriftorTask> active_tasks = SessionUtils.getTasksByStrategy(App.getContext(), NetpolTransferDef.TransferType.DOWNLOAD, NetpolTransferDef.NetworkTransferPolicy.NetworkAwareStrategy.NWA_AWARE);
        for (ThriftorTask task : active_tasks) {
            L.w("DC: Stopping transfer : " + task.getUrl() + "||" + task.getAssetId());
            Bundle bundle = new Bundle();
            bundle.putString("com.lorrelor.netpol.extra.appid", Utils.getAppName(App.getContext()));
            Pack authPack = NetpolPackManager.getInstance().getPackForAsset(App.getContext(), Utils.encode(DeviceInfo.getAccMsisdn()), task.getUrl(), task.getAssetId());
            // The pack is checked first, so the user row is read only when the asset has a pack.
            if (authPack != null && Utils.getCurrentUser(new UserDao(App.getContext())).getSmarTunnelEnabled()) {
                String packid = authPack.getPackId();
                mAdvisor.setSmartunnelUserStatus(packid, STUserdetail.ActionEnum.disable);
                NetpolPerfMon.getInstance().logEvent("Smartunnel disable - assetID:" + assetId + " PackID: " + packid + " ts:" + System.currentTimeMillis(), null, null);
            }
            NetpolNotificationManager.sendStopBroadcast(task.getUrl(), task.getAssetId(), task.getTtype(), s, true, bundle);
        }
        // The reset runs after the broadcasts, so receivers are told to stop before the rows
        // change.
        Utils.resetDownloadingTasks(App.getContext());
    }


    /**
     * Stops the downloading streaming tasks if asked, then the download transfers
     **/
    @Override
    public void stopTransfers(String s, boolean includeStreaming) {
        L.w("DC: Stopping transfers : " + s + "; include streaming : " + includeStreaming);
        NetpolNotificationManager.getInstance();
        if (includeStreaming) {
            List<ThriftorTask> active_tasks = SessionUtils.getDownloadingTasks(App.getContext(), NetpolTransferDef.TransferType.STREAM);
            if (active_tasks != null) {
                for (ThriftorTask task : active_tasks) {
                    // The status is checked again on each returned task, so only tasks still in
                    // DOWNLOADING are stopped.
                    if (task.getTaskStatus() == NetpolInterface.NETPOL_TASK_DOWNLOADING) {
                        L.w("DC: Stopping transfer for : " + task.getUrl() + "||" + task.getAssetId());
                        Bundle sessionBundle = new Bundle();
                        sessionBundle.putString("com.lorrelor.netpol.extra.appid", Utils.getAppName(App.getContext()));
                        Pack authPack = NetpolPackManager.getInstance().getPackForAsset(App.getContext(), Utils.encode(DeviceInfo.getAccMsisdn()), task.getUrl(), task.getAssetId());
                        if (authPack != null && Utils.getCurrentUser(new UserDao(App.getContext())).getSmarTunnelEnabled()) {
                            String packid = authPack.getPackId();
                            mAdvisor.setSmartunnelUserStatus(packid, STUserdetail.ActionEnum.disable);
                            NetpolPerfMon.getInstance().logEvent("Smartunnel disable - assetID:" + assetId + " PackID: " + packid + " ts:" + System.currentTimeMillis(), null, null);
                        }
                        NetpolNotificationManager.sendStopBroadcast(task.getUrl(), task.getAssetId(), task.getTtype(), s, true, sessionBundle);
                    }
                }
            }
        }
        stopTransfers(s);
    }


    @Override
    public void startTransfers(String s, boolean includeStreaming) {
        L.i("DC: Starting transfers, where applicable");
        NetpolNotificationManager.getInstance();
        if (includeStreaming) {
            List<ThriftorTask> active_tasks = SessionUtils.getActiveTasks(App.getContext(), NetpolTransferDef.TransferType.STREAM);
            for (ThriftorTask task : active_tasks) {
                L.w("DC: Check if task : " + task.getAssetId() + " : can be started");
                startStreamingIfAllowed(task.getUrl(), task.getAssetId());
            }
        }
        downloadPendingFiles();
    }


    @Override
    public boolean isConnected() {
        return connected;
    }


    @Override
    public Boolean setTransferOnWifi(boolean allow) {
        allowTransferOnWifi = allow;
        UserDao user_dao = new UserDao(App.getContext());
        User current_user = Utils.getCurrentUser(user_dao);
        if (current_user == null) {
            L.i("DC: No user exists");
        } else {
            if (current_user.getAccMsisdn().equals(DeviceInfo.getAccMsisdn())) {
                current_user.setAllowOnWifi(allow);
                user_dao.update(current_user);
            }
        }
        return true;
    }


    @Override
    public Boolean setStgLimit(String s, int limit) {
        L.d("DC: will update storage to " + limit);
        stgLimit = limit;
        UserDao user_dao = new UserDao(App.getContext());
        User current_user = Utils.getCurrentUser(user_dao);
        if (current_user == null) {
            L.i("DC: No user exists");
        } else {
            if (current_user.getAccMsisdn().equals(DeviceInfo.getAccMsisdn())) {
                current_user.setStgLimit(limit);
                user_dao.update(current_user);
            }
        }
        return true;
    }


    @Override
    public Boolean setTransferOnRoaming(boolean allow) {
        allowTransferOnRoaming = allow;
        UserDao user_dao = new UserDao(App.getContext());
        User current_user = Utils.getCurrentUser(user_dao);
        if (current_user == null) {
            L.i("DC: No user exists");
        } else {
            if (current_user.getAccMsisdn().equals(DeviceInfo.getAccMsisdn())) {
                current_user.setAllowOnRoaming(allow);
                user_dao.update(current_user);
                L.i("DC: User Roaming updated");
            }
        }
        return true;
    }


    @Override
    public Boolean setMaxWaitTimeoutHours(int hours) {
        maxWaitTimeoutHours = hours;
        UserDao user_dao = new UserDao(App.getContext());
        User current_user = Utils.getCurrentUser(user_dao);
        if (current_user == null) {
            L.i("DC: No user exists");
        } else {
            if (current_user.getAccMsisdn().equals(DeviceInfo.getAccMsisdn())) {
                current_user.setMaxWaitTimeoutHours(hours);
                user_dao.update(current_user);
            }
        }
        return true;
    }


    @Override
    public Boolean setNoStopPackSwitch(boolean noStop) {
        noStopPackSwitch = noStop;
        UserDao user_dao = new UserDao(App.getContext());
        User current_user = Utils.getCurrentUser(user_dao);
        if (current_user == null) {
            L.i("DC: No user exists");
        } else {
            if (current_user.getAccMsisdn().equals(DeviceInfo.getAccMsisdn())) {
                current_user.setNoStopPackSwitch(noStop);
                user_dao.update(current_user);
            }
        }
        return true;
    }


    @Override
    public void enableDynamicPackStacking(boolean enable) {
        dynamicPackStacking = enable;
        UserDao dao = new UserDao(App.getContext());
        User current_user = Utils.getCurrentUser(dao);
        if (current_user != null) {
            current_user.setDynamicPackStacking(enable);
            dao.update(current_user);
        } else {
            L.e("DC: User not found");
        }
    }


    @Override
    public void send_diag(String reason, String error_detail) {
        NetpolControlProtocolInterface.NetworkInfo ni = new NetpolControlProtocolInterface.NetworkInfo();
        ni.mcc = get_mcc();
        ni.mnc = get_mnc();
        ni.lac = get_lac();
        ni.cellid = get_cellid();
        ni.nwtype = String.valueOf(DeviceInfo.nwType);
        ni.roaming = DeviceInfo.mNWRoaming ? "Y" : "N";
        // The wifi flag is the inverse of mWifiInactive: an inactive Wi-Fi sends "N".
        ni.wifi = DeviceInfo.mWifiInactive ? "N" : "Y";
        UserDao dao = new UserDao(App.getContext());
        User current_user = Utils.getCurrentUser(dao);
        if (current_user != null) {
            cpHandler.setHost(current_user.getWshost());
            cpHandler.setDiag_Addr(current_user.getDiag_addr());
        } else {
            // Without a user only the host is set, and the diagnostic address is whatever the
            // handler kept from an earlier call.
            cpHandler.setHost(get_wshost());
        }
        NetpolTransferDef.TransferResponse response = cpHandler.sendDiagnostic(reason, error_detail, ni);
        // The error detail doubles as the message recorded by upd_error_details when that path is
        // enabled; here upd_details is false, so nothing is recorded.
        handle_transfer_response(response, false, false, error_detail);
    }


    /**
     * Switches whether download_file broadcasts to the download engine or only logs.
     */
    public void setUseDataEngine(boolean flag) {
        useDataEngine = flag;
    }


    public boolean isDataEngineUsed() {
        return useDataEngine;
    }


    /**
     * Returns false when there is no user. It returns true without a request when
     * RegisteredForService is null or empty. Otherwise it returns getConfig's result and copies
     * the chunk settings from the User object read at the start, which is not read again after
     * getConfig.
     */
    protected boolean getConfigFromServer() {
        UserDao user_dao = new UserDao(App.getContext());
        User current_user = Utils.getCurrentUser(user_dao);
        if (current_user == null) {
            L.e("DC: User not yet registered, will not get configururation details from server");
            return false;
        }
        // A value of "false" is neither null nor empty, so an unregistered user marked "false"
        // still goes on to getConfig.
        if (current_user.getRegisteredForService() == null || current_user.getRegisteredForService().equals("")) {
            return true;
        }
        boolean status = getConfig();
        maxDownloadChunkSize = current_user.getMaxChunkSize();
        minDownloadChunkSize = current_user.getMinChunkSize();
        defaultDownloadChunkSize = current_user.getDefaultChunkSize();
        expectedDownloadTimeInterval = current_user.getExpectedTimeInterval();
        return status;
    }

    /**
     * Configures OpenTime for an eligible user: it ensures the OpenTime pack exists, rebuilds or
     * cancels the alarms when the preferences flag them as changed, and sends the start broadcast
     * once per OpenTime period. For an ineligible user it marks every dynamic OpenTime pack
     * PS_EXPIRED_UNUSED.
     */
    private static void handleOpenTimeConfig() {
        L.w("DC: Handling OpenTimeConfig ");
        UserDao user_dao = new UserDao(App.getContext());
        User current_user = Utils.getCurrentUser(user_dao);
        if (current_user == null) {
            String failureMsg = "OpenTime configuration: Current user not found, not handling OpenTime config";
            L.e("DC: " + failureMsg);
            NetpolPerfMon.getInstance().logEvent(failureMsg, "", "");
            return;
        }
        if (current_user.isOpenTimeEligible()) {
            ensureOpenTimePack();
            L.i("DC: Check opentime status in preferences");
            // The default is true, so alarms are configured on the first run, before getConfig has
            // ever written the flag. setOpenTimeStatus(false) at the end of the eligible branch
            // turns it off until getConfig detects a change again.
            if (App.getContext().getSharedPreferences("openTime", 0).getBoolean("openTimeStatus", true)) {
                L.w("DC: OpenTme modified");
                L.i("DC: Opentime System Configuring");
                SharedPreferences sharedPreferences = App.getContext().getSharedPreferences("openTime", 0);
                // These keys hold the strings that getConfig passes to saveOpenTimeData. They are
                // read as HHMM, and the code uses no other time format here.
                String startTime = sharedPreferences.getString("openTimeStartTime", null);
                String endTime = sharedPreferences.getString("openTimeStopTime", null);
                L.w("DC: OpenTime Start:" + startTime);
                L.w("DC: OpenTime End:" + endTime);

                // The first two characters give the hour and the next two the minute. Example:
                // "0630" gives hour "06" and minute "30". A missing key becomes the text "null",
                // which passes the "-1" test below, so Integer.parseInt then throws and the
                // exception reaches the caller.
                String startHourStr = String.valueOf(startTime).substring(0, 2);
                String startMinuteStr = String.valueOf(startTime).substring(2, 4);
                String endHourStr = String.valueOf(endTime).substring(0, 2);
                String endMinuteStr = String.valueOf(endTime).substring(2, 4);

                Intent intent1 = new Intent(App.getContext(), NetpolService.class);
                intent1.setAction("openTimeStart");
                Intent intent2 = new Intent(App.getContext(), NetpolService.class);
                intent2.setAction("openTimeStop");

                // A value whose first two characters are "-1", such as "-100", in either key
                // cancels both alarms instead of setting them.
                if (!startHourStr.equals("-1") && !endHourStr.equals("-1")) {
                    L.w("DC: OpenTime enabled");
                    // Both alarms target NetpolService, with the actions "openTimeStart" and
                    // "openTimeStop", so the service receives those actions when the set times
                    // arrive.
                    App.setOpenTimeReminderIntent(App.getContext(), intent1, Integer.parseInt(startHourStr), Integer.parseInt(startMinuteStr), "start");
                    App.setOpenTimeReminderIntent(App.getContext(), intent2, Integer.parseInt(endHourStr), Integer.parseInt(endMinuteStr), "end");
                    L.i("DC: OpenTime alarms set");
                    NetpolPerfMon.getInstance().recordNetpolEvent(NetpolPerfMon.NetpolEventEnum.NE_OPENTIME_ALARM_SET);
                } else {
                    L.w("DC: OpenTime Disabled");
                    App.cancelsetOpenTimeReminderIntent(App.getContext(), intent1);
                    App.cancelsetOpenTimeReminderIntent(App.getContext(), intent2);
                    L.i("DC: OpenTime alarms cancelled");
                    NetpolPerfMon.getInstance().recordNetpolEvent(NetpolPerfMon.NetpolEventEnum.NE_OPENTIME_ALARM_CANCEL);
                }
            }
            // Utils.isOpenTimeNotificationSuccess keeps the start broadcast from repeating on
            // every connect once it has been delivered.
            if (current_user.isOpenTimeStarted() && !Utils.isOpenTimeNotificationSuccess()) {
                L.i("DC: OpenTime App Config");
                boolean isSmarTunnelAllowed = NetpolServicePolicyManager.getInstance().getPolicy().isSmarTunnelUseAllowed();
                if (isSmarTunnelAllowed) {
                    NetpolNotificationManager.getInstance();
                    NetpolNotificationManager.sendOpenTimeStartBroadcast();
                } else {
                    L.i("DC: SmarTunnel policy failed. OPENTIME not allowed.");
                }
            }
            // Cleared after every eligible pass, so alarms are rebuilt only when getConfig sets
            // the flag again.
            setOpenTimeStatus(false);
        } else {
            // For an ineligible user, each dynamic OpenTime pack is marked PS_EXPIRED_UNUSED and
            // the change is logged per pack.
            List<Pack> otPacks = NetpolPackManager.getInstance().getPacks(App.getContext(), NetpolPack.PackType.PT_OPENTIME, NetpolPack.PackMode.PM_DYNAMIC);
            for (Pack pack : otPacks) {
                pack.setPackStatus(NetpolPack.PackStatus.PS_EXPIRED_UNUSED.name());
                PackDao packDao = new PackDao(App.getContext());
                packDao.update(pack);
                String failureMsg = "OpenTimeConfig: User : " + current_user.getAccMsisdn() + ": not eligible, set OT pack status to UNUSED";
                NetpolPerfMon.getInstance().logEvent(failureMsg, "", "");
            }
        }

    }


    /**
     * Creates SmarTunnel credentials for a user that does not have SmarTunnel enabled: it requests
     * a challenge, answers it with hashFunc(appSecret, token), and stores the returned uid, token
     * and transaction key on the User row. It returns true when SmarTunnel is already enabled or
     * registration succeeds. It returns false when the address is missing, no challenge or key
     * arrives, or one of the caught API exceptions occurs.
     */
    public boolean registerForSmartTunnelAuth() {
        L.d("DC: Register user for SMartunnel");

        UserDao user_dao = new UserDao(App.getContext());
        User current_user = Utils.getCurrentUser(user_dao);
        // A new HTTPS API instance is built on every call. Its base path comes from the user's
        // stauth address, which get_serverdetails stores.
        smartunnelApi = NetpolStackBuilder.getSmartunnelApiInstance(NetpolStackBuilder.TransportProtocol.HTTPS);
        if (current_user.getStAuth_addr() == null) {
            L.e("DC: stauth_addr null, not proceeding with STAuth regn");
            return false;
        }
        smartunnelApi.setBasePath(current_user.getStAuth_addr());

        if (current_user.getSmarTunnelEnabled().equals(false)) {

            // The device msisdn is sent encoded. "0" is used when the encoder returns null.
            String user_id_msisdn = Utils.encode(DeviceInfo.getDeviceMsisdn());
            if (user_id_msisdn == null) {
                L.d("DC: No dev msisdn");
                user_id_msisdn = "0";
            }
            boolean success = true;
            try {
                STChallenge challenge = null;
                STTxKey key = null;
                // Integer.parseInt throws NumberFormatException for a missing or non-numeric
                // value. That exception is not in the catch list below, so it reaches the caller.
                int numberOfTimesToTry = Integer.parseInt(apiRetryCount);
                // apiRetryCount is the number of timed-out attempts allowed. A count of 0 sends
                // nothing and ends in failure. A negative count never reaches zero, so the loop
                // then ends only on a reply without a timeout, or on an exception.
                while (numberOfTimesToTry != 0) {
                    // Only timeouts count against the retries
                    try {
                        challenge = smartunnelApi.getchallenge(Utils.encode(DeviceInfo.getAccMsisdn()), DeviceInfo.getDeviceID(), user_id_msisdn);
                    } catch (TimeoutException e) {
                        numberOfTimesToTry -= 1;
                        L.w("DC: Smartunnel getChallenge timed out; retries left : " + numberOfTimesToTry);
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException ignore) {
                            L.e("DC: Interrupted Exception whiel waiting to retry getChallenge : " + ignore.getLocalizedMessage());
                        } finally {
                            // A continue inside finally starts the next attempt after the
                            // one-second pause, even when the sleep was interrupted.
                            continue;
                        }
                    }
                    // A reply that arrives without a timeout ends the loop either way. A null
                    // challenge leaves key null and is reported as a failed registration below.
                    if (challenge != null) {
                        L.d("DC: Challenge user for SMartunnel" + challenge);
                        challengeToken = challenge.getT();
                        L.d("DC: Challenge user for SMartunnel" + challenge.getT());
                        STUserinfo userinfo = new STUserinfo();
                        userinfo.setU(Utils.encode(DeviceInfo.getAccMsisdn()));
                        userinfo.setD(DeviceInfo.getDeviceID());
                        userinfo.setM(user_id_msisdn);
                        userinfo.setT(challenge.getT());
                        // The answer to the challenge is a hash of the app secret with the token.
                        // The server's acceptance is shown only by a non-null key.
                        userinfo.setC(Utils.hashFunc(appSecret, challenge.getT()));
                        // addUser runs once per successful challenge and is not retried. The break
                        // leaves the loop right after it.
                        key = smartunnelApi.addUser(userinfo);
                        break;
                    } else {
                        break;
                    }
                }
                // Both a challenge and a key are needed before anything is saved; any other
                // outcome leaves the User row unchanged.
                if (challenge != null) {
                    if (key != null) {
                        current_user.setAuthUid(key.getUid());
                        current_user.setAuthToken(challenge.getT());
                        current_user.setAuthTransctionKey(key.getKey());
                        user_dao.update(current_user);
                        L.d("DC: Added user for SMartunnel :" + current_user.getAuthToken());
                        L.d("DC: Add user for SMartunnel :" + key.getUid() + " KEY :" + key.getKey());
                    } else {
                        success = false;
                        L.w("DC: SMartunnel add user failed.");
                        NetpolPerfMon.getInstance().logEvent("SMartunnel add user failed.", null, null);
                    }
                } else {
                    success = false;
                    L.w("DC: SMartunnel register failed.");
                    NetpolPerfMon.getInstance().logEvent("SMartunnel register failed.", null, null);
                }
            } catch (ExecutionException e) {
                e.printStackTrace();
                success = false;
            } catch (InterruptedException e) {
                e.printStackTrace();
                success = false;
            } catch (ApiException e) {
                e.printStackTrace();
                success = false;
            }

            return success;

        } else {
            L.w("DC: SMartunnel already registered");
            return true;
        }
    }


    @Override
    public boolean register() {
        L.d("DC: Registering user");
        boolean need_for_reg = false;

        try {
            // Invalid user rows are removed first, so getCurrentUser below sees only valid rows.
            Utils.deleteInvalidUsers();
            L.d("DC: Check registration need" + DeviceInfo.getDeviceToken());
            // A null or empty device token means registration is not attempted; the method then
            // returns false at the need check.
            if (DeviceInfo.getDeviceToken() != null) {
                if (!Objects.equals(DeviceInfo.getDeviceToken(), "")) {

                    User current_user2 = Utils.getCurrentUser(new UserDao(App.getContext()));
                    L.d("DC: Check register for service" + current_user2 + (current_user2 != null ? current_user2.getRegisteredForService() : null));
                    if (current_user2 == null) {
                        need_for_reg = true;
                    } else if (Objects.equals(current_user2.getRegisteredForService(), "false") || Objects.equals(current_user2.getRegisteredForService(), "") ) {
                        need_for_reg = true;
                    }
                }
            }

            if (!need_for_reg) {
                return false;
            }

            UserDao user_dao = new UserDao(App.getContext());
            User current_user = Utils.getCurrentUser(user_dao);

            if (current_user == null) {
                L.d("DC: Insert user");
                // A new row starts with RegisteredForService "false", so the steps below always
                // run for it.
                current_user = new User(uid, DeviceInfo.getAppName(), sdkversion, get_wshost());
                current_user.setFirstRegisteredVersion(sdkversion);
                current_user.setAccMsisdn(DeviceInfo.getAccMsisdn());
                current_user.setAppName(DeviceInfo.getAppName());
                current_user.setDeviceId(DeviceInfo.getDeviceID());
                current_user.setDeviceToken(DeviceInfo.getDeviceToken());
                current_user.setRegisteredForService("false");
                user_dao.insert(current_user);
            }

            // Reached only when registration is needed; the early return covers a row whose stored
            // token equals the device token and that is already marked "true".
            if (Objects.equals(current_user.getDeviceToken(), DeviceInfo.getDeviceToken())) {
                //means device tokens are matching
                if (Objects.equals("true", current_user.getRegisteredForService())) {
                    L.i("DC: No registration needed");
                    return true;
                }
            }

            // On failure a reconnect is scheduled through App.reconnect and the method returns
            // false without contacting the advisor.
            if (!get_serverdetails(DeviceInfo.getAppName())) {
                L.d("DC:  Unable to get server details");
                App.reconnect(App.getContext(), 2, 300, "DC_REG_GETSVR_FAIL");
                return false;
            }

            // Read again because get_serverdetails may have updated the row. When the server
            // response carried packmgr_addr, that call already set RegisteredForService to "true",
            // and the advisor registration below is skipped.
            current_user = Utils.getCurrentUser(user_dao);
            if (Objects.equals(current_user.getRegisteredForService(), "false") || Objects.equals(current_user.getRegisteredForService(), "")) {
                // Only a 200 status counts as success. Any other value schedules a reconnect and
                // leaves the row marked unregistered, so the next connect tries again.
                long status = mAdvisor.register(DeviceInfo.getAppName(), String.valueOf(DeviceInfo.mThfVersion), "UPGRADE", this.get_wshost());
                if (status != 200L) {
                    L.w("NetpolDownloadController: Unable to register users for service");
                    App.reconnect(App.getContext(), "DC_REG_SVR_ERR2");
                    return false;
                }
                L.d("NetpolDownloadController: Registered users for service");
                current_user.setRegisteredForService("true");
                current_user.setNetpolVersion(sdkversion);
                user_dao.update(current_user);
            }
            // ThriftorClient's host is set from the row, so calls without a user fall back to this
            // host.
            super.set_wshost(current_user.getWshost());
            allowTransferOnRoaming = current_user.isAllowOnRoaming();
            allowTransferOnWifi = current_user.isAllowOnWifi();
        } catch (Exception e) {
            L.wtf("DC:  Exception while registering user : " + e.getLocalizedMessage());
            send_diag(Utils.getStacktrace(e), "UR");
            return false;
        }
        return true;
    }


    @Override
    public int refresh_task_list() {
        downloadPendingFiles();
        return 0;
    }


    /**
     * Measures storage at the first task's local file, or at that file's parent directory when the
     * file does not exist yet. With no tasks the path stays null and the storage fields are sent
     * empty.
     */
    protected void send_diag_device_state() {
        try {
            ArrayList<ThriftorTask> task_list = Utils.getThriftorTasks(new ThriftorTaskDao(App.getContext()));
            String local_path = null;

            if (task_list.size() > 0) {
                local_path = task_list.get(0).getLocalFileName();
                File f = new File(local_path);
                if (!f.exists())
                    local_path = f.getParentFile().getAbsolutePath();
            }
            update_device_status(local_path, null);
        } catch (Exception e) {
            L.e("Excpetion while sending device state");
        }
    }

    /**
     * Parses options as a JSON object mapping a header name to a list of values, and sets each
     * header with its values joined by ", ". Example: {"Accept":["a","b"]} sets Accept to "a, b".
     * An empty list sets an empty value. A null or empty options string leaves the connection
     * untouched.
     */
    protected HttpURLConnection setRequestPropeties(HttpURLConnection connection, String options_str) {
        if (options_str != null && options_str.isEmpty() == false) {
            Gson gson = new Gson();
            HashMap<String, List<String>> options = gson.fromJson(options_str, new TypeToken<HashMap<String, List<String>>>() {
            }.getType());

            for (Map.Entry<String, List<String>> entry : options.entrySet()) {
                List<String> option_values = entry.getValue();

                StringBuilder values_csv = new StringBuilder();
                for (String value : option_values) {
                    values_csv.append(value);
                    values_csv.append(", ");
                }
                // Removes the separator added after the last value, so "a, b, " becomes "a, b".
                if (values_csv.toString().endsWith(", ")) {
                    values_csv = new StringBuilder(values_csv.substring(0, values_csv.length() - 2));
                }
                L.i(connection.getURL() + " : Setting connection property " + entry.getKey() + " = " + values_csv);
                connection.setRequestProperty(entry.getKey(), values_csv.toString());
            }
        } else {
            L.d("DC: No options to set to connection : " + connection.getURL());
        }
        return connection;
    }


    /**
     * Updates the device status with server. Sends storage/battery states
     **/
    protected void update_device_status(String path, String reason) {
        try {
            L.d("DC: Entering update_device_status with error " + reason);

            String freeStgMbytes = "";
            String ttlStgMbytes = "";

            if (path != null) {
                freeStgMbytes = Long.toString(Utils.getFreeStg(path));
                ttlStgMbytes = Long.toString(Utils.getTtlStg(path));
            }
            Map<String, String> kvp_stats = new HashMap<String, String>();
            // DEVICEID is put twice. The second put, with DeviceInfo.getDeviceID(), replaces the
            // uid written here, because HashMap keeps the last value for a key.
            kvp_stats.put("DEVICEID", this.uid);
            kvp_stats.put("FSTG", freeStgMbytes);
            kvp_stats.put("TSTG", ttlStgMbytes);
            kvp_stats.put("TH_STG", Integer.toString(this.stgLimit));
            kvp_stats.put("WIFI_POL", Boolean.toString(this.allowTransferOnWifi));
            kvp_stats.put("ROAM_POL", Boolean.toString(this.allowTransferOnRoaming));
            kvp_stats.put("S_LOW", Boolean.toString(DeviceInfo.mStorageLow));
            kvp_stats.put("B_LOW", Boolean.toString(DeviceInfo.mBatteryLow));
            kvp_stats.put("ACCMSISDN", Utils.encode(DeviceInfo.getAccMsisdn()));
            kvp_stats.put("DEVMSISDN", Utils.encode(DeviceInfo.getDeviceMsisdn()));
            kvp_stats.put("DEVICEID", DeviceInfo.getDeviceID());
            NetpolControlProtocolInterface.NetworkInfo ni = new NetpolControlProtocolInterface.NetworkInfo();
            ni.mcc = get_mcc();
            ni.mnc = get_mnc();
            ni.lac = get_lac();
            ni.cellid = get_cellid();
            ni.nwtype = String.valueOf(DeviceInfo.nwType);
            ni.roaming = DeviceInfo.mNWRoaming ? "Y" : "N";
            ni.wifi = DeviceInfo.mWifiInactive ? "N" : "Y";
            UserDao dao = new UserDao(App.getContext());
            User current_user = Utils.getCurrentUser(dao);
            if (current_user != null) {
                cpHandler.setHost(current_user.getWshost());
                cpHandler.setProto_Addr(current_user.getProto_addr());
            } else {
                cpHandler.setHost(get_wshost());
            }
            NetpolTransferDef.TransferResponse response = cpHandler.sendDeviceStatus(kvp_stats, ni);
            handle_transfer_response(response, false);
            // Any response other than "NOK" marks low battery as reported. hello clears this flag
            // before each request, so in the stopped state the B_LOW status is sent once until the
            // next normal hello.
            if (response.mError.contentEquals("NOK") == false) {
                DeviceInfo.mLowBatteryOnServer = true;
            }
        } catch (Exception e) {
            L.e("DC: Exception while updating device status" + e.getLocalizedMessage());
        }
    }


    /**
     * Handles a file download request sent by the server for the given url
     **/

    protected void get_files_sp(String url, String max_bytes, String appId) {
        {
            try {
                if (!canDownload()) {
                    Utils.notify(App.getContext(), "POLICY");
                    return;
                }
                boolean task_found = false;
                ArrayList<ThriftorTask> task_list = Utils.getThriftorTasks(new ThriftorTaskDao(App.getContext()));
                if (task_list.size() == 0) {
                    L.d("NetpolDownloadController : File sent by server does not exist on client db");
                    // The URL is passed as both the id and the remote path, because the server
                    // request carries only a URL.
                    remove_file_onserver(appId, url, url);
                    return;
                }
                for (int i = 0; i < task_list.size(); i++) {
                    // Scanning continues past matches that are only reported, and stops at the
                    // first match that is downloaded.
                    if (task_list.get(i).getUrl().equals(url)) {
                        if (task_list.get(i).getTaskStatus() == NetpolInterface.NETPOL_TASK_QUEUED || task_list.get(i).getTaskStatus() == NetpolInterface.NETPOL_TASK_ACTIVE) {
                            ThriftorTask task = task_list.get(i);
                            L.d("DC:  will download pending file : " + task.getUrl());
                            // This path calls download_file directly. It skips the storage check
                            // and the DOWNLOADING status update that get_files performs.
                            download_file(task.getAssetId(), task.getFileSize(), task.getBytesRxed(), task.getLocalFileName(), url, task.getFileName(), max_bytes, task.getHeaders(), task.getTitle(), task.isDrmProtected(), task.getPriority());
                            NetpolPerfMon.getInstance().logEvent("Task for download:" + task.toString() + " ts:" + System.currentTimeMillis(), null, null);
                            task_found = true;
                            break;
                        }
                        String app_name = task_list.get(i).getAppName();
                        String uid = task_list.get(i).getAssetId();
                        long getFileSize = task_list.get(i).getFileSize();
                        int getStatus = task_list.get(i).getTaskStatus();
                        long start = task_list.get(i).getStartTime();
                        long end = task_list.get(i).getEndTime();
                        // Reports the local status, start and end time so the server can update
                        // its copy of a task it asked for but that is not downloadable here.
                        update_file_onserver(app_name, uid, url, getFileSize, getStatus, start, end);
                        task_found = true;
                    }
                }
                if (!task_found) {
                    L.d("NetpolDownloadController : No pending files to download");
                    remove_file_onserver(appId, url, url);
                    return;
                }
                // Runs the normal queue pass even after a download was just started here. That
                // pass may pick a different task or contact the server.
                downloadPendingFiles();
            } catch (OutOfMemoryError oom) {
                L.d("DC: :Get_files:Outofmemmory while retreiving data from server:" + oom.getLocalizedMessage());
                App.reconnect(App.getContext(), 2, 300, "DC_GFSP_OOM");
            } catch (StackOverflowError soe) {
                L.d("DC: :Get_files:StackOverflowError while retreiving data from server:" + soe.getLocalizedMessage());
                App.reconnect(App.getContext(), 2, 300, "DC_GFSP_SOF");
            } catch (Exception e) {
                L.d("DC: :Get_files:Exception while retreiving data from server");
                send_diag(Utils.getStacktrace(e), "");
            }
        }
    }


    /**
     * Picks the next download task and starts downloading it
     **/
    protected void get_files(String max_bytes_str) {
        try {
            if (!canDownload()) {
                L.w("DC: Cannot transfer due to policy restrictions");
                Utils.notify(App.getContext(), "POLICY");
                return;
            }
            ThriftorTaskDao dao = new ThriftorTaskDao(App.getContext());
            boolean download_active = false;
            boolean found_active = false;
            ThriftorTask task_to_download = null;
            ArrayList<ThriftorTask> task_list = Utils.getThriftorTasks(dao, NetpolTransferDef.TransferType.DOWNLOAD.ordinal());

            try {
                // If sorting throws, the unsorted list is used and selection still runs on it.
                task_list = Utils.sortTasks(task_list);
            } catch (Exception e) {
                L.w("DC: Send unsorted list");
                L.print(e);
            }
            if (task_list.size() == 0) {
                L.d("NetpolDownloadController : No pending files to download");
                return;
            }
            for (int i = 0; i < task_list.size(); i++) {
                // A task left in DOWNLOADING wins over everything else, so an interrupted download
                // is continued before a new one is started.
                if (task_list.get(i).getTaskStatus() == NetpolInterface.NETPOL_TASK_DOWNLOADING) {
                    L.i("DC:  Found downloading  task : " + task_list.get(i).getUrl());
                    task_to_download = task_list.get(i);
                    found_active = true;
                    break;
                }
            }
            if (found_active == false) {
                L.w("DC: No downloading task");
            }

            if (task_to_download == null) {
                for (int i = 0; i < task_list.size(); i++) {
                    if (task_list.get(i).getTaskStatus() == NetpolInterface.NETPOL_TASK_ACTIVE) //active
                    {
                        L.d("DC:  Found active task : " + task_list.get(i).getUrl());
                        task_to_download = task_list.get(i);
                        found_active = true;
                        break;
                    }
                }
            }
            if (found_active == false) {
                L.w("DC: No active task");
            }

            if (task_to_download == null) {
                for (int i = 0; i < task_list.size(); i++) {
                    if (task_list.get(i).getTaskStatus() == NetpolInterface.NETPOL_TASK_RESUMED) //resumed
                    {
                        L.d("DC:  Found task in resumed state: " + task_list.get(i).getUrl());
                        task_to_download = task_list.get(i);
                        Utils.update_task_status(App.getContext(), task_to_download.getAssetId(), task_to_download.getUrl(), NetpolInterface.NETPOL_TASK_ACTIVE);
                        found_active = true;
                        break;
                    }
                }
            }
            if (found_active == false) {
                L.w("DC: No task to resume");
            }

            if (task_to_download != null) {
                L.i("Found active task :" + task_to_download.getUrl());
            } else {
                for (int i = 0; i < task_list.size(); i++) {
                    // sync_client_server is called once for each QUEUING task in the list, and
                    // each call walks the whole task table.
                    if (task_list.get(i).getTaskStatus() == NetpolInterface.NETPOL_TASK_QUEUING) {
                        L.d("DC: The task is in queing state, will resync with server");
                        sync_client_server();
                        download_active = true;
                    }
                    if (task_list.get(i).getTaskStatus() == NetpolInterface.NETPOL_TASK_QUEUED) {
                        L.d("DC: Will check if queued task can be activated : " + task_list.get(i).getUrl());
                        long size = task_list.get(i).getFileSize();
                        // A size of -1 is read again through get_fileSize. A positive result is
                        // saved on the task. Otherwise send_fileerr_to_server is called and the
                        // task is not eligible in this pass.
                        if (size == -1) {
                            size = get_fileSize(task_list.get(i).getAssetId(), task_list.get(i).getUrl());
                            if (size > 0) {
                                task_list.get(i).setFileSize(size);
                                dao.update(task_list.get(i));
                            } else {
                                send_fileerr_to_server(size, task_list.get(i).getUrl(), task_list.get(i).getAppName());
                            }
                        }
                        if (size > 0) {
                            if (task_to_download == null) {
                                task_to_download = task_list.get(i);
                                L.d("Marked file:" + task_to_download.getFileName());
                            } else {
                                // A lower number wins and an unset priority of -1 counts as 11.
                                // Example: the held task has priority 3 and the candidate -1, so 3
                                // > 11 is false and priority 3 stays. A held -1 against a
                                // candidate 4 compares 11 > 4 and switches to the candidate.
                                long task_to_download_prio = task_to_download.getPriority();
                                long curr_prio = task_list.get(i).getPriority();
                                if (task_to_download_prio == -1) {
                                    task_to_download_prio = 11;
                                }
                                if (curr_prio == -1) {
                                    curr_prio = 11;
                                }
                                if (task_to_download_prio > curr_prio) {
                                    L.d("Priorty of new task: " + curr_prio + " is greater than priority of old task, will update: " + task_to_download_prio);
                                    task_to_download = task_list.get(i);
                                }
                                L.d("Task is :" + task_to_download.getFileName());
                            }
                            download_active = true;
                        }
                        if (size < 0) {
                            L.w("DC: File size is a negative value.Please provide correct file size.");
                        }
                    }
                }
            }
            if (task_to_download != null) {
                L.w("Can download :" + task_to_download.getUrl() + "||" + task_to_download.getAssetId() + " with size :" + task_to_download.getFileSize() + " and prio " + task_to_download.getPriority());
                // When storage is low the method returns before any status change, so the task
                // keeps its previous state for a later pass.
                if (checkStorageAvailable(task_to_download.getLocalFileName(), task_to_download.getUrl(), task_to_download.getAssetId()) == false) {
                    L.w("Storage is low, will stop download");
                    return;
                }
                //saved timestamp to handle task timeout
                Long currTime = new Date().getTime();
                task_to_download.setLastUpdTimeStamp(currTime);
                // The row is marked DOWNLOADING before download_file runs its own policy and
                // OpenTime checks. If download_file then refuses, the row stays DOWNLOADING and is
                // the first choice of the next get_files call.
                task_to_download.setTaskStatus(NetpolInterface.NETPOL_TASK_DOWNLOADING);
                task_to_download.setLastUpdTimeStamp(currTime);
                dao.update(task_to_download);
                L.i("DC: Set the task to downloading state");
                download_file(task_to_download.getAssetId(), task_to_download.getFileSize(), task_to_download.getBytesRxed(), task_to_download.getLocalFileName(), task_to_download.getUrl(), task_to_download.getFileName(), max_bytes_str, task_to_download.getHeaders(), task_to_download.getTitle(), task_to_download.isDrmProtected(), task_to_download.getPriority());
                NetpolPerfMon.getInstance().logEvent("Task for download:" + task_to_download.toString() + " ts:" + System.currentTimeMillis(), null, null);
            }
            // The two flags only decide whether the final "no pending files" line is logged.
            if (download_active == true || found_active == true) {
                return;
            }
            L.d("NetpolDownloadController : No pending files to download");
        } catch (OutOfMemoryError oom) {
            L.d("DC: :Get_files:Outofmemmory while retreiving data from server:" + oom.getLocalizedMessage());
            App.reconnect(App.getContext(), "DC_GF_OOM");
        } catch (StackOverflowError soe) {
            L.d("DC: :Get_files:StackOverflowError while retreiving data from server:" + soe.getLocalizedMessage());
            App.reconnect(App.getContext(), "DC_GF_SOF");
        } catch (Exception e) {
            L.d("DC: :Get_files:Exception while retreiving data from server");
            send_diag(Utils.getStacktrace(e), "");
            App.reconnect(App.getContext(), "DC_GF_EXC");
        }
    }


    /**
     * Asks the discovery server for the service addresses of an app. For a user not yet registered
     * for service, the addresses are copied into the User row and the row is marked "true", but
     * only when the response includes packmgr_addr. It returns false on a null response, a missing
     * user or an exception. Otherwise it returns true and sets ThriftorClient's host from the
     * handler.
     */
    protected boolean get_serverdetails(String app_name) {
        L.d("DC:  Enering get_serverdetails for appid:" + app_name);
        NetpolTransferDef.TransferResponse resp = null;
        NetpolTransferDef.TransferItem item = new NetpolTransferDef.TransferItem();
        item.appId = app_name;
        NetpolControlProtocolInterface.NetworkInfo ni = new NetpolControlProtocolInterface.NetworkInfo();
        ni.mcc = get_mcc();
        ni.mnc = get_mnc();
        ni.lac = get_lac();
        ni.cellid = get_cellid();
        ni.nwtype = String.valueOf(DeviceInfo.nwType);
        ni.roaming = DeviceInfo.mNWRoaming ? "Y" : "N";
        ni.wifi = DeviceInfo.mWifiInactive ? "N" : "Y";
        try {
            if (server == null) {
                L.i("DC: Base host URL : " + "ns.controller.example");
            }
            // The constructor's server argument is used when present, and a built-in default host
            // otherwise.
            cpHandler.setHost((server != null) ? server : "ns.controller.example");
            resp = cpHandler.getServer(item, ni);

            if (resp == null) {
                return false;
            }

            UserDao dao = new UserDao(App.getContext());
            User current_user = Utils.getCurrentUser(dao);
            if (current_user == null) {
                return false;
            }
            if (current_user.getRegisteredForService().equals("false") || current_user.getRegisteredForService().equals("") || current_user.getRegisteredForService() == null) {
                L.d("DC: Response data " + resp.kvp.get("packmgr_addr") + " :" + resp.kvp.get("diag_addr") + " :" + resp.kvp.get("report_addr") + " :" + resp.kvp.get("proto_addr") + " :" + resp.kvp.get("spconfig") + " :" + resp.kvp.get("stauth"));
                // Without packmgr_addr nothing is saved and the row stays unregistered. register()
                // then goes on to the advisor registration.
                if (resp.kvp.get("packmgr_addr") == null) {
                    L.i("DC: Response from getServer don't have proper values");
                } else {
                    current_user.setWshost((String) resp.kvp.get("addr"));
                    current_user.setDiag_addr((String) resp.kvp.get("diag_addr"));
                    current_user.setReport_addr((String) resp.kvp.get("report_addr"));
                    current_user.setProto_addr((String) resp.kvp.get("proto_addr"));
                    current_user.setPackMgrHost((String) resp.kvp.get("packmgr_addr"));
                    // Both the data and the time smart-proxy settings are filled from the same
                    // "spconfig" value.
                    current_user.setDataSmartProxy((String) resp.kvp.get("spconfig"));
                    current_user.setTimeSmartProxy((String) resp.kvp.get("spconfig"));
                    current_user.setStAuth_addr((String) resp.kvp.get("stauth"));
                    current_user.setRegisteredForService("true");
                    dao.update(current_user);
                    L.d("DC: User Updated : Proto Addr" + current_user.getProto_addr());
                }
            }

            L.d("DC: Current user" + Utils.getCurrentUser(dao).toString());
            L.d("DC: getServer response OK");
            // The host stored in ThriftorClient comes from the handler's server info, not from the
            // "addr" value saved on the row above.
            super.set_wshost(cpHandler.getServerInfo().host);
        } catch (JsonParseException jpe) {
            L.d("Exception while parsing response of setserver:" + jpe.getLocalizedMessage());
            return false;
        } catch (Exception e) {
            L.d("Excpetion while retreiving ws details:" + e.getLocalizedMessage());
            return false;
        }
        return true;
    }


    protected void update_conf(String update_type) {
    }


    /**
     * Fetches the chunk configuration for this device. It requires an "OK" response and parses
     * four fields from the JSON string in the "data" value. It stores the min and max sizes in the
     * OpenTime preferences and persists all four values through Utils.update_config. A missing
     * field, a parse error or any other exception returns false.
     */
    protected boolean getConfig() {
        L.d("DC:  Entering getConfig ");
        NetpolTransferDef.TransferResponse resp = null;
        NetpolTransferDef.TransferItem item = new NetpolTransferDef.TransferItem();
        item.deviceId = uid;
        NetpolControlProtocolInterface.NetworkInfo ni = new NetpolControlProtocolInterface.NetworkInfo();
        ni.mcc = get_mcc();
        ni.mnc = get_mnc();
        ni.lac = get_lac();
        ni.cellid = get_cellid();
        ni.nwtype = String.valueOf(DeviceInfo.nwType);
        ni.roaming = DeviceInfo.mNWRoaming ? "Y" : "N";
        ni.wifi = DeviceInfo.mWifiInactive ? "N" : "Y";
        try {
            UserDao dao = new UserDao(App.getContext());
            User current_user = Utils.getCurrentUser(dao);
            if (current_user != null) {
                cpHandler.setHost(current_user.getWshost());
                cpHandler.setProto_Addr(current_user.getProto_addr());
            } else {
                cpHandler.setHost(get_wshost());
                cpHandler.setProto_Addr(current_user.getProto_addr());
            }
            resp = cpHandler.getConfig(item, ni);
            // Any result other than "OK" returns false before parsing, so the stored configuration
            // is unchanged.
            if (resp.mError.contentEquals("OK") == false) {
                return false;
            }
            String jstring = (String) resp.kvp.get("data");
            L.d("DC: ", "GetConfig : " + jstring);
            JsonParser parser = new JsonParser();
            // Each field is parsed from the full string again. A missing key makes get return
            // null, and the following call throws; the catch below turns that into false.
            String maxChunkSize = parser.parse(jstring).getAsJsonObject().get("maxChunkSize").getAsString();
            String minChunkSize = parser.parse(jstring).getAsJsonObject().get("minChunkSize").getAsString();
            long defaultChunkSize = parser.parse(jstring).getAsJsonObject().get("defaultChunkSize").getAsLong();
            long expectedTimeInterval = parser.parse(jstring).getAsJsonObject().get("expectedTimeInterval").getAsLong();

            saveOpenTimeData(minChunkSize, maxChunkSize);
            // The new sizes are compared with the User object read at the start of the call.
            // Example: a stored min of 2097152 against a received "2097152" with a different max
            // still marks OpenTime as changed, so the next handleOpenTimeConfig rebuilds the
            // alarms.
            if (current_user.getMinChunkSize() != Long.parseLong(minChunkSize) || current_user.getMaxChunkSize() != Long.parseLong(maxChunkSize)) {
                setOpenTimeStatus(true);
                saveOpenTimeData(minChunkSize, maxChunkSize); //modified
                L.w("DC: Opentime modified.... ");
            }

            // Persisted after the comparison, so a change can still be detected against the
            // earlier stored values.
            Utils.update_config(App.getContext(), Long.parseLong(maxChunkSize), Long.parseLong(minChunkSize), defaultChunkSize, expectedTimeInterval);

        } catch (JsonParseException jpe) {
            L.d("Exception while parsing response of setserver:" + jpe.getLocalizedMessage());
            return false;
        } catch (Exception e) {
            L.d("Excpetion while retreiving ws details:" + e.getLocalizedMessage());
            return false;
        }
        return true;
    }


    /**
     * Method to query the endpoint for the actions
     **/

    protected void hello(String shouldidownload) {
        NetpolTransferDef.TransferAdvice advice = null;
        L.d("DC: Entering hello wilth mcc:" + get_mcc() + ", mnc:" + get_mnc() + ", lac:" + get_lac() + ",cell: " + get_cellid());
        String host = null;
        UserDao dao = new UserDao(App.getContext());
        User user = Utils.getCurrentUser(dao);
        if (user != null) {
            cpHandler.setHost(user.getWshost());
            host = user.getWshost();
        } else {
            cpHandler.setHost(get_wshost());
            host = get_wshost();
        }
        if (host == null && !App.isEP2Stub()) {
            L.e("DC: client does not have server details, will not attempt download");
            return;
        }

        // downloadPendingFiles passes "N" when the queue is empty, so an empty queue does not
        // contact the server here.
        if (shouldidownload.equals("N")) {
            L.i("DC: Nothing to dowload, will not send hello to server");
            return;
        }

        if (!getStopNwAct()) {
            // Cleared before each request, so a later stop on low battery reports B_LOW again.
            DeviceInfo.mLowBatteryOnServer = false;
            String wifi_active = "Y";
            String roaming = "N";
            if (DeviceInfo.mWifiInactive == true) {
                L.d("wifi it not active, will check for network busy stop");
                UserDao dao2 = new UserDao(App.getContext());
                User user2 = Utils.getCurrentUser(dao2);
                if (user2 != null) {
                    L.i("DC: Next attempt time is set to:" + user2.getFreqDiag());
                    // freqDiag holds the earliest next attempt, in epoch ms, set from a 503 reply.
                    // Example: a 503 with waitPeriod 10 stores now + 600,000 ms, and hellos on
                    // mobile data within those ten minutes return here. The check sits inside the
                    // Wi-Fi-inactive branch, so on Wi-Fi the backoff is ignored.
                    if (user2.getFreqDiag() != 0) {
                        long ct = new Date().getTime();
                        L.i("DC: Curent time is:" + ct);
                        if (ct <= user2.getFreqDiag()) {
                            L.i("DC: Will return as time set by network busy has still not reached");
                            return;
                        } else {
                            L.i("Will reset nnet busy to zero");
                            user2.setFreqDiag(0);
                            dao2.update(user2);
                        }
                    } else {
                        L.i("DC: Next attempt not set, will try immediately");
                    }
                }
                wifi_active = "N";
            }
            if (DeviceInfo.mNWRoaming == true) {
                roaming = "Y";
            }
            NetpolTransferDef.TransferDemand demand = new NetpolTransferDef.TransferDemand(DeviceInfo.getDeviceToken());

            // The demand asks for a fixed 20971520 bytes at priority 0, independent of the
            // chunk-size fields.
            demand.maxBytesNeeded = 20971520;
            demand.priority = 0L;
            NetpolControlProtocolInterface.NetworkInfo ni = new NetpolControlProtocolInterface.NetworkInfo();
            ni.mcc = get_mcc();
            ni.mnc = get_mnc();
            ni.lac = get_lac();
            ni.cellid = get_cellid();
            ni.nwtype = String.valueOf(DeviceInfo.nwType);
            ni.roaming = roaming;
            ni.wifi = wifi_active;
            UserDao dao3 = new UserDao(App.getContext());
            User current_user = Utils.getCurrentUser(dao3);
            if (current_user != null) {
                cpHandler.setHost(current_user.getWshost());
                cpHandler.setProto_Addr(current_user.getProto_addr());
            } else {
                cpHandler.setHost(get_wshost());
            }
            advice = cpHandler.request(demand, ni);
            NetpolPerfMon.getInstance().recordNetpolEvent(NetpolPerfMon.NetpolEventEnum.NE_HEARTBEAT);

            // The reply goes through the same dispatcher as cached and locally built advice.
            handle_hello_response(advice);
        } else {
            L.d("Stopping n/w activity on request");
            if (DeviceInfo.mBatteryLow == true) {
                Utils.notify(App.getContext(), "LOWBATTERY");
                L.d("DC: Client is on low battery with server status :" + DeviceInfo.mLowBatteryOnServer);
                if (DeviceInfo.mLowBatteryOnServer == false) {
                    update_device_status(null, "B_LOW");
                }
            }
        }
    }


    /**
     * Maps an advice's return code to an action. 200 and 201 start a download unless a wait is
     * advised, and 200 also caches the advice as this hour's capacity. 303 runs the server command
     * named in the result text, and 503 sets a backoff. 205 resets the app or one task. Other
     * codes notify or only log.
     */
    protected void handle_hello_response(NetpolTransferDef.TransferAdvice advice) {
        L.d("In handle hello response for :" + advice);
        String hello_response = advice.result;
        long ret_code = advice.retCode;
        L.d("DC: hello response " + hello_response);
        switch ((int) ret_code) {
            case 200:
                L.i("DC: Go ahead with requests, but update capacity before that");
                // Only 200 replies are written to the capacity row. Cached advice comes back as
                // 201, so replaying it does not refresh the row's timestamp, and the ten-minute
                // expiry in getCurrentTransferAdvice stays tied to the last server reply.
                updateTransferAdvice(advice);
                //Check for estimated wait and update the client
                if (advice.waitPeriod > 0) {
                    L.w("DC: Advised to wait : " + advice.waitPeriod);
                    // A positive wait stops the network-aware transfers instead of starting one.
                    // The reason string names the return code that caused it.
                    stopTransfers("NWA_HRSP_WAIT_200");
                    return;
                }
                L.d("DC: Can transfer " + advice.maxBytes + " max bytes");
                // maxBytes is passed as text and reaches download_file as the max and allocated
                // bytes extras.
                get_files(String.valueOf(advice.maxBytes));
                break;

            case 201:
                L.i("DC: Go ahead with requests, but don't update the capacity");
                if (advice.waitPeriod > 0) {
                    L.w("DC: Advised to wait : " + advice.waitPeriod);
                    stopTransfers("NWA_HRSP_WAIT_201");
                    return;
                }
                get_files(String.valueOf(advice.maxBytes));
                break;
            case 204: // No content
                L.d("Nothing to do");
                break;
            case 303:
                // The result text selects the command: fetch a given URL, send diagnostics, send
                // device status or send configuration. Any other text is logged.
                if (hello_response.contentEquals("SENDOTHER")) {
                    L.d("DC: Fetch the URL sent");
                    String url = (String) advice.kvp.get("url");
                    String appId = (String) advice.kvp.get("appid");
                    get_files_sp(url, String.valueOf(advice.maxBytes), appId);
                } else if (hello_response.contentEquals("SENDDIAG")) {
                    L.d("DC: Send diagnostics to server");
                    send_diag_server_triggered();
                } else if (hello_response.contentEquals("SENDDEVST")) {
                    L.d("DC: Send device status to server");
                    send_diag_device_state();
                } else if (hello_response.contentEquals("SENDPOL")) {
                    L.d("DC: Send config information to server");
                    send_configstats();
                } else {
                    L.e("DC: Unknown 303 response. No action taken");
                }
                break;
            case 402: // Payment required
                L.d("DC: PAYMENT REQUIRED");
                Utils.notify(App.getContext(), "NOCREDIT");
                break;
            case 403: // Forbidden
                L.d("DC: FORBIDDEN");
                L.w("DC: Has the TransferReport been sent for the previous advice?");
                L.w("DC: Is a setPolicy being attempted on a secondary advisor?");
                break;
            case 426: // Upgrade required
                if (hello_response.contentEquals("CONF UPDATE REQUIRED")) {
                    L.d("DC: CONF UPDATE REQUIRED");
                    update_conf((String) advice.kvp.get("type"));
                } else if (hello_response.contentEquals("UPDATE REQUIRED")) {
                    L.d("DC: UPDATE REQUIRED");
                    Utils.notify(App.getContext(), "NEEDUPDATE");
                } else {
                    L.e("DC: Unknown 426 response. No action taken");
                }
                break;
            case 400:
                L.e("DC: NOK - wait and try again");
                break;
            case 503: // Service unavaliable
                L.d("DC: SERVICE UNAVAILABLE");
                //Update next diag based on the time returned by server
                App.getApp();
                // Schedules the THF_NW_CONNECT reminder after the advised wait. It also stores the
                // next attempt time that hello checks on mobile data, with
                // upd_next_dwnloadattempttime reading the wait as minutes.
                App.setReminder(App.getContext(), "com.lorrelor.netpol.THF_NW_CONNECT", advice.waitPeriod, "DC: ");
                upd_next_dwnloadattempttime(advice.waitPeriod);
                Utils.notify(App.getContext(), "NETBUSY");
                break;
            case 205: //Reset the app or a task
                if (hello_response.contentEquals("RESETAPP")) {
                    L.d("DC: Reconnecting and reset");
                    App.reconnect(App.getContext(), "DC_HRSP_RST_APP");
                } else if (hello_response.contentEquals("RESETTASK")) {
                    // The status value must be an integer string; Integer.parseInt throws
                    // otherwise, and the exception reaches the caller.
                    String t_status = (String) advice.kvp.get("status");
                    String id = (String) advice.kvp.get("id");
                    String url = (String) advice.kvp.get("url");
                    L.d("DC: Resetting status for task : " + url + "||" + id + ", status : " + t_status);
                    update_task_status(url, id, Integer.parseInt(t_status));
                } else {
                    L.e("DC: Unknown reseponse to reset. Ignore");
                }
                break;

            default:
                L.w("DC: Unknown code. No action taken");
        }
    }


    /**
     * Returns an advice from the stored capacity of the current hour, or null if it has to be fetched again
     **/

    protected NetpolTransferDef.TransferAdvice getCurrentTransferAdvice() {
        L.d("DC: Entering getCurrentTransferAdvice");
        DownloadCapacityDao dao = new DownloadCapacityDao(App.getContext());
        Calendar calendar = new GregorianCalendar();
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        DownloadCapacity current_capacity = dao.load().eq(DownloadCapacityTable.Columns._id, hourOfDay + 1).get();

        if (current_capacity != null) {
            L.i("DC: Previous advice:" + current_capacity.toString());
            long cts = new Date().getTime();
            L.i("current time is :" + cts + " , while last updation happend at " + current_capacity.getTs());
            if ((cts - current_capacity.getTs()) > 600000L) //valid for 10 mins
            {
                L.i("DC: last capacity allocation happened more than 10 minutes back, will reallcate");
                return null;
            }
            // Avoid division by zero
            long userCount = current_capacity.getUsers();
            // A user count of zero or less is treated as 1, so the division below never divides by
            // zero.
            if (userCount < 1) {
                userCount = 1;
            }
            long total_capacity = current_capacity.getCapacity();
            // Integer division: capacity 41 with 4 users gives 10 per user. Used capacity 10 or
            // more then returns null.
            long max_capacity_per_user = total_capacity / userCount;
            L.i("DC: Alloated capacity is :" + max_capacity_per_user + " while used capacity is " + current_capacity.getUsedCapacity());
            if (current_capacity.getUsedCapacity() >= max_capacity_per_user) {
                L.i("DC: Already used alloated capacity, will reallcate");
                return null;
            }
            NetpolTransferDef.TransferAdvice advice = new NetpolTransferDef.TransferAdvice();
            // The advice is marked 201, so handle_hello_response does not write it back to the
            // row. maxBytes is the whole hourly capacity, not the per-user share computed above.
            advice.retCode = 201;
            advice.result = "OK";
            advice.maxBytes = current_capacity.getCapacity();
            advice.duration = current_capacity.getDuration();
            advice.waitPeriod = current_capacity.getWait();
            advice.users = current_capacity.getUsers();
            return advice;
        } else {
            L.d("DC: Capacity Model not initialized");
        }
        return null;
    }


    /**
     * Creates or updates the capacity row for the current hour from a 200 advice, setting
     * capacity, users, duration and a fresh timestamp. The wait is not written here, so a row
     * keeps the wait it was created with, which is 0 for rows from initDownloadCapacities.
     */
    protected void updateTransferAdvice(NetpolTransferDef.TransferAdvice advice) {
        DownloadCapacityDao dao = new DownloadCapacityDao(App.getContext());
        Calendar calendar = new GregorianCalendar();
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        DownloadCapacity current_capacity = dao.load().eq(DownloadCapacityTable.Columns._id, hourOfDay + 1).get();
        boolean do_insert = false;

        if (current_capacity == null) {
            L.i("DC: Capacity Model not initialized");
            current_capacity = new DownloadCapacity();
            do_insert = true;
        }

        current_capacity.setHour(hourOfDay + 1);
        current_capacity.setCapacity(advice.maxBytes);
        current_capacity.setUsers(advice.users);
        current_capacity.setTs(new Date().getTime());
        current_capacity.setDuration(advice.duration);
        if (do_insert == true) {
            dao.insert(current_capacity);
        } else {
            dao.update(current_capacity);
        }

        L.i("DC: New capacity model created from advice - H : " + hourOfDay + ", " + "maxbytes: " + advice.maxBytes + ", users : " + advice.users + ", dur: " + advice.duration);
    }


    /**
     * Shorthand that sends a diagnostic for NOK responses and records no error message.
     */
    protected void handle_transfer_response(NetpolTransferDef.TransferResponse response, boolean upd_details) {
        handle_transfer_response(response, upd_details, true, null);
    }


    /**
     * Acts only on a response whose key-value map has result "NOK". The network-class errors (BE,
     * CE, SE, UNKNOWN) notify NETWORK_ERROR and publish a stop. IOE publishes NETWORK_IO_ERROR and
     * MU publishes MALFORMED_URL. The other codes take no action of their own, but every NOK still
     * reaches the error recording and diagnostic steps below.
     */
    protected void handle_transfer_response(NetpolTransferDef.TransferResponse response, boolean upd_details, boolean send_diag, String dmessage) {
        if (response.kvp != null) {
            if (((String) response.kvp.get("result")).contentEquals("NOK")) {
                L.i("DC: Transfer response NOK");
                String error = (String) response.kvp.get("error");
                String file_url = (String) response.kvp.get("file_url");
                String id = (String) response.kvp.get("id");
                if (error.contentEquals("BE")) {
                    Utils.notify(App.getContext(), "NETWORK_ERROR");
                    // The reported file URL is passed as both the file name and the URL, and the
                    // URL together with the id is used to look up the task status sent in the
                    // action.
                    publishAction("com.lorrelor.netpol.action.NETPOL_TRANSFER_STOP", "NETWORK_ERROR", -1, file_url, file_url, id);
                } else if (error.contentEquals("CE")) {
                    Utils.notify(App.getContext(), "NETWORK_ERROR");
                    publishAction("com.lorrelor.netpol.action.NETPOL_TRANSFER_STOP", "NETWORK_ERROR", -1, file_url, file_url, id);
                } else if (error.contentEquals("IOE")) {
                    Utils.notify(App.getContext(), "NETWORK_ERROR");
                    publishAction("com.lorrelor.netpol.action.NETPOL_TRANSFER_STOP", "NETWORK_IO_ERROR", -1, file_url, file_url, id);
                } else if (error.contentEquals("UNKNOWN")) {
                    Utils.notify(App.getContext(), "NETWORK_ERROR");
                    publishAction("com.lorrelor.netpol.action.NETPOL_TRANSFER_STOP", "NETWORK_ERROR", -1, file_url, file_url, id);
                } else if (error.contentEquals("MU")) {
                    Utils.notify(App.getContext(), "MALFORMED_URL");
                    publishAction("com.lorrelor.netpol.action.NETPOL_TRANSFER_STOP", "MALFORMED_URL", -1, file_url, file_url, id);
                } else if (error.contentEquals("SE")) {
                    Utils.notify(App.getContext(), "NETWORK_ERROR");
                    publishAction("com.lorrelor.netpol.action.NETPOL_TRANSFER_STOP", "NETWORK_ERROR", -1, file_url, file_url, id);
                } else if (error.contentEquals("OOM")) {
                    ;
                } else if (error.contentEquals("SOE")) {
                    ;
                } else if (error.contentEquals("LLPE")) {
                    ;
                } else if (error.contentEquals("LPNF")) {
                    ;
                } else if (error.contentEquals("NETWORKABORT")) {
                    ;
                } else if (error.contentEquals("PARTIAL")) {
                    ;
                } else if (error.contentEquals("PIOE")) {
                    ;
                } else if (error.contentEquals("PSE")) {
                    ;
                } else if (error.contentEquals("UH")) {
                    ;
                } else if (error.contentEquals("USERABORT")) {
                    ;
                } else if (error.contentEquals("CSERROR")) {
                    ;
                } else if (error.contentEquals("FAIL")) {
                    ;
                } else if (error.contentEquals("FNF")) {
                }
                // Records dmessage in the local diagnostic table. A null or empty message is
                // ignored there.
                if (upd_details == true) {
                    upd_error_details(dmessage);
                }
                if (send_diag) {
                    // The error code becomes the diagnostic reason and dmessage the detail.
                    send_diag(error, dmessage);
                }
            }
        }
    }


    /**
     * Sends the device-wide transfer policy (Wi-Fi, roaming and storage limit) with a null app id.
     * A NOK reply also triggers a diagnostic through the two-argument handler.
     */
    protected void send_configstats() {
        NetpolTransferDef.AppTransferPolicy policy = new NetpolTransferDef.AppTransferPolicy();
        policy.deviceId = uid;
        policy.appId = null;
        policy.allowTransferOnWifi = allowTransferOnWifi;
        policy.allowTransferOnRoaming = allowTransferOnRoaming;
        policy.storageLimitMBytes = stgLimit;
        NetpolControlProtocolInterface.NetworkInfo ni = new NetpolControlProtocolInterface.NetworkInfo();
        ni.mcc = get_mcc();
        ni.mnc = get_mnc();
        ni.lac = get_lac();
        ni.cellid = get_cellid();
        ni.nwtype = String.valueOf(DeviceInfo.nwType);
        ni.roaming = DeviceInfo.mNWRoaming ? "Y" : "N";
        ni.wifi = DeviceInfo.mWifiInactive ? "N" : "Y";
        UserDao dao = new UserDao(App.getContext());
        User current_user = Utils.getCurrentUser(dao);
        if (current_user != null) {
            cpHandler.setHost(current_user.getWshost());
            cpHandler.setProto_Addr(current_user.getProto_addr());
        } else {
            cpHandler.setHost(get_wshost());
        }

        NetpolTransferDef.TransferResponse response = cpHandler.sendConfigParams(policy, ni);
        handle_transfer_response(response, false);
    }


    /**
     * Stores now plus the given minutes in the user's freqDiag, which hello uses as a network-busy
     * backoff. Example: 5 gives now + 300,000 ms. Without a user nothing is stored, and exceptions
     * are only logged.
     */
    protected void upd_next_dwnloadattempttime(long next_attempt_min) {
        try {
            L.i("Entering upd_next_dwnloadattempttime to set value:" + next_attempt_min);
            UserDao dao = new UserDao(App.getContext());
            User user = Utils.getCurrentUser(dao);
            if (user != null) {
                long next_attempt = new Date().getTime() + (next_attempt_min * 60 * 1000);
                user.setFreqDiag(next_attempt);
                dao.update(user);
            }
        } catch (Exception e) {
            L.d("Exception in upd_next_dwnloadattempttime");
        }
    }


    /**
     * Method to get the Netwoek details. This method gets the mcc/mnc information
     **/

    private void updateNetworkDetails() {
        L.d("DC: :Entering get_nwdetails");
        try {
            String errMsg = DeviceInfo.updateNwInfo(App.getContext());
            if (errMsg != null) {
                // A non-null message from updateNwInfo is published as a transfer-stop action with
                // the reason ANDROID_PERMISSION_ERROR, and processing continues.
                App.publishAction(App.getContext(), "com.lorrelor.netpol.action.NETPOL_TRANSFER_STOP", errMsg, -1, "ANDROID_PERMISSION_ERROR", -1);
            }

            if (!Utils.isValidString(DeviceInfo.mNWOperator)) {
                L.w("DC: Could not get NWI");
                return;
            }
            if (DeviceInfo.mNWOperator.length() < 4) {
                L.w("DC: Invalid NWI : " + DeviceInfo.mNWOperator);
                return;
            }
            try {
                // The first three characters are the mcc and the rest the mnc. Example: "310260"
                // gives mcc "310" and mnc "260".
                set_mcc(DeviceInfo.mNWOperator.substring(0, 3));
                set_mnc(DeviceInfo.mNWOperator.substring(3));
            } catch (Exception e) {
                L.e("DC: Error while getting network information : " + e.getLocalizedMessage());
                return;
            }
            String wifi_active = "Y";
            String roaming = "N";
            if (DeviceInfo.mWifiInactive == true) {
                wifi_active = "N";
            }
            if (DeviceInfo.mNWRoaming == true) {
                roaming = "Y";
            }

            // Cell id and area code come from the LTE cell info where available, else from the GSM cell location
            TelephonyManager telephonyManager = ((TelephonyManager) App.getContext().getSystemService(Context.TELEPHONY_SERVICE));
            // Keeps the initial 3 if getNetworkType throws NullPointerException. Since 3 differs
            // from NETWORK_TYPE_LTE, the GSM branch then runs.
            int networkType = 3;
            try {
                assert telephonyManager != null;
                networkType = telephonyManager.getNetworkType();
            } catch (NullPointerException e) {
            }

            if (networkType == TelephonyManager.NETWORK_TYPE_LTE) {
                L.i("DC: Nw Type is LTE: ");
                List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();
                if (cellInfoList != null) {
                    for (CellInfo info : cellInfoList) {
                        String className = info.getClass().getSimpleName();
                        L.i("DC: Nw Type classname: " + className);
                        // Matches by simple class name, so an object only counts as LTE cell info
                        // when its runtime class is named exactly CellInfoLte. Each match
                        // overwrites the previous values, so the last LTE entry in the list wins,
                        // including its mcc and mnc.
                        if (className.equals("CellInfoLte")) {
                            CellInfoLte lte = (CellInfoLte) info;
                            CellIdentityLte cellIdentityLte = lte.getCellIdentity();
                            set_cellid(Integer.toString(cellIdentityLte.getCi()));
                            set_lac(Integer.toString(cellIdentityLte.getTac()));
                            set_mcc(Integer.toString(cellIdentityLte.getMcc()));
                            set_mnc(Integer.toString(cellIdentityLte.getMnc()));
                        }
                    }
                } else {
                    // The GsmCellLocation cast sits outside the inner try. A location of another
                    // type therefore goes to the outer handler, which logs and returns before the
                    // advisor update.
                    GsmCellLocation cellLocation = (GsmCellLocation) telephonyManager.getCellLocation();
                    try {
                        set_cellid(Integer.toString(cellLocation.getCid()));
                        set_lac(Integer.toString(cellLocation.getLac()));
                    } catch (Exception e) {
                        L.e("DC: Error while getting cell location : " + e.getLocalizedMessage());
                    }
                }
                // When the LTE data left mcc or mnc empty or "-1", the cell id and area code are
                // taken from the GSM location. The mcc and mnc themselves are not changed by this
                // fallback.
                if (mcc == null || mnc == null || mcc.equals("") || mnc.equals("") || mcc.equals("-1") || mnc.equals("-1")) {
                    GsmCellLocation cellLocation = (GsmCellLocation) telephonyManager.getCellLocation();
                    try {
                        set_cellid(Integer.toString(cellLocation.getCid()));
                        set_lac(Integer.toString(cellLocation.getLac()));
                    } catch (Exception e) {
                        L.e("DC: Error while getting cell location : " + e.getLocalizedMessage());
                    }
                }
            } else {

                L.i("DC: Nw Type is not LTE: " + networkType);
                assert telephonyManager != null;
                GsmCellLocation cellLocation = (GsmCellLocation) telephonyManager.getCellLocation();
                try {
                    set_cellid(Integer.toString(cellLocation.getCid()));
                    set_lac(Integer.toString(cellLocation.getLac()));
                } catch (Exception e) {
                    L.e("DC: Error while getting cell location : " + e.getLocalizedMessage());
                }
            }
            mAdvisor.setNetworkInfo(mcc, mnc, get_lac(), get_cellid(), String.valueOf(DeviceInfo.mNetworkType), wifi_active, roaming);

        } catch (SecurityException se) {
            L.print(se);
            NetpolPerfMon.getInstance().logEvent("Security Exception : " + Log.getStackTraceString(se), null, null);
        } catch (Exception e) {
            L.print(e);
            L.d("DC: :No active cell");
            return;
        }
    }


    @Override
    public boolean getStopNwAct() {
        return mStopNwAct;
    }


    @Override
    public void setStopNwAct(boolean stopNwAct) {
        mStopNwAct = stopNwAct;
    }


    @Override
    public int remove_services(String id, String url, String app_name) {
        try {
            if (App.isTransferServiceIncluded()) {

                String localFilePath = getLocalFileName(url, id);
                // A null path means no task was found, and the file step is skipped.
                if (localFilePath != null) {
                    File file = new File(localFilePath);

                    if (file.exists()) {
                        if (file.delete()) {
                            L.d("Successfully deleted file: " + localFilePath);
                        } else {
                            L.d("Failed to delete file: " + localFilePath);
                        }
                    } else {
                        L.d("File does not exist: " + localFilePath);
                    }
                }
            }
        } catch (Exception e) {
            L.d("Exception while deleting file: " + e.getLocalizedMessage());
        }

        remove_file_onserver(app_name, id, url);
        Session session = SessionUtils.findSessionForTask(App.getContext(), url, id);
        if (session != null) {
            long result = SessionUtils.deleteSession(App.getContext(), session.getSessionId());
            L.w("DC: Deleting session : " + session.getSessionId() + " -> result : " + result);
        }
        return 0;
    }


    @Override
    public boolean add_service(String url, String id, long file_size, String app_name) {
        L.d("DC: In add_service, will add file from url - " + url);
        /*Check if task is streaming type; if yes initiate start streaming*/
        if (startStreamingIfAllowed(url, id) == 1) {
            L.i("DC: Streaming session was started");
        }
        downloadPendingFiles();
        return true;
    }


    /**
     * Starts a streaming task by broadcasting a start bundle and marking the task DOWNLOADING. It
     * returns 1 when started, 0 when the task is not a stream and -1 when the task is not found.
     * SmarTunnel credentials, the pack id and the proxy config are added only when a pack exists,
     * policy allows SmarTunnel, the proxy config is non-empty and the advisor enables the user.
     * The stream starts without them otherwise.
     */
    private int startStreamingIfAllowed(String url, String id) {
        ThriftorTask streaming_task = Utils.getTaskByUrlAssetId(url, id);
        if (streaming_task != null) {
            if (streaming_task.getTtype() == NetpolTransferDef.TransferType.STREAM.ordinal()) {
                L.i("DC: Task is of type streaming");
                NetpolPackManager packmgr = NetpolPackManager.getInstance();
                Bundle sessionBundle = new Bundle();
                sessionBundle.putString("com.lorrelor.netpol.extra.url", url);
                sessionBundle.putString("com.lorrelor.netpol.extra.id", id);
                sessionBundle.putString("com.lorrelor.netpol.extra.appid", Utils.getAppName(App.getContext()));
                // The task's file size is used as both the allocated and the maximum byte count.
                sessionBundle.putString("com.lorrelor.netpol.extra.allocated_bytes", Long.toString(streaming_task.getFileSize()));
                sessionBundle.putString("com.lorrelor.netpol.extra.max_bytes", Long.toString(streaming_task.getFileSize()));
                Pack authPack = packmgr.getPackForAsset(App.getContext(), Utils.encode(DeviceInfo.getAccMsisdn()), url, id);
                String spConfig = null;
                if (authPack != null) {
                    String packid = authPack.getPackId();
                    // PT_DATA packs use the fixed-pack proxy; every other pack type uses the
                    // dynamic-pack proxy.
                    if (NetpolPack.PackType.valueOf(authPack.getPackType()) == NetpolPack.PackType.PT_DATA) {
                        spConfig = NetpolPackManager.getFixedPackSmartProxy(App.getContext());
                    } else {
                        spConfig = NetpolPackManager.getDynamicPackSmartProxy(App.getContext());
                    }
                    boolean isSmarTunnelAllowed = NetpolServicePolicyManager.getInstance().getPolicy().isSmarTunnelUseAllowed();
                    if (isSmarTunnelAllowed) {
                        if (spConfig != null && !spConfig.isEmpty()) {
                            if (mAdvisor.setSmartunnelUserStatus(packid, STUserdetail.ActionEnum.enable)) {
                                UserDao dao = new UserDao(App.getContext());
                                User current_user = Utils.getCurrentUser(dao);
                                sessionBundle.putString("com.lorrelor.netpol.extra.stun_auth_user", current_user.getAuthUid());
                                sessionBundle.putString("com.lorrelor.netpol.extra.stun_auth_passwd", current_user.getAuthSessionKey());
                                sessionBundle.putString("com.lorrelor.netpol.extra.pack_id", packid);
                                sessionBundle.putString("com.lorrelor.netpol.extra.spconfig", spConfig);
                                NetpolPerfMon.getInstance().logEvent("Smartunnel enable - assetID:" + id + " PackID: " + packid + " ts:" + System.currentTimeMillis(), null, null);
                            } else {
                                L.w("DC: Smartunnel not available..");
                            }
                        } else {
                            L.w("DC:  SPConfig not available");
                        }
                    } else {
                        L.w("DC:  Smartunnel policy not allowed");
                    }
                } else {
                    L.w("DC: Pack not available for asset");
                }
                // Set and saved before the broadcast, whichever SmarTunnel branch was taken above.
                streaming_task.setTaskStatus(NetpolInterface.NETPOL_TASK_DOWNLOADING);
                ThriftorTaskDao tasksDao = new ThriftorTaskDao(App.getContext());
                tasksDao.update(streaming_task);

                NetpolNotificationManager.getInstance();
                NetpolNotificationManager.sendStartBroadcast(url, id, streaming_task.getTtype(), sessionBundle);
                NetpolPerfMon.getInstance().logEvent("StartStreaming : 1 ts:" + System.currentTimeMillis(), null, null);
                return 1;
            } else {
                L.i("DC: startStreamingIfAllowed - Not streaming session : " + url + "||" + id);
                NetpolPerfMon.getInstance().logEvent("StartStreaming : 0 ts:" + System.currentTimeMillis(), null, null);
                return 0;
            }
        } else {
            L.e("DC: startStreamingIfAllowed - Task not found : " + url + "||" + id);
            NetpolPerfMon.getInstance().logEvent("StartStreaming : -1 ts:" + System.currentTimeMillis(), null, null);
            return -1;
        }
    }


    /**
     * Checks the stop flag, low storage, a subscriber state of 0 and then the service policy, in
     * that order. The first failing check decides the result; only the policy step is logged to
     * the performance monitor.
     */
    protected boolean canDownload() {
        boolean result = true;
        if (getStopNwAct()) {
            L.d("Stopping n/w activity on request");
            result = false;
        } else if (DeviceInfo.mStorageLow == true) {
            L.d("Stopping n/w activity as low storage");
            result = false;

        } else if (Utils.getCurrentSubscriberState(App.getContext()) == 0) {
            L.d("DC: User blocked due to SIM swap");
            result = false;

        } else {
            NetpolServicePolicy policy = NetpolServicePolicyManager.getInstance().getPolicy();
            NetpolPerfMon.getInstance().logEvent("CanDownload - assetID:" + assetId + " Policy: " + policy.toString() + " Result:" + policy.isDownloadAllowed(), null, null);
            result = policy.isDownloadAllowed();

        }
        return result;
    }


    /**
     * Builds an asset from the task so the policy can account for OpenTime eligibility. While the
     * user's OpenTime has started and that policy forbids the download, it sends an
     * OPEN_TIME_START stop broadcast for the task and returns false. Otherwise the result comes
     * from the general policy, as in canDownload.
     */
    protected boolean canDownloadinOpenTime(String url, String id) {
        L.d("DC: canDownload Opentime  : " + url + "--- " + id);
        NetpolAsset netpolAsset = null;
        ThriftorTask streaming_task = Utils.getTaskByUrlAssetId(url, id);
        if (streaming_task != null) {
            try {
                netpolAsset = new NetpolAsset(streaming_task.getUrl(), streaming_task.getAssetId(), streaming_task.getFileSize(), streaming_task.getLocalFileName(), streaming_task.isOpenTimeEligible());
                L.d("DC: NetpolOpenTimeStatePolicyDecoratorAsset : " + streaming_task.isOpenTimeEligible());
            } catch (MalformedURLException mue) {
                L.w("DC: Error  : " + mue.toString());
            }
        }
        // With no matching task the asset stays null and is passed to getPolicy as null.
        NetpolServicePolicy policy = NetpolServicePolicyManager.getInstance().getPolicy(netpolAsset);
        UserDao dao = new UserDao(App.getContext());
        User current_user = Utils.getCurrentUser(dao);

        dao.update(current_user);
        if (current_user.isOpenTimeStarted()) {
            if (!policy.isDownloadAllowed()) {
                L.d("DC: User blocked due to OpenTime");
                Bundle sessionBundle = new Bundle();
                sessionBundle.putString("com.lorrelor.netpol.extra.appid", Utils.getAppName(App.getContext()));
                NetpolNotificationManager.getInstance();
                NetpolNotificationManager.sendStopBroadcast(streaming_task.getUrl(), streaming_task.getAssetId(), streaming_task.getTtype(), "OPEN_TIME_START", true, sessionBundle);
                NetpolPerfMon.getInstance().logEvent("CanDownloadinOpentime - assetID:" + id + " Policy: " + policy.toString() + " Result:" + policy.isDownloadAllowed(), null, null);
                return policy.isDownloadAllowed();
            }
        }
        policy = NetpolServicePolicyManager.getInstance().getPolicy();
        NetpolPerfMon.getInstance().logEvent("CanDownloadinOpentime - assetID:" + id + " Policy: " + policy.toString() + " Result:" + policy.isDownloadAllowed(), null, null);
        return policy.isDownloadAllowed();
    }

    @Override
    public void resume_video(String url, String id) {
        L.i("DC: Resuming Task with connect : " + url + "||" + id);
        if (startStreamingIfAllowed(url, id) == 1) {
            L.i("DC: Streaming session was started");
        }
        downloadPendingFiles();
    }


    /**
     * Checks policy and OpenTime, then fills in progress and size for non-DRM files and builds the
     * start bundle for the download engine. When the task's session enables pack usage, pack and
     * SmarTunnel extras are added. The bundle is sent with sendStartBroadcast; the Intent object
     * only carries the extras.
     */
    protected void download_file(String uid, long file_size, long bytes_read, String local_path, final String url, final String file_name, final String max_bytes, final String options, String title, boolean isDRMEnabled, int prio) {
        L.i("DC:  Enering download_file for url:" + url + " for bytes " + max_bytes);
        if (canDownload() == false) {
            Utils.notify(App.getContext(), "POLICY");
            return;
        } else if (canDownloadinOpenTime(url, uid) == false) {
            Utils.notify(App.getContext(), "OPENTIME_START");
            return;
        }
        if (!isDRMEnabled) {
            File local_file = new File(local_path);
            // The length of an existing local file replaces the stored progress. Example: stored
            // progress of 1 MB with a 3 MB partial file on disk resumes from 3 MB. DRM files keep
            // the values passed in.
            bytes_read = (local_file.exists()) ? local_file.length() : bytes_read;
            // A size of -1 is read again from the task row through get_fileSize, which returns 0
            // when the task is missing.
            file_size = (file_size == -1) ? get_fileSize(uid, url) : file_size;
        }
        L.d("DC:  : will download now");
        if (isDataEngineUsed()) {

            L.i("DC: Data Engine in use. Broadcasting to start download");
            Context context = null;
            if (App.getContext() != null) {
                context = App.getContext();
            } else {
                context = App.getBaseContext();
            }
            if (context == null) {
                L.e("DC: Null context from App and Base. Cannot start download service");
                return;
            }
            User user = Utils.getCurrentUser(new UserDao(context));
            if (user == null) {
                L.e("DC: Unable to get download engine details - no users found");
                return;
            }
            Intent initiateDownload = new Intent();
            initiateDownload.putExtra("com.lorrelor.netpol.extra.appid", Utils.getAppName(App.getContext()));
            initiateDownload.putExtra("filename", file_name);
            initiateDownload.putExtra("com.lorrelor.netpol.extra.id", uid);
            initiateDownload.putExtra("com.lorrelor.netpol.extra.url", url);
            initiateDownload.putExtra("options", options);
            initiateDownload.putExtra("localfilepath", local_path);
            initiateDownload.putExtra("appname", this.get_app_name(url, uid));
            initiateDownload.putExtra("filesize", String.valueOf(file_size));
            initiateDownload.putExtra("retries", String.valueOf(get_nRetries(url, uid)));
            initiateDownload.putExtra("com.lorrelor.netpol.extra.max_bytes", max_bytes);
            initiateDownload.putExtra("timeout", String.valueOf(sHttpTimeout));
            initiateDownload.putExtra("downloaded", String.valueOf(bytes_read));
            initiateDownload.putExtra("com.lorrelor.netpol.extra.allocated_bytes", max_bytes);

            initiateDownload.putExtra("title", title);
            initiateDownload.putExtra("deviceID", DeviceInfo.getDeviceID());

            Session downloadSession = SessionUtils.findSessionForTask(App.getContext(), url, uid);
            String spConfig = null;
            NetpolPackManager packmgr = NetpolPackManager.getInstance();
            if (downloadSession != null) {
                L.w("DC: Session found for task : " + downloadSession.getSessionId());
                if (downloadSession.isEnablePackUsage()) {
                    L.w("DC: Session has enabled pack usage");
                    Pack authPack = packmgr.getPackForAsset(App.getContext(), Utils.encode(DeviceInfo.getAccMsisdn()), url, uid);
                    String packid = null;
                    if (authPack != null) {
                        L.w("DC: " + url + "||" + uid + " - ` - " + authPack.getPackId());
                        // PT_TIME uses the dynamic-pack proxy and PT_DATA the fixed-pack proxy.
                        // PT_OPENTIME and other types leave spConfig null, so the SmarTunnel block
                        // below adds no credentials for them.
                        switch (NetpolPack.PackType.valueOf(authPack.getPackType())) {
                            case PT_TIME:
                                spConfig = NetpolPackManager.getDynamicPackSmartProxy(App.getContext());
                                packid = authPack.getPackId();
                                break;

                            case PT_OPENTIME:
                                L.w("DC: Opentime downloads not allowed by policy - " + uid);
                                NetpolPerfMon.getInstance().logEvent("Opentime downloads not allowed by policy - " + uid + " ts:" + System.currentTimeMillis(), null, null);

                                break;

                            case PT_DATA:
                                spConfig = NetpolPackManager.getFixedPackSmartProxy(App.getContext());
                                packid = authPack.getPackId();
                                break;

                            default:
                                L.w("DC: SmartProxy details not found, pack will not be used");
                                break;
                        }
                        initiateDownload.putExtra("com.lorrelor.netpol.extra.transfer_type", downloadSession.getTransferType());

                        boolean isSmarTunnelAllowed = NetpolServicePolicyManager.getInstance().getPolicy().isSmarTunnelUseAllowed();
                        if (isSmarTunnelAllowed) {
                            if (spConfig != null && !spConfig.isEmpty()) {
                                if (mAdvisor.setSmartunnelUserStatus(packid, STUserdetail.ActionEnum.enable)) {
                                    UserDao dao = new UserDao(context);
                                    User current_user = Utils.getCurrentUser(dao);
                                    initiateDownload.putExtra("com.lorrelor.netpol.extra.stun_auth_user", current_user.getAuthUid());
                                    initiateDownload.putExtra("com.lorrelor.netpol.extra.stun_auth_passwd", current_user.getAuthSessionKey());
                                    L.i("DC: Update the pack id used");
                                    initiateDownload.putExtra("com.lorrelor.netpol.extra.pack_id", packid);
                                    L.d("DC: SPCONFIG" + spConfig);
                                    initiateDownload.putExtra("com.lorrelor.netpol.extra.spconfig", spConfig);
                                    // Records the pack used by this transfer under the key
                                    // "url||id".
                                    NetpolPackManager.getInstance().packsInUse.put(url + "||" + uid, packid);
                                    NetpolPerfMon.getInstance().logEvent("Smartunnel enable - assetID:" + assetId + " PackID: " + packid + " ts:" + System.currentTimeMillis(), null, null);
                                } else {
                                    L.w("DC: Smartunnel not available");
                                    NetpolPerfMon.getInstance().logEvent("Smartunnel not available - assetID:" + assetId + " PackID: " + packid + " ts:" + System.currentTimeMillis(), null, null);
                                }
                            } else {
                                L.w("DC:  SPConfig not available");
                            }
                        } else {
                            L.w("DC:  Smartunnel policy not allowed");
                        }
                    } else {
                        L.w("DC: Pack not available for asset");
                    }
                } else {
                    L.w("DC: Pack usage not enabled for session : " + downloadSession.getSessionId());
                }
            }

            // Priority 5 sends maxWaitTimeOut 1; every other priority sends 0.
            if (prio == 5) {
                initiateDownload.putExtra("maxWaitTimeOut", 1);
            } else {
                initiateDownload.putExtra("maxWaitTimeOut", 0);
            }

            NetpolNotificationManager.getInstance();
            // The transfer type sent is the session's type when a session exists, and DOWNLOAD
            // otherwise.
            NetpolNotificationManager.sendStartBroadcast(url, uid, downloadSession != null ? NetpolTransferDef.TransferType.valueOf(downloadSession.getTransferType()).ordinal() : NetpolTransferDef.TransferType.DOWNLOAD.ordinal(), initiateDownload.getExtras());
        } else {
            L.e("DC: data engine already in use, will return;");
        }
    }


    /**
     * Applies a progress report to the task and returns a code for the advisor. The codes are -1
     * for removed, 2 for paused or pausing, 3 for failed, 1 for completed, 4 for the first
     * progress on a task and 0 otherwise or when the task is not found. Example with size 100: a
     * report of 100 completes with an end time. A report of 120 completes without one. A first
     * report of 10 marks the task ACTIVE and sets its start time.
     */
    protected int update_bytes_read(String url, String id, long bytes_read) {
        ThriftorTaskDao dao = new ThriftorTaskDao(App.getContext());
        ThriftorTask task = Utils.getTaskByUrlAssetId(url, id);

        if (task != null) {
            int task_status = task.getTaskStatus();
            if (task_status == NetpolInterface.NETPOL_TASK_REMOVED) {
                L.i("DC: : Task has been removed");
                return -1;
            } else if (task_status == NetpolInterface.NETPOL_TASK_PAUSED || task_status == NetpolInterface.NETPOL_TASK_PAUSING) {
                L.i("DC: : Task has been paused");
                return 2;
            } else if (task_status == NetpolInterface.NETPOL_TASK_FAILED || task_status == NetpolInterface.NETPOL_TASK_FAILED_NINF) {
                L.i("DC: : Task has failed");
                return 3;
            } else {
                // The previous count is kept so that the first report of a transfer, after a zero
                // count, can be recognised.
                long prev_bytes_rxed = task.getBytesRxed();
                task.setBytesRxed(bytes_read);
                if (bytes_read == task.getFileSize()) {
                    task.setEndTime(new Date().getTime());
                    task.setTaskStatus(NetpolInterface.NETPOL_TASK_COMPLETED);
                    dao.update(task);
                    return 1;
                } else if (bytes_read > task.getFileSize()) {
                    task.setTaskStatus(NetpolInterface.NETPOL_TASK_COMPLETED);
                    dao.update(task);
                    return 1;
                } else if (prev_bytes_rxed == 0) {
                    L.d("DC: Status updated to :" + 2);
                    task.setTaskStatus(NetpolInterface.NETPOL_TASK_ACTIVE);
                    task.setStartTime(new Date().getTime());
                    dao.update(task);
                    return 4;
                } else {
                    // Intermediate progress only saves the new byte count and keeps the status.
                    dao.update(task);
                }
            }
        }
        return 0;
    }


    /**
     * Sends a diagnostic through a newly built handler, without the host and address setup the
     * other requests use. The transfer status set first is 11 when Wi-Fi is active, 13 when Wi-Fi
     * is inactive and roaming, and 12 when Wi-Fi is inactive without roaming.
     */
    protected static void send_diagostics_to_svr(String s, String status, NetpolControlProtocolInterface.NetworkInfo ni) {
        App.getApp();
        App.setTransferStatus(DeviceInfo.mWifiInactive == true ? (DeviceInfo.mNWRoaming == true) ? 13 : 12 : 11);
        try {
            NetpolStackBuilder.getControllerStackHandler(
                    App.isEP2Stub() ? NetpolStackBuilder.ControlProtocol.EPUSH2_SA : NetpolStackBuilder.ControlProtocol.EPUSH2,
                    App.isEP2Secure() ? NetpolStackBuilder.TransportProtocol.HTTPS : NetpolStackBuilder.TransportProtocol.HTTP)
                    .sendDiagnostic("Unable to get IMEI", String.valueOf(App.getTransferStatus()), ni);
        } catch (OutOfMemoryError oom) {
            L.d("DC: :Outofmemmory while retreiving data from server:" + oom.getLocalizedMessage());
            App.reconnect(App.getContext(), "DC_DIAG_OOM");
        } catch (StackOverflowError soe) {
            L.d("DC: :StackOverflowError while retreiving data from server:" + soe.getLocalizedMessage());
            App.reconnect(App.getContext(), "DC_DIAG_SOF");
        } catch (Exception e) {
            L.d("DC: :Exception while retreiving data from server: " + e.getLocalizedMessage());
        }
    }

    /**
     * Writes the status on the task found by URL and id; a missing task is only logged.
     */
    protected void update_task_status(String url, String id, int status) {
        ThriftorTaskDao dao = new ThriftorTaskDao(App.getContext());
        ThriftorTask task = Utils.getTaskByUrlAssetId(url, id);
        if (task != null) {
            task.setTaskStatus(status);
            dao.update(task);
        } else {
            L.w("DC: Task not found : " + url + "||" + id);
        }
    }


    /**
     * Counts one more failure unless reset is set. The fifth failure marks the task FAILED_NINF
     * without storing the new count; earlier ones store the count and mark FAILED_TEMP_NINF.
     * Example: a stored count of 3 becomes 4 and the task is temporary; a stored 4 becomes
     * permanent. sync_client_server later reports these statuses to the server as FAILED and
     * FAILED_TEMP.
     */
    protected int update_nRetries(String url, String id, boolean reset) {
        ThriftorTaskDao dao = new ThriftorTaskDao(App.getContext());

        ThriftorTask task = Utils.getTaskByUrlAssetId(url, id);

        if (task != null) {
            if (reset == false) {
                int nRetries = task.getnRetries() + 1;
                if (nRetries >= 5) {
                    L.w("DC: will mark the task as permanently failed");
                    task.setTaskStatus(NetpolInterface.NETPOL_TASK_FAILED_NINF);
                } else {
                    L.w("DC: will mark the task as temp. failed");
                    task.setnRetries(nRetries);
                    task.setTaskStatus(NetpolInterface.NETPOL_TASK_FAILED_TEMP_NINF);
                }
                task.setLastUpdTimeStamp(new Date().getTime());
                dao.update(task);
                return -1;
            } else {
                task.setnRetries(0);
            }
        }
        return 0;
    }


    /**
     * Returns -1 when the task is not found. download_file forwards the value as the "retries"
     * extra.
     */
    protected int get_nRetries(String url, String id) {
        L.d("DC: Entering get_nRetries");
        int retries = -1;
        ThriftorTask task = Utils.getTaskByUrlAssetId(url, id);
        if (task != null) {
            retries = task.getnRetries();
            L.i("DC: No. of retries for asset: " + url + "||" + id + " are : " + retries);
        } else {
            L.w("DC: Task not found for : " + url + "||" + id);
        }
        return retries;
    }


    /**
     * Returns an empty string when the task is not found; download_file sends it as the "appname"
     * extra.
     */
    protected String get_app_name(String remotePath, String id) {
        L.d("DC: Entering get_app_name");
        String appName = "";
        ThriftorTask task = Utils.getTaskByUrlAssetId(remotePath, id);
        if (task != null) {
            appName = task.getAppName();
        } else {
            L.w("DC: Task not found for : " + remotePath + "||" + id);
        }
        return appName;
    }


    /**
     * Returns null when the task is not found, and remove_services then skips deleting the file.
     */
    protected String getLocalFileName(String url, String id) {
        L.d("DC: Entering getLocalFileName");
        String fileName = null;
        ThriftorTask task = Utils.getTaskByUrlAssetId(url, id);
        if (task != null) {
            fileName = task.getLocalFileName();
        } else {
            L.w("DC: Task not found for : " + url + "||" + id);
        }
        return fileName;
    }


    /**
     * The second argument is the URL. A missing task gives 0, and a negative stored size is logged
     * but still returned.
     */
    protected long get_fileSize(String assetId, String file_name) {
        L.d("DC: Entering get_fileSize for id : " + assetId + "; url : " + file_name);
        L.d("DC: DB Dump : " + Utils.dumpDB());
        long filesize = 0;
        ThriftorTask task = Utils.getTaskByUrlAssetId(file_name, assetId);
        if (task != null) {
            L.d("DC: Found task for id : " + assetId + "; url : " + file_name);

            filesize = task.getFileSize();
            if (filesize < 0) {
                L.e("DC: Invalid file size : " + filesize);
            }
            L.d("DC: " + file_name + " file size : " + filesize);
        } else {
            L.i("DC:  Unable to get file size for url : " + file_name);
            return 0;
        }
        return filesize;
    }


    /**
     * Publishes a transfer action with the network type ("WIFI" when Wi-Fi is active, "MB"
     * otherwise), a roaming flag of 1 or 0, and the task's current status. The status is -1 when
     * the URL and id match no task.
     */
    protected void publishAction(final String action, String err_msg, int code, String file_name, String url, String id) {
        String network = "MB";
        if (DeviceInfo.mWifiInactive == true) {
            network = "MB";
        } else {
            network = "WIFI";
        }
        int roaming = (DeviceInfo.mNWRoaming) ? 1 : 0;
        App.publishAction(App.getContext(), action, network, roaming, err_msg, code, file_name, get_task_status(url, id, null));
    }


    /**
     * Returns -1 when the task is missing or the lookup throws.
     */
    protected int get_task_status(String file_name, String id, String dir_name) {
        int task_status = -1;
        try {
            ThriftorTask task = Utils.getTaskByUrlAssetId(file_name, id);
            if (task != null) {
                task_status = task.getTaskStatus();
            } else {
                L.w("DC: Task not found : " + file_name + "||" + id);
            }
        } catch (Exception e) {
            L.d("Exception while getting task status");
        }
        return task_status;
    }


    protected void broadcast_update(String app_name, String report_addr, String file_path, int file_size, long time_stamp, int task_status) {
        L.d("DC: :Entering broadcast_update for url:" + report_addr + ", filepath: " + file_path + ", progress:" + file_size);
        file_path.lastIndexOf(".apk");
        file_path.lastIndexOf(".crt");
    }


    /**
     * Compares free megabytes at the file, or at its parent directory when the file does not exist
     * yet, with stgLimit. On recovery from low storage it publishes a start action. On low storage
     * it reports STG_LOW to the server only when the state changes from not low, and it publishes
     * a stop action with LOWSTORAGE every time. If measuring fails, it sends a diagnostic and
     * allows the download.
     */
    private boolean checkStorageAvailable(String local_file_path, String url, String id) {
        boolean retval = true;
        try {
            File fpath = new File(local_file_path);
            String path = local_file_path;
            if (!fpath.exists()) {
                path = fpath.getParentFile().getAbsolutePath();
            }
            int fsMB = (int) Utils.getFreeStg(path);
            L.d("DC: Current storage available is : " + fsMB + " while threshold is :" + stgLimit);
            // Needs strictly more than the limit: with stgLimit 50, 51 MB passes and 50 MB fails.
            if (fsMB > stgLimit) {
                L.d("OK STORAGE");
                if (DeviceInfo.mStorageLow == true) {
                    publishAction("com.lorrelor.netpol.action.NETPOL_TRANSFER_START", "OK", -1, local_file_path, url, id);
                }
                DeviceInfo.mStorageLow = false;
            } else {
                L.d("LOW STORAGE");
                if (DeviceInfo.mStorageLow == false) {
                    DeviceInfo.mStorageLow = true;
                    update_device_status(path, "STG_LOW");
                }
                DeviceInfo.mStorageLow = true;
                retval = false;
                publishAction("com.lorrelor.netpol.action.NETPOL_TRANSFER_STOP", "LOWSTORAGE", -1, local_file_path, url, id);
            }
        } catch (Exception e) {
            L.i("DC: Error while getting the storage, will allow downloads");
            send_diag(Utils.getStacktrace(e), "LP_ERR");
            retval = true;
        }
        return retval;
    }

    /**
     * Checks if any active/queued/resumed tasks are present.
     * If yes, handles an advice for the task according to its network aware strategy,
     * else sends hello to the server
     **/


    private void downloadPendingFiles() {
        L.d("DC:  Entering download_pending_files");
        // acquireWakeLock checks isHeld, so a lock already held gains no further count.
        acquireWakeLock();
        // The sync runs first, so QUEUING, RESUMED and removed tasks are pushed to the server
        // before selection.
        sync_client_server();
        ThriftorTaskDao dao = new ThriftorTaskDao(App.getContext());
        boolean found_task = false;
        ArrayList<ThriftorTask> task_list = Utils.getThriftorTasks(dao, NetpolTransferDef.TransferType.DOWNLOAD.ordinal());

        if (task_list.size() == 0) {
            L.w("NetpolDownloadController : No pending files to download");
            // "N" makes hello return before any request, so an empty queue produces no server
            // call.
            hello("N");
            return;
        }
        ThriftorTask task_to_download = null;
        for (int i = 0; i < task_list.size(); i++) {
            // After a loop without a match, task_to_download holds the last list element, so
            // found_task is the real test of whether a task was chosen.
            task_to_download = task_list.get(i);
            if (task_to_download.getTaskStatus() == NetpolInterface.NETPOL_TASK_ACTIVE) //active
            {
                L.d("DC:  will download active file : " + task_to_download.getUrl());
                found_task = true;
                break;
            }
        }
        if (found_task == false) {
            for (int i = 0; i < task_list.size(); i++) {
                task_to_download = task_list.get(i);
                if (task_to_download.getTaskStatus() == NetpolInterface.NETPOL_TASK_QUEUED) // Queued
                {
                    L.d("DC:  will download queued file : " + task_to_download.getUrl());
                    found_task = true;
                    break;
                }
            }
        }
        if (found_task == false) {
            for (int i = 0; i < task_list.size(); i++) {
                task_to_download = task_list.get(i);
                if (task_to_download.getTaskStatus() == NetpolInterface.NETPOL_TASK_RESUMED) // Resumed
                {
                    L.d("DC:  will download resumed file : " + task_to_download.getUrl());
                    task_to_download.setTaskStatus(NetpolInterface.NETPOL_TASK_ACTIVE);
                    dao.update(task_to_download);
                    found_task = true;
                    break;
                }
            }
        }
        if (found_task == false) {
            L.w("DC: No pending files to download");
            for (int i = 0; i < task_list.size(); i++) {
                ThriftorTask task = task_list.get(i);
                // Only tasks in FAILED_TEMP qualify, and retryInterval × 30 × 60 × 1000 ms must
                // have passed since their last update. Example: with retryInterval 1, a task
                // failed 31 minutes ago is past the 1,800,000 ms limit and is requeued; one failed
                // 20 minutes ago is not.
                if (task.getTaskStatus() == NetpolInterface.NETPOL_TASK_FAILED_TEMP && new Date().getTime() - task.getLastUpdTimeStamp() > retryInterval * 30 * 60 * 1000) {
                    // Requeue temporarily failed tasks once the retry interval has passed
                    task.setTaskStatus(NetpolInterface.NETPOL_TASK_QUEUED);
                    dao.update(task);
                }
            }
            // Requeued tasks are picked on a later pass; this call only asks the server for
            // advice.
            hello("Y");
            return;
        }
        if (task_to_download != null) {
            switch (task_to_download.getNwaStrategy()) {
                case 0:
                    // The synthetic advice has retCode 200, so handle_hello_response also writes
                    // it to the current hour's capacity row, with the file size as capacity and 0
                    // users.
                    NetpolTransferDef.TransferAdvice advice = new NetpolTransferDef.TransferAdvice();
                    advice.retCode = 200;
                    advice.result = "OK";
                    advice.maxBytes = task_to_download.getFileSize();
                    advice.duration = 15;
                    advice.waitPeriod = 0;
                    advice.users = 0;
                    handle_hello_response(advice);
                    break;

                case 1:
                    // A null result means the cached advice is missing, stale or used up, and the
                    // server is asked instead.
                    NetpolTransferDef.TransferAdvice valid_advice = getCurrentTransferAdvice();
                    if (valid_advice != null) {
                        handle_hello_response(valid_advice);
                    } else {
                        L.i("DC:  Will get the capacity from server");
                        hello("Y");
                    }
                    break;

                default:
                    L.e("DC: Invalid NWA Stategy");
                    break;
            }
        }
    }


    /**
     * Finds packs whose validity end has passed but that are not yet flagged expired. Each one is
     * marked PS_EXPIRED_PARTIAL, stops being the current dynamic pack and is reported with a zero
     * usage record. A 403 reply ends its handling there. An unusable reply stores the record as a
     * session log for resending. An expiry notification follows: with used time for dynamic time
     * packs, with used data for other packs.
     */
    protected void checkExpiredPacks() {
        NetpolPackManager packmgr = NetpolPackManager.getInstance();
        PackDao packDao = new PackDao(App.getContext());
        List<Pack> packList = NetpolPackManager.loadPacksForAccount(packDao);
        for (Pack pack : packList) {
            L.d("NetpolPM : Pack ID :" + pack.toString());
            if (!NetpolPackManager.isPackExpired(pack)) {
                if (pack.getValidityEnd() <= System.currentTimeMillis()) {
                    L.w("NetpolPM : " + pack.getPackId() + " - Pack validity expired");
                    pack.setPackStatus(NetpolPack.PackStatus.PS_EXPIRED_PARTIAL.name(), false);
                    pack.setCurrentDynamic(false);
                    packDao.update(pack);

                    // fromTime and toTime are the same instant and every usage counter is zero, so
                    // the record reports the expiry alone.
                    long currentTimeMillis = System.currentTimeMillis();
                    PMPackUsageRecord usageRecord = new PMPackUsageRecord();
                    usageRecord.setPackId(pack.getPackId());
                    usageRecord.setTimeUsed(0L);
                    usageRecord.setDataUsed(0L);
                    usageRecord.setPackStatus(pack.getPackStatus());
                    usageRecord.setTimeTaken(0L);
                    usageRecord.setFromTime(currentTimeMillis);
                    usageRecord.setToTime(currentTimeMillis);
                    usageRecord.setNwaMode(NetpolTransferDef.NetworkTransferPolicy.NetworkAwareStrategy.NWA_NONE.name());
                    usageRecord.setTtype(NetpolTransferDef.TransferType.INVALID.name());

                    L.d("NetpolPM : " + DeviceInfo.getDeviceID() + " -  Device ID");

                    usageRecord.setDeviceid(DeviceInfo.getDeviceID());
                    usageRecord.setAssetId(pack.getPackId());
                    usageRecord.setUrl(NetpolPackManager.packManHost);
                    usageRecord.setSessionId(pack.getPackId());
                    usageRecord.setAccmsisdn(NetpolPackManager.encodeMsisdn(pack.getMsisdn()));
                    usageRecord.setDevmsisdn(NetpolPackManager.encodeMsisdn(DeviceInfo.getDeviceMsisdn()));
                    usageRecord.setNetwork(String.valueOf(DeviceInfo.nwType));
                    L.d("NetpolPM : " + usageRecord.toString() + " -  validity expired Pack");

                    NetpolTransferDef.TransferResponse rpu_resp = packmgr.apiHandler.reportPackUsage(usageRecord.getPackId(), usageRecord);
                    // A 403 re-marks the pack and skips both the session log and the expiry
                    // notification for it.
                    if (rpu_resp != null && rpu_resp.mRetCode == 403) {
                        Pack in_pack = packmgr.getPack(App.getContext(), usageRecord.getPackId());
                        in_pack.setPackStatus(NetpolPack.PackStatus.PS_EXPIRED_PARTIAL.name(), false);
                        packDao.update(in_pack);
                        continue;
                    }

                    PMPackInfo packInfo = null;
                    if (rpu_resp != null && rpu_resp.data != null) {
                        try {
                            // A deserialization failure leaves packInfo null, which stores the
                            // record for a later resend.
                            packInfo = (PMPackInfo) ApiInvoker.deserialize(new String(rpu_resp.data), "", PMPackInfo.class);
                        } catch (com.lorrelor.netpol.packmgr.client.ApiException e) {
                            L.w("NetpolPM : Exception while unpacking RPU resp");
                            L.print(e);
                        }
                    }

                    if (packInfo == null) {
                        L.i("NetpolPM : Sending pack usage report failed, send again later");
                        // The stored log is resent by sendPendingSessionLogs during
                        // sync_client_server.
                        SessionUtils.insertSessionLog(App.getContext(), usageRecord.getSessionId(),
                                usageRecord.getUrl(),
                                usageRecord.getAssetId(),
                                usageRecord.getTtype(),
                                usageRecord.getPackId(),
                                usageRecord.getPackStatus(),
                                usageRecord.getFromTime(),
                                usageRecord.getToTime(),
                                usageRecord.getDataUsed(),
                                usageRecord.getTimeUsed(),
                                usageRecord.getTimeTaken(),
                                usageRecord.getNwaMode());
                    }

                    if (((pack.getPackMode()).contentEquals(NetpolPack.PackMode.PM_DYNAMIC.name())) && (pack.getPackType()).equals(NetpolPack.PackType.PT_TIME.name())) {
                        NetpolNotificationManager.getInstance();
                        // The last argument is the number of packs loaded for the account, not the
                        // number that expired.
                        NetpolNotificationManager.sendPackInfoExpiry(pack.getPackId(), pack.getPackType(), pack.getPackMode(), pack.getPackStatus(), pack.getUsedTime(), packList.size());
                    } else {
                        NetpolNotificationManager.getInstance();
                        NetpolNotificationManager.sendPackInfoExpiry(pack.getPackId(), pack.getPackType(), pack.getPackMode(), pack.getPackStatus(), pack.getUsedData(), packList.size());
                    }
                }
            }
        }
    }


    /**
     * Pushes local transitional task states to the server. QUEUING becomes an add, REMOVED a
     * removal, and RESUMED, PAUSING and the three NINF states become status updates.
     * update_file_onserver and add_file_onserver change the local status only after an "OK" reply,
     * so a failed call leaves the transitional state to be sent on the next sync. After the tasks,
     * pending session logs are sent and packs are synchronized.
     */
    protected void sync_client_server() {
        L.w("DC: Entering sync");
        ArrayList<ThriftorTask> task_list = Utils.getThriftorTasks(new ThriftorTaskDao(App.getContext()));
        for (int i = 0; i < task_list.size(); i++) {
            ThriftorTask task = task_list.get(i);
            if (task_list.get(i).getTaskStatus() == NetpolInterface.NETPOL_TASK_QUEUING) {
                add_file_onserver(task.getAppName(), task.getAssetId(), task.getUrl(), task.getFileSize(), task.getHeaders(), task.getLocalFileName(), task.getMsisdn(), task.getTitle(), task.getTimeStamp(), task.getPriority(), task.isDrmProtected(), task.getNwaStrategy());
            } else if (task_list.get(i).getTaskStatus() == NetpolInterface.NETPOL_TASK_REMOVED) {
                remove_services(task.getAssetId(), task.getUrl(), task.getAppName());
            } else if (task_list.get(i).getTaskStatus() == NetpolInterface.NETPOL_TASK_RESUMED) {
                update_file_onserver(task.getAppName(), task.getAssetId(), task.getUrl(), task.getFileSize(), NetpolInterface.NETPOL_TASK_RESUMED, task.getStartTime(), task.getEndTime());
            } else if (task_list.get(i).getTaskStatus() == NetpolInterface.NETPOL_TASK_PAUSING) {
                // PAUSING is sent to the server as PAUSED, and an "OK" reply makes the local row
                // PAUSED.
                update_file_onserver(task.getAppName(), task.getAssetId(), task.getUrl(), task.getFileSize(), NetpolInterface.NETPOL_TASK_PAUSED, task.getStartTime(), task.getEndTime());
            } else if (task_list.get(i).getTaskStatus() == NetpolInterface.NETPOL_TASK_FAILED_NINF) {
                update_file_onserver(task.getAppName(), task.getAssetId(), task.getUrl(), task.getFileSize(), NetpolInterface.NETPOL_TASK_FAILED, task.getStartTime(), task.getEndTime());
            } else if (task_list.get(i).getTaskStatus() == NetpolInterface.NETPOL_TASK_FAILED_TEMP_NINF) {
                update_file_onserver(task.getAppName(), task.getAssetId(), task.getUrl(), task.getFileSize(), NetpolInterface.NETPOL_TASK_FAILED_TEMP, task.getStartTime(), task.getEndTime());
            } else if (task_list.get(i).getTaskStatus() == NetpolInterface.NETPOL_TASK_COMPLETED_NINF) {
                update_file_onserver(task.getAppName(), task.getAssetId(), task.getUrl(), task.getFileSize(), NetpolInterface.NETPOL_TASK_COMPLETED, task.getStartTime(), task.getEndTime());
            }
        }

        L.w("DC: Send pending session logs");
        NetpolPackManager packmgr = NetpolPackManager.getInstance();
        packmgr.sendPendingSessionLogs();
        L.w("DC: Synchronizing packs");
        packmgr.synchronizePacks();
        L.w("DC: Exiting sync");
    }


    /**
     * Deletes the completed or failed tasks from the database
     **/

    protected void delete_failed_complete_tasks() {
        L.d("DC: Entering delete_failed_complete_tasks");
        L.w("DC: Q : " + Utils.dumpDB());
        try {
            ThriftorTaskDao dao = new ThriftorTaskDao(App.getContext());
            ArrayList<ThriftorTask> task_list = Utils.getThriftorTasks(dao);
            L.i("DC: Total tasks found: " + task_list.size());
            for (int i = 0; i < task_list.size(); i++) {
                ThriftorTask task = task_list.get(i);
                L.i("DC: Found task " + task_list.get(i).getUrl() + " with status:" + task_list.get(i).getTaskStatus());
                if (task_list.get(i).getTaskStatus() == NetpolInterface.NETPOL_TASK_FAILED) {
                    L.i("DC: Found failed task with status:" + task_list.get(i).getTaskStatus() + " , will delete");
                    dao.delete(task_list.get(i).getId());
                } else if (task_list.get(i).getTaskStatus() == NetpolInterface.NETPOL_TASK_COMPLETED) {
                    L.i("DC: Found completed task with status:" + task_list.get(i).getTaskStatus() + " , will delete");
                    dao.delete(task_list.get(i).getId());
                }
            }
            L.w("DC: Delete expired packs");
            NetpolPackManager packmgr = NetpolPackManager.getInstance();
            packmgr.deleteExpiredPacks(App.getContext());
        } catch (Exception e) {
            L.d("Exception while deleting completed or failed tasks");
        }
    }


    /**
     * Replaces each character except '+' with the letter at its numeric value plus two. Example:
     * "+91" becomes "+ld", since 9 maps to index 11 and 1 to index 3. A character without a
     * numeric value gets -1 and becomes 'b'. An index past the alphabet throws, and the catch then
     * returns the input unchanged, because msisdn is reassigned only after the loop.
     */
    protected String encode_msisdn(String msisdn) {
        try {
            int mlen = msisdn.length();
            char[] encoded_mid = new char[mlen];
            char[] characters = "abcdefghijklmnopqrstuvwxyz".toCharArray();

            for (int i = 0; i < mlen; i++) {
                if (msisdn.charAt(i) == '+')
                    encoded_mid[i] = msisdn.charAt(i);
                else
                    encoded_mid[i] = characters[Character.getNumericValue(msisdn.charAt(i)) + 2];
            }
            msisdn = String.valueOf(encoded_mid);
        } catch (Exception e) {

        }
        return msisdn;
    }


    /**
     * Registers a queued download with the server, along with storage and policy stats. On an "OK"
     * reply the local task becomes QUEUED, and for non-DRM files send_fileerr_to_server is called
     * with the stored size. Exceptions are only logged, so the task stays QUEUING and the next
     * sync tries again.
     */
    protected void add_file_onserver(String app_name, String assetId, String url,
                                     long file_size, String headers, String local_path,
                                     String msisdn, String title, long time_stamp,
                                     long prio, boolean drm_protected, int nwa_strategy) {
        String encoded_msisdn = msisdn;
        NetpolTransferDef.TransferResponse resp = null;
        //Dont encode a missing msisdn
        if (msisdn != null && !msisdn.equals("")) {
            encoded_msisdn = encode_msisdn(msisdn);
        }
        NetpolTransferDef.TransferItem item = new NetpolTransferDef.TransferItem();
        item.appId = app_name;
        item.deviceId = uid;
        item.estimatedSize = file_size;
        item.url = url;
        item.id = assetId;
        item.localPath = local_path;
        item.mid = encoded_msisdn;
        item.options = headers;
        item.priority = prio;
        item.timestamp = time_stamp;
        item.title = title;
        // The item is always sent as a DOWNLOAD, whatever the task's own type.
        item.transferType = NetpolTransferDef.TransferType.DOWNLOAD;
        item.nwaStrategy = nwa_strategy;
        NetpolControlProtocolInterface.NetworkInfo ni = new NetpolControlProtocolInterface.NetworkInfo();
        ni.mcc = get_mcc();
        ni.mnc = get_mnc();
        ni.lac = get_lac();
        ni.cellid = get_cellid();
        ni.nwtype = String.valueOf(DeviceInfo.nwType);
        ni.roaming = DeviceInfo.mNWRoaming ? "Y" : "N";
        ni.wifi = DeviceInfo.mWifiInactive ? "N" : "Y";
        File fpath = local_path != null ? new File(local_path) : null;
        String path = local_path;
        // A file not yet created is measured at its parent directory. A null path leaves both
        // storage values empty.
        if (fpath != null && !fpath.exists()) {
            path = fpath.getParentFile().getAbsolutePath();
        }
        String freeStorage = "";
        String ttlStorage = "";
        if (local_path != null) {
            freeStorage = Long.toString(Utils.getFreeStg(path));
            ttlStorage = Long.toString(Utils.getTtlStg(path));
        }
        Map<String, String> sstats = new HashMap<>();
        sstats.put("FSTG", freeStorage);
        sstats.put("TSTG", ttlStorage);
        sstats.put("TH_STG", Integer.toString(stgLimit));
        sstats.put("WIFI_POL", Boolean.toString(allowTransferOnWifi));
        sstats.put("ROAM_POL", Boolean.toString(allowTransferOnRoaming));
        sstats.put("S_LOW", Boolean.toString(DeviceInfo.mStorageLow));
        sstats.put("B_LOW", Boolean.toString(DeviceInfo.mBatteryLow));
        try {
            UserDao dao = new UserDao(App.getContext());
            User current_user = Utils.getCurrentUser(dao);
            if (current_user != null) {
                cpHandler.setHost(current_user.getWshost());
                cpHandler.setProto_Addr(current_user.getProto_addr());
            } else {
                cpHandler.setHost(get_wshost());
            }
            resp = cpHandler.add(item, ni, sstats);
            // NOK replies are also sent as diagnostics by the two-argument handler before the OK
            // check.
            handle_transfer_response(resp, false);
            if (resp.mError.contentEquals("OK") == true) {
                Utils.getFileNamefromURL(url);
                update_task_status(url, assetId, NetpolInterface.NETPOL_TASK_QUEUED);
                if (!drm_protected) {
                    long file_size_actual = this.get_fileSize(assetId, url);
                    send_fileerr_to_server(file_size_actual, url, app_name);
                }
            }
        } catch (JsonParseException jpe) {
            L.d("Exception while parsing response of setserver:" + jpe.getLocalizedMessage());
        } catch (Exception e) {
            L.d("Excpetion while retreiving ws details:" + e.getLocalizedMessage());
        }
    }


    protected void send_fileerr_to_server(long actual_file_size, String url, String app_name) {
    }


    /**
     * Sends a task status change to the server. After an "OK" reply it mirrors the status locally:
     * PAUSED stays PAUSED, RESUMED becomes ACTIVE, and FAILED, FAILED_TEMP and COMPLETED are
     * copied. Other statuses, such as those reported by get_files_sp, leave the local row
     * unchanged.
     */
    protected void update_file_onserver(String app_name, String assetId, String url, long file_size, int task_status, long start_time, long end_time) {
        L.i("Will change status of url :" + url + " to : " + task_status);
        NetpolTransferDef.TransferResponse resp = null;
        NetpolTransferDef.TransferItem item = new NetpolTransferDef.TransferItem();
        item.appId = app_name;
        item.deviceId = uid;
        item.url = url;
        item.id = assetId;
        item.estimatedSize = file_size;
        item.start = start_time;
        item.end = end_time;
        item.status = String.valueOf(task_status);
        NetpolControlProtocolInterface.NetworkInfo ni = new NetpolControlProtocolInterface.NetworkInfo();
        ni.mcc = get_mcc();
        ni.mnc = get_mnc();
        ni.lac = get_lac();
        ni.cellid = get_cellid();
        ni.nwtype = String.valueOf(DeviceInfo.nwType);
        ni.roaming = DeviceInfo.mNWRoaming ? "Y" : "N";
        ni.wifi = DeviceInfo.mWifiInactive ? "N" : "Y";
        UserDao dao = new UserDao(App.getContext());
        User current_user = Utils.getCurrentUser(dao);
        if (current_user != null) {
            cpHandler.setHost(current_user.getWshost());
            cpHandler.setProto_Addr(current_user.getProto_addr());
        } else {
            cpHandler.setHost(get_wshost());
        }
        // The request runs outside the try, so an exception from it reaches the caller instead of
        // the catches below.
        resp = cpHandler.update(item, ni);
        try {
            // upd_details is true but no message is given. upd_error_details ignores a null
            // message, so only the notifications and the diagnostic take effect.
            handle_transfer_response(resp, true);
            if (resp.mError.equals("OK") == false) {
                return;
            }
            String file_name = Utils.getFileNamefromURL(url);
            if (task_status == NetpolInterface.NETPOL_TASK_PAUSED) {
                update_task_status(url, assetId, NetpolInterface.NETPOL_TASK_PAUSED);
            } else if (task_status == NetpolInterface.NETPOL_TASK_RESUMED) {
                update_task_status(url, assetId, NetpolInterface.NETPOL_TASK_ACTIVE);
            } else if (task_status == NetpolInterface.NETPOL_TASK_FAILED) {
                update_task_status(url, assetId, NetpolInterface.NETPOL_TASK_FAILED);
                Session session = SessionUtils.findSessionForTask(App.getContext(), url, assetId);
                if (session != null) {
                    if (session.getTransferType().equals(NetpolTransferDef.TransferType.STREAM.name())) {
                        L.w("DC: Streaming session found, no stop needed");
                    }
                }
            } else if (task_status == NetpolInterface.NETPOL_TASK_FAILED_TEMP) {
                update_task_status(url, assetId, NetpolInterface.NETPOL_TASK_FAILED_TEMP);
                Session session = SessionUtils.findSessionForTask(App.getContext(), url, assetId);
                if (session != null) {
                    if (session.getTransferType().equals(NetpolTransferDef.TransferType.STREAM.name())) {
                        L.w("DC: Streaming session found, no stop needed");
                    }
                }
            } else if (task_status == NetpolInterface.NETPOL_TASK_COMPLETED) {
                update_task_status(url, assetId, NetpolInterface.NETPOL_TASK_COMPLETED);
            }
        } catch (JsonParseException jpe) {
            L.d("Exception while parsing response of setserver:" + jpe.getLocalizedMessage());
        } catch (Exception e) {
            L.d("Excpetion while retreiving ws details:" + e.getLocalizedMessage());
        }
    }


    /*
    *   Removes the transfer on the server and deletes the task once the server has accepted it
    * */
    public void remove_file_onserver(String appId, String uId, String remotePath) {
        NetpolTransferDef.TransferResponse resp = null;
        NetpolTransferDef.TransferItem item = new NetpolTransferDef.TransferItem();
        item.appId = appId;
        item.deviceId = uid;
        item.url = remotePath;
        item.id = uId;
        NetpolControlProtocolInterface.NetworkInfo ni = new NetpolControlProtocolInterface.NetworkInfo();
        ni.mcc = get_mcc();
        ni.mnc = get_mnc();
        ni.lac = get_lac();
        ni.cellid = get_cellid();
        ni.nwtype = String.valueOf(DeviceInfo.nwType);
        ni.roaming = DeviceInfo.mNWRoaming ? "Y" : "N";
        ni.wifi = DeviceInfo.mWifiInactive ? "N" : "Y";
        UserDao dao = new UserDao(App.getContext());
        User current_user = Utils.getCurrentUser(dao);
        if (current_user != null) {
            cpHandler.setHost(current_user.getWshost());
            cpHandler.setProto_Addr(current_user.getProto_addr());
        } else {
            cpHandler.setHost(get_wshost());
        }
        resp = cpHandler.remove(item, ni);
        // send_diag is false here, so a NOK removal reply does not start a diagnostic, and with a
        // null message nothing is recorded either.
        handle_transfer_response(resp, true, false, null);
        try {
            if (resp.mError.equals("OK") == false) {
                //Did not succeed, will not delete
                return;
            }
            // The task is looked up again by path and id. If it is already gone, nothing is
            // deleted.
            ThriftorTask task = Utils.getTaskByUrlAssetId(remotePath, uId);
            if (task != null) {
                L.d("DC: Will remove the task from db");
                ThriftorTaskDao dao1 = new ThriftorTaskDao(App.getContext());
                dao1.delete(task.getId());
            }
        } catch (Exception e) {
            L.d("DC: Excpetion in remove_file_onserver:" + e.getLocalizedMessage());
            send_diag(Utils.getStacktrace(e), "");
            return;
        }
    }


    /**
     * Sends the task database dump as the diagnostic reason with an empty detail.
     */
    protected void send_diag_server_triggered() {
        send_diag(Utils.dumpDB(), "");
    }


    /**
     * When the diagnostic table has rows, sends a dump of them with the current transfer status
     * (11, 12 or 13, chosen as in send_diagostics_to_svr) and then clears the table. The rows are
     * cleared once the send and the response handling return without throwing, whatever the reply.
     * A throw keeps them for the next ping.
     */
    protected void send_pending_diag() {
        L.i("DC: Entering send_pending_diag");
        try {
            DiagnosticInfoDao dao = new DiagnosticInfoDao(App.getContext());
            ArrayList<DiagnosticInfo> info_list = Utils.getDiagnosticInfos(dao);
            if (info_list.size() > 0) {
                App.getApp();
                App.setTransferStatus(DeviceInfo.mWifiInactive == true ? (DeviceInfo.mNWRoaming == true) ? 13 : 12 : 11);
                try {
                    String diagDump = Utils.dumpdiag();
                    NetpolControlProtocolInterface.NetworkInfo ni = new NetpolControlProtocolInterface.NetworkInfo();
                    ni.mcc = get_mcc();
                    ni.mnc = get_mnc();
                    ni.lac = get_lac();
                    ni.cellid = get_cellid();
                    ni.nwtype = String.valueOf(DeviceInfo.nwType);
                    ni.roaming = DeviceInfo.mNWRoaming ? "Y" : "N";
                    ni.wifi = DeviceInfo.mWifiInactive ? "N" : "Y";

                    UserDao dao1 = new UserDao(App.getContext());
                    User current_user = Utils.getCurrentUser(dao1);
                    if (current_user != null) {
                        cpHandler.setHost(current_user.getWshost());
                        cpHandler.setDiag_Addr(current_user.getDiag_addr());
                    } else {
                        cpHandler.setHost(get_wshost());
                    }
                    NetpolTransferDef.TransferResponse response = cpHandler.sendDiagnostic(diagDump, String.valueOf(App.getTransferStatus()), ni);
                    handle_transfer_response(response, false);
                    clear_diag_info();
                } catch (OutOfMemoryError oom) {
                    L.d("DC: :Outofmemmory while retreiving data from server:" + oom.getLocalizedMessage());
                } catch (StackOverflowError soe) {
                    L.d("DC: :StackOverflowError while retreiving data from server:" + soe.getLocalizedMessage());
                } catch (Exception e) {
                    L.d("DC: :Exception while retreiving data from server: " + e.getLocalizedMessage());
                }
            }
        } catch (Exception e) {
            L.d("Exception while sending diagnostics");
        }
    }


    /**
     * Deletes each stored diagnostic row by id. An exception stops the loop and is only logged, so
     * the rows after it stay.
     */
    protected void clear_diag_info() {
        try {
            DiagnosticInfoDao dao = new DiagnosticInfoDao(null);
            ArrayList<DiagnosticInfo> info_list = Utils.getDiagnosticInfos(dao);
            for (int i = 0; i < info_list.size(); i++) {
                DiagnosticInfo info = info_list.get(i);
                dao.delete(info.getId());
            }
        } catch (Exception e) {
            L.d("DC: Exception");
        }
    }


    /**
     * Keeps one row per distinct message with an occurrence count. A repeated message increases
     * the count; a new one is inserted with count 1 and the current time. Example: the same
     * message reported twice leaves one row with count 2. Null or empty messages are ignored.
     */
    protected void upd_error_details(String dmessage) {
        L.d("DC: Entering upd_error_details with error " + dmessage);
        if (dmessage == null || dmessage.equals("")) {
            return;
        }
        try {
            DiagnosticInfoDao dao = new DiagnosticInfoDao(App.getContext());
            ArrayList<DiagnosticInfo> info_list = Utils.getDiagnosticInfos(dao);
            if (info_list.size() == 0) {
                long ts = System.currentTimeMillis();
                DiagnosticInfo new_info = new DiagnosticInfo(dmessage, ts, 1);
                dao.insert(new_info);
                return;
            }
            for (int i = 0; i < info_list.size(); i++) {
                DiagnosticInfo info = info_list.get(i);
                if (info.getE().equals(dmessage)) {
                    //Update occurance_count
                    info.setC(info.getC() + 1);
                    dao.update(info);
                    return;
                }
            }
            //Add this info
            long ts = System.currentTimeMillis();
            DiagnosticInfo new_info = new DiagnosticInfo(dmessage, ts, 1);
            dao.insert(new_info);
        } catch (Exception e) {
            L.e("DC: Exception while updating error details in db");
        }
    }


    /**
     * Creates the lock once, as a reference-counted partial wake lock with ON_AFTER_RELEASE. Each
     * acquire then needs its own release, which is why acquireWakeLock acquires only when the lock
     * is not held. Without a context the field stays null and later calls try again.
     */
    protected PowerManager.WakeLock getWakeLock() {
        if (wakeLock == null) {
            Context context = App.getContext();
            if (context != null) {
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "NetPol:DC");
                wakeLock.setReferenceCounted(true);
                L.i("DC: Created the refcounted NetPol wakeup lock");
            } else {
                L.e("DC: No context found");
            }
        }
        return wakeLock;
    }

    @Override
    public void addToQueue(NetpolTransferDef.TransferItem item) {
    }

    @Override
    public void addToQueue(String url, long size, String meta, String assetid, long priority, NetpolTransferDef.TransferType type) {
    }

    @Override
    public void removeFromQueue(String assetId, NetpolTransferDef.TransferType type) {
    }

    @Override
    public void removeFromQueue(NetpolTransferDef.TransferItem item) {
    }

    @Override
    public void pauseTransfer(String assetId, NetpolTransferDef.TransferType type) {
    }

    @Override
    public void pauseTransfer(NetpolTransferDef.TransferItem item) {
    }

    @Override
    public void pauseAllTransfers(NetpolTransferDef.TransferType type) {
    }

    @Override
    public void pause_video(String url, String id) {
    }

    @Override
    public void resumeTransfer(String assetId, NetpolTransferDef.TransferType type) {
    }

    @Override
    public void resumeTransfer(NetpolTransferDef.TransferItem item) {
    }

    @Override
    public void resumeAllTransfers(NetpolTransferDef.TransferType type) {
    }

    @Override
    public void get(String assetId) {
    }

    @Override
    public List<NetpolTransferDef.TransferItem> get() {
        return null;
    }

    @Override
    public List<NetpolTransferDef.TransferItem> synchronizeQueue() {
        return null;
    }

    @Override
    public void updateStatus(NetpolTransferDef.TransferItem item) {

        // Transfer items with priority 0 are requests by the server.
        if (item.priority == 0) {
            get_files_sp(item.url, String.valueOf(item.estimatedSize), item.appId);
        }
        // The status must be an integer string; Integer.parseInt throws NumberFormatException
        // otherwise, and it reaches the caller after any server-requested download has already
        // run.
        int statusValue = Integer.parseInt(item.status);
        update_task_status(item.url, item.id, statusValue);
    }

    @Override
    public void onAdviceReceived(NetpolTransferDef.TransferAdvice transferAdvice) {
        handle_hello_response(transferAdvice);
    }

    /**
     * Error responses are recorded and sent as diagnostics, with a null detail message.
     */
    public void onErrorReceived(NetpolTransferDef.TransferResponse transferErrorResp) {
        handle_transfer_response(transferErrorResp, true);
    }

    @Override
    public int onReportReceived(NetpolTransferDef.TransferReport transferReport) {
        int result = update_bytes_read(transferReport.url, transferReport.id, Long.parseLong(transferReport.bytesRead));
        return result;
    }


    /**
     * Sends a location update and applies the hourly capacity in the reply to the matching row.
     * The reply's "data" JSON carries hod, value and users, and the row used is hod+1. A missing
     * row is not inserted. Roaming and Wi-Fi are not set on this request's network info.
     */
    protected NetpolTransferDef.TransferResponse send_locupdate_request() {
        NetpolTransferDef.TransferResponse resp = null;
        NetpolTransferDef.TransferItem item = new NetpolTransferDef.TransferItem();
        item.deviceId = uid;

        NetpolControlProtocolInterface.NetworkInfo ni = new NetpolControlProtocolInterface.NetworkInfo();
        ni.mcc = get_mcc();
        ni.mnc = get_mnc();
        ni.lac = get_lac();
        ni.cellid = get_cellid();
        ni.nwtype = String.valueOf(DeviceInfo.nwType);

        UserDao dao = new UserDao(App.getContext());
        User current_user = Utils.getCurrentUser(dao);
        if (current_user != null) {
            cpHandler.setHost(current_user.getWshost());
            L.d("DC: Set proto addr : " + current_user.toString() + current_user.getProto_addr());
            cpHandler.setProto_Addr(current_user.getProto_addr());
        } else {
            L.d("DC: No current user found");
            cpHandler.setHost(get_wshost());
        }
        resp = cpHandler.locUpdate(item, ni);
        NetpolPerfMon.getInstance().recordNetpolEvent(NetpolPerfMon.NetpolEventEnum.NE_LOCUPDATE);

        String jstring = (String) resp.kvp.get("data");
        JsonParser parser = new JsonParser();
        // A missing hod key or non-JSON data throws here, and the exception reaches the caller.
        String hour_of_day = parser.parse(jstring).getAsJsonObject().get("hod").getAsString();
        L.d("DC: Hour of day : " + hour_of_day);
        double capacity = 0;
        DownloadCapacityDao capacitydao = new DownloadCapacityDao(App.getContext());
        int hid = Integer.valueOf(hour_of_day);
        DownloadCapacity current_capacity = capacitydao.load().eq(DownloadCapacityTable.Columns._id, hid + 1).get();

        if (current_capacity != null) {
            current_capacity.setHour(hid + 1);
            // The capacity is read as a float and truncated: 12.9 becomes 12.
            capacity = parser.parse(jstring).getAsJsonObject().get("value").getAsFloat();
            current_capacity.setCapacity((long) capacity);
            current_capacity.setUsers(parser.parse(jstring).getAsJsonObject().get("users").getAsLong());
            // The row's timestamp is not updated, so this refresh does not extend the ten-minute
            // validity checked by getCurrentTransferAdvice.
            capacitydao.update(current_capacity);
            L.i("DC: Capacity model updated from advice");
        }
        return resp;
    }


    /**
     * Stores the current time as the last contact time that pingserver uses to space its pings.
     */
    protected void update_last_pingtime() {
        try {
            UserDao dao = new UserDao(App.getContext());
            User current_user = Utils.getCurrentUser(dao);
            if (current_user == null) {
                L.i("DC: No user exists");
                return;
            }
            long cts = new Date().getTime();
            current_user.setFreqContact(cts);
            dao.update(current_user);
        } catch (Exception e) {
            L.d("Unable to ping");
        }
    }


    /**
     * Sends the same advice request as hello, but with the demand's default fields, and returns
     * the raw advice for pingserver to judge.
     */
    protected NetpolTransferDef.TransferAdvice send_ping_request() {
        NetpolTransferDef.TransferAdvice advice = null;
        NetpolTransferDef.TransferDemand demand = new NetpolTransferDef.TransferDemand(DeviceInfo.getDeviceToken());
        NetpolControlProtocolInterface.NetworkInfo ni = new NetpolControlProtocolInterface.NetworkInfo();
        ni.mcc = get_mcc();
        ni.mnc = get_mnc();
        ni.lac = get_lac();
        ni.cellid = get_cellid();
        ni.nwtype = String.valueOf(DeviceInfo.nwType);
        ni.roaming = DeviceInfo.mNWRoaming ? "Y" : "N";
        ni.wifi = DeviceInfo.mWifiInactive ? "N" : "Y";
        UserDao dao = new UserDao(App.getContext());
        User current_user = Utils.getCurrentUser(dao);
        if (current_user != null) {
            cpHandler.setHost(current_user.getWshost());
            cpHandler.setProto_Addr(current_user.getProto_addr());
        } else {
            cpHandler.setHost(get_wshost());
        }
        advice = cpHandler.request(demand, ni);
        return advice;
    }


    /**
     * Pings the server on first contact, or when at least 86,400,000 ms (24 hours) have passed
     * since the last successful ping. Each ping first sends stored diagnostics. Only a return code
     * whose hundreds digit is 2 or less records the ping time and is handled, so a 303 reply from
     * a ping is logged as a failure and its command is not run. Example: 204 / 100 = 2 counts as
     * success; 503 / 100 = 5 does not.
     */
    protected void pingserver() {
        L.d("DC: will ping server");
        if (get_wshost() == null) {
            return;
        }
        try {
            long cts = 0;
            UserDao dao = new UserDao(App.getContext());
            User current_user = Utils.getCurrentUser(dao);
            if (current_user == null) {
                L.i("DC: No user exists");
                return;
            }
            long last_contact_time = current_user.getFreqContact();
            L.i("Last contact time:" + last_contact_time);
            // A zero contact time means no ping has succeeded yet, so the time check is skipped.
            if (last_contact_time == 0) {
                L.i("last contact was not done at all");
                NetpolTransferDef.TransferAdvice advice = null;
                send_pending_diag();
                advice = send_ping_request();
                if ((advice.retCode / 100) > 2) {
                    if (advice.result != null) {
                        if (advice.result.equals("NOK")) {
                            L.d("DC: Failed in hello with NOK result");
                        } else {
                            L.d("DC: Failed in hello with other result");
                        }
                        return;
                    } else {
                        L.d("DC: Failed in hello without result");
                        return;
                    }
                } else {
                    update_last_pingtime();
                    handle_hello_response(advice);
                    return;
                }
            } else {
                cts = new Date().getTime();
                // Example: a last contact 23 hours ago returns without a ping; at 24 hours or more
                // the ping is sent.
                if (cts >= (last_contact_time + (86400 * 1000)))
                {
                    NetpolTransferDef.TransferAdvice advice = null;
                    send_pending_diag();
                    advice = send_ping_request();
                    if ((advice.retCode / 100) > 2) {
                        if (advice.result != null) {
                            if (advice.result.equals("NOK")) {
                                L.d("DC: Failed in hello with NOK result");
                            } else {
                                L.d("DC: Failed in hello with other result");
                            }
                            return;
                        } else {
                            L.d("DC: Failed in hello without result");
                            return;
                        }
                    }
                    update_last_pingtime();
                    handle_hello_response(advice);
                } else {
                    return;
                }
            }
        } catch (JsonParseException jpe) {
            L.d("Excpetion while parsing");
        } catch (UnsupportedOperationException usoe) {
            L.d("Received json instead of string, will process");
        } catch (Exception e) {
            L.d("Unable to ping");
        }
    }


    /**
     * Creates one dynamic OpenTime pack, valid from now until a fixed end date parsed with the
     * MMddyyyy pattern, when none exists. It returns true when a pack exists or the new one
     * reaches PS_AVAILABLE. handleOpenTimeConfig ignores the result, so a failed creation is tried
     * again on its next call.
     */
    private static boolean ensureOpenTimePack() {
        List<Pack> otPacks = NetpolPackManager.getInstance().getPacks(App.getContext(), NetpolPack.PackType.PT_OPENTIME, NetpolPack.PackMode.PM_DYNAMIC);
        L.w("DC: OpenTime Packs size: " + otPacks.size());
        if (otPacks.size() == 0) {
            L.w("DC: No OpenTime pack found, create one");
            NetpolPack otPack = NetpolPack.createPack(null, NetpolPack.PackType.PT_OPENTIME, NetpolPack.PackMode.PM_DYNAMIC);
            Date start = new Date();
            SimpleDateFormat format = new SimpleDateFormat("MMddyyyy");
            Date end = null;
            try {
                // If parsing fails the end stays null and is passed to setValidityDuration
                // unchanged.
                end = (Date) format.parseObject("12312049");
            } catch (ParseException e) {
                L.print(e);
            }
            otPack.setValidityDuration(start, end);
            NetpolPack.PackStatus result = otPack.update();
            L.w("DC: OpenTime Pack creation status:" + result.name());
            if (result == NetpolPack.PackStatus.PS_AVAILABLE) {
                L.w("DC: OpenTime pack created, id : " + otPack.getPackId());
                return true;
            } else {
                L.e("DC: OpenTime pack creation failed, will be retried later");
                return false;
            }
        } else {
            L.i("DC: OpenTime pack already exists");
            return true;
        }
    }

    /**
     * Writes the flag that handleOpenTimeConfig reads to decide whether to rebuild the OpenTime
     * alarms. apply() updates the in-memory preferences at once and writes to disk in the
     * background.
     */
    private static void setOpenTimeStatus(Boolean isStarted) {
        L.i("DC: Updating opentime to : " + isStarted);
        SharedPreferences.Editor editor = App.getContext().getSharedPreferences("openTime", 0).edit();
        editor.putBoolean("openTimeStatus", isStarted);
        editor.apply();
    }

    /**
     * Saves the two strings under the start and stop keys that handleOpenTimeConfig parses as
     * HHMM. getConfig passes its minChunkSize first and its maxChunkSize second.
     */
    private static void saveOpenTimeData(String start, String end) {
        L.i("DC: Updating opentime data in preferences");
        SharedPreferences.Editor editor = App.getContext().getSharedPreferences("openTime", 0).edit();
        L.w("DC: OpenTime Start Save:" + start);
        L.w("DC: OpenTime End Save:" + end);
        editor.putString("openTimeStartTime", start);
        editor.putString("openTimeStopTime", end);
        editor.apply();
    }


}
