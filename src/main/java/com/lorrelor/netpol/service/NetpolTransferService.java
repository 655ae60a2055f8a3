/*
 * Gets START and STOP work to the shared transfer actor. enqueue chooses the route by platform
 * level: from Android O on, the intent becomes a work item on the job scheduler for
 * NetpolTransferJobService, and below that it is started as this intent service, whose worker
 * thread passes each intent to the actor.
 */
package com.lorrelor.netpol.service;

import android.app.IntentService;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lorrelor.netpol.utils.L;
import com.lorrelor.netpol.utils.Utils;

public class NetpolTransferService extends IntentService {

  private static String logTag = "NetpolTransferService : ";

  /**
   * Static and created in the first onCreate, so later instances of the service reuse the same
   * actor and its cached advisor.
   */
  private static NetpolTransferActor transferActor = null;

  public NetpolTransferService() {
    super("NetpolTransferService");// representing  the name of worker thread

    L.d(logTag + "Constructor");
  }

  @Override
  public void onCreate() {
    L.i(logTag + "onCreate");
    super.onCreate();
    if (transferActor == null) {
      L.i(logTag + "Creating worker");
      transferActor = new NetpolTransferActor(this.getBaseContext());
    }
  }

  @Override
  public void onDestroy() {
    L.i(logTag + "onDestroy");
    super.onDestroy();
  }

  /**
   * Runs on the IntentService worker thread, one intent at a time. Unlike the actor's own
   * onHandleIntent there is no catch here, so an exception from startTransfer, such as one from an
   * unparsable filesize, propagates out of this method.
   */
  @Override
  protected void onHandleIntent(Intent intent) {
    L.d("Action is: ", intent.getAction());

    final String action = intent.getAction();
    if (action.contentEquals("com.lorrelor.netpol.action.START")) {
      transferActor.startTransfer(intent);
    } else if (action.contentEquals("com.lorrelor.netpol.action.STOP")) {
      NetpolTransferActor.stopTransfer();
    }
  }

  public static void enqueue(Context context, Intent work) {
    L.d(logTag + "Build version : " + Build.VERSION.SDK_INT);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      L.d(logTag + " Using JobScheduler");

      // One JobInfo with jobId 1020 and a 60000 ms (60 s) override deadline is built on first use
      // and reused for every later enqueue.
      if (NetpolTransferJobService.jobInfo == null) {
        L.i(logTag + "Creating NetpolTransferJobService job");

        ComponentName jcomponent = new ComponentName(context.getApplicationContext().getPackageName(),
            NetpolTransferJobService.class.getName());

        NetpolTransferJobService.jobInfo = new JobInfo.Builder(NetpolTransferJobService.jobId,
            jcomponent)
            .setOverrideDeadline(60000L).build();
      }

      JobScheduler jobSched =
          (JobScheduler) context.getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);

      // If the scheduler service is unavailable, the work is not enqueued and nothing is logged.
      if (jobSched != null) {

        work.setClass(context.getApplicationContext(), NetpolTransferJobService.class);

        L.i(logTag + "Enqueue work for :");
        Utils.dumpIntent(work);

        JobWorkItem item = new JobWorkItem(work);
        int result =
            jobSched.enqueue(NetpolTransferJobService.jobInfo, item);
        L.i(logTag + "Enqueue result : " + result);
      }
    } else {
      L.d(logTag + "Using startService");
      if (context != null) {
        work.setClass(context.getApplicationContext(), NetpolTransferService.class);
        ComponentName cname = context.startService(work);
        if (cname != null) {
          L.i(logTag + "Started service : " + cname.getPackageName() + "; "
                  + cname.getClassName() + " for : "
                  + work.getAction());
        } else {
          L.w(logTag + "Could not start service : " + " for action: " + work.getAction());
        }
      }
    }
  }
}
