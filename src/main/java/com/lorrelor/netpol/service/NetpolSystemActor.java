/*
 * Handles the service-level intents that start the engine, react to boot and battery changes,
 * answer status requests, and switch tasks into and out of open time. onHandleIntent first runs
 * the branch for the intent's action. It then saves any open-time eligibility flag the intent
 * carries, and finally runs a one-time start sequence that is guarded by the static started flag.
 * The start sequence checks storage, syncs the user row with the identity held in DeviceInfo, asks
 * NetpolBee to connect, schedules three alarms and registers the phone state listener. The static
 * advisor and started flag are shared by every instance and by the static open-time helpers.
 * stopService and cancelAlarms undo the listener and the alarms.
 */
package com.lorrelor.netpol.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.lorrelor.netpol.api.NetpolAsset;
import com.lorrelor.netpol.api.NetpolInterface;
import com.lorrelor.netpol.api.NetpolPack;
import com.lorrelor.netpol.api.NetpolStateReporterInterface;
import com.lorrelor.netpol.api.NetpolTransferDef;
import com.lorrelor.netpol.listeners.ThfPhoneStateListener;
import com.lorrelor.netpol.model.DeviceInfo;
import com.lorrelor.netpol.model.Pack;
import com.lorrelor.netpol.model.ThriftorTask;
import com.lorrelor.netpol.model.User;
import com.lorrelor.netpol.model.dao.ThriftorTaskDao;
import com.lorrelor.netpol.model.dao.UserDao;
import com.lorrelor.netpol.policy.NetpolServicePolicyManager;
import com.lorrelor.netpol.receivers.SysReceiver;
import com.lorrelor.netpol.smartunnelauth.model.STUserdetail;
import com.lorrelor.netpol.utils.App;
import com.lorrelor.netpol.utils.L;
import com.lorrelor.netpol.utils.Utils;

import java.net.MalformedURLException;
import java.util.Calendar;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Objects;

/**
 * Its entry point is onHandleIntent; the other methods are helpers that the intent branches call.
 */
class NetpolSystemActor  implements NetpolWorkerAdapterInterface {
    /**
     * Holds 0 until the start sequence in onHandleIntent completes, then 1. handleLogin sets it
     * back to 0 after a user switch, so the sequence runs again. Because it is static, it is
     * shared across instances, and stopService only acts when it is 1.
     */
    private static int started;
    /**
     * Assigned during the start sequence. stopService passes it to TelephonyManager.listen with
     * LISTEN_NONE to stop receiving events.
     */
    private static ThfPhoneStateListener phoneStateListener;
    /**
     * Stays null until startServices runs. It acts as that method's guard, so alarms and resets
     * happen once per instance. cancelAlarms does nothing while it is null.
     */
    private AlarmManager mAlarmManager = null;

    /**
     * Set when an eligibility extra arrives before any user row exists. The start sequence
     * consumes it when it inserts the new user, and then clears it.
     */
    private boolean opentimeEligibilityPending = false;
    private static SysReceiver msysReceiver;
    /**
     * Static, so the static helpers startEligibleTasks and handleOpenTimeTasks can read it. The
     * openTimeStart and openTimeStop branches replace it with a fresh advisor before calling those
     * helpers.
     */
    private static NetpolTransferAdvisor transferAdvisor;

    /**
     * The last value read from the eligibility extra, defaulting to false. It is only applied
     * later if opentimeEligibilityPending is set.
     */
    private boolean opentimeEligible = false;

    /**
     * Some calls fall back to App.getContext() when this is null. The stored-value getters,
     * handleLogin and the alarm code use it directly.
     */
    Context appContext = null;

    NetpolSystemActor(Context context) {
        appContext = context;
    }

