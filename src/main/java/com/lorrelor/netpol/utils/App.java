/*
 * Holds process-wide state for the netpol component in static fields and offers helpers around
 * that state. A lazily created singleton installs itself as the default uncaught exception
 * handler. Other helpers send local broadcasts of transfer progress and actions, and schedule
 * one-shot and daily reminders through AlarmManager. The broadcast helpers record the last status
 * in transferStatus, which publishProgress also reads back into its intent.
 * updateHomeNetworkDetails fills the home network and host fields from a bundled properties asset,
 * and needs setContext to have been called first.
 */
package com.lorrelor.netpol.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorrelor.netpol.model.DeviceInfo;
import com.lorrelor.netpol.service.NetpolBee;
import com.lorrelor.netpol.service.NetpolService;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Properties;

/**
 * getApp is the only place that builds an instance; everything else is static and usable without
 * it, but crash logging is active only after getApp has run.
 */
public class App implements Thread.UncaughtExceptionHandler {

	private static App instance = null;
	/**
	 * The default handler that was in place before this object replaced it; crashes are forwarded
	 * to it.
	 */
	private Thread.UncaughtExceptionHandler previousHandler = null;
	private static Context context = null;
	private static Context baseContext = null;
	private static String packageName = null;
	// Job Scheduler
	private static JobInfo jobInfo = null;
	private static int defaultJobId = 1020;
	/**
	 * Incremented once per setReminder call and stored in the jobid extra, so the first reminder
	 * carries 0, the next 1, and so on.
	 */
	private static long jobCounter = 0;
	private static boolean debugEnabled = false;
	private static boolean ep2Stub = false;
	private static boolean ep2Secure = true;
	private static boolean transferServiceIncluded = false;
	/**
	 * Stays -1 until a publish call sets it; publishProgress writes 11, 12 or 13, and the shorter
	 * publishAction overload writes its status argument.
	 */
	private static int transferStatus = -1;
	/**
	 * home_mcc, home_mnc, netpol_host, netpol_port and enable_smartunnel_on_wifi are loaded from
	 * the properties asset by updateHomeNetworkDetails; each stays null if its key is absent or
	 * the file cannot be read.
	 */
	private static String home_mcc = null;
	private static String home_mnc = null;
	private static String enable_smartunnel_on_wifi = null;

	private static String netpol_host = null;

	private static String netpol_port = null;

	public static String getEnable_smartunnel_on_wifi() {
		return enable_smartunnel_on_wifi;
	}

	public static void setEnable_smartunnel_on_wifi(String enable_smartunnel_on_wifi) {
		App.enable_smartunnel_on_wifi = enable_smartunnel_on_wifi;
	}

	public static String getNetpol_host() {
		return netpol_host;
	}

	public static void setNetpol_host(String netpol_host) {
		App.netpol_host = netpol_host;
	}

	public static String getNetpol_port() {
		return netpol_port;
	}

	public static void setNetpol_port(String netpol_port) {
		App.netpol_port = netpol_port;
	}

	/**
	 * Lazily creates the single instance; the first call installs the crash handler, and later
	 * calls just return it.
	 */
	public static App getApp() {
		if (instance == null) {
			instance = new App();
		}
		return instance;
	}

	/**
	 * Schedules a disconnect reminder 2 seconds from now and a connect reminder 5 seconds from
	 * now, so the disconnect intent reaches NetpolBee first; getApp runs beforehand so the crash
	 * handler is in place.
	 */
	public static void reconnect(Context context,String request) {
		L.i("Netpol: Reconnecting with Context");
		App.getApp();
		App.setReminder(context, "com.lorrelor.netpol.THF_NW_DISCONNECT", 2, request);
		App.setReminder(context, "com.lorrelor.netpol.THF_NW_CONNECT", 5, request);
	}

