/*
 * Exposes the facets result, with fallbacks of 0 and an empty list when the response carries no
 * result.
 */
package com.zalnono.vanilla.net.model.facets;

import com.accenture.avs.sdk.data_layer.models.response.BaseResponse;

import java.util.Collections;
import java.util.List;

public class FacetsResponse extends BaseResponse<Facets>{

    /**
     * Widens the int total to long.
     */
    public long getTotal(){
        return getResult() != null ? getResult().total : 0;
    }

    public List<FacetRecord> getFacets(){
        return getResult() != null ? getResult().facets : Collections.<FacetRecord>emptyList();
    }
}
