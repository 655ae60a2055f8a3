/*
 * Runs the control side of on-demand transfers: it registers the device with the server, sends the
 * app transfer policy, turns server advice into a simple OK/BUSY answer, and handles the four
 * transfer lifecycle callbacks. Each callback points the inherited cpHandler at the host from
 * Utils.getWsHost, fixes the report's transfer type with ensureTransferType and sends the report.
 * The start, transferred and ended callbacks also update pack rows through NetpolPackManager and
 * can send stop broadcasts through NetpolNotificationManager. The ended and error callbacks switch
 * Smartunnel off through setSmartunnelUserStatus, which also rewrites the stored user's auth
 * token. The constructor leaves cpHandler null, so a handler must be assigned before any method
 * that reports to the server is called.
 */
package com.lorrelor.netpol.service;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.lorrelor.netpol.api.NetpolAsset;
import com.lorrelor.netpol.api.NetpolPack;
import com.lorrelor.netpol.api.NetpolTransferDef;
import com.lorrelor.netpol.internal.NetpolControlProtocolInterface;
import com.lorrelor.netpol.model.DeviceInfo;
import com.lorrelor.netpol.model.Pack;
import com.lorrelor.netpol.model.Session;
import com.lorrelor.netpol.model.ThriftorTask;
import com.lorrelor.netpol.model.User;
import com.lorrelor.netpol.model.dao.ThriftorTaskDao;
import com.lorrelor.netpol.model.dao.UserDao;
import com.lorrelor.netpol.policy.NetpolServicePolicy;
import com.lorrelor.netpol.policy.NetpolServicePolicyManager;
import com.lorrelor.netpol.protocol.NetpolStackBuilder;
import com.lorrelor.netpol.service.NetpolPackManager.PackError;
import com.lorrelor.netpol.smartunnelauth.api.SmartunnelauthControlApi;
import com.lorrelor.netpol.smartunnelauth.model.STSessKey;
import com.lorrelor.netpol.smartunnelauth.model.STUserdetail;
import com.lorrelor.netpol.utils.App;
import com.lorrelor.netpol.utils.L;
import com.lorrelor.netpol.utils.Utils;

import java.net.MalformedURLException;
import java.util.Objects;

/***
 * This class provides the core implementation of all transfer and control APIs for on-demand transfers.
 */
class  NetpolOnDemandTransferAdvisor extends NetpolTransferAdvisor {

    // Prefix for log messages
    private static String logPrefix = "NetpolOnDemandTransferAdvisor : ";

    /**
     * Last policy passed to setTransferPolicy. It is stored before the policy is sent, so it is
     * kept even when the server rejects it.
     */
    protected NetpolTransferDef.AppTransferPolicy transferPolicy;

    /**
     * Null until the first setSmartunnelUserStatus call, which replaces it with a new HTTPS
     * instance on every call.
     */
    private SmartunnelauthControlApi smartunnelApi = null;

    /**
     * Set by the constructor. register does not read it; the app name sent there comes from its
     * vendorName argument.
     */
    public String appName;

    /**
     * Initialize the Download Advisor core
     *
     */
    public NetpolOnDemandTransferAdvisor(String inAppName) {
        // An empty name is rejected in the same way as null, both with IllegalArgumentException.
        if (inAppName!= null && !inAppName.isEmpty()) {
            appName = inAppName;
        }else {
            throw new IllegalArgumentException("AppName cannot be null");
        }
        // No control handler exists after construction. register, setTransferPolicy and every
        // transfer callback use cpHandler without a null check, so they throw NullPointerException
        // until a handler is assigned.
        cpHandler = null;

    }

    /**
     * Registers the user by choosing correct protocol to send the User device and network
     * information to Netpol server
     */
    @Override
    public long register(String vendorName,
                         String releasename,
                         String extrainfo,
                         String url)
    {
        // Builds device info from Build and DeviceInfo, and server info from url plus the stored
        // user's proto, diag, report and smart proxy addresses. It sends both through
        // cpHandler.register, then makes sure a subscriber id is stored, and returns the server's
        // return code.
        L.i(logPrefix + "Entering register_user_for_downloads");

        NetpolControlProtocolInterface.DeviceInfo ctrlDevInfo = new NetpolControlProtocolInterface.DeviceInfo();
        ctrlDevInfo.model = Build.MODEL;
        ctrlDevInfo.manufaturer = Build.MANUFACTURER;
        ctrlDevInfo.deviceid = DeviceInfo.getDeviceID();
        ctrlDevInfo.osversion = String.valueOf(DeviceInfo.mOSVersion);
        // The vendorName and releasename arguments fill the appname and sdkversion fields of the
        // request.
        ctrlDevInfo.appname = vendorName;
        ctrlDevInfo.sdkversion = releasename;

        NetpolControlProtocolInterface.ServerInfo regServerInfo = new NetpolControlProtocolInterface.ServerInfo();

        regServerInfo.host = url;
        UserDao userDao = new UserDao(App.getContext());
        // The current user is used straight away, so a user record must already exist or this line
        // throws.
        User netpolUser = Utils.getCurrentUser(App.getContext());
        L.d(logPrefix + "Proto_Addr", netpolUser.getPackMgrHost());
        regServerInfo.proto_addr = netpolUser.getProto_addr();
        regServerInfo.diag_addr = netpolUser.getDiag_addr();
        regServerInfo.report_addr = netpolUser.getReport_addr();
        regServerInfo.spconfig = netpolUser.getDataSmartProxy();

        // In this class refreshNetworkInfo only returns the inherited networkInfo field, so the
        // value sent is whatever that field already holds.
        refreshNetworkInfo();
        NetpolTransferDef.TransferResponse response = cpHandler.register(regServerInfo, ctrlDevInfo, networkInfo, extrainfo, null);

        // The subscriber id is looked up after registration, so the return code does not depend on
        // it. Without READ_PHONE_STATE the user gets a notification and the id stays unsaved, and
        // the next register call tries again.
        String subscriberid = Utils.getRegisteredSubscriberId(App.getContext());
        if(subscriberid == null){
            TelephonyManager tm = (TelephonyManager) App.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // The assert only runs when assertions are enabled. Otherwise a null manager fails at
            // getSubscriberId below.
            assert tm != null;
            final String permission = Manifest.permission.READ_PHONE_STATE;
            if (!App.checkPermission(App.getContext(), permission)) {
                L.e(logPrefix + "READ_PHONE_STATE permisson is mandatory, request user by handling Netpol notification and restart Netpol");
                NetpolNotificationManager.getInstance().notifyPermissionRequired(logPrefix, permission);
            }else {
                subscriberid = tm.getSubscriberId();
                // Stores the id read from the TelephonyManager together with the two state values
                // 1 and 1.
                Utils.setSubscriberState(App.getContext(), subscriberid, 1, 1);
            }
        }

        // The device dump is logged only for EP2 stub builds, and only after a registration that
        // returned 200.
        if (App.isEP2Stub() && (response.mRetCode == 200)) {
            L.w(logPrefix + "--- Please send this string to support@vendor.example --");
            L.w(logPrefix + DeviceInfo.dump());
            L.w(logPrefix + "--- end --");
        }

        // The server code is passed back unchanged, for example 200 after a successful
        // registration.
        return response.mRetCode;
    }

