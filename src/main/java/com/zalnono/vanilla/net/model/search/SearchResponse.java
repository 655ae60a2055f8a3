/*
 * Exposes a search tray's contents and total, giving empty results or zero whenever the response
 * is unsuccessful or carries no tray.
 */
package com.zalnono.vanilla.net.model.search;

import com.accenture.avs.sdk.data_layer.models.response.BaseResponse;
import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.content.AVSContent;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Represent the full response of a search, wrapping a {@link Tray}.
 */
public class SearchResponse extends BaseResponse<Tray> {
    public List<AVSContent> getAvsContentList() {
        if (!isSuccessful()) {
            return Collections.emptyList();
        }
        // A fresh list is filled, so callers never receive the tray's own container list.
        final List<AVSContent> list = new ArrayList<>();

        if (getResult() != null) {
            List<AVSContent> contentList = getResult().getContainers();
            if (contentList != null) {
                list.addAll(contentList);
            }
        }
        return list;
    }

    public List<Content> getContentList() {
        // Guava's transform returns a lazy view, so Content.from runs on each element access
        // rather than once up front.
        return Lists.transform(getAvsContentList(), Content::from);
    }

    public int getTotal() {
        if (!isSuccessful() || getResult() == null) {
            return 0;
        }
        return getResult().getTotal();
    }
}
