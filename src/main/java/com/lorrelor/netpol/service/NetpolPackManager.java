/*
 * Keeps a local database of usage packs (data, time or open-time; fixed to one asset or dynamic)
 * for the current account in step with a pack management server, and charges transfer reports
 * against those packs. A report enters processTransferReport, which picks a pack, subtracts the
 * reported bytes and played time, and writes the row. recordPackUsage then sends a usage record
 * through handleUsageResponse and keeps it as a session log when the reply leaves it unconsumed;
 * sendPendingSessionLogs resends those logs before each new report. synchronizePacks reconciles
 * server and local packs, getPackForAsset chooses a pack for an asset by policy, status and asset
 * binding, and handlePackExpiryOrThreshold turns new pack states into notifications. The
 * singleton's apiHandler, the static packManHost and packsInUse are shared across calls, and local
 * rows are looked up by the encoded account MSISDN, so encodeMsisdn must give the same output for
 * the same input.
 */
package com.lorrelor.netpol.service;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorrelor.netpol.api.NetpolAsset;
import com.lorrelor.netpol.api.NetpolPack;
import com.lorrelor.netpol.api.NetpolTransferDef;
import com.lorrelor.netpol.model.DeviceInfo;
import com.lorrelor.netpol.model.Pack;
import com.lorrelor.netpol.model.Session;
import com.lorrelor.netpol.model.SessionLog;
import com.lorrelor.netpol.model.ThriftorTask;
import com.lorrelor.netpol.model.User;
import com.lorrelor.netpol.model.dao.PackDao;
import com.lorrelor.netpol.model.dao.PackTable;
import com.lorrelor.netpol.model.dao.SessionLogDao;
import com.lorrelor.netpol.model.dao.ThriftorTaskDao;
import com.lorrelor.netpol.model.dao.UserDao;
import com.lorrelor.netpol.model.dao.UserTable;
import com.lorrelor.netpol.packmgr.client.ApiException;
import com.lorrelor.netpol.packmgr.client.ApiInvoker;
import com.lorrelor.netpol.packmgr.client.model.PMPackDetails;
import com.lorrelor.netpol.packmgr.client.model.PMPackInfo;
import com.lorrelor.netpol.packmgr.client.model.PMPackUsageRecord;
import com.lorrelor.netpol.packmgr.client.model.PMPacks;
import com.lorrelor.netpol.policy.NetpolServicePolicy;
import com.lorrelor.netpol.policy.NetpolServicePolicyManager;
import com.lorrelor.netpol.protocol.NetpolStackBuilder;
import com.lorrelor.netpol.protocol.PackManApiHandler;
import com.lorrelor.netpol.utils.App;
import com.lorrelor.netpol.utils.L;
import com.lorrelor.netpol.utils.Utils;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * This is the PackManager
 */
public class NetpolPackManager {
    /**
     * Passed as the first argument of the server's getPacks, getPack and createPack calls in
     * synchronizePacks.
     */
    private static String clientKey = "YOUR_PACKMAN_CLIENT_KEY";
    private static String rolloverSeparator = "-ROLLOVER-";

    /**
     * Built on the first getInstance call; every method that goes through getInstance() works on
     * this one object, its apiHandler and its packsInUse map.
     */
    private static NetpolPackManager instance = null;

    /**
     * processTransferReport returns PE_OK, PE_EXPIRED_PARTIAL or PE_EXPIRED_COMPLETE; when a pack
     * is both past its validity end and used up, the later PE_EXPIRED_COMPLETE assignment wins.
     */
    public enum PackError {
        PE_OK,
        PE_PACK_NOT_FOUND,    //Pack for app not found at server
        PE_PACK_ALREADY_IN_USE,    //Pack Already in use
        PE_INVALID, //Pack is not valid
        PE_EXPIRED_COMPLETE, //Pack has been exhausted
        PE_EXPIRED_PARTIAL    //Pack timeWindow has expired
    }

    // Pack Manager Service Host
    static String packManHost;
     private NetpolNotificationManager notificationManager = null;
     private NetpolPerfMon perfMon = null;

    // Maps "assetUrl||assetId" to the id of the pack in use
    Map<String, String> packsInUse = new HashMap<>();
    /**
     * Client for the pack server, used for single-pack lookup and creation in synchronizePacks and
     * for usage reports in handleUsageResponse and reportPackUsageAndUpdate. createApiHandler
     * replaces it whenever a current user exists and leaves it as it is otherwise, so it stays
     * null if no user existed when the manager was built.
     */
    PackManApiHandler apiHandler;

    /**
     * createApiHandler runs last. It assigns the apiHandler field itself as well as returning it,
     * so the assignment here changes nothing when a user exists and keeps null when none does.
     */
    private NetpolPackManager() {
        notificationManager = NetpolNotificationManager.getInstance() ;
        perfMon = NetpolPerfMon.getInstance();
        apiHandler = createApiHandler();
    }

    /**
     * The first call builds the manager, which reads the current user from the database; every
     * later call returns that same object.
     */
    public static NetpolPackManager getInstance() {
        if (instance == null) {
            instance = new NetpolPackManager();
        }
        return instance;
    }

    /**
     * Builds an HTTPS pack-manager client, points it at the current user's pack manager host and
     * stores that host in packManHost. Because the new client is assigned to the apiHandler field
     * before being returned, each call, such as the one at the start of synchronizePacks, also
     * refreshes the handler the other methods use. Without a current user it logs an error and
     * returns whatever the field already holds.
     */
    private PackManApiHandler createApiHandler() {
        UserDao userDB = new UserDao(App.getContext());
        User currentUser = Utils.getCurrentUser(userDB);
        // The user comes from Utils.getCurrentUser on a fresh UserDao; the host is read again from
        // that user on every call.
        if (currentUser != null) {
            apiHandler = NetpolStackBuilder.getPackManApiInstance(NetpolStackBuilder.TransportProtocol.HTTPS);
            packManHost = currentUser.getPackMgrHost();
            apiHandler.setBasePath(packManHost);
            L.d("NetpolPM : Packman Url : " + packManHost + " -- " + currentUser.getPackMgrHost());
        } else {
            L.e("NetpolPM : Cannot access PackMan without a valid user");
        }
        return apiHandler;
    }

    /**
     * getFixedPackSmartProxy.
     *
     * @param context A context.
     * @return a String containing the smartProxy of the current user, or null if not allowed or the user could not be found.
     */
    static String getFixedPackSmartProxy(Context context) {
        // Both policy flags, smart-tunnel use and fixed-pack use, must be set. Then the user row
        // whose account MSISDN column equals the raw account MSISDN from DeviceInfo supplies the
        // data smart proxy. Any failed check leaves the result null.
        NetpolServicePolicyManager policyManager = NetpolServicePolicyManager.getInstance();
        NetpolServicePolicy policy = policyManager.getPolicy();
        String packsmartProxy = null;
        if (policy.isSmarTunnelUseAllowed()) {
            if (policy.isFixedPackUseAllowed()) {
                UserDao userDao = new UserDao(context);
                User User = userDao.load().eq(UserTable.Columns.ACCMSISDN, DeviceInfo.getAccMsisdn()).get();
                if (User != null) {
                    packsmartProxy = User.getDataSmartProxy();
                    return packsmartProxy;
                } else {
                    L.e("NetpolPM : User not found to get STun for data");
                }
            }
        }
        return packsmartProxy;
    }

    /**
     * getDynamicPackSmartProxy.
     *
     * @param context A context.
     * @return a String containing the smartProxy of the current user, or null if not allowed or the user could not be found.
     */
    static String getDynamicPackSmartProxy(Context context) {
        // Same lookup as getFixedPackSmartProxy, gated on dynamic-pack use instead of fixed-pack
        // use. Both variants return the same user field; only the policy flag that allows it
        // differs.
        NetpolServicePolicyManager policyManager = NetpolServicePolicyManager.getInstance();
        NetpolServicePolicy policy = policyManager.getPolicy();
        String packsmartProxy = null;
        if (policy.isSmarTunnelUseAllowed()) {
            if (policy.isDynamicPackUseAllowed()) {
                UserDao userDao = new UserDao(context);
                User User = userDao.load().eq(UserTable.Columns.ACCMSISDN, DeviceInfo.getAccMsisdn()).get();
                if (User != null) {
                    packsmartProxy = User.getDataSmartProxy();
                    return packsmartProxy;
                } else {
                    L.e("NetpolPM : User not found to get STun for data");
                }
            }
        }
        return packsmartProxy;
    }

    /**
     * getSmarTunnelDeviceId.
     *
     */
    static String getSmarTunnelDeviceId() {
        // Returns the device id only while the policy allows smart-tunnel use; otherwise it logs
        // and returns null.
        NetpolServicePolicyManager policyManager = NetpolServicePolicyManager.getInstance();
        NetpolServicePolicy policy = policyManager.getPolicy();
        if (policy.isSmarTunnelUseAllowed()) {
            String deviceId = DeviceInfo.getDeviceID();
            return deviceId;
        } else {
            L.e("NetpolPM : User not found to get STun for data");
        }
        return null;
    }


    /**
     * Encodes the device MSISDN, not the account one, with encodeMsisdn while smart-tunnel use is
     * allowed; otherwise it returns null.
     */
    static String getEncodedDeviceMsisdn() {
        NetpolServicePolicyManager policyManager = NetpolServicePolicyManager.getInstance();
        NetpolServicePolicy policy = policyManager.getPolicy();
        if (policy.isSmarTunnelUseAllowed()) {
            String deviceMsisdn = DeviceInfo.getDeviceMsisdn();
            String encodedDeviceMsisdn = NetpolPackManager.encodeMsisdn(deviceMsisdn);
            return encodedDeviceMsisdn;
        } else {
            L.e("NetpolPM : User not found to get STun for data");
        }
        return null;
    }


    /**
     * Encode the MSISDN (used for protecting PII)
     *
     * @param msisdn the msisdn to be encoded
     * @return the encoded version of the MSISDN
     */
    static String encodeMsisdn(String msisdn) {
        // Maps each digit d to the letter at index d + 2 of the lowercase alphabet and keeps '+'
        // as it is, so the output has the input's length; for example "+0179" becomes "+cdjl". The
        // result is compared with the MSISDN column of stored packs, so any change here makes
        // existing rows unreachable.
        try {
            // Char array holding the encoded characters
            char[] encNumMap = new char[msisdn.length()];
            char[] numMap =  "abcdefghijklmnopqrstuvwxyz".toCharArray();
            for (int i = 0; i < msisdn.length(); i++) {
                // A '+' is copied unchanged; every other character goes through
                // Character.getNumericValue.
                if (msisdn.charAt(i) == '+') {
                    encNumMap[i] =  msisdn.charAt(i);
                } else {
                    // getNumericValue gives 0 to 9 for digits, -1 for characters with no numeric
                    // value (index 1, 'b'), and 10 to 35 for letters. Letters a to n land on
                    // indices 12 to 25, while later letters overflow the 26-entry array and throw.
                    int tempInt = Character.getNumericValue(msisdn.charAt(i));
                    encNumMap[i] = numMap[tempInt + 2];
                }
            }
            String encodedString = String.valueOf(encNumMap);
            return encodedString;
        } catch (Exception e) {
        }
        // On any exception, such as a null input or an index past the alphabet, the input is
        // returned unchanged, so the result can be unencoded or null.
        return msisdn;
    }


