/*
 * Holds one process-wide controller that stores the app id, account msisdn, device token and
 * device id, plus transfer and storage preferences. It forwards each setting change to other
 * service components as a local broadcast tagged with the app id. Building the controller starts
 * NetpolService with an explicit intent carrying the identifiers, then calls getStatus(0L).
 * Callers obtain it through getOrCreate, which rebuilds it whenever a different msisdn is passed.
 * Device msisdn and open-time eligibility calls also read and update the current User record
 * through UserDao. Setters update the local field before broadcasting, so getters report the last
 * value set here, not state confirmed by a receiver.
 */
package com.lorrelor.netpol.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorrelor.netpol.api.NetpolPolicyControl;
import com.lorrelor.netpol.model.DeviceInfo;
import com.lorrelor.netpol.model.ThriftorTask;
import com.lorrelor.netpol.model.User;
import com.lorrelor.netpol.model.dao.UserDao;
import com.lorrelor.netpol.utils.App;
import com.lorrelor.netpol.utils.L;
import com.lorrelor.netpol.utils.Utils;

import java.util.Objects;

/**
 * The public API for NetPol
 */
class NetpolPolicyController implements NetpolPolicyControl {
    /**
     * Shared instance returned by getOrCreate and replaced there when the msisdn changes.
     */
    private static NetpolPolicyController instance = null;
    private static String logTag = "PolicyController : ";
    private Context context = null;
    private String appName = null;
    private String accMsisdn = null;
    private String deviceToken = null;
    private boolean lowBatteryOperation = false;
    private String deviceId = null;
    private boolean transferOnRoaming = false;
    private boolean transferOnWiFi = true;
    private int maxWaitTimeoutHours = 24;
    private boolean openTimeEligible = true;
    private int freeStorageSpaceLimit = 20;

    /**
     * Only the application context is kept, because the instance lives in a static field for the
     * life of the process.
     */
    private NetpolPolicyController(Context ctx, String id, String phn, String token, String dID, boolean optedToKeepOpentimeSettings) {
        context = ctx.getApplicationContext();
        appName = id;
        accMsisdn = phn;
        deviceToken = token;
        deviceId = dID;
        openTimeEligible = optedToKeepOpentimeSettings;

        Intent svc = new Intent();
        svc.setAction("com.lorrelor.netpol.STARTSERVICE");
        // The service class is resolved inside the caller's own package, so the host app's
        // manifest must declare it.
        ComponentName svcName = new ComponentName(context.getApplicationContext().getPackageName(), "com.lorrelor.netpol.service.NetpolService");
        svc.setComponent(svcName);
        svc.putExtra("com.lorrelor.netpol.extra.appid", getAppName())
                .putExtra("com.lorrelor.netpol.extra.msisdn", getAccMsisdn())
                .putExtra("com.lorrelor.netpol.extra.deviceId", deviceId)
                .putExtra("com.lorrelor.netpol.extra.devicetoken", getDeviceToken())
                .putExtra("com.lorrelor.netpol.extra.opentime_eligibility", openTimeEligible);
        // startService returns the started component, or null if none was found; the result is
        // reused here only for the log line.
        svcName = context.startService(svc);
        L.i(logTag + "Netpol Service status : " + svcName);
        // Sends a GETSTATUS broadcast with time 0 and logs readiness; the returned code is
        // discarded.
        getStatus(0L);
    }

    @SuppressWarnings({"BooleanMethodIsAlwaysInverted", "SimplifiableIfStatement"})
    public boolean isValid() {
        // Every identifier must be non-null and non-empty; the preference fields are not checked.
        return context.getApplicationContext() != null && appName != null && !Objects.equals(appName, "") && accMsisdn != null && !Objects.equals(accMsisdn, "") && deviceToken != null && !Objects.equals(deviceToken, "") && deviceId != null && !Objects.equals(deviceId, "");
    }

    public Context getContext() {
        return context;
    }

    public String getAppName() {
        return appName;
    }

    public String getAccMsisdn() {
        return accMsisdn;
    }

