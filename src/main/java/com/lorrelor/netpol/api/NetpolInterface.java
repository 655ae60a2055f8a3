/*
 * Defines the fixed strings and numbers that the rest of the program uses between its parts:
 * action names for what is asked or reported, extra keys under which values travel in a bundle,
 * and int and string codes for task states, transfer stop causes, request outcomes and reasons.
 * There are no methods and no mutable state; every member is a public static final constant.
 * Senders and receivers agree only because both compare against the same constant. Several groups
 * reuse the same small integers, so an int code only has meaning together with the action or key
 * that carried it. String codes are matched by their exact text, not by the Java name.
 */
package com.lorrelor.netpol.api;

/**
 * Every field is a static final primitive or String set from a literal, so each is a compile-time
 * constant that the compiler copies into the classes that use it; changing a value here only takes
 * effect in callers once they are recompiled.
 */
public class NetpolInterface {
    
    /**
     * These three transfer-network codes (11 for WIFI, 12 for MB, 13 for ROAMING) sit just above
     * the stop codes 1 to 10. The same two networks also appear as the strings "MB" and "WIFI"
     * further down, so a reader must know which encoding a given field uses.
     */
    public static final int NETPOL_STATUS_TRANSFER_MB = 12;
    public static final int NETPOL_STATUS_TRANSFER_WIFI = 11;
    public static final int NETPOL_STATUS_TRANSFER_ROAMING = 13;
    
    /**
     * This string outcome pairs with NETPOL_CONNECT_TASK_OK further down. The int form of the same
     * pair is NETPOL_TASK_OK = 0 and NETPOL_TASK_NOK = 1.
     */
    public static final String NETPOL_CONNECT_TASK_NOK = "NOK";
    
    /**
     * The value 13 is also used by NETPOL_TASK_INVALID_SESSION and NETPOL_STATUS_TRANSFER_ROAMING.
     * A bare 13 can only be read as "pausing" when it comes in a task-state field.
     */
    public static final int NETPOL_TASK_PAUSING = 13;
    
    /**
     * Actions that begin with "com.lorrelor.netpol.action." are told apart only by the final
     * word, which must stay unique among them.
     */
    public static final String NETPOL_ACTION_SET_STGLIM = "com.lorrelor.netpol.action.SETSTGLIM";
    /**
     * This value and the stop-service value below lack the ".action." segment, so the uniqueness
     * rule above does not cover them. They are still distinct strings because they are compared in
     * full.
     */
    public static final String NETPOL_ACTION_START_SERVICE = "com.lorrelor.netpol.STARTSERVICE";
    public static final String NETPOL_ACTION_STOP_SERVICE= "com.lorrelor.netpol.STOPSERVICE";
    public static final String NETPOL_ACTION_START = "com.lorrelor.netpol.action.START";
    public static final String NETPOL_ACTION_STOP = "com.lorrelor.netpol.action.STOP";
    public static final String NETPOL_ACTION_ADD_FILE = "com.lorrelor.netpol.action.ADDFILE";
    public static final String NETPOL_ACTION_DELETE_FILE="com.lorrelor.netpol.action.REMFILE";
    public static final String NETPOL_ACTION_PAUSEALL ="com.lorrelor.netpol.action.PAUSEALL";
    public static final String NETPOL_ACTION_RESUMEALL = "com.lorrelor.netpol.action.RESUMEALL";
    public static final String NETPOL_ACTION_PAUSE ="com.lorrelor.netpol.action.PAUSE";
    public static final String NETPOL_ACTION_RESUME = "com.lorrelor.netpol.action.RESUME";
    public static final String NETPOL_ACTION_REFRESH = "com.lorrelor.netpol.action.REFRESH";
    public static final String NETPOL_ACTION_GET_STATUS = "com.lorrelor.netpol.action.GETSTATUS";
    public static final String NETPOL_ACTION_UPD_NTFSETTINGS = "com.lorrelor.netpol.action.UPDNTFPREF";
    public static final String NETPOL_ACTION_UPD_NWSETTINGS ="com.lorrelor.netpol.action.UPDNWPREF";
    public static final String NETPOL_ACTION_UPG_APP = "com.lorrelor.netpol.action.UPGAPP";
    public static final String NETPOL_ACTION_GET_SYSSTAT="com.lorrelor.netpol.action.SYSSTAT";
    public static final String NETPOL_ACTION_GET_STGSTATUS = "com.lorrelor.netpol.action.GETSTGSTATUS";
    public static final String NETPOL_ACTION_UPD_SERVICESTATE = "com.lorrelor.netpol.action.UPDSERVICESTATE";
    
