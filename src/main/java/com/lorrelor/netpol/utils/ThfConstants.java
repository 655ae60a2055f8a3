/*
 * Holds the shared string and integer constants that netpol components pass between each other.
 * The groups are broadcast intent actions and their extra keys, preference keys and file names,
 * and request names with message field names and their status and reply values. Integer codes
 * cover network strategies, report outcomes, task availability, tab positions, content types and
 * transfer results. The class has no state and no methods, so only the values matter. Senders and
 * receivers of a broadcast, writers and readers of a preference, and both ends of a message must
 * use the same constant. Changing a value breaks the match with anything already stored or sent
 * under the old text.
 */
package com.lorrelor.netpol.utils;

/**
 * Every field is a static final String or int set from a constant expression, so Java inlines the
 * value into each class that references it, and those classes must be recompiled after a value
 * changes.
 */
public class ThfConstants {

    /**
     * Intent actions are matched by exact text, so a receiver registered for this action only sees
     * broadcasts that use this same string.
     */
    public static final String ACTION_MEDIA_MOUNTED = "com.lorrelor.netpol.THF_MEDIA_MOUNTED";
    public static final String ACTION_MEDIA_REMOVED = "com.lorrelor.netpol.THF_MEDIA_REMOVED";

    // Service and broadcast actions
    public static final String NETPOL_ACTION_START_SERVICE = "com.lorrelor.netpol.THF_SERVICE_START";
    public static final String NETPOL_ACTION_STOP_SERVICE = "com.lorrelor.netpol.THF_SERVICE_STOP";
    public static final String NETPOL_ACTION_UPDATE_CELL_LOC = "com.lorrelor.netpol.THF_UPDATE_CELL_LOC";
    public static final String NETPOL_ACTION_GEN_NW_REPORT = "com.lorrelor.netpol.THF_GEN_NW_REPORT";
    public static final String NETPOL_ACTION_NOTIF_OPENED = "com.lorrelor.netpol.THF_NOTIF_OPENED";
    public static final String NETPOL_ACTION_NOTIF_DELETED = "com.lorrelor.netpol.THF_NOTIF_DELETED";
    public static final String NETPOL_ACTION_SETTING_UPD_SERVER = "com.lorrelor.netpol.THF_SETTING_UPD_SVR";
    public static final String NETPOL_ACTION_SETTING_UPD_STG = "com.lorrelor.netpol.THF_SETTING_UPD_STG";
    public static final String NETPOL_ACTION_SETTING_UPD_APP = "com.lorrelor.netpol.THF_SETTING_UPD_APP";
    public static final String NETPOL_ACTION_SETTING_UPD_REP = "com.lorrelor.netpol.THF_SETTING_UPD_REP";
    public static final String NETPOL_ACTION_DOWNLOAD = "com.lorrelor.netpol.THF_DOWNLOAD";
    /**
     * This action uses an ".action.ADDCERT" ending instead of the THF_ form of its neighbours, so
     * it must be referenced through this constant rather than rebuilt from the common pattern.
     */
    public static final String NETPOL_ACTION_ADD_CERT  = "com.lorrelor.netpol.action.ADDCERT";

    /**
     * Opposite states (MDS disabled and enabled, network connect and disconnect, signal-strength
     * start and stop) are separate action strings, so a receiver that wants both states must list
     * both actions.
     */
    public static final String NETPOL_ACTION_MDS_DISABLED = "com.lorrelor.netpol.THF_MDS_DISABLED";
    public static final String NETPOL_ACTION_MDS_ENABLED = "com.lorrelor.netpol.THF_MDS_ENABLED";
    public static final String NETPOL_ACTION_CONNECT_NW = "com.lorrelor.netpol.THF_NW_CONNECT";
    public static final String NETPOL_ACTION_DISCONNECT_NW = "com.lorrelor.netpol.THF_NW_DISCONNECT";
    public static final String NETPOL_ACTION_NI_UNAVAILABLE = "com.lorrelor.netpol.THF_NI_UNAVL";
    public static final String NETPOL_ACTION_CELLULAR_ACTIVE = "com.lorrelor.netpol.THF_CELLULAR_ACTIVE";
    public static final String NETPOL_ACTION_WIFI_ACTIVE = "com.lorrelor.netpol.THF_WIFI_ACTIVE";
    public static final String NETPOL_ACTION_TRIGGER_WIFI_DOWNLOAD = "com.lorrelor.netpol.THF_WIFI_DOWNLOAD";
    public static final String NETPOL_ACTION_START_SIGSTRENGTH_CHECK = "com.lorrelor.netpol.THF_START_SIGSTRENGTH";
    public static final String NETPOL_ACTION_STOP_SIGSTRENGTH_CHECK = "com.lorrelor.netpol.THF_STOP_SIGSTRENGTH";
    public static final String NETPOL_ACTION_TROUBLESHOOT = "com.lorrelor.netpol.THF_TROUBLESHOOT";