    public String getDeviceMsisdn() {
        // Reads DeviceInfo directly, so a value stored by setDeviceMsisdn shows up here with no
        // field of its own.
        return DeviceInfo.getDeviceMsisdn();
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    @Override
    public String getStatus(String id, String assetId) {
        // Looks the task up by id and asset id; the result is "NOT_FOUND" when absent, otherwise
        // the description mapped from its status code.
        ThriftorTask resp = Utils.getTaskByUrlAssetId(id, assetId);
        String respStr = "NOT_FOUND";
        if (resp != null) {
            L.w(logTag + "Q: " + resp.toString());
            respStr = Utils.getTaskStatusDescription(resp.getTaskStatus());
        } else {
            L.w(logTag + "Task not found : " + id + "||" + assetId);
        }
        return respStr;
    }

    public String getDiagnosticsStatus(String id, String assetId) {
        ThriftorTask resp = Utils.getTaskByUrlAssetId(id, assetId);
        // An empty string marks a missing task; otherwise the task's full toString is returned for
        // diagnostics.
        String respStr = "";
        if (resp != null) {
            L.w(logTag + "Q: " + resp.toString());
            respStr = resp.toString();
        } else {
            L.w(logTag + "Task not found : " + id + "||" + assetId);
        }
        return respStr;
    }

    /**
     * Returns 0 only when a current user exists and reports ready; no user, not ready, or an
     * exception from the lookup all leave -1. The broadcast is sent in every case.
     */
    public int getStatus(long hours) {
        L.w(logTag + "NetpolPerf : Req = getStatus; hours = " + hours + "; ts = " + System.currentTimeMillis());
        int respStatus = -1;
        try {
            User user = Utils.getCurrentUser(context);
            if (user == null) {
                L.w(logTag + "User not created, Netpol not ready yet");
            } else {
                L.w(logTag + "User exists");
                if (user.isReady()) {
                    L.w(logTag + "Netpol ready");
                    respStatus = 0;
                } else {
                    L.w(logTag + "Netpol not ready");
                }
            }
        } catch (Exception ex) {
            L.print(ex);
        }
        Intent intent = new Intent("com.lorrelor.netpol.action.GETSTATUS");
        // The id extra is deliberately null (the cast selects the String overload). Hours become
        // seconds, e.g. hours = 2 gives 7200L.
        intent.putExtra("com.lorrelor.netpol.extra.appid", getAppName())
                .putExtra("com.lorrelor.netpol.extra.id", (String) null)
                .putExtra("com.lorrelor.netpol.extra.time", 3600L * hours);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        return respStatus;
    }

    public boolean canTransferOnRoaming() {
        return transferOnRoaming;
    }

    /**
     * The field is changed before the broadcast, whether or not any receiver acts on it.
     */
    public void setTransferOnRoaming(boolean transfer) {
        transferOnRoaming = transfer;

        Intent roamingIntent = new Intent()
                .setAction("com.lorrelor.netpol.setroamingtransfer")
                .putExtra("com.lorrelor.netpol.extra.appid", getAppName())
                .putExtra("com.lorrelor.netpol.extra.roamingtransfer", transfer);
        LocalBroadcastManager.getInstance(context).sendBroadcast(roamingIntent);
    }

    public boolean canTransferOnWiFi() {
        return transferOnWiFi;
    }

    public void setTransferOnWiFi(boolean transfer) {
        transferOnWiFi = transfer;

        final Intent intent = new Intent()
                .setAction("com.lorrelor.netpol.setwifitransfer")
                .putExtra("com.lorrelor.netpol.extra.appid", getAppName())
                .putExtra("com.lorrelor.netpol.extra.wifitransfer", transfer);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public int getMaxWaitTimeoutHours() {
        return maxWaitTimeoutHours;
    }

    /**
     * The hours value is forwarded as an int extra without any range check.
     */
    public void setMaxWaitTimeoutHours(int hours) {
        maxWaitTimeoutHours = hours;

        final Intent intent = new Intent()
                .setAction("com.lorrelor.netpol.max_wait_timeout")
                .putExtra("com.lorrelor.netpol.extra.appid", getAppName())
                .putExtra("com.lorrelor.netpol.extra.max_wait_timeout", hours);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void enablePackExpiryNotification(boolean enable, float thresholdTime) {
        // -1.0 marks the notification as disabled. The float is widened to a double, so receivers
        // read a double extra; e.g. enable = false with thresholdTime 12 sends -1.0.
        double threshold = -1.0;
        if (enable) {
            threshold = thresholdTime;
        }
        Intent setPackExpiryThresholdIntent = new Intent()
                .setAction("com.lorrelor.netpol.action.SET_PACK_EXPIRY_THRESHOLD")
                .putExtra("com.lorrelor.netpol.extra.appid", getAppName())
                .putExtra("com.lorrelor.netpol.extra.threshold", threshold);
        LocalBroadcastManager.getInstance(context).sendBroadcast(setPackExpiryThresholdIntent);
    }

    //setter for device token
    @Override
    public void setDeviceToken(String deviceToken) {
        // The token is kept in three places: DeviceInfo, this field, and the broadcast to the
        // service side.
        DeviceInfo.setDeviceToken(deviceToken);
        this.deviceToken = deviceToken;
        final Intent forwardIntent = new Intent()
                .setAction("com.lorrelor.netpol.action.SET_DEVICE_TOKEN")
                .putExtra("com.lorrelor.netpol.extra.appid", getAppName())
                .putExtra("com.lorrelor.netpol.extra.devicetoken", deviceToken);
        LocalBroadcastManager.getInstance(context).sendBroadcast(forwardIntent);
    }

    //getter for device id
    @Override
    public String getDeviceID() {
        return DeviceInfo.getDeviceID();
    }

    //setter for device msisdn
    @Override
    public void setDeviceMsisdn(String deviceMsisdn) {
        // DeviceInfo is updated even when no user exists; the stored User is updated only if
        // found, otherwise an error is logged.
        DeviceInfo.setDeviceMsisdn(deviceMsisdn);
        // The DAO uses App's stored context, which NetpolService.onCreate sets, not this
        // controller's context.
        UserDao userdao = new UserDao(App.getContext());
        User user = Utils.getCurrentUser(userdao);
        if (user != null) {
            user.setDeviceMsisdn(deviceMsisdn);
            userdao.update(user);
        } else {
            L.e(logTag + "User not found");
        }
    }

    //setter for user opentime eligibility
    @Override
    public void setUserOpentimeEligibility(boolean optStatus) throws IllegalAccessError {
        UserDao userdao = new UserDao(App.getContext());
        User user = Utils.getCurrentUser(userdao);
        if (user == null) {
            L.e(logTag + "User not found");
            throw new IllegalAccessError("User not found");
        }
        L.w(logTag + "Set user OT Eligibility : " + optStatus);
        user.setOpenTimeEligible(optStatus);
        userdao.update(user);
        this.openTimeEligible = optStatus;
        L.w(logTag + "User OT Eligibility : " + user.isOpenTimeEligible());
        Intent intent = new Intent();
        intent.setAction("com.lorrelor.netpol.THF_HANDLE_OT");
        intent.putExtra("com.lorrelor.netpol.extra.sender", "OPENTIME_ELIGIBILITY");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public boolean getUserOpentimeEligibility() throws IllegalAccessError {
        UserDao userdao = new UserDao(App.getContext());
        User user = Utils.getCurrentUser(userdao);
        if (user == null) {
            throw new IllegalAccessError("User not found");
        }
        // The cached field is refreshed from the stored User on every call.
        this.openTimeEligible = user.isOpenTimeEligible();
        return this.openTimeEligible;
    }

    //setter for enableLowBatteryOperation functionality
    @Override
    public void enableLowBatteryOperation(boolean enable) {
        // Only the field is set: no broadcast is sent.
        this.lowBatteryOperation = enable;
    }

    public int getFreeStorageSpaceLimit() {
        return freeStorageSpaceLimit;
    }

    @Override
    public void setFreeStorageSpaceLimit(int mbs) {
        // The default limit is 20; the new value is forwarded as an int extra.
        freeStorageSpaceLimit = mbs;

        Intent intent = new Intent()
                .setAction("com.lorrelor.netpol.action.SETSTGLIM")
                .putExtra("com.lorrelor.netpol.extra.appid", getAppName())
                .putExtra("com.lorrelor.netpol.extra.stglim", mbs);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void setNoStopOnPackChange(boolean stopStatus) {
        Intent intent = new Intent()
                .setAction("com.lorrelor.netpol.action.SET_NOSTOP_PACK_SWITCH")
                .putExtra("com.lorrelor.netpol.extra.appid", getAppName())
                .putExtra("com.lorrelor.netpol.extra.msisdn", getAccMsisdn())
                .putExtra("com.lorrelor.netpol.extra.flag", stopStatus);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }

    @Override
    public void enableDynamicPackStacking(boolean stackingStatus) {
        Intent intent = new Intent()
                .setAction("com.lorrelor.netpol.action.SET_DYNAMIC_PACK_STACKING")
                .putExtra("com.lorrelor.netpol.extra.appid", getAppName())
                .putExtra("com.lorrelor.netpol.extra.msisdn", getAccMsisdn())
                .putExtra("com.lorrelor.netpol.extra.flag", stackingStatus);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public boolean isOpenTimeStarted() {
        return Utils.isOpenTimeStarted();
    }

    /**
     * On the first call every argument must be non-null and, except ctx, non-empty, or
     * IllegalAccessError is thrown. On later calls only phn matters. The same msisdn returns the
     * existing instance and ignores the other arguments, so getOrCreate(ctx, "a", "111", …)
     * followed by getOrCreate(ctx, "b", "111", …) still yields appName "a". A different msisdn
     * builds a new controller, which starts the service again.
     */
    static NetpolPolicyController getOrCreate(Context ctx, String id, String phn, String token, String dID, boolean optedToKeepOpentimeSettings) throws IllegalAccessError {
        if (instance == null) {
            if (ctx != null && id != null && phn != null && token != null && dID != null) {
                if (id.isEmpty() || phn.isEmpty() || token.isEmpty() || dID.isEmpty()) {
                    throw new IllegalAccessError("PolicyController not initialised with a context, appname, msisdn and devicetoken");
                }
                instance = new NetpolPolicyController(ctx, id, phn, token, dID, optedToKeepOpentimeSettings);
            } else {
                throw new IllegalAccessError("PolicyController not initialised with a context, appname, msisdn and devicetoken");
            }
        } else if (!Objects.equals(phn, instance.getAccMsisdn())) {
            L.w(logTag + "User MSISDN changed, create new controller");
            instance = null;
            // This path validates nothing; a null ctx throws NullPointerException in the
            // constructor.
            instance = new NetpolPolicyController(ctx, id, phn, token, dID, optedToKeepOpentimeSettings);
        }
        return instance;
    }
}
