/*
 * Decides how a deep link is handled: short links are resolved over the network to their full URL,
 * links with the long prefix are used as they are, and anything else is rejected. Both public
 * entry points go through processDeepLink and differ only in whether a notification is posted. A
 * short-link lookup runs on an RxJava io thread and delivers its result on the main thread.
 * Because of that, a true result for a short link means only that the lookup was started.
 * redirectDeepLink builds the intent through DeepLinksTarget and passes it to MessagingService for
 * notification requests.
 */
package com.zalnono.vanilla.ui.deep_links;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.accenture.avs.BuildConfig;
import com.accenture.avs.sdk.net.api.RetrofitHttpManager;
import com.zalnono.vanilla.firebase.MessagingService;
import com.zalnono.vanilla.utils.UrlUtils;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonParseException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeepLinksUseCaseImpl implements DeepLinksUseCase {
    private static final String TAG = DeepLinksUseCaseImpl.class.getName();

    public static final String LONG_DEEP_LINK_PREFIX = "https://video-play.example/dl/";
    /**
     * Honoured only in debug builds; see the short-link test in processDeepLink.
     */
    private static final String SHORT_DEEP_LINK_PREFIX_DEBUG = "https://your-app-id.app.goo.gl/";
    private static final String SHORT_DEEP_LINK_BASE_DOMAIN = ".link/";

    private RetrofitHttpManager retrofitHttpManager;

    public DeepLinksUseCaseImpl(RetrofitHttpManager retrofitHttpManager) {
        this.retrofitHttpManager = retrofitHttpManager;
    }

    @Override
    public boolean openDeepLink(Context context, String deepLink) {
        return processDeepLink(context, deepLink, false, null);
    }

    @Override
    public boolean notifyDeepLink(Context context, String deepLink, RemoteMessage.Notification notification) {
        return processDeepLink(context, deepLink, true, notification);
    }

    /**
     * Builds the Retrofit service for the link's own host, so each short-link domain is queried at
     * its own base URL. Being protected, a subclass can supply a different service.
     */
    protected DeepLinksService getDeepLinkService(String baseUrl) {
        return retrofitHttpManager.getDeepLinksService(DeepLinksService.class, baseUrl);
    }

    /** Processes a deep link, resolving short links first and redirecting to the target,
     * creating a notification in the OS (<i>if fromNotification is true</i>).
     * @return a flag indicating whether the URL was processed (<i>true</i>) or not (<i>false</i>)
     */
    protected boolean processDeepLink(Context context, String deepLink, boolean fromNotification, RemoteMessage.Notification notification) {
        // The short-link test comes first. Any URL containing ".link/" counts, and in debug builds
        // so does the debug prefix. So a link that starts with LONG_DEEP_LINK_PREFIX but has
        // ".link/" in its path is resolved over the network rather than redirected directly.
        if (deepLink.contains(SHORT_DEEP_LINK_BASE_DOMAIN) || (BuildConfig.DEBUG && deepLink.startsWith(SHORT_DEEP_LINK_PREFIX_DEBUG))) {
            String domainUrl = UrlUtils.getBaseUrl(deepLink);
            // An empty base URL from UrlUtils means there is no host to query, so the link is
            // reported as not handled and no request is made.
            if (domainUrl.isEmpty()) return false;

            DeepLinksService deepLinksService = getDeepLinkService(domainUrl);
            // The subscription is not stored, so it cannot be cancelled, and its outcome never
            // reaches the caller of this method.
            deepLinksService.getDeepLink(deepLink)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            result -> {
                                try {
                                    // The response must carry the full link in a "url" member.
                                    // Only a JsonParseException from reading it is caught, and in
                                    // that case no redirect happens.
                                    String originalUrl = result.get("url").getAsString();
                                    Log.d(TAG, "Deep link loaded: " + originalUrl);

                                    redirectDeepLink(context, originalUrl, fromNotification, notification);
                                } catch (JsonParseException e) {
                                }
                            },
                            error -> {
                                // Failures are only logged together with the link; the caller has
                                // already received true.
                                Log.e(TAG, error.getMessage() + "\nDeep link failed: " + deepLink);
                            }
                    );

            return true;
        } else if (deepLink.startsWith(LONG_DEEP_LINK_PREFIX)) {
            redirectDeepLink(context, deepLink, fromNotification, notification);

            return true;
        }

        return false;
    }

    protected void redirectDeepLink(final Context context, final String deepLink, boolean fromNotification, RemoteMessage.Notification notification) {
        final Intent deepLinkIntent = DeepLinksTarget.redirectDeepLink(context, deepLink, fromNotification);
        // For direct opens, this method does nothing beyond the DeepLinksTarget.redirectDeepLink
        // call. For notification requests, the returned intent is passed with the Firebase
        // notification payload to MessagingService.createNotification.
        if (fromNotification) {
            MessagingService.createNotification(
                    context,
                    deepLinkIntent,
                    notification);
        }
    }
}
