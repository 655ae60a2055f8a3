/*
 * Answers transfer-size requests from an hourly capacity table and relays transfer start, end,
 * error and progress reports. When the inherited cpHandler is set, most calls are passed to the
 * superclass. When it is null, register and setTransferPolicy refuse with 403, and the report
 * callbacks send local broadcasts and consult the control protocol chosen in the constructor
 * instead. onDataTransferred calls back into requestTransferAdvice once a download's grant is used
 * up, and stores the latest report's byte counts in instance fields. Each report callback checks
 * the report against the pack in use, and turns a thrown Exception into a 520 advice that asks for
 * a 15 second wait.
 */
package com.lorrelor.netpol.service;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorrelor.netpol.api.NetpolAsset;
import com.lorrelor.netpol.api.NetpolPack;
import com.lorrelor.netpol.api.NetpolTransferDef;
import com.lorrelor.netpol.internal.NetpolControlProtocolInterface;
import com.lorrelor.netpol.model.DownloadCapacity;
import com.lorrelor.netpol.model.Pack;
import com.lorrelor.netpol.model.ThriftorTask;
import com.lorrelor.netpol.model.dao.DownloadCapacityDao;
import com.lorrelor.netpol.model.dao.DownloadCapacityTable;
import com.lorrelor.netpol.policy.NetpolServicePolicy;
import com.lorrelor.netpol.policy.NetpolServicePolicyManager;
import com.lorrelor.netpol.protocol.NetpolStackBuilder;
import com.lorrelor.netpol.utils.App;
import com.lorrelor.netpol.utils.L;
import com.lorrelor.netpol.utils.Utils;

import java.net.MalformedURLException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

class NetpolSmartTransferAdvisor extends NetpolOnDemandTransferAdvisor {
    private static String LOG_TAG = "NetpolSmartTransferAdvisor : ";

    /**
     * Application context kept for the local broadcasts sent by the report callbacks when
     * cpHandler is null.
     */
    protected Context appContext;
    protected String appName2;

    /**
     * Set in the constructor to the EPUSH2_SA controller stack. It is used only when cpHandler is
     * null: request() supplies advice when no capacity row exists, and report() receives each
     * progress report.
     */
    private NetpolControlProtocolInterface controlProtocol;
    /**
     * Overwritten from each progress report handled without cpHandler, so these hold only the most
     * recent report's numbers, not running totals.
     */
    private long allottedBytes = 0;
    private long transferredBytes = 0;


    /**
     * 20 MiB (20 × 1024 × 1024 bytes); static and non-final, so a change made through any instance
     * or subclass applies to all of them.
     */
    protected static long maxChunkBytes = 20_971_520L;
    protected static int maxRetries = 5;

    public NetpolSmartTransferAdvisor(Context context, String appName) {

        // super(appName) runs before the argument check, so the superclass has already received
        // the name even when this constructor then throws.
        super(appName);
        if (context != null && appName != null && !appName.isEmpty()) {
            // The application context is kept rather than the caller's context, because it lives
            // as long as the process and the advisor outlives any single screen.
            appContext = context.getApplicationContext();
            appName2 = appName;

            L.d(LOG_TAG+"Setting the pure offline handler for control protocol. Override using setControlProtocolHandler if needed");
            controlProtocol = NetpolStackBuilder.getControllerStackHandler(NetpolStackBuilder.ControlProtocol.EPUSH2_SA);
        }
        else {
            // Thrown for a null context or a null or empty app name; the control protocol is then
            // never assigned.
            throw new IllegalArgumentException("Invalid Context or App Name");
        }
    }

    /**
     * Without cpHandler nothing is registered, and the caller gets 403 in place of a registration
     * result.
     */
    @Override
    public long register(String id, String msisdn, String carrierId, String circleId) {
        if (this.cpHandler != null) {
            return super.register(id, msisdn, carrierId, circleId);
        }
        else {
            L.e(LOG_TAG+"Registration not allowed on a secondary advisor. Initialise PolicyController appropriately.");
        }

        return 403;
    }

