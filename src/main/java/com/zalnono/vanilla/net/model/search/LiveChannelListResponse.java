/*
 * Flattens a search result into two lists: live channels taken from each hit's source, and a
 * channel list carried alongside the hits. Both getters read the same result object and return an
 * empty list rather than null when the result or its collection is absent.
 */
package com.zalnono.vanilla.net.model.search;

import com.accenture.avs.sdk.data_layer.models.response.BaseResponse;
import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;
import com.accenture.avs.sdk.objects.Channel;
import com.zalnono.vanilla.net.model.content.details.Hit;
import com.zalnono.vanilla.net.model.content.details.LiveChannelSource;
import com.zalnono.vanilla.net.model.content.details.Source;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Represent the response of live channels retrieved from a search.
 */
public final class LiveChannelListResponse extends BaseResponse<LiveChannelListResponse.ResultObj> {
    /**
     * Builds a new list on each call and skips hits whose source or live channel is null; for
     * example, three hits where one has no source give two entries.
     */
    public List<LiveChannelSource> getChannels() {
        ResultObj result = getResult();
        final List<LiveChannelSource> list = new ArrayList<>();

        // simple nullity check
        if (result == null || result.hits == null || result.hits.isEmpty()) {
            return list;
        }

        // Iterate through the Results
        for (final Hit hit : result.hits) {
            Source source = hit.source;
            if (source != null && source.liveChannel != null) {
                list.add(source.liveChannel);
            }
        }
        return list;
    }

    public List<Channel> getChannelList() {
        ResultObj result = getResult();
        if (result != null && !CollectionUtils.isEmpty(result.channelList)) {
            // The stored list itself is returned, not a copy, so changes made by the caller reach
            // this response.
            return result.channelList;
        }
        return Collections.emptyList();
    }

    final class ResultObj implements ExcludingStringResultObj {
        List<Hit> hits = Collections.emptyList();
        long total;
        List<Channel> channelList = Collections.emptyList();
    }
}