    /**
     * Process the details received in a report and record pack usage.
     * This is done using a pack matching Algorithm
     *
     * @param report the TransferReport received from a transfer session.
     * @return the PackError corresponding result
     */
    final PackError processTransferReport(NetpolTransferDef.TransferReport report) {
        // err starts as PE_OK and is overwritten as expiry conditions are found. A report without
        // a packId, or one for which no pack is found, returns PE_OK without touching any pack.
        PackError err = PackError.PE_OK;
        long now = System.currentTimeMillis();

        Pack packTobeUsed = null;
        NetpolServicePolicy policy = null;

        ThriftorTask entry = null;
        NetpolAsset asset = null;
        // Only a report that carries a non-empty packId is charged. When a task for the report's
        // url and id exists, it becomes a NetpolAsset so the policy can be evaluated for that
        // asset. getPolicy receives null when no task exists or its URL is malformed.
        if (report.packId != null && !Objects.equals(report.packId, "")) {
            entry = Utils.getTaskByUrlAssetId(report.url, report.id);
            if (entry != null){
                try {
                    asset = new NetpolAsset(entry.getUrl(), entry.getAssetId(), entry.getFileSize(), entry.getLocalFileName());
                    asset.setOpenTimeEligible(entry.isOpenTimeEligible());
                    L.d("NetpolPM : NetpolOpenTimeStatePolicyDecoratorAsset : " +entry.isOpenTimeEligible());
                } catch (MalformedURLException ex) {
                    L.w("NetpolPM : Error  : " + ex.toString());
                }
            }
            NetpolServicePolicyManager policyManager = NetpolServicePolicyManager.getInstance();
            policy = policyManager.getPolicy(asset);


            if (policy.isSmarTunnelUseAllowed()) {
                // With open-time use allowed, the report's packId is not used to pick the pack;
                // the account's open-time dynamic packs are read instead, and an empty list leaves
                // no pack.
                if (policy.isOpentimeUseAllowed()){
                    // Use the last OpenTime dynamic pack of the account
                    Iterator<Pack> iterator = NetpolPackManager.getInstance().getPacks(App.getContext(), NetpolPack.PackType.PT_OPENTIME, NetpolPack.PackMode.PM_DYNAMIC).iterator();
                    // The loop keeps only the last element, so the last open-time dynamic pack in
                    // the order getPacks returns them is charged.
                    while (iterator.hasNext()) {
                        packTobeUsed = iterator.next();
                    }

                }
                else {
                    // The pack is the account row whose id matches the report, or null if none
                    // matches.
                    packTobeUsed =  getPack(App.getContext(), report.packId);
                }
            }
            else {

                packTobeUsed =  getPack(App.getContext(), report.packId);
            }
        }


        if (packTobeUsed != null) {
            L.w("NetpolPM : Asset : " + report.url + "||" + report.id + " - Pack found : " + packTobeUsed.getPackId() + "; packType : " + packTobeUsed.getPackType() + "; packMode : " + packTobeUsed.getPackMode());
            NetpolPerfMon.getInstance().recordPackEvent(NetpolPerfMon.PackEventEnum.PE_USE_REPORT, packTobeUsed.getPackId());

            long usedInReportData = 0;
            // bytesRead is this report's byte count and is what gets charged; bytesTransferred is
            // parsed only for logging. Both are parsed as decimal longs, so a non-numeric value
            // throws NumberFormatException out of this method.
            if (report.bytesRead != null) {
                usedInReportData = Long.parseLong(report.bytesRead);
            }
            long totalUsedInReportData = 0;
            if (report.bytesTransferred != null) {
                totalUsedInReportData = Long.parseLong(report.bytesTransferred);
            }
            long availableDataInDB = 0;
            long usedDataInDB = 0;
            long availableTimeInDB = 0;
            long usedTimeInDB = 0;
            long usedInReportTime = 0;

            boolean packUpdate = false;
            L.d("NetpolPM : Check pack validity");
            // A pack whose validityEnd is at or before now is marked PS_EXPIRED_PARTIAL, but this
            // report's usage is still charged below, and the used-up checks that follow may
            // replace both status and error with the complete-expiry ones.
            if (packTobeUsed.getValidityEnd() <= System.currentTimeMillis()) { //current time crosses the end validity
                L.w("NetpolPM : " + packTobeUsed.getPackId() + " - Pack validity expired");
                packUpdate = true;
                packTobeUsed.setPackStatus(NetpolPack.PackStatus.PS_EXPIRED_PARTIAL.name(), false);
                err = PackError.PE_EXPIRED_PARTIAL;
            }
            L.d("NetpolPM : Handle data or time pack types as needed to update used and available values");
            availableDataInDB = packTobeUsed.getAvailableData();
            availableTimeInDB = packTobeUsed.getAvailableTime();
            // Usage is charged only when the asset's policy allows smart-tunnel use. Data counters
            // move for every pack type: available 1000, used 500 and bytesRead 300 give available
            // 700 and used 800. Available is not clamped, so bytesRead 1200 would leave it at
            // -200.
            if (policy != null && policy.isSmarTunnelUseAllowed()) {
                L.i("NetpolPM : usedInReportData : " + usedInReportData + "; totalUsedInReportData : " + totalUsedInReportData);
                usedDataInDB = packTobeUsed.getUsedData();
                L.i("NetpolPM : availableDataInDB : " + availableDataInDB + "; usedDataInDB : " + usedDataInDB);
                usedDataInDB += usedInReportData;
                availableDataInDB -= usedInReportData;
                L.i("NetpolPM : newAvailableInDB : " + availableDataInDB + "; newUSedInDB : " + usedDataInDB);
                packTobeUsed.setUsedData(usedDataInDB); //set UsedData
                packTobeUsed.setAvailableData(availableDataInDB); //set AvailableData
                // Only a data pack is marked fully expired by its data counter, once available
                // reaches zero or below; time-based packs are judged by their time counter
                // instead.
                if (packTobeUsed.getPackType().equals(NetpolPack.PackType.PT_DATA.name()) && availableDataInDB <= 0) {
                    packTobeUsed.setPackStatus(NetpolPack.PackStatus.PS_EXPIRED_COMPLETE.name(), false);
                    err = PackError.PE_EXPIRED_COMPLETE;
                    packUpdate = true;

                }

                // Time and open-time packs are also charged the played-time delta, and the same
                // expiry rule applies to their available time.
                if (packTobeUsed.getPackType().equals(NetpolPack.PackType.PT_TIME.name())|| packTobeUsed.getPackType().equals(NetpolPack.PackType.PT_OPENTIME.name()) ) {
                    usedTimeInDB = packTobeUsed.getUsedTime();
                    L.i("NetpolPM : availableTimeInDB : " + availableTimeInDB + "; usedTimeInDB : " + usedTimeInDB);
                    // updatePlayedTime also stores the report's total played time on the task, so
                    // a second call for the same report would return zero.
                    usedInReportTime = updatePlayedTime(report);
                    usedTimeInDB += usedInReportTime;
                    packTobeUsed.setUsedTime(usedTimeInDB); //set UsedTime
                    availableTimeInDB -= usedInReportTime;
                    packTobeUsed.setAvailableTime(availableTimeInDB); //set AvailableTime
                    L.i("NetpolPM : newAvailableTimeInDB : " + availableTimeInDB + "; newUSedTimeInDB : " + usedTimeInDB);
                    if (availableTimeInDB <= 0) {
                        packTobeUsed.setPackStatus(NetpolPack.PackStatus.PS_EXPIRED_COMPLETE.name(), false);
                        err = PackError.PE_EXPIRED_COMPLETE;
                        packUpdate = true;
                    }
                }
            }
            // The row is written before usage is reported, so the usage record built in
            // recordPackUsage carries any status just set on this same object.
            L.i("NetpolPM : updatePack : Updated " + NetpolPackManager.updatePackRow(App.getContext(), packTobeUsed) + " rows");
            // The values passed are the pack's running used-data total, the bytes in this report,
            // the running used-time total and the time in this report. Only the per-report values
            // are sent or stored locally.
            recordPackUsage(report, packTobeUsed, usedDataInDB, usedInReportData, usedTimeInDB, usedInReportTime);

            // Data packs use their data counters and all other types use their time counters.
            // packUpdate, true after any expiry above, makes handlePackExpiryOrThreshold send an
            // expiry notice instead of checking the usage threshold.
            long remaining = packTobeUsed.getPackType().equals(NetpolPack.PackType.PT_DATA.name()) ? availableDataInDB : availableTimeInDB;
            long used = packTobeUsed.getPackType().equals(NetpolPack.PackType.PT_DATA.name()) ? usedDataInDB : usedTimeInDB;
            handlePackExpiryOrThreshold(report.url, report.id, packTobeUsed, remaining, used, packUpdate);
        } else {
            L.w("NetpolPM : No pack found for asset : " + report.url + "||" + report.id);

        }
        return err;
    }


    /**
     * Sends pack usage information to the server.
     * If for some reason, the report could not be sent, or there was no pack info
     * received from server, then it is stored locally and sent on next opportunity.
     *
     * @param report the TransferReport received from smart tunnel
     * @param pack   the pack corresponding to the report
     */
    final void recordPackUsage(NetpolTransferDef.TransferReport report, Pack pack, long availableInDB, long usedInReport, long usedInDB, long usedTimeInReport) {
        // Stored session logs are sent first, so older unsent reports reach the server ahead of
        // this one.
        L.i("NetpolPM : Check for old logs to be sent");
        sendPendingSessionLogs();
        // Without a session for the task, nothing is sent or stored; the usage then exists only in
        // the pack row written by processTransferReport.
        Session session = SessionUtils.findSessionForTask(App.getContext(), report.url, report.id);
        if (session != null) {
            long timeTaken = 0;
            // Missing timing fields default to zero, and a non-numeric one throws
            // NumberFormatException out of this method.
            if (report.timeTaken != null) {
                timeTaken = Long.parseLong(report.timeTaken);
            }
            long startTs = 0;
            if (report.startTime != null) {
                startTs = Long.parseLong(report.startTime);
            }
            long endTs = 0;
            if (report.endTime != null) {
                endTs = Long.parseLong(report.endTime);
            }
            // fromTime is recomputed from the end time, so the parsed startTime is not used:
            // endTime 10000 and timeTaken 2500 give 7500.
            startTs = endTs - timeTaken;

            L.d("NetpolPM : Send to server");
            String packId = pack.getPackId();
            PMPackUsageRecord packUsageRecord = new PMPackUsageRecord();
            packUsageRecord.setDeviceid(DeviceInfo.getDeviceID());
            packUsageRecord.setAssetId(report.id);
            packUsageRecord.setUrl(report.url);
            packUsageRecord.setTtype(session.getTransferType());
            packUsageRecord.setSessionId(session.getSessionId());
            packUsageRecord.setPackId(pack.getPackId());
            packUsageRecord.setPackStatus(pack.getPackStatus());
            packUsageRecord.setFromTime(startTs);  //Session start Time
            packUsageRecord.setToTime(endTs); //Session end Time
            packUsageRecord.setTimeTaken(timeTaken); //timeTaken
            packUsageRecord.setNwaMode(session.getNwaStrategy());  //nwa mode
            packUsageRecord.setTimeUsed(usedTimeInReport); // playedTime for the segment
            packUsageRecord.setDataUsed(usedInReport); // bytes read for the segment
            // Both MSISDNs are sent encoded; the network is the numeric network type converted to
            // text.
            packUsageRecord.setAccmsisdn(encodeMsisdn(DeviceInfo.getAccMsisdn()));
            packUsageRecord.setDevmsisdn(encodeMsisdn(DeviceInfo.getDeviceMsisdn()));
            packUsageRecord.setNetwork(String.valueOf(DeviceInfo.nwType));

                        // Set to 1 when the record must be written to the session log table for a
                        // later sendPendingSessionLogs pass.
                        int flagLocally = 0;
            try {
                // Codes from handleUsageResponse: 0 means the server reply was applied; 1 means
                // the reply named a pack missing locally; 4 means there was no usable pack info.
                // Codes 1 and 4, and any exception, keep the report locally. Code 2, a type or
                // mode mismatch, runs a full synchronizePacks, and code 3, an unsupported type and
                // mode pair, marks the pack PS_ERROR; in these two cases the report is not stored.
                switch (handleUsageResponse(packUsageRecord)) {
                    case 0:
                        // success
                        L.i("NetpolPM : Pack usage report sent successfully");
                        break;
                    case 1:
                        // if failure, store locally.
                        L.w("NetpolPM : Pack usage report send failure. Report will be stored locally");
                        flagLocally = 1;
                        break;
                    case 2:
                        //try updating pack values after syncing with server
                        synchronizePacks();
                        break;
                    case 3:
                        //mark pack as error
                        setPackStatus(App.getContext(), pack, NetpolPack.PackStatus.PS_ERROR.name());
                        break;
                    case 4:
                        //dont know if report is consumed, store locally
                        L.w("NetpolPM : No pack received from server. Report will be stored locally");
                        flagLocally = 1;
                        break;
                    default:

                        break;
                }
            } catch (Exception ex) {
                L.print(ex);
                flagLocally = 1;
            }
            // The local log keeps the session, the pack, the times and this report's usage, so
            // sendPendingSessionLogs can resend it later.
            if (flagLocally == 1) {
                L.w("NetpolPM : Update Session log");
                SessionUtils.insertSessionLog(App.getContext(), session.getSessionId(), report.url, report.id, session.getTransferType(), pack.getPackId(), pack.getPackStatus(),
                        startTs, endTs, usedInReport, usedTimeInReport, timeTaken, session.getNwaStrategy());
            }

        } else {
            L.w("NetpolPM : No session found for task : " + report.url + "||" + report.id);
        }
    }