    /**
     * @param transferPolicy  Download Policy for your application/users
     *
     */
    @Override
    public NetpolTransferDef.TransferResponse setTransferPolicy(NetpolTransferDef.AppTransferPolicy transferPolicy) {
        // The policy is stored first and then sent with the current network info. The server's
        // response is returned as is.
        this.transferPolicy = transferPolicy;
        return cpHandler.sendConfigParams(transferPolicy, networkInfo);
    }

    /**
     * @param transferDemand To send the relavent details for Download Advice.
     *
     */
    public NetpolTransferDef.TransferAdvice requestTransferAdvice(NetpolTransferDef.TransferDemand transferDemand) throws IllegalArgumentException {

        // Reduces the server's advice to two outcomes for the caller. A 200 keeps maxBytes and
        // waitPeriod. A 503 keeps waitPeriod but sets maxBytes to 0. Any other code, for example
        // 500, is reported as 503 BUSY with a wait period of 600, and the raw advice is passed to
        // clientController.
        boolean notifyClientAboutEvents = false;

        refreshNetworkInfo();
        NetpolTransferDef.TransferAdvice responseAdvice =  cpHandler.request(transferDemand,networkInfo);
        NetpolTransferDef.TransferAdvice cleanAdvice = new NetpolTransferDef.TransferAdvice();

        // retCode is cast to int before the switch, so the cases compare the truncated value.
        switch ((int)responseAdvice.retCode) {
            case 200:
                cleanAdvice.retCode = 200;
                cleanAdvice.result = "OK";
                cleanAdvice.maxBytes = responseAdvice.maxBytes;
                cleanAdvice.waitPeriod = responseAdvice.waitPeriod;

                break;
            case 503:
                cleanAdvice.retCode = 503;
                cleanAdvice.result = "BUSY";
                cleanAdvice.maxBytes = 0;
                cleanAdvice.waitPeriod = responseAdvice.waitPeriod;

                break;
            default:
                cleanAdvice.retCode = 503;
                cleanAdvice.result = "BUSY";
                cleanAdvice.maxBytes = 0;
                // Unexpected codes get a fixed wait of 600, because the server's own waitPeriod
                // may not be meaningful for them.
                cleanAdvice.waitPeriod = 600;
                notifyClientAboutEvents = true;

                break;
        }

        // Only the default branch sets the flag, so clientController receives the raw server
        // advice, not cleanAdvice, and only for unexpected codes.
        if (notifyClientAboutEvents) {
            if (clientController != null) {
                clientController.onAdviceReceived(responseAdvice);
            } else {
                L.e(logPrefix + "Client Listener to handle errors is null. No steps taken");
            }
        }

        // A new advice object is always returned, never the instance from cpHandler.
        return cleanAdvice;
    }