    /**
     * Without cpHandler, answers with a response carrying 403 and an error text instead of
     * applying the policy.
     */
    @Override
    public NetpolTransferDef.TransferResponse setTransferPolicy(NetpolTransferDef.AppTransferPolicy policy) {
        if (this.cpHandler != null) {
            return super.setTransferPolicy(policy);
        }
        else {
            NetpolTransferDef.TransferResponse resp = new NetpolTransferDef.TransferResponse();
            resp.mRetCode = 403;
            resp.mError = "Setting policy not allowed on a secondary advisor. Initialise PolicyController appropriately";
            return resp;
        }
    }

    /**
     * Final, so subclasses cannot change how the hourly capacity row, the fallback and the
     * broadcast fit together. The returned advice is also what onDataTransferred hands back when a
     * download has used up its grant.
     */
    @Override
    public final NetpolTransferDef.TransferAdvice requestTransferAdvice(NetpolTransferDef.TransferDemand demand) throws IllegalArgumentException {
        L.d(LOG_TAG+"Fetch information from Database");
        Calendar calendar = new GregorianCalendar();
        // HOUR_OF_DAY gives 0–23 in the device's local time zone.
        int time = calendar.get(Calendar.HOUR_OF_DAY);

        // Capacity rows are keyed by hour of day, starting at 1
        DownloadCapacityDao downDao = new DownloadCapacityDao(App.getContext());
        // Looks up the row whose id is the hour plus one, so 14:xx reads row 15 and 23:xx reads
        // row 24. A missing row comes back null and is handled below.
        DownloadCapacity demandCapacity = (DownloadCapacity) downDao.load().eq(DownloadCapacityTable.Columns._id, time+1).get();

        NetpolTransferDef.TransferAdvice advice = new NetpolTransferDef.TransferAdvice();
        if(demandCapacity != null) {
            advice.maxBytes = demandCapacity.getCapacity();
            advice.waitPeriod = demandCapacity.getWait();
        }
        else {
            //Capacity not initialised
            L.i(LOG_TAG+"Capacity model not initialised for the hour");
            // A wait of -1 marks the uninitialised case, which sends the flow into the
            // negative-wait branch below.
            advice.maxBytes = -1;
            advice.waitPeriod = -1;
        }

        // The wait period picks one of three cases: zero grants bytes now, positive means retry
        // later, and negative means no capacity data.
        if (advice.waitPeriod == 0) {
         //Proceed as advised
            L.i(LOG_TAG+"Capacity available. Proceed as advised");
            // Grants the smaller of table capacity and demand: capacity 50 MB with demand 8 MB
            // gives 8 MB, and capacity 5 MB with demand 8 MB gives 5 MB.
            advice.maxBytes = (advice.maxBytes > demand.maxBytesNeeded) ? demand.maxBytesNeeded : advice.maxBytes;
        }
        else if (advice.waitPeriod > 0) {
            L.i(LOG_TAG+"Network busy. Retry as advised");
            // A positive wait grants nothing now, so the capacity-unavailable broadcast below
            // carries that wait to listeners.
            advice.maxBytes = 0;
        }
        else if (advice.waitPeriod < 0) {
            L.i(LOG_TAG+"Escalate lack of available data to slow loop and use pure offline calculator");

            // Without cpHandler, asks listeners for capacity for this demand and then replaces the
            // whole advice with the control protocol's answer. With cpHandler, the superclass's
            // advice replaces it instead. Either way, the replacement's maxBytes decides the
            // broadcast below.
            if (this.cpHandler == null) {
                Intent intent = new Intent();
                intent.setAction("com.lorrelor.netpol.action.NETPOL_REQUEST_CAPACITY");
                intent.putExtra("com.lorrelor.netpol.extra.id", demand.id);
                intent.putExtra("com.lorrelor.netpol.extra.max_bytes", demand.maxBytesNeeded);

                LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
                advice = controlProtocol.request(demand, this.networkInfo);
            }
            else {
                L.d(LOG_TAG +"Check on demand");
                advice = super.requestTransferAdvice(demand);
            }
        }


        // Every path reaches one of two broadcasts: capacity available when bytes are granted,
        // otherwise unavailable. Both carry the wait period, maxBytes and duration.
        if(advice.maxBytes > 0)
        {
            NetpolTransferControlHandler manager = NetpolTransferControlHandler.getInstance();
            // The shared handler's context is reassigned on every call. A null context throws
            // IllegalAccessError, which is an Error, so the catch (Exception) blocks in the report
            // callbacks do not catch it.
            manager.context = App.getContext();

            if(manager.context  == null) {
                throw new IllegalAccessError ("Null context");
            }

            Intent intent = new Intent();
            intent.setAction("com.lorrelor.netpol.action.NETPOL_CAPACITY_AVAILABLE");
            intent.putExtra("com.lorrelor.netpol.extra.wait_period", advice.waitPeriod);
            intent.putExtra("com.lorrelor.netpol.extra.max_bytes", advice.maxBytes);
            intent.putExtra("com.lorrelor.netpol.extra.duration",advice.duration);

            LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(intent);
            L.i(NetpolTransferControlHandler.logTag+"Broadcast : StartTransfer");

        }
        else {

            NetpolTransferControlHandler manager = NetpolTransferControlHandler.getInstance();

            manager.context = App.getContext();
            if(manager.context  == null)
            {
                throw new IllegalAccessError ("Null context");
            }

            Intent intent = new Intent();
            intent.setAction("com.lorrelor.netpol.action.NETPOL_CAPACITY_UNAVAILABLE");
            intent.putExtra("com.lorrelor.netpol.extra.wait_period", advice.waitPeriod);
            intent.putExtra("com.lorrelor.netpol.extra.max_bytes", advice.maxBytes);
            intent.putExtra("com.lorrelor.netpol.extra.duration",advice.duration);
            LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(intent);
            L.i(NetpolTransferControlHandler.logTag+"Broadcast : StopTransfer");

        }
        return advice;
    }

