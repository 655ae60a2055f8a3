/*
 * Result payload holding one list of topic-name strings, bound by Gson to the JSON key
 * fireBaseTopic.
 */
package com.zalnono.vanilla.net.model.cloud_messages;

import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class PushNotificationsDetailsList implements ExcludingStringResultObj {

    /**
     * Starts as an empty immutable list rather than null.
     */
    @Expose
    @SerializedName("fireBaseTopic")
    List<String> fireBaseTopic = Collections.emptyList();

}
