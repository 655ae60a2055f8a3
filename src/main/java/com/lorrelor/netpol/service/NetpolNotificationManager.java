package com.lorrelor.netpol.service;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorrelor.netpol.api.NetpolStateReporterInterface;
import com.lorrelor.netpol.model.ThriftorTask;
import com.lorrelor.netpol.utils.App;
import com.lorrelor.netpol.utils.L;
import com.lorrelor.netpol.utils.Utils;

/**
 * Send notification events across to client apps
 */


public class NetpolNotificationManager
{
    private static String logTag = "NetpolNM : ";
    private NetpolPerfMon perfMon = null;
    private static NetpolNotificationManager instance;

    private NetpolNotificationManager()
    {
        perfMon = NetpolPerfMon.getInstance();
    }

    /**
     * Created lazily; all callers share this one instance.
     */
    public static NetpolNotificationManager getInstance ()
    {
        if (instance == null) {
            instance =  new NetpolNotificationManager();
        }
        return instance;
    }

    /**
     * Returns whether any local receiver matched. The ready event is recorded either way.
     */
    static boolean sendReadyBroadcast()
    {
        Intent intent = new Intent();
        intent.setAction("com.lorrelor.netpol.action.NETPOL_READY");

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(App.getContext());
        boolean result = lbm.sendBroadcast(intent);

        L.w(logTag + "NetpolBroadcast:NetpolInterface.NETPOL_ACTION_READY, Receivers found : " + result);

        NetpolPerfMon.getInstance().recordNetpolEvent(NetpolPerfMon.NetpolEventEnum.NE_READY);

        return result;
    }

    /**
     * permission is matched against these exact strings, and any other value skips the callback
     * but is still broadcast. When a string matches, the app context must implement
     * NetpolStateReporterInterface, or the cast throws ClassCastException. A null permission
     * throws NullPointerException. The result is always true, whether or not a receiver matched.
     */
    public boolean notifyPermissionRequired(String msisdn, String permission)
    {
        Intent intent = new Intent();
        if(permission.equals("Manifest.permission.READ_PHONE_STATE")){
            ((NetpolStateReporterInterface)App.getContext()).notifyReadPhoneStatePermissionNotGranted();
        }else if(permission.equals("Manifest.permission.ACCESS_COARSE_LOCATION")){
            ((NetpolStateReporterInterface)App.getContext()).notifyAccessCoarseLocationPermissionNotGranted();
        }else if(permission.equals("Manifest.permission.WRITE_EXTERNAL_STORAGE")){
            ((NetpolStateReporterInterface)App.getContext()).notifyBackgroundExecutionPermissionNotGranted();
        }
        intent.setAction("com.lorrelor.netpol.action.SYSTEM_PERMISSION_REQUIRED");
        intent.putExtra("com.lorrelor.netpol.extra.permission", permission);

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(App.getContext());
        boolean result = lbm.sendBroadcast(intent);

        L.w(logTag + "NetpolBroadcast:NetpolInterface.NETPOL_ACTION_PERMISSION_REQUIRED, Receivers found : " + result);

        NetpolPerfMon.getInstance().recordNetpolEvent(NetpolPerfMon.NetpolEventEnum.NE_PERMISSION_REQD);

        return true;
    }

    /**
     * bundle becomes the intent's extras, and its pack_id is read for the log line, so a null
     * bundle throws. A task that cannot be found counts as not open-time eligible (0), and the
     * start event is recorded either way.
     */
    static boolean sendStartBroadcast(String url, String assetId, int transferType, Bundle bundle)
    {
        Intent intent = new Intent();
        intent.setAction("com.lorrelor.netpol.action.START");
        intent.putExtras(bundle);

        L.w(logTag + "|--- NETPOL_ACTION_START contents");

        Bundle sntbundle = intent.getExtras();
        if(sntbundle!=null)
        {
            for (String key : sntbundle.keySet())
            {
                L.w(logTag + key + " : " + sntbundle.get(key));
            }
        }

        L.w(logTag + "NETPOL_ACTION_START contents ---|");

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(App.getContext());
        boolean result = lbm.sendBroadcast(intent);

        L.w(logTag + "NetpolBroadcast:NetpolInterface.NETPOL_ACTION_START; Receivers found : " + result);

        ThriftorTask task = Utils.getTaskByUrlAssetId(url, assetId);

        boolean isOpenTimeTransfer = false;
        if(task != null)
            isOpenTimeTransfer = task.isOpenTimeEligible();

        NetpolPerfMon.getInstance().recordTransferEvent(NetpolPerfMon.TransferEventEnum.TE_ACTION_START, url, assetId, transferType, (isOpenTimeTransfer)? 1 : 0);
        NetpolPerfMon.getInstance().logEvent("NETPOL_ACTION_START - assetID:" + assetId + " PackID: " + bundle.getString("com.lorrelor.netpol.extra.pack_id") + " ts:" + System.currentTimeMillis(), null, null);
        return result;
    }

