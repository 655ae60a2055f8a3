/*
 * An IntentService that hosts the worker side of the library. onCreate publishes the contexts and
 * package name to App, creates the shared NetpolSystemActor once per process, and registers a
 * Firebase receiver for two local broadcast actions. Each intent is handled on the IntentService
 * worker thread by passing it to the system actor. onStartCommand intercepts a shutdown request
 * and returns START_STICKY. enqueue uses JobScheduler on Android O and later, and startService
 * before that.
 */
package com.lorrelor.netpol.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorrelor.netpol.receivers.NetpolFirebaseReceiver;
import com.lorrelor.netpol.utils.App;
import com.lorrelor.netpol.utils.FireBaseNotificationUtils;
import com.lorrelor.netpol.utils.L;
import com.lorrelor.netpol.utils.Utils;

public class NetpolService extends IntentService {
    /**
     * Static, so a service instance recreated in the same process reuses the actor built the first
     * time.
     */
    private static NetpolSystemActor systemActor = null;
    private static App app = null;
    private NetpolFirebaseReceiver tokenReceiver = null;

    public NetpolService() {
        super("NetpolService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.init();
        L.i("NetpolService: Logger setup");
        try {
            app = App.getApp();
            if (getApplicationContext() == null) {
                L.w("NetpolService:  Application context is null. Setting base context");

                if (getBaseContext() == null) {
                    L.e("NetpolService: Cannot get base context. Some operations may fail.");
                }
            }
            // App's static context must be set here, because UserDao users such as
            // NetpolPolicyController read App.getContext().
            App.setContext(getApplicationContext());
            App.setBaseContext(getBaseContext());
            App.setPackageName(getApplicationContext().getPackageName());
            if(systemActor == null) {
                systemActor = new NetpolSystemActor(getBaseContext());
            }
            tokenReceiver = new NetpolFirebaseReceiver();
            L.d("NetpolService: Firebase receiver created");
            // One receiver is registered for two filters; the single unregisterReceiver call in
            // onDestroy removes both registrations.
            LocalBroadcastManager.getInstance(this).registerReceiver(tokenReceiver, new IntentFilter("com.lorrelor.netpol.FIREBASE_REGISTRATION_COMPLETE"));
            LocalBroadcastManager.getInstance(this).registerReceiver(tokenReceiver, new IntentFilter("pushNotification"));
            FireBaseNotificationUtils.clearNotifications(getApplicationContext());
            // report whether a firebase registration token is stored
            SharedPreferences pref = getSharedPreferences("ah_firebase", 0);
            // Only whether a registration id exists is logged, never its value.
            String regId = pref.getString("regId", null);

            Log.e("APP : ", "Firebase reg id present: " + (regId != null));
            L.i("NetpolService:  Created");
        } catch (Exception ex) {
            L.print(ex);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null) {
            try {
                final String action = intent.getAction();
                L.d("NetpolService:  onStartCommand with intent action: " + action);
                // Shutdown is taken only when the extra equals 0 and the action is
                // ACTION_SHUTDOWN. A missing extra yields -1, so it never matches. A null action
                // with the extra set to 0 throws inside the try and falls through to the base
                // class.
                int start_action = intent.getIntExtra("com.lorrelor.netpol.THF_SERVICE_START", -1);
                if ((start_action == 0) && (action.equals(Intent.ACTION_SHUTDOWN))) {
                    L.w("NetpolService:  Shutdown rxed. Stopping service");
                    systemActor.stopService();
                    // Returning here skips super.onStartCommand, so the shutdown intent never
                    // reaches onHandleIntent.
                    return START_STICKY;
                }
            } catch (Exception ex) {
                L.print(ex);
            }
        }

        L.i("NetpolService:  Handing over to the base");
        // The base class queues the intent for onHandleIntent and ties its stop-after-work call to
        // the id passed here, which is 0 in place of startId.
        super.onStartCommand(intent, flags, 0);
        // A sticky restart delivers a null intent, which onHandleIntent turns into STARTSERVICE.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        L.d("NetpolService:  onDestroy received");
        if (tokenReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(tokenReceiver);
            tokenReceiver = null;
        }
        try {
            // Any Throwable is caught so that a failed performance record cannot skip
            // super.onDestroy.
            NetpolPerfMon.getInstance();
            NetpolPerfMon.recordNetpolEvent(NetpolPerfMon.NetpolEventEnum.NE_STOP);
        } catch (Throwable e) {
            L.e("NetpolService: Error writing PerfMon STOP event");
        }
        super.onDestroy();
        L.d("NetpolService:  onDestroy exit.");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // A null intent arrives after the system restarts the sticky service.
            if (intent == null) {
                L.e("NetpolService: Resume after abnormal stop");
                intent = new Intent();
                intent.setAction("com.lorrelor.netpol.STARTSERVICE");
            }
            final String action = intent.getAction();
            if (action == null) {
                L.e("NetpolService: Couldn't get job from intent");
                return;
            }
            L.i("NetpolService:  Begin handling intent with action : " + action);
            // When no actor was created in onCreate, the intent is dropped after logging.
            if (systemActor != null) systemActor.onHandleIntent(intent);
            L.i("NetpolService:  End handling intent with action : " + action);
        } catch (Exception ex) {
            L.print(ex);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Schedules a restart of the service shortly after the app's task is removed.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        try {
            Intent startNetpolIntent = new Intent(getApplicationContext(), NetpolService.class);
            // FLAG_ONE_SHOT lets the pending intent fire once; request code 1 identifies it.
            final PendingIntent service = PendingIntent.getService(this, 1, startNetpolIntent, PendingIntent.FLAG_ONE_SHOT);

            final AlarmManager systemService = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            assert systemService != null;
            // Fires 5000 ms later on the elapsed-realtime clock and wakes the device. The restart
            // intent has no action, so onHandleIntent logs it and returns; the restart's work
            // comes from onCreate.
            systemService.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 5000L, service);
            super.onTaskRemoved(rootIntent);
        } catch (Exception ex) {
            L.print(ex);
        }
    }

    public static void enqueue(Context context, Intent work) {
        try {
            L.d("NetpolService: Build version : " + Build.VERSION.SDK_INT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                L.d("NetpolService:  Using JobScheduler");
                // The JobInfo is built once and cached in NetpolJobService's static field. The
                // 60000 ms override deadline makes the job run within a minute.
                if (NetpolJobService.jobInfo == null) {
                    L.i("NetpolService: Creating NetpolService job");
                    ComponentName comp = new ComponentName(context.getApplicationContext().getPackageName(), NetpolJobService.class.getName());
                    NetpolJobService.jobInfo = new JobInfo.Builder(NetpolJobService.jobId, comp).setOverrideDeadline(60000L).build();
                }

                final JobScheduler systemService = (JobScheduler) context.getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);

                if (systemService != null) {
                    L.i("NetpolService: Enqueue work for :");
                    Utils.dumpIntent(work);
                    JobWorkItem wi = new JobWorkItem(work);
                    // Each call adds a work item to the same job id, and the scheduler result is
                    // only logged.
                    final int rslt = systemService.enqueue(NetpolJobService.jobInfo, wi);
                    L.i("NetpolService: Enqueue result : " + rslt);
                }
            } else {
                L.d("NetpolService: Using startService");
                if (context != null) {
                    // The caller's intent is changed in place to target this service explicitly.
                    work.setClass(context.getApplicationContext(), NetpolService.class);
                    final ComponentName componentName = context.startService(work);
                    if (componentName != null) {
                        L.i("NetpolService: Started service : " + componentName.getPackageName() + "; " + componentName.getClassName() + " for : " + work.getAction());
                    } else {
                        L.w("NetpolService: Could not start service : " + " for action: " + work.getAction());
                    }
                }
            }
        } catch (Exception ex) {
            L.print(ex);
        }
    }
}
