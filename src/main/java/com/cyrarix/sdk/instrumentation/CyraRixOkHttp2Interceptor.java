/*
 * Passes each OkHttp 2 request down the interceptor chain unchanged and returns the chain's
 * response.
 */
package com.cyrarix.sdk.instrumentation;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class CyraRixOkHttp2Interceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