    // events
    public static final String NETPOL_ACTION_READY = "com.lorrelor.netpol.action.NETPOL_READY";
    /**
     * The final word here is a prefix of the one for TRANSFER_STARTED, so a startsWith test on
     * this value would also match that event. Compare action strings with equals. The same holds
     * for TRANSFER_ENDED and TRANSFER_ENDED_ERROR.
     */
    public static final String NETPOL_ACTION_TRANSFER_START =  "com.lorrelor.netpol.action.NETPOL_TRANSFER_START";

    public static final String NETPOL_ACTION_TRANSFER_STARTED =  "com.lorrelor.netpol.action.NETPOL_TRANSFER_STARTED";

    public static final String NETPOL_ACTION_TRANSFER_PROGRESS = "com.lorrelor.netpol.action.NETPOL_TRANSFER_PROGRESS";

    public static final String NETPOL_ACTION_TRANSFER_STOP = "com.lorrelor.netpol.action.NETPOL_TRANSFER_STOP";

    /**
     * The Java name has TRANSFER_ in it but the text does not. Matching depends on the text, so
     * code that builds or parses these strings must use the value, not the field name.
     */
    public static final String NETPOL_ACTION_TRANSFER_REPORT_ERROR = "com.lorrelor.netpol.action.NETPOL_REPORT_ERROR";

    public static final String NETPOL_ACTION_TRANSFER_REPORT_USAGE = "com.lorrelor.netpol.action.NETPOL_REPORT_USAGE";

    public static final String NETPOL_ACTION_TRANSFER_REQUEST_CAPACITY = "com.lorrelor.netpol.action.NETPOL_REQUEST_CAPACITY";

    /**
     * "AVAILABLE" is the tail of "UNAVAILABLE" in the next constant, so an endsWith check on this
     * value would also accept the unavailable event. Only a full equals tells the two apart.
     */
    public static final String NETPOL_ACTION_TRANSFER_CAPACITY_AVAILABLE = "com.lorrelor.netpol.action.NETPOL_CAPACITY_AVAILABLE";

    public static final String NETPOL_ACTION_TRANSFER_CAPACITY_UNAVAILABLE =
        "com.lorrelor.netpol.action.NETPOL_CAPACITY_UNAVAILABLE";

    public static final String NETPOL_ACTION_TRANSFER_ENDED = "com.lorrelor.netpol.action.NETPOL_TRANSFER_ENDED";

    /**
     * Like the started pair above, the ENDED value is a prefix of this one. Only an exact match
     * separates a normal end from an end with error.
     */
    public static final String NETPOL_ACTION_TRANSFER_ENDED_ERROR = "com.lorrelor.netpol.action.NETPOL_TRANSFER_ENDED_ERROR";

    public static final String NETPOL_ACTION_TRANSFER_STATUS ="com.lorrelor.netpol.action.NETPOL_TRANSFER_STATUS";

    public static final String NETPOL_ACTION_SEND_COUNTERS = "com.lorrelor.netpol.action.SEND_COUNTERS";

    public static final String NETPOL_ACTION_ACTIVITY_STARTED = "com.lorrelor.netpol.action.ACTSTARTED";

    /**
     * A handler for this event has a matching reason string,
     * NETPOL_REASON_ANDROID_PERMISSION_ERROR, further down. The shown code does not tie the two
     * together.
     */
    public static final String NETPOL_ACTION_PERMISSION_REQUIRED = "com.lorrelor.netpol.action.SYSTEM_PERMISSION_REQUIRED";
    public static final String NETPOL_ACTION_SET_MODE = "com.lorrelor.netpol.action.SETMODE";
    
    // opentime
    public static final String NETPOL_ACTION_OPENTIME_STOP = "openTimeStop";
    /**
     * The open-time names are short camel-case words with no shared prefix. They differ in case
     * from NETPOL_REASON_OPENTIME_START and NETPOL_REASON_OPENTIME_STOP, so a case-sensitive
     * compare never confuses the two sets.
     */
    public static final String NETPOL_ACTION_OPENTIME = "openTime";
    
    /**
     * Extra keys share the "com.lorrelor.netpol.extra." prefix. The part after it must be
     * unique, or two values would overwrite each other in one bundle.
     */
    public static final String NETPOL_ACTION_EXTRA_MAX_BYTES = "com.lorrelor.netpol.extra.max_bytes";
    /**
     * Status, task status, storage status and pack status each have their own key. A value put
     * under one key is not seen by code that reads another.
     */
    public static final String NETPOL_ACTION_EXTRA_STATUS = "com.lorrelor.netpol.extra.status";
    public static final String NETPOL_ACTION_EXTRA_ID = "com.lorrelor.netpol.extra.id";

