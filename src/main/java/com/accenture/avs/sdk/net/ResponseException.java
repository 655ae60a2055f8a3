/*
 * Checked exception built from a message, a cause or both, each passed straight to Exception's
 * constructors.
 */
package com.accenture.avs.sdk.net;

public class ResponseException extends Exception {
    public ResponseException(String msg) {
        super(msg);
    }

    public ResponseException(Throwable ex) {
        super(ex);
    }

    public ResponseException(String msg, Throwable ex) {
        super(msg, ex);
    }
}
