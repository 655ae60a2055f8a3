/*
 * Wraps SDK failures in one checked exception that carries a message, an error description and,
 * depending on the constructor, an HTTP or IO cause, an action name or the server's AVSResponse.
 * getMessage prefers the stored message, falls back to the cause's message and then to an empty
 * string, so it never returns null. getErrorDescription also maps null to an empty string, and
 * describe lets a caller replace the description while chaining.
 */
package com.accenture.avs.sdk.model;

import android.text.TextUtils;

import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.net.HttpException;
import com.accenture.avs.sdk.objects.TAResponse;

import java.io.IOException;

public class AVSException extends Exception {

    /**
     * Starts as an empty string, so a constructor that leaves it unset makes getMessage fall back
     * to the cause.
     */
    private String exceptionMessage = "";
    private static final long serialVersionUID = -1488405455296593400L;
    private HttpException httpException;
    private IOException ioException;
    private TAException taException;
    private TAResponse taResponse;
    private String action;
    private String errorDescription;
    private AVSResponse response;

    /**
     * Instantiates a new Avs exception.
     *
     * @param errorDescription the error description
     */
    public AVSException(String errorDescription) {
        super(errorDescription);
        this.errorDescription = errorDescription;
        this.exceptionMessage = errorDescription;
    }

    /**
     * Instantiates a new Avs exception.
     *
     * @param message          the message
     * @param errorDescription the error description
     */
    public AVSException(String message, String errorDescription) {
        super(message);
        this.exceptionMessage = message;
        this.errorDescription = errorDescription;
    }

    /**
     * Instantiates a new Avs exception.
     *
     * @param errorDescription the error description
     * @param throwable        the throwable
     */
    public AVSException(String errorDescription, Throwable throwable) {
        // The throwable must be non-null: its message becomes the exception message, while the
        // caller's text becomes only the error description.
        super(throwable.getMessage());
        this.exceptionMessage = throwable.getMessage();
        this.errorDescription = errorDescription;
    }

    /**
     * Instantiates a new Avs exception.
     *
     * @param throwable the throwable
     * @param action    the action
     */
    public AVSException(Throwable throwable, String action) {
        // The throwable is kept as the cause. For anything other than an HttpException or
        // IOException, exceptionMessage stays empty and getMessage reads the cause's message
        // instead.
        super(throwable);
        if (throwable instanceof HttpException) {
            httpException = (HttpException) throwable;
            this.exceptionMessage = httpException.getMessage();
        } else if (throwable instanceof IOException) {
            ioException = (IOException) throwable;
            this.exceptionMessage = ioException.getMessage();
        }
        this.action = action;
        this.errorDescription = throwable.getMessage();
        logException(String.valueOf(throwable.hashCode()), throwable.getMessage());
    }

    /**
     * Same as the two-argument form with no action name.
     */
    public AVSException(AVSResponse avsResponse) {
        this(avsResponse, null);
        logException(avsResponse.getResultCode(), avsResponse.getMessage());
    }

    /**
     * The response must be non-null: its message becomes the exception message and its errorDesc
     * becomes the description.
     */
    public AVSException(AVSResponse avsResponse, String action) {
        super(avsResponse.getMessage());
        this.response = avsResponse;
        this.exceptionMessage = avsResponse.getMessage();
        this.errorDescription = avsResponse.getErrorDesc();
        this.action = action;
        logException(avsResponse.getResultCode(), avsResponse.getMessage());
    }

    /**
     * Wraps a throwable without an action name.
     */
    public AVSException(Throwable throwable) {
        this(throwable, null);
    }

    public IOException getIOException() {
        return ioException;
    }

    public AVSResponse getResponse() {
        return response;
    }

    public TAResponse getTaResponse() {
        return taResponse;
    }

    public TAException getTaException() {
        return taException;
    }

    public String getAction() {
        return action;
    }

    public HttpException getHttpException() {
        return httpException;
    }

    @Override
    public String getMessage() {
        // TextUtils.isEmpty treats null and "" alike. For example, new AVSException(new
        // RuntimeException("x")) leaves exceptionMessage as "", so the result comes from the cause
        // as "x".
        if (!TextUtils.isEmpty(exceptionMessage)) {
            return exceptionMessage;
        } else {
            Throwable cause = getCause();
            if (cause == null) {
                return "";
            } else {
                String causeMessage = cause.getMessage();
                return TextUtils.isEmpty(causeMessage) ? "" : causeMessage;
            }
        }
    }

    /**
     * Describe avs exception.
     *
     * @param description the description
     *
     * @return the avs exception
     */
    public AVSException describe(String description) {
        // Returns this so a description can be attached inline, as in throw new
        // AVSException(t).describe("...").
        this.errorDescription = description;
        return this;
    }

    /**
     * Gets error description.
     *
     * @return the error description
     */
    public String getErrorDescription() {
        return errorDescription == null ? "" : errorDescription;
    }

    private void logException(String code, String message) {
    }

}