    public static final String NETPOL_ACTION_EXTRA_ENABLE_WIFITRANSFER = "com.lorrelor.netpol.extra.wifitransfer";
    public static final String NETPOL_ACTION_EXTRA_ENABLE_ROAMINGTRANSFER = "com.lorrelor.netpol.extra.roamingtransfer";
    /**
     * These two names and the max-wait setter below have neither the ".action." nor the ".extra."
     * segment. Their text still differs from the extra keys just above, for example
     * ".setwifitransfer" against ".extra.wifitransfer".
     */
    public static final String NETPOL_ACTION_SETWIFITRANSFER = "com.lorrelor.netpol.setwifitransfer";
    public static final String NETPOL_ACTION_SETROAMINGTRANSFER = "com.lorrelor.netpol.setroamingtransfer";
    public static final String NETPOL_ACTION_EXTRA_ROAMING = "com.lorrelor.netpol.extra.roaming";
    
    public static final String NETPOL_ACTION_EXTRA_MAX_WAIT_TIMEOUT = "com.lorrelor.netpol.extra.max_wait_timeout";
    /**
     * The text ends in the same "max_wait_timeout" as the extra key on the line above but has no
     * ".extra." segment. The action and the key are therefore different strings and cannot
     * overwrite each other.
     */
    public static final String NETPOL_ACTION_SET_MAX_WAIT_TIMEOUT = "com.lorrelor.netpol.max_wait_timeout";
    public static final String NETPOL_ACTION_MAX_WAIT_TIMEOUT_CHECK = "com.lorrelor.netpol.action.MAX_WAIT_TIMEOUT_CHECK";
    public static final String NETPOL_ACTION_MAX_WAIT_TIMEOUT_EXPIRED = "com.lorrelor.netpol.action.MAX_WAIT_TIMEOUT_EXPIRED";
    /**
     * The value is in hours. As milliseconds it is 48 × 3,600,000 = 172,800,000, which fits in an
     * int. Any hour count above 596 would overflow an int millisecond product, because
     * 2,147,483,647 / 3,600,000 ≈ 596.5.
     */
    public static final int NETPOL_DEFAULT_MAX_WAIT_TIMEOUT_HOURS = 48;
    
    /**
     * This value and the check-download-status value below also skip the ".action." segment, so
     * their uniqueness has to be checked against every string here, not only against the final
     * words.
     */
    public static final String NETPOL_ACTION_HANDLE_OT = "com.lorrelor.netpol.THF_HANDLE_OT";
    public static final String NETPOL_ACTION_OPENTIME_START = "openTimeStart";
    public static final String NETPOL_ACTION_OPENTIME_END = "openTimeEnd";
    public static final String NETPOL_ACTION_EXTRA_SPCONFIG = "com.lorrelor.netpol.extra.spconfig";
    public static final String NETPOL_ACTION_SET_DYNAMIC_PACK_STACKING = "com.lorrelor.netpol.action.SET_DYNAMIC_PACK_STACKING";
    public static final String NETPOL_ACTION_SET_NOSTOP_PACK_SWITCH = "com.lorrelor.netpol.action.SET_NOSTOP_PACK_SWITCH";
    public static final String NETPOL_ACTION_ESTIMATE_TIME = "com.lorrelor.netpol.action.ETA";
    public static final String NETPOL_ACTION_CHECK_DL_STATUS = "com.lorrelor.netpol.NETPOL_CHECK_DL_STATUS";
    public static final String NETPOL_ACTION_ADD_PACK =  "com.lorrelor.netpol.action.ADD_PACK";
    /**
     * The final word in the text is NETPOL_INFO, not PACK_INFO. Matching uses the text.
     */
    public static final String NETPOL_ACTION_PACK_INFO = "com.lorrelor.netpol.action.NETPOL_INFO";
    public static final String NETPOL_ACTION_SET_PACK_EXPIRY_THRESHOLD = "com.lorrelor.netpol.action.SET_PACK_EXPIRY_THRESHOLD";
    public static final String NETPOL_ACTION_SET_DEVICE_TOKEN = "com.lorrelor.netpol.action.SET_DEVICE_TOKEN";
    
