/*
 * Stand-in for the device's job scheduler: Robolectric's keeps the jobs an app schedules but drops
 * the work items it enqueues. This one keeps them too, per job id, so that the host (AppHost) can
 * run the job service as the system does and hand it the items through JobParameters.dequeueWork.
 */
package device.stub;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler.ShadowJobSchedulerImpl;

@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class ShadowJobScheduler extends ShadowJobSchedulerImpl {

    /** Work waiting per job id, oldest first. */
    private static final Map<Integer, ArrayDeque<JobWorkItem>> WORK = new LinkedHashMap<>();

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem work) {
        synchronized (WORK) {
            WORK.computeIfAbsent(job.getId(), id -> new ArrayDeque<>()).add(work);
        }
        return super.enqueue(job, work);
    }

    /** The next work item of the job, or null when its queue is empty. */
    public static JobWorkItem nextWork(int jobId) {
        synchronized (WORK) {
            ArrayDeque<JobWorkItem> queue = WORK.get(jobId);
            return queue == null ? null : queue.poll();
        }
    }

    public static boolean hasWork(int jobId) {
        synchronized (WORK) {
            ArrayDeque<JobWorkItem> queue = WORK.get(jobId);
            return queue != null && !queue.isEmpty();
        }
    }
}
