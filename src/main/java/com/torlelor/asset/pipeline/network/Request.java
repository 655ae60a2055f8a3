/*
 * Sends pipeline data and fetches configuration over HTTP, each request on a new background
 * thread. post sends the given string to the configured endpoint with authorization, content-type
 * and charset headers and the configured read timeout. getConfigJson issues a GET and passes the
 * response body on. Both report through the callback from that background thread: success only on
 * status 200, otherwise the status code, or REQUEST_EXCEPTION (0) when the HTTP library throws.
 */
package com.torlelor.asset.pipeline.network;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.R;
import com.torlelor.asset.pipeline.utils.LogUtils;
import com.github.kevinsawicki.http.HttpRequest;

/**
 * Request for Network Comm. Use: Pack and send JSONObject for events
 */
public class Request {

    private static final String LOG_TAG = Request.class.getSimpleName();
    /**
     * Passed to httpError when the request throws, and returned at once by both methods before any
     * response arrives.
     */
    public static final int REQUEST_EXCEPTION = 0;

    /**
     * Post for pipeline packer
     * @param data String of data to send
     * @param callback ResponseCallback
     * @return int
     */
    public int post(final String data, final ResponseCallback callback) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    int responseCode = HttpRequest.post(Analytics.getInstance().getSettings().getEndPoint())
                            .header("Authorization", "Splunk YOUR_SPLUNK_HEC_TOKEN")
                            .header("Content-Type", Analytics.getInstance().getContext().getString(R.string.pipeline_application_json))
                            .header("charset", Analytics.getInstance().getContext().getString(R.string.pipeline_utf_8))
                            .readTimeout(Analytics.getInstance().getSettings().getRequestTimeout())
                            .send(data)
                            .code();

                    // Only exactly 200 counts as success; any other code, other 2xx codes
                    // included, goes to httpError.
                    if (200 == responseCode) {
                        callback.httpOkResponse();
                    } else {
                        callback.httpError(responseCode);
                    }

                } catch (HttpRequest.HttpRequestException e) {
                    LogUtils.LOGE(LOG_TAG, "HttpRequestException: " + e.getMessage());
                    callback.httpError(REQUEST_EXCEPTION);

                }
            }
        }).start();

        // The thread has only been started at this point, so the outcome comes only through the
        // callback.
        return REQUEST_EXCEPTION;
    }

    /**
     * Get config setting for pipeline
     * @param JSONUrl url of the config JSON
     * @param callback ResponseJSONCallback
     * @return int
     */
    public int getConfigJson(final String JSONUrl, final ResponseJSONCallback callback) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    HttpRequest request = HttpRequest.get(JSONUrl);
                    // The status is read before the body, and the body is passed on only when the
                    // status is 200.
                    int responseCode = request.code();
                    String response = request.body();

                    if (200 == responseCode) {
                        callback.httpOkResponse(response);
                    } else {
                        callback.httpError(responseCode);
                    }

                } catch (HttpRequest.HttpRequestException e) {
                    LogUtils.LOGE(LOG_TAG, "HttpRequestException: " + e.getMessage());
                    callback.httpError(REQUEST_EXCEPTION);

                }
            }
        }).start();

        return REQUEST_EXCEPTION;
    }


}
