/*
 * Turns a response into either a source link or an AVSException. getSrc gives a link only on
 * success with a non-null src. getError builds an exception from the message and error description
 * only on failure.
 */
package com.accenture.avs.sdk.data_layer.models.response.cdn;

import com.accenture.avs.sdk.data_layer.models.response.BaseResponse;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;

/**
 * Object that represents link source.
 */
public final class CdnResponse extends BaseResponse<CdnResponse.CdnResult> {

    /**
     * Method to get link source.
     * @return link to resource.
     */
    public String getSrc() {
        if (isSuccessful()) {
            final CdnResult result = getResult();

            if (result == null) {
                return "";
            }

            // Every failure path returns an empty string, so getSrc never gives null. Callers must
            // check isSuccessful or getError to tell a failed call from an empty link.
            return (result.src != null) ? result.src : "";
        } else {
            return "";
        }
    }

    /**
     * Returns null on success, so a null result here means the same as isSuccessful returning
     * true.
     */
    public AVSException getError(){
        if (isSuccessful()){
            return null;
        }
        else {
            return new AVSException(getMessage(), getErrorDescription());
        }
    }


    
    static class CdnResult implements ExcludingStringResultObj {

        
        private String src;
    }
}