    /**
     *  Handle the corresponding transfer related events
     *
     * @param transferReport  to be sent when we request for transfer or to continue transfer
     *
     */
    @Override
    public NetpolTransferDef.TransferAdvice onDataTransferStarted(NetpolTransferDef.TransferReport transferReport){

        // Syncs the stored file size and played time, reports the start to the server, then checks
        // the state of the pack named in the report. When the pack is not usable it sends a stop
        // broadcast. It always returns null, so callers get no advice from a start.
        L.i(logPrefix +"onDataTransferStarted : "+transferReport.id);

        // Make sure the database has the correct file size from the report
        L.d(logPrefix +"Check file size in DB and report, update if different");
        // Long.valueOf throws if filesize is null or not numeric. The stored size only grows: a
        // report of 5000 against a stored 4000 updates it to 5000, while a report of 3000 leaves
        // it unchanged.
        long assetFileSize = Long.valueOf(transferReport.filesize);
        long clientState = Utils.getFileSize(transferReport.url,transferReport.id);
        if (assetFileSize > clientState) {
            long result = Utils.setFileSize(transferReport.url, transferReport.id, assetFileSize);
            L.w(logPrefix + transferReport.url + "::" + transferReport.id + " - file size update to : " + assetFileSize + " - result : " + result);
        }

        refreshNetworkInfo();

        // The returned delta is dropped here, but the call still saves the task's played time and
        // file size.
        updatePlayedTime(transferReport);

        L.d(logPrefix +"Sending status report to server on transfer start");
        // The host is read from settings before each report, so a changed web service host takes
        // effect on the next callback.
        String host = Utils.getWsHost(App.getContext());
        /* Update Server Url */
        cpHandler.setHost(host);

        /* ensure transfer type */
        ensureTransferType(transferReport);

        // The report is sent only after ensureTransferType has fixed ttype. The advice the server
        // returns is not used, despite the log line below.
        cpHandler.report(transferReport, networkInfo);

        L.d(logPrefix +"Advice received from server");

        /* DO pack management  */
        NetpolAsset asset = null;

        // The asset comes from the stored task. If no task matches, or its URL is malformed, asset
        // stays null and getPolicy is called with null.
        ThriftorTask task  = Utils.getTaskByUrlAssetId(transferReport.url, transferReport.id);
        if (task != null) {
            try {
                asset = new NetpolAsset(task.getUrl(), task.getAssetId(), task.getFileSize(), task.getLocalFileName());
                asset.setOpenTimeEligible(task.isOpenTimeEligible());
                L.d(logPrefix + "NetpolOpenTimeStatePolicyDecoratorAsset : " + task.isOpenTimeEligible());
            } catch (MalformedURLException e) {
                L.w(logPrefix + "Error  : " + e.toString());
            }
        }

        // The policy is consulted only when a pack id is present, to decide which pack id goes
        // into the stop broadcast bundle.
        NetpolServicePolicy servicePolicy = NetpolServicePolicyManager.getInstance().getPolicy(asset);
        // If pack was used (eg, any char), handle status of pack,
        // perform DB updates and notify user
        if (transferReport.isValidString("packid", transferReport.packId)) {
            L.d(logPrefix + "Pack used for transfer : " + transferReport.packId);
            // Check status of pack
            NetpolPackManager pmgr = NetpolPackManager.getInstance();
            // PE_OK means no stop broadcast. Only the branches below change it.
            PackError packError = PackError.PE_OK;

            // Get the pack
            Pack pack = pmgr.getPack(App.getContext(),transferReport.packId);
            if (pack != null) {
                L.d("NetpolPM : Pack found : " + pack.toString());
                long currentTime = System.currentTimeMillis();
                // Validity end and the current time are both compared in milliseconds. A pack
                // still inside its window goes through the status checks.
                if (pack.getValidityEnd() > currentTime) {
                    // Check pack status
                    if (pack.getPackStatus().equals(NetpolPack.PackStatus.PS_IN_USE.name())) {
                        // This status is not valid for data packs which are session dependent
                        if (Objects.equals(pack.getPackType(), NetpolPack.PackType.PT_DATA.name()) &&
                                Objects.equals(pack.getPackMode(), NetpolPack.PackMode.PM_FIXED.name())) {
                            // Only fixed-mode data packs fail when they are already in use. Other
                            // in-use packs keep going without a change.
                            packError = PackError.PE_PACK_ALREADY_IN_USE;
                        }
                    } else if (NetpolPackManager.isPackExpired(pack)) {
                        // Cant select this pack
                        packError = PackError.PE_EXPIRED_COMPLETE;
                    } else if (pack.getPackStatus().equals(NetpolPack.PackStatus.PS_AVAILABLE.name())) {
                        // Pack available - transfer is starting now.
                        // Change & update the pack status
                        NetpolPackManager.getInstance().setPackStatus(App.getContext(), pack, NetpolPack.PackStatus.PS_IN_USE.name());
                        // Record the first use event
                        NetpolPerfMon pm = NetpolPerfMon.getInstance();
                        // An available pack is switched to PS_IN_USE at its first start. A second
                        // start on the same fixed data pack then hits the in-use check above.
                        pm.recordPackEvent(NetpolPerfMon.PackEventEnum.PE_USE_BEGIN, pack.getPackId());
                    }
                    // Logged for every pack inside its validity window, including those given an
                    // error above.
                    L.i("NetpolPM : Pack valid : " + pmgr.toString());
                }else if (pack.getValidityEnd() <= currentTime){
                    // Pack validity ended
                    L.w("NetpolPM : Pack validity expired, set status to expired");
                    // Track the used and available values
                    long usedValue = 0;
                    // Data packs measure usage in data, and every other pack type measures it in
                    // time.
                    long availableValue = 0;
                    if (Objects.equals(pack.getPackType(), NetpolPack.PackType.PT_DATA.name())) {
                        usedValue = pack.getUsedData();
                    } else {
                        usedValue = pack.getUsedTime();
                    }
                    if (Objects.equals(pack.getPackType(), NetpolPack.PackType.PT_DATA.name())) {
                        availableValue = pack.getAvailableData();
                    } else {
                        availableValue = pack.getAvailableTime();
                    }
                    // Set the status according to the amount available
                    NetpolPack.PackStatus status = NetpolPack.PackStatus.PS_EXPIRED_COMPLETE;
                    // For example, a data pack with 100 left becomes PS_EXPIRED_PARTIAL, while one
                    // with 0 or less becomes PS_EXPIRED_COMPLETE.
                    if (availableValue > 0) {
                        status = NetpolPack.PackStatus.PS_EXPIRED_PARTIAL;
                    }
                    // Change & update the pack status
                    pack.setPackStatus(status.name(), false);
                    // The status is changed with false as the second argument, and the row is then
                    // written explicitly with updatePackRow.
                    NetpolPackManager.updatePackRow(App.getContext(), pack);

                    // Notify about the expiry event
                    pmgr.handlePackExpiryOrThreshold(transferReport.url,transferReport.id,pack, availableValue, usedValue, true);
                    // The error is PE_EXPIRED_PARTIAL whichever status was stored, so the
                    // broadcast below carries the partial status and asks for a prompt.
                    packError = PackError.PE_EXPIRED_PARTIAL;

                    L.i("NetpolPM : Send session log to update pack status");
                    // Usage is recorded with all zeros, because nothing has been consumed yet when
                    // a transfer starts.
                    pmgr.recordPackUsage(transferReport, pack,0,0,0,0);
                }
            }else{
                L.w("NetpolPM : Pack not found. Erroneous report? : " + transferReport.packId );
                packError = PackError.PE_PACK_NOT_FOUND;
            }
            Bundle bundle = new Bundle();
            // Find a pack id
            if(servicePolicy.isSmarTunnelUseAllowed() && servicePolicy.isOpentimeUseAllowed()){
                // putString overwrites the key, so the last started dynamic opentime pack in the
                // list wins. If no pack has started, the bundle carries no pack id.
                for ( Pack opentime: NetpolPackManager.getInstance().getPacks(App.getContext(), NetpolPack.PackType.PT_OPENTIME, NetpolPack.PackMode.PM_DYNAMIC)) {
                    if((opentime.getValidityStart() <= System.currentTimeMillis()) ) {
                        bundle.putString("com.lorrelor.netpol.extra.pack_id", opentime.getPackId());
                    }
                }
            }else{
                bundle.putString("com.lorrelor.netpol.extra.pack_id", transferReport.packId);
            }
            // Defaults used when the switch matches no error: no message and no prompt.
            String msg = null;
            boolean prompt = false;
            // Each error maps to a pack status and a message. Only PE_INVALID and
            // PE_EXPIRED_PARTIAL, plus the default branch, set prompt.
            switch (packError) {
                case PE_INVALID:
                    bundle.putString("com.lorrelor.netpol.extra.pack_status", NetpolPack.PackStatus.PS_ERROR.name());
                    msg = "PACK_ERROR";
                    prompt = true;
                    break;
                case PE_EXPIRED_COMPLETE:
                    bundle.putString("com.lorrelor.netpol.extra.pack_status", NetpolPack.PackStatus.PS_EXPIRED_COMPLETE.name());
                    msg = "PACK_EXPIRED";
                    break;
                case PE_EXPIRED_PARTIAL:
                    bundle.putString("com.lorrelor.netpol.extra.pack_status", NetpolPack.PackStatus.PS_EXPIRED_PARTIAL.name());
                    msg = "PACK_EXPIRED";
                    prompt = true;
                    break;
                case PE_PACK_ALREADY_IN_USE:
                    bundle.putString("com.lorrelor.netpol.extra.pack_status", NetpolPack.PackStatus.PS_IN_USE.name());
                    msg = "ALREADY_IN_USE";
                    break;
                case PE_PACK_NOT_FOUND:
                    bundle.putString("com.lorrelor.netpol.extra.pack_status", NetpolPack.PackStatus.PS_NONE.name());
                    msg = "PACK_NOT_FOUND";
                    break;
                default:
                    prompt = true;
                    break;
            }

            // Notify about the pack error
            if (packError != PackError.PE_OK) {
                // The broadcast is sent only for errors, so the default branch's prompt flag is
                // never sent.
                NetpolNotificationManager notifier = NetpolNotificationManager.getInstance();
                notifier.sendStopBroadcast(transferReport.url, transferReport.id, 0, msg, prompt, bundle);
            }
        }
        else {
            // Transfers without a pack skip all pack bookkeeping.
            L.i(logPrefix +"No pack used for transfer");
        }

        // Always null, whatever happened above.
        return null;
    }

