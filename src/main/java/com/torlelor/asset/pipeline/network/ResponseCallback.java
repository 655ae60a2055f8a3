package com.torlelor.asset.pipeline.network;

/**
 * Outcome of Request.post: httpOkResponse on status 200, httpError with the status otherwise (0
 * when the request failed before a status came back). Called on the request's worker thread.
 */
public interface ResponseCallback {

    void httpOkResponse();

    void httpError(int responseCode);
}
