/*
 * Holds one HTTP request (uid, url, method, body bytes and headers) as a value object. The
 * constructor is private, so instances come only from the nested Builder. build() gives each
 * request its own copy of the builder's headers. withBody() produces a changed copy by rebuilding
 * through a new Builder instead of mutating. equals() and hashCode() cover all five fields and
 * compare the body by content. The getters return the stored array and map themselves, so a caller
 * that modifies them changes the request.
 */
package com.cyrarix.sdk.monitors.http;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class HttpRequest {

    // identification
    private String uid;
    // request
    private final String url;
    private final String method;
    private final byte[] body;

    private final Map<String, String> headers;

    private HttpRequest(String uid, String url, String method,
                        byte[] body, Map<String, String> headers) {
        this.uid = uid;
        this.url = url;
        this.method = method;
        this.body = body;
        this.headers = headers;
    }

    /**
     * The only mutator. Because uid takes part in equals() and hashCode(), changing it on a
     * request already stored in a HashSet, or used as a HashMap key, makes it unfindable there.
     */
    @SuppressWarnings("unused")
    void setUid(String uid) {
        this.uid = uid;
    }

    public
    String getUid() {
        return uid;
    }

    public
    String getUrl() {
        return url;
    }

    public
    byte[] getBody() {
        return body;
    }

    public
    String getMethod() {
        return method;
    }

    public
    Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * Copies uid, url, method and headers into a fresh request with the given body, leaving this
     * request as it was.
     */
    HttpRequest withBody(byte[] body) {
        return new Builder()
                .uid(uid)
                .url(url)
                .method(method, body)
                .addHeaders(headers)
                .build();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HttpRequest that = (HttpRequest) o;

        if (uid != null ? !uid.equals(that.uid) : that.uid != null) return false;
        if (url != null ? !url.equals(that.url) : that.url != null) return false;
        if (method != null ? !method.equals(that.method) : that.method != null) return false;
        // Content comparison: requests whose bodies hold the same bytes are equal, and two null
        // bodies are equal, but a null body and a zero-length one are not.
        if (!Arrays.equals(body, that.body)) return false;
        return headers != null ? headers.equals(that.headers) : that.headers == null;

    }

    @Override
    public int hashCode() {
        int result = uid != null ? uid.hashCode() : 0;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (method != null ? method.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(body);
        result = 31 * result + (headers != null ? headers.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "HttpRequest{" +
                "uid='" + uid + '\'' +
                ", url='" + url + '\'' +
                ", method='" + method + '\'' +
                ", body=" + Arrays.toString(body) +
                ", headers=" + headers +
                '}';
    }

    public static class Builder {
        private String uid;

        private String url;
        /**
         * A Builder used without get(), post() or similar produces GET with a zero-length body.
         * get(), head() and delete() set the body to null instead, so the two resulting GET
         * requests are not equal.
         */
        private String method = "GET";
        private byte[] body = new byte[0];

        private final Map<String, String> headers = new HashMap<>();

        public Builder uid(String uid) {
            this.uid = uid;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * Keeps one value per name; adding the same name again replaces the earlier value.
         */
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

        public Builder get() {
            return method("GET", null);
        }

        public Builder head() {
            return method("HEAD", null);
        }

        public Builder post(byte[] body) {
            return method("POST", body);
        }

        public Builder delete(byte[] body) {
            return method("DELETE", body);
        }

        public Builder delete() {
            return delete(null);
        }

        public Builder put(byte[] body) {
            return method("PUT", body);
        }

        public Builder patch(byte[] body) {
            return method("PATCH", body);
        }

        /**
         * Method and body are set together, so whichever of get(), post(), method() and the like
         * is called last decides both.
         */
        public Builder method(String method, byte[] body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public HttpRequest build() {
            // Passes a copy of the builder's headers map, so changing headers on this builder after
            // build() does not affect requests already built.
            return new HttpRequest(uid, url, method, body, new HashMap<>(headers));
        }
    }
}