    /**
     * Ends a transfer. It turns Smartunnel off if the user has it enabled, reports to the server,
     * charges the pack with usage when Smartunnel was in use, expires the pack if needed, records
     * usage and deletes the task's session. It always returns null.
     */
    @Override
    public NetpolTransferDef.TransferAdvice onDataTransferEnded(NetpolTransferDef.TransferReport transferReport){
        L.i(logPrefix +"onDataTransferEnded : "+transferReport.id);

        refreshNetworkInfo();

        L.d(logPrefix +"Sending status report to server on transfer end");
        String host = Utils.getWsHost(App.getContext());
        /* Update Server Url */
        cpHandler.setHost(host);

        /* Make sure you pass on the correct transfer type */
        ensureTransferType(transferReport);


        // The check uses the stored user flag, not the report, so disable is sent even when the
        // report has no pack id.
        boolean smartunnelAllowed = Utils.getCurrentUser(new UserDao(App.getContext())).getSmarTunnelEnabled();
        if (smartunnelAllowed) {
            // Unset smartunnel rules, they could be enabled previously for other downloads
            setSmartunnelUserStatus(transferReport.packId, STUserdetail.ActionEnum.disable);

            //Add performance points
            NetpolPerfMon pm = NetpolPerfMon.getInstance();
            // The event text holds the asset id, pack id and time in milliseconds.
            pm.logEvent("Smartunnel disable - assetID:" + transferReport.id +
                    " PackID: " + transferReport.packId + " ts:" + System.currentTimeMillis(), null, null);
        }


        L.d(logPrefix +"Advice received from server");
        // Smartunnel is disabled before this report is sent. The advice returned is dropped.
        cpHandler.report(transferReport,networkInfo);


        /* DO pack management */
        L.d(logPrefix +"Handle pack status");
        // If pack was used (eg, any char), handle status of pack,
        // perform DB updates and notify user
        if (transferReport.isValidString("packid", transferReport.packId)) {
            L.w(logPrefix + "Pack used for transfer : " + transferReport.packId);

            // Check status of pack
            NetpolPackManager pmgr = NetpolPackManager.getInstance();
            PackError packError = PackError.PE_OK;
            // Taken once, so both validity checks below compare against the same instant.
            // playedDelta comes from NetpolPackManager's updatePlayedTime, not from this class's
            // private method.
            long currentTime = System.currentTimeMillis();
            // Track the number of played seconds
            int playedDelta = NetpolPackManager.updatePlayedTime(transferReport);

            // Get the pack
            Pack usedPack = pmgr.getPack(App.getContext(),transferReport.packId);
            // A missing pack is only logged, and the session cleanup below still runs.
            if (usedPack != null) {
                L.d("NetpolPM : Pack found, update used and available values if SmarTunnel was used");

                // Check the used and available
                long usedData = 0;
                // usedData and usedDet are what the pack is charged, while consumedData and
                // consumedDet are what the session transferred or played. recordPackUsage receives
                // both pairs.
                long usedDet = 0;
                long consumedData = 0;
                long consumedDet = 0;

                if (transferReport.bytesRead != null) {
                    // parseLong throws on a non-numeric bytesRead. A non-empty spconfig marks a
                    // session that went through Smartunnel. For example, used 1000, available 4000
                    // and consumed 500 become used 1500 and available 3500, with usedData 500.
                    // With no spconfig, usedData stays 0.
                    consumedData = Long.parseLong(transferReport.bytesRead);

                    if(transferReport.spconfig == null || transferReport.spconfig.isEmpty()) {
                        // Smartunnel was not used for this session - do nothing ..
                    }else {
                        L.w("NetpolPM : SmarTunnel was used for this session");
                        // Update pack values
                        usedPack.setUsedData(usedPack.getUsedData() + consumedData);
                        usedPack.setAvailableData(usedPack.getAvailableData() - consumedData);

                        usedData = consumedData;
                    }
                }
                // Update times used
                if (transferReport.numSegments != null && transferReport.segmentDuration != null) {
                    // With 10 segments of 6 each, consumedDet is 60. When spconfig is set, the
                    // pack is charged playedDelta and consumedDet is replaced by that delta.
                    consumedDet = Long.parseLong(transferReport.numSegments ) * Long.parseLong(transferReport.segmentDuration);
                    usedDet = playedDelta;

                    if(transferReport.spconfig == null || transferReport.spconfig.isEmpty()) {
                        // Smartunnel was not used for this session - do nothing ..
                    }else {
                        L.w("NetpolPM : SmarTunnel was not used for this session");
                        // Update pack values
                        usedPack.setUsedTime(usedPack.getUsedTime() + usedDet);
                        usedPack.setAvailableTime(usedPack.getAvailableTime() - usedDet);

                        consumedDet = usedDet;
                    }
                }

                // Tells handlePackExpiryOrThreshold whether this is an expiry rather than a
                // threshold check.
                boolean doExpiration = false;
                //check pack eligibility and validity
                L.d("NetpolPM : Check and update pack validity");
                // Packs that are not fixed stay reusable until their validity ends. Only time
                // packs are also expired by remaining amount: a time pack with 0 or less time left
                // becomes PS_EXPIRED_COMPLETE, which overwrites a partial status set just before.
                if(!usedPack.getPackMode().equals(NetpolPack.PackMode.PM_FIXED.name())) {
                    L.i("NetpolPM : Dynamic pack, check validity");
                    if (usedPack.getValidityEnd() > currentTime) {
                        // Not a fixed pack, so pack can be reused for other transfers
                        L.i("NetpolPM : Pack still valid : " + usedPack.toString());
                    } else if (usedPack.getValidityEnd() <= currentTime) {
                        L.w("NetpolPM : Pack validity expired : " + usedPack.toString());
                        usedPack.setPackStatus(NetpolPack.PackStatus.PS_EXPIRED_PARTIAL.name(), false);
                        packError = PackError.PE_EXPIRED_COMPLETE;
                        doExpiration = true;
                    }

                    L.i("NetpolPM : Dynamic pack, check available value");
                    if(usedPack.getPackType().equals(NetpolPack.PackType.PT_TIME.name())){
                        if(usedPack.getAvailableTime() <= 0) {
                            L.w("NetpolPM : Pack available time elapsed. Expire pack : " + usedPack.toString());
                            usedPack.setPackStatus(NetpolPack.PackStatus.PS_EXPIRED_COMPLETE.name(), false);
                            packError = PackError.PE_EXPIRED_COMPLETE;
                            doExpiration = true;
                        }else {
                            L.i("NetpolPM : Pack valid : " + usedPack.toString());
                        }
                    }
                }else {// fixed packs

                    // A fixed pack serves one asset, so it always expires when its transfer ends.
                    L.i("NetpolPM : Pack fixed to asset, transfer ended. Expire pack");
                    usedPack.setPackStatus(NetpolPack.PackStatus.PS_EXPIRED_COMPLETE.name(), false);
                    packError = PackError.PE_EXPIRED_COMPLETE;
                    doExpiration = true;
                }

                // Update pack
                L.d("NetpolPM : Update pack");
                // All changes made above are persisted in this one row update.
                NetpolPackManager.updatePackRow(App.getContext(),usedPack);

                // Notify about the expiry event
                L.d("NetpolPM : Check and notify pack expiry");
                // The values are read after the update, so the notice sees the pack after this
                // session's charges.
                long usedValue = 0;
                long availableValue = 0;
                if (usedPack.getPackType().equals(NetpolPack.PackType.PT_DATA.name())) {
                    usedValue = usedPack.getUsedData();
                } else {
                    usedValue = usedPack.getUsedTime();
                }
                if (usedPack.getPackType().equals(NetpolPack.PackType.PT_DATA.name())) {
                    availableValue = usedPack.getAvailableData();
                } else {
                    availableValue = usedPack.getAvailableTime();
                }
                // Called for every found pack, so threshold notices can fire even when nothing
                // expired.
                pmgr.handlePackExpiryOrThreshold(transferReport.url,transferReport.id,usedPack, availableValue, usedValue, doExpiration);

                L.d("NetpolPM : Send session log");
                // Sends the session log with both the charged and the consumed values.
                pmgr.recordPackUsage(transferReport, usedPack, usedData, consumedData, consumedDet, usedDet);
            }else{
                L.w("NetpolPM : Pack not found. Erroneous report?" );
            }
        }

        //clean up current session for task
        L.d(logPrefix +"Clean up session");
        // Runs whether or not a pack was used. It comes after ensureTransferType, which may still
        // need this session to read the transfer type.
        Session session = SessionUtils.findSessionForTask(App.getContext(),transferReport.url,transferReport.id);
        if (session != null) {
            L.w(logPrefix + "Deleting session : " +session.getSessionId());
            SessionUtils.deleteSession(App.getContext(),session.getSessionId());
        }

        return null;
    }

