/*
 * Passes each OkHttp 3 request down the chain unaltered and returns the response the chain yields.
 */
package com.cyrarix.sdk.instrumentation;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class CyraRixOkHttp3Interceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
