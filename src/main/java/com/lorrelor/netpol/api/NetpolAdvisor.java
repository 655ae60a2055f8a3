/*
 * Callback contract for a transfer's lifecycle. Start, progress, end and error each receive a
 * TransferReport and return a TransferAdvice.
 */
package com.lorrelor.netpol.api;

public interface NetpolAdvisor {

    NetpolTransferDef.TransferAdvice onDataTransferStarted(NetpolTransferDef.TransferReport report);

    NetpolTransferDef.TransferAdvice onDataTransferred(NetpolTransferDef.TransferReport report);

    NetpolTransferDef.TransferAdvice onDataTransferEnded(NetpolTransferDef.TransferReport report);

    NetpolTransferDef.TransferAdvice onDataTransferError(NetpolTransferDef.TransferReport report);
}