	/**
	 * Works like the other overload but with caller-chosen delays in seconds; keep discDelay below
	 * connDelay if the disconnect must run first.
	 */
	public static void reconnect(Context context, int discDelay, int connDelay,String request) {
		L.i("Netpol: Reconnecting");
		App.getApp();
		App.setReminder(context, "com.lorrelor.netpol.THF_NW_DISCONNECT", discDelay, request);
		App.setReminder(context, "com.lorrelor.netpol.THF_NW_CONNECT", connDelay, request);
	}

	public static void setContext(Context context) {
		App.context = context;
	}

	public static Context getBaseContext() {
		return baseContext;
	}

	public static void setBaseContext(Context context) {
		App.baseContext = context;
	}

	/**
	 * On first use, swaps the stored context for its application context, so a short-lived
	 * component passed to setContext is not held; if getApplicationContext returns null, the
	 * original is returned and kept. Returns null if setContext was never called.
	 */
	public static Context getContext() {
		if(context != null) {
			Context appContext = context.getApplicationContext();
			if(appContext == null) {
				L.e("Netpol: Application context is null");
				return context;
			}
			context = appContext;
		}
		return context;
	}

	public static void setDebugEnabled(boolean mode) {
	}

	/**
	 * Sends an in-process broadcast of download progress; the network, roaming and status extras
	 * come from DeviceInfo flags rather than from the arguments.
	 */
	public static void publishProgress(Context context, String broadcastAction,
									   String id, int progress, long bytesRead, String fileName,
									   int taskStatus, int request_id, boolean backoffenabled,long estimatedRemainingTime) {
		L.d("Netpol: Progress is : " + progress + "with bytes : " + bytesRead
				+ " for file :" + id);
		String network;
		if (DeviceInfo.mWifiInactive) {
			network = "MB";
		} else {
			network = "WIFI";
		}
		int networkRoaming = DeviceInfo.mNWRoaming ? 1 : 0;
		// Status is 11 while Wi-Fi is active; with Wi-Fi inactive it is 13 when roaming and 12
		// otherwise. Example: mWifiInactive true and mNWRoaming false give network "MB", roaming 0
		// and status 12.
		setTransferStatus(DeviceInfo.mWifiInactive
				? DeviceInfo.mNWRoaming
				? 13
				: 12
				: 11);
		Intent intent = new Intent();
		intent.setAction(broadcastAction);
		intent.putExtra("com.lorrelor.netpol.extra.id", id);
		intent.putExtra("com.lorrelor.netpol.extra.progress_pct", progress);
		intent.putExtra("com.lorrelor.netpol.extra.vfile", fileName);
		intent.putExtra("com.lorrelor.netpol.extra.bytesrxed", bytesRead);
		intent.putExtra("com.lorrelor.netpol.extra.taskstatus", taskStatus);
		intent.putExtra("com.lorrelor.netpol.extra.status", getTransferStatus());
		intent.putExtra("com.lorrelor.netpol.extra.network", network);
		intent.putExtra("com.lorrelor.netpol.extra.roaming", networkRoaming);
		intent.putExtra("com.lorrelor.netpol.extra.est_rem_time", estimatedRemainingTime);
		L.i("Netpol: Broadcast: Video ID = " + id + ", Progress = "
				+ progress + "bytesRead" + bytesRead + ", File = " + fileName
				+ ", Status = " + getTransferStatus()+", Task Status : "+taskStatus+
				", Network : " + network +
				", Roaming : " + networkRoaming+
				", Remaining time: " + estimatedRemainingTime);
		// LocalBroadcastManager delivers only to receivers registered in this process.
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public static void publishAction(final Context context, String broadcastAction, String network,
	                                 int roaming, String reason, int status) {
		Intent intent = new Intent();
		intent.setAction(broadcastAction);
		intent.putExtra("com.lorrelor.netpol.extra.network", network);
		intent.putExtra("com.lorrelor.netpol.extra.roaming", roaming);
		intent.putExtra("com.lorrelor.netpol.extra.reason", reason);
		intent.putExtra("com.lorrelor.netpol.extra.status", status);
		// Stores the status so later getTransferStatus calls see it, until the next
		// publishProgress overwrites it with a network-derived value.
		setTransferStatus(status);
		L.i("Netpol: Broadcast: Action : " + broadcastAction + ", Network : "
				+ network + ", Roaming : " + roaming + ", Reason : " + reason
				+ ", Status : " + status);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * Adds id and taskstatus extras; unlike the shorter overload, it leaves transferStatus
	 * unchanged.
	 */
	public static void publishAction(final Context context, String broadcastAction, String network,
	                                 int roaming, String reason, int status,String id, int taskStatus) {
		Intent intent = new Intent();
		intent.setAction(broadcastAction);
		intent.putExtra("com.lorrelor.netpol.extra.network", network);
		intent.putExtra("com.lorrelor.netpol.extra.roaming", roaming);
		intent.putExtra("com.lorrelor.netpol.extra.reason", reason);
		intent.putExtra("com.lorrelor.netpol.extra.status", status);
		intent.putExtra("com.lorrelor.netpol.extra.taskstatus", taskStatus);
		intent.putExtra("com.lorrelor.netpol.extra.id", id);
		L.i("Netpol: Broadcast: Reason : "+ reason + ", Status : " + status+ ", ID : " + id+ ",taskstatus : " + taskStatus);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public static boolean isDebugEnabled() {
		return debugEnabled;
	}

	/**
	 * Wraps an action into an explicit NetpolBee intent with the device token, sender and jobid
	 * extras, then schedules it; any exception is logged and swallowed, so callers never see it.
	 */
	public static void setReminder(Context context, String action,
	                               long secondsFromNow,String request) {
		try {
			L.d("Netpol: Setting reminder for action : " + action
					+ ", in seconds : " + secondsFromNow);
			Intent intent = new Intent(context, NetpolBee.class);

			intent.setAction(action);
			intent.putExtra("user_id", DeviceInfo.getDeviceToken());
			intent.putExtra("com.lorrelor.netpol.extra.sender", request);

			// PendingIntent matching ignores extras, so the jobid does not keep two reminders with
			// the same action apart; both resolve to the same request-code-0 PendingIntent.
			intent.putExtra("com.lorrelor.netpol.extra.jobid", jobCounter++);
			setReminderIntent(context, intent, secondsFromNow);
		} catch (Exception e) {
			L.e("Netpol: Exception while setting reminder : "
					+ e.getLocalizedMessage());
		}
	}



	/**
	 * Converts seconds to an ELAPSED_REALTIME_WAKEUP trigger, which counts time spent asleep and
	 * wakes the device: 5 seconds gives elapsedRealtime() + 5000 ms.
	 */
	public static void setReminderIntent(Context context, Intent intent,
	                                     long secondsFromNow) {
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		assert alarmManager != null;
		// FLAG_ONE_SHOT makes the PendingIntent usable once; request code 0 is shared with
		// cancelsetReminderIntent, so that method resolves the same PendingIntent.
		PendingIntent updateIntent = PendingIntent.getService(context, 0,
				intent, PendingIntent.FLAG_ONE_SHOT);
		L.d("Netpol: Setting one-shot alarm for action : "
				+ intent.getAction() + " after " + secondsFromNow + " seconds");
		// Up to API 22 plain set is used; from API 23 on, setAndAllowWhileIdle lets the alarm fire
		// during Doze.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
			alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
					SystemClock.elapsedRealtime() + secondsFromNow * 1000,
					updateIntent);
		} else {
			alarmManager.setAndAllowWhileIdle(
					AlarmManager.ELAPSED_REALTIME_WAKEUP,
					SystemClock.elapsedRealtime() + secondsFromNow * 1000,
					updateIntent);
		}
	}

	/**
	 * Schedules a daily repeating RTC_WAKEUP alarm at the given wall-clock hour and minute of
	 * today, using request code 1001 so the cancel and check methods can find it.
	 */
	public static void setOpenTimeReminderIntent(Context context, Intent intent,
	                                             int hours, int minutes, String flag) {
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		assert alarmManager != null;
		// FLAG_CANCEL_CURRENT replaces any earlier open-time PendingIntent that matches this
		// intent, so the new intent's extras are the ones delivered.
		PendingIntent updateIntent = PendingIntent.getService(context, 1001,
				intent, PendingIntent.FLAG_CANCEL_CURRENT);
		L.d("Netpol: Setting alarm for openTime : "
				+ intent.getAction());
		Calendar calendar = Calendar.getInstance();
		L.w("Netpol: Time from server"+hours);
		if("end".equals(flag)) {
			L.w("Netpol: End Time from server"+hours);
			calendar.setTimeInMillis(System.currentTimeMillis());
		} else {
			L.w("Netpol: Start Time from server"+hours);
			calendar.setTimeInMillis(System.currentTimeMillis());
		}

		// Example: hours 22 and minutes 30 give today at 22:30:00 local time; if that moment has
		// already passed, AlarmManager fires right away and then every 24 hours.
		calendar.set(Calendar.HOUR_OF_DAY , hours);
		calendar.set(Calendar.MINUTE, minutes);
		calendar.set(Calendar.SECOND, 0);

		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP ,calendar.getTimeInMillis(),AlarmManager.INTERVAL_DAY, updateIntent);

	}
	/**
	 * The passed intent must match the scheduled one in component and action, because request code
	 * 1001 alone does not identify the PendingIntent.
	 */
	public static void cancelsetOpenTimeReminderIntent(Context context, Intent intent) {
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		assert alarmManager != null;
		PendingIntent updateIntent = PendingIntent.getService(context, 1001,
				intent, PendingIntent.FLAG_CANCEL_CURRENT);
		L.d("Netpol: Cancelling alarm for openTime : "
				+ intent.getAction());

		// Cancels the alarm, then the PendingIntent itself, so later FLAG_NO_CREATE lookups in
		// checkOpenTimeAlarmEnabled return null.
		alarmManager.cancel(updateIntent);
		updateIntent.cancel();
	}
	public static Boolean checkOpenTimeAlarmEnabled() {
		Intent checkalarmIntent = new Intent(App.getContext(), NetpolService.class);
		checkalarmIntent.setAction("openTimeStart");
		// FLAG_NO_CREATE returns an existing matching PendingIntent, or null without creating one;
		// it matches only an alarm set with a NetpolService intent whose action is openTimeStart.
		boolean openTimealarmUp = (PendingIntent.getService(App.getContext(),1001,checkalarmIntent ,PendingIntent.FLAG_NO_CREATE) != null);
		Log.d("Netpol: ",
				"OpenTime alarm is " + ((openTimealarmUp)?"":"not")+ " working...");
		return openTimealarmUp;
	}
	/**
	 * Builds a NetpolBee intent without sender or jobid extras and passes it to setReminderIntent,
	 * which schedules it secondsFromNow later.
	 */
	public static void cancelsetReminder(Context context, String action,
	                                     long secondsFromNow) {
		try {
			Intent intent = new Intent(context, NetpolBee.class);
			intent.setAction(action);
			intent.putExtra("user_id", DeviceInfo.getDeviceToken());
			setReminderIntent(context, intent, secondsFromNow);
		} catch (Exception e) {
			L.e("Netpol: Exception while setting reminder : "
					+ e.getLocalizedMessage());
		}
	}

