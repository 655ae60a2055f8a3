/*
 * Result payload of a content-rights response, holding a bookmark and the per-variant rights list
 * read by AggregatedContentRightsResponse.
 */
package com.zalnono.vanilla.net.model.content.rights;

import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;

import java.util.ArrayList;
import java.util.List;

public class AggregatedContentRightsData implements ExcludingStringResultObj {
    private int bookmark;
    private List<VariantsContentRights> variantsList;

    public int getBookmark() {
        return bookmark;
    }

    public void setBookmark(int ookmark) {
        this.bookmark = ookmark;
    }

    /**
     * Package-private, so only classes in this package read the list.
     */
    List<VariantsContentRights> getVariantsList() {
        return variantsList;
    }

    /**
     * Stores the given list reference itself, without copying it.
     */
    public void setVariantsList(ArrayList<VariantsContentRights> variantsList) {
        this.variantsList = variantsList;
    }
}
