/*
 * A checked exception built from a TAResponse, a wrapped Throwable or a JSON object, where each
 * constructor fills only its own fields and leaves the others null.
 */
package com.accenture.avs.sdk.model;

import com.accenture.avs.sdk.objects.TAResponse;

import org.json.JSONObject;

/**
 * Exception to mask checked exceptions to domain-specific ones
 */
public class TAException extends Exception {

    private static final long serialVersionUID = -1488405455296593400L;
    private TAResponse response;
    private String action;
    private JSONObject json;

    /**
     * The response must be non-null, and its message becomes the exception message.
     */
    public TAException(TAResponse taResponse, String action) {
        super(taResponse.getMessage());
        this.response = taResponse;
        this.action = action;
    }

    public TAException(Throwable throwable, String action) {
        super(throwable);
    }

    public TAException(TAResponse taResponse) {
        this(taResponse, null);
    }

    /**
     * This form has no message or cause, so the JSON payload can only be read through getJson.
     */
    public TAException(JSONObject json) {
        this.json = json;
    }

    public TAResponse getResponse() {
        return response;
    }

    public TAException(Throwable throwable) {
        this(throwable, null);
    }

    public String getAction() {
        return action;
    }

    public JSONObject getJson() {
        return json;
    }

}
