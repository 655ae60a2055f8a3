package com.accenture.avs.sdk.data_layer.models.response;

import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;

/**
 * General implementation of the base response object.
 */
public abstract class BaseResponse<T extends ExcludingStringResultObj> {
    private final static String SUCCESS = "OK";

    /**
     * Indicate if current request has been successful.
     * @return true if request has been successful, false
     * otherwise.
     */
    public boolean isSuccessful(){
        // Case is ignored, so "ok" also counts as success; a null resultCode gives false.
        return SUCCESS.equalsIgnoreCase(resultCode);
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getMessage() {
        return message;
    }

    public String getResultCode() {
        return resultCode;
    }

    /**
     * Zero when no systemTime was filled in.
     */
    public long getSystemTime() {
        return systemTime;
    }

    /**
     * May be null when the payload carries no result, so subclasses check it before use.
     */
    public T getResult(){
        return resultObj;
    }

    
    private String errorDescription;

    
    private String message;

    
    private String resultCode;

    
    private long systemTime;

    
    private T resultObj;
}