    /**
     * The key text ends in "uid". Under the rule above, that text is what must stay unique among
     * the extras.
     */
    public static final String NETPOL_ACTION_EXTRA_AUID = "com.lorrelor.netpol.extra.uid";
    public static final String NETPOL_ACTION_EXTRA_APPID = "com.lorrelor.netpol.extra.appid";
    public static final String NETPOL_ACTION_EXTRA_REMHOST = "com.lorrelor.netpol.extra.remhost";
    public static final String NETPOL_ACTION_EXTRA_REMPORT = "com.lorrelor.netpol.extra.remport";
    public static final String NETPOL_ACTION_EXTRA_URL = "com.lorrelor.netpol.extra.url";
    public static final String NETPOL_ACTION_EXTRA_FILEPATH = "com.lorrelor.netpol.extra.filepath";
    public static final String NETPOL_ACTION_EXTRA_TFILE = "com.lorrelor.netpol.extra.tfile";
    public static final String NETPOL_ACTION_EXTRA_VFILE = "com.lorrelor.netpol.extra.vfile";
    public static final String NETPOL_ACTION_EXTRA_RANGE = "com.lorrelor.netpol.extra.range";
    public static final String NETPOL_ACTION_EXTRA_TASKID = "com.lorrelor.netpol.extra.taskid";
    public static final String NETPOL_ACTION_EXTRA_TASKSTATUS = "com.lorrelor.netpol.extra.taskstatus";
    public static final String NETPOL_ACTION_EXTRA_RECOVERABLE = "com.lorrelor.netpol.extra.rcoverable";
    public static final String NETPOL_ACTION_EXTRA_PROGRESS = "com.lorrelor.netpol.extra.progress_pct";
    public static final String NETPOL_ACTION_EXTRA_RETRIES = "com.lorrelor.netpol.extra.retries";
    public static final String NETPOL_ACTION_EXTRA_PROTECTED = "com.lorrelor.netpol.extra.protected";
    public static final String NETPOL_ACTION_EXTRA_PERMISSION = "com.lorrelor.netpol.extra.permission";
    public static final String NETPOL_ACTION_EXTRA_PRIORITY = "com.lorrelor.netpol.extra.priority";
    public static final String NETPOL_ACTION_EXTRA_EXTSTGAVLPCT = "com.lorrelor.netpol.extra.extstgavlpct";
    public static final String NETPOL_ACTION_EXTRA_EXTSTGAVL = "com.lorrelor.netpol.extra.extstgavl";
    public static final String NETPOL_ACTION_EXTRA_THFSTGUSED = "com.lorrelor.netpol.extra.thfstgused";
    public static final String NETPOL_ACTION_EXTRA_NUM_SEGMENTS = "com.lorrelor.netpol.extra.num_segments";
    public static final String NETPOL_ACTION_EXTRA_SEGMENT_DURATION = "com.lorrelor.netpol.extra.segment_duration";
    public static final String NETPOL_ACTION_EXTRA_DURATION = "com.lorrelor.netpol.extra.duration";
    public static final String NETPOL_ACTION_EXTRA_WAIT_PERIOD = "com.lorrelor.netpol.extra.wait_period";
    public static final String NETPOL_ACTION_EXTRA_TIME = "com.lorrelor.netpol.extra.time";
    public static final String NETPOL_ACTION_EXTRA_CELL = "com.lorrelor.netpol.extra.cell";
    public static final String NETPOL_ACTION_EXTRA_LAC = "com.lorrelor.netpol.extra.lac";
    public static final String NETPOL_ACTION_EXTRA_MNC = "com.lorrelor.netpol.extra.mnc";
    public static final String NETPOL_ACTION_EXTRA_MCC = "com.lorrelor.netpol.extra.mcc";
    public static final String NETPOL_ACTION_EXTRA_NETWORK = "com.lorrelor.netpol.extra.network";
    public static final String NETPOL_ACTION_EXTRA_BYTESRXED = "com.lorrelor.netpol.extra.bytesrxed";
    /**
     * This key ends in "stglim" and the one near the end of the extras ends in "stglimit". They
     * are different bundle keys, so a value written under one is not found by a read of the other.
     */
    public static final String NETPOL_ACTION_EXTRA_STGLIM = "com.lorrelor.netpol.extra.stglim";
    public static final String NETPOL_ACTION_EXTRA_FILESIZE = "com.lorrelor.netpol.extra.filesize";
    public static final String NETPOL_ACTION_EXTRA_REASON  = "com.lorrelor.netpol.extra.reason";
    public static final String NETPOL_ACTION_EXTRA_ACTREASON = "com.lorrelor.netpol.extra.actreason";
    public static final String NETPOL_ACTION_EXTRA_BYTES = "com.lorrelor.netpol.extra.bytes";
    public static final String NETPOL_ACTION_EXTRA_FLAG = "com.lorrelor.netpol.extra.flag";
    public static final String NETPOL_ACTION_EXTRA_TIME_TAKEN = "com.lorrelor.netpol.extra.time_taken";
    public static final String NETPOL_ACTION_EXTRA_THRESHOLD = "com.lorrelor.netpol.extra.threshold";
    public static final String NETPOL_ACTION_EXTRA_JOBID = "com.lorrelor.netpol.extra.jobid";
    public static final String NETPOL_ACTION_EXTRA_PACK_ID = "com.lorrelor.netpol.extra.pack_id";
    public static final String NETPOL_ACTION_EXTRA_ESTREMTIME = "com.lorrelor.netpol.extra.est_rem_time";
    public static final String NETPOL_ACTION_EXTRA_STGSTAT = "com.lorrelor.netpol.extra.stgstat";
    public static final String NETPOL_ACTION_EXTRA_STUN_AUTH_PASSWORD = "com.lorrelor.netpol.extra.stun_auth_passwd";
    public static final String NETPOL_ACTION_EXTRA_STUN_AUTH_USERNAME = "com.lorrelor.netpol.extra.stun_auth_user";
    public static final String NETPOL_ACTION_EXTRA_REPORTSCOPE = "com.lorrelor.netpol.extra.reportscope";
    public static final String NETPOL_ACTION_EXTRA_DEVICE_TOKEN = "com.lorrelor.netpol.extra.devicetoken";
    public static final String NETPOL_ACTION_EXTRA_DEVICE_ID = "com.lorrelor.netpol.extra.deviceId";
    public static final String NETPOL_ACTION_EXTRA_DEVICE_MSISDN = "com.lorrelor.netpol.extra.deviceMsisdn"; 
    public static final String NETPOL_ACTION_EXTRA_ENABLETLS = "com.lorrelor.netpol.extra.enabletls";
    public static final String NETPOL_ACTION_EXTRA_SESSION_ID = "com.lorrelor.netpol.extra.session_id";
    public static final String NETPOL_ACTION_EXTRA_SESSION_THF_ID = "com.lorrelor.netpol.extra.session_thf_id";
    public static final String NETPOL_ACTION_EXTRA_BYTES_ALLOTTED = "com.lorrelor.netpol.extra.bytes_allotted";
    /**
     * The account number key ends in "msisdn" and the device one ends in "deviceMsisdn". The two
     * values are kept apart in one bundle.
     */
    public static final String NETPOL_ACTION_EXTRA_ACC_MSISDN = "com.lorrelor.netpol.extra.msisdn";
    public static final String NETPOL_ACTION_EXTRA_PACK_TYPE = "com.lorrelor.netpol.extra.pack_type";
    public static final String NETPOL_ACTION_EXTRA_ERROR = "com.lorrelor.netpol.extra.error";
    public static final String NETPOL_ACTION_EXTRA_ERROR_CODE = "com.lorrelor.netpol.extra.error_code";
    public static final String NETPOL_ACTION_EXTRA_VALID_PACKS = "com.lorrelor.netpol.extra.valid_packs";
    public static final String NETPOL_ACTION_EXTRA_TITLE = "com.lorrelor.netpol.extra.title";
    public static final String NETPOL_ACTION_EXTRA_END_TIME = "com.lorrelor.netpol.extra.end_time";
    public static final String NETPOL_ACTION_EXTRA_START_TIME = "com.lorrelor.netpol.extra.start_time";
    public static final String NETPOL_ACTION_EXTRA_SENDER = "com.lorrelor.netpol.extra.sender";
    public static final String NETPOL_ACTION_EXTRA_NTFPKG = "com.lorrelor.netpol.extra.ntfpkg";
    public static final String NETPOL_ACTION_EXTRA_NTFCLS = "com.lorrelor.netpol.extra.ntfcls";
    public static final String NETPOL_ACTION_EXTRA_BATTERYSTAT = "com.lorrelor.netpol.extra.batterystat";
    public static final String NETPOL_ACTION_EXTRA_ISTESTMODE = "com.lorrelor.netpol.extra.istestmode";
    public static final String NETPOL_ACTION_EXTRA_PARAMS = "com.lorrelor.netpol.extra.params";
    public static final String NETPOL_ACTION_EXTRA_CALLBACK = "com.lorrelor.netpol.extra.callback";
    public static final String NETPOL_ACTION_EXTRA_PROXY = "com.lorrelor.netpol.extra.proxy";
    public static final String NETPOL_ACTION_EXTRA_HEADER_OPTIONS = "com.lorrelor.netpol.extra.header_options";
    public static final String NETPOL_ACTION_EXTRA_TRANSFER_TYPE = "com.lorrelor.netpol.extra.transfer_type";
    public static final String NETPOL_ACTION_EXTRA_EST_INTERVAL = "com.lorrelor.netpol.extra.est_interval";
    public static final String NETPOL_ACTION_EXTRA_OPENTIME_ELIGIBILITY = "com.lorrelor.netpol.extra.opentime_eligibility";
    public static final String NETPOL_ACTION_EXTRA_PACK_SYNCH_STATUS = "com.lorrelor.netpol.extra.pack_synch_status";
    public static final String NETPOL_ACTION_EXTRA_PACK_MODE = "com.lorrelor.netpol.extra.pack_mode";
    
