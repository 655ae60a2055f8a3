/*
 * Collects performance counters and error log entries in four DAO-backed tables and sends them to
 * a server. The package-private record*Event methods look up a row by its key, insert it if
 * absent, stamp the event's time and often bump a count, then write the row back. The keys are the
 * current time text for netpol events, url, asset, type and user for transfers, and the pack id
 * for packs. The public getters read single rows or the error log back as strings or
 * NetpolEventLog objects, and logEvent appends error rows. sendCounters joins the rows of all four
 * tables into one diagnostic payload and clears the tables through resetTables once the send
 * returns a response, so counters build up only between sends.
 */
package com.lorrelor.netpol.service;

import com.lorrelor.netpol.internal.NetpolControlProtocolInterface;
import com.lorrelor.netpol.model.ErrorLog;
import com.lorrelor.netpol.model.NetpolCounters;
import com.lorrelor.netpol.model.PackCounters;
import com.lorrelor.netpol.model.TransferCounters;
import com.lorrelor.netpol.model.dao.ErrorLogDao;
import com.lorrelor.netpol.model.dao.NetpolCountersDao;
import com.lorrelor.netpol.model.dao.NetpolCountersTable;
import com.lorrelor.netpol.model.dao.PackCountersDao;
import com.lorrelor.netpol.model.dao.PackCountersTable;
import com.lorrelor.netpol.model.dao.TransferCountersDao;
import com.lorrelor.netpol.model.dao.TransferCountersTable;
import com.lorrelor.netpol.utils.App;
import com.lorrelor.netpol.utils.L;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class NetpolPerfMon {

    /**
     * Prefix put in front of the messages built in this class, except the one for a failed send.
     */
    static String logTag = "NetpolPerfMon : ";
    private static NetpolPerfMon instance = null;

    /**
     * Creates the instance on the first call and returns that same object afterwards; the private
     * constructor below stops other classes from making more.
     */
    public static NetpolPerfMon getInstance() {
        if (instance == null)
            instance = new NetpolPerfMon();

        return instance;
    }

    public String getErrorMessagesFromLog() {
        return L.getProdLogs();
    }

    /**
     * Reads every stored error log row and copies each row's message, cause and remedy into a
     * NetpolEventLog, keeping the DAO's order. Rows written by logEvent show up here until
     * resetTables clears them.
     */
    public List<NetpolEventLog> getEventLogs() {
        List<ErrorLog> exe = new ErrorLogDao(App.getContext()).listAll();

        List<NetpolEventLog> ret = new LinkedList<>();
        for (ErrorLog errorLog : exe) {
            ret.add(new NetpolEventLog(errorLog));
        }

        return ret;
    }

    /**
     * Looks up the row by the same four columns recordTransferEvent keys on. The user comes from
     * DeviceInfo.getAccMsisdn() rather than from an argument, so only rows recorded for the
     * current account are found. Returns the row's toString, or an empty string when no row
     * matches.
     */
    public String getTransferStats(String url, String asset_id, int ttype) {
        TransferCountersDao dao = new TransferCountersDao(App.getContext());
        TransferCounters cc = dao.load()
                .eq(TransferCountersTable.Columns.USERID, com.lorrelor.netpol.model.DeviceInfo.getAccMsisdn())
                .eq(TransferCountersTable.Columns.URL, url)
                .eq(TransferCountersTable.Columns.ASSET_ID, asset_id)
                .eq(TransferCountersTable.Columns.TTYPE, ttype)
                .get();
        if (cc != null)
            return cc.toString();

        return "";
    }

    /**
     * Pack rows are keyed by pack id alone, so this returns the counters that recordPackEvent has
     * built up for packid across all its events, or an empty string.
     */
    public String getPackStats(String packid) {
        PackCountersDao dao = new PackCountersDao(App.getContext());
        PackCounters pc = dao.load().eq(PackCountersTable.Columns.PACKID, packid).get();

        if (pc != null)
            return pc.toString();

        return "";
    }

    /**
     * The date argument must equal, character for character, the Date.toString() text that
     * recordNetpolEvent stored. That text includes seconds, so a match returns the counters of
     * that one second only.
     */
    @Deprecated
    public String getNetpolStats(String date) {
        NetpolCountersDao dao = new NetpolCountersDao(App.getContext());
        NetpolCounters cc = dao.load().eq(NetpolCountersTable.Columns.DATE, date).get();

        if (cc != null)
            return cc.toString();

        return "";
    }

    /* This function sends all the perfmon counters from the tables to the server.
       Afterwards the tables are emptied, whether the send succeeded or not. */
    static void sendCounters(NetpolControlProtocolInterface control_interface) {
        // Checked before any table is read, so a null interface leaves all counters in place for a
        // later call.
        if (control_interface == null) {
            L.e(logTag + "Invalid EP2H");
            return;
        }

        // Each non-null list adds its tag and then one line per row, and an empty list still adds
        // its tag. For example, one netpol row and no other rows gives NC:, the row, a newline,
        // then TC:PC:EL: with nothing between the tags.
        StringBuilder counters = new StringBuilder();

        List<NetpolCounters> cc = new NetpolCountersDao(App.getContext()).listAll();
        if (cc != null) {
            counters.append("NC:");
            for (NetpolCounters netpolCounters : cc) {
                counters.append(netpolCounters.toString());
                counters.append("\n");
            }
        }

        List<TransferCounters> tc = new TransferCountersDao(App.getContext()).listAll();
        if (tc != null) {
            counters.append("TC:");
            for (TransferCounters transferCounters : tc) {
                counters.append(transferCounters.toString());
                counters.append("\n");
            }
        }

        List<PackCounters> pc = new PackCountersDao(App.getContext()).listAll();
        if (pc != null) {
            counters.append("PC:");
            for (PackCounters packCounters : pc) {
                counters.append(packCounters.toString());
                counters.append("\n");
            }
        }

        // Only the message of each error row is sent; cause and remedy stay out of the payload.
        List<ErrorLog> al = new ErrorLogDao(App.getContext()).listAll();
        if (al != null) {
            counters.append("EL:");
            for (ErrorLog netpolNotification : al) {
                counters.append(netpolNotification.getMessage());
                counters.append("\n");
            }
        }
        // A fresh NetworkInfo is passed in, and its contents after the call are not read here.
        NetpolControlProtocolInterface.NetworkInfo ni = new NetpolControlProtocolInterface.NetworkInfo();
        // A response code of 200 and any other code both lead to resetTables. An exception thrown
        // by sendDiagnostic or while reading mRetCode skips the reset, so the rows stay for the
        // next send.
        try {
            if (control_interface.sendDiagnostic(counters.toString(), "COUNTERS", ni).mRetCode == 200) {
                /* All counters have been successfully sent. Reset */
                L.i(logTag + "Counters sent, reset the tables");
                resetTables();
            } else {
                L.i(logTag + "Counters not sent, retain only one day's counters");
                resetTables();
            }
        } catch (Exception e) {
            L.e("Exception while sending perf counters : " + e.getLocalizedMessage());
        }
    }

    /**
     * Deletes every row from the four tables, in the order they were read for sending, and returns
     * the sum of the deleteAll results.
     */
    private static int resetTables() {
        int ret = 0;

        L.w(logTag + "Resetting PerfMon tables");

        ret += new NetpolCountersDao(App.getContext()).deleteAll();
        ret += new TransferCountersDao(App.getContext()).deleteAll();
        ret += new PackCountersDao(App.getContext()).deleteAll();
        ret += new ErrorLogDao(App.getContext()).deleteAll();

        return ret;
    }

    /**
     * Keys the row on new Date().toString(), whose text runs down to the second. Events in the
     * same second share one row, and each new second starts a new row. When no row matches, a
     * NetpolCounters with only the date set is inserted first, and the switch then changes the
     * in-memory object that the final update writes back.
     */
    static void recordNetpolEvent(NetpolEventEnum nee) {
        NetpolCountersDao dao = new NetpolCountersDao(App.getContext());

        String tnow = new Date().toString();
        long time_mills = System.currentTimeMillis();

        NetpolCounters nc = dao.load().eq(NetpolCountersTable.Columns.DATE, tnow).get();
        if (nc == null) {
            nc = new NetpolCounters();
            nc.setDate(tnow);
            dao.insert(nc);
        }

        // Each handled constant stores the current epoch milliseconds in its own timestamp field
        // and increments the count paired with it. NE_PERMISSION_REQD has no case, so for it the
        // row is written back unchanged.
        switch (nee) {
            case NE_BOOT_COMPLETE:
                nc.setBts(time_mills);
                nc.setBnum(nc.getBnum() + 1);
                break;
            case NE_START:
                nc.setGts(time_mills);
                nc.setGnum(nc.getGnum() + 1);
                break;
            case NE_STOP:
                nc.setSts(time_mills);
                nc.setSnum(nc.getSnum() + 1);
                break;
            case NE_CONNECT:
                nc.setCts(time_mills);
                nc.setCnum(nc.getCnum() + 1);
                break;
            case NE_DISCONNECT:
                nc.setDts(time_mills);
                nc.setDnum(nc.getDnum() + 1);
                break;
            case NE_HEARTBEAT:
                nc.setHts(time_mills);
                nc.setHnum(nc.getHnum() + 1);
                break;
            case NE_LOCUPDATE:
                nc.setLts(time_mills);
                nc.setLnum(nc.getLnum() + 1);
                break;
            case NE_MBB:
                nc.setMts(time_mills);
                nc.setMnum(nc.getMnum() + 1);
                break;
            case NE_NWCHANGE:
                nc.setNts(time_mills);
                nc.setNnum(nc.getNnum() + 1);
                break;
            case NE_READY:
                nc.setRts(time_mills);
                nc.setRnum(nc.getRnum() + 1);
                break;
            case NE_WLAN:
                nc.setWts(time_mills);
                nc.setWnum(nc.getWnum() + 1);
                break;
            case NE_LOW_BATTERY:
                nc.setXts(time_mills);
                nc.setXnum(nc.getXnum() + 1);
                break;
            case NE_OPENTIME_ALARM_SET:
                nc.setOtasts(time_mills);
                nc.setOtasnum(nc.getOtasnum() + 1);
                break;
            case NE_OPENTIME_ALARM_CANCEL:
                nc.setOtacts(time_mills);
                nc.setOtacnum(nc.getOtacnum() + 1);
                break;
            case NE_OPENTIME_START_RECV:
                nc.setOtsrts(time_mills);
                nc.setOtsrnum(nc.getOtsrnum() + 1);
                break;
            case NE_OPENTIME_STOP_RECV:
                nc.setOtxrts(time_mills);
                nc.setOtxrnum(nc.getOtxrnum() + 1);
                break;
            case NE_OPENTIME_START_SENT:
                nc.setOtssts(time_mills);
                nc.setOtssnum(nc.getOtssnum() + 1);
                break;
            case NE_OPENTIME_STOP_SENT:
                nc.setOtxsts(time_mills);
                nc.setOtxsnum(nc.getOtxsnum() + 1);
                break;
            case NE_OPENTIME_START_NOT_SENT_POLICY:
                nc.setOtsnpts(time_mills);
                nc.setOtsnpnum(nc.getOtsnpnum() + 1);
                break;
            case NE_OPENTIME_STOP_NOT_SENT_POLICY:
                nc.setOtxnpts(time_mills);
                nc.setOtxnpnum(nc.getOtxnpnum() + 1);
                break;
        }

        dao.update(nc);
    }

    /**
     * A row is identified by url, asset_id, tt and the current account from
     * DeviceInfo.getAccMsisdn(). op_eligible is stored only when the row is first created, so
     * later calls with a different value do not change it.
     */
    static void recordTransferEvent(TransferEventEnum tee, String url, String asset_id, int tt, int op_eligible) {
        TransferCountersDao dao = new TransferCountersDao(App.getContext());
        long time_mills = System.currentTimeMillis();

        TransferCounters tc = dao.load()
                .eq(TransferCountersTable.Columns.URL, url)
                .eq(TransferCountersTable.Columns.ASSET_ID, asset_id)
                .eq(TransferCountersTable.Columns.TTYPE, tt)
                .eq(TransferCountersTable.Columns.USERID, com.lorrelor.netpol.model.DeviceInfo.getAccMsisdn())
                .get();
        if (tc == null) {
            tc = new TransferCounters();
            tc.setUrl(url);
            tc.setAsset_id(asset_id);
            tc.setTtype(tt);
            tc.setOp_eligible(op_eligible);
            tc.setUserid(com.lorrelor.netpol.model.DeviceInfo.getAccMsisdn());
            dao.insert(tc);
        }

        // Start and cancel only overwrite their timestamps. Pause, resume, action start and action
        // stop also count how often they happened; for example, two pauses leave Pxfr_num two
        // higher than before.
        switch (tee) {
            case TE_START_TRANSFER:
                tc.setSxfr_ts(time_mills);
                break;
            case TE_PAUSE_TRANSFER:
                tc.setPxfr_ts(time_mills);
                tc.setPxfr_num(tc.getPxfr_num() + 1);
                break;
            case TE_RESUME_TRANSFER:
                tc.setRxfr_ts(time_mills);
                tc.setRxfr_num(tc.getRxfr_num() + 1);
                break;
            case TE_CANCEL_TRANSFER:
                tc.setCxfr_ts(time_mills);
                break;
            case TE_ACTION_START:
                tc.setGxfr_ts(time_mills);
                tc.setGxfr_num(tc.getGxfr_num() + 1);
                break;
            case TE_ACTION_STOP:
                tc.setHxfr_ts(time_mills);
                tc.setHxfr_num(tc.getHxfr_num() + 1);
                break;
        }

        dao.update(tc);
    }

    /**
     * Finds or inserts the row for packid, sets the fields chosen by pee on that object, then
     * writes it back with update.
     */
    static void recordPackEvent(PackEventEnum pee, String packid) {
        long time_mills = System.currentTimeMillis();
        PackCountersDao dao = new PackCountersDao(App.getContext());
        PackCounters pc = dao.load().eq(PackCountersTable.Columns.PACKID, packid).get();
        if (pc == null) {
            pc = new PackCounters();
            pc.setPackid(packid);
            dao.insert(pc);
        }

        // Create, use begin, update to server, the two thresholds, expiry and error keep only
        // their latest time. Use report, sync and update from server also count how often they
        // happened.
        switch (pee) {
            case PE_CREATE:
                pc.setCts(time_mills);
                break;
            case PE_USE_BEGIN:
                pc.setUbts(time_mills);
                break;
            case PE_UPDATE_TO_SERVER:
                pc.setUtts(time_mills);
                break;
            case PE_USE_REPORT:
                pc.setUrts(time_mills);
                pc.setUrnum(pc.getUrnum() + 1);
                break;
            case PE_SYNC:
                pc.setPsts(time_mills);
                pc.setPsnum(pc.getPsnum() + 1);
                break;
            case PE_THRESHOLD_1:
                pc.setT1ts(time_mills);
                break;
            case PE_THRESHOLD_2:
                pc.setT2ts(time_mills);
                break;
            case PE_EXPIRY:
                pc.setEts(time_mills);
                break;
            // PE_ROLLOVER changes no field, yet the row is still updated, and if it was new it has
            // already been inserted above.
            case PE_ROLLOVER:
                L.e(logTag + "Pack rollover needs to be set with rollover value");
                break;
            case PE_ERROR:
                pc.setXts(time_mills);
                break;
            case PE_UPDATE_FROM_SERVER:
                pc.setUfts(time_mills);
                pc.setUfnum(pc.getUfnum() + 1);
                break;
        }

        dao.update(pc);
    }

    /**
     * Stores about as the message together with reason and remedy, which feeds getEventLogs and
     * the EL section of sendCounters. Any exception thrown while storing the row is caught, so
     * callers never see a storage failure.
     */
    public void logEvent(String about, String reason, String remedy) {
        try {
            L.e(logTag + about);
            new ErrorLogDao(App.getContext()).insert(new ErrorLog(about, reason, remedy));
        } catch (Exception e) {
            L.e(logTag + "Exception while storing error log. Reset and continue");
        }
    }

    private NetpolPerfMon() {}

    /**
     * Read-only copy of one error log row, in which the row's cause becomes reason. As a
     * non-static inner class, each instance keeps a reference to the NetpolPerfMon it was created
     * through, and its package-private constructor means only this package builds it.
     */
    public class NetpolEventLog {
        private String message;
        private String reason;
        private String remedy;

        NetpolEventLog(ErrorLog errorLog) {
            this.message = errorLog.getMessage();
            this.reason = errorLog.getCause();
            this.remedy = errorLog.getRemedy();
        }

        public String getMessage() {
            return message;
        }

        public String getReason() {
            return reason;
        }

        public String getRemedy() {
            return remedy;
        }
    }

    /**
     * Chooses which PackCounters fields recordPackEvent sets.
     */
    enum PackEventEnum {
        PE_CREATE,
        PE_USE_BEGIN,
        PE_UPDATE_TO_SERVER,
        PE_USE_REPORT,
        PE_UPDATE_FROM_SERVER,
        PE_SYNC,
        PE_THRESHOLD_1,
        PE_THRESHOLD_2,
        PE_EXPIRY,
        PE_ROLLOVER,
        PE_ERROR
    }

    /**
     * Chooses which TransferCounters fields recordTransferEvent sets.
     */
    enum TransferEventEnum {
        TE_START_TRANSFER,
        TE_PAUSE_TRANSFER,
        TE_RESUME_TRANSFER,
        TE_CANCEL_TRANSFER,
        TE_ACTION_START,
        TE_ACTION_STOP
    }

    /**
     * Chooses which NetpolCounters timestamp and count recordNetpolEvent sets. Constants are
     * matched by name in the switch, so their order here has no effect on the stored fields.
     */
    enum NetpolEventEnum {
        NE_BOOT_COMPLETE,
        NE_START,
        NE_STOP,
        NE_CONNECT,
        NE_DISCONNECT,
        NE_HEARTBEAT,
        NE_LOCUPDATE,
        NE_MBB,
        NE_NWCHANGE,
        NE_READY,
        NE_PERMISSION_REQD,
        NE_WLAN,
        NE_LOW_BATTERY,
        NE_OPENTIME_START_SENT,
        NE_OPENTIME_STOP_SENT,
        NE_OPENTIME_START_RECV,
        NE_OPENTIME_STOP_RECV,
        NE_OPENTIME_ALARM_CANCEL,
        NE_OPENTIME_ALARM_SET,
        NE_OPENTIME_START_NOT_SENT_POLICY,
        NE_OPENTIME_STOP_NOT_SENT_POLICY
    }
};
