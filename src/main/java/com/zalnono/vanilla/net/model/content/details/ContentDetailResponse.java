/*
 * Builds an SDK MediaInfo from the first container of a details result.
 */
package com.zalnono.vanilla.net.model.content.details;

import com.accenture.avs.sdk.data_layer.models.response.BaseResponse;
import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.MediaInfo;

import java.util.Collections;

public class ContentDetailResponse extends BaseResponse<ContentDetail> {

    public MediaInfo createMediaInfo() {
        MediaInfo mediaInfo;
        // On success: a one-item content list from the first container, plus its variants and
        // bundles; that item is null when the container has no metadata. On failure: a default
        // MediaInfo.
        if(isSuccessful()) {
            final ContentContainer container = getResult().getFirstContainer();
            final Content content = container.toContent();
            mediaInfo = new MediaInfo(
                    Collections.singletonList(content),
                    container.getPlatformVariants()
            );
            mediaInfo.setBundles(container.getBundles());
        } else {
            mediaInfo = new MediaInfo();
        }
        return mediaInfo;
    }
}
