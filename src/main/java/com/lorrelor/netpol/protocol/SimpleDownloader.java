/*
 * Downloads one file over HTTP in byte ranges and writes each range into a local file, reporting
 * progress to an advisor. start dispatches on transferType to downloadFile, which builds one Range
 * request per chunk and hands it to the transport. The inner listener's onDataRead writes the
 * stream it is given at the offset stored under "downloaded" in the shared params map.
 * downloadFile then advances that offset by the response's bytesRead and decides, from active and
 * the per-id status map, whether to request more. params must carry localfilepath, filesize,
 * downloaded, retries and timeout, and an advisor must be set before start.
 */
package com.lorrelor.netpol.protocol;

import com.lorrelor.netpol.api.NetpolAdvisor;
import com.lorrelor.netpol.api.NetpolDataProtocolInterface;
import com.lorrelor.netpol.api.NetpolInterface;
import com.lorrelor.netpol.api.NetpolTransferDef;
import com.lorrelor.netpol.internal.NetpolTransportProtocolInterface;
import com.lorrelor.netpol.model.DeviceInfo;
import com.lorrelor.netpol.utils.L;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * SimpleDownloader
 * <br>
 * Implements a data protocol for downloading files.<br>
 * Handles a simple stream download of discrete units of content<br>
 * leveraging the http range mechanism<br>
 */
class SimpleDownloader implements NetpolDataProtocolInterface {

    /**
     * Key into statuses: pause, resume, stop and cancel record under it, and downloadFile reads it
     * back through getStatus before each chunk.
     */
    protected String transferId = null;
    protected String source = null;
    protected String destination = null;
    /**
     * Passed by start as downloadFile's maxbytes, the byte allotment for one start call.
     */
    protected long size = 0;
    protected Map<String, String> metaProperties = null;
    /**
     * The same map reaches downloadFile as extra_params and the request as reqParams, so the
     * "range" and "downloaded" values written there are what onDataRead reads back.
     */
    protected Map<String, String> params = null;
    protected NetpolTransferDef.TransferAction transferAction = NetpolTransferDef.TransferAction.INVALID;
    protected NetpolTransferDef.TransferType transferType = NetpolTransferDef.TransferType.INVALID;
    /**
     * Per-transfer-id task state; an id with no entry counts as NETPOL_TASK_ACTIVE.
     */
    protected Map<String, Integer> statuses = null;
    /**
     * Cleared by pause and stop and set by start and resume; downloadFile checks it just before
     * each request, and volatile makes a write from another thread visible to that loop.
     */
    protected volatile boolean active = true;

    /*Transport and aux data*/
    protected NetpolTransportProtocolInterface transport;
    protected byte[] data = null;
    protected SimpleDownloaderListener listener = null;

    /*Configurable properties*/
    protected long maxChunkBytes = (1024 * 1024 * 5); // Work in chunks of 5 Mega bytes

    public SimpleDownloader(NetpolTransportProtocolInterface transport){
        this.transport = transport;
        this.statuses = new HashMap<String, Integer>();
        this.metaProperties = new HashMap<String, String>();
        this.params = new HashMap<String, String>();
        this.data = null;
        /*Create a listener*/
        listener = new SimpleDownloaderListener();
        // Registered once per instance, so onDataRead writes whatever stream the transport passes
        // to its listeners.
        this.transport.addTransportListener(
                listener
        );
        running = false;
    }

    /*Transport listener*/
    class SimpleDownloaderListener implements NetpolTransportProtocolInterface.TransportListener {
        public void onNotify(){

        }