    /**
     * Changes the report in place. Only the exact names STREAM and DOWNLOAD are accepted, so
     * "stream" is replaced. The replacement is the session's stored type, which is not checked
     * again, or DOWNLOAD when no session exists. ttype must be non-null, because equals is called
     * on it.
     */
    private static void ensureTransferType(NetpolTransferDef.TransferReport transferReport) {
        // Make sure the report uses a valid transfer type
        if (transferReport.ttype.equals(String.valueOf(NetpolTransferDef.TransferType.STREAM.name())) ||
                transferReport.ttype.equals(String.valueOf(NetpolTransferDef.TransferType.DOWNLOAD.name()))) {
            L.d(logPrefix + "Valid transfertype");
        }else{
            L.i(logPrefix + "Invalid Transfer type, fetch from session config");
            Session session = SessionUtils.findSessionForTask(App.getContext(),transferReport.url,transferReport.id);
            if (session != null) {
                L.i(logPrefix + "Found session for task");
                transferReport.ttype = session.getTransferType();
            }else {
                // Fallback to transfer download
                L.w(logPrefix + "Report type not set properly in session, using default value");
                transferReport.ttype = NetpolTransferDef.TransferType.DOWNLOAD.name();
            }
        }
    }

    /**
     * Saves played time, turns Smartunnel off for users who have it and reports the error. Unlike
     * the start and ended callbacks, it returns the server's advice and does no pack or session
     * cleanup.
     */
    @Override
    public NetpolTransferDef.TransferAdvice onDataTransferError(NetpolTransferDef.TransferReport transferReport) {
        refreshNetworkInfo();
        updatePlayedTime(transferReport);

        L.d(logPrefix +"Sending status report to server on transfer error");
        /* Make sure you use correct destination */
        String host = Utils.getWsHost(App.getContext());
        /* Update Server Url */
        cpHandler.setHost(host);
        /* Make sure you pass on the correct transfer type */
        ensureTransferType(transferReport);

        // Same disable step as in onDataTransferEnded, done before the report is sent.
        boolean smartunnelAllowed = Utils.getCurrentUser(new UserDao(App.getContext())).getSmarTunnelEnabled();
        if (smartunnelAllowed) {
            // Unset smartunnel rules, they could be enabled previously for other downloads
            setSmartunnelUserStatus(transferReport.packId, STUserdetail.ActionEnum.disable);

            //Add performance points
            NetpolPerfMon pm = NetpolPerfMon.getInstance();
            pm.logEvent("Smartunnel disable - assetID:" + transferReport.id +
                    " PackID: " + transferReport.packId + " ts:" + System.currentTimeMillis(), null, null);
        }


        // This advice is returned to the caller unchanged.
        NetpolTransferDef.TransferAdvice responseAdvice =  cpHandler.report(transferReport,networkInfo);

        L.d(logPrefix +"Advice received from server");
        return  responseAdvice;
    }