    @Override
    public NetpolTransferDef.TransferAdvice onDataTransferStarted(NetpolTransferDef.TransferReport report) {
        NetpolTransferDef.TransferAdvice advice = null;


        try {
            // Starts from a grant equal to the report's allotted bytes with 200 OK. Later steps
            // only overwrite the code and result, or replace all of it in the catch.
            advice = new NetpolTransferDef.TransferAdvice();
            advice.maxBytes = Long.valueOf(report.bytesAllotted);
            advice.retCode = 200;
            advice.result = "OK";
            advice.waitPeriod = 0;

            NetpolAsset asset = null;
            // If no task matches the url and id, or its URL is malformed, the asset stays null and
            // getPolicy is asked about a null asset.
            ThriftorTask task = Utils.getTaskByUrlAssetId(report.url, report.id);

            if (task != null) {
                try {
                    asset = new NetpolAsset(task.getUrl(), task.getAssetId(), task.getFileSize(), task.getLocalFileName());
                    asset.setOpenTimeEligible(task.isOpenTimeEligible());
                    L.d(LOG_TAG+"NetpolOpenTimeStatePolicyDecoratorAsset : " + task.isOpenTimeEligible());
                } catch (MalformedURLException e) {
                    L.w(LOG_TAG+"Error  : " + e.toString());
                }

            }
            NetpolServicePolicy servicePolicy =  NetpolServicePolicyManager.getInstance().getPolicy(asset);
            if (servicePolicy.isSmarTunnelUseAllowed() && servicePolicy.isOpentimeUseAllowed()) {
                List<Pack> pack = NetpolPackManager.getInstance().getPacks(App.getContext(), NetpolPack.PackType.PT_OPENTIME, NetpolPack.PackMode.PM_DYNAMIC);

                // Every pack whose validity start has passed overwrites packId, so the last such
                // pack in list order wins. For packs A (started), B (future) and C (started), the
                // result is C.
                for (Pack pack1 : pack) {
                    if (System.currentTimeMillis() >= pack1.getValidityStart())
                        report.packId = pack1.getPackId();
                }
            }

            L.w(LOG_TAG+"DataTransferStarted; Report = " + report.toJson());

            // The server-side pack for this url and id. isValid is told only whether one exists.
            String packId = NetpolPackManager.getInstance().getPackInUse(report.url, report.id);
            L.d(LOG_TAG+"DataTransferStarted; Packid = " + packId);

            //Report validation
            if (!report.isValid(packId != null)) {
                L.e(LOG_TAG+"Invalid report in onDataTransferStarted : " + report.toJson());
                // Returns early with 403 while maxBytes still holds the allotted bytes set above.
                // No broadcast is sent.
                advice.result = "INVALID_REPORT";
                advice.retCode = 403;
                return advice;
            }

            // The task may be null here, in which case the log records a null asset id.
            NetpolPerfMon.getInstance().logEvent("OnDataTransferStarted: assetId:"+ (task != null ? task.getAssetId() : null)
                    + " reportpackId:"+ report.packId + " serverpackId:"+ packId +
                    " ts:" + System.currentTimeMillis(), null, null);

            // Without cpHandler, listeners receive a transfer-started broadcast with every report
            // field. With cpHandler, the superclass's returned advice is discarded and the caller
            // still gets the advice built here.
            if (this.cpHandler == null) {
                L.d(LOG_TAG +"Inform service to report start of transfer.");
                L.w(LOG_TAG+"Transfer report on action transfer started" + report);

                Intent intent = new Intent();

                intent.setAction("com.lorrelor.netpol.action.NETPOL_TRANSFER_STARTED");
                putReportExtras(report, intent);

                LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
            }
            else {
                super.onDataTransferStarted(report);
            }

        } catch (Exception e) {
            L.print(e);
            // Any Exception in the steps above yields 520, no bytes, a 15 second wait and the
            // exception message as the result.
            advice.retCode = 520;
            advice.maxBytes = 0;
            advice.waitPeriod = 15;
            advice.result = e.getLocalizedMessage();
            L.w(LOG_TAG+"DataTransferError; Advice = " + advice.toString());
        }
        return advice;
    }

