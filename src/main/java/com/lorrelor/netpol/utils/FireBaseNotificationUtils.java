/*
 * Uses system services reached through the passed Context to report whether this app's process is
 * in the foreground and to clear the app's notifications; both methods are static and need no
 * instance.
 */
package com.lorrelor.netpol.utils;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.util.List;

public class FireBaseNotificationUtils {
    private static String TAG = FireBaseNotificationUtils.class.getSimpleName();
    private Context context;
	public FireBaseNotificationUtils (Context context) {
		this.context = context;
	}
	/**
	 * Starts from true and flips to false only when this package is found. Above API 20 it scans
	 * running processes for one with foreground importance whose package list contains this
	 * package; on older APIs it compares the package of the most recent task's top activity.
	 */
	public static boolean isAppIsInBackground (Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		boolean isInBackground = true;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
			List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
			for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
				if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					String[] activityNames = processInfo.pkgList;
					for (String activityName : activityNames) {
						if (activityName.equals(context.getPackageName())) {
							isInBackground = false;
						}
					}
				}
			}
		} else {
			List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
			String componentInfo = taskInfo.get(0).topActivity.getPackageName();
			if (componentInfo.equals(context.getPackageName())) {
				isInBackground = false;
			}
		}
		return isInBackground;
	}
	public static void clearNotifications(Context context) {
		NotificationManager notificationManager =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes every notification this app has posted.
		notificationManager.cancelAll();
	}
}