    static boolean sendStopBroadcast(String url, String assetId, int transferType, String reason, boolean stopResume, Bundle bundle)
    {
        Intent intent = new Intent();
        intent.setAction("com.lorrelor.netpol.action.STOP");
        intent.putExtra("com.lorrelor.netpol.extra.url", url);
        intent.putExtra("com.lorrelor.netpol.extra.id", assetId);
        intent.putExtra("com.lorrelor.netpol.extra.reason", reason);
        intent.putExtra("com.lorrelor.netpol.extra.rcoverable", stopResume);
        // Added last, so a url, id, reason or rcoverable key in bundle overwrites the value set
        // above.
        intent.putExtras(bundle);

        L.w(logTag + "^--- NETPOL_ACTION_STOP contents");

        Bundle sntbundle = intent.getExtras();
        if(sntbundle!=null)
        {
            for (String key : sntbundle.keySet())
            {
                L.w(logTag + key + " : " + sntbundle.get(key));
            }
        }

        L.w(logTag + "NETPOL_ACTION_STOP contents ---^");

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(App.getContext());
        boolean result = lbm.sendBroadcast(intent);

        L.w(logTag + "NetpolBroadcast:NetpolInterface.NETPOL_ACTION_STOP; Receivers found : " + result);

        ThriftorTask task = Utils.getTaskByUrlAssetId(url, assetId);

        // Unlike the start path, no transfer event is recorded when the task cannot be found.
        if(task != null) {
            boolean isOpenTimeTransfer = task.isOpenTimeEligible();
            NetpolPerfMon.getInstance().recordTransferEvent(NetpolPerfMon.TransferEventEnum.TE_ACTION_STOP, url, assetId, transferType, (isOpenTimeTransfer) ? 1 : 0);
        }

        NetpolPerfMon.getInstance().logEvent("NETPOL_ACTION_STOP - assetID:" + assetId + " PackID: " + bundle.getString("com.lorrelor.netpol.extra.pack_id") + " ts:" + System.currentTimeMillis(), null, null);

        return result;
    }

    static boolean sendOpenTimeStartBroadcast()
    {
        Intent intent = new Intent();
        // Plain action names without the package prefix the others use; receivers must register
        // these exact strings.
        intent.setAction("openTimeStart");

        L.w(logTag + "NETPOL_ACTION_OPENTIME_START contents");

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(App.getContext());
        boolean result = lbm.sendBroadcast(intent);

        L.w(logTag + "NetpolBroadcast:NetpolInterface.NETPOL_ACTION_OPENTIME_START; Receivers found : " + result);

        // The success flag is set only when a receiver got the broadcast; the stop path always
        // clears it.
        if(result) {
            Utils.setOpenTimeNotificationSuccess(true);
        }

        NetpolPerfMon.getInstance().recordNetpolEvent(NetpolPerfMon.NetpolEventEnum.NE_OPENTIME_START_SENT);

        return result;
    }

    static boolean sendOpenTimeStopBroadcast()
    {
        Intent intent = new Intent();
        intent.setAction("openTimeEnd");

        L.w(logTag + "NETPOL_ACTION_OPENTIME_STOP contents");

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(App.getContext());
        boolean result = lbm.sendBroadcast(intent);

        L.w(logTag + "NetpolBroadcast:NetpolInterface.NETPOL_ACTION_OPENTIME_STOP; Receivers found : " + result);

        Utils.setOpenTimeNotificationSuccess(false);

        NetpolPerfMon.getInstance().recordNetpolEvent(NetpolPerfMon.NetpolEventEnum.NE_OPENTIME_STOP_SENT);

        return result;
    }

    /**
     * Threshold and expiry send identical NETPOL_INFO intents, and only the recorded pack event
     * differs. balance is sent as pack_used_value.
     */
    static boolean sendPackInfoThreshold(String pack, String type, String mode, String status, long balance, int packs_remaining)
    {
        Intent intent = new Intent();
        intent.setAction("com.lorrelor.netpol.action.NETPOL_INFO");
        intent.putExtra("com.lorrelor.netpol.extra.pack_id", pack);
        intent.putExtra("com.lorrelor.netpol.extra.pack_type", type);
        intent.putExtra("com.lorrelor.netpol.extra.pack_mode", mode);
        intent.putExtra("com.lorrelor.netpol.extra.pack_status", status);
        intent.putExtra("com.lorrelor.netpol.extra.pack_used_value", balance);
        intent.putExtra("com.lorrelor.netpol.extra.valid_packs", packs_remaining);

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(App.getContext());
        boolean result = lbm.sendBroadcast(intent);

        L.w(logTag + "NETPOL_ACTION_PACK_INFO: " + pack + "-" + status + ", " + packs_remaining + ", " + balance + "; Receivers found : " + result);

        NetpolPerfMon.getInstance().recordPackEvent(NetpolPerfMon.PackEventEnum.PE_THRESHOLD_1, pack);
        return result;
    }

    static boolean sendPackInfoExpiry(String pack, String type, String mode, String status, long balance, int packs_remaining)
    {
        Intent intent = new Intent();
        intent.setAction("com.lorrelor.netpol.action.NETPOL_INFO");
        intent.putExtra("com.lorrelor.netpol.extra.pack_id", pack);
        intent.putExtra("com.lorrelor.netpol.extra.pack_type", type);
        intent.putExtra("com.lorrelor.netpol.extra.pack_mode", mode);
        intent.putExtra("com.lorrelor.netpol.extra.pack_status", status);
        intent.putExtra("com.lorrelor.netpol.extra.pack_used_value", balance);
        intent.putExtra("com.lorrelor.netpol.extra.valid_packs", packs_remaining);

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(App.getContext());
        boolean result = lbm.sendBroadcast(intent);

        L.w(logTag + "NETPOL_ACTION_PACK_INFO: " + pack + "-" + status + ", " + packs_remaining + ", " + balance + "; Receivers found : " + result);

        NetpolPerfMon.recordPackEvent(NetpolPerfMon.PackEventEnum.PE_EXPIRY, pack);
        return result;
    }

    /**
     * Records an expiry event keyed by usageLabel, sends no broadcast and always returns true.
     */
    public boolean notifyPackDepletion(String appId, String usageLabel, Bundle packsAvailable)
    {
        NetpolPerfMon.recordPackEvent(NetpolPerfMon.PackEventEnum.PE_EXPIRY, usageLabel);
        return true;
    }
}