    /**
     * Synchronize packs between server and client.
     */
    public void  synchronizePacks() {

        // A fresh handler is built on each sync; because createApiHandler also replaces the field,
        // the later apiHandler.getPack and createPack calls use the same client. With no current
        // user it returns null and the sync stops before any change.
        L.d("NetpolPM : Sync packs");
        //Get a new api client
        PackManApiHandler packManApiHandler = createApiHandler();
        if (packManApiHandler == null) {
            L.e("NetpolPM : Unable to get Pack Man client");
            return;
        }
        //Make call to packManApiHandler and get the packs available for the app
        //including fixed and dynamic packs
        PMPacks sPacks = packManApiHandler.getPacks(clientKey, DeviceInfo.getAccMsisdn(), null, null, null); //server
        // The server is asked for every pack of the raw account MSISDN. A null reply becomes an
        // empty list, which later treats every local pack as local-only.
        if (sPacks == null) {
            L.w("NetpolPM : No packs from server");
            sPacks = new PMPacks();
        }
        L.i("NetpolPM : Number of packs from server : " + sPacks.size());
        PackDao packDao = new PackDao(App.getContext());
        // Local rows are those whose MSISDN column equals the encoded account MSISDN.
        List<Pack> dbPacks = loadPacksForAccount(packDao); //Database
        if (dbPacks == null) {
            L.w("NetpolPM : No packs found in DB, update from server");
            dbPacks = new ArrayList<>();
        }
        L.i("NetpolPM : Number of packs from DB : " + dbPacks.size());

        // The three lists end up as server-only, local-only and shared pack ids; the two maps give
        // each id's server or local object.
        List<String> commonKeyList = new ArrayList<>();
        List<String> dbKeyList = new ArrayList<>();
        List<String> serverKeyList = new ArrayList<>();

        Map<String,PMPackDetails> sPackDict = new HashMap<>();
        Map<String,Pack> dbPackDict = new HashMap<>();
        L.d("NetpolPM : Split the server and DB lists into 3 - server only, db only, common");
        // commonKeyList starts as a copy of all server ids and is narrowed below.
        for (PMPackDetails sPackDetail:
                sPacks) {
            serverKeyList.add(sPackDetail.getPackId());
            commonKeyList.add(sPackDetail.getPackId());
            sPackDict.put(sPackDetail.getPackId(),sPackDetail);
        }

        for (Pack dbPack:
                dbPacks) {
            dbKeyList.add(dbPack.getPackId());
            dbPackDict.put(dbPack.getPackId(),dbPack);
        }

        // Order matters: dbKeyList loses every server id while commonKeyList still holds all of
        // them, and commonKeyList then loses the server-only ids, leaving the intersection. Server
        // {A,B} and DB {B,C} give server-only {A}, local-only {C} and common {B}.
        serverKeyList.removeAll(dbKeyList);
        dbKeyList.removeAll(commonKeyList);
        commonKeyList.removeAll(serverKeyList);

        Iterator<String> it = null;
        String key = null;

        L.d("NetpolPM : For packs only in server, create Pack and update in DB");
        // Server-only packs: each is copied into a new local Pack and inserted.
        for (it = serverKeyList.iterator(); it.hasNext(); ) {
            key = it.next();
            PMPackDetails entry = sPackDict.get(key);
            //add to db
            PMPackDetails sPack = sPackDict.get(key);
            Pack cPack = new Pack();
            cPack.setPackId(sPack.getPackId());
            cPack.setMsisdn(sPack.getAccmsisdn());
            cPack.setPackType(sPack.getPackType().name());
            cPack.setPackMode(sPack.getPackMode().name());
            cPack.setPackStatus(sPack.getPackStatus().name());
            cPack.setValidityStart(sPack.getValidityStart());
            cPack.setValidityEnd(sPack.getValidityEnd());

            // The server's single remaining and used pair goes to the data fields of a data pack
            // and to the time fields of any other type, with the other pair set to zero.
            if (sPack.getPackType() == PMPackDetails.PackTypeEnum.PT_DATA) {
                cPack.setAvailableData(sPack.getRemainingValue());
                cPack.setUsedData(sPack.getUsedValue());
                cPack.setAvailableTime(0L);
                cPack.setUsedTime(0L);
            } else {
                cPack.setAvailableTime(sPack.getRemainingValue());
                cPack.setUsedTime(sPack.getUsedValue());
                cPack.setAvailableData(0L);
                cPack.setUsedData(0L);
            }
            // Only fixed packs keep the server's asset url and id; dynamic packs are stored with
            // both null so they are not bound to one asset.
            if (sPack.getPackMode() == PMPackDetails.PackModeEnum.PM_FIXED) {
                cPack.setAssetUrl(sPack.getUrl());
                cPack.setAssetId(sPack.getAssetId());
            } else {
                cPack.setAssetUrl(null);
                cPack.setAssetId(null);
            }
            L.d("NetpolPM : Pack with id : " + cPack.toString());
            L.d("NetpolPM : Pack from Server with id : " + entry.toString());
            // A fixed data pack created on another device is not inserted; the log line below runs
            // in either case.
            if (isSyncAllowed(entry.getPackType().name(), entry.getPackMode().name(), entry.getDeviceid())) {
                getInstance().insertPack(App.getContext(), cPack);
                NetpolPerfMon.getInstance().recordPackEvent(NetpolPerfMon.PackEventEnum.PE_UPDATE_FROM_SERVER, cPack.getPackId());
            }
            L.w("NetpolPM : Pack with id : " + key + " added to DB");
        }


        key = null;
        L.d("NetpolPM : For packs only in DB, send createPack to server");

        // Local-only packs: each is rebuilt as PMPackDetails, and the server is asked whether it
        // knows the id.
        for (it = dbKeyList.iterator(); it.hasNext(); ) {
            key = it.next();
            Pack fPack = dbPackDict.get(key);
            if (fPack != null) {
                //PackTypeEnum
                PMPackDetails.PackTypeEnum tPackType = PMPackDetails.PackTypeEnum.PT_TIME;
                // A local type that is neither data nor open-time maps to PT_TIME; unknown modes
                // map to PM_DYNAMIC and unknown statuses to PS_AVAILABLE.
                if (fPack.getPackType().equals(PMPackDetails.PackTypeEnum.PT_DATA.name())) {
                    tPackType = PMPackDetails.PackTypeEnum.PT_DATA;
                }
                if (fPack.getPackType().equals(PMPackDetails.PackTypeEnum.PT_OPENTIME.name())) {
                    tPackType = PMPackDetails.PackTypeEnum.PT_OPENTIME;
                }

                //PackModeEnum
                PMPackDetails.PackModeEnum tPackMode = PMPackDetails.PackModeEnum.PM_DYNAMIC;
                if (fPack.getPackMode().equals(PMPackDetails.PackModeEnum.PM_FIXED.name())) {
                    tPackMode = PMPackDetails.PackModeEnum.PM_FIXED;
                }

                //PackStatusEnum
                PMPackDetails.PackStatusEnum tPackStatus = PMPackDetails.PackStatusEnum.PS_AVAILABLE;
                if (fPack.getPackStatus().equals(PMPackDetails.PackStatusEnum.PS_IN_USE.name())) {
                    tPackStatus = PMPackDetails.PackStatusEnum.PS_IN_USE;
                } else if (fPack.getPackStatus().equals(PMPackDetails.PackStatusEnum.PS_EXPIRED_PARTIAL.name())) {
                    tPackStatus = PMPackDetails.PackStatusEnum.PS_EXPIRED_PARTIAL;
                } else if (fPack.getPackStatus().equals(PMPackDetails.PackStatusEnum.PS_EXPIRED_UNUSED.name())) {
                    tPackStatus = PMPackDetails.PackStatusEnum.PS_EXPIRED_UNUSED;
                } else if (fPack.getPackStatus().equals(PMPackDetails.PackStatusEnum.PS_EXPIRED_COMPLETE.name())) {
                    tPackStatus = PMPackDetails.PackStatusEnum.PS_EXPIRED_COMPLETE;
                } else if (fPack.getPackStatus().equals(PMPackDetails.PackStatusEnum.PS_NONE.name())) {
                    tPackStatus = PMPackDetails.PackStatusEnum.PS_NONE;
                } else if (fPack.getPackStatus().equals(PMPackDetails.PackStatusEnum.PS_ERROR.name())) {
                    tPackStatus = PMPackDetails.PackStatusEnum.PS_ERROR;
                } else if (fPack.getPackStatus().equals(PMPackDetails.PackStatusEnum.PS_THRESHOLD_REACHED.name())) {
                    tPackStatus = PMPackDetails.PackStatusEnum.PS_THRESHOLD_REACHED;
                }

                PMPackDetails packDetails = new PMPackDetails();
                packDetails.setAppId(DeviceInfo.mAppName);

                // A null asset url or id is sent as an empty string; dynamic packs have both null.
                String assetUrl1 = fPack.getAssetUrl();
                if (assetUrl1 == null) {
                    assetUrl1 = "";
                } else {
                    assetUrl1 = fPack.getAssetUrl();
                }
                packDetails.setUrl(assetUrl1);

                String assetId1 = fPack.getAssetId();
                if (assetId1 == null) {
                    assetId1 = "";
                } else {
                    assetId1 = fPack.getAssetId();
                }
                packDetails.setAssetId(assetId1);
                packDetails.setPackId(fPack.getPackId());
                packDetails.setPackType(tPackType);
                packDetails.setPackMode(tPackMode);
                packDetails.setPackStatus(tPackStatus);
                packDetails.setNwaMode(PMPackDetails.NwaModeEnum.NWA_AWARE);
                packDetails.setValidityStart(fPack.getValidityStart());
                packDetails.setValidityEnd(fPack.getValidityEnd());
                packDetails.setDeviceid(DeviceInfo.getDeviceID());
                packDetails.setAccmsisdn(encodeMsisdn(DeviceInfo.getAccMsisdn()));
                packDetails.setDevmsisdn(encodeMsisdn(DeviceInfo.getDeviceMsisdn()));
                // Duration is the pack's total, used plus remaining. It is in time for time and
                // open-time packs and in bytes otherwise, so 300 used and 700 available give 1000.
                if (fPack.getPackType().equals(NetpolPack.PackType.PT_TIME.name()) || fPack.getPackType().equals(NetpolPack.PackType.PT_OPENTIME.name())) {
                    packDetails.setUsedValue(fPack.getUsedTime());
                    packDetails.setRemainingValue(fPack.getAvailableTime());
                    packDetails.setDuration(fPack.getUsedTime() + fPack.getAvailableTime());
                } else {
                    packDetails.setUsedValue(fPack.getUsedData());
                    packDetails.setRemainingValue(fPack.getAvailableData());
                    packDetails.setDuration(fPack.getUsedData() + fPack.getAvailableData());
                }
                packDetails.setVolume(0L);

                L.d("NetpolPM : ", "Pack from DB : " + packDetails.toString());
                //check if packId exists at server

                PMPackDetails sPack = apiHandler.getPack(clientKey, packDetails.getPackId());
                // A pack the server already knows is left unchanged unless its server status is
                // one of the three expired states. In that case the local row is deleted and
                // expiry is notified with 0 remaining and 100 used, which is 100 percent.
                if (sPack != null) {
                    //Pack exists in server
                    //check if the pack expired state is true
                    if ((sPack.getPackStatus() == PMPackDetails.PackStatusEnum.PS_EXPIRED_COMPLETE) ||
                            (sPack.getPackStatus() == PMPackDetails.PackStatusEnum.PS_EXPIRED_UNUSED) ||
                            (sPack.getPackStatus() == PMPackDetails.PackStatusEnum.PS_EXPIRED_PARTIAL)) {
                        L.w("NetpolPM : Pack expired received from server");
                        packDao.delete(fPack.getId());
                        handlePackExpiryOrThreshold(fPack.getAssetUrl(), fPack.getAssetId(), fPack, 0, 100, true);
                        continue;
                    }

                    continue;
                } else {

                    //Pack does not exist in server, hence send the pack to server
                    // so that it can add to Pack manager
                    PMPacks sPacks1 = apiHandler.createPack(clientKey, packDetails);
                    // The server did not know the pack, so createPack uploaded it. Only open-time
                    // entries in the reply rewrite the local row, including its pack id, from
                    // server values. A null reply deletes the local row and notifies expiry in the
                    // same way.
                    if (sPacks1 != null) {
                        for (PMPackDetails sPackDetails : sPacks1) {
                            if (sPackDetails.getPackType() == PMPackDetails.PackTypeEnum.PT_OPENTIME) {
                                L.w("NetpolPM : Update OT pack details from server");
                                Pack dbPack = dbPackDict.get(key);
                                if (dbPack != null) {
                                    dbPack.setPackStatus(sPackDetails.getPackStatus().name());
                                    dbPack.setAvailableTime(sPackDetails.getRemainingValue());
                                    dbPack.setPackId(sPackDetails.getPackId());
                                    dbPack.setPackMode(sPackDetails.getPackMode().name());
                                    dbPack.setPackType(sPackDetails.getPackType().name());
                                    dbPack.setMsisdn(sPackDetails.getAccmsisdn());
                                    dbPack.setValidityStart(sPackDetails.getValidityStart());
                                    dbPack.setValidityEnd(sPackDetails.getValidityEnd());
                                    dbPack.setUsedTime(sPackDetails.getUsedValue());
                                    updatePackRow(App.getContext(), dbPack);
                                }
                            }
                        }
                    } else {
                        L.w("NetpolPM : Remove pack unavailable on server");
                        packDao.delete(fPack.getId());
                        handlePackExpiryOrThreshold(fPack.getAssetUrl(), fPack.getAssetId(), fPack, 0, 100, true);
                    }
                }
            }
        }




        key = null;
        L.d("NetpolPM : For packs in both server and DB, update the latest values");

        // Shared packs: the local copy is compared with the server copy, and condition records the
        // outcome. 0 means no change, 1 means local is ahead, 2 means the server is ahead and 3
        // means the metadata conflicts. Packs failing isSyncAllowed are skipped entirely.
        for (it = commonKeyList.iterator(); it.hasNext(); ) {
            key = it.next();
            Pack cPack = dbPackDict.get(key);

            PMPackDetails sPack = sPackDict.get(key);
            if (isSyncAllowed(sPack.getPackType().name(), sPack.getPackMode().name(), sPack.getDeviceid())) {
                L.d("NetpolPM : Compare the packs from DB and server with the same pack ID");

                int condition = 0;
                // A different type, mode, validity start or validity end means the two copies
                // describe different packs and gives condition 3.
                if (!TextUtils.equals(cPack.getPackId(), sPack.getPackId())) {
                    L.i("NetpolPM : Pack IDs don't match");
                    condition = 5;
                } else if (!TextUtils.equals(cPack.getPackType(), sPack.getPackType().name())) {
                    L.i("NetpolPM : Pack Types don't match");
                    condition = 3;
                } else if (!TextUtils.equals(cPack.getPackMode(), sPack.getPackMode().name())) {
                    L.i("NetpolPM : Pack Modes don't match");
                    condition = 3;
                } else if (cPack.getValidityStart() != sPack.getValidityStart().longValue()) {
                    L.i("NetpolPM : Pack validity start times don't match");
                    condition = 3;
                } else if (cPack.getValidityEnd() != sPack.getValidityEnd().longValue()) {
                    L.i("NetpolPM : Pack validity end times don't match");
                    condition = 3;
                } else if (sPack.getPackType() == PMPackDetails.PackTypeEnum.PT_DATA &&
                        (cPack.getAvailableData() < sPack.getRemainingValue() && cPack.getUsedData() > sPack.getUsedValue())) {
                    //DB may have more values (used is more, avail is less)
                    L.i("NetpolPM : Local value is more recent");
                    // For data packs, local counts as ahead only when it has both less available
                    // and more used than the server, and the server only in the opposite case. A
                    // mix, such as less available with equal used, matches no branch and leaves
                    // condition 0.
                    condition = 1;
                } else if (sPack.getPackType() == PMPackDetails.PackTypeEnum.PT_DATA &&
                        (cPack.getAvailableData() > sPack.getRemainingValue() && cPack.getUsedData() < sPack.getUsedValue())) {
                    //Server has used more than DB
                    L.i("NetpolPM : Server value is more recent");
                    condition = 2;
                } else if (sPack.getPackType() == PMPackDetails.PackTypeEnum.PT_DATA &&
                        (cPack.getAvailableData() == sPack.getRemainingValue().longValue() && cPack.getUsedData() == sPack.getUsedValue().longValue())) {
                    L.i("NetpolPM : Packs are identical");
                    //Both values are equal they are identical. No update needed
                } else if (sPack.getPackType() == PMPackDetails.PackTypeEnum.PT_TIME && (cPack.getAvailableTime() < sPack.getRemainingValue())) {
                    // For a time pack with less local available than server remaining, a server
                    // remaining of 40 and used of 60 make 100. A server duration of 100 or more
                    // gives condition 1, treating the local usage as not yet reported; a duration
                    // of 90 gives condition 2.
                    long totalDbTime = sPack.getRemainingValue() + sPack.getUsedValue();
                    if (sPack.getDuration() < totalDbTime) {
                        //DB update needed
                        L.i("NetpolPM : Update DB with server data");
                        condition = 2;
                    } else {
                        L.i("NetpolPM : DB may have unsubmitted reports, server will send them eventually and update");
                        condition = 1;
                    }
                } else if (sPack.getPackType() == PMPackDetails.PackTypeEnum.PT_TIME &&
                        (cPack.getAvailableTime() > sPack.getRemainingValue() && cPack.getUsedTime() < sPack.getUsedValue())) {
                    //Server has used more than DB
                    L.i("NetpolPM : Server value is more recent");
                    condition = 2;
                } else if (sPack.getPackType() == PMPackDetails.PackTypeEnum.PT_TIME && (cPack.getAvailableTime() == sPack.getRemainingValue().longValue() && cPack.getUsedTime() == sPack.getUsedValue().longValue())) {
                    L.i("NetpolPM : Packs are identical");
                    //Both values are equal they are identical. No update needed
                } else if(sPack.getPackType() == PMPackDetails.PackTypeEnum.PT_OPENTIME){
                    L.d("NetpolPM : OpenTime packs from DB and server being compared ");

                    L.d("NetpolPM : OpenTime pack from server : "+sPack.toString());
                    L.d("NetpolPM : OpenTime pack from DB : "+cPack.toString());


                    //check pack status
                    if(!cPack.getPackStatus().equals(sPack.getPackStatus().name())){
                        L.i("NetpolPM : Pack status not same");
                        boolean validDbPack = !NetpolPack.isPackExpired(cPack.getPackStatus());
                        boolean validSPack = !NetpolPack.isPackExpired(sPack.getPackStatus().name());
                        //Both may have different values with one having Expired status
                        if(!validDbPack){
                            L.i("NetpolPM : DB Pack status expired");
                            if(validSPack) {
                                L.i("NetpolPM : Server Pack valid, DB pack more recent, update server");
                                condition = 1;
                                //update server
                            }else{
                                L.i("NetpolPM : Server pack also expired, check other conditions");
                            }
                        }else{
                            L.i("NetpolPM : DB Pack valid");
                            if(!validSPack) {
                                L.i("NetpolPM : Server pack expired, server pack more recent, update DB");
                                condition = 2;
                                //update DB
                            }else{
                                L.i("NetpolPM : Server Pack also valid, check other conditions");
                                //Server Pack not expired
                                //check remaining
                            }

                        }

                    }
                    // Uses the same duration rule as time packs: a server duration at least
                    // remaining plus used keeps the local copy, otherwise the server copy wins.
                    if (cPack.getAvailableTime() < sPack.getRemainingValue()){
                        L.i("NetpolPM : Pack in DB used more");
                        long totalDbTime = sPack.getRemainingValue() + sPack.getUsedValue();
                        if (sPack.getDuration() >= totalDbTime) { //server used less (avail = dur -used)
                            L.i("NetpolPM : DB may have unsubmitted reports, server will send them eventually and update");
                            condition = 1;
                        }
                        else{
                            L.i("NetpolPM : Update DB with server data");
                            condition = 2;
                        }
                    }else if (cPack.getAvailableTime() > sPack.getRemainingValue() && cPack.getUsedTime() < sPack.getUsedValue()) {
                        //Server has used more than DB
                        L.i("NetpolPM : Server value is more recent");
                        condition = 2;
                    } else  if (cPack.getAvailableTime() == sPack.getRemainingValue().longValue() && cPack.getUsedTime() == sPack.getUsedValue().longValue()) {
                        L.i("NetpolPM : Packs are identical");
                        //Both values are equal. No update needed
                    }else{
                        L.i("NetpolPM : No condition entered");
                    }

                }else{
                    L.i("NetpolPM : No condition entered");
                }

                //Based on the check add take an action
                if (condition == 0) {
                    //identical, no update needed
                    L.w("NetpolPM : Packs are identical, no change needed");
                } else if (condition == 1) {
                    //DB more value, send a session log to server
                    L.w("NetpolPM : DB pack is recent, send session log to server");
                    // Condition 1 sends a one-millisecond usage record with the local usage the
                    // server has not seen. Without a session for the pack's asset, a fixed session
                    // id, the aware strategy and the download type are used.
                    long now = System.currentTimeMillis();
                    Session session1 = null;
                    PMPackUsageRecord sessionLog = new PMPackUsageRecord();
                    session1 = SessionUtils.findSessionForTask(App.getContext(), cPack.getAssetUrl(), cPack.getAssetId());
                    sessionLog.setDeviceid(DeviceInfo.getDeviceID());
                    sessionLog.setUrl(cPack.getAssetUrl());
                    sessionLog.setAssetId(cPack.getAssetId());
                    // The account MSISDN is the pack's stored value, and the device MSISDN is
                    // taken directly from DeviceInfo.
                    sessionLog.setAccmsisdn(cPack.getMsisdn());
                    sessionLog.setDevmsisdn(DeviceInfo.getDeviceMsisdn());
                    sessionLog.setNetwork(String.valueOf(DeviceInfo.nwType));
                    if (session1 == null) {
                        sessionLog.setSessionId("1111-2222");
                        sessionLog.setNwaMode(NetpolTransferDef.NetworkTransferPolicy.NetworkAwareStrategy.NWA_AWARE.toString());
                        sessionLog.setTtype(NetpolTransferDef.TransferType.DOWNLOAD.toString());
                    } else {
                        sessionLog.setSessionId(session1.getSessionId());
                        sessionLog.setNwaMode(session1.getNwaStrategy());
                        sessionLog.setTtype(session1.getTransferType());
                    }
                    sessionLog.setPackId(cPack.getPackId());
                    sessionLog.setPackStatus(cPack.getPackStatus());
                    sessionLog.setFromTime(now);
                    sessionLog.setToTime(now + 1);
                    sessionLog.setTimeTaken(1L);
                    if (cPack.getPackType().equals(NetpolPack.PackType.PT_DATA.name())) {
                        // Only the difference is sent, floored at zero: local used 700 and server
                        // used 500 send 200, and 400 against 500 sends 0.
                        long dataUsed = cPack.getUsedData() - sPack.getUsedValue();
                        if (dataUsed <= 0) {
                            dataUsed = 0;
                        }
                        sessionLog.setDataUsed(dataUsed);
                        sessionLog.setTimeUsed(0L);

                    } else {
                        long timeUsed = cPack.getUsedTime() - sPack.getUsedValue();
                        if (timeUsed <= 0) {
                            timeUsed = 0;
                        }
                        sessionLog.setTimeUsed(timeUsed);
                        sessionLog.setDataUsed(0L);
                    }

                    // reportPackUsageAndUpdate applies the server's reply to this pack, or stores
                    // the record as a session log when no reply can be read.
                    reportPackUsageAndUpdate(packDao, cPack, sessionLog);

                } else if (condition == 2) {
                    // Server Side is recent, update DB with server data
                    L.w("NetpolPM : Server pack is recent, update values in DB");
                    // Server values overwrite the local row, so cPack now carries the server
                    // status. That status picks the notification: threshold reached gives a
                    // threshold check, while any expired state or PS_ERROR gives an expiry notice.
                    updatePackStatusAndValues(packDao, cPack, sPack.getPackStatus().name(), sPack.getUsedValue(), sPack.getRemainingValue());
                    // fire notifications
                    if (TextUtils.equals(cPack.getPackStatus(), NetpolPack.PackStatus.PS_THRESHOLD_REACHED.name())) {
                        L.i("NetpolPM : Pack threshold reached, notify app");
                        handlePackExpiryOrThreshold(cPack.getAssetUrl(), cPack.getAssetId(), cPack, sPack.getRemainingValue(), sPack.getUsedValue(), false);
                    } else if (TextUtils.equals(cPack.getPackStatus(), NetpolPack.PackStatus.PS_EXPIRED_COMPLETE.name()) || (TextUtils.equals(cPack.getPackStatus(), NetpolPack.PackStatus.PS_EXPIRED_PARTIAL.name())) || (TextUtils.equals(cPack.getPackStatus(), NetpolPack.PackStatus.PS_EXPIRED_UNUSED.name())) || (TextUtils.equals(cPack.getPackStatus(), NetpolPack.PackStatus.PS_ERROR.name()))) {
                        L.i("NetpolPM : Pack expired, notify app");
                        handlePackExpiryOrThreshold(cPack.getAssetUrl(), cPack.getAssetId(), cPack, sPack.getRemainingValue(), sPack.getUsedValue(), true);
                    }
                } else if (condition == 3) {
                    //Mark pack as error both server and app
                    L.w("NetpolPM : DB pack and Server pack mismatch, set pack state to error");
                    // Condition 3 sets the local pack to PS_ERROR before the record is built, so
                    // the zero-usage record tells the server the error status.
                    setPackStatus(App.getContext(), cPack, NetpolPack.PackStatus.PS_ERROR.name());
                    L.i("NetpolPM : Send pack status to server in a report");
                    long now = System.currentTimeMillis();
                    Session session1 = null;
                    PMPackUsageRecord sessionLog = new PMPackUsageRecord();
                    session1 = SessionUtils.findSessionForTask(App.getContext(), cPack.getAssetUrl(), cPack.getAssetId());
                    sessionLog.setDeviceid(DeviceInfo.getDeviceID());
                    sessionLog.setUrl(cPack.getAssetUrl());
                    sessionLog.setAssetId(cPack.getAssetId());
                    if (session1 == null) {
                        sessionLog.setSessionId("1111-2222");
                        sessionLog.setNwaMode(NetpolTransferDef.NetworkTransferPolicy.NetworkAwareStrategy.NWA_AWARE.toString());
                        sessionLog.setTtype(NetpolTransferDef.TransferType.DOWNLOAD.toString());
                    } else {
                        sessionLog.setSessionId(session1.getSessionId());
                        sessionLog.setNwaMode(session1.getNwaStrategy());
                        sessionLog.setTtype(session1.getTransferType());
                    }
                    sessionLog.setPackId(cPack.getPackId());
                    sessionLog.setPackStatus(cPack.getPackStatus());
                    sessionLog.setFromTime(now);
                    sessionLog.setToTime(now + 1);
                    sessionLog.setTimeTaken(1L);
                    sessionLog.setDataUsed(0L);
                    sessionLog.setTimeUsed(0L);
                    reportPackUsageAndUpdate(packDao, cPack, sessionLog);

                    //Notify the app
                    L.i("NetpolPM : Notify application on pack status change");
                    long remaining = 0;
                    long used = 0;
                    if (cPack.getPackType().equals(NetpolPack.PackType.PT_DATA.name())) {
                        remaining = cPack.getAvailableData();
                        used = cPack.getUsedData();

                    } else {
                        remaining = cPack.getAvailableTime();
                        used = cPack.getUsedTime();

                    }
                    // The app is notified as for expiry, using the local counters that match the
                    // pack type.
                    handlePackExpiryOrThreshold(sessionLog.getUrl(), sessionLog.getAssetId(), cPack, remaining, used, true);

                }
            }
        }
        // PE_SYNC is recorded after all three passes, keyed by Utils.encode of the account MSISDN
        // rather than encodeMsisdn.
        NetpolPerfMon.getInstance().recordPackEvent(NetpolPerfMon.PackEventEnum.PE_SYNC, Utils.encode(DeviceInfo.getAccMsisdn()));
    }

