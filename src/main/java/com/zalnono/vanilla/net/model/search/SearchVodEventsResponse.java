/*
 * Collects the content items found in the hits of a VOD events search into one flat list.
 */
package com.zalnono.vanilla.net.model.search;

import com.accenture.avs.sdk.data_layer.models.response.BaseResponse;
import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;
import com.accenture.avs.sdk.objects.IContent;
import com.zalnono.vanilla.net.model.content.details.Hit;
import com.zalnono.vanilla.net.model.content.details.Source;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Represent the response for retrieving a list of VOD events which satisfy a criteria, with
 * `total` and `hits` as leaves.
 */
public final class SearchVodEventsResponse extends BaseResponse<SearchVodEventsResponse.ResultObj> {
    /**
     * Returns a new list that may be empty. Nothing is added unless the response is successful and
     * has hits, and hits with no source or content are skipped; for example, five hits with two
     * empty sources give three items.
     */
    public List<IContent> getContentList() {
        ResultObj result = getResult();

        final List<IContent> list = new ArrayList<>();
        // Iterate through Results
        if (isSuccessful() && result != null && result.hits != null && !result.hits.isEmpty()) {
            for (final Hit hit : result.hits) {
                Source source = hit.source;
                if (source != null && source.content != null) {
                    list.add(source.content);
                }
            }
        }
        return list;
    }

    /**
     * hits defaults to an empty list, but the null check above still covers it being set to null.
     */
    final class ResultObj implements ExcludingStringResultObj {
        List<Hit> hits = Collections.emptyList();
        long total;
    }
}
