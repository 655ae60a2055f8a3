package com.lorrelor.netpol.service;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Thread executor pool for managing NetpolBeetle workers
 */

final class NetpolExecutor
{
    private ScheduledThreadPoolExecutor executor = null;
    private static NetpolExecutor instance = null;

    private NetpolExecutor()
    {
        // One thread, so queued processors run one at a time in submission order.
        executor = new ScheduledThreadPoolExecutor(1);
    }

    static ScheduledExecutorService getExecutor()
    {
        if (instance == null)
            instance = new NetpolExecutor();

        return instance.executor;
    }
}
