/*
 * Reads a reference id from the result of a response; a missing result gives an empty string.
 */
package com.accenture.avs.sdk.data_layer.models.response.authentication;

import com.accenture.avs.sdk.data_layer.models.response.BaseResponse;
import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;

public final class ForgotPasswordInitResponse extends BaseResponse<ForgotPasswordInitResponse.Reference> {

    public String getReferenceId(){
        final Reference referenceObj = getResult();
        // A present result can still give null here if the reference id was never set.
        return referenceObj == null ? "" : referenceObj.referenceId;
    }


    static final class Reference implements ExcludingStringResultObj {
        
        private String referenceId;
    }

}
