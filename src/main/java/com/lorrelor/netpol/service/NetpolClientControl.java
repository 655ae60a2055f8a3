package com.lorrelor.netpol.service;

import com.lorrelor.netpol.api.NetpolTransferDef;

/**
 * Contains callbacks for client app to control the flow of events
 */
interface NetpolClientControl
{
    void onAdviceReceived(NetpolTransferDef.TransferAdvice adviceIn);

    /**
     * Called for each transfer report; its int result goes back to the caller.
     */
    int onReportReceived(NetpolTransferDef.TransferReport reportIn);
}