    public static final String NETPOL_ACTION_SETTING_ENABLE_DEBUG = "com.lorrelor.netpol.THF_SETTING_ENABLE_DEBUG";
    public static final String NETPOL_ACTION_THFMESSAGE = "com.lorrelor.netpol.THF_ACTION_THFMESSAGE";


    // Packet priority
    public static final int NETPOL_PRIORITY_TIMEDOUT_TASK = 5;

    // Shared preference setting keys
    public static final String KEY_DUMP_DB = "pref_dump_db";
    /**
     * Preference keys name entries in a key-value store, so renaming one leaves any value saved
     * under the old text unread; most keys here share the "pref_" prefix.
     */
    public static final String KEY_SVR_DOMAIN = "pref_nw_domain";
    public static final String KEY_SVR_HOST = "pref_nw_host";
    public static final String KEY_NEW_DLD = "pref_new_dld";
    public static final String KEY_SVR_PORT = "pref_nw_port";
    public static final String KEY_WEBSVR_HOST = "pref_ws_host";
    public static final String KEY_WEBSVR_PORT = "pref_ws_port";
    public static final String KEY_SVR_AGENT = "pref_nw_agent";
    public static final String KEY_SVR_PROTOCOL = "pref_nw_protocol";
    public static final String KEY_SVR_CONFIG_UPD = "pref_svr_cfg_upd";
    public static final String KEY_UPG_AUTO = "pref_upg_auto";
    public static final String KEY_STG_LIMIT = "pref_stg_limit";
    public static final String KEY_STG_CACHE = "pref_stg_cache";
    public static final String KEY_DATA_LIMIT = "pref_data_limit";
    public static final String KEY_REP_INTERVAL = "pref_rep_interval";
    public static final String KEY_REP_EN = "pref_rep_en";
    public static final String KEY_FS_HOST = "pref_fs_host";
    public static final String KEY_FS_PORT = "pref_fs_port";
    public static final String KEY_TLS_EN = "pref_tls_en";
    public static final String KEY_SEND_DIAG = "pref_send_diag";
    /**
     * These three keys drop the "pref_" prefix and mix camel case with snake case, so they must be
     * copied exactly as written wherever they are read or written.
     */
    public static final String KEY_SMARTUNNEL_AUTH_TIMEOUT = "smartunnelAuthTimeOut";
    public static final String KEY_SMARTUNNEL_RETRY_COUNT = "apiRetryCount";
    public static final String KEY_SMARTUNNEL_WIFI = "enable_smartunnel_on_wifi";

    /**
     * The home country and network code keys use a "netpol_" prefix rather than "pref_".
     */
    public static final String KEY_HOME_MCC = "netpol_home_mcc";
    public static final String KEY_HOME_MNC = "netpol_home_mnc";

    /**
     * 10 * 60 * 1000 evaluates to 600000, which is milliseconds given the ten-minute note, and
     * fits easily in an int.
     */
    public static final int NW_CONN_TIMEOUT = 10 * 60 * 1000; // 10 mins
    /**
     * Holds the digits "5000" as a String rather than an int, so a caller that needs a number must
     * parse it, for example Integer.parseInt gives 5000.
     */
    public static final String KEY_REFRESH_WAIT_INTERVAL = "5000";

