package com.lorrelor.netpol.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobService;

import com.lorrelor.netpol.utils.App;
import com.lorrelor.netpol.utils.L;

/**
 * Job service that runs queued work items through the network actor
 */
public class NetpolBeetle extends JobService
{
    /**
     * A job with the same id would replace this one, so this id must differ from the app's other
     * job ids.
     */
    static int jobId = 1010;
    static JobInfo jobInfo;
    private static NetpolNetworkActor networkActor = null;
    private NetpolCommandProcessor commandProcessor = null;

    public NetpolBeetle()
    {
        L.i("NetpolBeetle:  Starting");
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        L.i("NetpolBeetle: Received job, id: " + params.getJobId());
        if(networkActor == null)
            networkActor = new NetpolNetworkActor(getApplicationContext());

        if(networkActor.context == null)
            networkActor.context = getApplicationContext();

        if(App.getContext() == null) {
            App.setContext(getApplicationContext());
        }
        commandProcessor = new NetpolCommandProcessor( params, networkActor);
        NetpolExecutor.getExecutor().execute(commandProcessor);
        // true keeps the job running after return; it ends when the processor finds the queue
        // empty.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // false asks the system not to reschedule the job.
        return false;
    }
}