    /**
     * Returns false only for a fixed data pack whose creating device id differs from this device;
     * every other combination, fixed time packs included, is synchronized. For fixed data packs,
     * deviceid must be non-null because contentEquals is called on it.
     */
    private static boolean isSyncAllowed(String ptype, String pmode, String deviceid) {
        //Fixed data packs cannot be synchronized if created from a different device
        if (pmode.contentEquals(PMPackDetails.PackModeEnum.PM_FIXED.name()) &&
                ptype.contentEquals(PMPackDetails.PackTypeEnum.PT_DATA.name())) {
            L.d("NetpolPM : A+D packs cannot be synchronized if created on a different device");
            if (!(deviceid.contentEquals(DeviceInfo.getDeviceID()))) {
                L.i("NetpolPM : Pack created on other device, not synchronized");
                return false;
            }
        }
        return true;
    }

    /**
     * Get the pack corresponding to an asset.
     *
     * @param context a Context
     * @param msisdn  the accountMsisdn
     * @param assetUrl Asset Url
     * @param assetId Asset Id
     *
     */
    final Pack getPackForAsset(Context context, String msisdn, String assetUrl, String assetId) {

        // Selection order: when the policy allows both open-time and smart-tunnel use, the first
        // open-time dynamic pack whose validity has started. Otherwise, after a sync, a pack fixed
        // to this asset, then the first dynamic time pack in use, then the first available one, or
        // null.
        Pack packTobeUsed = null;
        ThriftorTask entry = null;
        NetpolAsset asset = null;
        entry = Utils.getTaskByUrlAssetId(assetUrl, assetId);
        if (entry != null){
            try {
                asset = new NetpolAsset(entry.getUrl(), entry.getAssetId(), entry.getFileSize(), entry.getLocalFileName());
                asset.setOpenTimeEligible(entry.isOpenTimeEligible());
            } catch (MalformedURLException ex) {
                L.w("NetpolPM : Error  : " + ex.toString());
            }
        }
        NetpolServicePolicyManager policyManager = NetpolServicePolicyManager.getInstance();
        NetpolServicePolicy  policy = policyManager.getPolicy(asset);

        // This path returns before any sync and before the fixed and dynamic policy check; if no
        // open-time pack has started yet, it falls through to the normal search.
        if(policy.isOpentimeUseAllowed() && policy.isSmarTunnelUseAllowed()){
            for (final Pack pack : NetpolPackManager.getInstance().getPacks(App.getContext(), NetpolPack.PackType.PT_OPENTIME, NetpolPack.PackMode.PM_DYNAMIC)) {
                L.d("NetpolPM :  "+pack.toString());
                if (pack.getValidityStart() <= System.currentTimeMillis()) {
                    packTobeUsed = pack;
                    NetpolPerfMon.getInstance().logEvent("Pack for asset: " +
                            "assetId:" + (entry == null ? null : entry.getAssetId()) +
                            " ttype:" + (entry == null ? null : entry.getTtype()) +
                            " pack:" + packTobeUsed.toString() +
                            " policy:"+policy+
                            " ts:" + System.currentTimeMillis(), null, null);
                    return packTobeUsed;
                }
            }

        }


        // With neither fixed nor dynamic use allowed, null is returned without contacting the
        // server.
        if (!policy.isFixedPackUseAllowed() && !policy.isDynamicPackUseAllowed()) {
            L.w("NetpolPM : Pack use not allowed by policy : " + policy.toString());
            return null;
        }


        // synchronizePacks runs on every lookup that reaches here, so the choice is made from
        // freshly reconciled rows at the cost of server calls.
        L.i("NetpolPM : Fetch the correct pack for asset");
        // Check with server and sync packs
        synchronizePacks();

        Calendar cal = Calendar.getInstance();
        long now = System.currentTimeMillis();
        PackDao packDB = new PackDao(context);

        List<Pack> localPacks = loadPacksForAccount(packDB);
        L.d("NetpolPM : Pack count : " + localPacks.size());
        L.d("NetpolPM : " + assetUrl + "||" + assetId + " - Check if there is a fixed pack for asset");

        Pack dynamicInUse = null;
        Pack dynamicAvailable = null;
        // We will cycle through each pack, check its status and check for its validity
        // After this we will go through the option of finding a pack for the asset or return a generic pack
        for (Pack tempPack : localPacks) {
            L.d("NetpolPM : Pack validity : " + tempPack.getValidityStart() + " - " + now);

            //Process if now >= packStart
            if (tempPack.getValidityStart() <= now) {
                L.d("NetpolPM : Pack msisdn :" + tempPack.getMsisdn() + "msisdn : " + msisdn);
                // Every row from loadPacksForAccount carries the encoded account MSISDN, so a pack
                // qualifies here only when msisdn is given in that same encoded form.
                if (tempPack.getMsisdn().equals(msisdn)) {

                    L.d("NetpolPM : " + tempPack.getPackId() + " || " + tempPack.getPackStatus());
                    // The dynamic-policy check below covers only dynamic time packs; dynamic data
                    // and open-time packs pass it.
                    if (isPackExpired(tempPack)) {
                        L.i("NetpolPM : Expired pack not considered : " + tempPack.getPackId());

                    } else if (Objects.equals(tempPack.getPackMode(), NetpolPack.PackMode.PM_FIXED.name()) && !policy.isFixedPackUseAllowed()) {
                        L.w("NetpolPM : Fixed pack use not allowed by policy");
                        //Skip fixed pack if use allowed is false
                    } else if (Objects.equals(tempPack.getPackMode(), NetpolPack.PackMode.PM_DYNAMIC.name()) && Objects.equals(tempPack.getPackType(), NetpolPack.PackType.PT_TIME.name()) && !policy.isDynamicPackUseAllowed()) {
                        L.w("NetpolPM : Dynamic pack use not allowed by policy");
                        //Skip dynamic pack if use allowed is false
                    } else {
                        // Statuses not listed in this switch match no case, so such packs are
                        // never chosen.
                        switch (tempPack.getPackStatus()) {
                            case "PS_EXPIRED_PARTIAL":
                            case "PS_EXPIRED_UNUSED":
                            case "PS_EXPIRED_COMPLETE":
                                L.w("NetpolPM : Pack expired, not considered : " + tempPack.getPackId());
                                break;
                            case "PS_ERROR":
                                L.w("NetpolPM : Pack in error, not considered : " + tempPack.getPackId());
                                break;
                            case "PS_NONE":
                                L.w("NetpolPM : Pack not initialized yet, not considered : " + tempPack.getPackId());
                                break;
                            case "PS_IN_USE":
                            case "PS_THRESHOLD_REACHED":
                                // A fixed pack bound to this asset is returned at once, even when
                                // it is in use or past its threshold.
                                if (isPackFixedToAsset(tempPack, assetUrl, assetId)) {
                                    return tempPack;
                                } else {
                                    L.d("NetpolPM : " + tempPack.getPackId() + " - not fixed to asset");
                                    // Only the first dynamic time pack seen in these states is
                                    // kept, because of the null check, so list order decides among
                                    // several.
                                    if (tempPack.getPackMode().equals(NetpolPack.PackMode.PM_DYNAMIC.name()) && tempPack.getPackType().equals(NetpolPack.PackType.PT_TIME.name()) && dynamicInUse == null) {
                                        dynamicInUse = tempPack;
                                    }
                                }
                                break;
                            case "PS_AVAILABLE":
                                L.d("NetpolPM : " + tempPack.getPackId() + " - status : available");
                                L.d("NetpolPM : " + tempPack.getPackMode() + " - pack type");
                                if (isPackFixedToAsset(tempPack, assetUrl, assetId)) {
                                    NetpolPerfMon.getInstance().logEvent("Pack for asset:"  + tempPack.toString() + " ts:" + System.currentTimeMillis(), null, null);
                                    return tempPack;
                                } else {
                                    L.d("NetpolPM : " + tempPack.getPackId() + " - not fixed to asset");
                                    if (tempPack.getPackMode().equals(NetpolPack.PackMode.PM_DYNAMIC.name()) && tempPack.getPackType().equals(NetpolPack.PackType.PT_TIME.name()) && dynamicAvailable == null) {
                                        dynamicAvailable = tempPack;
                                    }
                                }
                                break;
                        }
                    }
                }
            } else {
                L.d("NetpolPM : " + assetId + " - Pack validity not started");
            }
        }
        L.i("NetpolPM : " + assetUrl + "||" + assetId + " - No valid fixed pack found for asset");
        // An in-use dynamic time pack is preferred over an available one; both come after any
        // fixed pack bound to the asset.
        if (dynamicInUse != null) {
            L.w("NetpolPM : " + assetUrl + "||" + assetId + "Using in use dynamic pack : " + dynamicInUse.getPackId());
            NetpolPerfMon.getInstance().logEvent("Pack for asset:"  + dynamicInUse.toString() + " ts:" + System.currentTimeMillis(), null, null);
            return dynamicInUse;
        } else if (dynamicAvailable != null) {
            L.w("NetpolPM : " + assetUrl + "||" + assetId + "Using available dynamic pack : " + dynamicAvailable.getPackId());
            NetpolPerfMon.getInstance().logEvent("Pack for asset:"  + dynamicAvailable.toString() + " ts:" +  System.currentTimeMillis(), null, null);
            return dynamicAvailable;
        }
        L.w("NetpolPM : " + assetUrl + "||" + assetId + " - No valid pack found");

        return null;
    }