    /**
     * Pack status, used value, allocated bytes and total bytes read each have their own key,
     * separate from the general status and bytes keys above.
     */
    public static final String NETPOL_ACTION_EXTRA_PACK_STATUS = "com.lorrelor.netpol.extra.pack_status";
    public static final String NETPOL_ACTION_EXTRA_PACK_USED_VALUE = "com.lorrelor.netpol.extra.pack_used_value";
    public static final String NETPOL_ACTION_EXTRA_ALLOCATED_BYTES ="com.lorrelor.netpol.extra.allocated_bytes";
    public static final String NETPOL_ACTION_EXTRA_TOTAL_BYTES_READ = "com.lorrelor.netpol.extra.total_bytes_read";
    
    public static final String NETPOL_ACTION_EXTRA_STGLIMIT = "com.lorrelor.netpol.extra.stglimit";
    
    // Packet transfer status
    public static final int NETPOL_STATUS_TRANSFER_STOPPED_ROAMING = 1;
    /**
     * The stop causes run 1 to 10 without gaps, with 99 as the catch-all. Most of them share a
     * name with a NETPOL_REASON_ string below, for example CUTERROR, FNF, LOWBATTERY and NOCREDIT.
     * ROAMING and WIFI have no reason string of the same name.
     */
    public static final int NETPOL_STATUS_TRANSFER_STOPPED_WIFI = 2;
    public static final int NETPOL_STATUS_TRANSFER_STOPPED_NONETWORK = 3;
    public static final int NETPOL_STATUS_TRANSFER_STOPPED_CUTERROR = 4;
    public static final int NETPOL_STATUS_TRANSFER_STOPPED_FNF = 5;
    public static final int NETPOL_STATUS_TRANSFER_STOPPED_LOWBATTERY = 6;
    public static final int NETPOL_STATUS_TRANSFER_STOPPED_LOWSTORAGE = 7;
    public static final int NETPOL_STATUS_TRANSFER_STOPPED_NETBUSY = 8;
    public static final int NETPOL_STATUS_TRANSFER_STOPPED_NOCREDIT = 9;
    public static final int NETPOL_STATUS_TRANSFER_STOPPED_NEEDUPDATE = 10;
    /**
     * A range test for 1 to 10 leaves out this value, so code that checks stop codes by range must
     * also test for 99.
     */
    public static final int NETPOL_STATUS_TRANSFER_STOPPED_OTHER = 99;
    
