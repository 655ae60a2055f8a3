package com.accenture.avs.sdk.data_layer.models.response;

/**
 * Exception that is thrown on an response incorrect data.
 */
public class ResponseException extends Exception {

    /**
     * Default constructor for {@link ResponseException} object.
     *
     * @param msg - error(s) that appeared during response handling.
     */
    public ResponseException(String msg) {
        // msg becomes getMessage(); no cause is attached.
        super(msg);
    }
}
