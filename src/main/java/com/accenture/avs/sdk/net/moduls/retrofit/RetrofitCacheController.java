/*
 * OkHttp interceptor that sets a Cache-Control header on every GET request from ConfigManager's
 * caching rules for the request's action query parameter. Other methods pass through untouched.
 * header() replaces any Cache-Control value the request already carried.
 */
package com.accenture.avs.sdk.net.moduls.retrofit;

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
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        if("GET".equals(request.method())) {
            String action = URL.getParamValue(request.url().toString(), "action");
            long maxAge;
            String cacheFlag;
            if (ConfigManager.getInstance().shouldCache(action)){
                maxAge = ConfigManager.getInstance().getCacheTTL(action);
                cacheFlag = "cache";
            } else {
                maxAge = 0;
                cacheFlag = "no-cache";
            }

            // For example, an action cached with a TTL of 300 gives "public, max-age=300, cache",
            // and an uncached one gives "public, max-age=0, no-cache".
            String cacheControl = String.format(Locale.getDefault(), "public, max-age=%d, %s", maxAge, cacheFlag);

            request = request.newBuilder().header("Cache-Control", cacheControl).build();
        }

        return chain.proceed(request);
    }
}
