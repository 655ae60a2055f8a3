package com.lorrelor.netpol.api;

import java.util.List;

/**
 * Management class is to provide control APIs for the TransferQueue that allow users to
 * add to the queue and get information about the queue to know the status of the current transfer
 * operations in the system.
 *
 */
public interface NetpolQueueControl {
    /**
     * Adds the item specified to the queue for download or upload
     * @param itemId
     * @param priority
     * @param itemUrl
     * @param itemTitle
     * @param totalSize
     * @param typeOfTransfer - Download/Upload
     */
    public void addToQueue(String itemId, long priority, String itemUrl, String itemTitle, long totalSize,
                           NetpolTransferDef.TransferType typeOfTransfer);
    /**
     * Adds the item specified to the queue for download or upload
     * @param transferItem
     */
    public void addToQueue(NetpolTransferDef.TransferItem transferItem);

    /**
     * Pauses or resumes all transfers of the given type
     */
    public void pauseAllTransfers(NetpolTransferDef.TransferType typeOfTransfer);
    /**
     * Counterpart of pauseAllTransfers, filtered by the same transfer type.
     */
    public void resumeAllTransfers(NetpolTransferDef.TransferType typeOfTransfer);


    /**
     * Get the list of all transfers.
     */
    public List<NetpolTransferDef.TransferItem> get();

    /**
     * Gets the transfers for the given pack ID.
     */
    public void get(String packId);


    /**
     * Pause and resume come in pairs: one takes a whole TransferItem, the other an item ID plus
     * transfer type.
     */
    public void pauseTransfer(NetpolTransferDef.TransferItem transferItem);
    /**
     * Pauses the current transfer
     */
    public void pauseTransfer(String itemId, NetpolTransferDef.TransferType type);

    /**
     * Resumes the current item for transfer operations
     */
    public  void resumeTransfer(String itemId, NetpolTransferDef.TransferType typeOfTransfer);

    /**
     * Resumes the current item for transfer operations
     */
    public  void resumeTransfer(NetpolTransferDef.TransferItem transferItem);

    /**
     * Removes an item from the queue
     */
    public void removeFromQueue(String packId, NetpolTransferDef.TransferType typeOfTransfer);

    /**
     * Removes an item from the queue
     */
    public void removeFromQueue(NetpolTransferDef.TransferItem transferItem);


    /**
     * Returns the queue as a list of TransferItem.
     */
    public List<NetpolTransferDef.TransferItem> synchronizeQueue();
    /**
     * Takes the item whose status is to be recorded.
     */
    public void updateStatus(NetpolTransferDef.TransferItem item);
}