    public static final String NETPOL_REASON_ANDROID_PERMISSION_ERROR = "ANDROID_PERMISSION_ERROR";
    /**
     * This value is NETPOL_SERVICE_PACKAGE followed by ".NetpolService". Both service packages are
     * NETPOL_APP_PACKAGE plus one more segment.
     */
    public final static String NETPOL_SERVICE_NAME = "com.lorrelor.netpol.service.NetpolService";
    public final static String NETPOL_SERVICE_PACKAGE = "com.lorrelor.netpol.service";
    /**
     * The transfer service name below is this package string followed by ".NetpolTransferService".
     * If the package or the name changes, the other must change with it.
     */
    public final static String NETPOL_TRANAFER_SERVICE_PACKAGE = "com.lorrelor.netpol.content";
    public final static String NETPOL_TRANSFER_SERVICE_NAME = "com.lorrelor.netpol.content.NetpolTransferService";
    public final static String NETPOL_APP_PACKAGE = "com.lorrelor.netpol";
    
    /**
     * The text "OK" is the same as NETPOL_REASON_OK. Comparing strings cannot tell which set a
     * received "OK" came from.
     */
    public final static String NETPOL_CONNECT_TASK_OK = "OK";
    /**
     * These string outcomes mirror the int result codes further down by name: EXISTS and 3,
     * NO_TASK and 4, INV_MSISDN and 6, INV_APPID and 7, INV_FILESIZE and 8, INV_CONTEXT and 9,
     * FSERROR and 10, INV_URL and 11, LPF_ERROR and 5. INV_CODE has no int counterpart.
     */
    public static final String NETPOL_CONNECT_TASK_EXISTS = "TASK_EXISTS";
    public static final String NETPOL_CONNECT_TASK_NO_TASK = "TASK_DOES_NOT_EXIST";
    public static final String NETPOL_CONNECT_TASK_INV_APPID = "INVALID_APP_ID";
    public static final String NETPOL_CONNECT_TASK_INV_MSISDN = "INVALID_MSISDN";
    public static final String NETPOL_CONNECT_TASK_INV_CODE = "INVALID_CODE";
    public static final String NETPOL_CONNECT_TASK_INV_URL = "INVALID_URL";
    public static final String NETPOL_CONNECT_TASK_INV_FILESIZE = "INVALID_FILE_SIZE";
    public static final String NETPOL_CONNECT_TASK_INV_CONTEXT = "INVALID_CONTEXT";
    public static final String NETPOL_CONNECT_TASK_FSERROR = "FILESYSTEM_ERROR";
    public static final String NETPOL_CONNECT_TASK_LPF_ERROR = "LOCAL_FILEPATH_ERROR";
    