    /**
     * Handles progress reports. It forwards the raw report to clientController, lets
     * NetpolPackManager.processTransferReport judge the pack, and on a pack error turns Smartunnel
     * off and sends a stop broadcast. It then reports to the server and returns the advice.
     */
    @Override
    public NetpolTransferDef.TransferAdvice onDataTransferred(NetpolTransferDef.TransferReport transferReport) {

        L.i(logPrefix +"onDataTransferred : "+transferReport.id);

        refreshNetworkInfo();
        NetpolTransferDef.TransferAdvice responseAdvice = null;

        // The client is told before any server contact, so it sees the report exactly as received.
        if (clientController != null) {
            clientController.onReportReceived(transferReport);
        }

        L.d(logPrefix +"Sending status report to server on transfer");
        String host = Utils.getWsHost(App.getContext());
        /* Update Server Url */
        cpHandler.setHost(host);

        NetpolAsset asset = null;
        // Builds the asset for the policy lookup in the same way as onDataTransferStarted, with
        // null when no task matches.
        ThriftorTask task  = Utils.getTaskByUrlAssetId(transferReport.url, transferReport.id);
        if (task != null) {
            try {
                asset = new NetpolAsset(task.getUrl(), task.getAssetId(), task.getFileSize(), task.getLocalFileName());
                asset.setOpenTimeEligible(task.isOpenTimeEligible());
                L.d(logPrefix + "NetpolOpenTimeStatePolicyDecoratorAsset : " + task.isOpenTimeEligible());
            } catch (MalformedURLException e) {
                L.w(logPrefix + "Error  : " + e.toString());
            }
        }
        NetpolServicePolicy servicePolicy = NetpolServicePolicyManager.getInstance().getPolicy(asset);

        // If pack was used (eg, any char), handle status of pack,
        // perform DB updates and notify user
        if (transferReport.isValidString("packid", transferReport.packId)) {
            // Pack state changes for progress reports happen inside the pack manager. This method
            // only maps the error it returns.
            PackError packError = NetpolPackManager.getInstance().processTransferReport(transferReport);
            Bundle bundle = new Bundle();
            // Find a pack id
            if(servicePolicy.isSmarTunnelUseAllowed() && servicePolicy.isOpentimeUseAllowed()){
                // As in the start callback, the last started dynamic opentime pack overwrites the
                // pack id.
                for ( Pack opentime: NetpolPackManager.getInstance().getPacks(App.getContext(), NetpolPack.PackType.PT_OPENTIME, NetpolPack.PackMode.PM_DYNAMIC)) {
                    if((opentime.getValidityStart() <= System.currentTimeMillis()) ) {
                        bundle.putString("com.lorrelor.netpol.extra.pack_id", opentime.getPackId());
                    }
                }
            }else{
                bundle.putString("com.lorrelor.netpol.extra.pack_id", transferReport.packId);
            }
            String msg = null;
            boolean prompt = false;
            switch (packError) {
                case PE_INVALID:
                    bundle.putString("com.lorrelor.netpol.extra.pack_status", NetpolPack.PackStatus.PS_ERROR.name());
                    msg = "PACK_ERROR";
                    prompt = true;
                    break;
                case PE_EXPIRED_COMPLETE:
                    bundle.putString("com.lorrelor.netpol.extra.pack_status", NetpolPack.PackStatus.PS_EXPIRED_COMPLETE.name());
                    msg = "PACK_EXPIRED";
                    break;
                case PE_EXPIRED_PARTIAL:
                    bundle.putString("com.lorrelor.netpol.extra.pack_status", NetpolPack.PackStatus.PS_EXPIRED_PARTIAL.name());
                    msg = "PACK_EXPIRED";
                    prompt = true;
                    break;
                case PE_PACK_ALREADY_IN_USE:
                    bundle.putString("com.lorrelor.netpol.extra.pack_status", NetpolPack.PackStatus.PS_IN_USE.name());
                    msg = "ALREADY_IN_USE";
                    break;
                case PE_PACK_NOT_FOUND:
                    bundle.putString("com.lorrelor.netpol.extra.pack_status", NetpolPack.PackStatus.PS_NONE.name());
                    msg = "PACK_NOT_FOUND";
                    break;
                default:
                    prompt = true;
                    break;
            }

            // Notify about the pack error
            if (packError != PackError.PE_OK) {
                // Here Smartunnel is disabled only when the pack check failed, and before the stop
                // broadcast goes out.
                boolean smartunnelAllowed = Utils.getCurrentUser(new UserDao(App.getContext())).getSmarTunnelEnabled();
                if (smartunnelAllowed) {
                    // Unset smartunnel rules, they could be enabled previously for other downloads
                    setSmartunnelUserStatus(transferReport.packId, STUserdetail.ActionEnum.disable);

                    //Add performance points
                    NetpolPerfMon pm = NetpolPerfMon.getInstance();
                    pm.logEvent("Smartunnel disable - assetID:" + transferReport.id +
                            " PackID: " + transferReport.packId + " ts:" + System.currentTimeMillis(), null, null);
                }
                NetpolNotificationManager notifier = NetpolNotificationManager.getInstance();
                notifier.sendStopBroadcast(transferReport.url, transferReport.id, 0, msg, prompt, bundle);
            }
        }

        // The transfer type is fixed only after pack processing, so processTransferReport sees the
        // report's original ttype.
        ensureTransferType(transferReport);
        // The server's advice is the return value; it is null only if cpHandler.report returns
        // null.
        responseAdvice = cpHandler.report(transferReport,networkInfo);

        L.d(logPrefix +"Advice received from server");

        return  responseAdvice;

    }

