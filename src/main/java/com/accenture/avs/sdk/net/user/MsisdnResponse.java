/*
 * Typed response exposing the MSISDN field of its result, or "" when the result or that field is
 * null.
 */
package com.accenture.avs.sdk.net.user;

import com.accenture.avs.sdk.data_layer.models.response.BaseResponse;
import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;

public class MsisdnResponse extends BaseResponse<MsisdnResponse.Msisdn> {

    public String getMsisdn() {

        String number = "";

        if (getResult() != null && getResult().MSISDN != null) {
            number = getResult().MSISDN;
        }

        return number;
    }

    class Msisdn implements ExcludingStringResultObj {
        public String MSISDN;
    }
}