    /**
     * Names of the preference store, a properties file and a certificate properties file;
     * KEY_CERT_FILE_PATH is a key inside such a file and THF_CERTFILE_DIR a directory name, so all
     * of them must stay in step with files already written under these names.
     */
    public static final String THF_PREF_FILE_NAME = "thf_serv_prefs";
    public static final String THF_PROPS_FILE_NAME = "netpol.properties";
    public static final String THF_CERT_PREF_FILE_NAME = "certpreffile.properties";
    public static final String KEY_CERT_FILE_PATH = "certfilepath";
    public static final String THF_CERTFILE_DIR = "certs";



    /**
     * Strategy codes run 0, 1, 2 with NONE as 0, so an int field left at its default of 0 reads as
     * NONE.
     */
    public static final int NETPOL_NWASTRATEGY_NONE = 0;
    public static final int NETPOL_NWASTRATEGY_AWARE = 1;
    public static final int NETPOL_NWASTRATEGY_TIME = 2;

    /**
     * Report outcome codes are the distinct values 0 to 4 with SUCCESS at 0, so an int left at its
     * default reads as SUCCESS.
     */
    public static final int NETPOL_PACK_REPORT_SUCCESS = 0;
    public static final int NETPOL_PACK_REPORT_FAILED = 1;
    public static final int NETPOL_PACK_REPORT_SYNC_NEEDED = 2;
    public static final int NETPOL_PACK_REPORT_DISCARD_PACK = 3;
    public static final int NETPOL_PACK_REPORT_NOPACK = 4;

    // taskAvailRes types
    public static final int TASK_CONN_UNAVAIL =  -1;
    /**
     * The availability results sit on either side of zero, -1 for no connection, 0 for no more
     * tasks and 1 for an available task, so a check of result > 0 selects only TASK_AVAIL.
     */
    public static final int TASK_NO_MORE =  0;
    public static final int TASK_AVAIL =  1;

    /**
     * Tab indices run contiguously from 0 to 2, so they can index a three-entry array directly.
     */
    public static final int TAB_INDEX_CATALOG = 0;
    public static final int TAB_INDEX_SCHEDULED = 1;
    public static final int TAB_INDEX_DOWNLOADED = 2;

    /**
     * Request name strings that both sides must agree on letter for letter; for example the device
     * status request is just "ds", so none of these can be shortened or reworded without the same
     * change on the other side.
     */
    public static final String THF_VP_REQ_DEVICESTATUS = "ds";
    public static final String THF_VP_REQ_LOCUPD = "locupdate";
    public static final String THF_VP_REQ_ADDFILE = "addfile";
    public static final String THF_VP_REQ_REMFILE = "removefile";
    public static final String THF_VP_REQ_UPDATEFILE = "updatefile";
    public static final String THF_VP_REQ_SENDDIAG = "vpdiag";
    public static final String THF_VP_REQ_GETSERVER = "getserver";
    public static final String THF_VP_REQ_GETCONFIG = "getconfig";
    public static final String THF_VP_REQ_CONFIG = "configstats";
    public static final String THF_VP_REQ_UPDPAYLOADSTATUS = "updpayldstatus";
    public static final String THF_VP_REQ_REGUSER = "registeruser";
    public static final String THF_VP_REQ_HEARTBEAT = "hrtbeat";



    /**
     * Field names mix lower-case address keys such as "proto_addr" with upper-case keys such as
     * "USERID"; string-keyed lookups such as Java maps are case-sensitive, so the case shown is
     * part of the value.
     */
    public static final String THF_VP_MSGFLD_PROTO_ADDR = "proto_addr";
    public static final String THF_VP_MSGFLD_REPORT_ADDR = "report_addr";
    public static final String THF_VP_MSGFLD_PACKMGR_ADDR = "packmgr_addr";
    public static final String THF_VP_MSGFLD_DIAG_ADDR = "diag_addr";
    public static final String THF_VP_MSGFLD_USERID = "USERID";
    public static final String THF_VP_MSGFLD_DEVMSISDN = "DEVMSISDN";
    public static final String THF_VP_MSGFLD_ACCMSISDN = "ACCMSISDN";
    /**
     * The constant named IMEI carries the field text "DEVICEID", so messages carry and match that
     * text, not "IMEI".
     */
    public static final String THF_VP_MSGFLD_IMEI = "DEVICEID";
    public static final String THF_VP_MSGFLD_MANUFACTURER = "MANUFACTURER";
    public static final String THF_VP_MSGFLD_MODEL = "MODEL";
    public static final String THF_VP_MSGFLD_SDKVERSION = "SDKVERSION";
    public static final String THF_VP_MSGFLD_MCC = "MCC";
    public static final String THF_VP_MSGFLD_MNC = "MNC";
    public static final String THF_VP_MSGFLD_OPTIONS = "OPTIONS";
    public static final String THF_VP_MSGFLD_VERSION = "VERSION";
    public static final String THF_VP_MSGFLD_NPVERSION = "NPVERSION";
    public static final String THF_VP_MSGFLD_OSVERSION = "OSVERSION";
    public static final String THF_VP_MSGFLD_APPVERSION = "APPVERSION";
    public static final String THF_VP_MSGFLD_STAUTH = "stauth";
    public static final String THF_VP_MSGFLD_NETWORK = "NETWORK";
    public static final String THF_VP_MSGFLD_SPCONFIG = "spconfig";

