/*
 * Rewrites any response that has a location header into a 200 reply whose JSON body holds that
 * address under "url". All other responses pass through untouched.
 */
package com.accenture.avs.sdk.net.util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DeepLinksInterceptor implements Interceptor {

    private static final String DEEP_LINK_URL_HEADER = "location";


    @Override
    public synchronized Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());

        if (!(response.headers(DEEP_LINK_URL_HEADER).isEmpty())) {
            String deepLink = response.headers(DEEP_LINK_URL_HEADER).get(0);
            String responseBodyStr = "{\"url\":\"" + deepLink + "\"}";
            // The original body is closed before it is replaced, releasing its resources. Only the
            // first location value is used.
            response.body().close();

            Response newResponse = response.newBuilder()
                .code(200)
                .body(ResponseBody.create(MediaType.parse("application/json"), responseBodyStr))
                .build();
            return newResponse;
        }

        return response;
    }
}