    @Override
    public NetpolTransferDef.TransferAdvice onDataTransferEnded(NetpolTransferDef.TransferReport report) {
        NetpolTransferDef.TransferAdvice advice;
        advice = new NetpolTransferDef.TransferAdvice();

        try {
            NetpolAsset asset = null;
            ThriftorTask task = Utils.getTaskByUrlAssetId(report.url, report.id);

            if (task != null) {

                try {
                    asset = new NetpolAsset(task.getUrl(), task.getAssetId(), task.getFileSize(), task.getLocalFileName());
                    asset.setOpenTimeEligible(task.isOpenTimeEligible());
                    L.d(LOG_TAG+"NetpolOpenTimeStatePolicyDecoratorAsset : " + task.isOpenTimeEligible());
                } catch (MalformedURLException e) {
                    L.w(LOG_TAG+"Error  : " + e.toString());
                }
            }
            NetpolServicePolicy servicePolicy =  NetpolServicePolicyManager.getInstance().getPolicy(asset);

            if (servicePolicy.isSmarTunnelUseAllowed() && servicePolicy.isOpentimeUseAllowed()) {
                List<Pack> pack = NetpolPackManager.getInstance().getPacks(App.getContext(), NetpolPack.PackType.PT_OPENTIME, NetpolPack.PackMode.PM_DYNAMIC);

                for (Pack pack1 : pack) {
                    if (System.currentTimeMillis() >= pack1.getValidityStart())
                    report.packId = pack1.getPackId();
                }
            }
            L.w(LOG_TAG+"DataTransferEnded; Report = " + report.toJson());

            // A finished transfer is granted no further bytes; only validation or an exception
            // changes the code and result.
            advice.retCode = 200;
            advice.maxBytes = 0;
            advice.waitPeriod = 0;
            advice.result = "OK";

            //Report validation
            String packId = NetpolPackManager.getInstance().getPackInUse(report.url, report.id);
            if (!report.isValid(packId != null)) {

                L.e(LOG_TAG+"Invalid report in onDataTransferred : " + report.toJson());
                advice.result = "INVALID_REPORT";
                advice.retCode = 403;
                return advice;
            }

            if (this.cpHandler == null) {
                L.d(LOG_TAG +"Update database and inform the service to update payload status");
                Intent intent = new Intent();

                // Unlike the other broadcasts, this one adds a task status extra of 4 on top of
                // the report fields.
                intent.setAction("com.lorrelor.netpol.action.NETPOL_TRANSFER_ENDED");
                putReportExtras(report, intent);

                intent.putExtra("com.lorrelor.netpol.extra.taskstatus", 4);

                LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
            }
            else {
                // The superclass's returned advice is ignored, so the caller always gets the
                // advice built here.
                super.onDataTransferEnded(report);
            }
         } catch (Exception e) {
            L.print(e);
            advice.retCode = 520;
            advice.maxBytes = 0;
            advice.waitPeriod = 15;
            advice.result = e.getLocalizedMessage();
            L.w(LOG_TAG+"DataTransferError; Advice = " + advice.toString());
        }
        return advice;
    }

