package com.lorrelor.netpol.service;

import android.app.IntentService;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lorrelor.netpol.api.NetpolInterface;
import com.lorrelor.netpol.utils.L;
import com.lorrelor.netpol.utils.Utils;

/**
 * IntentService that queues intents for one worker thread; on API 26 and later, enqueue routes
 * work through the NetpolBeetle job instead.
 */
public class NetpolBee extends IntentService
{
    /**
     * Static, so every instance of this service in the process shares one actor.
     */
    private static NetpolNetworkActor networkActor = null;

    public NetpolBee()
    {
        super("NetpolBee");
        L.i("NetpolBee:  Starting");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Built once per process; later service instances reuse it.
        if(networkActor == null)
            networkActor = new NetpolNetworkActor(getApplicationContext());
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        try
        {
            // These actions are applied at once on the calling thread, and the intent is still
            // queued below. A null action throws here and is caught.
            if(intent.getAction().equals("com.lorrelor.netpol.setwifitransfer"))
            {
                NetpolNetworkActor.setWifiTransfer(intent);
            }
            else if(intent.getAction().equals("com.lorrelor.netpol.setroamingtransfer"))
            {
                NetpolNetworkActor.setRoamingTransfer(intent);
            }
            else if(intent.getAction().equals("com.lorrelor.netpol.max_wait_timeout"))
            {
                NetpolNetworkActor.setMaxWaitTimeout(intent);
            }
            else if(intent.getAction().equals("com.lorrelor.netpol.action.SETSTGLIM"))
            {
                NetpolNetworkActor.setStgLimitFromIntent(intent);
            }
            else if(intent.getAction().equals("com.lorrelor.netpol.THF_WIFI_ACTIVE"))
            {
                L.w("NetpolBee: On start Wifi enabled - com.lorrelor.netpol.THF_WIFI_ACTIVE");
            }
            else if(intent.getAction().equals("com.lorrelor.netpol.THF_CELLULAR_ACTIVE"))
            {
                L.w("NetpolBee: On start Wifi disabled - com.lorrelor.netpol.THF_CELLULAR_ACTIVE");
            }
            else if(intent.getAction().equals("com.lorrelor.netpol.action.PAUSEALL"))
            {
                networkActor.markTasksWithStatus(NetpolInterface.NETPOL_TASK_PAUSING);
            }
            else if(intent.getAction().equals("com.lorrelor.netpol.action.RESUMEALL"))
            {
                networkActor.markTasksWithStatus(NetpolInterface.NETPOL_TASK_RESUMED);
            }
        }
        catch (Exception ex)
        {
            L.e("NetpolBee: Exception : " + ex.getLocalizedMessage());
        }

        // Always reached, so every intent, whether handled above or not, also goes on to
        // onHandleIntent.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        // Caught so that one failing intent does not end the process before later queued intents
        // run.
        try
        {
            if(networkActor != null)
                networkActor.onHandleIntent(intent);

        } catch (Exception ex)
        {
            L.e("NetpolBee: Exception while handling work : " + ex.getLocalizedMessage());
            L.print(ex);
        }
    }

    /**
     * Exceptions are logged and never thrown, so the caller cannot tell whether the enqueue
     * failed.
     */
    public static void enqueue(Context appContext, Intent intent)
    {
        try
        {
            L.d("NetpolBee: Build version : " + android.os.Build.VERSION.SDK_INT);

            // From API 26, background services cannot be started freely, so work is queued as job
            // work items.
            if (android.os.Build.VERSION.SDK_INT >= 26)
            {
                L.d("NetpolBee:  Using JobScheduler");
                // Built once and cached on NetpolBeetle; later calls reuse it, so new settings
                // only apply in a new process.
                if (NetpolBeetle.jobInfo == null)
                {
                    L.i("NetpolBee: Creating NetpolBee job");
                    ComponentName compName = new ComponentName(appContext.getApplicationContext().getPackageName(), NetpolBeetle.class.getName());
                    // Runs within 60000 ms (60 s) even if the network constraint is not met.
                    NetpolBeetle.jobInfo = new JobInfo.Builder(NetpolBeetle.jobId, compName)
                            .setOverrideDeadline(60000L)
                            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                            .build();

                }

                JobScheduler jobScheduler = (JobScheduler) appContext.getApplicationContext().getSystemService( Context.JOB_SCHEDULER_SERVICE);
                if (jobScheduler != null)
                {
                    L.i("NetpolBee: Enqueue work for :");
                    Utils.dumpIntent(intent);
                    JobWorkItem item = new JobWorkItem(intent);
                    // Items for the same job id join that job's queue instead of replacing it.
                    int result = jobScheduler.enqueue(NetpolBeetle.jobInfo, item);
                    L.i("NetpolBee: Enqueue result : " + result);
                }

            } else {

                L.d("NetpolBee: Using startService");
                if(appContext != null)
                {
                    intent.setClass(appContext.getApplicationContext(), NetpolBee.class );
                    // Returns null when the service cannot be found.
                    ComponentName compName = appContext.startService(intent);
                    if(compName != null)
                        L.i("NetpolBee: Started service : " + compName.getPackageName() + "; " + compName.getClassName() + " for : " + intent.getAction() );
                    else
                        L.w("NetpolBee: Could not start service :  for action: " + intent.getAction() );

                }
            }
        }
        catch (Exception ex)
        {
            L.e("NetpolBee: Cannot enqueue work : " + ex.getLocalizedMessage());
            L.print(ex);
        }
    }
}