    /**
     * Task and file fields follow; ST and ET are stored as the bare two-letter texts, so their
     * meaning comes only from the code that fills them.
     */
    public static final String THF_VP_MSGFLD_DEVTOKEN = "DEVTOKEN";
    public static final String THF_VP_MSGFLD_APPID = "APPID";
    public static final String THF_VP_MSGFLD_TASKID = "TASKID";
    public static final String THF_VP_MSGFLD_URL = "URL";
    public static final String THF_VP_MSGFLD_ID = "ID";
    public static final String THF_VP_MSGFLD_PRIORITY = "PRIORITY";
    public static final String THF_VP_MSGFLD_ST = "ST";
    public static final String THF_VP_MSGFLD_ET = "ET";
    public static final String THF_VP_MSGFLD_WIFI = "WIFI";
    public static final String THF_VP_MSGFLD_TTYPE = "TTYPE";
    public static final String THF_VP_MSGFLD_ADDR = "addr";
    public static final String THF_VP_MSGFLD_DATA = "data";
    public static final String THF_VP_MSGFLD_ACTION = "ACTION";
    public static final String THF_VP_MSGFLD_FILESIZE = "FILESIZE";
    public static final String THF_VP_MSGFLD_SIZE = "SIZE";
    public static final String THF_VP_MSGFLD_RANGE = "RANGE";
    public static final String THF_VP_MSGFLD_ALLOTTED = "ALLOTTED";
    public static final String THF_VP_MSGFLD_EC = "EC";
    public static final String THF_VP_MSGFLD_LOCALFILEPATH = "LOCALFILEPATH";
    /**
     * Several field texts differ from the constant names: NWTYPE holds "NWT" and NWSTRATEGY holds
     * "NWAST", while the strategy time window uses "NWATIMEST" and "NWATIMEEND".
     */
    public static final String THF_VP_MSGFLD_NWTYPE = "NWT";
    public static final String THF_VP_MSGFLD_NWSTRATEGY = "NWAST";
    public static final String THF_VP_MSGFLD_LAC = "LAC";
    public static final String THF_VP_MSGFLD_CELLID = "CELLID";
    public static final String THF_VP_MSGFLD_NEEDBW = "NEEDBW";
    public static final String THF_VP_MSGFLD_NWATIMEST = "NWATIMEST";
    public static final String THF_VP_MSGFLD_NWATIMEEND = "NWATIMEEND";
    public static final String THF_VP_MSGFLD_ROAMING = "ROAMING";
    /**
     * STATUS is a field name, and the STATUS_ constants after it are texts for that field: OK and
     * NOK for plain outcomes and short upper-case codes for errors.
     */
    public static final String THF_VP_MSGFLD_STATUS = "STATUS";
    public static final String THF_VP_MSGFLD_STATUS_OK = "OK";
    public static final String THF_VP_MSGFLD_STATUS_NOK = "NOK";
    public static final String THF_VP_MSGFLD_STATUS_BE = "BE";
    public static final String THF_VP_MSGFLD_STATUS_SE = "SE";
    public static final String THF_VP_MSGFLD_STATUS_CE = "CE";
    public static final String THF_VP_MSGFLD_STATUS_IOE = "IOE";
    public static final String THF_VP_MSGFLD_STATUS_SOE = "SOE";
    public static final String THF_VP_MSGFLD_STATUS_IFS = "IFS";
    public static final String THF_VP_MSGFLD_STATUS_MU = "MU";
    public static final String THF_VP_MSGFLD_STATUS_OOM = "OOM";
    public static final String THF_VP_MSGFLD_STATUS_UH = "UH";
    public static final String THF_VP_MSGFLD_STATUS_FNF = "FNF";
    public static final String THF_VP_MSGFLD_STATUS_PIOE = "PIOE";
    public static final String THF_VP_MSGFLD_STATUS_PARTIAL = "PARTIAL";
    public static final String THF_VP_MSGFLD_STATUS_FAIL = "FAIL";

