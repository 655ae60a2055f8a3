/*
 * Cookie jar that stores nothing. Received cookies only have their names logged at error level,
 * and every request gets an empty cookie list, so no cookie is ever sent back.
 */
package com.accenture.avs.sdk.net.moduls.retrofit;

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
        // place cookie maintenance here
        for(Cookie c : cookies) {
            Log.e(TAG, c.name());
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        // place cookie maintenance here
        return Collections.emptyList();
    }
}