    /**
     * Return the network info to the interested user
     *
     */
    @Override
    public NetpolControlProtocolInterface.NetworkInfo refreshNetworkInfo() {
        // Nothing is refreshed. The inherited field is returned as is, so callers rely on it being
        // set elsewhere.
        return networkInfo;
    }


    /**
     * Stores the task's new played time, computed as segments times segment duration, and returns
     * how much it grew. With a stored 120 and a report of 25 × 6 = 150, it stores 150 and returns
     * 30. A report of 100 stores 100 but returns 0. A missing url, asset id or task returns 0 with
     * no update.
     */
    private static int updatePlayedTime(NetpolTransferDef.TransferReport report) {
        String urlStr = report.url;
        if (null == urlStr) {
            L.e(logPrefix +"updatePlayedTime - Invalid URL found in report");
            return 0;
        }
        String assetId = report.id;
        if (null == assetId) {
            L.e(logPrefix +"updatePlayedTime - Invalid assetId found in report");
            return 0;
        }

        ThriftorTaskDao taskDao = new ThriftorTaskDao(App.getContext());

        ThriftorTask task = Utils.getTaskByUrlAssetId(report.url, report.id);
        if (task == null) {
            L.e(logPrefix +"Task not found for \\(url)||\\(assetId)");
            return 0;
        }
        L.i(logPrefix +"Get played time from report");
        // getIntValue converts the report strings. Played time is an int product.
        int newPlayed = Utils.getIntValue(report.numSegments) * Utils.getIntValue(report.segmentDuration);
        L.d(logPrefix +"Played Time : "+newPlayed);
        int playedTime = task.getPlayedTime();
        L.d(logPrefix +"TaskPlayed Time : "+playedTime);
        int deltaPlayed;
        // playedTime was read above, before this overwrite, so the delta uses the old value.
        task.setPlayedTime(newPlayed);
        deltaPlayed = newPlayed - playedTime;
        L.d(logPrefix +"DeltaPlayed Time : "+deltaPlayed);
        if (deltaPlayed < 0) {
            deltaPlayed = 0;
        }

        // Update file size
        int filesize = Utils.getIntValue(report.filesize);
        // As with the DB size in onDataTransferStarted, the task's file size only grows.
        if (task.getFileSize() < filesize) {
            L.w(logPrefix +"Filesize updated in report, set to task");
            task.setFileSize(filesize);
        }
        // One update persists both the played time and the file size.
        taskDao.update(task);
        return deltaPlayed;
    }

