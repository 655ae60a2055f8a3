/*
 * Keeps no cookies: received cookies are only logged by name, and requests get none.
 */
package com.accenture.avs.sdk.net.api;

import android.util.Log;

import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class RetrofitCookieJar implements CookieJar {

    private static final String TAG = RetrofitCookieJar.class.getSimpleName();

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            Log.e(TAG, cookie.name());
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        // An empty list means no Cookie header is added to any request.
        return Collections.emptyList();
    }
}
