package com.lorrelor.netpol.protocol;

import android.webkit.URLUtil;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrelor.netpol.api.NetpolTransferDef.AppTransferPolicy;
import com.lorrelor.netpol.api.NetpolTransferDef.TransferAdvice;
import com.lorrelor.netpol.api.NetpolTransferDef.TransferDemand;
import com.lorrelor.netpol.api.NetpolTransferDef.TransferItem;
import com.lorrelor.netpol.api.NetpolTransferDef.TransferReport;
import com.lorrelor.netpol.api.NetpolTransferDef.TransferRequest;
import com.lorrelor.netpol.api.NetpolTransferDef.TransferResponse;
import com.lorrelor.netpol.internal.NetpolControlProtocolInterface;
import com.lorrelor.netpol.internal.NetpolTransportProtocolInterface;
import com.lorrelor.netpol.utils.App;
import com.lorrelor.netpol.utils.L;
import com.lorrelor.netpol.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class NetpolEPush2Handler implements NetpolControlProtocolInterface {
	
    private static String logPrefix = "NetpolEPush2Handler : ";
  
    /**
     * Static, so every instance shares one ServerInfo: the constructors, register(), getServer()
     * and the setters all overwrite the value every other instance reads.
     */
    protected static ServerInfo serverInfo;
    protected NetworkInfo networkInfo;
    protected DeviceInfo deviceInfo;
    protected NetpolTransportProtocolInterface transportHandler;
    protected List<ProtocolListener> protocolListeners;

    @Override
    public void setTransportHandler(NetpolTransportProtocolInterface transportHandler)
    {
        this.transportHandler = transportHandler;
    }
    
    @Override
    public NetpolTransportProtocolInterface getTransportHandler ()
    {
    	return this.transportHandler;
    }

    @Override
    public TransferResponse register(ServerInfo serverInfo, DeviceInfo deviceInfo, NetworkInfo networkInfo, String gcmId, Map<String, Object> kvp)
    {
        TransferRequest request;
        TransferResponse response;

        // These are stored before the transport check, so even a call that returns 600 replaces
        // the shared ServerInfo.
        this.serverInfo = serverInfo;
        this.deviceInfo = deviceInfo;
        this.networkInfo = networkInfo;

        if (transportHandler == null) {
            return new TransferResponse(600, "Trasport handler not initialised");
        }

        // A protocol that is already set is kept; only a missing one is taken from the transport.
        if (this.serverInfo.proto == null)
        {
            this.serverInfo.proto = transportHandler.getTransportProto();
        }

        L.d(logPrefix + "Entering register" + this.serverInfo.proto_addr);
        String registerUrl = buildUrl(this.serverInfo.proto_addr, "registeruser");
        L.d(logPrefix + "REGISTER URL : " + registerUrl);

        L.d(logPrefix + "Entering create_msg_register_req");
        request = new TransferRequest(registerUrl);
        request.addProperty("MCC", networkInfo.mcc);
        request.addProperty("MNC", networkInfo.mnc);
        request.addProperty("DEVICEID", deviceInfo.deviceid);
        request.addProperty("ACCMSISDN", Utils.encode(com.lorrelor.netpol.model.DeviceInfo.getAccMsisdn()));
        request.addProperty("DEVMSISDN", Utils.encode(com.lorrelor.netpol.model.DeviceInfo.getDeviceMsisdn()));
        request.addProperty("DEVTOKEN", com.lorrelor.netpol.model.DeviceInfo.getDeviceToken());
        request.addProperty("NETWORK", com.lorrelor.netpol.model.DeviceInfo.checkConnectiontype(App.getContext()));
        request.addProperty("APPID", deviceInfo.appname);
        request.addProperty("MANUFACTURER", deviceInfo.manufaturer);
        request.addProperty("MODEL", deviceInfo.model);
        request.addProperty("SDKVERSION", deviceInfo.sdkversion);
        request.addProperty("OSVERSION", deviceInfo.osversion);
        request.addProperty("APPVERSION", deviceInfo.appversion);

        L.d(logPrefix + "Sending register request : " + request.params.toString());
        response = transportHandler.sendMessage(request);
        L.d(logPrefix + "Register response received : " + response.mRetCode);
        return response;
    }

    @Override
    public TransferAdvice request(TransferDemand dnpstats, NetworkInfo networkInfo)
    {
        String needbw;
 
        String hrtbeatUrl = buildUrl(this.serverInfo.proto_addr, "hrtbeat");

        // Only a positive need sends "Y". Zero or a negative value sends "N".
        if (dnpstats.maxBytesNeeded > 0)
            needbw = "Y";
        else
            needbw = "N";

        DeviceInfo deviceInfo  = this.deviceInfo;

        L.d(logPrefix + "Entering create_msg_hello_req");
        TransferRequest request = new TransferRequest(hrtbeatUrl);
        request.addProperty("NWT", networkInfo.nwtype);
        request.addProperty("DEVICEID", deviceInfo.deviceid);
        request.addProperty("APPID", deviceInfo.appname);
        request.addProperty("WIFI", networkInfo.wifi);
        request.addProperty("ROAMING", networkInfo.roaming);
        request.addProperty("NEEDBW", needbw);
        request.addProperty("MCC", networkInfo.mcc);
        request.addProperty("MNC", networkInfo.mnc);
        request.addProperty("CELLID", networkInfo.cellid);
        request.addProperty("LAC", networkInfo.lac);
        request.addProperty("ACCMSISDN", Utils.encode(com.lorrelor.netpol.model.DeviceInfo.getAccMsisdn()));
        request.addProperty("DEVMSISDN", Utils.encode(com.lorrelor.netpol.model.DeviceInfo.getDeviceMsisdn()));
        request.addProperty("NETWORK", com.lorrelor.netpol.model.DeviceInfo.checkConnectiontype(App.getContext()));
        TransferResponse response = transportHandler.sendMessage(request);
        return parseHelloResponse(response);
    }

    /*
     *  Constructs request to report the status of transfer
     */
    @Override
    public TransferAdvice report(TransferReport record,NetworkInfo networkinfo)
    {
        TransferRequest updpayldstatusreq;
        String updpayldstatusurl ;

        // Status reports go to report_addr, not proto_addr, so getServer() or setReport_Addr()
        // must have set it.
        updpayldstatusurl = buildUrl(this.serverInfo.report_addr, "updpayldstatus");

        updpayldstatusreq = new TransferRequest(updpayldstatusurl);

        String timeTaken = "0";
        // Elapsed time is numSegments times segmentDuration, for example 4 segments of 2500 give
        // "10000". It stays "0" when either value is null.
        if(record.numSegments!=null && record.segmentDuration!=null )
            timeTaken = String.valueOf(Long.valueOf(record.numSegments) * Long.valueOf(record.segmentDuration));

        // The device ID comes from the model's static getter, not from the stored deviceInfo.
        String deviceID = com.lorrelor.netpol.model.DeviceInfo.getDeviceID();
        updpayldstatusreq.addProperty("DEVICEID",deviceID);
        updpayldstatusreq.addProperty("APPID", record.appid);
        updpayldstatusreq.addProperty("NWT", networkinfo.nwtype);
        updpayldstatusreq.addProperty("MCC", networkinfo.mcc);
        updpayldstatusreq.addProperty("MNC", networkinfo.mnc);
        updpayldstatusreq.addProperty("CELLID", networkinfo.cellid);
        updpayldstatusreq.addProperty("LAC", networkinfo.lac);
        updpayldstatusreq.addProperty("WIFI", networkinfo.wifi);
        updpayldstatusreq.addProperty("ACCMSISDN", Utils.encode(com.lorrelor.netpol.model.DeviceInfo.getAccMsisdn()));
        updpayldstatusreq.addProperty("DEVMSISDN", Utils.encode(com.lorrelor.netpol.model.DeviceInfo.getDeviceMsisdn()));
        updpayldstatusreq.addProperty("NETWORK", com.lorrelor.netpol.model.DeviceInfo.checkConnectiontype(App.getContext()));
        updpayldstatusreq.addProperty("URL", record.url);
        updpayldstatusreq.addProperty("TASKID", record.id);
        updpayldstatusreq.addProperty("TTYPE", record.ttype);
        updpayldstatusreq.addProperty("STATUS", record.status);
        updpayldstatusreq.addProperty("SIZE", record.bytesTransferred);
        updpayldstatusreq.addProperty("TOTALREAD", record.bytesRead);
        updpayldstatusreq.addProperty("ELAPSEDTIME", timeTaken);
        updpayldstatusreq.addProperty("TIMETAKEN", record.timeTaken);
        updpayldstatusreq.addProperty("FILESIZE", record.filesize);
        updpayldstatusreq.addProperty("ST", record.startTime);
        updpayldstatusreq.addProperty("ET", record.endTime);
        updpayldstatusreq.addProperty("VER", "3");
        updpayldstatusreq.addProperty("RANGE", record.range);
        updpayldstatusreq.addProperty("ALLOTTED", record.bytesAllotted);
        updpayldstatusreq.addProperty("EC", record.errorCode);
        updpayldstatusreq.addProperty("PRIORITY", record.priority);

        TransferResponse response = transportHandler.sendMessage(updpayldstatusreq);
        return parseHelloResponse(response);
    }
    @Override
    public TransferResponse refresh()
    {
        // Always returns null; nothing is sent.
        return null;
    }

    /*
     * Registers a protocol listener if the transport supports listeners
     */
    @Override
    public void addProtocolListener(ProtocolListener listener)
    {
        // The transport must be set before listeners are added. The list is created lazily, and
        // only when the transport supports listeners. The same listener can be added twice.
        if (transportHandler.supportListener()) {
            if (this.protocolListeners == null)
                protocolListeners = new ArrayList<ProtocolListener>();
            protocolListeners.add(listener);
        } else {
            L.e(logPrefix + "Transport does not support listeners");
        }
    }

    @Override
    public void removeProtocolListener(ProtocolListener listener)
    {
        // A null list means no listener was ever accepted.
        if (protocolListeners != null)
        {
            // Removes only one occurrence of a listener that was added more than once.
            if (protocolListeners.remove(listener))
                L.i(logPrefix + "Removed protocol listener");
            else
                L.i(logPrefix + "No listener found");
        } else {
            L.e(logPrefix + "Protocol listeners not supported");
        }
    }

    @Override
    public TransferResponse unregister(ServerInfo serverInfo, DeviceInfo deviceInfo, NetworkInfo networkInfo, String gcmToken, Map<String, Object> kvp)
    {
        // Always returns null; nothing is sent.
        return null;
    }

    @Override
    public TransferResponse add(TransferItem fileinfo, NetworkInfo networkinfo, Map<String, String> customdata)
    {
        String updpayldstatusurl ;

    	updpayldstatusurl = buildUrl(this.serverInfo.proto_addr, "addfile");

        TransferRequest addfilereq = new TransferRequest(updpayldstatusurl);

        addfilereq.addProperty("DEVICEID", fileinfo.deviceId);
        addfilereq.addProperty("APPID", fileinfo.appId);
        addfilereq.addProperty("URL", fileinfo.url);
        addfilereq.addProperty("FILESIZE", Long.toString(fileinfo.estimatedSize));
        addfilereq.addProperty("LOCALFILEPATH", fileinfo.localPath);
        addfilereq.addProperty("OPTIONS", fileinfo.options);
        addfilereq.addProperty("ACCMSISDN", Utils.encode(com.lorrelor.netpol.model.DeviceInfo.getAccMsisdn()));
        addfilereq.addProperty("DEVMSISDN", Utils.encode(com.lorrelor.netpol.model.DeviceInfo.getDeviceMsisdn()));
        addfilereq.addProperty("TASKID", fileinfo.id);
        addfilereq.addProperty("MID", fileinfo.mid);
        addfilereq.addProperty("TITLE", fileinfo.title);
        addfilereq.addProperty("CLTS", Long.toString(fileinfo.timestamp));
        addfilereq.addProperty("PRIORITY", Long.toString(fileinfo.priority));
        addfilereq.addProperty("NWAST",String.valueOf(fileinfo.nwaStrategy));

        String key;
        // The for-update clause adds each custom pair after its key is read, so custom properties
        // follow the fixed ones. customdata must not be null; an empty map adds nothing.
        for (Iterator<String> iterator = customdata.keySet().iterator(); iterator.hasNext(); addfilereq.addProperty(key, customdata.get(key))) {
            key = iterator.next();
        }

        TransferResponse response = transportHandler.sendMessage(addfilereq);
        return response;
    }

    @Override
    public TransferResponse remove(TransferItem fileinfo, NetworkInfo networkinfo)
    {
        String updpayldstatusurl ;

        updpayldstatusurl = buildUrl(this.serverInfo.proto_addr, "removefile");

        TransferRequest rmfilereq = new TransferRequest(updpayldstatusurl);

        rmfilereq.addProperty("DEVICEID", fileinfo.deviceId);
        rmfilereq.addProperty("APPID", fileinfo.appId);
        rmfilereq.addProperty("URL", fileinfo.url);
        rmfilereq.addProperty("ACCMSISDN", Utils.encode(com.lorrelor.netpol.model.DeviceInfo.getAccMsisdn()));
        rmfilereq.addProperty("DEVMSISDN", Utils.encode(com.lorrelor.netpol.model.DeviceInfo.getDeviceMsisdn()));
        rmfilereq.addProperty("TASKID", fileinfo.id);

        TransferResponse response = transportHandler.sendMessage(rmfilereq);
        return response;
    }

    @Override
    public TransferResponse update(TransferItem fileinfo, NetworkInfo networkinfo)
    {
        TransferRequest updfilereq;
        String updpayldstatusurl;

        updpayldstatusurl = buildUrl(this.serverInfo.proto_addr, "updatefile");


        updfilereq = new TransferRequest(updpayldstatusurl);

        updfilereq.addProperty("DEVICEID", fileinfo.deviceId);
        updfilereq.addProperty("APPID", fileinfo.appId);
        updfilereq.addProperty("URL", fileinfo.url);
        updfilereq.addProperty("ACCMSISDN", Utils.encode(com.lorrelor.netpol.model.DeviceInfo.getAccMsisdn()));
        updfilereq.addProperty("DEVMSISDN", Utils.encode(com.lorrelor.netpol.model.DeviceInfo.getDeviceMsisdn()));
        updfilereq.addProperty("TASKID", fileinfo.id);
        updfilereq.addProperty("TASKSTATUS", fileinfo.status);
        updfilereq.addProperty("FILESIZE", Long.toString(fileinfo.estimatedSize));
        updfilereq.addProperty("ST", Long.toString(fileinfo.start));
        updfilereq.addProperty("ET", Long.toString(fileinfo.end));

        TransferResponse response = transportHandler.sendMessage(updfilereq);
        return response;
    }

    @Override
    public TransferResponse sendDiagnostic(String msg, String action,NetworkInfo networkInfo)
    {
        String senddiagnosticurl;

        L.d(logPrefix + "Entering sendDiagnostic");
        // Diagnostics go to diag_addr, which is set only by getServer() or setDiag_Addr().
        senddiagnosticurl = buildUrl(this.serverInfo.diag_addr, "vpdiag");

        L.d(logPrefix + "Entering create_msg_senddiag_req");
        TransferRequest request = new TransferRequest(senddiagnosticurl);
        // TIME is milliseconds since the epoch.
        Date currentTime = new Date();
        long currenttime = currentTime.getTime();

        request.addProperty("DEVICEID", this.deviceInfo.deviceid);
        request.addProperty("ACCMSISDN", Utils.encode(com.lorrelor.netpol.model.DeviceInfo.getAccMsisdn()));
        request.addProperty("DEVMSISDN", Utils.encode(com.lorrelor.netpol.model.DeviceInfo.getDeviceMsisdn()));
        request.addProperty("TIME", String.valueOf(currenttime));
        request.addProperty("ACTION", action);
        request.addProperty("MSG", msg);

        TransferResponse response = transportHandler.sendMessage(request);
        return response;
    }

    @Override
    public TransferResponse sendDeviceStatus(Map<String, String> deviestatus, NetworkInfo networkInfo){
        L.d(logPrefix + "Entering sendDeviceStatus");
        // Every map entry becomes one property; the keys are sent as given.
        String ds = buildUrl(this.serverInfo.proto_addr, "ds");
        TransferRequest request = buildRequest(ds,deviestatus);
        TransferResponse response = transportHandler.sendMessage(request);
        return response;
    }

    @Override
    public TransferResponse sendConfigParams(AppTransferPolicy apps, NetworkInfo networkInfo)
    {
        String sendconfigurl;
        TransferRequest request;

        L.d(logPrefix + "Entering sendConfigParams");
        sendconfigurl = buildUrl(this.serverInfo.proto_addr, "configstats");

        request = new TransferRequest(sendconfigurl);
        request.addProperty("DEVICEID", apps.deviceId);
        request.addProperty("APPID", apps.deviceId);
        request.addProperty("TH_STG", Long.toString(apps.storageLimitMBytes));
        request.addProperty("WIFI_POL", Boolean.toString(apps.allowTransferOnWifi));
        request.addProperty("ROAM_POL", Boolean.toString(apps.allowTransferOnRoaming));
        TransferResponse response = transportHandler.sendMessage(request);
        return response;
    }
    @Override
    public TransferResponse locUpdate(TransferItem fileinfo, NetworkInfo networkinfo)
    {
        String locupdateurl;
        TransferRequest request;

        L.d(logPrefix + "Entering locUpdate");
        locupdateurl = buildUrl(this.serverInfo.proto_addr, "locupdate");

        request = new TransferRequest(locupdateurl);
        // Index 0 is sent as latitude and index 1 as longitude, so at least two elements are
        // needed.
        double[] latLong=Utils.get_lat_long();

        request.addProperty("DEVICEID", com.lorrelor.netpol.model.DeviceInfo.getDeviceID());
        request.addProperty("MCC", networkinfo.mcc);
        request.addProperty("MNC", networkinfo.mnc);
        request.addProperty("CELLID", networkinfo.cellid);
        request.addProperty("LAC", networkinfo.lac);
        request.addProperty("NWT", networkinfo.nwtype);
        // Location updates always report that bandwidth is needed.
        request.addProperty("NEEDBW", "Y");
        request.addProperty("LAT",String.valueOf(latLong[0]));
        request.addProperty("LON",String.valueOf(latLong[1]));
        request.addProperty("ACCMSISDN", Utils.encode(com.lorrelor.netpol.model.DeviceInfo.getAccMsisdn()));
        request.addProperty("DEVMSISDN", Utils.encode(com.lorrelor.netpol.model.DeviceInfo.getDeviceMsisdn()));
        request.addProperty("NETWORK", com.lorrelor.netpol.model.DeviceInfo.checkConnectiontype(App.getContext()));
        TransferResponse response = transportHandler.sendMessage(request);
        return response;
    }

    @Override
    public TransferResponse getServer(TransferItem item, NetworkInfo networkInfo)
    {
        L.d(logPrefix + "Entering server Params");
        // This is built from proto and host rather than proto_addr, so the server can be looked up
        // before any address is known. For example, "https" + "://" + "h" + "/netpol/v3/" then
        // gives ".../netpol/v3/getserver".
        String baseurl = this.serverInfo.proto + "://" + this.serverInfo.host + EPush2Info.V3_BASE_PATH;
        String getServerUrl = buildUrl(baseurl, "getserver");
        TransferRequest request = new TransferRequest(getServerUrl);
        request.addProperty("MCC", networkInfo.mcc);
        request.addProperty("MNC", networkInfo.mnc);
        request.addProperty("DEVICEID", com.lorrelor.netpol.model.DeviceInfo.getDeviceID());
        request.addProperty("APPID", item.appId);
        request.addProperty("NPVERSION", "3.4.21");
        TransferResponse response = transportHandler.sendMessage(request);
        // Any mError other than "OK" makes this method return null rather than the response.
        if(response.mError.contentEquals("OK")) {
            L.d(logPrefix + "getServer response OK");
            String jsonData = (String) response.kvp.get("data");
            JsonParser parser = new JsonParser();
            JsonObject jsonData_obj = parser.parse(jsonData).getAsJsonObject();
            if(jsonData_obj!= null) {
                // Each field overwrites the shared ServerInfo only when its key is present.
                // Missing keys keep their earlier values. The values found are also copied into
                // response.kvp for the caller.
                if (response.kvp == null)
                    response.kvp = new HashMap<>();
                if(jsonData_obj.has("addr")){
                    serverInfo.host = jsonData_obj.get("addr").getAsString();
                    response.kvp.put("addr",serverInfo.host);
                    L.d(logPrefix + "server : " + serverInfo.host);
                }
                if(jsonData_obj.has("VER")){
                    serverInfo.ver = jsonData_obj.get("VER").getAsString();
                    response.kvp.put("VER",serverInfo.ver);
                    L.d(logPrefix + "ver : " + serverInfo.ver);
                }
                if(jsonData_obj.has("proto_addr")){
                    serverInfo.proto_addr = jsonData_obj.get("proto_addr").getAsString();
                    response.kvp.put("proto_addr",serverInfo.proto_addr);
                    L.d(logPrefix + "proto_addr : " + serverInfo.proto_addr);
                }
                if(jsonData_obj.has("report_addr")){
                    serverInfo.report_addr = jsonData_obj.get("report_addr").getAsString();
                    response.kvp.put("report_addr",serverInfo.report_addr);
                    L.d(logPrefix + "report_addr : " + serverInfo.report_addr);
                }
                if(jsonData_obj.has("diag_addr")){
                    serverInfo.diag_addr = jsonData_obj.get("diag_addr").getAsString();
                    response.kvp.put("diag_addr",serverInfo.diag_addr);
                    L.d(logPrefix + "diag addr : " + serverInfo.diag_addr);
                }
                if(jsonData_obj.has("packmgr_addr")){
                    serverInfo.packmgr_addr = jsonData_obj.get("packmgr_addr").getAsString();
                    response.kvp.put("packmgr_addr",serverInfo.packmgr_addr);
                    L.d(logPrefix + "pack manager addr : " + serverInfo.packmgr_addr);
                }
                if(jsonData_obj.has("spconfig")) {
                    serverInfo.spconfig = jsonData_obj.get("spconfig").getAsString();
                    response.kvp.put("spconfig",serverInfo.spconfig);
                    L.d(logPrefix + "spconfig : " + serverInfo.spconfig);
                }
                if(jsonData_obj.has("stauth")) {
                    serverInfo.stauth = jsonData_obj.get("stauth").getAsString();
                    response.kvp.put("stauth",serverInfo.stauth);
                    L.d(logPrefix + "stauth : " + serverInfo.stauth);
                }

            }
            return response;

        }
        L.i(logPrefix+"Unable to get server details");
        return null;
    }

    @Override
   public TransferResponse getConfig(TransferItem item, NetworkInfo networkinfo)
   {
        TransferRequest request;

        L.d(logPrefix + "Entering sendConfigParams");
        String url = buildUrl(this.serverInfo.proto_addr, "getconfig");
        request = new TransferRequest(url);
        request.addProperty("DEVICEID", item.deviceId);
        request.addProperty("APPID", this.deviceInfo.appname);
        request.addProperty("MCC", networkinfo.mcc);
        request.addProperty("MNC", networkinfo.mnc);
        TransferResponse response = transportHandler.sendMessage(request);
        return response;
   }

    public NetpolEPush2Handler() {
        // Because serverInfo is static, this clears it for all existing instances, not just this
        // one.
        this.serverInfo = null;
        this.deviceInfo = null;
        this.networkInfo = null;
        this.protocolListeners = null;
        this.transportHandler = null;
    }

    public NetpolEPush2Handler(ServerInfo info,DeviceInfo deviceinfo,NetpolTransportProtocolInterface transportHandler)
    {
            // The transport may still be null here. register() then answers with code 600 instead
            // of sending.
            if (info == null || deviceinfo == null )
            throw new IllegalArgumentException("ServerInfo or DeviceInfo cannot be null");
        this.serverInfo = info;
        this.deviceInfo = deviceinfo;
        this.networkInfo = null;
        this.protocolListeners = null;
    	this.transportHandler = transportHandler;
    }

    @Override
    public void setHost(String host){
        // These setters write into the shared ServerInfo, so it must already be non-null.
        this.serverInfo.host=host;
    }

    @Override
    public void setProto_Addr(String proto_addr){
        this.serverInfo.proto_addr=proto_addr;
        L.d(logPrefix + "Set proto addr" + proto_addr);
    }

    @Override
    public void setReport_Addr(String report_addr){
        this.serverInfo.report_addr=report_addr;
    }

    @Override
    public void setDiag_Addr(String diag_addr){
        this.serverInfo.diag_addr=diag_addr;
    }

    @Override
    public ServerInfo getServerInfo(){
        return this.serverInfo;
    }
    @Override
    public NetworkInfo getNetworkInfo(){
        return this.networkInfo;
    }
    @Override
    public DeviceInfo getDeviceInfo(){
        return this.deviceInfo;
    }
    
    static class EPush2Info
    {
        public static String EP_PREFIX = "ep";
        public static String DIAG_PREFIX = "diag";
        public static String REPORT_PREFIX = "rpt";
        public static String NS_PREFIX = "ns";

        public static String REGISTER_USER_PATH = "/netpol/v2/registeruser";
        public static String BASE_PATH;
        public static String HEARTBEAT_PATH = "/netpol/v2/hrtbeat";
        public static String UPDATE_PAYLOAD_STATUS_PATH = "/netpol/v2/updpayldstatus";
        public static String VPDIAG_PATH = "/netpol/v2/vpdiag";
        public static String CONFIG_STATS_PATH = "/netpol/v2/configstats";
        public static String GET_CONFIG_PATH ="/netpol/v2/getconfig";
        public static String DEVICE_STATUS_PATH = "/netpol/v2/ds";
        public static String ADD_FILE_PATH = "/netpol/v2/addfile";
        public static String REMOVE_FILE_PATH = "/netpol/v2/removefile";
        public static String UPDATE_FILE_PATH = "/netpol/v2/updatefile";
        public static String LOCATION_UPDATE_PATH = "/netpol/v2/locupdate";
        /**
         * Unlike the v2 paths, this ends with "/", so buildUrl can append the endpoint name
         * directly.
         */
        public static String V3_BASE_PATH = "/netpol/v3/";
    }

    /*
     *  Constructs URL
     *
     */
    private static String buildUrl(String host, String path)
    {
        String url;
        url = host + path;
        if (URLUtil.isValidUrl(url)) {
            L.i(logPrefix + "Valid URL is: " + url);
            return url;
        }
        L.e(logPrefix + "INVALID URL: " + url);
        return null;
    }
    
    private static TransferRequest buildRequest(String url, Map<String,String> data)
    {
        TransferRequest req = new TransferRequest(url);
        // An empty map yields a request that carries only the URL.
        for (String key: data.keySet())
        	req.addProperty(key, data.get(key));
        return req;
    }

    /*
     *  Parses response to the hello and returns advice
     *
     */
    private static TransferAdvice parseHelloResponse(TransferResponse response)
    {
        // The first check reads the outer "result" key. Only when it is not "NOK" is the inner
        // JSON's own "result" checked. The defaults below (200 "OK", wait 0, duration 5, users 1)
        // are returned unchanged for any inner result not matched below.
        L.d("In handle hello response for :"+response);
        String result = (String) response.kvp.get("result");
        TransferAdvice advice = new TransferAdvice();
        advice.retCode = 200;
        advice.result = "OK";
        advice.waitPeriod = 0;
        advice.duration = 5;
        advice.users = 1;

        // An outer "NOK" returns before "data" is read, so a NOK reply needs no data field.
        if (result.contentEquals("NOK")) {
            L.i(logPrefix + "Exiting handle hello response as response is :" + result);
            advice.retCode = 400;
            advice.result = "NOK";
            return advice;
        }

        String jsonData = (String) response.kvp.get("data");

        JsonParser parser = new JsonParser();
        JsonElement json = parser.parse(jsonData).getAsJsonObject().get("result");
        String StringValue = json.getAsString();
        if (StringValue.contentEquals("NOK")) {
            L.w(logPrefix + "Request failed with error " + StringValue);
            advice.retCode = 400;
            advice.result = "NOK";
        } else if (StringValue.contentEquals("NOFILES")) {
            L.d(logPrefix + "No files to download, will take a break");
            advice.maxBytes = 0;
            advice.retCode = 204;
            advice.result = "NO FILES";
        } else if (StringValue.contentEquals("GETFILES")) {
            L.i(logPrefix + "Hello returned " + StringValue);
            // "size" is read as a float and truncated, so 1500000.7 becomes 1500000. GETFILESSP
            // below reads it directly as a long instead.
            advice.maxBytes = (long) parser.parse(jsonData).getAsJsonObject().get("size").getAsFloat();
            advice.waitPeriod = parser.parse(jsonData).getAsJsonObject().get("wait").getAsLong();
            advice.duration = parser.parse(jsonData).getAsJsonObject().get("duration").getAsLong();
            advice.users = parser.parse(jsonData).getAsJsonObject().get("users").getAsLong();
        } else if (StringValue.contentEquals("GETFILESSP")) {
            L.i(logPrefix + "Hello returned " + StringValue);
            advice.maxBytes = parser.parse(jsonData).getAsJsonObject().get("size").getAsLong();
            String sp_url = parser.parse(jsonData).getAsJsonObject().get("url").getAsString();
            String sp_appid = parser.parse(jsonData).getAsJsonObject().get("appid").getAsString();

            // Only this branch creates the map when it is absent.
            if (advice.kvp == null)
                advice.kvp = new HashMap<String, Object>();
            advice.kvp.put("url", sp_url);
            advice.kvp.put("appid", sp_appid);
            // 303 is shared by SENDOTHER, SENDDIAG, SENDDEVST and SENDPOL. 426, 205 and 204 also
            // have more than one meaning, so callers must tell them apart by the result string,
            // not the code.
            advice.retCode = 303;
            advice.result = "SENDOTHER";
        } else if (StringValue.contentEquals("UPDATEREQUIRED")) {
            advice.retCode = 426;
            advice.result = "UPDATE REQUIRED";

        } else if (StringValue.contentEquals("NOCREDIT")) {
            advice.retCode = 402;
            advice.result = "PAYMENT REQUIRED";

        } else if (StringValue.contentEquals("UPDCONF")) {
            advice.retCode = 426;
            advice.result = "CONF UPDATE REQUIRED";
            String type = (String) response.kvp.get("type");
            advice.kvp.put("type", type);
        } else if (StringValue.contentEquals("GETDIAG")) {
            advice.retCode = 303;
            advice.result = "SENDDIAG";
        } else if (StringValue.contentEquals("GETDEVST")) {
            advice.retCode = 303;
            advice.result = "SENDDEVST";
        } else if (StringValue.contentEquals("BUSY")) {
            advice.waitPeriod =  parser.parse(jsonData).getAsJsonObject().get("waitTime").getAsLong();
            advice.retCode = 503;
            advice.result = "SERVICE UNAVAILABLE";
        }else if (StringValue.contentEquals("UPDTASK")) {
            String url = parser.parse(jsonData).getAsJsonObject().get("URL").getAsString();
            String status = parser.parse(jsonData).getAsJsonObject().get("STATUS").getAsString();
            String fileName = Utils.getFileNamefromURL(url);
            advice.kvp.put("url",url);
            advice.kvp.put("status",status);
            advice.kvp.put("filename",fileName);
            advice.retCode = 205;
            advice.result = "RESET TASK";
        } else if (StringValue.contentEquals("RESETAPP")) {
            advice.retCode = 205;
            advice.result = "RESETAPP";
        } else if (StringValue.contentEquals("GETPOL")){
            advice.retCode = 303;
            advice.result = "SENDPOL";

        } else if(StringValue.contentEquals("OK")){
            // OK and NOFILES both give 204, but only NOFILES sets maxBytes to 0.
            advice.retCode = 204;
            advice.result = "OK";
        }

        L.i(logPrefix + "Returning from handle_hello_response with retcode : " + advice.retCode);
        return advice;
    }
}
