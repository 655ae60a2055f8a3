/*
 * Typed response whose result carries a secretCookie field. getSecretCookie returns that value, or
 * "" when the result or the field is null.
 */
package com.accenture.avs.sdk.net.user;

import com.accenture.avs.sdk.data_layer.models.response.BaseResponse;
import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;

public class CookieResponse extends BaseResponse<CookieResponse.SecretCookie> {

    public String getSecretCookie() {

        String cookie = "";

        if (getResult() != null && getResult().secretCookie != null) {
            cookie = getResult().secretCookie;
        }

        return cookie;
    }

    /**
     * Non-static inner result type, holding the single field read by getSecretCookie.
     */
    class SecretCookie implements ExcludingStringResultObj {
        public String secretCookie;
    }
}
