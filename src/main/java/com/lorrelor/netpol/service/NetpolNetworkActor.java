/*
 * Routes Android intents to a shared download client, a transfer advisor and a control-protocol
 * handler, choosing the branch by the intent's action string. Connect actions go through
 * connectThriftor. It waits for a device token, reads host and port settings from shared
 * preferences, builds the client, registers three receivers and calls connectWithRetry. Most other
 * branches need that client, and when it is null they call scheduleConnectRetry, which sets a
 * THF_NW_CONNECT reminder whose delay grows with a static failure count. Report actions call
 * initAdvisorAndHandler first so the advisor and handler exist before reports reach them. The
 * client, advisor, receivers and failure count are static and outlive any one actor; context and
 * cpHandler belong to each instance.
 */
package com.lorrelor.netpol.service;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.lorrelor.netpol.api.NetpolAsset;
import com.lorrelor.netpol.api.NetpolInterface;
import com.lorrelor.netpol.api.NetpolPack;
import com.lorrelor.netpol.api.NetpolTransferDef;
import com.lorrelor.netpol.components.ThriftorClient;
import com.lorrelor.netpol.internal.NetpolControlProtocolInterface;
import com.lorrelor.netpol.model.DeviceInfo;
import com.lorrelor.netpol.model.Pack;
import com.lorrelor.netpol.model.ThriftorTask;
import com.lorrelor.netpol.model.User;
import com.lorrelor.netpol.model.dao.ThriftorTaskDao;
import com.lorrelor.netpol.model.dao.ThriftorTaskTable;
import com.lorrelor.netpol.model.dao.UserDao;
import com.lorrelor.netpol.policy.NetpolServicePolicy;
import com.lorrelor.netpol.policy.NetpolServicePolicyManager;
import com.lorrelor.netpol.protocol.NetpolStackBuilder;
import com.lorrelor.netpol.receivers.NetReceiver;
import com.lorrelor.netpol.receivers.NetpolReceiver;
import com.lorrelor.netpol.receivers.ThfReceiver;
import com.lorrelor.netpol.smartunnelauth.model.STUserdetail;
import com.lorrelor.netpol.ssl.NetpolTLSManager;
import com.lorrelor.netpol.utils.App;
import com.lorrelor.netpol.utils.L;
import com.lorrelor.netpol.utils.Utils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.List;
import java.util.Objects;

public class NetpolNetworkActor implements NetpolWorkerAdapterInterface {
    private final int maxRetries = 5;

    /**
     * Per-instance context used for system services, shared preferences, DAOs and reminders;
     * several paths use App.getContext() instead, and connectThriftor copies this value into App
     * when that one is null.
     */
    Context context = null;
    /**
     * The three receivers are static, created once by the first constructor and registered again
     * each time connectThriftor gets past its already-connected check.
     */
    private static NetReceiver netReceiver = null;
    private static ThfReceiver thfReceiver = null;
    private static NetpolReceiver netpolReceiver = null;

    /**
     * Shared download client; null means no client exists yet, or the last disconnect or failed
     * connect dropped it. Most branches check it before use and otherwise schedule a reconnect.
     */
    private static ThriftorClient thriftorClient = null;
    /**
     * Shared advisor, set by createAdvisor; the static open-time helpers read it directly, so it
     * must be created before they run.
     */
    private static NetpolTransferAdvisor transferAdvisor = null;
    /**
     * Control-protocol handler for this instance, built lazily by initAdvisorAndHandler or after a
     * connect, and passed to the advisor and to the counter upload.
     */
    protected NetpolControlProtocolInterface cpHandler = null;
    /**
     * Counts calls to scheduleConnectRetry and sets its back-off delay; only a successful
     * connectWithRetry resets it to zero.
     */
    private static int connectFailureCount = 0;
    private long cellularEnabled = 0;

    /**
     * Only the context is stored per instance; the receivers are created on the first construction
     * and reused by later actors.
     */
    public NetpolNetworkActor(Context context) {
        this.context = context;

        if (netReceiver == null) {
            netReceiver = new NetReceiver();
        }
        if (thfReceiver == null) {
            thfReceiver = new ThfReceiver();
        }
        if (netpolReceiver == null) {
            netpolReceiver = new NetpolReceiver();
        }
    }

