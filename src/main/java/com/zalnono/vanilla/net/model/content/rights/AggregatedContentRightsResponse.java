/*
 * Wraps the content-rights result and copies its variant rights and bookmark onto a MediaInfo. It
 * also sets that MediaInfo's parental-PIN flag from the response's error description.
 */
package com.zalnono.vanilla.net.model.content.rights;

import com.accenture.avs.sdk.data_layer.models.response.BaseResponse;
import com.accenture.avs.sdk.objects.MediaInfo;

import java.util.Collections;
import java.util.List;

public final class AggregatedContentRightsResponse extends BaseResponse<AggregatedContentRightsData> {

    public List<VariantsContentRights> getVariantsContentRights() {
        if (getResult() != null) {
            return getResult().getVariantsList();
        }

        return Collections.emptyList();
    }

    /**
     * Falls back to 0 when the response carried no result.
     */
    private int getBookmark() {
        return getResult() != null ? getResult().getBookmark() : 0;
    }

    /**
     * Mutates and returns the passed MediaInfo rather than a copy.
     */
    public MediaInfo updateMediaInfo(MediaInfo inMediaInfo) {
        inMediaInfo.setContentRightsList(getVariantsContentRights());
        inMediaInfo.setBookmark(getBookmark());
        inMediaInfo.setCheckParentalPin(getErrorDescription().equalsIgnoreCase("ACN_3160"));
        return inMediaInfo;
    }
}
