/*
 * Response with a field-less result type; its only use is turning a failed outcome into an
 * AVSException.
 */
package com.zalnono.vanilla.net.model.content;

import com.accenture.avs.sdk.data_layer.models.response.BaseResponse;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;

public class StopContentResponse extends BaseResponse<StopContentResponse.Object> {

    /**
     * Null means success; on failure the exception carries the response message and error
     * description.
     */
    public AVSException getError() {
        if (isSuccessful()) {
            return null;
        } else {
            return new AVSException(getMessage(), getErrorDescription());
        }
    }

    static class Object implements ExcludingStringResultObj
    { }
}
