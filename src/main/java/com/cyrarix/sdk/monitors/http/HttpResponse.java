/*
 * Holds the outcome of one HTTP request as a value object: the request's uid, which links it back
 * to an HttpRequest, plus status code, error text, body bytes, headers and elapsed milliseconds.
 * Instances come only from the nested Builder. withBody() makes a copy with a new body through a
 * fresh Builder. equals() and hashCode() cover every field and compare the body by content.
 */
package com.cyrarix.sdk.monitors.http;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public class HttpResponse {

    private final String requestUid;

    // response
    private final int code;

    private final String error;
    private final byte[] body;
    private final Map<String, String> headers;

    private final long tookMs;

    private HttpResponse(String requestUid,
                         int code,
                         String error,
                         byte[] body,
                         Map<String, String> headers,
                         long tookMs) {
        this.requestUid = requestUid;
        this.code = code;
        this.error = error;
        this.body = body;
        this.headers = headers;
        this.tookMs = tookMs;
    }

    public String getRequestUid() {
        return requestUid;
    }

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    public byte[] getBody() {
        return body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public long getTookMs() {
        return tookMs;
    }

    /**
     * The headers are copied into the new builder's own map, so the copy does not share this
     * response's map.
     */
    HttpResponse withBody(byte[] body) {
        return new Builder()
                .requestUid(requestUid)
                .code(code)
                .error(error)
                .addHeaders(headers)
                .body(body)
                .tookMs(tookMs)
                .build();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HttpResponse that = (HttpResponse) o;

        if (code != that.code) return false;
        if (tookMs != that.tookMs) return false;
        if (requestUid != null ? !requestUid.equals(that.requestUid) : that.requestUid != null)
            return false;
        if (error != null ? !error.equals(that.error) : that.error != null) return false;
        if (!Arrays.equals(body, that.body)) return false;
        return headers != null ? headers.equals(that.headers) : that.headers == null;
    }

    @Override
    public int hashCode() {
        int result = requestUid != null ? requestUid.hashCode() : 0;
        result = 31 * result + code;
        result = 31 * result + (error != null ? error.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(body);
        result = 31 * result + (headers != null ? headers.hashCode() : 0);
        // Folds the 64-bit value into an int by xoring its two halves. For example, tookMs = 2^32
        // gives (2^32 ^ 1) cast to int, which is 1.
        result = 31 * result + (int) (tookMs ^ (tookMs >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "HttpResponse{" +
                "requestUid='" + requestUid + '\'' +
                ", code=" + code +
                ", error='" + error + '\'' +
                ", body=" + Arrays.toString(body) +
                ", headers=" + headers +
                ", tookMs=" + tookMs +
                '}';
    }

    public final static class Builder {
        private String requestUid;
        private int code;
        private String error;
        private final Map<String, String> headers = new HashMap<>();
        private long tookMs;
        /**
         * Unset fields default to null uid and error, code 0, tookMs 0 and a zero-length body.
         */
        private byte[] body = new byte[0];

        public Builder requestUid(String requestUid) {
            this.requestUid = requestUid;
            return this;
        }

        /**
         * Takes only the uid from the request; a null request throws NullPointerException.
         */
        public Builder request(HttpRequest request) {
            this.requestUid = request.getUid();
            return this;
        }

        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public Builder error(String error) {
            this.error = error;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Builder addHeaders(Map<String, String> headers) {
            this.headers.putAll(headers);
            return this;
        }

        public Builder removeHeader(String name) {
            headers.remove(name);
            return this;
        }

        public Builder body(byte[] body) {
            this.body = body;
            return this;
        }

        public Builder tookMs(long tookMs) {
            this.tookMs = tookMs;
            return this;
        }

        public HttpResponse build() {
            // Unlike HttpRequest.Builder, passes its own headers map rather than a copy. Adding or
            // removing headers on this builder after build() therefore also changes responses it
            // already built.
            return new HttpResponse(requestUid, code, error, body, headers, tookMs);
        }
    }
}
