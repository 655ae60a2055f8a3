/*
 * Typed response wrapping a list of SDK Content objects, exposed through getContentList.
 */
package com.zalnono.vanilla.net.model.content;

import com.accenture.avs.sdk.data_layer.models.response.BaseResponse;
import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;
import com.accenture.avs.sdk.objects.Content;

import java.util.Collections;
import java.util.List;

public final class ContentListResponse extends BaseResponse<ContentListResponse.ContentList> {

    /**
     * Returns the parsed list only when the response succeeded and carries a result; otherwise an
     * empty immutable list. The inner list is passed through as parsed.
     */
    public List<Content> getContentList() {
        if (isSuccessful() && getResult() != null) {
            return getResult().contentList;
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Result shape with a single contentList field.
     */
    final class ContentList implements ExcludingStringResultObj {

        List<Content> contentList;
    }
}
