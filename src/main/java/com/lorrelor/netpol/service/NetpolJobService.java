package com.lorrelor.netpol.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobService;

import com.lorrelor.netpol.utils.App;
import com.lorrelor.netpol.utils.L;

public class NetpolJobService extends JobService
{
    /**
     * Differs from NetpolBeetle's 1010; two jobs sharing an id would replace each other.
     */
    static int jobId = 1020;
    static JobInfo jobInfo;
    private static NetpolSystemActor systemActor = null;
    private NetpolCommandProcessor commandProcessor = null;

    public NetpolJobService()
    {
        L.i("NetpolJobService:  Starting");

    }

    @Override
    public boolean onStartJob(JobParameters params)
    {
        L.i("NetpolJobService: Received job, id: " + params.getJobId());

        if(systemActor == null)
        {
            systemActor = new NetpolSystemActor(getApplicationContext());
        }
        // The static actor outlives service instances, so its context is filled in again if it was
        // cleared.
        if(systemActor.appContext == null)
        {
            systemActor.appContext = getApplicationContext();
        }
        if(App.getContext() == null)
        {
            App.setContext(getApplicationContext());
        }
        commandProcessor = new NetpolCommandProcessor(params, systemActor);
        // Uses NetpolServiceExecutor rather than NetpolExecutor, so this work is queued apart from
        // NetpolBeetle's.
        NetpolServiceExecutor.getExecutor().execute(commandProcessor);

        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

}
