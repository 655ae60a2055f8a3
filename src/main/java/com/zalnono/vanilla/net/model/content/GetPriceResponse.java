/*
 * Typed response whose result carries solution offers, exposed as a list that getList never
 * returns as null.
 */
package com.zalnono.vanilla.net.model.content;

import com.accenture.avs.sdk.data_layer.models.response.BaseResponse;
import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;
import com.accenture.avs.sdk.objects.SolutionOffer;

import java.util.Collections;
import java.util.List;

public final class GetPriceResponse extends BaseResponse<GetPriceResponse.SolutionOfferList> {

    /**
     * Falls back to an empty immutable list when the call failed, the result is missing or the
     * parsed list is null, so callers can iterate without checks but must not modify the fallback.
     */
    public List<SolutionOffer> getList() {
        if (isSuccessful() && getResult() != null && getResult().solutionOfferList != null) {
            return getResult().solutionOfferList;
        } else {
            return Collections.emptyList();
        }
    }

    final class SolutionOfferList implements ExcludingStringResultObj {

        List<SolutionOffer> solutionOfferList;
    }
}