        /**
         * Copies up to amountToRead bytes into the local file at the stored "downloaded" offset
         * and returns the count this call wrote; the stored offset itself is advanced later by
         * downloadFile.
         */
        public long onDataRead(InputStream in, int amountToRead) {
            L.d("SimpleDownloader : :Entering onDataRead");
            /*Read from the input stream until we run out of data or reach "amountToRead" bytes*/
            String destFilename = params.get("localfilepath");
            long downloadedBytes = Long.valueOf(params.get("downloaded"));
            // diff starts at the stored offset too, but it only tells whether this is the very
            // first write of the file.
            long diff = Long.valueOf(params.get("downloaded"));
            // These parses sit outside the try, so a missing or non-numeric value throws
            // NumberFormatException out of this method.
            long filesize = Long.valueOf(params.get("filesize"));
            L.d("SimpleDownloader : :Already downloaded :" + downloadedBytes + " for " + destFilename);
            NetpolTransferDef.TransferReport report = new NetpolTransferDef.TransferReport();
            report.fileid = destFilename;
            report.id = params.get("id");
            report.filesize = String.valueOf(filesize);
            report.bytesAllotted = params.get("maxbytes");
            report.deviceMsisdn = DeviceInfo.getDeviceID();
            report.appid = params.get("appname");
            report.url = source;
            report.packId = params.get("com.lorrelor.netpol.extra.pack_id");
            report.spconfig = params.get("com.lorrelor.netpol.extra.spconfig");
            report.ttype = NetpolTransferDef.TransferType.STREAM.toString();
            report.segmentDuration = "2";
            report.numSegments = "1";

            /*File offset at which this read ends*/
            long targetBytes = amountToRead + downloadedBytes;
            long downloadedBytesPerTransfer = 0;

            try {
                // Mode "rw" creates the file if absent and does not truncate it, so earlier chunks
                // stay in place when seeking to the resume offset.
                RandomAccessFile raf = new RandomAccessFile(destFilename, "rw");
                try {
                raf.seek(downloadedBytes);
                int actBytes = 0;
                // Example: amountToRead 150000 at offset 0 gives targetBytes 150000 and, with full
                // reads, buffers of 65536, 65536 and 18928 bytes.
                while ((targetBytes - downloadedBytes) > 0) {
                    long bytesToDownload = targetBytes - downloadedBytes;
                    if(bytesToDownload > (64 * 1024)){
                        bytesToDownload = (64 * 1024);
                    }
                    byte[] buf = new byte[(int)bytesToDownload];

                    // read may fill only part of buf, so only actBytes are written and the next
                    // pass asks for the remainder.
                    actBytes = in.read(buf);

                    // End of stream before targetBytes ends the loop early, so the return can be
                    // smaller than amountToRead.
                    if (actBytes == -1) {
                        break;
                    }

                    raf.write(buf, 0, actBytes);
                    downloadedBytesPerTransfer += actBytes;
                    downloadedBytes = downloadedBytes + actBytes;
                    report.bytesRead = String.valueOf(downloadedBytes);
                    report.bytesTransferred = String.valueOf(downloadedBytesPerTransfer);
                    // Status is sampled per buffer, so a pause recorded mid-chunk shows in the
                    // report while writing carries on.
                    report.status = String.valueOf(getStatus(transferId));
                    report.scope = "PARTIAL";
                    // True only before the first bytes of a transfer whose stored offset was 0;
                    // read on a non-empty buffer returns at least one byte or -1, so
                    // onDataTransferStarted fires once per file and never for resumed chunks.
                    if(diff == 0){
                        L.i("SimpleDownloader : File download started for " + source);
                        advisor.onDataTransferStarted(report);
                    }
                    diff = diff + actBytes;
                }
                } finally {
                    raf.close();
                }
            } catch (Exception e) {
                L.e("SimpleDownloader : Exception - " + e.getLocalizedMessage());
                e.printStackTrace();
            }

            return downloadedBytesPerTransfer;
        }
    }

    public void setId(String id) {
        this.transferId = id;
    }

    public void setSource(String src) {
        this.source = src;
    }

