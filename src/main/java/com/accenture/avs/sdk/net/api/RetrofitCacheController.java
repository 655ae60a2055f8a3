/*
 * Sets a Cache-Control header on each GET request before it proceeds down the OkHttp chain, using
 * the URL's "action" query parameter to ask the shared ConfigManager singleton whether and how
 * long to cache; other methods pass through unchanged.
 */
package com.accenture.avs.sdk.net.api;

import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.util.URL;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetrofitCacheController implements Interceptor {

    private static final String TAG = RetrofitCacheController.class.getSimpleName();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if ("GET".equals(request.method())) {
            String action = URL.getParamValue(request.url().toString(), "action");
            long maxAge;
            String cacheFlag;
            if (ConfigManager.getInstance().shouldCache(action)) {
                maxAge = ConfigManager.getInstance().getCacheTTL(action);
                cacheFlag = "cache";
            } else {
                maxAge = 0;
                cacheFlag = "no-cache";
            }
            // With a TTL of 300 for a cached action this gives "public, max-age=300, cache";
            // otherwise "public, max-age=0, no-cache".
            String cacheControl = String.format(Locale.getDefault(), "public, max-age=%d, %s", maxAge, cacheFlag);
            // header() replaces any Cache-Control value already on the request.
            request = request.newBuilder()
                    .header("Cache-Control", cacheControl)
                    .build();
        }
        return chain.proceed(request);
    }
}