    /**
     * Asks the Smartunnel auth service to apply status for packid, signing the request with the
     * next auth token. On a response it stores that token and records whether Smartunnel is
     * enabled. It returns true only when the service answered, and false when it did not answer or
     * the user has no auth uid.
     */
    @Override
    public boolean setSmartunnelUserStatus(String packid, STUserdetail.ActionEnum status) {
        boolean result = false;
        String c ="";

        UserDao userDao = new UserDao(App.getContext());
        User netpolUser = Utils.getCurrentUser(userDao);

        // The base path comes from the user's Smartunnel auth address on every call.
        smartunnelApi =  NetpolStackBuilder.getSmartunnelApiInstance(NetpolStackBuilder.TransportProtocol.HTTPS);
        smartunnelApi.setBasePath(netpolUser.getStAuth_addr());

        if (netpolUser.getAuthUid() != null) {
            // Total attempts made by the loop below.
            int max_api_retry=3;
            String uid = netpolUser.getAuthUid();
            String authkey  = netpolUser.getAuthSessionKey();
            String authKey = netpolUser.getAuthTransctionKey();
            L.i(logPrefix +"user :"+netpolUser.toString());
            // parseLong throws if the stored token is null or not numeric. For example, a stored
            // 41 is sent as 42 and also used as the hash input.
            long authtoken = Long.parseLong(netpolUser.getAuthToken());
            authtoken += 1;

            L.i(logPrefix +"User token"+authtoken+" PackId--- "+packid);
            STUserdetail userdetail = new STUserdetail();

            userdetail.setT(Long.toString(authtoken));
            // Disable requests are signed with the session key, and all other actions with the
            // transaction key.
            if(status.equals(STUserdetail.ActionEnum.disable))
            {
                c = Utils.hashFunc(authkey, String.valueOf(authtoken));
            }
            else
            {
                c = Utils.hashFunc(authKey, String.valueOf(authtoken));
            }

            userdetail.setC(c);
            userdetail.setAction(status);
            userdetail.setUid(uid);
            userdetail.setPackid(packid);
            // A TTL of 0 is sent with every request.
            userdetail.setTtl(0);
            STSessKey sessKey = null;
            // A null result counts as a failure. A one-second sleep follows each failed attempt,
            // including the third, so three failures block the caller for about three seconds. An
            // interrupt restores the thread's interrupt flag and stops retrying.
            while(max_api_retry != 0) {
                sessKey = smartunnelApi.actuser(uid, userdetail);
                if (sessKey != null) {
                    break;
                } else {
                    max_api_retry--;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }
            // The token is saved only when the service answered. After a failure the stored token
            // is unchanged, so the next call sends the same incremented value.
            if(sessKey != null)
            {
                // A returned key means the user is active. It becomes the new session key, which
                // signs the next disable request.
                if(sessKey.getKey() != null ) {
                    L.d(logPrefix +"Activate user for SMartunnel");
                    netpolUser.setSmarTunnelEnabled(true);
                    netpolUser.setAuthToken(String.valueOf(authtoken));
                    netpolUser.setAuthSessionKey(sessKey.getKey());
                    userDao.update(netpolUser);
                }
                else
                {
                    // A response with no key disables the user while keeping the old session key,
                    // and the new token is still stored.
                    L.d(logPrefix +"Deactivate user for SMartunnel");
                    netpolUser.setSmarTunnelEnabled(false);
                    netpolUser.setAuthToken(String.valueOf(authtoken));
                    userDao.update(netpolUser);
                }
                // Any answer from the service counts as success, whether or not it carried a key.
                result = true;
            }
            else {
                // The failure is logged and also sent to NetpolPerfMon. The user record is not
                // changed.
                L.w(logPrefix +"SMartunnel setting status : " + status + " failed.");
                NetpolPerfMon.getInstance().logEvent("SMartunnel setting status : " + status + " failed.", null, null);
            }
        }
        else
        {
            // Without an auth uid no request is made, so the method returns false.
            L.e(logPrefix +"No user with authid exists");
            NetpolPerfMon.getInstance().logEvent("No user with authid exists", null, null);
        }
        // Callers in this class ignore this result.
        return result;
    }

}