    @Override
    public void onHandleIntent(Intent p_intent) {

        // When Utils.canProceed() is false the intent is dropped without logging.
        if (!Utils.canProceed()) {
            return;
        }

        try {
            // cloneFilter keeps only the filter-matching parts of the intent (action, data, type,
            // component, categories), so the extras are copied back in on the next line to give
            // every branch a full working copy.
            Intent intent = p_intent.cloneFilter();
            intent.putExtras(p_intent);
            String action = intent.getAction();
            // Every branch compares the action, so an intent with no action is rejected here
            // before dispatch.
            if (action == null) {
                L.e("NetpolNetworkActor: Intent with null action ignored");
                return;
            } else {
                L.i("NetpolNetworkActor:  Received intent with action : " + action);
            }
            Bundle bundle = intent.getExtras();
            // Each extra is logged at debug level; a missing extras bundle is logged and handling
            // goes on, leaving bundle null for the open-time branches.
            if (bundle != null) {
                L.d("NetpolNetworkActor: Extras in intent : " + bundle.size());
                for (String key : bundle.keySet()) {
                    L.d("NetpolNetworkActor: " + key + " : " + bundle.get(key));
                }
            } else {
                L.d("NetpolNetworkActor: No extras found");
            }
            // THF_NW_CONNECT and THF_HANDLE_OT both lead to connectThriftor, which returns early
            // when the client is already connected.
            if (action.equals("com.lorrelor.netpol.THF_NW_CONNECT")) {
                connectThriftor(intent);

             } else if (action.equals("com.lorrelor.netpol.THF_NW_DISCONNECT")) {
                L.d("NetpolNetworkActor: " + " Stopping network ops");

                String sender = intent.getStringExtra("com.lorrelor.netpol.extra.sender");
                // The job id defaults to -1 when the sender left it out, and is only logged.
                Long sender_job_id = intent.getLongExtra("com.lorrelor.netpol.extra.jobid", -1);
                if (sender != null) {
                    L.w("NetpolNetworkActor: STNO Sender : " + sender + "; Job ID : " + sender_job_id);
                }
                NetpolPerfMon.getInstance().recordNetpolEvent(NetpolPerfMon.NetpolEventEnum.NE_DISCONNECT);

                L.d("NetpolNetworkActor: Stop Intent " + intent.toString());
                // The stop flag is set before disconnecting, and the client is then dropped so the
                // next connect builds a new controller. With no client, only the disconnect event
                // is recorded.
                if (thriftorClient != null) {
                    setStopNetworkActivity(true);
                    thriftorClient.disconnect("CMD_DISCONNECT");
                    thriftorClient = null;
                }
            } else if (action.equals("com.lorrelor.netpol.THF_HANDLE_OT")) {
                connectThriftor(intent);
            } else if (action.equals("com.lorrelor.netpol.action.MAX_WAIT_TIMEOUT_CHECK")) {
                // Scans all queued tasks of the current account; the EXPIRED branch below handles
                // one task named by the intent.
                L.d("NetpolNetworkActor: Check transfers with timeout expiry");
                checkTimeoutExpiry();
            } else if (action.equals("com.lorrelor.netpol.action.MAX_WAIT_TIMEOUT_EXPIRED")) {
                L.d("NetpolNetworkActor: Check transfers with timeout expiry");
                //Get the task
                L.d("NetpolNetworkActor: Get task details from intent and DB");
                ThriftorTaskDao taskdao = new ThriftorTaskDao(App.getContext());
                // url and uid come from the reminder that addFile schedules, which carries the
                // original ADDFILE extras.
                String url = intent.getStringExtra("com.lorrelor.netpol.extra.url");
                String id = intent.getStringExtra("com.lorrelor.netpol.extra.uid");
                ThriftorTask threftorTask = Utils.getTaskByUrlAssetId(url, id);
                // An unknown task is ignored; a found task gets priority 5 (the same value
                // checkTimeoutExpiry uses), is saved, and a reconnect is attempted so the new
                // priority is picked up.
                if (threftorTask != null) {
                    L.w("NetpolNetworkActor: " + url + "||" + id + " - max wait time expired, set prio 5");
                    threftorTask.setPriority(5);
                    taskdao.update(threftorTask);
                    connectWithRetry("ACT_TMO_EXP");
                }
            } else if (action.equals("com.lorrelor.netpol.action.ADDCERT")) {
                L.d("NetpolNetworkActor: Adding certificate");

                // This extra uses the bare key "cert_path", unlike the prefixed keys elsewhere; a
                // null path makes FileInputStream throw, which the outer catch logs.
                String cert_path = intent.getStringExtra("cert_path");
                String cert_id = intent.getStringExtra("com.lorrelor.netpol.extra.id");
                NetpolTLSManager ntm = NetpolTLSManager.getTLSManager(App.getContext());
                // try-with-resources closes the stream after the certificate is added. A missing
                // file returns early, and an IOException, including one raised on close, is only
                // logged.
                try (FileInputStream certStream = new FileInputStream(cert_path)) {
                    ntm.addTrustedCertificate(App.getContext(), cert_id, certStream);
                } catch (FileNotFoundException e) {
                    L.e("NetpolNetworkActor: Certificaet FNF : " + cert_path);
                    return;
                } catch (IOException e) {
                    L.e("NetpolNetworkActor: Error closing certificate stream : " + cert_path);
                }
            } else if (action.equals("com.lorrelor.netpol.action.REMFILE")) {
                L.i("NetpolNetworkActor: Deleting file");
                String url = intent.getStringExtra("com.lorrelor.netpol.extra.url");
                String id = intent.getStringExtra("com.lorrelor.netpol.extra.uid");
                String appId = intent.getStringExtra("com.lorrelor.netpol.extra.appid");
                String msisdn = intent.getStringExtra("com.lorrelor.netpol.extra.msisdn");
                String transferType = intent.getStringExtra("com.lorrelor.netpol.extra.transfer_type");
                // Removal needs both url and uid; when either is missing only a debug line is
                // written.
                if ((url != null) && (id != null)) {
                    ThriftorTask threftorTask = Utils.getTaskByUrlAssetId(url, id);
                    boolean isOpenTimeEligible = false;
                    if ((threftorTask != null) && (threftorTask.isOpenTimeEligible())) {
                        isOpenTimeEligible = true;
                    }
                    // TransferType.valueOf throws for a null or unknown transfer type, and the
                    // outer catch then ends handling before any removal is tried. The last
                    // argument is 1 for an open-time-eligible task and 0 otherwise.
                    NetpolPerfMon.getInstance().recordTransferEvent(NetpolPerfMon.TransferEventEnum.TE_CANCEL_TRANSFER, url, id, NetpolTransferDef.TransferType.valueOf(transferType).ordinal(), isOpenTimeEligible ? 1 : 0);
                    if (thriftorClient != null) {
                        int retVal = thriftorClient.remove_services(id, url, appId);
                        // A return of -1 from remove_services re-posts this same intent through a
                        // reminder with delay 60, so the removal is tried again later.
                        if (retVal == -1) {
                            L.d("NetpolNetworkActor: Cannot delete file; set reminder");
                            App.setReminderIntent(App.getContext(), intent, 60);
                        } else {
                            L.d("NetpolNetworkActor: Deleted file for asset: " + url + "||" + id);
                        }
                    } else {
                        L.d("NetpolNetworkActor: Not connected, will mark for deletion");
                        // Only a connect reminder is set here; this intent is not re-posted.
                        scheduleConnectRetry();
                    }
                } else {
                    L.d("NetpolNetworkActor: Asset details not provided for deletion");
                }
            } else if (action.equals("com.lorrelor.netpol.action.ADDFILE")) {
                addFile(intent);
            } else if (action.equals("com.lorrelor.netpol.action.PAUSE")) {
                L.i("NetpolNetworkActor: Pausing file download");
                L.i("NetpolNetworkActor: Will pause ");
                if (thriftorClient != null) {
                    // These extras serve only the pause event record; appId and msisdn are read
                    // but not used in this branch.
                    String url = intent.getStringExtra("com.lorrelor.netpol.extra.url");
                    String id = intent.getStringExtra("com.lorrelor.netpol.extra.uid");
                    String appId = intent.getStringExtra("com.lorrelor.netpol.extra.appid");
                    String msisdn = intent.getStringExtra("com.lorrelor.netpol.extra.msisdn");
                    String transferType = intent.getStringExtra("com.lorrelor.netpol.extra.transfer_type");

                    ThriftorTask threftorTask = Utils.getTaskByUrlAssetId(url, id);
                    boolean isOpenTimeEligible = false;
                    if ((threftorTask != null) && (threftorTask.isOpenTimeEligible())) {
                        isOpenTimeEligible = true;
                    }
                     NetpolPerfMon.getInstance().recordTransferEvent(NetpolPerfMon.TransferEventEnum.TE_PAUSE_TRANSFER, url, id, NetpolTransferDef.TransferType.valueOf(transferType).ordinal(), isOpenTimeEligible ? 1 : 0);
                    // No pause call reaches the client in this branch; it records the event and
                    // then reconnects.
                    connectWithRetry("ACT_PAUSE");
                } else {
                    L.i("ThriftorBee:Thriftor client is null, can't download, exiting");
                    scheduleConnectRetry();
                }
            } else if (action.equals("com.lorrelor.netpol.action.PAUSEALL")) {
                // Moves every queued, resumed or active task to the pausing status in the database
                // and broadcasts each change.
                markTasksWithStatus(NetpolInterface.NETPOL_TASK_PAUSING);
            } else if (action.equals("com.lorrelor.netpol.action.RESUME")) {
                L.i("NetpolNetworkActor: Resuming file download");
                resumeTransfer(intent);
            } else if (action.equals("com.lorrelor.netpol.action.RESUMEALL")) {
                L.i("NetpolNetworkActor: Resuming all download");
                // Paused and pausing tasks are marked resumed first; resumeTransfer then runs with
                // whatever url and uid this intent carries, which may be null.
                markTasksWithStatus(NetpolInterface.NETPOL_TASK_RESUMED);
                resumeTransfer(intent);
            } else if (action.equals("com.lorrelor.netpol.THF_UPDATE_CELL_LOC")) {
                L.i("NetpolNetworkActor: Sending cell location update");
                sendCellLocationUpdate();
            } else if (action.equals("com.lorrelor.netpol.THF_WIFI_ACTIVE")) {
                NetpolPerfMon.getInstance().recordNetpolEvent(NetpolPerfMon.NetpolEventEnum.NE_NWCHANGE);
                NetpolPerfMon.getInstance().recordNetpolEvent(NetpolPerfMon.NetpolEventEnum.NE_WLAN);

                // Transfers are stopped, the client reconnects and transfers start again, in that
                // order and with the same reason, so they restart on the new network.
                if (thriftorClient != null) {
                    thriftorClient.stopTransfers("NETWORK_CHANGED_TO_WIFI", true);
                    thriftorClient.connect("NETWORK_CHANGED_TO_WIFI");
                    thriftorClient.startTransfers("NETWORK_CHANGED_TO_WIFI", true);
                } else {
                    L.i("ThriftorBee:Thriftor client is null, can't download, exiting");
                    scheduleConnectRetry();
                }
            } else if (action.equals("com.lorrelor.netpol.THF_CELLULAR_ACTIVE")) {
                // Sets a static flag that other code reads; nothing in this file clears it.
                DeviceInfo.mWifiInactive = true;
                L.w("NetpolNetworkActor: " + " Wifi has been disabled - " + "com.lorrelor.netpol.THF_CELLULAR_ACTIVE");
                NetpolPerfMon.getInstance().recordNetpolEvent(NetpolPerfMon.NetpolEventEnum.NE_NWCHANGE);
                NetpolPerfMon.getInstance().recordNetpolEvent(NetpolPerfMon.NetpolEventEnum.NE_MBB);
                if (thriftorClient != null) {
                    thriftorClient.stopTransfers("NETWORK_CHANGED_TO_MBB", true);
                    thriftorClient.connect("NETWORK_CHANGED_TO_MBB");
                    thriftorClient.startTransfers("NETWORK_CHANGED_TO_MBB", true);
                } else {
                    L.d("ThriftorBee:Thriftor client is null, can't download, exiting");
                    scheduleConnectRetry();
                }
            } else if (action.equals("com.lorrelor.netpol.setwifitransfer")) {
                                setWifiTransfer(intent);

             } else if (intent.getAction().equals("com.lorrelor.netpol.setroamingtransfer")) {
                setRoamingTransfer(intent);

             } else if (intent.getAction().equals("com.lorrelor.netpol.max_wait_timeout")) {

                setMaxWaitTimeout(intent);
                
            } else if (intent.getAction().equals("com.lorrelor.netpol.action.SET_NOSTOP_PACK_SWITCH")) {
                L.i("NetpolNetworkActor: In setNoStopPackSwitch");

                if (thriftorClient != null) {
                    // The flag defaults to false when the extra is absent.
                    boolean val = intent.getBooleanExtra("com.lorrelor.netpol.extra.flag", false);
                    thriftorClient.setNoStopPackSwitch(val);
                } else {
                    L.i("ThriftorBee:Thriftor client is null, can't download, exiting");
                    scheduleConnectRetry();
                }

            } else if (action.contentEquals("com.lorrelor.netpol.action.SET_DYNAMIC_PACK_STACKING")) {
                L.i("NetpolNetworkActor: In setNoStopPackSwitch");
                if (thriftorClient != null) {
                    boolean val = intent.getBooleanExtra("com.lorrelor.netpol.extra.flag", false);
                    thriftorClient.enableDynamicPackStacking(val);
                    } else {
                    L.i("ThriftorBee:Thriftor client is null, can't download, exiting");
                    scheduleConnectRetry();
                }
            } else if (action.equals("com.lorrelor.netpol.action.SETSTGLIM")) {
                setStgLimitFromIntent(intent);
            } else if (action.equals("com.lorrelor.netpol.action.NETPOL_TRANSFER_STARTED")) {
                L.i("NetpolNetworkActor: Received transfer started intent");
                // initAdvisorAndHandler runs before the advisor call so transferAdvisor is
                // non-null. Long.parseLong throws on a null or non-numeric bytesRead, and the
                // outer catch then skips the broadcast and the advisor.
                NetpolTransferDef.TransferReport report = Utils.getReportFromIntent(intent);
                initAdvisorAndHandler();

                Utils.update_bytes_read(App.getContext(), report.id, report.url, Long.parseLong(report.bytesRead));
                broadcastTransferStatus(report);
                transferAdvisor.onDataTransferStarted(report);

            } else if (action.equals("com.lorrelor.netpol.action.NETPOL_TRANSFER_ENDED")) {
                L.i("NetpolNetworkActor: Received transfer ended intent");
                NetpolTransferDef.TransferReport report = Utils.getReportFromIntent(intent);

                initAdvisorAndHandler();
                // Steps in order: mark the task completed, store bytes read, add to download
                // history, broadcast, tell the advisor, then reconnect so the client can pick up
                // the next task.
                Utils.update_task_status(App.getContext(), report.id, report.url, NetpolInterface.NETPOL_TASK_COMPLETED);
                Utils.update_bytes_read(App.getContext(), report.id, report.url, Long.parseLong(report.bytesRead));
                Utils.update_download_history(App.getContext(), report.timeTaken, report.bytesTransferred);
                broadcastTransferStatus(report);
                transferAdvisor.onDataTransferEnded(report);
                connectWithRetry("ACT_XFR_END");
            } else if (action.equals("com.lorrelor.netpol.action.NETPOL_TRANSFER_ENDED_ERROR")) {
                L.i("NetpolNetworkActor: Received transfer ended with error intent");
                NetpolTransferDef.TransferReport report = Utils.getReportFromIntent(intent);

                initAdvisorAndHandler();

                // No database update is made for this error; the advisor is told and a reconnect
                // follows.
                transferAdvisor.onDataTransferError(report);
                connectWithRetry("ACT_XFR_ENDERR");
            } else if (action.equals("com.lorrelor.netpol.action.NETPOL_REQUEST_CAPACITY")) {
                L.i("NetpolNetworkActor: Received transfer request capacity intent");
                NetpolTransferDef.TransferDemand demand = Utils.getDemandFromIntent(intent);

                // createAdvisor always casts its result to NetpolSmartTransferAdvisor, so this
                // cast holds for any advisor this class created.
                initAdvisorAndHandler();
                 ((NetpolSmartTransferAdvisor) transferAdvisor).requestTransferAdvice(demand);
   
                
            } else if (action.equals("com.lorrelor.netpol.action.NETPOL_REPORT_USAGE")) {
                L.i("NetpolNetworkActor: Received transfer report usage intent");
                reportTransferUsage(intent);

            } else if (action.equals("com.lorrelor.netpol.action.NETPOL_REPORT_ERROR")) {
                L.i("NetpolNetworkActor: Received transfer report error intent");
                L.i("NetpolNetworkActor: Entering handle_error_report");
                NetpolTransferDef.TransferReport report = Utils.getReportFromIntent(intent);
                // Extras for a possible stop broadcast; the app id is put in only when the
                // transfer will be stopped.
                Bundle errorExtras = new Bundle();
                int errorCode;
                try {
                    // A missing or non-numeric code becomes 0, which matches neither class below,
                    // so the error is only passed to the advisor.
                    errorCode = Integer.parseInt(report.errorCode);
                } catch (Exception e) {
                    L.print(e);
                    errorCode = 0;
                }
                String reason = null;
                boolean stopTransfer = false;
                // Integer division takes the hundreds digit: 404 gives 4 and 503 gives 5.
                int errorClass = errorCode / 100;
                // A class-4 code marks the task as failed at once and asks for a stop.
                if (errorClass == 4) {
                    errorExtras.putString("com.lorrelor.netpol.extra.appid", Utils.getAppName(App.getContext()));
                    reason = "TRANSFER_ERROR";
                    Utils.update_task_status(App.getContext(), report.id, report.url, NetpolInterface.NETPOL_TASK_FAILED_NINF);
                    stopTransfer = true;
                } else if (errorClass == 5) {
                    // For class 5, update_nRetries is called and a stop is asked for only when it
                    // returns exactly 52. Example: code "503" with a return of 3 logs a retryable
                    // error; the advisor still gets the report and no reconnect follows.
                    if (Utils.update_nRetries(App.getContext(), report.id, report.url, false) == 52) {
                        errorExtras.putString("com.lorrelor.netpol.extra.appid", Utils.getAppName(App.getContext()));
                        reason = "TRANSFER_ERROR_RETRIES_EXHAUSTED";
                        stopTransfer = true;
                    } else {
                        L.w("NetpolNetworkActor: Transfer error, can be retried");
                    }
                }
                L.i("NetpolNetworkActor: Set exception info in estimator");
                System.currentTimeMillis();
                NetpolTimeEstimator.incrementEventCount();
                // Objects.equals accepts a null ttype. Stream sessions never get the stop
                // broadcast, but the advisor call and reconnect below still run for them.
                if (Objects.equals(report.ttype, NetpolTransferDef.TransferType.STREAM.name())) {
                    L.w("NetpolNetworkActor: Streaming session found, no stop needed");
                } else if (stopTransfer) {
                    NetpolNotificationManager.getInstance().sendStopBroadcast(report.url, report.id, NetpolTransferDef.TransferType.valueOf(report.ttype).ordinal(), reason, false, errorExtras);
                }
                initAdvisorAndHandler();
                transferAdvisor.onDataTransferError(report);
                // A reconnect follows only when a stop was asked for.
                if (stopTransfer) {
                    connectWithRetry("ACT_XFR_ERR");
                }
            } else if (action.equals("com.lorrelor.netpol.action.UPDSERVICESTATE")) {
                L.i("NetpolNetworkActor: Received update service state intent");
                L.d("NetpolNetworkActor: Check if cellular transfer can be enabled based on SIM state");
                boolean enableCellularTransfer = false;
                // A missing service_state extra counts as in service.
                int ss = intent.getIntExtra("service_state", ServiceState.STATE_IN_SERVICE);
                if (ss == ServiceState.STATE_IN_SERVICE) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
                    if (telephonyManager != null) {
                        int simState = telephonyManager.getSimState();
                        // An absent, network-locked, PIN-locked, PUK-locked or unknown SIM keeps
                        // cellular transfer off; any other SIM state, such as ready, turns it on.
                        if ((simState == TelephonyManager.SIM_STATE_ABSENT) || (simState == TelephonyManager.SIM_STATE_NETWORK_LOCKED) || (simState == TelephonyManager.SIM_STATE_PIN_REQUIRED) ||
                                (simState == TelephonyManager.SIM_STATE_PUK_REQUIRED) || (simState == TelephonyManager.SIM_STATE_UNKNOWN)) {
                            enableCellularTransfer = false;
                        } else {
                            enableCellularTransfer = true;
                        }
                    }
                }

                if (enableCellularTransfer) {
                    L.d("NetpolNetworkActor: Cellular transfer is enabled. Check if a valid IMSI can be found");
                    // The IMSI check runs only when cellular transfer was found to be possible.
                    Utils.checkIMSIChange(App.getContext());
                }
            } else if (action.equals("com.lorrelor.netpol.action.ETA")) {
                // ETA requests are ignored

            } else if (action.contentEquals("com.lorrelor.netpol.action.NETPOL_CAPACITY_AVAILABLE")) {
                // With no client, a THF_NW_CONNECT reminder is set with delay 2 instead of
                // starting transfers.
                if (thriftorClient != null) {
                    thriftorClient.startTransfers("NETPOL_CAPACITY_POLICY", true);
                } else {
                    App.setReminder(App.getContext(), "com.lorrelor.netpol.THF_NW_CONNECT", 2, "NWA_TCA_DC_NULL");
                 }

            } else if (action.contentEquals("com.lorrelor.netpol.action.NETPOL_CAPACITY_UNAVAILABLE")) {
                if (thriftorClient != null) {
                    thriftorClient.stopTransfers("NETPOL_CAPACITY_POLICY");
                }
            } else if (action.contentEquals("com.lorrelor.netpol.action.ADD_PACK")) {
                 if (intent != null) {
                    // The pack id is only logged; synchronizePacks then runs with no arguments.
                    L.w("NetpolNetworkActor: AddPack : " + intent.getStringExtra("com.lorrelor.netpol.extra.pack_id"));
                    NetpolPackManager.getInstance().synchronizePacks();
                }
            } else if (action.contentEquals("com.lorrelor.netpol.action.SET_PACK_EXPIRY_THRESHOLD")) {
                 if (intent != null) {
                    L.d("NetpolNetworkActor: Set pack expiry notification threshold");
                    User user = Utils.getCurrentUser(context);
                    // The threshold arrives as a double and is cut to a long, so 7.9 is stored as
                    // 7; a missing extra stores 0, and a missing user skips the update.
                    double pack_expiry_threshold = intent.getDoubleExtra("com.lorrelor.netpol.extra.threshold", 0);
                    if (user != null) {
                        user.setPackThreshold((long) pack_expiry_threshold);
                        Utils.updateUser(context, user);
                    }
                }
            } else if (action.equals("com.lorrelor.netpol.action.SEND_COUNTERS")) {
                L.d("NetpolNetworkActor: Send performance counters to server");
                // Makes sure cpHandler exists before the counters are sent through it.
                initAdvisorAndHandler();
                NetpolPerfMon.getInstance().sendCounters(cpHandler);
            }else if (action.equals("com.lorrelor.netpol.action.SET_DEVICE_TOKEN")) {
                String newDeviceToken =intent.getStringExtra("com.lorrelor.netpol.extra.devicetoken");
                // The token is replaced and sent only when it is non-null and differs from the
                // stored one; registering needs a client, and without one a reconnect is scheduled
                // instead.
                if(newDeviceToken!=null && !Objects.equals(DeviceInfo.getDeviceToken(), newDeviceToken)){
                    DeviceInfo.setDeviceToken(newDeviceToken);
                    L.i("NetpolNetworkActor: New device token set, register the new token with server");
                    if (thriftorClient != null) {
                        thriftorClient.register();
                    } else {
                        scheduleConnectRetry();
                    }
                }
             } else if (action.equals("openTimeStart")) {

                UserDao dao = new UserDao(context);
                User user = Utils.getCurrentUser(dao);
                if (user != null) {
                    // The user's open-time flag is set before the policy check, so it is stored
                    // even when the policy refuses the rest.
                    user.setOpenTimeStarted(true);
                    dao.update(user);
                }

                NetpolServicePolicy stPol = NetpolServicePolicyManager.getInstance().getPolicy();

                 if (stPol.isSmarTunnelUseAllowed()) {
                      L.w("NetpolNetworkActor: NETPOL_ACTION_OPENTIME_START");

                     List<ThriftorTask> tasks = SessionUtils.getDownloadingTasks(App.getContext(), NetpolTransferDef.TransferType.DOWNLOAD);
                     // Download tasks are handled before stream tasks. Both calls fill the same
                     // bundle, so keys written for one task stay in it for the next unless
                     // overwritten.
                     notifyOpenTimeStartTasks(bundle, tasks);
                    List<ThriftorTask> stream_tasks = SessionUtils.getDownloadingTasks(App.getContext(), NetpolTransferDef.TransferType.STREAM);
                    notifyOpenTimeStartTasks(bundle, stream_tasks);
                           List<Pack> openTimePacks = NetpolPackManager.getInstance().getPacks(App.getContext(), NetpolPack.PackType.PT_OPENTIME, NetpolPack.PackMode.PM_DYNAMIC);
                        L.d("NetpolNetworkActor: ", "OpentimePack size: " + openTimePacks.size());
                     // The start broadcast goes out only when at least one dynamic open-time pack
                     // exists and the current time falls inside the open-time window.
                     if(openTimePacks.size()>0) {
                         if (Utils.isCurrentTimeInsideOpenTime()) {
                             NetpolNotificationManager.getInstance().sendOpenTimeStartBroadcast();
                         }
                     }
                } else {
                    L.w("NetpolNetworkActor: NETPOL_OPENTIME_NOT_AVAILABLE");
                }

              } else if (action.equals("openTimeStop")) {
                List<Pack> openTimePacks = NetpolPackManager.getInstance().getPacks(App.getContext(), NetpolPack.PackType.PT_OPENTIME, NetpolPack.PackMode.PM_DYNAMIC);
                // Makes sure the static advisor exists before the pack disable below and
                // notifyDeactivatedTasks use it.
                initAdvisorAndHandler();
                 if(openTimePacks.size()>0) {
                     UserDao dao = new UserDao(context);
                     User user = Utils.getCurrentUser(dao);
                     user.setOpenTimeStarted(false);
                     dao.update(user);
                     NetpolServicePolicy stPol = NetpolServicePolicyManager.getInstance().getPolicy();
                     if (stPol.isSmarTunnelUseAllowed()) {
                         NetpolNotificationManager.getInstance().sendOpenTimeStopBroadcast();
                     }
                     // Only the first dynamic open-time pack is disabled.
                     transferAdvisor.setSmartunnelUserStatus(openTimePacks.get(0).getPackId(), STUserdetail.ActionEnum.disable);
                 }

                 L.w("NetpolNetworkActor: NETPOL_ACTION_OPENTIME_STOP");

                // The stream and download tasks are handled whatever the pack count; stream tasks
                // go first.
                List<ThriftorTask> tasks = SessionUtils.getDownloadingTasks(App.getContext(), NetpolTransferDef.TransferType.STREAM);
                notifyDeactivatedTasks(bundle, tasks);
                List<ThriftorTask> download_tasks = SessionUtils.getDownloadingTasks(App.getContext(), NetpolTransferDef.TransferType.DOWNLOAD);
                notifyDeactivatedTasks(bundle, download_tasks);
             }
        } catch (Exception e) {
            L.i("NetpolNetworkActor: Exception while handling intent : " + e.getLocalizedMessage());
            L.print(e);
        }
    }

    /**
     * Stores the reported bytes, feeds the time estimator and broadcasts status, then applies the
     * open-time pack rules to the task before passing the report to the advisor. Parse failures in
     * bytesRead or timeTaken throw to onHandleIntent's catch.
     */
    private void reportTransferUsage(Intent intent) {
        NetpolTransferDef.TransferReport report = Utils.getReportFromIntent(intent);

        Utils.update_bytes_read(App.getContext(), report.id, report.url, Long.parseLong(report.bytesRead));
        // timeTaken and the current time, converted to whole seconds, are passed to the estimator
        // alongside bytesRead.
        NetpolTimeEstimator.setDownloadReport(Long.parseLong(report.bytesRead), Long.parseLong(report.timeTaken), System.currentTimeMillis() / 1000);
        broadcastTransferStatus(report);
       L.i("NetpolNetworkActor: Complete report for allocation: will send status to server, downloaded " + report.bytesRead + " in " + report.timeTaken);
        initAdvisorAndHandler();
        Utils.update_download_history(App.getContext(), report.timeTaken, report.bytesTransferred);
        ThriftorTask threftorTask = Utils.getTaskByUrlAssetId(report.url, report.id);
        NetpolAsset asset = null;
        // The open-time checks run only when a task matches the report's url and id; the advisor
        // call at the end runs either way.
        if (threftorTask != null) {
            try {
                 asset = new NetpolAsset(threftorTask.getUrl(), threftorTask.getAssetId(), threftorTask.getFileSize(), threftorTask.getLocalFileName(), threftorTask.isOpenTimeEligible());
              L.d("NetpolNetworkActor: NetpolOpenTimeStatePolicyDecoratorAsset : " + threftorTask.isOpenTimeEligible());
                 NetpolServicePolicy stPol = NetpolServicePolicyManager.getInstance().getPolicy(asset);
                 // Both the tunnel policy and the open-time policy must allow use for this asset
                 // before any pack is looked at.
                 if(stPol.isSmarTunnelUseAllowed() && stPol.isOpentimeUseAllowed()){
                     List<Pack> packs = NetpolPackManager.getInstance().getPacks(App.getContext(), NetpolPack.PackType.PT_OPENTIME, NetpolPack.PackMode.PM_DYNAMIC);

                    // Both branches end with break, so only the first dynamic open-time pack is
                    // ever examined.
                    for(Pack pack: packs) {
                         if (report.packId != null) {
                             // validityStart is compared with milliseconds. Example: report.packId
                             // "A" with the first pack started earlier is rewritten to that pack's
                             // id; if the pack starts later, "A" is kept.
                             if (pack.getValidityStart() <= System.currentTimeMillis()) {
                                 L.w("NetpolNetworkActor: Changing pack id from : " + report.packId + ",to : " + pack.getPackId());
                                 NetpolPerfMon.getInstance().logEvent("Changing pack id from : " + report.packId + ",to : " + pack.getPackId(), "", "");
                                 report.packId = pack.getPackId();
                             }
                             break;
                         } else {
                             //Stop transfers
                           Bundle b = new Bundle();
                             b.putString("com.lorrelor.netpol.extra.appid", Utils.getAppName(App.getContext()));
                             L.w("Pack ID in report null, Asset eligible for OT, stop transfer");
                             NetpolNotificationManager.getInstance().sendStopBroadcast(asset.getURLString(), asset.getAssetId(), NetpolTransferDef.TransferType.DOWNLOAD.ordinal(), "OPEN_TIME_START", true, b);
                             L.w("NetpolNetworkActor: Start transfer with Smartunnel");
                             NetpolPerfMon.getInstance().logEvent("Stopped session for : " + asset.getId() + " due to Opentime policy. Will start streaming if allowed.", "", "");
                             thriftorClient.startTransfers("OPEN_TIME_START", true);
                             break;
                         }
                     }
                 }
            } catch (MalformedURLException e) {
             L.w("NetpolNetworkActor: Error  : " + e.toString());
            }
        }
        // The advisor gets the report, with any pack id rewrite made above.
        transferAdvisor.onDataTransferred(report);

    }

    /**
     * For each open-time-eligible task at the end of open time: stop stream tasks, look up the
     * pack the asset used, and send a start broadcast. When the pack allows it, the broadcast
     * carries tunnel credentials and the proxy config. It needs the static advisor set, which the
     * openTimeStop branch ensures. It returns the notification manager, which callers ignore.
     */
    private static NetpolNotificationManager notifyDeactivatedTasks(Bundle bundle, List<ThriftorTask> tasks) {
        NetpolNotificationManager ntm = NetpolNotificationManager.getInstance();
        for (ThriftorTask task : tasks) {
            if (task != null) {
                try {

                    NetpolAsset asset = new NetpolAsset(task.getUrl(), task.getAssetId(), task.getFileSize(), task.getLocalFileName());
                    asset.setOpenTimeEligible(task.isOpenTimeEligible());
                    // Tasks not eligible for open time are only logged.
                    if (asset.isOpenTimeEligible()) {

                        // Only stream tasks get the stop broadcast; download tasks go straight to
                        // the start broadcast below.
                        if (task.getTtype() == NetpolTransferDef.TransferType.STREAM.ordinal()) {
                            //Stop transfers
                            NetpolNotificationManager.sendStopBroadcast(task.getUrl(), task.getAssetId(), task.getTtype(), "OPENTIME_STOP", true, bundle);
                        }
                        L.w("NetpolNetworkActor: Asset eligible .. Deactivating Smartunnel for Opentime");
                        NetpolTransferAdvisor transferAdvisor = NetpolNetworkActor.transferAdvisor;
                        String packId = null;
                        String spConfig = null;
                        // The pack is found by the encoded account MSISDN together with the task's
                        // url and asset id.
                        Pack packUsed = NetpolPackManager.getInstance().getPackForAsset(App.getContext(), Utils.encode(DeviceInfo.getAccMsisdn()), task.getUrl(), task.getAssetId());
                        if (packUsed != null) {
                            packId = packUsed.getPackId();
                            // A PT_DATA pack uses the fixed-pack smart proxy config; every other
                            // pack type uses the dynamic-pack config.
                            if (NetpolPack.PackType.valueOf(packUsed.getPackType()) == NetpolPack.PackType.PT_DATA) {
                                spConfig = NetpolPackManager.getFixedPackSmartProxy(App.getContext());
                            } else {
                                spConfig = NetpolPackManager.getDynamicPackSmartProxy(App.getContext());
                            }
                            if (spConfig != null && !spConfig.isEmpty()) {
                                String deviceId = NetpolPackManager.getSmarTunnelDeviceId();
                                String msisdn = NetpolPackManager.getEncodedDeviceMsisdn();
                            }
                        }

                        // These keys are rewritten for each task in the shared bundle; pack_id is
                        // null when no pack was found.
                        bundle.putString("com.lorrelor.netpol.extra.url", task.getUrl());
                        bundle.putString("com.lorrelor.netpol.extra.id", task.getAssetId());
                        bundle.putString("com.lorrelor.netpol.extra.appid", Utils.getAppName(App.getContext()));
                        bundle.putString("com.lorrelor.netpol.extra.allocated_bytes", Long.toString(task.getFileSize()));
                        bundle.putString("com.lorrelor.netpol.extra.max_bytes", Long.toString(task.getFileSize()));
                        bundle.putString("com.lorrelor.netpol.extra.pack_id", packId);

                        L.w("NetpolNetworkActor: Asset eligible .. Sending Start notification");
                        // With no pack, the start broadcast goes out without the proxy config or
                        // credentials this call would add, though keys left by an earlier task can
                        // still be in the bundle.
                        if (packUsed == null) {
                            L.w("NetpolNetworkActor: Asset eligible .. No Pack used");
                            NetpolNotificationManager.sendStartBroadcast(task.getUrl(), task.getAssetId(), task.getTtype(), bundle);
                        } else {
                            

                            NetpolServicePolicy stPol = NetpolServicePolicyManager.getInstance().getPolicy();

                            if (stPol.isSmarTunnelUseAllowed()) {
                                if ((spConfig == null) || (spConfig.isEmpty())) {
                                    L.w("NetpolNetworkActor:  SPConfig not available");
                                  } else {
                                    // Credentials from the current user are added only when the
                                    // policy allows tunnel use, the proxy config is non-empty and
                                    // enabling the user for this pack succeeds.
                                    boolean enableResult = transferAdvisor.setSmartunnelUserStatus(packId, STUserdetail.ActionEnum.enable);
                                    if (enableResult) {
                                        String userId = null;
                                        String sessionKey = null;
                                        UserDao dao = new UserDao(App.getContext());

                                        User loginUser = Utils.getCurrentUser(dao);
                                        userId = loginUser.getAuthUid();
                                        sessionKey = loginUser.getAuthSessionKey();
                                        bundle.putString("com.lorrelor.netpol.extra.stun_auth_user", userId);
                                        bundle.putString("com.lorrelor.netpol.extra.stun_auth_passwd", sessionKey);
                                    }
                                }
                            } else {
                                L.w("NetpolNetworkActor:  Smartunnel policy not allowed");
                            }

                            // The task is saved as downloading and the start is sent whatever the
                            // policy result; spconfig may be null or empty here.
                            task.setTaskStatus(NetpolInterface.NETPOL_TASK_DOWNLOADING);
                            ThriftorTaskDao taskdao = new ThriftorTaskDao(App.getContext());
                            taskdao.update(task);
                            bundle.putString("com.lorrelor.netpol.extra.spconfig", spConfig);

                            NetpolNotificationManager.getInstance().sendStartBroadcast(task.getUrl(), task.getAssetId(), task.getTtype(), bundle);
                        }

                    } else {
                        L.w("NetpolNetworkActor: Asset not eligible for Opentime - : " + asset.getTitle());
                     }
                } catch (Exception e) {
                    L.w("NetpolNetworkActor: Error  : " + e.toString());
                }
            }
        }
        return ntm;

    }

    /**
     * At the start of open time, each eligible task is stopped. A task with no pack is switched to
     * the first dynamic open-time pack: the user is enabled on it, and stream tasks are restarted
     * with proxy config and credentials. A task that already has a pack is stopped only if it is a
     * download. It needs the static advisor set, and returns the notification manager.
     */
    private static NetpolNotificationManager notifyOpenTimeStartTasks(Bundle bundle, List<ThriftorTask> tasks) {
       NetpolNotificationManager ntm = NetpolNotificationManager.getInstance();
        for (ThriftorTask task : tasks) {
            if (task != null) {
                try {
                    NetpolAsset asset = new NetpolAsset(task.getUrl(), task.getAssetId(), task.getFileSize(), task.getLocalFileName());
                    asset.setOpenTimeEligible(task.isOpenTimeEligible());
                    // Tasks not eligible for open time are only logged and left running.
                    if (asset.isOpenTimeEligible()) {
                        Pack packUsed = NetpolPackManager.getInstance().getPackForAsset(App.getContext(), Utils.encode(DeviceInfo.getAccMsisdn()), task.getUrl(), task.getAssetId());
                        if (packUsed == null) {
                            L.w("NetpolNetworkActor: Asset eligible .. Opentime Starting - no pack used");
                            //Stop transfers
                            NetpolNotificationManager.sendStopBroadcast(task.getUrl(), task.getAssetId(), task.getTtype(), "OPEN_TIME_START", true, bundle);
                            List<Pack> openTimePacks = NetpolPackManager.getInstance().getPacks(App.getContext(), NetpolPack.PackType.PT_OPENTIME, NetpolPack.PackMode.PM_DYNAMIC);

                            // With no open-time pack the stopped task stays stopped and the loop
                            // moves on.
                            if (openTimePacks.isEmpty()) {
                                continue;
                            }
                            Pack pack = openTimePacks.get(0);

                            boolean enableResult = transferAdvisor.setSmartunnelUserStatus(pack.getPackId(), STUserdetail.ActionEnum.enable);
                            // Only stream tasks are restarted here; a stopped download stays
                            // stopped.
                            if (task.getTtype() == NetpolTransferDef.TransferType.STREAM.ordinal()) {
                                bundle.putString("com.lorrelor.netpol.extra.url", task.getUrl());
                                bundle.putString("com.lorrelor.netpol.extra.id", task.getAssetId());
                                bundle.putString("com.lorrelor.netpol.extra.appid", Utils.getAppName(App.getContext()));
                                bundle.putString("com.lorrelor.netpol.extra.allocated_bytes", Long.toString(task.getFileSize()));
                                bundle.putString("com.lorrelor.netpol.extra.max_bytes", Long.toString(task.getFileSize()));

                                String spConfig = NetpolPackManager.getDynamicPackSmartProxy(App.getContext());

                                String userId = null;
                                String sessionKey = null;
                                // Credentials come from the current user in the database and are
                                // put in the shared bundle with the pack id and dynamic proxy
                                // config.
                                User loginUser = Utils.getCurrentUser(  new UserDao(App.getContext()));
                                userId = loginUser.getAuthUid();
                                sessionKey = loginUser.getAuthSessionKey();
                                bundle.putString("com.lorrelor.netpol.extra.stun_auth_user", userId);
                                bundle.putString("com.lorrelor.netpol.extra.stun_auth_passwd", sessionKey);

                                bundle.putString("com.lorrelor.netpol.extra.pack_id", pack.getPackId());
                                bundle.putString("com.lorrelor.netpol.extra.spconfig", spConfig);
                                NetpolNotificationManager.getInstance().sendStartBroadcast(task.getUrl(), task.getAssetId(), task.getTtype(), bundle);
                            }
                            continue;
                        }
                        // A task that already has a pack: downloads are stopped, stream tasks are
                        // left as they are.
                        if (task.getTtype() == NetpolTransferDef.TransferType.DOWNLOAD.ordinal()) {
                            //Stop transfers
                            NetpolNotificationManager.sendStopBroadcast(task.getUrl(), task.getAssetId(), task.getTtype(), "OPEN_TIME_START", true, bundle);
                        }
                        continue;
                    } else {
                        L.w("NetpolNetworkActor: Asset not eligible for Opentime - : " + asset.getTitle());
                    }
                } catch (MalformedURLException e) {
                    L.w("NetpolNetworkActor: Error  : " + e.toString());
                }
            }
        }
        return ntm;
    }

    /**
     * Idempotent setup: it creates the advisor and cpHandler when missing, then gives the advisor
     * the handler only if it has none yet. Calling it more than once keeps the existing objects.
     */
    private void initAdvisorAndHandler() {
        if (transferAdvisor == null) {
            transferAdvisor = createAdvisor();
        }
        if (cpHandler == null) {
            L.i("NetpolNetworkActor: cpHandler not available, get it from stack builder");
            // A stub setting picks EPUSH2_SA over EPUSH2, and a secure setting picks HTTPS over
            // HTTP; connectThriftor builds the handler the same way.
            cpHandler = NetpolStackBuilder.getControllerStackHandler(App.isEP2Stub() ? NetpolStackBuilder.ControlProtocol.EPUSH2_SA : NetpolStackBuilder.ControlProtocol.EPUSH2,
                    App.isEP2Secure() ? NetpolStackBuilder.TransportProtocol.HTTPS : NetpolStackBuilder.TransportProtocol.HTTP);
         }

        if (transferAdvisor.getControlProtocolHandler() == null) {
            L.i("NetpolNetworkActor: Advisor's CPH is invalid, set new");
            if (thriftorClient != null) {
                L.i("NetpolNetworkActor: DownloadController available, set it as the client control interface for the advisor");
                L.i("NetpolNetworkActor: Set cpHandler and client control interface in advisor");
                // The client is passed as the advisor's client-control interface through a cast to
                // NetpolClientControl.
                transferAdvisor.setControlProtocolHandler(cpHandler, (NetpolClientControl) thriftorClient);
            }
            else
            {
                L.i("NetpolNetworkActor: Download controller not available. When created, it will set the advisor's cpHandler");
                // Without a client the advisor gets the handler and a null client control.
                transferAdvisor.setControlProtocolHandler(cpHandler, null);
            }
        }
    }

    /**
     * Raises the priority of queued tasks that have waited longer than the
     * max wait timeout and activates one of them if no task is active.
     */
    private void checkTimeoutExpiry() {
        L.d("NetpolNetworkActor: Entering checkTimeoutExpiry handling");

        // The timeout, in the same units as the second-based timestamps below, is looked up for
        // the current account MSISDN.
        long maxWaitTimeoutForUser = Utils.getMaxWaitTimeout(context,
                DeviceInfo.getAccMsisdn());
        L.d("NetpolNetworkActor: Get tasks that are in queue without starting for :" + maxWaitTimeoutForUser + " period");

        ThriftorTaskDao thriftorTaskDao = new ThriftorTaskDao(context);
        List<ThriftorTask> queuedTasks = thriftorTaskDao.load()
                .eq(ThriftorTaskTable.Columns.TASKSTATUS,
                        NetpolInterface.NETPOL_TASK_QUEUED)
                .eq(ThriftorTaskTable.Columns.MSISDN,
                        DeviceInfo.getAccMsisdn()).list();

        // Both queries are limited to the current account; the active list is extended below as
        // tasks are activated.
        List<ThriftorTask> activeTasks = thriftorTaskDao.load()
                .eq(ThriftorTaskTable.Columns.TASKSTATUS,
                        NetpolInterface.NETPOL_TASK_ACTIVE)
                .eq(ThriftorTaskTable.Columns.MSISDN,
                        DeviceInfo.getAccMsisdn()).list();

        L.d("NetpolNetworkActor: Queued tasks size:" + queuedTasks.size());
        L.d("NetpolNetworkActor: Active tasks size:" + activeTasks.size());

        // Task timestamps are compared in seconds.
        long currentTime = System.currentTimeMillis() / 1000;

        for (ThriftorTask queuedTask : queuedTasks) {

            String logInfo = queuedTask.getUrl() + " :: "
                    + queuedTask.getAssetId() + " :: "
                    + queuedTask.getTimeStamp();
            L.d("NetpolNetworkActor: Checking task : " + logInfo);

            long lastUpdateTime = queuedTask.getTimeStamp();
            // A strict greater-than is used. Example: with a 21600 timeout, a task stamped 1000
            // expires once now is 22601 or later.
            if (currentTime - lastUpdateTime > maxWaitTimeoutForUser) {// task
                // expired
                L.d("NetpolNetworkActor: Task exceeded max wait timeout: "
                        + logInfo);
                // Every expired task gets priority 5 and is saved, whether or not it also becomes
                // active.
                queuedTask.setPriority(5);
                thriftorTaskDao.update(queuedTask);
                L.i("NetpolNetworkActor:  Task priority set to 5 : " + logInfo);
                // An expired task becomes active only when the list is empty. Adding it makes the
                // list non-empty, so at most one expired task is activated per call.
                if (activeTasks.size() == 0) {
                    L.i("NetpolNetworkActor: No active task found, setting task status set to active : " + logInfo);
                    queuedTask
                            .setTaskStatus(NetpolInterface.NETPOL_TASK_ACTIVE);
                    thriftorTaskDao.update(queuedTask);
                    L.i("NetpolNetworkActor: Adding task to activeTasks : " + logInfo);

                    activeTasks.add(queuedTask);
                 } else {
                    ThriftorTask activeTask = activeTasks.get(0);
                    String activeInfo = activeTask.getUrl() + " :: "
                            + activeTask.getAssetId() + " :: "
                            + activeTask.getTimeStamp();
                    L.d("NetpolNetworkActor: Found active task, not setting timedout task to active : "
                            + activeInfo);
                }
            }
        }

        L.d("NetpolNetworkActor: End checkTimeoutExpiry handling");
    }

    /**
     * Does nothing when no client exists.
     */
    static void setStopNetworkActivity(boolean flag) {
        if (thriftorClient != null) {
            thriftorClient.setStopNwAct(flag);
        }
    }

    public static void sendDiagBatteryStatus(String degMsg) {
        if (thriftorClient != null) {
            // The same message is sent as both arguments.
            thriftorClient.send_diag(degMsg, degMsg);
        }
    }

    private static void broadcastTransferStatus(
            NetpolTransferDef.TransferReport report) {
        // Only the report's url and id are passed on; the broadcast details come from Utils.
        Utils.broadcastStatus(App.getContext(), report.url, report.id);
    }

    static void setStgLimitFromIntent(Intent intent) {
        String appId = intent
                .getStringExtra("com.lorrelor.netpol.extra.appid");
        // The storage limit defaults to 50 when the extra is absent.
        int stg = intent.getIntExtra("com.lorrelor.netpol.extra.stglim", 50);

        if (thriftorClient != null) {
            thriftorClient.setStgLimit(appId, stg);
        } else {
            L.i("NetpolNetworkActor: Thriftor client is null, exiting");
            scheduleConnectRetry();
         }
    }

    /**
     * Records a start event, schedules a max-wait expiry reminder for the asset, then hands the
     * url, id, size and path to the client. Without a client it only schedules a reconnect, and
     * without a url it only logs.
     */
    private void addFile(Intent intent) {

        Bundle bundle = intent.getExtras();
        // An intent with no extras makes bundle null and throws here; onHandleIntent's catch ends
        // the call.
        L.d("NetpolNetworkActor: addFile : Extras in intent : " + bundle.size());
        for (String key : bundle.keySet()) {
            L.d("NetpolNetworkActor: " + key + " : " + bundle.get(key));
        }
        String url = intent.getStringExtra("com.lorrelor.netpol.extra.url");
        String id = intent
                .getStringExtra("com.lorrelor.netpol.extra.uid");
        String path = intent
                .getStringExtra("com.lorrelor.netpol.extra.filepath");

        String appId = intent.getStringExtra("com.lorrelor.netpol.extra.appid");
        String msisdn = intent.getStringExtra("com.lorrelor.netpol.extra.msisdn");
        String transferType = intent.getStringExtra("com.lorrelor.netpol.extra.transfer_type");
        ThriftorTask threftorTask = Utils.getTaskByUrlAssetId(url, id);
        boolean isOpenTimeEligible = false;
        if ((threftorTask != null) && (threftorTask.isOpenTimeEligible())) {
            isOpenTimeEligible = true;
        }
        // The start event is recorded before the url and client checks, so it is logged even when
        // no transfer is added.
        NetpolPerfMon.getInstance().recordTransferEvent(NetpolPerfMon.TransferEventEnum.TE_START_TRANSFER, url, id, NetpolTransferDef.TransferType.valueOf(transferType).ordinal(), isOpenTimeEligible ? 1 : 0);
        // The file size defaults to -1 when not given.
        long fileSize = intent.getLongExtra("com.lorrelor.netpol.extra.filesize", -1l);

        if (url != null) {
            if (thriftorClient != null) {
                L.i("NetpolNetworkActor: Creating the time out expiry intent");
                // The reminder targets NetpolBee with MAX_WAIT_TIMEOUT_EXPIRED and every extra of
                // this intent, so the expiry branch can find the task by url and uid. It is set
                // before add_service and uses the timeout for the intent's msisdn.
                Intent i = new Intent(context, NetpolBee.class);
                i.setAction("com.lorrelor.netpol.action.MAX_WAIT_TIMEOUT_EXPIRED");
                i.putExtras(intent.getExtras());
                App.setReminderIntent(
                        context,
                        i,
                        Utils.getMaxWaitTimeout(context, intent.getStringExtra("com.lorrelor.netpol.extra.msisdn")));
                        L.i("NetpolNetworkActor: Added timeout expiry intent for url : " + url + "; id : " + intent.getStringExtra("com.lorrelor.netpol.extra.uid"));
                thriftorClient.add_service(url, id, fileSize, path);
                
                L.d("NetpolNetworkActor: SessionID :" + intent.getStringExtra("com.lorrelor.netpol.extra.session_id"));
                L.d("NetpolNetworkActor: Trigger file download: " + url);
            } else {
                L.d("NetpolNetworkActor: Connection manager is null, will set the reminder ");
                scheduleConnectRetry();
            }
        } else {
            L.d("NetpolNetworkActor: URL not provided for addition");
        }
    }

    /**
     * Makes at most two connect attempts, filling in a missing uid with the device ID before each
     * one and sleeping 10 s after each failure, including the last. Success resets the failure
     * count; failure drops the client so the next connect rebuilds it, then schedules a reminder.
     */
    private void connectWithRetry(String reason) {
        L.w("NetpolNetworkActor: CONN4 : " + reason);
        // Retry the connection a few times before backing off.
        boolean connected = false;

        // With no client there is nothing to connect, so a reminder is scheduled at once.
        if (thriftorClient == null) {
            L.d("NetpolNetworkActor:  Network connection unavailable");
            scheduleConnectRetry();
            return;
        }

        // i runs over 1 and 2 only, so there are two attempts; the log's trial number prints i +
        // 1.
        for (int i = 1; i < 3; i++) {
            if(thriftorClient.get_uid() == null){
                thriftorClient.set_uid(DeviceInfo.getDeviceID());
                L.d("NetpolNetworkActor: Updating user id to :" + DeviceInfo.getDeviceID());
            }
            if (thriftorClient.connect(reason)) {
                connected = true;
                break;
            } else {
                L.d("NetpolNetworkActor: Retrying to connect after : " + 10000
                        + " msecs. Trial number : " + (i + 1));
                try {
                    Thread.sleep(10000L);
                } catch (InterruptedException e) {
                    // An interrupted sleep is logged and reported, and the loop goes on to the
                    // next attempt.
                    e.printStackTrace();
                    App.troubleshoot(context, e);
                }
            }
        }

        if (!connected) {
            // back off and retry again later.
            if (thriftorClient != null) {
                // Dropping the client makes the next THF_NW_CONNECT build a new controller in
                // connectThriftor.
                thriftorClient = null;
            }
            L.d("NetpolNetworkActor:  Network connection unavailable");
            scheduleConnectRetry();
            return;
        } else {
            // Only this path resets the back-off, so the next failure starts again at the 5 s
            // delay.
            connectFailureCount = 0;
            L.w("NetpolNetworkActor: Network connection established");
        }

    }

    /**
     * Builds and connects the shared client: it resolves a user id, reads server settings, creates
     * the advisor and controller if needed, registers receivers, sets a periodic reconnect and
     * connects. If the client is already connected it returns before the receivers are registered.
     */
    private void connectThriftor(Intent intent) {
  
        String sender = intent.getStringExtra("com.lorrelor.netpol.extra.sender");
        Long sender_job_id = intent.getLongExtra("com.lorrelor.netpol.extra.jobid", -1);
        if (sender != null) {
            L.w("NetpolNetworkActor: CSNO Sender : " + sender + "; Job ID : " + sender_job_id);
        }

        // Static helpers use App.getContext(), so it is filled from this actor's context when
        // unset.
        if (App.getContext() == null) {
            L.d("NetpolNetworkActor: Resetting app context");
            App.setContext(context);
        }
        NetpolPerfMon.getInstance().recordNetpolEvent(NetpolPerfMon.NetpolEventEnum.NE_CONNECT);

         SharedPreferences sp = context.getSharedPreferences("thf_serv_prefs", 0);
        String user_id = intent.getStringExtra("user_id");

        // The wait runs only without a user_id extra, and only while the device token is null. A
        // token set on entry leaves user_id null; connectWithRetry later fills a missing uid with
        // the device ID.
        if (user_id == null) {
            int retry = 0;
            while (DeviceInfo.getDeviceToken() == null) {
                // Passes 0 through 10 each sleep 2 s and refresh device info, so about 22 s pass
                // before falling back. The fallback takes the stored user's token, or sets a 60 s
                // connect reminder and returns when no user exists.
                if (retry > 10) {
                    L.d("NetpolNetworkActor: `.");
                    User loginUser = Utils.getCurrentUser(new UserDao(context));
                    if (loginUser != null) {
                        user_id = loginUser.getDeviceToken();
                        L.d("NetpolNetworkActor: Got user id from DB : " + user_id);
                        break;
                    } else {
                        L.i("NetpolNetworkActor: Start Thriftor with a connect");
                        App.setReminder(App.getContext(), "com.lorrelor.netpol.THF_NW_CONNECT", 60, "NWA_STA_DEVID");
                        return;
                    }
                } else {
                    L.d("NetpolNetworkActor: Unable to get device id, retrying");
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        L.d("NetpolNetworkActor: " + e.getLocalizedMessage());
                        App.troubleshoot(context, e);
                    }
                    String imsi = DeviceInfo.updateNwInfo(App.getContext());
                    if (imsi != null) {
                        // A transfer-stop action is published with the value whenever updateNwInfo
                        // returns non-null.
                        App.publishAction(App.getContext(), "com.lorrelor.netpol.action.NETPOL_TRANSFER_STOP", imsi, -1, "ANDROID_PERMISSION_ERROR", -1, "", -1);
                    }
                    DeviceInfo.updateStorageInfo(App.getContext());

                    // user_id follows the refreshed token, so when the loop ends because the token
                    // appeared, user_id holds it.
                    user_id = DeviceInfo.getDeviceToken();
                    retry++;
                }
            }
        }

        Utils.setBatteryState(App.getContext());

        // Server settings come from preferences, with "vp", the App host and the App port as
        // defaults; the remaining values default to null.
        String networkProtocol = sp.getString("pref_nw_protocol", "vp");
        String serverIp = sp.getString("pref_nw_host", App.getNetpol_host());
        String serverPort = sp.getString("pref_nw_port", App.getNetpol_port());
        String domainName = sp.getString("pref_nw_domain", null);
        String ntwkAgent = sp.getString("pref_nw_agent", null);
        String wsip = sp.getString("pref_ws_host", null);
        String wsport = sp.getString("pref_ws_port", null);

        String fsip = sp.getString("pref_fs_host", null);
        String fsport = sp.getString("pref_fs_port", null);

        // An empty port string keeps 443; a non-numeric one throws and ends handling in
        // onHandleIntent's catch.
        int ep2_port = 443;
        if (!serverPort.isEmpty()) {
            ep2_port = Integer.parseInt(serverPort);
        }
        // The advisor is created before the controller because the controller takes it as an
        // argument; initAdvisorAndHandler then wires cpHandler and the client into the advisor.
        if (thriftorClient == null) {
            try {
                L.i("NetpolNetworkActor: Initialising Advisor and Controller");
                NetpolTLSManager ntm = NetpolTLSManager.getTLSManager(App.getContext());
                NetpolPackManager packManager = NetpolPackManager.getInstance();

                transferAdvisor = createAdvisor();
                thriftorClient = new NetpolDownloadController(serverIp, ep2_port, user_id, ntwkAgent, wsport, wsip, fsport, fsip, networkProtocol, transferAdvisor);
                initAdvisorAndHandler();
                L.d("NetpolNetworkActor: Controller created with Advisor");
            } catch (IllegalArgumentException iae) {
                L.e("NetpolNetworkActor: " + iae.getLocalizedMessage());
                App.publishAction(App.getContext(), "com.lorrelor.netpol.action.NETPOL_TRANSFER_STOP", null, 0, "SERVICE NOT STARTED", -1, null, -1);
                App.reconnect(App.getContext(), 5, 60, "NWA_STA_IAE");
                return;
            }
            }
        if (thriftorClient.isConnected()) {
            L.d("NetpolNetworkActor: Network connection exists");
            return;
        }
        // Receivers are registered each time a connect gets past the already-connected check.
        netReceiver.register(App.getContext());
        thfReceiver.register(App.getContext());
        netpolReceiver.register(App.getContext());

        L.i("NetpolNetworkActor: Data listeners setup");

       // On API 23 and later, a THF_NW_CONNECT reminder is set 600 s ahead on every connect, so
       // connects keep firing every ten minutes.
       if (Build.VERSION.SDK_INT > 22) {
            L.i("NetpolNetworkActor: " + Build.VERSION.SDK_INT + " : Setting next, allow idle alarm to fire @ 10");
            App.setReminder(App.getContext(), "com.lorrelor.netpol.THF_NW_CONNECT", 600, "NWA_CONN");
         }

        // connectWithRetry may drop the client, so the null check below decides whether the
        // handler is built.
        connectWithRetry("CMD_CONNECT");

        // Initialize the control protocol handler
        if (thriftorClient != null) {

            if (cpHandler == null) {
                cpHandler = NetpolStackBuilder.getControllerStackHandler(App.isEP2Stub() ? NetpolStackBuilder.ControlProtocol.EPUSH2_SA : NetpolStackBuilder.ControlProtocol.EPUSH2,
                        App.isEP2Secure() ? NetpolStackBuilder.TransportProtocol.HTTPS : NetpolStackBuilder.TransportProtocol.HTTP);
             }

        } else {
            L.e("NetpolNetworkActor: Netpol not connected. Contact Netpol Support");
        }
    }

    /**
     * Stores the new advisor in the static field itself and also returns it; the cast throws if
     * the factory returns another advisor type.
     */
    private NetpolTransferAdvisor createAdvisor() {
        L.i("NetpolNetworkActor: Creating new advisor");
        transferAdvisor = (NetpolSmartTransferAdvisor) NetpolControllerFactory.getAdvisor(context, Utils.getAppName(App.getContext()), NetpolControllerFactory.ApplicationType.AT_BACKGROUND);
        return transferAdvisor;
    }

    /**
     * Raises the shared failure count and sets a THF_NW_CONNECT reminder whose delay in seconds
     * depends on it: calls 1–5 wait 5, 6–10 wait 30, 11–20 wait 60, 21–50 wait 600, and from 51 on
     * wait 3600. Example: the 12th call in a row waits 60 s. Every caller adds to the count, not
     * only failed connects.
     */
    private static void scheduleConnectRetry() {
        connectFailureCount++;

        int reminderInterval = 5; // default to 5 seconds

        if (connectFailureCount > 50) {
            reminderInterval = 3600; // A big interval of 1 hour
        } else if (connectFailureCount > 20) {
            reminderInterval = 600; // 10 minutes
        } else if (connectFailureCount > 10) {
            reminderInterval = 60; // 1 minute
        } else if (connectFailureCount > 5) {
            reminderInterval = 30; // 30 seconds
        } else {
            reminderInterval = 5; // 5 seconds
        }
        App.setReminder(App.getContext(), "com.lorrelor.netpol.THF_NW_CONNECT", reminderInterval, "NWA_CONN_REMNDR");
    }

    /**
     * Synchronized on this actor instance. Pausing takes queued, resumed or active tasks; resuming
     * takes pausing or paused tasks; any other status changes nothing. Each changed task is saved
     * and its status broadcast.
     */
    synchronized final void markTasksWithStatus(int status) {
        L.d("Netpol: will mark all tasks as :" + status);
        try {
            ThriftorTaskDao dao = new ThriftorTaskDao(App.getContext());
            List<ThriftorTask> tasks = Utils.getThriftorTasks(dao);

            if (status == NetpolInterface.NETPOL_TASK_PAUSING) {
                for (int i = 0; i < tasks.size(); i++) {
                    if (tasks.get(i).getTaskStatus() == NetpolInterface.NETPOL_TASK_QUEUED
                            || tasks.get(i).getTaskStatus() == NetpolInterface.NETPOL_TASK_RESUMED
                            || tasks.get(i).getTaskStatus() == NetpolInterface.NETPOL_TASK_ACTIVE
                            || tasks.get(i).getTaskStatus() == NetpolInterface.NETPOL_TASK_QUEUED) {
                        tasks.get(i).setTaskStatus(status);
                        dao.update(tasks.get(i));
                        L.d("ThriforBee: Updated task status to :" + status
                                + " for task :"
                                + tasks.get(i).getAssetId());
                        Utils.broadcastStatus(App.getContext(), tasks
                                .get(i).getUrl(), tasks.get(i).getAssetId());
                    }
                }
            } else if (status == NetpolInterface.NETPOL_TASK_RESUMED) {
                for (int i = 0; i < tasks.size(); i++) {
                    if (tasks.get(i).getTaskStatus() == NetpolInterface.NETPOL_TASK_PAUSING
                            || tasks.get(i).getTaskStatus() == NetpolInterface.NETPOL_TASK_PAUSED) {
                        tasks.get(i).setTaskStatus(status);
                        dao.update(tasks.get(i));
                        L.d("ThriforBee: Updated task status to :" + status
                                + " for task :"
                                + tasks.get(i).getAssetId());
                        Utils.broadcastStatus(App.getContext(), tasks
                                .get(i).getUrl(), tasks.get(i).getAssetId());
                    }
                }
            }
        } catch (Exception e) {
            L.d("ThriforBee: Exception in mark_task_as_paused_resumed_all:"
                    + e.getLocalizedMessage());
        }
    }

    /**
     * Needs a client; it records a resume event only when a transfer type is given, then asks the
     * client to resume the url and id, which may be null.
     */
    private static void resumeTransfer(Intent intent) {
        L.i("NetpolNetworkActor: Will trigger resume");
        if (thriftorClient != null) {
            String url = intent.getStringExtra("com.lorrelor.netpol.extra.url");
            String id = intent.getStringExtra("com.lorrelor.netpol.extra.uid");
            String appId = intent.getStringExtra("com.lorrelor.netpol.extra.appid");
            String msisdn = intent.getStringExtra("com.lorrelor.netpol.extra.msisdn");
            String transferType = intent.getStringExtra("com.lorrelor.netpol.extra.transfer_type");
            ThriftorTask threftorTask = Utils.getTaskByUrlAssetId(url, id);
            boolean isOpenTimeEligible = false;
            if ((threftorTask != null) && (threftorTask.isOpenTimeEligible())) {
                isOpenTimeEligible = true;
             }
            if (transferType != null) {
                NetpolPerfMon.getInstance().recordTransferEvent(NetpolPerfMon.TransferEventEnum.TE_RESUME_TRANSFER, url, id, NetpolTransferDef.TransferType.valueOf(transferType).ordinal(), isOpenTimeEligible ? 1 : 0);
            }

            thriftorClient.resume_video(url, id);
            } else {
            L.i("ThriftorBee:Thriftor client is null, can't download, exiting");
            scheduleConnectRetry();
          }

    }

    static void setWifiTransfer(Intent intent) {
        L.i("NetpolNetworkActor: In setWifiTransfer");

        if (thriftorClient != null) {
            // The flag defaults to true; turning it on also sets a connect reminder 60 s ahead.
            boolean flag = intent.getBooleanExtra("com.lorrelor.netpol.extra.wifitransfer", true);
            thriftorClient.setTransferOnWifi(flag);

            if (flag) {
                L.i("NetpolNetworkActor: Setting WifiTransfer with connect");
                App.setReminder(App.getContext(), "com.lorrelor.netpol.THF_NW_CONNECT", 60, "NWA_WIFI");
            }
        } else {
            L.i("ThriftorBee:Thriftor client is null, can't download, exiting");
            scheduleConnectRetry();
         }

    }

    static void setRoamingTransfer(Intent intent) {
        L.i("NetpolNetworkActor: In setRoamingTransfer");
        if (thriftorClient != null) {
            // Roaming transfer defaults to true when the extra is absent.
            boolean flag = intent.getBooleanExtra("com.lorrelor.netpol.extra.roamingtransfer", true);
            thriftorClient.setTransferOnRoaming(flag);
        } else {
            L.i("ThriftorBee:Thriftor client is null, can't download, exiting");
            scheduleConnectRetry();
         }

    }

    static void setMaxWaitTimeout(Intent intent) {
        L.i("NetpolNetworkActor: In setMaxWaitTimeout");
        if (thriftorClient != null) {
            // The timeout defaults to 6 hours when the extra is absent.
            int maxTimeOutHrs = intent.getIntExtra("com.lorrelor.netpol.extra.max_wait_timeout", 6);
            thriftorClient.setMaxWaitTimeoutHours(maxTimeOutHrs);
         } else {
            L.i("ThriftorBee:Thriftor client is null, can't download, exiting");
            scheduleConnectRetry();
        }

    }

    /**
     * Refreshes network info, reads the registered cell's MCC, MNC, area code and cell id, then
     * stores them in the estimator, clears download info and passes them to the client. Values
     * that can't be read stay -1.
     */
    private void sendCellLocationUpdate() {
        try {
            L.d("NetpolNetworkActor: On Cell location changed.");

            DeviceInfo.updateNwInfo(context);

            int mcc = -1;
            int mnc = -1;
            int lac = -1;
            int cid = -1;
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                int nwType = telephonyManager.getNetworkType();
                L.i("NetpolNetworkActor: Current Network type : " + nwType);
                boolean hasLocPermission = App.checkPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
                // Without coarse location permission a notice is raised and the ids stay -1, but
                // the estimator and client updates below still run.
                if (hasLocPermission) {
                    List<CellInfo> locInfos = telephonyManager.getAllCellInfo();
                    if (locInfos != null) {
                        // Every registered, supported cell overwrites the ids, so the last one in
                        // the list wins.
                        for (CellInfo locInfo : locInfos) {
                            if (locInfo.isRegistered()) {
                                if (CellInfoLte.class.isInstance(locInfo)) {
                                    // For LTE the tracking area code is used as the area code.
                                    cid = ((CellInfoLte) locInfo).getCellIdentity().getCi();
                                    lac = ((CellInfoLte) locInfo).getCellIdentity().getTac();
                                    mcc = ((CellInfoLte) locInfo).getCellIdentity().getMcc();
                                    mnc = ((CellInfoLte) locInfo).getCellIdentity().getMnc();
                                } else if (CellInfoWcdma.class.isInstance(locInfo)) {
                                    cid = ((CellInfoWcdma) locInfo).getCellIdentity().getCid();
                                    lac = ((CellInfoWcdma) locInfo).getCellIdentity().getLac();
                                    mcc = ((CellInfoWcdma) locInfo).getCellIdentity().getMcc();
                                    mnc = ((CellInfoWcdma) locInfo).getCellIdentity().getMnc();
                                } else if (CellInfoGsm.class.isInstance(locInfo)) {
                                    cid = ((CellInfoGsm) locInfo).getCellIdentity().getCid();
                                    lac = ((CellInfoGsm) locInfo).getCellIdentity().getLac();
                                    mcc = ((CellInfoGsm) locInfo).getCellIdentity().getMcc();
                                    mnc = ((CellInfoGsm) locInfo).getCellIdentity().getMnc();
                                } else {
                                    L.e("NetpolNetworkActor: Unsupported network type : " + nwType);
                                }
                            } else {
                                L.d("NetpolNetworkActor: Cell not registered : " + locInfo.getClass().getSimpleName());
                            }
                        }
                    } else {
                        // When the cell list is null, the legacy location is cast to
                        // GsmCellLocation, and a location of another type throws into the catch
                        // below. MCC is the operator string's first three digits and MNC the rest:
                        // "123456" gives 123 and 456.
                        GsmCellLocation loc = (GsmCellLocation) telephonyManager.getCellLocation();
                        if (loc != null) {
                            cid = loc.getCid();
                            lac = loc.getLac();
                            mcc = Integer.parseInt(DeviceInfo.mNWOperator.substring(0, 3));
                            mnc = Integer.parseInt(DeviceInfo.mNWOperator.substring(3));
                        } else {
                            L.w("NetpolNetworkActor: Invalid cell location found");
                        }
                    }

                } else {
                    L.w("NetpolNetworkActor: ACCESS_COARSE_LOCATION permission not available");
                    NetpolNotificationManager.getInstance().notifyPermissionRequired("NetpolNetworkActor: ", Manifest.permission.ACCESS_COARSE_LOCATION);
                }
                L.i("NetpolNetworkActor: Update cell location in RemainingTimeEstimator");
                // The estimator receives the ids as strings, so unknown values arrive as "-1".
                NetpolTimeEstimator.setIdentifiers(String.valueOf(mcc), String.valueOf(mnc), String.valueOf(lac), String.valueOf(cid), String.valueOf(nwType));
                L.i("NetpolNetworkActor: Send cell location update intent");
                Intent cellUpdate = new Intent();
                cellUpdate.setAction("com.lorrelor.netpol.THF_UPDATE_CELL_LOC");
                cellUpdate.putExtra("cid", cid);
                cellUpdate.putExtra("lac", lac);
                cellUpdate.putExtra("mcc", mcc);
                cellUpdate.putExtra("mnc", mnc);
                cellUpdate.putExtra("nwtype", nwType);

                L.d("ThriftorBee: Entering sendCellLocationUpdate");
                // Download info is cleared on each location update, before the client is told.
                Utils.clear_download_info(App.getContext());
                // The extras are read straight back from this local intent, so cId and lId equal
                // cid and lac.
                int cId = cellUpdate.getIntExtra("cid", 0);
                int lId = cellUpdate.getIntExtra("lac", 0);
                mcc = cellUpdate.getIntExtra("mcc", 0);
                mnc = cellUpdate.getIntExtra("mnc", 0);

                L.i("NetpolNetworkActor: Cell location update : " + "mnc = " + mnc + ", mcc = " + mcc);
                if (thriftorClient != null) {
                    thriftorClient.onLocationChanged(mcc, mnc, lId, cId);
                } else {
                    L.d("NetpolNetworkActor: Network connection unavailale. Retrying");
                    // With no client, the location is not sent and a reconnect is scheduled.
                    scheduleConnectRetry();
                }
            }
        } catch (Exception e) {
            // Any exception, including a bad operator string, ends the update with only a debug
            // log.
            L.d("Exception in onCellLocationChanged:" + e.getLocalizedMessage());
            return;
        }
    }
}
