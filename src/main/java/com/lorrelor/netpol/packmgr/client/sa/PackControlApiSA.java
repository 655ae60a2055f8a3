/*
 * Overrides both reportPackUsage forms of PackControlApi without any network call: the listener
 * form never calls either listener, and the blocking form returns a newly constructed PMPackInfo.
 */
package com.lorrelor.netpol.packmgr.client.sa;

import com.android.volley.Response;
import com.lorrelor.netpol.packmgr.client.ApiException;
import com.lorrelor.netpol.packmgr.client.api.PackControlApi;
import com.lorrelor.netpol.packmgr.client.model.PMPackInfo;
import com.lorrelor.netpol.packmgr.client.model.PMPackUsageRecord;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

public class PackControlApiSA extends PackControlApi {

    @Override
    public void reportPackUsage(String token, PMPackUsageRecord record,
                          Response.Listener<PMPackInfo> respListener, Response.ErrorListener errorListener) {

    }

    @Override
    public PMPackInfo reportPackUsage(String token, PMPackUsageRecord record) throws TimeoutException, ExecutionException, InterruptedException, ApiException {

        // Token and record are ignored, so the result holds only whatever defaults PMPackInfo's
        // constructor sets.
        PMPackInfo pi = new PMPackInfo();

        return pi;
    }
}