    @Override
    public NetpolTransferDef.TransferAdvice onDataTransferError(NetpolTransferDef.TransferReport report) {
        // Stays null until a branch creates it. The catch therefore builds a fresh advice rather
        // than reusing this one.
        NetpolTransferDef.TransferAdvice advice = null;
        try {
            NetpolAsset asset = null;
            ThriftorTask task = Utils.getTaskByUrlAssetId(report.url, report.id);

            if (task != null) {

                try {
                    asset = new NetpolAsset(task.getUrl(), task.getAssetId(), task.getFileSize(), task.getLocalFileName());
                    asset.setOpenTimeEligible(task.isOpenTimeEligible());
                    L.d(LOG_TAG+"NetpolOpenTimeStatePolicyDecoratorAsset : " + task.isOpenTimeEligible());
                } catch (MalformedURLException e) {
                    L.w(LOG_TAG+"Error  : " + e.toString());
                }

            }
            NetpolServicePolicy servicePolicy =  NetpolServicePolicyManager.getInstance().getPolicy(asset);
            if (servicePolicy.isSmarTunnelUseAllowed() && servicePolicy.isOpentimeUseAllowed()) {
                List<Pack> pack = NetpolPackManager.getInstance().getPacks(App.getContext(), NetpolPack.PackType.PT_OPENTIME, NetpolPack.PackMode.PM_DYNAMIC);

                for (Pack pack1 : pack) {
                    if (System.currentTimeMillis() >= pack1.getValidityStart())
                        report.packId = pack1.getPackId();
                }
            }
            L.w(LOG_TAG+"DataTransferError; Report = " + report.toJson());

            //Report validation
            String packId = NetpolPackManager.getInstance().getPackInUse(report.url, report.id);
            if (!report.isValid(packId !=null)) {
                L.e(LOG_TAG+"Invalid report in onDataTransferred : " + report.toJson());
                advice = new NetpolTransferDef.TransferAdvice();
                advice.result = "INVALID_REPORT";
                advice.retCode = 403;
                return advice;
            }

            // The defaults before the switch are 500, the report's allotted bytes and a 5 second
            // wait. The status is set on the report itself, so the broadcast below carries it.
            // Error types without a case keep these defaults, and a null transferError throws
            // inside the switch and ends in the 520 catch.
            if (this.cpHandler == null) {
                L.d(LOG_TAG +"Update database and inform the service to update error");
                advice = new NetpolTransferDef.TransferAdvice();
                advice.retCode = 500;
                advice.maxBytes = Long.valueOf(report.bytesAllotted);
                advice.waitPeriod = 5;
                report.status = "70";

                switch (report.transferError) {
                    // No error reports success with no wait.
                    case TE_NONE:
                        advice.retCode = 200;
                        advice.waitPeriod = 0;
                        break;
                    // Bind errors keep 500 but shorten the wait to 2 seconds.
                    case TE_BIND_ERROR:
                        advice.waitPeriod = 2;
                        break;
                    // These three map to 400 with no wait, unlike the retry waits given to the
                    // network errors below.
                    case TE_ENCODING_ERROR:
                    case TE_MALFORMED_URL:
                    case TE_FILE_NOT_FOUND:
                        advice.retCode = 400;
                        advice.waitPeriod = 0;
                        break;
                    // Timeouts and full or partial IO errors keep 500 with a 10 second wait.
                    case TE_TIMEOUT_ERROR:
                    case TE_IO_ERROR:
                    case TE_PARTIAL_IO_ERROR:
                        advice.waitPeriod = 10;
                        break;
                    case TE_HTTP_RETCODE:
                        // Classify by HTTP status class (5xx server, 4xx client)
                        int httpRC = Integer.valueOf(report.errorCode) / 100;
                        // Integer division gives the status class: "503" gives 5 (500, wait 5),
                        // "404" gives 4 (400, wait 0), and "302" gives 3 (200, wait 0). A
                        // non-numeric errorCode throws NumberFormatException and ends in the 520
                        // catch.
                        if (httpRC == 0x05) {
                            advice.waitPeriod = 5;
                        }
                        else if (httpRC == 0x04) {
                            advice.waitPeriod = 0;
                            advice.retCode = 400;
                        }
                        else {
                            advice.retCode = 200;
                            advice.waitPeriod = 0;
                        }
                        break;
                    // Sets the same values as the defaults, but explicitly.
                    case TE_TXMGR_ERROR:
                        advice.waitPeriod = 5;
                        advice.retCode = 500;
                        break;
                }

                Intent intent = new Intent();
                intent.setAction("com.lorrelor.netpol.action.NETPOL_REPORT_ERROR");
                putReportExtras(report, intent);

                LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
                L.w(LOG_TAG+"DataTransferError; Advice = " + advice.toString());
            }
            else {
                // Unlike the started and ended callbacks, this one returns the superclass's advice
                // directly.
                return super.onDataTransferError(report);
            }
        } catch (Exception e) {
            L.print(e);
            advice = new NetpolTransferDef.TransferAdvice();
            advice.retCode = 520;
            advice.maxBytes = 0;
            advice.waitPeriod = 15;
            advice.result = e.getLocalizedMessage();
            L.w(LOG_TAG+"DataTransferError; Advice = " + advice.toString());
        }
        return advice;
    }

