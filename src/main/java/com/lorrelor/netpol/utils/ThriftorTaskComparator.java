/*
 * Orders ThriftorTask objects for sorting: lower priority values first, then by task status, then
 * by bytes still to receive, then by id. isStatusActive splits statuses into active and inactive.
 * Active tasks come before inactive ones, inactive pairs go by numeric status code, and active
 * pairs with different statuses go through a hand-written table. Tasks with the same priority and
 * status are ordered by fileSize minus bytesRxed, smaller remainder first, and then by ascending
 * id. Any exception thrown while reading the tasks falls back to id order.
 */
package com.lorrelor.netpol.utils;

import com.lorrelor.netpol.api.NetpolInterface;
import com.lorrelor.netpol.model.ThriftorTask;

import java.util.Comparator;

/**
 * Package-private and stateless; compare only delegates to the static compareTasks, so one
 * instance can be shared between sorts.
 */
class ThriftorTaskComparator implements Comparator<ThriftorTask> {
    @Override
    public int compare(final ThriftorTask d1, final ThriftorTask d2) {
        return compareTasks(d1, d2);
    }

    private static int compareTasks(final ThriftorTask d1, final ThriftorTask d2) {
        try {
            // A priority difference collapses to -1 or 1; for example priorities 2 and 5 give -3,
            // so d1 sorts first, while equal priorities go on to the status check.
            final int prioComp = d1.getPriority() - d2.getPriority();
            if( prioComp > 0 ) {
                return 1;
            }
            else if( prioComp < 0) {
                return  -1;
            }

            if (d1.getTaskStatus() != d2.getTaskStatus()) {
                // An active task is placed before an inactive one; two inactive tasks are ordered
                // by status code.
                if(!isStatusActive(d2)) return isStatusActive(d1) ? -1 : Integer.compare(d1.getTaskStatus(), d2.getTaskStatus());

                // By this point d2 is active, so an inactive d1 sorts after it.
                if(!isStatusActive(d1)) return 1;

                // Orders tasks of differing active status by their status codes
                switch (d1.getTaskStatus()) {
                    // Each inner row gives the result for a d1 with this status against d2's
                    // status; a d2 status missing from the inner switch breaks out and ends at the
                    // final return 0.
                    case NetpolInterface.NETPOL_TASK_QUEUED:
                        switch (d2.getTaskStatus()) {
                            case NetpolInterface.NETPOL_TASK_QUEUED:
                                return 1;
                            case NetpolInterface.NETPOL_TASK_DOWNLOADING:
                                return 1;
                            case NetpolInterface.NETPOL_TASK_ACTIVE:
                                return 1;
                            case NetpolInterface.NETPOL_TASK_QUEUING:
                                return -1;
                            case NetpolInterface.NETPOL_TASK_PAUSED:
                                return -1;
                            case NetpolInterface.NETPOL_TASK_RESUMED:
                                return 1;
                            case NetpolInterface.NETPOL_TASK_PAUSING:
                                return -1;
                        }
                        break;
                    // A downloading task comes before any other active status.
                    case NetpolInterface.NETPOL_TASK_DOWNLOADING:
                        return -1;
                    case NetpolInterface.NETPOL_TASK_ACTIVE:
                        return (d2.getTaskStatus() == NetpolInterface.NETPOL_TASK_DOWNLOADING) ? 1 : -1;
                    case NetpolInterface.NETPOL_TASK_QUEUING:
                        switch (d2.getTaskStatus()) {
                            case NetpolInterface.NETPOL_TASK_QUEUED:
                                return 1;
                            case NetpolInterface.NETPOL_TASK_DOWNLOADING:
                                return 1;
                            case NetpolInterface.NETPOL_TASK_ACTIVE:
                                return 1;
                            case NetpolInterface.NETPOL_TASK_QUEUING:
                                return 1;
                            case NetpolInterface.NETPOL_TASK_PAUSED:
                                return -1;
                            case NetpolInterface.NETPOL_TASK_RESUMED:
                                return 1;
                            case NetpolInterface.NETPOL_TASK_PAUSING:
                                return -1;
                        }
                        break;
                    // A paused task sorts before a pausing one and after the other active
                    // statuses.
                    case NetpolInterface.NETPOL_TASK_PAUSED:
                        return (d2.getTaskStatus() == NetpolInterface.NETPOL_TASK_PAUSING) ? -1 : 1;
                    case NetpolInterface.NETPOL_TASK_RESUMED:
                        switch (d2.getTaskStatus()) {
                            case NetpolInterface.NETPOL_TASK_QUEUED:
                                return -1;
                            case NetpolInterface.NETPOL_TASK_DOWNLOADING:
                                return 1;
                            case NetpolInterface.NETPOL_TASK_ACTIVE:
                                return 1;
                            case NetpolInterface.NETPOL_TASK_QUEUING:
                                return -1;
                            case NetpolInterface.NETPOL_TASK_PAUSED:
                                return -1;
                            case NetpolInterface.NETPOL_TASK_RESUMED:
                                return 1;
                            case NetpolInterface.NETPOL_TASK_PAUSING:
                                return -1;
                        }
                        break;
                    // A pausing task sorts after any other active status.
                    case NetpolInterface.NETPOL_TASK_PAUSING:
                        return 1;
                }
            } else {
                // Remaining bytes decide the order: fileSize 1000 with 400 received leaves 600,
                // while 2000 with 1800 received leaves 200, so the second task sorts first.
                final long d1Bytes = d1.getFileSize() - d1.getBytesRxed();
                final long d2Bytes = d2.getFileSize() - d2.getBytesRxed();
                if (d1Bytes != d2Bytes) {
                    return (d1Bytes < d2Bytes) ? -1 : 1;
                } else {
                    // Only two tasks with the same id reach 0, which makes id the final tie-break.
                    if (d1.getId() != d2.getId()) {
                        return (d1.getId() < d2.getId()) ? -1 : 1;
                    } else {
                        return 0;
                    }
                }
            }

        }
        catch(Exception ex) {
            // An exception from any getter ends in id order; this path never returns 0, so two
            // tasks with equal ids still give 1.
            return (d1.getId() < d2.getId()) ? -1 : 1;

        }
        // Reached when the status switch finds no matching case, so such pairs compare as equal.
        return 0;
    }

    // Returns false for the status codes that are not ordered among active tasks
    private static boolean isStatusActive(final ThriftorTask task) {
        return !(task.getTaskStatus() == NetpolInterface.NETPOL_TASK_COMPLETED ||
                task.getTaskStatus() == NetpolInterface.NETPOL_TASK_COMPLETED_NINF ||
                task.getTaskStatus() == NetpolInterface.NETPOL_TASK_FAILED ||
                task.getTaskStatus() == NetpolInterface.NETPOL_TASK_FAILED_NINF ||
                task.getTaskStatus() == NetpolInterface.NETPOL_TASK_FAILED_TEMP ||
                task.getTaskStatus() == NetpolInterface.NETPOL_TASK_FAILED_TEMP_NINF ||
                task.getTaskStatus() == NetpolInterface.NETPOL_TASK_FAILED_TEMP_LP ||
                task.getTaskStatus() == NetpolInterface.NETPOL_TASK_FAILED_TEMP_LP_NINF ||
                task.getTaskStatus() == NetpolInterface.NETPOL_TASK_REMOVED);

    }
}