    /**
     * Every step runs inside one try block that logs any Exception. A failure in one branch or in
     * the start sequence therefore skips the remaining steps for this intent instead of
     * propagating. An intent or action that is null is only logged.
     */
    @Override
    public void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String intentAction = intent.getAction();
            if (intentAction != null) {
                Bundle extras = intent.getExtras();
                // Extras are only dumped to the log here. Each branch reads the extras it needs
                // separately.
                if (extras == null) {
                    L.d( "NetpolSystemActor: No extras found");
                } else {
                    L.d( "NetpolSystemActor: Extras in intent : " + extras.size());
                    for (String key : extras.keySet()) {
                        L.d( "NetpolSystemActor: " + key + " : " + extras.get(key));
                    }
                }
                try {

                    L.i( "NetpolSystemActor:  Begin handling intent with action : " + intentAction);
                    // When all four identity extras are present, handleLogin saves them and may
                    // log out a different user first. If any extra is missing, each missing value
                    // is read from stored preferences, handleLogin is skipped and nothing is
                    // saved. For example, an intent with msisdn and appid but no token uses the
                    // stored token and device id and leaves the preferences unchanged.
                    if (intentAction.equals("com.lorrelor.netpol.STARTSERVICE")) {
                        L.i("NetpolSystemActor:  Start service request received");
                        NetpolPerfMon.getInstance().recordNetpolEvent(NetpolPerfMon.NetpolEventEnum.NE_START);
                        String msisdn = intent.getStringExtra("com.lorrelor.netpol.extra.msisdn");
                        String appname = intent.getStringExtra("com.lorrelor.netpol.extra.appid");
                        String deviceToken = intent.getStringExtra("com.lorrelor.netpol.extra.devicetoken");
                        String deviceId = intent.getStringExtra("com.lorrelor.netpol.extra.deviceId");
                        if (msisdn == null || appname == null || deviceToken == null || deviceId == null) {
                            if (msisdn == null) {
                                msisdn = getStoredMsisdn();
                            }
                            if (appname == null) {
                                appname = getStoredAppName();
                            }
                            if (deviceToken == null) {
                                deviceToken = getStoredDeviceToken();
                            }
                            if (deviceId == null) {
                                deviceId = getStoredDeviceId();
                            }
                        } else {
                            handleLogin(msisdn, appname, deviceToken, deviceId);

                        }
                        // DeviceInfo is set on both paths. Values can still be null when neither
                        // the intent nor the preferences had them.
                        DeviceInfo.mAppName = appname;
                        DeviceInfo.setAccMsisdn(msisdn);
                        DeviceInfo.setDeviceToken(deviceToken);
                        DeviceInfo.setDeviceID(deviceId);
                        L.w( "NetpolSystemActor: Active user : " + msisdn + "::" + appname + "::" + deviceId + "::" + deviceToken);

                    } else if (intentAction.equals(Intent.ACTION_BOOT_COMPLETED)) {
                        L.i( "NetpolSystemActor:  Boot completed. Starting service");
                        String msisdn = getStoredMsisdn();
                        String appname = getStoredAppName();
                        String deviceId = getStoredDeviceId();
                        String deviceToken = getStoredDeviceToken();
                        DeviceInfo.mAppName = appname;
                        DeviceInfo.setAccMsisdn(msisdn);
                        DeviceInfo.setDeviceToken(deviceToken);
                        DeviceInfo.setDeviceID(deviceId);
                        L.w( "NetpolSystemActor: Active user : " + msisdn + "::" + appname + "::" + deviceId);
                        L.w("NetpolSystemActor: ABC : Netpol ready set to false : " + Utils.setNetpolReady(appContext, false));
                        NetpolPerfMon.getInstance().recordNetpolEvent(NetpolPerfMon.NetpolEventEnum.NE_BOOT_COMPLETE);
                    } else if (intentAction.equals(Intent.ACTION_BATTERY_OKAY)) {
                        L.i( "NetpolSystemActor:  Battery ok");
                        DeviceInfo.mBatteryLow = false;
                        handleBatteryOk();
                    } else if (intentAction.equals(Intent.ACTION_BATTERY_LOW)) {
                        L.w( "NetpolSystemActor:  Battery low");
                        // The broadcast alone does not halt work. Network activity is stopped and
                        // LOWBATTERY is sent only when a fresh battery reading confirms the low
                        // state.
                        if (isBatteryLow()) {
                            L.w( "NetpolSystemActor: Battery Low");
                            NetpolNetworkActor.setStopNetworkActivity(true);
                            Utils.notify((appContext != null) ? appContext : App.getContext(), "LOWBATTERY");
                        }
                    } else if (intentAction.equals(Intent.ACTION_POWER_CONNECTED)) {
                        L.w( "NetpolSystemActor:  Power connected");
                        handleBatteryOk();
                    } else if (intentAction.equals("com.lorrelor.netpol.action.GETSTATUS")) {
                        handleStatusRequest(intent);
                    } else if (intentAction.equals("com.lorrelor.netpol.action.GETSTGSTATUS")) {
                        L.w( "NetpolSystemActor: Storage Status broadcast requested");
                        // filePath is null when the intent lacks the extra, and it is passed on as
                        // is.
                        String filePath = intent.getStringExtra("com.lorrelor.netpol.extra.filepath");
                        Utils.broadcastStgStatus(appContext, filePath);
                    } else if (intentAction.equals("openTimeStart")) {
                        // A new advisor is created first because handleOpenTimeTasks reads the
                        // static field. The user row is marked as open-time started even when the
                        // policy below blocks the rest.
                        transferAdvisor = createAdvisor();
                        UserDao userDao = new UserDao(appContext);
                        User user = Utils.getCurrentUser(userDao);
                        if (user != null) {
                            user.setOpenTimeStarted(true);
                            userDao.update(user);
                        }
                        NetpolPerfMon.getInstance().recordNetpolEvent(NetpolPerfMon.NetpolEventEnum.NE_OPENTIME_START_RECV);
                        if (NetpolServicePolicyManager.getInstance().getPolicy().isSmarTunnelUseAllowed()) {
                            L.w("NetpolSystemActor: NETPOL_ACTION_OPENTIME_START");
                            // Download tasks are handled before stream tasks. Both calls share and
                            // modify the same extras bundle, so keys set for one task stay in the
                            // bundle for later tasks.
                            handleOpenTimeTasks(extras, SessionUtils.getDownloadingTasks(App.getContext(), NetpolTransferDef.TransferType.DOWNLOAD));
                            handleOpenTimeTasks(extras, SessionUtils.getDownloadingTasks(App.getContext(), NetpolTransferDef.TransferType.STREAM));

                            List<Pack> packs = NetpolPackManager.getInstance().getPacks(App.getContext(), NetpolPack.PackType.PT_OPENTIME, NetpolPack.PackMode.PM_DYNAMIC);

                            L.d("NetpolSystemActor: ", "OpentimePack size: " + packs.size());
                            // The start broadcast needs at least one dynamic open-time pack, the
                            // current time inside the open-time window, and no earlier successful
                            // notification. For example, with one pack at 23:10 inside the window
                            // and no prior success, it is sent once.
                            if (packs.size() > 0 && Utils.isCurrentTimeInsideOpenTime()) {
                                if (!Utils.isOpenTimeNotificationSuccess()) {
                                    NetpolNotificationManager.getInstance().sendOpenTimeStartBroadcast();
                                }
                            }
                        } else {
                            L.w("NetpolSystemActor: NETPOL_OPENTIME_NOT_AVAILABLE");
                            NetpolPerfMon.getInstance().recordNetpolEvent(NetpolPerfMon.NetpolEventEnum.NE_OPENTIME_START_NOT_SENT_POLICY);
                        }
                    } else if (intentAction.equals("openTimeStop")) {
                        // Clearing the user flag, sending the stop broadcast and disabling the
                        // tunnel all depend on at least one dynamic open-time pack existing. The
                        // task restart after this block always runs.
                        transferAdvisor = createAdvisor();
                        NetpolPerfMon.getInstance().recordNetpolEvent(NetpolPerfMon.NetpolEventEnum.NE_OPENTIME_STOP_RECV);
                        List<Pack> packs = NetpolPackManager.getInstance().getPacks(App.getContext(), NetpolPack.PackType.PT_OPENTIME, NetpolPack.PackMode.PM_DYNAMIC);
                        if (packs.size() > 0) {
                            UserDao userDao = new UserDao(appContext);
                            User user = Utils.getCurrentUser(userDao);
                            // The old flag is read before it is cleared, so the tunnel for the
                            // first pack is disabled only if a start was recorded for this user.
                            boolean wasOpenTimeStarted = user.isOpenTimeStarted();
                            user.setOpenTimeStarted(false);
                            userDao.update(user);
                            if (NetpolServicePolicyManager.getInstance().getPolicy().isSmarTunnelUseAllowed()) {
                                NetpolNotificationManager.getInstance().sendOpenTimeStopBroadcast();
                            } else {
                                NetpolPerfMon.getInstance().recordNetpolEvent(NetpolPerfMon.NetpolEventEnum.NE_OPENTIME_STOP_NOT_SENT_POLICY);
                            }
                            if (wasOpenTimeStarted) {
                                transferAdvisor.setSmartunnelUserStatus(packs.get(0).getPackId(), STUserdetail.ActionEnum.disable);
                                NetpolPerfMon.getInstance().logEvent("Smartunnel disable - assetID:- PackID: "+packs.get(0)+" ts:" + System.currentTimeMillis(), null, null);
                            }
                        }


                        L.w("NetpolSystemActor: NETPOL_ACTION_OPENTIME_STOP");
                        // Eligible tasks are restarted with stream tasks before download tasks.
                        // These calls also share the intent's extras bundle.
                        startEligibleTasks(extras, SessionUtils.getDownloadingTasks(App.getContext(), NetpolTransferDef.TransferType.STREAM));
                        startEligibleTasks(extras, SessionUtils.getDownloadingTasks(App.getContext(), NetpolTransferDef.TransferType.DOWNLOAD));
                    }
                    // Runs for any action that carries this extra. If a user row exists, the value
                    // is saved at once and the pending state is cleared. Otherwise it is kept in
                    // fields and applied when the start sequence inserts the user.
                    if (intent.hasExtra("com.lorrelor.netpol.extra.opentime_eligibility")) {
                        opentimeEligible = intent.getBooleanExtra("com.lorrelor.netpol.extra.opentime_eligibility", false);
                        if(Utils.getCurrentUser(appContext) != null){
                            UserDao userDao = new UserDao(App.getContext());
                            User user = Utils.getCurrentUser(userDao);
                            if (user != null) {
                                user.setOpenTimeEligible(opentimeEligible);
                                userDao.update(user);
                            }
                            opentimeEligibilityPending = false;
                        }else{
                            L.w("NetpolSystemActor: User does not exist yet, set OT flag later");
                            opentimeEligibilityPending = true;
                        }
                    }

                    // The full sequence runs only while started is 0; after that each intent just
                    // enqueues a connect. started is set to 1 only at the end. If storage is not
                    // usable or a step throws, started stays 0 and the next intent retries the
                    // whole sequence.
                    if (started == 0) {
                        L.w( "NetpolSystemActor:  Start");
                        L.w( "NetpolSystemActor: NASS : Netpol ready set to false : " + Utils.setNetpolReady(appContext, false));
                        final Context ctx = ((appContext != null) ? appContext : App.getContext());
                        boolean storageOk = true;
                        L.i( "NetpolSystemActor:  Setting storage params");
                        DeviceInfo.MEDIA_STATUS result = DeviceInfo.updateStorageInfo(ctx);

                        // Only MEDIA_NOK blocks the start. MEDIA_RD logs and then falls through to
                        // default, so read-only media still counts as usable.
                        switch (result) {
                            case MEDIA_NOK:
                                L.e( "NetpolSystemActor:  Media state non-conducive");
                                storageOk = false;
                                break;
                            case MEDIA_RD:
                                L.w( "NetpolSystemActor:  Media mounted read-only");
                            default:
                                storageOk = true;
                                break;
                        }

                        if (storageOk) {
                            //Check and if this app is already present in power manager's whitelist, then no need to request again from user
                            try {
                                // This block only informs and never blocks the start. If the app
                                // is already whitelisted, nothing happens. If the permission to
                                // ask is not granted, a notification names it. If it is granted,
                                // the context is told through the reporter interface when it
                                // implements it. NoSuchMethodError is caught so that platforms
                                // without isIgnoringBatteryOptimizations, which was added in API
                                // 23, still continue.
                                PowerManager pm = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
                                if (pm != null) {
                                    if (!pm.isIgnoringBatteryOptimizations(App.getPackageName())) {
                                        L.w("NetpolSystemActor: Battery optimizations not ignored, check permission to ignore");
                                        //Let's see if the permission to ignore battery optimizations has been granted or not
                                        if (!App.checkPermission(App.getContext(), "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")) {
                                            L.w("NetpolSystemActor: android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS not granted, request user");
                                            NetpolNotificationManager.getInstance().notifyPermissionRequired("NetpolSystemActor: ", "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                                        } else {
                                            L.w("NetpolSystemActor: Permission to request ignoring battery optimization granted, notify app to request the permission");
                                            //Let the app know that it needs to take action and request the user to enable ignore battery optimizations for this app
                                            if (ctx instanceof NetpolStateReporterInterface) {
                                                ((NetpolStateReporterInterface) ctx).notifyBackgroundExecutionPermissionNotGranted();
                                                NetpolNotificationManager.getInstance().notifyPermissionRequired("NetpolSystemActor: ", "IGNORE_BATTERY_OPTIMIZATIONS");
                                            }
                                        }
                                    } else {
                                        L.i("NetpolSystemActor: App is in power manager's whitelist");
                                        //We proceed anyway
                                    }
                                }
                            } catch (NoSuchMethodError e) {
                                L.i("NetpolSystemActor: " + e.getLocalizedMessage());
                                //We proceed anyway
                            }

                            L.i( "NetpolSystemActor:  Setting device params");
                            // A non-null result is published as a transfer stop with an Android
                            // permission error. The start sequence still continues afterwards.
                            String res = DeviceInfo.updateNwInfo(ctx);
                            L.d( "NetpolSystemActor: " + DeviceInfo.dump());
                            //If res has some string, publish action with transfer stop
                            if (res != null) {
                                App.publishAction(ctx, "com.lorrelor.netpol.action.NETPOL_TRANSFER_STOP", res, -1, "ANDROID_PERMISSION_ERROR", -1, "", -1);
                            }
                            L.i( "NetpolSystemActor:  Setting battery state");
                            Utils.setBatteryState(ctx);

                            ConnectivityManager connMgr = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                            connMgr.getAllNetworkInfo();
                            // The user row is synced with DeviceInfo. With no row, a new one is
                            // inserted as not registered, including any pending eligibility. If
                            // the stored device token differs, the row takes the new token and is
                            // marked not registered again. A changed device id alone is only
                            // logged.
                            UserDao uDao = new UserDao(App.getContext());
                            User user = Utils.getCurrentUser(uDao);
                            if (user == null) {
                                L.d("NetpolSystemActor: USer Appname : " + DeviceInfo.mAppName);
                                User insertedUser;
                                user = new User();
                                user.setAppName(DeviceInfo.mAppName);
                                user.setAccMsisdn(DeviceInfo.getAccMsisdn());
                                user.setDeviceToken(DeviceInfo.getDeviceToken());
                                user.setDeviceId(DeviceInfo.getDeviceID());
                                user.setRegisteredForService("false");
                                if (opentimeEligibilityPending) {
                                    user.setOpenTimeEligible(opentimeEligible);
                                    opentimeEligibilityPending = false;
                                }
                                insertedUser = user;
                                uDao.insert(insertedUser);
                                L.d("NetpolSystemActor: USer inserted successfully");
                            } else {
                                if (!Objects.equals(user.getDeviceToken(), DeviceInfo.getDeviceToken())) {
                                    L.d("NetpolSystemActor: User deviceToken : " + user.getDeviceToken() + "DeviceToken" + DeviceInfo.getDeviceToken());
                                    user.setDeviceToken(DeviceInfo.getDeviceToken());
                                    user.setRegisteredForService("false");
                                    uDao.update(user);
                                } else if (!Objects.equals(user.getDeviceId(),DeviceInfo.getDeviceID())) {
                                    L.i("NetpolSystemActor: Device ID not same");
                                }
                            }
                            L.i( "NetpolSystemActor:  Starting network connection manager");
                            // This order matters: connect, alarms, listener, IMSI check, then
                            // network activity is re-enabled. started is set last, so an exception
                            // in any earlier step leaves it at 0.
                            startNetworking();
                            L.i( "NetpolSystemActor:  Starting reporter");
                            startServices();
                            L.i( "NetpolSystemActor:  Setting up PSL");
                            phoneStateListener = ThfPhoneStateListener.getInstance(appContext);
                            phoneStateListener.register(appContext);
                            L.i( "NetpolSystemActor:  Registering PSL with TM succeeded.");
                            Utils.checkIMSIChange(ctx);
                            NetpolNetworkActor.setStopNetworkActivity(false);
                            started = 1;
                        }
                    } else {
                        L.i( "NetpolSystemActor:  Already started, connect");
                        // Once started, every handled intent ends by enqueueing another connect
                        // request.
                        startNetworking();
                    }
                    L.i( "NetpolSystemActor:  End handling intent with action : " + intentAction);
                } catch (Exception e) {
                    L.i( "NetpolSystemActor: Exception while handling intent : " + e.getLocalizedMessage());
                    L.print(e);
                }
            } else {
                L.e( "NetpolSystemActor: Couldn't get job from intent");
            }
        } else {
            L.e( "NetpolSystemActor: Null job");
        }
    }

    /**
     * These getters read the values that handleLogin writes to the thf_serv_prefs file. A missing
     * key yields null. A null context is only logged here.
     */
    private String getStoredMsisdn() {
        if (appContext == null) {
            L.d( "NetpolSystemActor: Null context");
        }
        final SharedPreferences prefs = appContext.getSharedPreferences("thf_serv_prefs", Context.MODE_PRIVATE);
        return prefs.getString("msisdn", null);
    }

    private String getStoredAppName() {
        final SharedPreferences prefs = appContext.getSharedPreferences("thf_serv_prefs", Context.MODE_PRIVATE);
        return prefs.getString("appname", null);
    }
    private String getStoredDeviceToken() {
        final SharedPreferences prefs = appContext.getSharedPreferences("thf_serv_prefs", Context.MODE_PRIVATE);
        return prefs.getString("devicetoken", null);
    }
    private String getStoredDeviceId() {
        final SharedPreferences prefs = appContext.getSharedPreferences("thf_serv_prefs", Context.MODE_PRIVATE);
        return prefs.getString("deviceId", null);
    }


    /**
     * The caller passes only non-null values. If the stored msisdn is non-empty and differs from
     * the incoming one, the old identity is cleared, the service is stopped and started is reset
     * to 0. That lets the start sequence run for the new user at the end of the same intent. For
     * example, stored A and incoming B means A is logged out and the preferences then hold B.
     */
    private void handleLogin(String msisdn, String appname,String devicetoken,String deviceID) {
        String storedMsisdn = getStoredMsisdn();

        if ((storedMsisdn != null) && (!storedMsisdn.isEmpty()) && (!msisdn.equals(storedMsisdn))) {
            L.w( "NetpolSystemActor: Last logged in user is not null, not empty and not the same as the current user");
            L.w( "NetpolSystemActor: Logging out user : " + storedMsisdn);
            DeviceInfo.setAccMsisdn(null);
            DeviceInfo.setDeviceToken(null);
            DeviceInfo.setDeviceID(null);
            DeviceInfo.setDeviceMsisdn(null);
            stopService();
            started = 0;
        }
        final SharedPreferences prefs = appContext.getSharedPreferences("thf_serv_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("msisdn", msisdn).
                putString("appname", appname).
                putString("devicetoken", devicetoken).
                putString("deviceId",deviceID);
        // apply is retried every 2 seconds for as long as it throws
        // ConcurrentModificationException. An interrupt during the sleep is only logged and the
        // loop continues. Other exceptions propagate to onHandleIntent.
        while (true) {
            try {
                prefsEditor.apply();
                break;
            } catch (ConcurrentModificationException cme) {
                L.w( "NetpolSystemActor: CME on SharedPref apply, retry : " + cme.getLocalizedMessage());
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException ie) {
                    L.d( "NetpolSystemActor: " + ie.getLocalizedMessage());
                }
            }
        }
        // Sets DeviceInfo again after a logout may have cleared it. The caller then sets the same
        // values once more.
        DeviceInfo.setAccMsisdn(msisdn);
        DeviceInfo.setDeviceToken(devicetoken);
        DeviceInfo.setDeviceID(deviceID);
    }

    private void handleStatusRequest(Intent intent) {
        intent.getStringExtra("com.lorrelor.netpol.extra.id");
        // The time extra is read as the id of what to report, defaulting to -1. A negative value
        // broadcasts status for every task row in the database by url and asset id. Any other
        // value makes a single broadcast for that number.
        long userid = intent.getLongExtra("com.lorrelor.netpol.extra.time", -1);
        L.w( "NetpolSystemActor: Status broadcast requested");
        final Context ctx = (appContext != null) ? appContext : App.getContext();
        if (userid < 0) {
            //list of tasks comes from the DB
            List<ThriftorTask> downloadTasks =  Utils.getThriftorTasks(new ThriftorTaskDao(App.getContext()));
            for (ThriftorTask dbdt: downloadTasks){
                Utils.broadcastStatus(App.getContext(), dbdt.getUrl(), dbdt.getAssetId());
            }
        } else {
            Utils.broadcastStatus(ctx, userid);
        }
    }


    /**
     * Work resumes only if a fresh reading shows the battery is not low. Network activity is
     * re-enabled and a connect is enqueued. startServices then does nothing if this instance
     * already has its alarm manager.
     */
    private void handleBatteryOk() {
        if (!isBatteryLow()) {
            L.w( "NetpolSystemActor: Battery ok. Starting ops");
            NetpolNetworkActor.setStopNetworkActivity(false);
            startNetworking();
            startServices();
            Utils.notify((appContext != null) ? appContext : App.getContext(), "OK");
        }
    }

    /**
     * The battery state is refreshed into DeviceInfo before the flag is read, so callers never act
     * on a stale value.
     */
    private boolean isBatteryLow() {
        Context ctx = (appContext != null) ? appContext : App.getContext();
        //Update Battery status
        Utils.setBatteryState(ctx);
        //We will anyway have a fresh batteryStatus in DeviceInfo
        return DeviceInfo.mBatteryLow;
    }

    /**
     * Acts only when started is 1. It unregisters the phone listener, cancels the alarms and
     * enqueues a disconnect with the device id. It neither resets started nor clears
     * mAlarmManager; handleLogin resets started itself after calling this.
     */
    final void stopService() {
        if (started == 1) {
            L.i( "NetpolSystemActor:  Stopping PSL");
            TelephonyManager tm = (TelephonyManager)appContext.getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            L.i( "NetpolSystemActor:  Removing registration of PSL with TM succeeded. Will not listen to any TM event.");

            L.i( "NetpolSystemActor:  Stopping reporter");
            cancelAlarms();

            L.i( "NetpolSystemActor:  Closing network connections");
            L.i( "NetpolSystemActor:  Tearing down network connections");
            Intent disconnectIntent = new Intent(appContext, NetpolBee.class);
            disconnectIntent.setAction("com.lorrelor.netpol.THF_NW_DISCONNECT");
            disconnectIntent.putExtra("user_id", DeviceInfo.getDeviceID());
            NetpolBee.enqueue(appContext, disconnectIntent);
            L.i( "NetpolSystemActor:  ThriftorBee unticked");

            L.i( "NetpolSystemActor:  Stopping data provider");


            L.w( "NetpolSystemActor:  Stopped");
        } else {
            L.w( "NetpolSystemActor:  Service already stopped");
        }
    }

    /**
     * Runs once per instance, because mAlarmManager is the guard. Existing alarms are cancelled
     * first, then three are scheduled with request codes 0, 1 and 2, matching the ones
     * cancelAlarms rebuilds. Afterwards the user's chunk sizes and the open-time preferences are
     * reset.
     */
    private void startServices() {
        if (mAlarmManager == null) {
            PreferenceManager.getDefaultSharedPreferences(appContext);
            mAlarmManager = (AlarmManager)appContext.getSystemService(Context.ALARM_SERVICE);
            cancelAlarms();
            L.i( "NetpolSystemActor: Creating network connectivity checker");
            Intent alarmIntent = new Intent(appContext, NetpolBee.class);
            alarmIntent.setAction("com.lorrelor.netpol.THF_NW_CONNECT");
            alarmIntent.putExtra("com.lorrelor.netpol.extra.sender", "NetpolSystemActor: ");
            PendingIntent pintent = PendingIntent.getService(appContext, 0, alarmIntent,PendingIntent.FLAG_UPDATE_CURRENT);
            // On API 22 and below, the alarm repeats every 10 minutes. Its first trigger is the
            // absolute elapsed time of 10 minutes since boot, which is usually already past, so it
            // fires soon. On later versions, a single alarm fires 10 minutes from now and may run
            // in idle mode; nothing here reschedules it.
            if (Build.VERSION.SDK_INT <= 22) {
                L.i( "NetpolSystemActor: " + Build.VERSION.SDK_INT + " : Using inexact repeating alarm @ 10" );
                mAlarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, 10 * 60 * 1000, 10 * 60 * 1000, pintent);
            } else {
                L.i( "NetpolSystemActor: " + Build.VERSION.SDK_INT + " : Using single shot, allow idle alarm @ 10" );
                mAlarmManager.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, (SystemClock.elapsedRealtime() + 10 * 60 * 1000), pintent);
            }
            L.i( "NetpolSystemActor: Network connectivity checker set up to fire every 10 minutes");

            L.i( "NetpolSystemActor: Creating transfer timeout expiry checker");
            alarmIntent = new Intent(appContext, NetpolBee.class);
            alarmIntent.setAction("com.lorrelor.netpol.action.MAX_WAIT_TIMEOUT_CHECK");
            alarmIntent.putExtra("com.lorrelor.netpol.extra.msisdn", DeviceInfo.getAccMsisdn());
            L.i( "NetpolSystemActor: MSISDN :" + DeviceInfo.getAccMsisdn());
            // Only the hour is set to 0, so minutes and seconds are kept. For example, 14:37:20
            // gives today at 00:37:20. That time is usually in the past, so the alarm fires soon
            // and then about daily.
            Calendar cr = Calendar.getInstance();
            cr.setTimeInMillis(System.currentTimeMillis());
            cr.set(Calendar.HOUR_OF_DAY, 0);
            pintent = PendingIntent.getService(appContext, 1, alarmIntent,PendingIntent.FLAG_UPDATE_CURRENT);
            L.i( "NetpolSystemActor: " + Build.VERSION.SDK_INT + " : Using inexact repeating alarm @ 00:00 hours" );
            mAlarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, cr.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pintent);
            L.i( "NetpolSystemActor: Timeout connectivity checker set up to fire every close to midnight everyday");

            L.i( "NetpolSystemActor: Creating PerfMon periodic sender");
            alarmIntent = new Intent(appContext, NetpolBee.class);
            alarmIntent.setAction("com.lorrelor.netpol.action.SEND_COUNTERS");
            alarmIntent.putExtra("com.lorrelor.netpol.extra.msisdn", DeviceInfo.getAccMsisdn());
            L.i( "NetpolSystemActor: MSISDN :" + DeviceInfo.getAccMsisdn());
            Calendar cPerf = Calendar.getInstance();
            cPerf.setTimeInMillis(System.currentTimeMillis());
            cPerf.set(Calendar.HOUR_OF_DAY, 0);
            pintent = PendingIntent.getService(appContext, 2, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            L.i( "NetpolSystemActor: " + Build.VERSION.SDK_INT + " : Using inexact repeating alarm in 10 minutes" );
            // The first trigger is 3 minutes from now in elapsed time, and the alarm then repeats
            // about every hour.
            mAlarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() +3*60*1000, 60 * 60 * 1000, pintent);
            L.i( "NetpolSystemActor: PerfMon periodic sender set up to fire every 1 hour");

            UserDao uDao = new UserDao(App.getContext());
            User user = Utils.getCurrentUser(uDao);
            // Chunk sizes of -1 are stored for the current user whenever the alarms are set up.
            user.setMaxChunkSize(-1L);
            user.setMinChunkSize(-1L);

            uDao.update(user);

            // The open-time start and stop times are reset to "-1", the status to true and the
            // notification status to false, all in one apply.
            SharedPreferences openTimePrefs = App.getContext().getSharedPreferences("openTime", Context.MODE_PRIVATE);
            SharedPreferences.Editor openTimePrefEdit = openTimePrefs.edit();
            openTimePrefEdit.putString("openTimeStartTime", "-1");
            openTimePrefEdit.putString("openTimeStopTime", "-1");
            openTimePrefEdit.putBoolean("openTimeStatus", true);
            openTimePrefEdit.putBoolean("openTimeNotificationStatus", false);
            openTimePrefEdit.apply();

            NetpolPerfMon.getInstance().recordNetpolEvent(NetpolPerfMon.NetpolEventEnum.NE_OPENTIME_ALARM_CANCEL);
        }
    }

    /**
     * Each PendingIntent is rebuilt with the same component, action and request code as in
     * startServices, so it matches the scheduled alarm. Extras do not count in that match. Nothing
     * is cancelled while mAlarmManager is null.
     */
    private void cancelAlarms() {
        if (mAlarmManager != null) {
            Intent alarmIntent = new Intent(appContext, NetpolBee.class);
            alarmIntent.setAction("com.lorrelor.netpol.THF_NW_CONNECT");
            PendingIntent pintent = PendingIntent.getService(appContext, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            if (pintent != null) {
                mAlarmManager.cancel(pintent);
                L.i( "NetpolSystemActor: NW Connectivity checker stopped");
            }

            alarmIntent = new Intent(appContext, NetpolBee.class);
            alarmIntent.setAction("com.lorrelor.netpol.action.MAX_WAIT_TIMEOUT_CHECK");
            pintent = PendingIntent.getService(appContext, 1, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            if (pintent != null) {
                mAlarmManager.cancel(pintent);
                L.i( "NetpolSystemActor: Timeout checker stopped");
            }
            alarmIntent = new Intent(appContext, NetpolBee.class);
            alarmIntent.setAction("com.lorrelor.netpol.action.SEND_COUNTERS");
            pintent = PendingIntent.getService(appContext, 2, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            if (pintent != null) {
                mAlarmManager.cancel(pintent);
                L.i( "NetpolSystemActor: PerfMon sender stopped");
            }
        }
    }


    /**
     * Enqueues the same connect action that the 10-minute alarm sends, tagged with the device id.
     */
    private void startNetworking() {
        L.i( "NetpolSystemActor:  Setting up networking");
        Intent mintent = new Intent(appContext, NetpolBee.class);
        mintent.setAction("com.lorrelor.netpol.THF_NW_CONNECT");
        mintent.putExtra("user_id", DeviceInfo.getDeviceID());
        NetpolBee.enqueue(appContext, mintent);
        L.i( "NetpolSystemActor:  ThriftorBee ticked");
    }


    /**
     * For each non-null task flagged open-time eligible, the method finds its pack and picks the
     * proxy config by pack type. Without a pack, it only sends a start broadcast. With a pack, it
     * enables the tunnel when the policy allows and a config exists, adds credentials only if
     * enabling succeeds, saves the task as downloading and sends a start broadcast. An exception
     * in one task is logged and the loop moves on. The returned instance is the notification
     * manager singleton.
     */
    private static NetpolNotificationManager startEligibleTasks(Bundle extras, List<ThriftorTask> downloadTaskList) {
        NetpolNotificationManager notificationManager = NetpolNotificationManager.getInstance();
        for (ThriftorTask dt : downloadTaskList) {
            if (dt != null) {
                try {
                    NetpolAsset asset = new NetpolAsset(dt.getUrl(),dt.getAssetId(),dt.getFileSize(),dt.getLocalFileName());
                    asset.setOpenTimeEligible(dt.isOpenTimeEligible());
                    if (asset.isOpenTimeEligible()) {
                        // Only stream tasks are stopped before the restart. Download tasks go
                        // straight to a start broadcast.
                        if(dt.getTtype() == NetpolTransferDef.TransferType.STREAM.ordinal())
                            NetpolNotificationManager.sendStopBroadcast(dt.getUrl(), dt.getAssetId(), dt.getTtype(), "OPENTIME_STOP", true, extras);
                        L.w("NetpolSystemActor: Asset eligible .. Deactivating Smartunnel for Opentime");
                        NetpolTransferAdvisor advisor = transferAdvisor;
                        String packId = null;
                        String spConfig = null;
                        Pack pack = null;
                        pack = NetpolPackManager.getInstance().getPackForAsset(App.getContext(),Utils.encode(DeviceInfo.getAccMsisdn()), dt.getUrl(), dt.getAssetId());
                        if (pack != null) {
                            packId = pack.getPackId();
                            // valueOf throws for an unknown type string. The catch below then
                            // skips this task.
                            NetpolPack.PackType packType = NetpolPack.PackType.valueOf(pack.getPackType());
                            if (packType == NetpolPack.PackType.PT_DATA) {
                                spConfig = NetpolPackManager.getFixedPackSmartProxy(App.getContext());
                            } else {
                                spConfig = NetpolPackManager.getDynamicPackSmartProxy(App.getContext());
                            }
                            if (spConfig != null && !spConfig.isEmpty()) {
                                NetpolPackManager.getSmarTunnelDeviceId();
                                NetpolPackManager.getEncodedDeviceMsisdn();
                            }
                        }
                        // These keys overwrite the previous task's values in the shared bundle,
                        // and pack_id may be null. Keys not written for this task, such as the
                        // tunnel credentials, keep whatever an earlier task set.
                        extras.putString("com.lorrelor.netpol.extra.url", dt.getUrl());
                        extras.putString("com.lorrelor.netpol.extra.id", dt.getAssetId());
                        extras.putString("com.lorrelor.netpol.extra.appid", Utils.getAppName(App.getContext()));
                        extras.putString("com.lorrelor.netpol.extra.allocated_bytes", Long.toString(dt.getFileSize()));
                        extras.putString("com.lorrelor.netpol.extra.max_bytes", Long.toString(dt.getFileSize()));
                        extras.putString("com.lorrelor.netpol.extra.pack_id", packId);

                        L.w("NetpolSystemActor: Asset eligible .. Sending Start notification");
                        if (pack == null) {
                            L.w("NetpolSystemActor: Asset eligible .. No Pack used");
                            NetpolNotificationManager.sendStartBroadcast(dt.getUrl(), dt.getAssetId(), dt.getTtype(), extras);
                        }else{
                            if (NetpolServicePolicyManager.getInstance().getPolicy().isSmarTunnelUseAllowed()) {
                                if (spConfig == null || spConfig.isEmpty()) {
                                    L.w( "NetpolSystemActor:  SPConfig not available");
                                } else {
                                    // The user's auth uid and session key are added only when the
                                    // advisor reports that enabling succeeded.
                                    if(advisor.setSmartunnelUserStatus(packId, STUserdetail.ActionEnum.enable)){
                                        UserDao userDao = new UserDao(App.getContext());
                                        User user = Utils.getCurrentUser(userDao);
                                        extras.putString("com.lorrelor.netpol.extra.stun_auth_user", user.getAuthUid());
                                        extras.putString("com.lorrelor.netpol.extra.stun_auth_passwd", user.getAuthSessionKey());
                                        NetpolPerfMon.getInstance().logEvent("Smartunnel enable - assetID:" + dt.getAssetId() + " PackID: " + packId+" ts:" + System.currentTimeMillis(), null, null);
                                    }
                                }
                            } else {
                                L.w( "NetpolSystemActor:  Smartunnel policy not allowed");
                            }

                            // The task is saved as downloading before the start broadcast, and
                            // only on the path where it has a pack.
                            dt.setTaskStatus(NetpolInterface.NETPOL_TASK_DOWNLOADING);
                            new ThriftorTaskDao(App.getContext()).update(dt);
                            extras.putString("com.lorrelor.netpol.extra.spconfig", spConfig);
                            NetpolNotificationManager.getInstance().sendStartBroadcast(dt.getUrl(), dt.getAssetId(), dt.getTtype(), extras);
                        }
                    } else {
                        L.w("NetpolSystemActor: Asset not eligible for Opentime - : " + asset.getTitle());
                    }
                } catch(Exception e){
                    L.w("NetpolSystemActor: Error  : " + e.toString());
                }
            }
        }
        return notificationManager;
    }

    /**
     * Only tasks that are eligible and currently downloading are handled. Stream tasks with no
     * pack in use are stopped, the tunnel is enabled on the first dynamic open-time pack, the
     * bundle is filled, and the task is restarted. Stream tasks that use a pack keep running.
     * Download tasks are only stopped. Only MalformedURLException is caught per task; any other
     * exception leaves the loop and ends the intent in onHandleIntent's catch.
     */
    private static NetpolNotificationManager handleOpenTimeTasks(Bundle extras, List<ThriftorTask> downloadTaskList) {
        NetpolNotificationManager notificationManager = NetpolNotificationManager.getInstance();
        for (ThriftorTask dt : downloadTaskList) {
            if (dt != null) {
                try {
                    NetpolAsset asset = new NetpolAsset(dt.getUrl(),dt.getAssetId(),dt.getFileSize(),dt.getLocalFileName());
                    asset.setOpenTimeEligible(dt.isOpenTimeEligible());
                    if (asset.isOpenTimeEligible()) {
                        L.w("NetpolSystemActor: Asset : " + asset.getAssetId() + " - opentime eligible, status : " + dt.getTaskStatus() + ", ttype : " +  dt.getTtype());
                        if (dt.getTaskStatus() == NetpolInterface.NETPOL_TASK_DOWNLOADING) {
                            if(dt.getTtype() == NetpolTransferDef.TransferType.STREAM.ordinal()) {
                                String pack = NetpolPackManager.getInstance().getPackInUse(asset.getURLString(), asset.getAssetId());
                                if (pack == null) {
                                    L.w("NetpolSystemActor: Asset eligible .. streaming task.. Opentime Started - no pack used");
                                    NetpolNotificationManager.sendStopBroadcast(dt.getUrl(), dt.getAssetId(), dt.getTtype(), "OPEN_TIME_START", true, extras);

                                    List<Pack> packlist = NetpolPackManager.getInstance().getPacks(App.getContext(), NetpolPack.PackType.PT_OPENTIME, NetpolPack.PackMode.PM_DYNAMIC);
                                    if (!packlist.isEmpty()) {
                                        transferAdvisor.setSmartunnelUserStatus(packlist.get(0).getPackId(), STUserdetail.ActionEnum.enable);
                                    }
                                    extras.putString("com.lorrelor.netpol.extra.url", dt.getUrl());
                                    extras.putString("com.lorrelor.netpol.extra.id", dt.getAssetId());
                                    extras.putString("com.lorrelor.netpol.extra.appid", Utils.getAppName(App.getContext()));
                                    extras.putString("com.lorrelor.netpol.extra.allocated_bytes", Long.toString(dt.getFileSize()));
                                    extras.putString("com.lorrelor.netpol.extra.max_bytes", Long.toString(dt.getFileSize()));
                                    String spConfig = NetpolPackManager.getInstance().getDynamicPackSmartProxy(App.getContext());
                                    UserDao userDao = new UserDao(App.getContext());
                                    User user = Utils.getCurrentUser(userDao);
                                    extras.putString("com.lorrelor.netpol.extra.stun_auth_user", user.getAuthUid());
                                    extras.putString("com.lorrelor.netpol.extra.stun_auth_passwd", user.getAuthSessionKey());

                                    // pack_id is added only when the first pack's validity
                                    // strictly contains now. For example, with a start of 1000 and
                                    // an end of 5000, now at 3000 adds it, while now at 5000 or
                                    // 1000 does not.
                                    if(!packlist.isEmpty() && (packlist.get(0).getValidityStart() < System.currentTimeMillis() && packlist.get(0).getValidityEnd() > System.currentTimeMillis())) {
                                        extras.putString("com.lorrelor.netpol.extra.pack_id", packlist.get(0).getPackId());
                                    }
                                    // The dynamic pack proxy config is sent whether or not a pack
                                    // id was added.
                                    extras.putString("com.lorrelor.netpol.extra.spconfig", spConfig);
                                    NetpolNotificationManager.sendStartBroadcast(dt.getUrl(), dt.getAssetId(), dt.getTtype(), extras);
                                    if (!packlist.isEmpty()) {
                                        NetpolPerfMon.getInstance().logEvent("Smartunnel enable - assetID:" + dt.getAssetId() + " PackID: " + packlist.get(0).getPackId()+" ts:" + System.currentTimeMillis(), null, null);
                                    }
                                } else {
                                    L.w("NetpolSystemActor: Asset OT eligible .. streaming task.. Opentime Started - pack used, do not stop");
                                    NetpolPerfMon.getInstance().logEvent("Asset eligible .. streaming task.. Opentime Started - pack used, do not stop","","");
                                }
                            }else{
                                L.w("NetpolSystemActor: Asset OT eligible .. Download task.. Opentime Started,   stop");
                                NetpolNotificationManager.sendStopBroadcast(dt.getUrl(), dt.getAssetId(), dt.getTtype(), "OPEN_TIME_START", true, extras);
                            }
                        }

                    } else {
                        L.w("NetpolSystemActor: Asset not eligible for Opentime - : " + asset.getTitle());
                    }

                } catch(MalformedURLException me){
                    L.w("NetpolSystemActor: Error  : " + me.toString());
                }
            }
        }
        return notificationManager;
    }

    /**
     * Asks the factory for a background advisor for the current app name and casts it to the smart
     * advisor type. It stores the result in the static field and also returns it; the callers
     * assign the same value again.
     */
    private NetpolTransferAdvisor createAdvisor() {
        L.i("NetpolSystemActor: Creating new advisor");
        transferAdvisor = (NetpolSmartTransferAdvisor) NetpolControllerFactory.getAdvisor(appContext, Utils.getAppName(App.getContext()), NetpolControllerFactory.ApplicationType.AT_BACKGROUND);
        return transferAdvisor;
    }

}
