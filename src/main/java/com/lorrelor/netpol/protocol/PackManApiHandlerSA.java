/*
 * Answers requests locally without using the transport: both overrides ignore the URL and
 * parameters and return a new TransferResponse with code 200 and "OK". The inherited public
 * methods then run their input checks and parsing against that response.
 */
package com.lorrelor.netpol.protocol;

import com.lorrelor.netpol.api.NetpolTransferDef;
import com.lorrelor.netpol.internal.NetpolTransportProtocolInterface;
import com.lorrelor.netpol.utils.L;

import java.util.Map;

public class PackManApiHandlerSA extends PackManApiHandler {

    private static String logPrefix = "PackManApiHandlerSA : ";

    public PackManApiHandlerSA(NetpolTransportProtocolInterface transInterface) {
        super(transInterface);
    }

    @Override
    protected NetpolTransferDef.TransferResponse postRequest (String url, String paramstring) {

        NetpolTransferDef.TransferResponse resp = new NetpolTransferDef.TransferResponse();

        resp.mRetCode = 200;
        resp.mError = "OK";

        L.i(logPrefix + "Response : " +resp.mRetCode+ "; " +resp.mError);
        return resp;
    }

    @Override
    protected NetpolTransferDef.TransferResponse getRequest(String url, Map<String, String> reqParams){

        NetpolTransferDef.TransferResponse resp = new NetpolTransferDef.TransferResponse();
        resp.mRetCode = 200;
        resp.mError = "OK";
        // GET responses carry an empty, non-null body, so getPack and getPacks skip their
        // null-data branch and go on to deserialization.
        resp.data = "".getBytes();


        L.i(logPrefix + "Response : " +resp.mRetCode+ "; " +resp.mError);
        return resp;
    }
}