    public static final String NETPOL_REASON_UNKNOWN_ERROR = "UNKNWON_ERROR"; 
    public static final String NETPOL_REASON_OK = "OK";
    public static final String NETPOL_REASON_CUTERROR = "CUTERROR";
    public static final String NETPOL_REASON_NETWORK_ERROR = "NETWORK_ERROR";
    public static final String NETPOL_REASON_NEEDUPDATE = "NEEDUPDATE";
    public static final String NETPOL_REASON_LOWBATTERY="LOWBATTERY";
    public static final String NETPOL_REASON_LOWSTORAGE="LOWSTORAGE";
    public static final String NETPOL_REASON_LOCALFILEPATH_ERROR="LOCALFILEPATH_ERROR";
    public static final String NETPOL_REASON_LOCALFILEPATH_INVALID="LOCALFILEPATH_INVALID";
    public static final String NETPOL_REASON_LOCALFILEPATH_NOTFOUND="LOCALFILEPATH_NOTFOUND";
    public static final String NETPOL_REASON_FILE_ALREADY_EXISTS ="FILE_ALREADY_EXISTS";
    public static final String NETPOL_REASON_NETBUSY ="NETBUSY";
    public static final String NETPOL_REASON_POLICY ="POLICY";
    public static final String NETPOL_REASON_FNF ="FNF";
    public static final String NETPOL_REASON_LOCALFILEPATH_IOERROR = "LOCALFILEPATH_IOERROR";
    public static final String NETPOL_REASON_TRANSFER_MANAGER_ERROR = "TRANSFER_MANAGER_ERROR";
    public static final String NETPOL_REASON_MALFORMEDURL = "MALFORMED_URL";
    public static final String NETPOL_REASON_CONTENTSERVER_ERROR ="CONTENTSERVER_ERROR";
    public static final String NETPOL_REASON_UNREACHABLE_HOST= "UNREACHABLE_HOST";
    public static final String NETPOL_REASON_NONETWORK = "NONETWORK";
    public static final String NETPOL_REASON_NOCREDIT = "NOCREDIT";
    public static final String NETPOL_REASON_NETWORK_IO_ERROR = "NETWORK_IO_ERROR";
    public static final String NETPOL_REASON_MEDIA_MOUNTED = "MEDIA_MOUNTED";
    public static final String NETPOL_REASON_MEDIA_REMOVED = "MEDIA_REMOVED";
    public static final String NETPOL_REASON_PACK_ERROR = "PACK_ERROR";
    public static final String NETPOL_REASON_PACK_EXPIRED = "PACK_EXPIRED";
    public static final String NETPOL_REASON_PACK_NOT_FOUND = "PACK_NOT_FOUND";
    /**
     * Unlike the other reasons, this text has spaces instead of underscores. It must be compared
     * as the whole string.
     */
    public static final String NETPOL_REASON_SERVICE_NOT_STARTED = "SERVICE NOT STARTED";
    public static final String NETPOL_REASON_RETRIES_EXHAUSTED = "RETRIES_EXHAUSTED";
    /**
     * The text is ALREADY_IN_USE with no PACK_ word, so a search for reasons that start with
     * "PACK_" will not find it.
     */
    public static final String NETPOL_REASON_PACK_ALREADY_IN_USE ="ALREADY_IN_USE";
    public static final String NETPOL_REASON_OPENTIME_STOP = "OPENTIME_STOP";
    public static final String NETPOL_REASON_OPENTIME_START = "OPENTIME_START";
    /**
     * These four strings share no prefix, except REGISTRATION_COMPLETE, which reuses the app
     * package followed by a bare word.
     */
    public final static String PUSH_NOTIFICATION = "pushNotification";
    public final static String SHARED_PREF = "ah_firebase";
    public final static String TOPIC_GLOBAL = "global";
    public final static String REGISTRATION_COMPLETE = "com.lorrelor.netpol.FIREBASE_REGISTRATION_COMPLETE";
    

    /**
     * Default Notification ID For NetPol Service
     */
    public static final int NOTIFICATION_ID = 100;
    /**
     * The big-image id is one above NOTIFICATION_ID, so the two never compare equal.
     */
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;
    
    /**
     * These are the string forms of the networks. The int forms are NETPOL_STATUS_TRANSFER_MB = 12
     * and NETPOL_STATUS_TRANSFER_WIFI = 11 at the top.
     */
    public static final String NETPOL_NETWORK_MB = "MB";
    public static final String  NETPOL_NETWORK_WIFI = "WIFI";
    
