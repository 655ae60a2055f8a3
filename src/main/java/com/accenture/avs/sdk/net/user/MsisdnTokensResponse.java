/*
 * Typed response carrying MSISDNToken and UserIDToken, each exposed by a getter that never returns
 * null. Both getters follow the same steps: a missing result gives "", and a null or empty token
 * is normalised to "".
 */
package com.accenture.avs.sdk.net.user;

import android.text.TextUtils;

import com.accenture.avs.sdk.data_layer.models.response.BaseResponse;
import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;

public final class MsisdnTokensResponse extends BaseResponse<MsisdnTokensResponse.Tokens> {

    final class Tokens implements ExcludingStringResultObj {
        private String MSISDNToken;
        private String UserIDToken;
    }

    public String getMsisdnToken() {
        String token = "";
        Tokens tmp = getResult();
        if (tmp == null) {
            return token;
        }
        token = tmp.MSISDNToken;
        // TextUtils.isEmpty treats null and "" alike, so an absent field yields "" rather than
        // null.
        if (TextUtils.isEmpty(token)) {
            token = "";
        }
        return token;
    }

    public String getUserIdToken() {
        String token = "";
        Tokens tmp = getResult();
        if (tmp == null) {
            return token;
        }
        token = tmp.UserIDToken;
        if (TextUtils.isEmpty(token)) {
            token = "";
        }
        return token;
    }
}
