/*
 * Callback receiving either a resolved Position or an error code with a message.
 */
package com.accenture.avs.sdk.net.util;

import com.accenture.avs.sdk.objects.Position;

public interface GeoCoderCallback {
    void onSuccess(final Position position);
    void onError(final int what, final String error);
}
