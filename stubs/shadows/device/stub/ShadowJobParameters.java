/*
 * Stand-in for the system side of a running job: the work items of the job come from the
 * scheduler stand-in's queue (ShadowJobScheduler) instead of the system's job service binder.
 */
package device.stub;

import android.app.job.JobParameters;
import android.app.job.JobWorkItem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(JobParameters.class)
public class ShadowJobParameters {

    @RealObject
    private JobParameters realParameters;

    @Implementation
    protected JobWorkItem dequeueWork() {
        return ShadowJobScheduler.nextWork(realParameters.getJobId());
    }

    @Implementation
    protected void completeWork(JobWorkItem work) {
    }
}
