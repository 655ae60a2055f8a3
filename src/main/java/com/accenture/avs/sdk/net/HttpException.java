package com.accenture.avs.sdk.net;

/**
 * Exception to mask checked exceptions to domain-specific ones
 */
public class HttpException extends Exception {

    /**
     * errorCode is 0 unless the four-argument constructor sets it.
     */
    private static final long serialVersionUID = 2333240913426928725L;
    private String url;
    private int errorCode;

    /**
     * HttpException
     *
     * @param message message
     * @param url     url
     */
    public HttpException(String url, String message) {
        super(message);
        this.url = url;
    }

    /**
     * HttpException
     *
     * @param url     url
     * @param message message
     * @param cause   cause
     */
    public HttpException(String url, String message, Throwable cause) {
        super(message, cause);
        this.url = url;
    }

    /**
     * HttpException
     *
     * @param url       url
     * @param errorCode errorCode
     * @param message   message
     * @param cause     cause
     */
    public HttpException(String url, int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.url = url;
        this.errorCode = errorCode;
    }

    /**
     * HttpException
     *
     * @param cause cause
     */
    public HttpException(Throwable cause) {
        // url stays null and errorCode stays 0. The message comes from the cause, following the
        // standard Exception(Throwable) rule.
        super(cause);
    }

    /**
     * Gets the requested url
     *
     * @return the requested url
     */
    public String getUrl() {
        return url;
    }

    /**
     * Gets the error code
     *
     * @return the error code
     */
    public int getErrorCode() {
        return errorCode;
    }
}
