/*
 * Result payload for a facets request: the total hit count and the facet buckets, mapped from JSON
 * by Gson.
 */
package com.zalnono.vanilla.net.model.facets;

import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class Facets implements ExcludingStringResultObj {
    @Expose
    @SerializedName("total")
    int                  total   = 0;

    /**
     * Empty immutable default, kept when the JSON omits the field.
     */
    @Expose
    @SerializedName("facets")
    List<FacetRecord>    facets  = Collections.emptyList();
}
