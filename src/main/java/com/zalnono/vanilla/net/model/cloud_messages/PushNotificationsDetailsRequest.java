/*
 * Request holder with a single public token id string, null until the caller assigns it.
 */
package com.zalnono.vanilla.net.model.cloud_messages;

public class PushNotificationsDetailsRequest {

    public String fireBaseTokenId;
}