    /**
     * True only for a fixed pack with non-null asset url and id that equal the given ones; a
     * dynamic pack never counts as fixed to an asset.
     */
    private static boolean isPackFixedToAsset(Pack pack, String assetUrl, String assetId) {
        if (Objects.equals(pack.getPackMode(), NetpolPack.PackMode.PM_FIXED.name())) {
            L.w("NetpolPM : " + pack.getPackId() + " - mode : fixed");
            if ((pack.getAssetUrl() != null) && (pack.getAssetId() != null)) {
                L.d("NetpolPM : " + pack.getPackId() + " - has valid asset");
                if (Objects.equals(pack.getAssetUrl(), assetUrl) && Objects.equals(pack.getAssetId(), assetId)) {
                    L.w("NetpolPM : " + pack.getPackId() + " - valid for this asset");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sends one usage record and applies the reply to the given pack. A 403 reply marks the local
     * pack with the record's id as fully expired. Otherwise a parsed PMPackInfo overwrites status
     * and counters through updatePackStatusAndValues when isSyncAllowed passes. No reply, no body
     * or a body that fails to parse stores the record as a session log. A parsed result that fails
     * isSyncAllowed is neither applied nor stored.
     */
    private void reportPackUsageAndUpdate(PackDao packDao, Pack pack, PMPackUsageRecord sessionLog) {
        NetpolTransferDef.TransferResponse resp = apiHandler.reportPackUsage(sessionLog.getPackId(), sessionLog);
        // On 403, the pack is looked up again by the record's pack id among the account rows.
        if (resp != null && resp.mRetCode == 403) {

            Pack localPack = getPack(App.getContext(), sessionLog.getPackId());
            localPack.setPackStatus(NetpolPack.PackStatus.PS_EXPIRED_COMPLETE.name(), false);
            packDao.update(localPack);

        } else {
            PMPackInfo result = null;
            if (resp != null && resp.data != null) {
                try {
                    result = (PMPackInfo) ApiInvoker.deserialize(new String(resp.data), "", PMPackInfo.class);
                } catch (ApiException ex) {
                    L.w("NetpolPM : Exception while unpacking RPU resp");
                    L.print(ex);
                }
            }

            if (result != null) {
                if (isSyncAllowed(result.getPackType().name(), result.getPackMode().name(), result.getDevCreated())) {
                    updatePackStatusAndValues(packDao, pack, result.getPackStatus().name(), result.getUsedValue(), result.getRemainingValue());
                }
            } else {
                L.i("NetpolPM : Pack could not be updated in server, save to session logs and send later");
                //Internal error or pack does not exist on server. Report contents into session log
                SessionUtils.insertSessionLog(App.getContext(), sessionLog.getSessionId(), sessionLog.getUrl(), sessionLog.getAssetId(),
                        sessionLog.getTtype(), sessionLog.getPackId(), sessionLog.getPackStatus(), sessionLog.getFromTime(), sessionLog.getToTime(),
                        sessionLog.getDataUsed(), sessionLog.getTimeUsed(), sessionLog.getTimeTaken(), sessionLog.getNwaMode()
                );
            }
        }
    }

    /**
     * The status is always written; counters go to the data fields of data packs and to the time
     * fields of time and open-time packs, and other types get only the status. The row is saved
     * and PE_UPDATE_FROM_SERVER recorded in every case.
     */
    private static void updatePackStatusAndValues(PackDao packDB, Pack localPack, String packStatus, Long usedValue, Long remaining) {
         localPack.setPackStatus(packStatus);
        if (localPack.getPackType().equals(NetpolPack.PackType.PT_DATA.name())) {
            localPack.setUsedData(usedValue);
            localPack.setAvailableData(remaining);
        }
        else if (localPack.getPackType().equals(NetpolPack.PackType.PT_TIME.name())) {
            localPack.setUsedTime(usedValue);
            localPack.setAvailableTime(remaining);
        }
        else if (localPack.getPackType().equals(NetpolPack.PackType.PT_OPENTIME.name())) {
            localPack.setUsedTime(usedValue);
            localPack.setAvailableTime(remaining);
        }
        packDB.update(localPack);
        NetpolPerfMon.getInstance().recordPackEvent(NetpolPerfMon.PackEventEnum.PE_UPDATE_FROM_SERVER, localPack.getPackId());
    }

    /**
     * Method to get all the packs.
     *
     * @param context Application context
     * @return List of all packs.
     */
    public List<Pack> getPacks(Context context) {
        // Returns the account's rows, selected by the encoded account MSISDN.
        List<Pack> packs = null;
        PackDao packDB = new PackDao(context);
        packDB.listAll();
        packs = loadPacksForAccount(packDB);
        return packs;
    }

    /**
     * Account packs whose stored status string equals the enum name of status.
     */
    public List<Pack> getPacks(Context context, NetpolPack.PackStatus status) {
        List<Pack> packs = null;
        List<Pack> allPacks = null;
        PackDao packDB = new PackDao(context);
        allPacks = loadPacksForAccount(packDB);
        packs = new ArrayList<>();
        for (Pack p : allPacks) {
            if (p.getMsisdn().equals(encodeMsisdn(DeviceInfo.getAccMsisdn())) && p.getPackStatus().equals(status.name())) {
                packs.add(p);
            }
        }
        return packs;
    }

    /**
     * Method to get the packs of the given type and mode for the account.
     *
     * @param context a Context
     * @param packType the pack type
     * @param packMode the pack mode
     * @return A List of matching packs.
     */
    public List<Pack> getPacks(Context context, NetpolPack.PackType packType, NetpolPack.PackMode packMode) {
        // Account packs of one type and mode, compared as enum names; an empty list when none
        // match.
        List<Pack> packs = null;
        List<Pack> allPacks = null;
        PackDao packDB = new PackDao(context);
        allPacks = loadPacksForAccount(packDB);
        packs = new ArrayList<>();
        for (Pack p : allPacks) {
            if (p.getMsisdn().equals(encodeMsisdn(DeviceInfo.getAccMsisdn()))
                    && p.getPackType().equals(packType.name()) && p.getPackMode().equals(packMode.name())) {
                L.d("NetpolPM : Pack from db :"+p.toString());
                packs.add(p);
            }
        }
        return packs;
    }

    /**
     * Gives the same list as the three-argument overload, with each row's MSISDN comparison
     * written to the log.
     */
    public List<Pack> getPacks(Context context, NetpolPack.PackType packType, NetpolPack.PackMode packMode, boolean temp) {
        List<Pack> allPacks = null;
        PackDao packDB = new PackDao(context);
        allPacks = loadPacksForAccount(packDB);
        List<Pack> packs = new ArrayList<>();
        L.d("NetpolPM : Pack from db :"+allPacks.size());
        for (Pack p : allPacks) {
            L.d("NetpolPM : Pack msisdn :"+p.getMsisdn()+" dev msisdn :"+ encodeMsisdn(DeviceInfo.getAccMsisdn()));
            if (p.getMsisdn().equals(encodeMsisdn(DeviceInfo.getAccMsisdn()))
                    && p.getPackType().equals(packType.name()) && p.getPackMode().equals(packMode.name())) {
                L.d("NetpolPM : Pack details :"+p.toString());
                packs.add(p);
            }
        }
        return packs;
    }

    /**
     * Check if pack is in expired state
     *
     * @param pack a Pack
     * @return true if pack is expired, false otherwise
     */
    static boolean isPackExpired(Pack pack) {
        // Only the three expired states count; PS_ERROR and a null status do not, since
        // TextUtils.equals handles null.
        String packStatus = pack.getPackStatus();
        boolean expiredState = TextUtils.equals(packStatus, NetpolPack.PackStatus.PS_EXPIRED_COMPLETE.name()) || TextUtils.equals(packStatus, NetpolPack.PackStatus.PS_EXPIRED_PARTIAL.name()) || TextUtils.equals(packStatus, NetpolPack.PackStatus.PS_EXPIRED_UNUSED.name());
        return expiredState;
    }

    /**
     * Scans every row in the table and returns the first with this pack id and the encoded account
     * MSISDN; null when none matches.
     */
    public Pack getPack(Context context, String packId) {
        Pack pack = null;
        PackDao packDB = new PackDao(context);
        List<Pack> packs = packDB.listAll();
        L.w("NetpolPM : Number of packs in DB for id : " + packId + " = " + packs.size());

        for (Pack tempPack : packs) {
            if (tempPack.getPackId().equals(packId) && tempPack.getMsisdn().equals(encodeMsisdn(DeviceInfo.getAccMsisdn()))) {
                return tempPack;
            }
        }
        return pack;
    }


    /**
     * Delete all expired packs.
     *
     * @param context A context.
     * @return The number of packs deleted.
     */
    static long deleteExpiredPacks(Context context) {
        // Deletes by time only: any account pack whose validityEnd is at or before now goes,
        // whatever its status. The result adds up the delete return values.
        PackDao packDB = new PackDao(context);
        List<Pack> localPacks = loadPacksForAccount(packDB);
        long now = System.currentTimeMillis();
        L.i("NetpolPM : Get expired packs and delete");
        long numPacksDeleted = 0;
        for (Pack tempPack : localPacks) {
            if (tempPack.getMsisdn().equals(encodeMsisdn(DeviceInfo.getAccMsisdn()))) {
                if (tempPack.getValidityEnd() <= now) {
                    //pack in expired state - delete
                    L.w("NetpolPM : Delete expired pack : " + tempPack.toString());
                    //remove from db
                    numPacksDeleted += packDB.delete(tempPack.getId());
                }
            }
        }
        L.w("NetpolPM : Expired packs deleted : " + numPacksDeleted);
        return numPacksDeleted;
    }

    /**
     * loadPacksForAccount.
     *
     * @param packDB a PackDao.
     * @return list of packs in the DB for the account msisdn
     */
    static List<Pack> loadPacksForAccount(PackDao packDB) {
        // Query: rows whose MSISDN column equals the encoded account MSISDN.
        List<Pack> localPacks = packDB.load().eq(PackTable.Columns.MSISDN, encodeMsisdn(DeviceInfo.getAccMsisdn())).list();
        return localPacks;
    }

    /**
     * updatePackRow.
     *
     * @param context    A Context.
     * @param packMsisdn a Pack.
     * @return no of rows updated in DB
     */
    static long updatePackRow(Context context, Pack packMsisdn) {
        // Returns the DAO's count of updated rows, which processTransferReport logs.
        PackDao packDB = new PackDao(context);
        long noOfRowsUpdated = packDB.update(packMsisdn);
        return noOfRowsUpdated;
    }

    /**
     * Method to create a new local pack.
     *
     * @param context A Context.
     * @param pack    The new pack that needs to be created.
     * @return long - the value returned by the DB insert
     */
    public long insertPack(Context context, Pack pack) {
        // Inserts the row, records PE_CREATE and returns the DAO's insert result.
        PackDao packDB = new PackDao(context);
        long returnId = packDB.insert(pack);
        NetpolPerfMon.getInstance().recordPackEvent(NetpolPerfMon.PackEventEnum.PE_CREATE, pack.getPackId());
        L.d("NetpolPM : Pack with id inserted: " + pack.getPackId() + " " + returnId);
        return returnId;
    }

    /**
     * handlePackExpiryOrThreshold.
     *
     * @param assetUrl  Asset URL
     * @param assetId   Asset Id
     * @param pack      The pack concerned.
     * @param remaining Remaining value of the pack.
     * @param used      Used value of the pack.
     * @param expiry    true to notify expiry, false to check the usage threshold.
     */
    final void handlePackExpiryOrThreshold(String assetUrl, String assetId, Pack pack, long remaining, long used, boolean expiry) {
        // noOfRecords is the number of the account's dynamic time packs when this pack is a time
        // pack, otherwise 1; it is passed to both notification kinds.
        L.d("NetpolPM : Handle pack expiry and threshold breach");
        int noOfRecords = 1;
        if (TextUtils.equals(pack.getPackType(), NetpolPack.PackType.PT_TIME.name())) {
            List<Pack> packs = NetpolPackManager.getInstance().getPacks(App.getContext(), NetpolPack.PackType.PT_TIME, NetpolPack.PackMode.PM_DYNAMIC, true);
            if (packs != null) {
                noOfRecords = packs.size();
            }
        }
        // Integer percentage: used 80 and remaining 20 give 80, used 1 and remaining 2 give 33.
        // used plus remaining must be nonzero, otherwise the division throws ArithmeticException.
        // A negative remaining from overcharging can push it above 100: used 120 and remaining -20
        // give 120.
        long percentageUsed = (used * 100) / (used + remaining);
        // The expiry path sends the expiry notice, adds an open-time stop broadcast for open-time
        // packs, and removes the pack's in-use mapping.
        if (expiry) {
            L.i("NetpolPM : Notify pack validity expired");

            Bundle extraNotify = new Bundle();
            extraNotify.putString("com.lorrelor.netpol.extra.appid", Utils.getAppName(App.getContext()));
            extraNotify.putString("com.lorrelor.netpol.extra.pack_id", pack.getPackId());
            extraNotify.putString("com.lorrelor.netpol.extra.pack_status", pack.getPackStatus());

            // When no task exists for the asset, the stop broadcast carries transfer type 0.
            ThriftorTask entry = Utils.getTaskByUrlAssetId(assetUrl, assetId);
            NetpolNotificationManager.sendPackInfoExpiry(pack.getPackId(), pack.getPackType(), pack.getPackMode(), pack.getPackStatus(), percentageUsed, noOfRecords);
            if (Objects.equals(pack.getPackType(), NetpolPack.PackType.PT_OPENTIME.name() )){
                NetpolNotificationManager.sendStopBroadcast(assetUrl, assetId, (entry == null) ? 0 : entry.getTtype(),
                        "OPENTIME_STOP", true, extraNotify);
            }
            L.i("NetpolPM : Set the pack as unused in packManager");
            getInstance().clearPackInUse(pack.getPackId());
        } else {
            // The threshold path notifies only when a current user exists and the percentage is at
            // least that user's pack threshold.
            User testUser1 = Utils.getCurrentUser(App.getContext());
            if (testUser1 != null && percentageUsed >= Long.valueOf(testUser1.getPackThreshold())) {
                L.w("NetpolPM : Notify pack threshold crossed");
                NetpolNotificationManager.getInstance().sendPackInfoThreshold(pack.getPackId(), pack.getPackType(), pack.getPackMode(), pack.getPackStatus(), percentageUsed, noOfRecords);
            }
        }
    }


    /**
     * setPackStatus.
     *
     * @param context A Context.
     * @param pack    A Pack.
     * @param status  A status.
     */
    static void setPackStatus(Context context, Pack pack, String status) {
        // The row is saved with the new status, and PE_ERROR is recorded only when that status is
        // PS_ERROR.
        PackDao packDB = new PackDao(context);
        pack.setPackStatus(status);
        packDB.update(pack);
        if (status.equals(NetpolPack.PackStatus.PS_ERROR.name())) {
            NetpolPerfMon.getInstance().recordPackEvent(NetpolPerfMon.PackEventEnum.PE_ERROR, pack.getPackId());
        }
    }


    /**
     * Removes the first key found whose mapped pack id equals packId. If several assets map to the
     * same pack, only one mapping goes per call, chosen by HashMap iteration order.
     */
    private void clearPackInUse(String packId) {
        String key = null;
        for (String entry : packsInUse.keySet()) {
            if (packsInUse.get(entry).equals(packId)) {
                key = entry;
                break;
            }
        }
        if (key != null) {
            packsInUse.remove(key);
        }
    }

    /**
     * Key is url, "||", then id, so url "u" and id "7" look up "u||7"; null when no mapping
     * exists.
     */
    public String getPackInUse(String assetUrl, String assetId) {
        String key = assetUrl + "||" + assetId;
        if (packsInUse.get(key) != null) {
            return packsInUse.get(key);
        } else {
            return null;
        }
    }


    /**
     * Resends every stored session log as a usage record and returns how many were marked as sent.
     * Only code 0 marks a log for deletion; codes 1 and 4 keep it, code 3 marks its pack PS_ERROR
     * and keeps it, and code 2 keeps it and requests a sync.
     */
    final long sendPendingSessionLogs() {
        SessionLogDao logDB = new SessionLogDao(App.getContext());
        List<SessionLog> sessionLogs = logDB.listAll();
        L.w("NetpolPM : Session logs to be sent : " + sessionLogs.size());
        List<Long> processedLogs = new ArrayList<>();
        boolean synchronizeNeeded = false;

        for (SessionLog log : sessionLogs) {
            PMPackUsageRecord packUsageRecord = new PMPackUsageRecord();
            packUsageRecord.setDeviceid(DeviceInfo.getDeviceID());
            packUsageRecord.setAssetId(log.getAssetId());
            packUsageRecord.setUrl(log.getUrl());
            packUsageRecord.setSessionId(log.getSessionId());
            packUsageRecord.setTtype(log.getTtype());
            packUsageRecord.setPackId(log.getPackId());
            packUsageRecord.setPackStatus(log.getPackStatus());
            packUsageRecord.setFromTime(log.getStartTs()); //Session start Time
            packUsageRecord.setToTime(log.getEndTs());
            packUsageRecord.setTimeUsed(log.getElapsedTime());
            packUsageRecord.setDataUsed(log.getBytesRead());
            packUsageRecord.setNwaMode(log.getNwaMode());
            packUsageRecord.setTimeTaken(log.getTimeTaken());
            // The account MSISDN is the one stored in the log, while the device MSISDN is encoded
            // at send time.
            packUsageRecord.setAccmsisdn(log.getMsisdn());
            packUsageRecord.setDevmsisdn(encodeMsisdn(DeviceInfo.getDeviceMsisdn()));
            packUsageRecord.setNetwork(String.valueOf(DeviceInfo.nwType));
            try {
                // Any exception, such as a missing local pack under code 3 or 403, is logged and
                // the log is kept for the next pass.
                switch (handleUsageResponse(packUsageRecord)) {
                    case 0:
                        // success
                        L.i("NetpolPM : Pack usage report sent successfully");
                        processedLogs.add((Long) log.getId());
                        break;
                    case 1:
                        // failure, keep it stored locally.
                        L.w("NetpolPM : Pack usage report send failure. Report will be stored locally");
                        break;
                    case 4:
                        //dont know if report is consumed, keep it stored locally
                        L.w("NetpolPM : No pack info from server. Report will be stored locally");
                        break;
                    case 2:
                        //try updating pack values after syncing with server
                        synchronizeNeeded = true;
                        break;
                    case 3:
                        //mark pack as error
                        NetpolPackManager packMgr = getInstance();
                        String packId = packUsageRecord.getPackId();
                        Pack erroneousPack = packMgr.getPack(App.getContext(), packId);
                        setPackStatus(App.getContext(), erroneousPack, NetpolPack.PackStatus.PS_ERROR.name());
                        break;
                    default:

                        break;
                }
                // synchronizeNeeded is never reset, so once a log returns 2 a full sync runs after
                // that log and after each later one.
                if (synchronizeNeeded) {
                    L.w("NetpolPM : Pack sync needed");
                    synchronizePacks();
                }
            } catch (Exception ex) {
                L.print(ex);
            }

        }
        L.w("NetpolPM : Records sent : " + processedLogs.size());
        // Logs are deleted only after every send attempt; a failed delete is logged and that log
        // is sent again next pass. The returned count still includes logs whose delete failed.
        for (Long logID : processedLogs) {
            try {
                logDB.delete(logID);
            } catch (Exception e) {
                L.w("NetpolPM : Error while removing entry from SessionLog : " + e.getLocalizedMessage());
            }
        }
        return processedLogs.size();
    }

    /**
     * Sends one usage record and classifies the reply. 0 means applied, or 403 marking the local
     * pack fully expired. 1 means no local pack has the reply's id. 2 means local type or mode
     * disagrees with the reply. 3 means the pair is unsupported. 4 means no usable reply.
     */
    private int handleUsageResponse(PMPackUsageRecord sesLog) {
        NetpolTransferDef.TransferResponse resp = apiHandler.reportPackUsage(sesLog.getPackId(), sesLog);
        // On 403, the local pack with the record's id is marked PS_EXPIRED_COMPLETE, and the
        // report counts as consumed so it is not stored again.
        if (resp != null && resp.mRetCode == 403) {
            PackDao packDB = new PackDao(App.getContext());
            Pack localPack = getPack(App.getContext(), sesLog.getPackId());
            localPack.setPackStatus(NetpolPack.PackStatus.PS_EXPIRED_COMPLETE.name(), false);
            packDB.update(localPack);
            return 0;
        } else {
            PMPackInfo result = null;
            if (resp != null && resp.data != null) {
                try {
                    result = (PMPackInfo) ApiInvoker.deserialize(new String(resp.data), "", PMPackInfo.class);
                } catch (ApiException ex) {
                    L.w("NetpolPM : Exception while unpacking RPU resp");
                    L.print(ex);
                }
            }

            L.w(String.format("%sPack usage report result : %s", "NetpolPM : ", result != null));
            // A reply is usable only if it parses, has a non-empty pack id and passes
            // isSyncAllowed; otherwise the result is 4.
            boolean packValid = result != null;
            if (packValid) {
                packValid = result.getPackId() != null;
                if (packValid) {
                    packValid = !result.getPackId().isEmpty();
                }
            }
            if (packValid) {
                packValid = isSyncAllowed(result.getPackType().name(), result.getPackMode().name(), result.getDevCreated());
            }
            if (packValid) {
                L.i("NetpolPM : Update pack with packInfo received from server");
                PackDao packDB = new PackDao(App.getContext());
                // The local pack is looked up by encoded account MSISDN and the reply's pack id,
                // which may differ from the id sent.
                Pack localPack = packDB.load().eq(PackTable.Columns.MSISDN, encodeMsisdn(DeviceInfo.getAccMsisdn())).eq(PackTable.Columns.PACKID, result.getPackId()).get();
                if (localPack != null) {
                    // Three type and mode pairs are accepted: fixed data packs take data counters,
                    // while dynamic open-time and dynamic time packs take time counters. Each is
                    // applied only when the local row has the same type and mode.
                    if (result.getPackType() == PMPackInfo.PackTypeEnum.PT_DATA && (result.getPackMode() == PMPackInfo.PackModeEnum.PM_FIXED)) {
                        if (localPack.getPackType().equals(NetpolPack.PackType.PT_DATA.name()) && localPack.getPackMode().equals(NetpolPack.PackMode.PM_FIXED.name())) {
                            localPack.setAvailableData(result.getRemainingValue());
                            localPack.setUsedData(result.getUsedValue());
                            localPack.setPackStatus(result.getPackStatus().name());
                            packDB.update(localPack);
                            L.i("NetpolPM : Pack updated successfully with values from server");
                            return 0; //Success
                        } else {
                            L.w("NetpolPM : Pack meta data mismatch between server and client !!!");
                            return 2; //sync needed as client has wrong pack
                        }
                    }
                    else  if (result.getPackType() == PMPackInfo.PackTypeEnum.PT_OPENTIME && (result.getPackMode() == PMPackInfo.PackModeEnum.PM_DYNAMIC)) {
                        if (localPack.getPackType().equals(NetpolPack.PackType.PT_OPENTIME.name()) && localPack.getPackMode().equals(NetpolPack.PackMode.PM_DYNAMIC.name())) {
                            localPack.setAvailableTime(result.getRemainingValue());
                            localPack.setUsedTime(result.getUsedValue());
                            localPack.setPackStatus(result.getPackStatus().name());
                            packDB.update(localPack);
                            L.i("NetpolPM : Pack updated successfully with values from server");
                            return 0; //Success
                        } else {
                            L.w("NetpolPM : Pack meta data mismatch between server and client !!!");
                            return 2; //sync needed as client has wrong pack
                        }
                    }
                    else if (result.getPackType() == PMPackInfo.PackTypeEnum.PT_TIME && (result.getPackMode() == PMPackInfo.PackModeEnum.PM_DYNAMIC)) {
                        if (localPack.getPackType().equals(NetpolPack.PackType.PT_TIME.name()) && localPack.getPackMode().equals(NetpolPack.PackMode.PM_DYNAMIC.name())) {
                            localPack.setAvailableTime(result.getRemainingValue());
                            localPack.setUsedTime(result.getUsedValue());
                            localPack.setPackStatus(result.getPackStatus().name());
                            packDB.update(localPack);
                            L.i("NetpolPM : Pack updated successfully with values from server");
                            return 0; //Success
                        } else {
                            L.w("NetpolPM : Pack meta data mismatch between server and client !!!");
                            return 2; //sync needed as client has wrong pack
                        }
                    }
                    // Any other pair, such as a fixed time pack or a dynamic data pack, reaches
                    // here.
                    L.e("NetpolPM : Invalid pack combination");
                    return 3; //caller marks the pack as error
                } else {
                    // The reply names a pack that this device does not hold for the account.
                    L.w("NetpolPM : Unable to find the pack with id : " + result.getPackId() + "; creating");
                    return 1; //sending back to usage record to continue processing
                }

            } else {
                L.w("NetpolPM : Unable to find the pack");
                return 4; //sending back to usage record to continue processing
            }
        }
    }

    /**
     * updatePlayedTime.
     * <p>
     * Get played time for the associated URL and Id from the report and update task entry
     *
     * @param report The report to get information from
     */
    static int updatePlayedTime(NetpolTransferDef.TransferReport report) {
        // Returns the new played time since the task's last stored value. A null url or id, or a
        // missing task, returns 0 and leaves the task untouched.
        int deltaPlayedTime = 0;

        if (report.url == null) {
            L.e("NetpolPM : updatePlayedTime - Invalid URL found in report");
            return deltaPlayedTime;
        } else if (report.id == null) {
            L.e("NetpolPM : updatePlayedTime - Invalid assetId found in report");
            return deltaPlayedTime;
        }

        ThriftorTaskDao taskDAO = new ThriftorTaskDao(App.getContext());
        ThriftorTask taskEntry = Utils.getTaskByUrlAssetId(report.url, report.id);

        if (taskEntry == null) {
            L.e("NetpolPM : Task not found for \\(url)||\\(assetId)");
            return deltaPlayedTime;
        }

        L.i("NetpolPM : Get played time from report");
        // The report's played time is segment count times segment duration, both read through
        // Utils.getIntValue, so 12 segments of 6 give 72.
        int serverPlayedTime = Utils.getIntValue(report.numSegments) * Utils.getIntValue(report.segmentDuration);
        L.d("NetpolPM : Played Time : " + serverPlayedTime);

        int taskPlayedTime = taskEntry.getPlayedTime();
        L.d("NetpolPM : TaskPlayed Time : " + taskPlayedTime);

        // The stored value is overwritten before the delta is clamped. Stored 60 and report 72
        // give 12; stored 80 gives 0, but the task now holds 72, so later reports are measured
        // from 72.
        taskEntry.setPlayedTime(serverPlayedTime);
        deltaPlayedTime = serverPlayedTime - taskPlayedTime;
        L.d("NetpolPM : DeltaPlayed Time : " + deltaPlayedTime);

        if (deltaPlayedTime < 0) {
            deltaPlayedTime = 0;
        }

        // The task's file size only grows, taking the report's size when it is larger, and is
        // saved together with the played time.
        int sreportsize = Utils.getIntValue(report.filesize);
        if (taskEntry.getFileSize() < sreportsize){
            L.w("NetpolPM : Filesize updated in report, set to task");
            taskEntry.setFileSize((long) sreportsize);
        }
        taskDAO.update(taskEntry);
        return deltaPlayedTime;
    }


}