    /**
     * For a download, recomputes the remaining grant from this report, then broadcasts usage and
     * forwards the report to the control protocol, whose advice answers other transfer types.
     */
    @Override
    public NetpolTransferDef.TransferAdvice onDataTransferred(NetpolTransferDef.TransferReport report) {
        NetpolTransferDef.TransferAdvice advice = null;
        try {
            NetpolAsset asset;
            ThriftorTask task = Utils.getTaskByUrlAssetId(report.url, report.id);

            if (task != null) {

                try {
                    asset = new NetpolAsset(task.getUrl(), task.getAssetId(), task.getFileSize(), task.getLocalFileName());
                    asset.setOpenTimeEligible(task.isOpenTimeEligible());
                    L.d(LOG_TAG+"NetpolOpenTimeStatePolicyDecoratorAsset : " + task.isOpenTimeEligible());
                } catch (MalformedURLException e) {
                    L.w(LOG_TAG+"Error  : " + e.toString());
                }

            }

            L.w(LOG_TAG+"DataTransferred; Report = " + report.toJson());

            //Report validation
            String packId = NetpolPackManager.getInstance().getPackInUse(report.url, report.id);
            if (!report.isValid(packId !=null)) {

                L.e(LOG_TAG+"Invalid report in onDataTransferred : " + report.toJson());
                advice = new NetpolTransferDef.TransferAdvice();
                advice.result = "INVALID_REPORT";
                advice.retCode = 403;
                return advice;
            }

            if (this.cpHandler == null) {
                L.d(LOG_TAG +"Update database and inform the service to report usage");

                // These fields are overwritten before any check, so they reflect this report even
                // if a later step throws.
                transferredBytes = Long.valueOf(report.bytesTransferred);
                allottedBytes = Long.valueOf(report.bytesAllotted);

                if (report.ttype.equals(String.valueOf(NetpolTransferDef.TransferType.DOWNLOAD.name()))) {
                    // A used-up grant asks for the rest of the file: filesize 100 MB with 30 MB
                    // transferred gives a 70 MB demand. requestTransferAdvice also sends its own
                    // capacity broadcast. Otherwise the remainder is granted directly: allotted 50
                    // MB with 30 MB transferred gives 20 MB and no wait.
                    if (transferredBytes >= allottedBytes) {
                        L.d(LOG_TAG +"Alloted Bytes exhausted");
                        NetpolTransferDef.TransferDemand demand = new NetpolTransferDef.TransferDemand(report.id);
                        demand.maxBytesNeeded = Long.valueOf(report.filesize) - transferredBytes;
                        advice = requestTransferAdvice(demand);
                    }
                    else {
                        L.d(LOG_TAG +"Alloted Bytes not exhausted");
                        advice = new NetpolTransferDef.TransferAdvice();
                        advice.maxBytes = allottedBytes - transferredBytes;
                        advice.waitPeriod = 0;
                    }
                }

                Intent intent = new Intent();
                intent.setAction("com.lorrelor.netpol.action.NETPOL_REPORT_USAGE");
                putReportExtras(report, intent);

                LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
                // report() is called for every transfer type, even when a download's advice is
                // already set.
                NetpolTransferDef.TransferAdvice reportAdvice = controlProtocol.report(report, this.networkInfo);
                if (advice == null) {
                    advice = reportAdvice;
                }
            }
            else {
                return super.onDataTransferred(report);
            }
        } catch (Exception e) {
            L.print(e);
            // Advice may already hold a download grant; its code, bytes, wait and result are
            // overwritten. An IllegalAccessError from requestTransferAdvice is not an Exception
            // and passes through.
            if (advice == null) {
                advice = new NetpolTransferDef.TransferAdvice();
            }
            advice.retCode = 520;
            advice.maxBytes = 0;
            advice.waitPeriod = 15;
            advice.result = e.getLocalizedMessage();
            L.w(LOG_TAG+"DataTransferred; Advice = " + advice.toString());
        }
        return advice;
    }

