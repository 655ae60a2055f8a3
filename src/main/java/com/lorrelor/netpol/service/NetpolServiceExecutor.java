/*
 * Lazily builds one process-wide scheduled executor and returns the same instance on every call.
 */
package com.lorrelor.netpol.service;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

final class NetpolServiceExecutor {
    private static NetpolServiceExecutor instance = null;
    private ScheduledThreadPoolExecutor executor = null;

    private NetpolServiceExecutor() {
        // A core pool size of 1 gives one worker thread, so submitted tasks never run
        // concurrently.
        executor = new ScheduledThreadPoolExecutor(1);
    }

    static ScheduledExecutorService getExecutor() {
        if (instance == null) {
            instance = new NetpolServiceExecutor();
        }
        return instance.executor;
    }
}
