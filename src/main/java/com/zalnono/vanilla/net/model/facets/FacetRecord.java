/*
 * One facet bucket, mapping its key and document count from the JSON names key and doc_count
 * through Gson.
 */
package com.zalnono.vanilla.net.model.facets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FacetRecord {
    @Expose
    @SerializedName("key")
    public String key;

    @Expose
    @SerializedName("doc_count")
    public int    count;
}