    /**
     * Shared by the four report broadcasts so that listeners read the same keys each time. Note
     * the key names: fileid is sent as "filepath", deviceMsisdn as "deviceId", bytesTransferred as
     * "bytesrxed" and transferError as "error".
     */
    static private void putReportExtras(NetpolTransferDef.TransferReport report, Intent intent) {
        intent.putExtra("com.lorrelor.netpol.extra.appid", report.appid);
        intent.putExtra("com.lorrelor.netpol.extra.bytes_allotted", report.bytesAllotted);
        intent.putExtra("com.lorrelor.netpol.extra.bytesrxed", report.bytesTransferred);
        intent.putExtra("com.lorrelor.netpol.extra.start_time", report.startTime);
        intent.putExtra("com.lorrelor.netpol.extra.end_time", report.endTime);
        intent.putExtra("com.lorrelor.netpol.extra.deviceId", report.deviceMsisdn);
        intent.putExtra("com.lorrelor.netpol.extra.id", report.id);
        intent.putExtra("com.lorrelor.netpol.extra.url", report.url);
        intent.putExtra("com.lorrelor.netpol.extra.filesize", report.filesize);
        intent.putExtra("com.lorrelor.netpol.extra.status", report.status);
        intent.putExtra("com.lorrelor.netpol.extra.error_code", report.errorCode);
        intent.putExtra("com.lorrelor.netpol.extra.error", report.transferError);
        intent.putExtra("com.lorrelor.netpol.extra.time_taken", report.timeTaken);
        intent.putExtra("com.lorrelor.netpol.extra.range", report.range);
        intent.putExtra("com.lorrelor.netpol.extra.total_bytes_read", report.bytesRead);
        intent.putExtra("com.lorrelor.netpol.extra.reportscope", report.scope);
        intent.putExtra("com.lorrelor.netpol.extra.filepath", report.fileid);
        intent.putExtra("com.lorrelor.netpol.extra.transfer_type", report.ttype);
        intent.putExtra("com.lorrelor.netpol.extra.spconfig", report.spconfig);
        intent.putExtra("com.lorrelor.netpol.extra.pack_id", report.packId);
        intent.putExtra("com.lorrelor.netpol.extra.num_segments", report.numSegments);
        intent.putExtra("com.lorrelor.netpol.extra.segment_duration", report.segmentDuration);
        intent.putExtra("com.lorrelor.netpol.extra.priority", report.priority);
    }
}