    public static final String THF_VP_MSGFLD_STATUS_PSE = "PSE";
    public static final String THF_VP_MSGFLD_STATUS_NODATA = "NODATA";

    /**
     * The constant ending in LPE holds the four-letter text "LLPE", so incoming status text must
     * be compared against this constant, not against its name.
     */
    public static final String THF_VP_MSGFLD_STATUS_LPE = "LLPE";
    public static final String THF_VP_MSGFLD_STATUS_LPNF = "LPNF";
    public static final String THF_VP_MSGFLD_STATUS_UNKNOWN = "UNKNOWN";
    public static final String THF_VP_MSGFLD_STATUS_CSERROR = "CSERROR";
    public static final String THF_VP_MSGFLD_STATUS_NETWORKABORT = "NETWORKABORT";
    public static final String THF_VP_MSGFLD_STATUS_USERABORT = "USERABORT";

    /**
     * Two texts for the registration action, FRESH and UPGRADE.
     */
    public static final String THF_VP_MSGFLD_REGACTION_NEWINSTALL = "FRESH";
    public static final String THF_VP_MSGFLD_REGACTION_UPGRADE = "UPGRADE";

    /**
     * Reply tokens are plain upper-case words, and received text matches only when case and
     * spelling are exactly these values.
     */
    public static final String THF_VP_MSGFLD_HELLO_UPDTASK = "UPDTASK";
    public static final String THF_VP_MSGFLD_HELLO_UPDCONF = "UPDCONF";
    public static final String THF_VP_MSGFLD_HELLO_GETFILES = "GETFILES";
    public static final String THF_VP_MSGFLD_HELLO_NOFILES = "NOFILES";
    public static final String THF_VP_MSGFLD_HELLO_GETDIAG = "GETDIAG";
    public static final String THF_VP_MSGFLD_HELLO_NOCREDIT = "NOCREDIT";
    public static final String THF_VP_MSGFLD_HELLO_TIMEOUT = "TIMEOUT";
    public static final String THF_VP_MSGFLD_HELLO_HIGHLOAD = "HIGHLOAD";
    public static final String THF_VP_MSGFLD_HELLO_BUSY = "BUSY";
    public static final String THF_VP_MSGFLD_HELLO_UNKNOWN_ERROR = "UNKNOWNERROR";
    public static final String THF_VP_MSGFLD_HELLO_UPDATEREQUIRED = "UPDATEREQUIRED";



    /**
     * Field names for transfer measurements; the strings carry no unit, so the unit is set only by
     * the code that writes the values.
     */
    public static final String THF_VP_MSGFLD_TOTALREAD = "TOTALREAD";
    public static final String THF_VP_MSGFLD_TIMETAKEN = "TIMETAKEN";
    public static final String THF_VP_MSGFLD_ELAPSEDTIME = "ELAPSEDTIME";
    public static final String THF_VP_MSGFLD_VER = "VER";


