/*
 * OkHttp interceptor that adds the stored session cookies to each request. It then saves any
 * Set-Cookie values from the reply back to the SessionManager. Because the stored strings are raw
 * Set-Cookie values, their attributes are stripped before sending. The method is synchronized, so
 * calls on one instance, network call included, run one at a time.
 */
package com.accenture.avs.sdk.net.util;

import android.text.TextUtils;

import com.accenture.avs.sdk.net.SessionManager;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CookieInterceptor implements Interceptor {
    private final SessionManager sessionManager;

    public CookieInterceptor(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public synchronized Response intercept(Chain chain) throws IOException {
        Set<String> preferences = sessionManager.getCookies();
        Request.Builder builder = chain.request().newBuilder();
        if (preferences != null) {

            String[] cookies = new String[preferences.size()];

            int index = 0;
            for (String cookie : preferences) {
                // Cuts everything after the first "; ", so "id=abc; Path=/; HttpOnly" becomes
                // "id=abc". A value starting with "; " has index 0 and is kept whole.
                int separatorIndex = cookie.indexOf("; ");
                if (separatorIndex > 0) {
                    cookie = cookie.substring(0, separatorIndex);
                }
                cookies[index] = cookie;
                index++;
            }

            // All cookies go in one Cookie header, joined by "; ".
            builder.addHeader("Cookie", TextUtils.join("; ", cookies));
        }

        Response response = chain.proceed(builder.build());

        // Only replies that carry Set-Cookie update the store, and duplicate header values
        // collapse in the HashSet.
        if (!(response.headers("Set-Cookie").isEmpty())) {
            List<String> cookies = response.headers("Set-Cookie");
            Set<String> cookiesSet = new HashSet<>(cookies);
            sessionManager.setCookies(cookiesSet);
        }
        return response;
    }
}
