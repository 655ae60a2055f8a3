package com.lorrelor.netpol.service;

import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.content.Intent;

import com.lorrelor.netpol.utils.L;
import com.lorrelor.netpol.utils.Utils;

/**
 * Drains the job's work queue on the executor thread and hands each intent to the adapter.
 */
class NetpolCommandProcessor implements Runnable
{
    private JobParameters jobParams = null;
    private NetpolWorkerAdapterInterface adapter = null;
    private static String logTag = "NetpolCommandProcessor: ";

    NetpolCommandProcessor(JobParameters _params, NetpolWorkerAdapterInterface _worker)
    {
        jobParams = _params;
        adapter = _worker;
    }

    @Override
    public void run()
    {
        L.i(logTag + "run");

        for (;;) {
            JobWorkItem work = jobParams.dequeueWork();
            // null means the queue is empty; the system then finishes the job, so no jobFinished
            // call is needed.
            if (work == null) {
                break;
            }
            L.i(logTag + "Starting work : " + work);
            Intent intent = work.getIntent();
            Utils.dumpIntent(intent);

            int size = 0;
            if (intent.getExtras() != null)
                size = intent.getExtras().size();

            L.d(logTag + "Converted to Intent action: " + intent.getAction() + "; extras = " + size);

            try {
                adapter.onHandleIntent(intent);
            } catch (RuntimeException e) {
                L.i(logTag + "Work failed : " + work + "; " + e);
            }
            L.i(logTag + "Completed work : " + work);
            // Reached whether the adapter returns or throws, so the item is always completed.
            jobParams.completeWork(work);
        }
    }
}
