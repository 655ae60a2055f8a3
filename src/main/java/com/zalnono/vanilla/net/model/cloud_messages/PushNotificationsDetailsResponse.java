/*
 * Typed response whose result is the topic-list payload, read through getContentList with a
 * fallback for a missing result.
 */
package com.zalnono.vanilla.net.model.cloud_messages;

import com.accenture.avs.sdk.data_layer.models.response.BaseResponse;

import java.util.Collections;
import java.util.List;

public class PushNotificationsDetailsResponse extends BaseResponse<PushNotificationsDetailsList> {

    /**
     * Checks only that a result exists, not the success flag; with no result it returns an empty
     * immutable list.
     */
    public List<String> getContentList() {
        if (getResult() != null) {
            return getResult().fireBaseTopic;
        } else {
            return Collections.emptyList();
        }
    }
}
