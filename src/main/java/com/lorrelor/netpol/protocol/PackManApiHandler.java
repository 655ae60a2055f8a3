/*
 * Builds calls to the pack service. Each public method checks its inputs, builds a URL under
 * basePath plus query parameters or a Gson JSON body, and passes it to postRequest or getRequest,
 * which wrap it in a TransferRequest for the transport given at construction. Response bytes are
 * turned into model objects through ApiInvoker.deserialize. Failures are logged and give null
 * rather than an exception. Each method reads basePath when it builds its URL, so setBasePath
 * affects only the requests made after it. Subclasses can override the two protected request
 * methods to change how calls are sent.
 */
package com.lorrelor.netpol.protocol;

import com.google.gson.Gson;
import com.lorrelor.netpol.api.NetpolPack;
import com.lorrelor.netpol.api.NetpolTransferDef;
import com.lorrelor.netpol.internal.NetpolTransportProtocolInterface;
import com.lorrelor.netpol.model.DeviceInfo;
import com.lorrelor.netpol.packmgr.client.ApiException;
import com.lorrelor.netpol.packmgr.client.ApiInvoker;
import com.lorrelor.netpol.packmgr.client.model.PMPackDetails;
import com.lorrelor.netpol.packmgr.client.model.PMPackInfo;
import com.lorrelor.netpol.packmgr.client.model.PMPackUsageRecord;
import com.lorrelor.netpol.packmgr.client.model.PMPacks;
import com.lorrelor.netpol.utils.L;
import com.lorrelor.netpol.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class PackManApiHandler {
    private static String logPrefix = "PackManApiHandler : ";
    private String basePath = "https://api.service.example/packman/v1";

    /**
     * Stays null when the constructor gets null; both request helpers check for that and return
     * null, so the public methods see a null response instead of an exception.
     */
    private NetpolTransportProtocolInterface transport = null;

    /**
     * Package-private, so instances come from this package or through a subclass's public
     * constructor, as in PackManApiHandlerSA.
     */
    PackManApiHandler(NetpolTransportProtocolInterface transInterface) {
        if(transInterface != null) {
            transport = transInterface;
        }
        else {
            L.e(logPrefix + "Invalid transport handler specified");
        }
    }

    /** Set the basePath before making requests to change the HOST port/url
     * @param path String base path
     */
    public void setBasePath(String path) {
        basePath = path;
    }

    /** Create a Pack on PACKMAN
     * Creates an Pack for that account
     * @param sessionKey : Its a user input as String
     * @param packDet Request of type PMPackDetails
     * @return PMPacks
      */
    public PMPacks createPack(String sessionKey, PMPackDetails packDet) {
        // The session key is appended straight to the query string here, while getPack and
        // getPacks send it through reqParams.
        String gpURL = basePath + "/packs?session_key="+sessionKey;
        String packDetStr = new Gson().toJson(packDet);

        NetpolTransferDef.TransferResponse resp = postRequest(gpURL, packDetStr);
        PMPacks ret = null;

        if(resp == null) {
            L.e(logPrefix + "Null response on post request");
            return null;
        }

        // 405 and 403 give null before the body is looked at; every other status code, including
        // other error codes, goes on to parsing.
        if((resp.mRetCode == 405) || (resp.mRetCode == 403)) {
            L.e(logPrefix + "Response code is " + resp.mRetCode);
            return ret;
        }

        if(resp.data == null) {
            L.e(logPrefix + "Empty response on post request");
            return null;
        }

        L.i(logPrefix + "Convert response to PMPacks");
        try {
            // The body is decoded as UTF-8; a decoding or parse failure is logged and leaves ret
            // null.
            ret = (PMPacks) ApiInvoker.deserialize(new String(resp.data, "UTF-8"), "", PMPacks.class);
        } catch (UnsupportedEncodingException ue) {
            L.e(logPrefix + "Error while unpacking GP resp");
            L.print(ue);
        } catch (ApiException e) {
            L.e(logPrefix + "Error while unpacking GP resp");
            L.print(e);
        }
        return ret;
    }

    /** Report pack usage at PackMan
     *
     * @param packId : String : Pack ID
     * @param record : PMPackUsageRecord : Usage record
     * @return TransferResponse : Response of type TransferResponse
     */
    public NetpolTransferDef.TransferResponse reportPackUsage(String packId, PMPackUsageRecord record) {
        // A null or empty id returns null without sending anything.
        if ((packId == null) || Objects.equals(packId, "")) {
            L.e(logPrefix + "Invalid packid : "+packId);
            return null;
        }

        // For example, packId "p1" posts to basePath + "/packs/p1", the same URL that getPack
        // reads with a GET.
        String url = basePath + "/packs/" + packId;
        String rpuJsonStr = new Gson().toJson(record);
        L.d(logPrefix + "Pack record : " + rpuJsonStr);

        NetpolTransferDef.TransferResponse resp = postRequest(url, rpuJsonStr);
        if ((resp != null) && (resp.data != null)) {
            try{
                // The parsed PMPackInfo is not kept; parsing only logs a malformed body as a
                // warning, and the raw response goes back to the caller either way. The bytes are
                // decoded with the platform default charset, not UTF-8 as in createPack.
                ApiInvoker.deserialize(new String(resp.data), "", PMPackInfo.class);
            } catch (ApiException ae) {
                L.w(logPrefix + "Exception while unpacking RPU resp");
                L.print(ae);
            }
        }
        return resp;
    }


    /** Get pack details
     *
     * @param sessionKey : String : Session Key
     * @param packId : String : Pack Id
     * @return PMPackDetails
     */
    public PMPackDetails getPack(String sessionKey, String packId) {

        PMPackDetails ret = null;

        if ((packId == null) || Objects.equals(packId, "")) {
            L.e(logPrefix + "Invalid packid : "+packId);
            return null;
        }

        String url = basePath + "/packs/" + packId;
        Map<String, String> reqParams = new HashMap<String, String>();

        // A missing session key returns null before any device values are read.
        if(sessionKey != null){
            reqParams.put("session_key", sessionKey);
        }
        else{
            L.e(logPrefix + "Invalid session key");
            return null;
        }
        // Both phone numbers go through Utils.encode, while the device ID is sent unchanged.
        reqParams.put("accmsisdn", Utils.encode(DeviceInfo.getAccMsisdn()));
        reqParams.put("deviceid", DeviceInfo.getDeviceID());
        reqParams.put("devmsisdn", Utils.encode(DeviceInfo.getDeviceMsisdn()));

        NetpolTransferDef.TransferResponse resp = getRequest(url, reqParams);
        // Any non-null body is parsed whatever the status code; a missing response or body is
        // logged as not found and gives null.
        if ((resp != null) && (resp.data != null)) {
            try{
                ret = (PMPackDetails) ApiInvoker.deserialize(new String(resp.data), "", PMPackDetails.class);
            } catch (ApiException ae) {
                L.w(logPrefix + "Exception while unpacking RPU resp");
                L.print(ae);
            }
        }
        else{
            L.e(logPrefix + "Pack not found : "+packId);
        }

        return ret;
    }


    /** Get packs array from user
     *
     * @param sessionKey : String : Session Key
     * @param user : String : User name
     * @param packType : String : Pack type
     * @param packMode : String : Pack mode
     * @param packStatus : String : Pack status
     * @return PMPacks
     */
    public PMPacks getPacks(String sessionKey, String user, String packType, String packMode, String packStatus) {

        L.d(logPrefix + "Entering getPacks");

        PMPacks ret = null;
        Map<String, String> reqParams = new HashMap<String, String>();

        if(sessionKey != null){
            reqParams.put("session_key", sessionKey);
        }
        else{
            L.e(logPrefix + "Invalid session key");
            return null;
        }

        reqParams.put("accmsisdn", Utils.encode(DeviceInfo.getAccMsisdn()));
        reqParams.put("deviceid", DeviceInfo.getDeviceID());
        reqParams.put("devmsisdn", Utils.encode(DeviceInfo.getDeviceMsisdn()));

        // user must be non-empty, but it is only checked here and is not added to reqParams.
        if ((user == null) || user.isEmpty()) {
            L.e(logPrefix + "Invalid user : " +user);
            return null;
        }

        // Each filter is optional: null leaves it out of the query, while a non-null value that
        // NetpolPack rejects ends the whole call with null.
        if(packType != null) {
            if (!NetpolPack.isValidPackType(packType)) {
                L.e(logPrefix + "Invalid packtype : " + packType);
                return null;
            }
            reqParams.put("pack_type", packType);
        }
        if(packMode != null) {
            if (!NetpolPack.isValidPackMode(packMode)) {
                L.e(logPrefix + "Invalid packmode: " + packMode);
                return null;
            }
            reqParams.put("pack_mode", packMode);
        }
        if(packStatus != null) {
            if (!NetpolPack.isValidPackStatus(packStatus)) {
                L.e(logPrefix + "Invalid packstatus : " + packStatus);
                return null;
            }
            reqParams.put("pack_status", packStatus);
        }

        L.i(logPrefix + "Input checks cleared");

        String gpURL = basePath + "/packs";
        NetpolTransferDef.TransferResponse resp = getRequest(gpURL, reqParams);

        if(resp == null) {
            L.e(logPrefix + "Null response on get request");
            return null;
        }

        // Only 405 is rejected here; unlike createPack, a 403 response goes on to parsing.
        if(resp.mRetCode == 405) {
            L.e(logPrefix + "Response code is " + resp.mRetCode);
            return ret;
        }

        if(resp.data == null) {
            L.e(logPrefix + "Empty response on get request");
            return null;
        }

        L.i(logPrefix + "Convert response to PMPacks");
        try {
            ret = (PMPacks) ApiInvoker.deserialize(new String(resp.data, "UTF-8"), "", PMPacks.class);
        } catch (UnsupportedEncodingException ue) {
            L.e(logPrefix + "Error while unpacking GP resp");
            L.print(ue);
        } catch (ApiException e) {
            L.e(logPrefix + "Error while unpacking GP resp");
            L.print(e);
        }
        return ret;
    }

    /**
     * Sends paramstring as the request body through transport.sendMessage and logs the JSON at
     * info level first.
     */
    protected NetpolTransferDef.TransferResponse postRequest(String url, String paramstring)
    {
        if(transport == null) {
            L.e(logPrefix + "Invalid transport handler");
            return null;
        }

        NetpolTransferDef.TransferRequest req = new NetpolTransferDef.TransferRequest(url);
        L.i(logPrefix + "Pack details json : " + paramstring);
        req.paramstring = paramstring;
        NetpolTransferDef.TransferResponse resp = transport.sendMessage(req);
        L.i(logPrefix + "Response : " +resp.mRetCode+ "; " +resp.mError);
        return resp;
    }

    /**
     * Attaches the parameter map and sends it with transport.sendRequest, the GET-style
     * counterpart of postRequest's sendMessage; returns null only when no transport was set.
     */
    protected NetpolTransferDef.TransferResponse getRequest(String url, Map<String, String> reqParams)
    {
        if(transport == null) {
            L.e(logPrefix + "Invalid transport handler");
            return null;
        }

        NetpolTransferDef.TransferRequest req = new NetpolTransferDef.TransferRequest(url);
        // Only parameter names are logged; the values hold the session key and phone numbers
        L.i(logPrefix + "Pack details json : " + reqParams.keySet());
        req.reqParams = reqParams;
        NetpolTransferDef.TransferResponse resp = transport.sendRequest(req);
        L.i(logPrefix + "Response : " +resp.mRetCode+ "; " +resp.mError);
        return resp;
    }
}
