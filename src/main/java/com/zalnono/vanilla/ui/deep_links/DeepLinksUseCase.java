/*
 * Contract for handling a deep link URL, either opened directly or shown as a notification; each
 * method reports whether the link was accepted.
 */
package com.zalnono.vanilla.ui.deep_links;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

public interface DeepLinksUseCase {
    public boolean openDeepLink(Context context, String url);

    public boolean notifyDeepLink(Context context, String deepLink, RemoteMessage.Notification notification);
}