	/**
	 * Drops any pending alarm for this intent at request code 0, then schedules a fresh one-shot
	 * alarm secondsFromNow ahead with plain set, on every API level.
	 */
	public static void cancelsetReminderIntent(Context context, Intent intent,
	                                           long secondsFromNow) {
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		assert alarmManager != null;
		PendingIntent cancelIntent = PendingIntent.getService(context, 0,
				intent, PendingIntent.FLAG_CANCEL_CURRENT);
		L.d("Netpol: Setting one-shot alarm for action : "
				+ intent.getAction() + " after " + secondsFromNow + " seconds");
		alarmManager.cancel(cancelIntent);
		PendingIntent updateIntent = PendingIntent.getService(context, 0,
				intent, PendingIntent.FLAG_ONE_SHOT);
		alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime() + secondsFromNow * 1000, updateIntent);
	}

	/**
	 * Hands the stack trace text to NetpolBee as a THF_TROUBLESHOOT work item through enqueue
	 * rather than through AlarmManager.
	 */
	public static void troubleshoot(Context context, Throwable excInfo) {
		String stacktrace = Utils.getStacktrace(excInfo);
		Intent intent = new Intent(context, NetpolBee.class);
		intent.setAction("com.lorrelor.netpol.THF_TROUBLESHOOT");
		intent.putExtra("exc_info", stacktrace);
		NetpolBee.enqueue(context, intent);
	}

	public static int getTransferStatus() {
		return transferStatus;
	}

	public static void setTransferStatus(int status) {
		transferStatus = status;
	}

	public static String getPackageName() {
		return packageName;
	}

	public static void setPackageName(String packageName) {
		App.packageName = packageName;
	}

	public static String getHome_mcc() {
		return home_mcc;
	}

	public static void setHome_mcc(String mcc) {
		home_mcc = mcc;
	}

	public static String getHome_mnc() {
		return home_mnc;
	}

	public static void setHome_mnc(String mnc) {
		home_mnc = mnc;
	}

	/**
	 * Reads assets/netpol.properties; a missing key yields null for its field, while an
	 * IOException, including a missing file, leaves every field as it was.
	 */
	public static void updateHomeNetworkDetails() {
		if(getContext() == null) {
			L.e("Netpol: Cannot set home network details - No context");
			return;
		}
		AssetManager assets = App.getContext().getAssets();
		try (InputStream inputStream = assets
					.open("netpol.properties")) {
			Properties properties = new Properties();
			properties.load(inputStream);
			home_mcc = properties.getProperty("netpol_home_mcc");
			home_mnc = properties.getProperty("netpol_home_mnc");
			netpol_host = properties.getProperty("pref_nw_host");
			netpol_port = properties.getProperty("pref_nw_port");
			enable_smartunnel_on_wifi = properties.getProperty("enable_smartunnel_on_wifi");
			L.w("Netpol: Home MCC : " + home_mcc + "; Home MNC : " + home_mnc);
		} catch (IOException ioe) {
			L.e("Netpol: Cannot set home network details from properties : "
					+ ioe.getLocalizedMessage());
		}
	}

	// Catch uncaught exceptions and write message into the log.
	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		// Logs, then passes the exception on to the default handler installed before this one.
		L.w("App Crashed. ThreadName = " + thread.getName()
				+ "; stacktrace = " + Utils.getStacktrace(throwable));
		// If no default handler existed when getApp first ran, the crash is only logged here.
		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, throwable);
		}
	}

	/**
	 * Saves the current default handler before replacing it; in the reverse order, previousHandler
	 * would be this object and forwarding would recurse.
	 */
	private App() {
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		ep2Stub = false;
		ep2Secure = true;
		debugEnabled = false;
		transferServiceIncluded = false;
	}
	public static boolean isEP2Stub() {
		return ep2Stub;
	}

	public static boolean isEP2Secure() {
		return ep2Secure;
	}

	public static boolean isTransferServiceIncluded() {
		return transferServiceIncluded;
	}
	public static boolean checkPermission(Context context,
	                                      String permission) {
		// Returns true only when the permission is granted.
		return ContextCompat.checkSelfPermission(context, permission)
				== PackageManager.PERMISSION_GRANTED;
	}

}
