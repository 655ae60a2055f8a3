/*
 * Contract for download network calls. Each call returns an RxJava Single that emits one response
 * or an error. The calls fetch CDN data from params, start or delete a download from a request
 * plus parameters, and send a download notification that takes no arguments.
 */
package com.zalnono.vanilla.manager.download;

import com.accenture.avs.sdk.data_layer.models.request.SimpleRequest;
import com.zalnono.vanilla.net.model.content.download.CdnParams;
import com.zalnono.vanilla.net.model.content.download.CdnResponse;
import com.zalnono.vanilla.net.model.content.download.DownloadDelete;
import com.zalnono.vanilla.net.model.content.download.DownloadInit;
import com.zalnono.vanilla.net.model.content.download.SimpleResponse;

import rx.Single;

public interface DownloadUseCase {
    Single<CdnResponse> getCdn(CdnParams params);
    Single<SimpleResponse> initDownload(SimpleRequest request, DownloadInit initParams);
    Single<SimpleResponse> notifyDownload();
    Single<SimpleResponse> deleteDownload(SimpleRequest request, DownloadDelete deleteParams);
}
