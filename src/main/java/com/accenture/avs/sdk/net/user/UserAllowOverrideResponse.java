/*
 * Reports override permission as true only when the result's override field exactly equals a fixed
 * token. A missing result or a missing field gives false.
 */
package com.accenture.avs.sdk.net.user;

import com.accenture.avs.sdk.data_layer.models.response.BaseResponse;
import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;

public final class UserAllowOverrideResponse extends BaseResponse<UserAllowOverrideResponse.OverrideInfo> {

    public boolean isAllowed() {

        OverrideInfo info = getResult();
        boolean isAllowed = false;

        // Calling equals on the literal keeps a null override from throwing.
        if (info != null && "e95zsPX4".equals(info.override)) {
            isAllowed = true;
        }

        return isAllowed;
    }

    final static class OverrideInfo implements ExcludingStringResultObj {
        private String override;
    }
}
