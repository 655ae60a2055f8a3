/*
 * An OkHttp 3 EventListener with no overridden callbacks, plus a factory that creates a new
 * listener for every call.
 */
package com.cyrarix.sdk.instrumentation;

import okhttp3.Call;
import okhttp3.EventListener;

public class CyraRixOkHttp3EventListener extends EventListener {

    public static class Factory implements EventListener.Factory {
        @Override
        public EventListener create(Call call) {
            return new CyraRixOkHttp3EventListener();
        }
    }
}
