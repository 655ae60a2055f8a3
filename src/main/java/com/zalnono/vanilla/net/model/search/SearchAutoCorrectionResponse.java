/*
 * Reports whether a search's keywords were auto-corrected and exposes the corrected text, both
 * read from the same optional result.
 */
package com.zalnono.vanilla.net.model.search;

import android.text.TextUtils;

import com.accenture.avs.sdk.data_layer.models.response.BaseResponse;
import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;

/**
 * Represent the response Tray as returned by autoCorrecting a certain search keywords' set
 */
public final class SearchAutoCorrectionResponse extends BaseResponse<SearchAutoCorrectionResponse.ResultObj> {
    /**
     * True only when a correction is present and differs from the original beyond letter case; for
     * example, original "batman" corrected to "Batman" gives false, while "batmn" corrected to
     * "batman" gives true.
     */
    public boolean hasAutoCorrectedCriteria() {
        ResultObj result = getResult();
        if (result == null) {
            return false;
        }

        String autoCorrectedCriteria = result.autoCorrectedCriteria;
        if (TextUtils.isEmpty(autoCorrectedCriteria)) {
            return false;
        }

        if (autoCorrectedCriteria.equalsIgnoreCase(result.originalCriteria)) {
            return false;
        }

        return true;
    }

    /**
     * Never returns null, and it skips the comparison with the original, so a case-only correction
     * is still returned here.
     */
    public String getAutoCorrectedCriteria() {
        ResultObj result = getResult();
        if (result == null) {
            return "";
        }

        String autoCorrectedCriteria = result.autoCorrectedCriteria;
        if (TextUtils.isEmpty(autoCorrectedCriteria)) {
            return "";
        }
        return autoCorrectedCriteria;
    }

    final class ResultObj implements ExcludingStringResultObj {
        private String autoCorrectedCriteria;
        private String originalCriteria;
    }
}
