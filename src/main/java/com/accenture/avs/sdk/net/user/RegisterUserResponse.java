/*
 * Typed response exposing the referenceId of its result.
 */
package com.accenture.avs.sdk.net.user;

import com.accenture.avs.sdk.data_layer.models.response.BaseResponse;
import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;

public class RegisterUserResponse extends BaseResponse<RegisterUserResponse.Reference> {

    /**
     * Returns "" only when the result itself is missing. If the result exists but referenceId is
     * null, this returns null, unlike the getters in CookieResponse and MsisdnResponse.
     */
    public String getReferenceId() {
        String referenceId = "";
        Reference tmp = getResult();
        if (tmp == null) {
            return referenceId;
        }
        referenceId = tmp.referenceId;
        return referenceId;
    }

    class Reference implements ExcludingStringResultObj {
        public String referenceId;
    }
}
