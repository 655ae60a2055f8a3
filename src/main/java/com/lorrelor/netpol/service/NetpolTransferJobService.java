package com.lorrelor.netpol.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobService;

import com.lorrelor.netpol.utils.L;

public class NetpolTransferJobService extends JobService {

  /**
   * The job service that hands received jobs to a NetpolCommandProcessor on the transfer executor
   */

  static JobInfo jobInfo;
  /**
   * Fixed id used by NetpolTransferService.enqueue, so every enqueued work item goes to this one
   * job.
   */
  static int jobId = 1020;

  private static NetpolTransferActor transferActor = null;
  private NetpolCommandProcessor commandProcessor = null;

  public NetpolTransferJobService() {

    L.i("NetpolTransferJobService:  Starting");
  }

  @Override
  public boolean onStartJob(JobParameters jobParameters) {
    L.i("NetpolTransferJobService: Received job, id: " + jobParameters.getJobId());
    // The static actor is reused across jobs, which keeps its advisor. Its context is filled in if
    // it was missing.
    if (transferActor == null) {
      transferActor = new NetpolTransferActor(this.getApplicationContext());
    }

    if (transferActor.context == null) {
      transferActor.context = this.getApplicationContext();
    }

    commandProcessor = new NetpolCommandProcessor(jobParameters, transferActor);

    NetpolTransferExecutor.getInstance().execute(commandProcessor);

    // Returning true tells the system the work continues on the executor thread after this method
    // returns.
    return true;
  }

  // Called by the Android system if onStartJob(JobParameters) returns true and the job is canceled before being marked as complete by a call to jobFinished(JobParameters, boolean).
  @Override
  public boolean onStopJob(JobParameters jobParameters) {
    return false;
  }
}
