/*
 * Request holder pairing a token id with a list of topic names; both public fields are null until
 * set.
 */
package com.zalnono.vanilla.net.model.cloud_messages;

import java.util.List;

public class PushNotificationsRegistrationRequest {
    public String fireBaseTokenId;
    public List<String> fireBaseTopic;
}