    public void setDestination(String dest) {
        this.destination = dest;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setParam(String name, String val) {
        this.params.put(name, val);
    }

    /**
     * Merges into the existing map, so keys from earlier calls survive.
     */
    public void setParams(Map<String, String> params) {
        this.params.putAll(params);
    }

    public void setMetaProperty(String name, String val){
        this.metaProperties.put(name, val);
    }

    public void setMetaProperties(Map<String, String> metaProperties){
        this.metaProperties.putAll(metaProperties);
    }

    public void setData(byte[] dataKvp) {
        this.data = dataKvp;
    }

    public void setTransferType(NetpolTransferDef.TransferType type) {
        this.transferType = type;
    }

    public NetpolTransferDef.TransferType getTransferType() {
        return this.transferType;
    }

    public String getSource() {
        return this.source;
    }

    public String getDestination() {
        return this.destination;
    }

    public long getSize() {
        return this.size;
    }

    public String getParam(String name) {
        return this.params.get(name);
    }

    /**
     * Returns the field itself, which downloadFile keeps updating with "range" and "downloaded".
     */
    public Map<String, String> getParams() {
        return this.params;
    }

    public String getMetaProperty(String name){
        return this.metaProperties.get(name);
    }

    public Map<String, String> getMetaProperties(){
        return this.metaProperties;
    }

    public byte[] getData() {
        return this.data;
    }

    /**
     * Must be set before start, since downloadFile and onDataRead call it without a null check.
     */
    protected NetpolAdvisor advisor = null;

    public void setAdvisor(NetpolAdvisor advisor) {
        if(advisor == null){
            throw new IllegalArgumentException("Advisor cannot be null");
        }
        this.advisor = advisor;
    }

    public NetpolAdvisor getAdvisor(){
        return advisor;
    }

    /**
     * True only while start runs; isActive reports this flag, not active.
     */
    protected boolean running = false;
    public NetpolTransferDef.TransferResponse start() {
        // Re-arming active lets a transfer paused or stopped earlier start again, resuming from
        // the "downloaded" value in params.
        active = true;
        running = true;
        L.w("SimpleDownloader : Transfer set to active");
        NetpolTransferDef.TransferResponse resp = null;
        /* Start the transfer. Then return*/
        switch (transferType) {
            case DOWNLOAD:
                resp = downloadFile(source, destination, size, params);
                break;
            case UPLOAD:
            case COPY:
            case MOVE:
                // These types take no action, so start returns null for them.
                break;
            default:
                resp = new NetpolTransferDef.TransferResponse();
                resp.mRetCode = 403;
                resp.mError = "UNKNOWN TRANSFER TYPE";
        }
        running = false;
        L.w("SimpleDownloader : Transfer set to inactive");
        return resp;
    }

    public NetpolTransferDef.TransferResponse pause() {
        // With active cleared, the next chunk in downloadFile throws IllegalStateException, so the
        // running call ends with retcode 600 and that message.
        active = false;
        statuses.put(transferId, NetpolInterface.NETPOL_TASK_PAUSED);
        NetpolTransferDef.TransferResponse resp = new NetpolTransferDef.TransferResponse();
        resp.mRetCode = 200;
        resp.mError = "OK";
        return resp;
    }

    public NetpolTransferDef.TransferResponse resume() {
        active = true;
        // Nothing restarts downloadFile here; a call that already returned needs another start.
        statuses.put(transferId, NetpolInterface.NETPOL_TASK_RESUMED);

        NetpolTransferDef.TransferResponse resp = new NetpolTransferDef.TransferResponse();
        resp.mRetCode = 200;
        resp.mError = "OK";
        return resp;
    }

    public NetpolTransferDef.TransferResponse stop() {
        active = false;
        statuses.put(transferId, NetpolInterface.NETPOL_TASK_STOPPED);
        NetpolTransferDef.TransferResponse resp = new NetpolTransferDef.TransferResponse();
        resp.mRetCode = 200;
        resp.mError = "OK";
        return resp;
    }

    public NetpolTransferDef.TransferResponse cancel() {
        // active stays set, so the next chunk is still requested and written before the removed
        // branch ends the loop with NETPOL_TASK_REMOVED.
        statuses.put(transferId, NetpolInterface.NETPOL_TASK_REMOVED);
        NetpolTransferDef.TransferResponse resp = new NetpolTransferDef.TransferResponse();
        resp.mRetCode = 200;
        resp.mError = "OK";
        return resp;
    }

    public boolean isActive() {
        L.w("SimpleDownloader : Transfer state : " + running);
        return running;
    }

    private Integer getStatus(String id) {
        if (statuses.get(id) != null) {
            return statuses.get(id);
        } else {
            return NetpolInterface.NETPOL_TASK_ACTIVE;
        }
    }

    /**
     * Fetches up to maxbytes in Range requests of at most maxChunkBytes each, starting at the
     * "downloaded" offset, and returns the last transport response with params and timing added.
     * remoteFilename is only logged and returned as "filename"; the bytes go to "localfilepath"
     * through the listener.
     */
    @SuppressWarnings("unused")
    private NetpolTransferDef.TransferResponse downloadFile(String downloadurl, String remoteFilename, Long maxbytes, Map<String,String> extra_params) {
        // Stays 0 when no request is sent, for example when the file is already complete.
        long endtime = 0;

        L.i("SimpleDownloader : Entering downloadFile for url:" + downloadurl + " for size " + maxbytes);
        long starttime = new Date().getTime();
        String extraParameters = extra_params.get("options");
        String localfilePath = extra_params.get("localfilepath");
        String appName = extra_params.get("appname");
        long fileSize = Long.valueOf(extra_params.get("filesize"));
        // These parses run before the try, so a missing or non-numeric value throws out of start
        // instead of giving a 600 response.
        long numretries = Long.valueOf(extra_params.get("retries"));
        long timeout = Long.valueOf(extra_params.get("timeout"));
        long downloaded = Long.valueOf(extra_params.get("downloaded"));
        NetpolTransferDef.TransferReport report = new NetpolTransferDef.TransferReport();
        report.fileid = localfilePath;
        report.id = extra_params.get("id");
        report.url = downloadurl;
        report.filesize = String.valueOf(fileSize);
        report.bytesAllotted = String.valueOf(maxbytes);
        report.deviceMsisdn = DeviceInfo.getDeviceID();
        report.appid = appName;
        report.packId = extra_params.get("com.lorrelor.netpol.extra.pack_id");
        report.spconfig = extra_params.get("com.lorrelor.netpol.extra.spconfig");
        NetpolTransferDef.TransferResponse response = new NetpolTransferDef.TransferResponse();

        try {
            Long maxTransferBytes = maxbytes;
            // Example: maxbytes 12582912 with the 5242880 chunk gives maxTransferBytes 5242880,
            // while maxbytes 1000 gives 1000.
            if (maxbytes > maxChunkBytes) {
                L.i("SimpleDownloader : Allotted bytes " + maxbytes + " is more than" + maxChunkBytes);
                maxTransferBytes = maxChunkBytes;
            }

            long dwnldbytes = 0;
            // The allotment is counted in whole chunks, not bytes received: with maxbytes 12582912
            // and 5242880-byte chunks, dwnldbytes goes 0, 5242880, 10485760, 15728640, so at most
            // three requests are made.
            while (dwnldbytes < maxbytes) {
                L.i("SimpleDownloader : downloaded so far: " + downloaded + "for file of size " + fileSize + " will download more " + maxTransferBytes);
                // An offset already equal to filesize ends with status 4 and no request.
                if (downloaded == fileSize) {
                    L.i("SimpleDownloader : File downloaded completely, will return");
                    response.mRetCode = 200;
                    response.mError = "OK";
                    response.kvp.put("status", 4);
                    break;
                } else {
                    //range: bytes=0-299

                    starttime = new Date().getTime();

                    // Inclusive HTTP byte range clamped to the last byte: offset 5242880, chunk
                    // 5242880 and filesize 8000000 give 5242880-10485759, clamped to
                    // 5242880-7999999.
                    long chunkEnd = downloaded + maxTransferBytes - 1;
                    String range = downloaded + "-" + String.valueOf(chunkEnd);
                    if (chunkEnd > fileSize - 1) {
                        chunkEnd = fileSize - 1;
                        range = downloaded + "-" + String.valueOf(chunkEnd);
                    }
                    extra_params.put("range", range);
                    L.i("SimpleDownloader : Range is " + range + ", for file of size:" + fileSize);
                    report.range = range;

                    int transferstatus;

                    NetpolTransferDef.TransferRequest request = new NetpolTransferDef.TransferRequest(downloadurl, extraParameters);
                    request.extractParams();
                    request.addProperty("Range", "bytes=" + range);
                    request.reqParams = extra_params;
                    report.startTime = String.valueOf(starttime);

                    // Sampled before the request, so this value decides after the chunk whether to
                    // continue, pause or stop.
                    transferstatus = getStatus(transferId);
                    report.status = String.valueOf(transferstatus);
                    starttime = new Date().getTime();
                    // A pause or stop surfaces here as IllegalStateException, caught below as
                    // retcode 600.
                    if(active){
                        response = transport.sendRequest(request);
                    }
                    else{
                        throw new IllegalStateException("Transfer stopped by policy");
                    }
                    endtime = new Date().getTime();
                    report.endTime = String.valueOf(endtime);
                    report.timeTaken = String.valueOf(endtime - starttime);
                    int respCode = (int) response.mRetCode;
                    report.errorCode = String.valueOf(respCode);
                    L.d("SimpleDownloader : Response code is : " + respCode);
                    // Any mError other than "OK" reports zero bytes to the advisor and returns the
                    // transport's response unchanged.
                    if (response.mError.equals("OK") == false) {
                        L.d("SimpleDownloader :  Exception happened while download");
                        report.bytesTransferred = "0";
                        report.bytesRead = "0";
                        report.transferError = response.mTransferErr;
                        advisor.onDataTransferError(report);
                        break;
                    } else if(respCode / 100 >= 4){
                        report.bytesTransferred = "0";
                        report.bytesRead = "0";
                        report.transferError = NetpolTransferDef.TransferError.TE_HTTP_RETCODE;
                        advisor.onDataTransferError(report);
                        break;
                    }
                    else {
                        /*advance the downloaded size here*/
                        long currentdld = (Long) response.kvp.get("bytesRead");
                        downloaded = downloaded + currentdld;
                        // Written back so the next onDataRead seeks to the new offset and a later
                        // start resumes from it.
                        extra_params.put("downloaded", String.valueOf(downloaded));

                        report.bytesTransferred = String.valueOf(currentdld);
                        report.bytesRead = String.valueOf(downloaded);

                        /*Statuses 11 and 13 stop as paused, 6 as removed; any other keeps downloading*/
                        if ((transferstatus != NetpolInterface.NETPOL_TASK_PAUSED) && (transferstatus != NetpolInterface.NETPOL_TASK_PAUSING) && (transferstatus != NetpolInterface.NETPOL_TASK_REMOVED)) {
                            // Advances by the requested chunk size even when fewer bytes arrived.
                            dwnldbytes = dwnldbytes + maxTransferBytes;
                            response.kvp.put("curdldbytes", currentdld);
                            report.segmentDuration = "2";
                            report.numSegments = "1";
                            report.ttype = NetpolTransferDef.TransferType.STREAM.toString();
                            L.d("SimpleDownloader : Sending report after file complete");
                            // Reaching filesize ends the loop through onDataTransferEnded; short
                            // of it, a COMPLETECHUNK report is sent and the loop goes on while
                            // allotment remains.
                            if (downloaded < fileSize) {
                                L.i("SimpleDownloader : Current chunk downloaded");
                                report.scope = "COMPLETECHUNK";
                                advisor.onDataTransferred(report);
                            } else {
                                L.i("SimpleDownloader : File download completed");
                                advisor.onDataTransferEnded(report);
                                break;
                            }
                        } else if (transferstatus == NetpolInterface.NETPOL_TASK_PAUSED || transferstatus == NetpolInterface.NETPOL_TASK_PAUSING) {
                            L.i("NetpolDownloadController: The file download has been paused:" + remoteFilename);
                            // The response is rewritten to 200 OK with the sampled status, so the
                            // caller sees the pause rather than the HTTP code.
                            response.mRetCode = 200;
                            response.mError = "OK";
                            response.kvp.put("status", transferstatus);
                            break;
                        } else {
                            L.i("NetpolDownloadController: The file download has been removed:" + remoteFilename);
                            response.mRetCode = 200;
                            response.mError = "OK";
                            response.kvp.put("status", transferstatus);
                            break;
                        }
                    }
                }
            }

            L.d("SimpleDownloader : : Download done");
        } catch (Exception e) {
            L.i("SimpleDownloader : Exception - " + e.getLocalizedMessage());
            response.mError = e.getLocalizedMessage();
            // Reached by a pause or stop exception or any runtime failure; the response keeps its
            // kvp and gets code 600.
            response.mRetCode = 600;
        } finally {
            // Runs on every exit: all params, including updated "downloaded" and "range", go into
            // the response with filename, url and timing.
            response.kvp.putAll(extra_params);
            response.kvp.put("filename", remoteFilename);
            response.kvp.put("url", downloadurl);
            response.kvp.put("starttime", starttime);
            response.kvp.put("endtime", endtime);
            // starttime was last set just before the final sendRequest, so this measures that
            // request alone.
            response.kvp.put("timetaken", endtime - starttime);
        }

        L.d("SimpleDownloader : Exiting download_file for url:" + downloadurl);
        return response;
    }

}