    /**
     * The task states are not numbered in lifecycle order: QUEUED 0, SCHEDULED 1, ACTIVE 2,
     * QUEUING 3, COMPLETED 4, FAILED 5, REMOVED 6, STOPPED 7, PAUSED 11, and PAUSING 13 above.
     * Compare them only with equality, never with < or >.
     */
    public static final int NETPOL_TASK_SCHEDULED = 1;
    /**
     * Queued is 0, the default of an unset Java int. Any reader that falls back to 0 for a missing
     * state will see QUEUED.
     */
    public static final int NETPOL_TASK_QUEUED = 0;
    public static final int NETPOL_TASK_QUEUING = 3;
    public static final int NETPOL_TASK_ACTIVE = 2;
    public static final int NETPOL_TASK_PAUSED = 11;
    public static final int NETPOL_TASK_COMPLETED = 4;
    public static final int NETPOL_TASK_REMOVED = 6;
    public static final int NETPOL_TASK_FAILED = 5;
    public static final int NETPOL_TASK_STOPPED = 7;
    
    /**
     * The detailed states group by tens: 41 sits with COMPLETED (4), 52 to 54 with FAILED (5), and
     * 61 with REMOVED (6). The 70 group does not follow this, since 70 / 10 is 7, which is
     * STOPPED.
     */
    public static final int NETPOL_TASK_TOOBIG = 61;
    
    /**
     * The three failure variants 52, 53 and 54 share the tens digit 5 with NETPOL_TASK_FAILED, so
     * value / 10 == 5 picks out all of them. For example, 53 / 10 = 5.
     */
    public static final int NETPOL_TASK_FAILED_NINF = 52;
    public static final int NETPOL_TASK_FAILED_TEMP_NINF = 54;
    public static final int NETPOL_TASK_FAILED_TEMP=53;
    public static final int NETPOL_TASK_FAILED_TEMP_LP_NINF=71;
    public static final int NETPOL_TASK_FAILED_TEMP_LP=72;
    public static final int NETPOL_TASK_COMPLETED_NINF = 41;
    /**
     * Downloading (70) and the two temporary local-path failures (71, 72) form their own block
     * above the other detailed states.
     */
    public static final int NETPOL_TASK_DOWNLOADING = 70;
    
    /**
     * The result codes reuse numbers from the state group: 3 is also QUEUING, 4 is COMPLETED, 5 is
     * FAILED and 6 is REMOVED. So 4 means "does not exist" only when it comes as the result of a
     * request, and "completed" when it comes as a state.
     */
    public static final int NETPOL_TASK_ALREADY_EXISTS = 3;
    public static final int NETPOL_TASK_DOES_NOT_EXIST = 4;
    public static final int NETPOL_TASK_INVALID_MSISDN = 6;
    public static final int NETPOL_TASK_INVALID_APPID = 7;
    public static final int NETPOL_TASK_INVALID_FILESIZE = 8;
    public static final int NETPOL_TASK_INVALID_CONTEXT = 9;
    public static final int NETPOL_TASK_FILESYSTEM_ERROR = 10;
    public static final int NETPOL_TASK_INVALID_URL = 11;
    public static final int NETPOL_TASK_RESUMED = 12;
    public static final int NETPOL_TASK_INVALID_SESSION = 13;
    public static final int NETPOL_TASK_INVALID_PRIORITY = 12;
    
    /**
     * Ready is 0 and not-ready is -1. A zero default reads as ready.
     */
    public static final int NETPOL_STATE_READY = 0;
    public static final int NETPOL_STATE_NOT_READY = -1;
    
    /**
     * Success is 0, so an unset int reads as success rather than not available.
     */
    public static final int NETPOL_OPENTIME_SUCCESS = 0;
    public static final int NETPOL_OPENTIME_NOT_AVAILABLE = 1;
    
    /**
     * The three cellular values are distinct. Blocked is 0, so any reader that defaults to 0 gets
     * BLOCKED, not DISABLED.
     */
    public static final int NETPOL_CELLULAR_TRANSFER_BLOCKED = 0;
    public static final int NETPOL_CELLULAR_TRANSFER_ENABLED = 1;
    public static final int NETPOL_CELLULAR_TRANSFER_DISABLED = 2;
    
    /**
     * Together with the result codes above, 5 fills the slot between 4 and 6. It matches the
     * string NETPOL_CONNECT_TASK_LPF_ERROR by name.
     */
    public static final int NETPOL_TASK_LOCALFILEPATH_ERROR = 5;

    /**
     * The three-way outcome is -1 for invalid, 0 for OK and 1 for not OK. Because OK is 0, a
     * missing int defaulted to 0 reads as success.
     */
    public static final int NETPOL_TASK_INVALID = -1;
    public static final int NETPOL_TASK_OK = 0;
    public static final int NETPOL_TASK_NOK = 1;
}