    /**
     * The longitude field text is the three-letter "LON", not "LONG" as the constant name
     * suggests.
     */
    public static final String THF_VP_MSGFLD_LAT = "LAT";
    public static final String THF_VP_MSGFLD_LONG = "LON";
    /**
     * Intent extra keys are lower-case snake-case strings; an extra put under one of these keys is
     * found only by the same exact key, so the sender and the reader must both use the constant.
     */
    public static final String THRIFTOR_INTENT_EXTRA_MSGDATA = "msg_data";
    public static final String THRIFTOR_INTENT_EXTRA_MSGNAME = "msg_name";
    public static final String THRIFTOR_INTENT_EXTRA_OWMODE = "owmode";
    public static final String THRIFTOR_INTENT_EXTRA_NWTYPE = "nwtype";
    public static final String THRIFTOR_INTENT_EXTRA_MNC = "mnc";
    public static final String THRIFTOR_INTENT_EXTRA_MCC = "mcc";
    public static final String THRIFTOR_INTENT_EXTRA_LAC = "lac";
    public static final String THRIFTOR_INTENT_EXTRA_CID = "cid";
    public static final String THRIFTOR_INTENT_EXTRA_LOAD = "load";
    public static final String THRIFTOR_INTENT_EXTRA_USERID = "user_id";
    public static final String THRIFTOR_INTENT_EXTRA_SERVICESTATE = "service_state";
    public static final String THRIFTOR_INTENT_EXTRA_EXCINFO = "exc_info";
    public static final String THRIFTOR_INTENT_EXTRA_TIMESTAMP = "timestamp";

    /**
     * Extra keys for install, certificate, version and notification data, again matched by exact
     * text.
     */
    public static final String THRIFTOR_INTENT_EXTRA_APKPATH = "apk_path";
    public static final String THRIFTOR_INTENT_EXTRA_CERTPATH = "cert_path";
    public static final String THRIFTOR_INTENT_EXTRA_NEWVERSION = "new_version";
    public static final String THRIFTOR_INTENT_EXTRA_NOTIF_ID = "notif_id";
    public static final String THRIFTOR_INTENT_EXTRA_NOTIF_COUNT = "notif_count";


    /**
     * Extra keys with a THF_EXT_ prefix; their APP, SVR, STG, REP and DBG endings line up with the
     * four setting-update actions and the debug action above.
     */
    public static final String NETPOL_ACTION_EXTRA_APP_KEY = "THF_EXT_APP_KEY";
    public static final String NETPOL_ACTION_EXTRA_SVR_KEY = "THF_EXT_SVR_KEY";
    public static final String NETPOL_ACTION_EXTRA_STG_KEY = "THF_EXT_STG_KEY";
    public static final String NETPOL_ACTION_EXTRA_REP_KEY = "THF_EXT_REP_KEY";
    public static final String NETPOL_ACTION_EXTRA_DBG_KEY = "THF_EXT_DBG_KEY";


    /**
     * Content type codes form one sequence from 0 to 4, so a new type needs a value outside that
     * range to stay distinct.
     */
    public static final int THF_CONTENT_THUMBNAIL = 0;
    public static final int THF_CONTENT_PREVIEW = 1;
    public static final int THF_CONTENT_VIDEO = 2;
    public static final int THF_CONTENT_APK = 3;
    public static final int THF_CONTENT_CERT = 4;

    /**
     * Transfer result codes: 200 for no error and 600 upward for errors; apart from ISE (612),
     * each suffix matches a STATUS_ text above, for example THF_TRANS_ERROR_MU is 601 and
     * STATUS_MU is "MU".
     */
    public static final int THF_TRANS_NO_ERROR = 200;
    public static final int THF_TRANS_ERROR_UNKNOWN = 600;
    public static final int THF_TRANS_ERROR_MU = 601;
    public static final int THF_TRANS_ERROR_UH = 602;
    public static final int THF_TRANS_ERROR_BE = 603;
    public static final int THF_TRANS_ERROR_CE = 604;
    public static final int THF_TRANS_ERROR_SE = 605;
    public static final int THF_TRANS_ERROR_IOE = 606;
    public static final int THF_TRANS_ERROR_OOM = 607;
    public static final int THF_TRANS_ERROR_SOE = 608;
    public static final int THF_TRANS_ERROR_IFS = 609;
    public static final int THF_TRANS_ERROR_NODATA = 610;
    public static final int THF_TRANS_ERROR_FNF = 611;
    public static final int THF_TRANS_ERROR_ISE = 612;



    /**
     * Message name text for a refresh request, kept apart from the THF_VP_REQ_ names above.
     */
    public static final String THF_MSG_REFRESH_REQ = "refresh_req";

}
