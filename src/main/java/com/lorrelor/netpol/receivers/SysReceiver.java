/*
 * Turns system boot, power, storage and idle broadcasts into intents for NetpolService. register
 * adds the receiver for a fixed set of actions behind a per-instance flag, and unregister removes
 * it. onReceive picks one branch per action. Most branches go through startNetpolService, which
 * copies the received action, data, categories and extras onto an intent for NetpolService and
 * adds THF_SERVICE_START. Low-battery, shutdown and low-storage send the same copy without that
 * extra, and the media branches also update shared DeviceInfo storage fields before forwarding.
 */
package com.lorrelor.netpol.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;

import com.lorrelor.netpol.api.NetpolStateReporterInterface;
import com.lorrelor.netpol.model.DeviceInfo;
import com.lorrelor.netpol.service.NetpolService;
import com.lorrelor.netpol.utils.L;

public class SysReceiver extends BroadcastReceiver {
    private boolean registered = false;

    public SysReceiver()
    {
    }

    /**
     * Returns a sticky intent only when this call registers and the system holds one; otherwise,
     * including on a null context or an exception, it returns null.
     */
    public Intent register(Context context)
    {
        if(!registered)
        {
            L.i("SysReceiver: Registering SysReceiver");

            try
            {
                if(context!=null)
                {
                    IntentFilter ifilter = new IntentFilter();
                    ifilter.addAction(Intent.ACTION_BOOT_COMPLETED);
                    ifilter.addAction(Intent.ACTION_BATTERY_OKAY);
                    ifilter.addAction(Intent.ACTION_BATTERY_LOW);
                    ifilter.addAction(Intent.ACTION_POWER_CONNECTED);
                    ifilter.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);
                    ifilter.addAction(Intent.ACTION_DEVICE_STORAGE_OK);
                    ifilter.addAction(Intent.ACTION_SHUTDOWN);
                    ifilter.addAction(Intent.ACTION_DEVICE_STORAGE_LOW);
                    ifilter.addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED);

                    // registerReceiver returns a matching sticky broadcast or null. registered is
                    // set once the call returns without an exception, whatever it returned.
                    Intent ret = context.registerReceiver(this, ifilter);
                    registered = true;
                    if(ret!=null)
                    {
                        L.i("Registered SysReceiver");
                        return ret;
                    }
                    else
                    {
                        L.i("Registered SysReceiver");
                    }
                }
                else
                {
                    L.e("Invalid Context");
                }
            }
            catch(Exception e)
            {
                L.e("Could not register SysReceiver, error : " + e.getMessage());
                L.i("SysReceiver already registered");
            }
        }
        else
        {
            L.i("SysReceiver already registered");
        }
        return null;
    }

    /**
     * True when the receiver was just unregistered or was never registered; false for a null
     * context, which leaves the flag set.
     */
    public boolean unregister(Context context)
    {
        if(registered)
        {
            if(context!=null)
            {
                context.unregisterReceiver(this);
                registered = false;
                return true;
            }
            else
                L.w("Invalid Context");
        }
        else
        {
            L.i("SysReceiver not registered");
            return true;
        }

        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        L.i("SysReceiver: " + action);

        boolean powerSaveEn=false, idleEn=false;
        PowerManager pwrMan=null;

        assert action != null;
        if(action.equals(Intent.ACTION_BOOT_COMPLETED))
        {
            // Defaults to true, so below API 23, or when no PowerManager is returned, boot always
            // starts the service.
            boolean bIgnoringBatteryOptim=true;
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                if (pm != null) {
                    bIgnoringBatteryOptim = pm.isIgnoringBatteryOptimizations(context.getPackageName());
                }
            }

            if(!bIgnoringBatteryOptim) {
                L.w("SysReceiver: App not in power manager's whitelist, do not start service");

                Context ctxt = context.getApplicationContext();
                // The application object is told only if it implements
                // NetpolStateReporterInterface, and in both cases the service is not started.
                if (ctxt instanceof NetpolStateReporterInterface) {
                    NetpolStateReporterInterface app = (NetpolStateReporterInterface) ctxt;
                    app.notifyBackgroundExecutionPermissionNotGranted();
                    L.w("SysReceiver: Notified background exec permission not granted to app");
                } else {
                    L.w("SysReceiver: Unable to notify background exec permission not granted to app, raise exception later");
                }
            }
            else
            {
                L.w("SysReceiver: App is in the power manager's whitelist, start service");
                startNetpolService(context, intent);
            }
            return;
        }

        // Recovery events: each one asks the service to start, with no further state check here.
        if(action.equals(Intent.ACTION_BATTERY_OKAY) || action.equals(Intent.ACTION_POWER_CONNECTED) || action.equals(Intent.ACTION_DEVICE_STORAGE_OK))
        {
            startNetpolService(context, intent);
            return;
        }

        if(action.equals(Intent.ACTION_MEDIA_MOUNTED))
        {
            // The intent's data string, the mounted path as a URI string, becomes mExtDir, and the
            // home directory name is appended only when it is non-null.
            DeviceInfo.mExtDir = intent.getDataString();

            if(DeviceInfo.mExtDir!=null)
            {
                DeviceInfo.mThriftorHome = DeviceInfo.mExtDir+DeviceInfo.mThriftorHomeDirName;
                L.i("SysReceiver: Thriftor home dir set : " + DeviceInfo.mThriftorHome);
            }

            // The read-only extra defaults to false, so an intent without it counts as writable.
            DeviceInfo.mExtStorageWritable = !intent.getBooleanExtra("read-only", false);

            DeviceInfo.mExtStorageAvailable = true;
            L.i("SysReceiver: Thriftor home dir writable? : " + DeviceInfo.mExtStorageWritable);

            startNetpolService(context, intent);
            return;
        }

        if(action.equals(Intent.ACTION_MEDIA_REMOVED) || action.equals(Intent.ACTION_MEDIA_UNMOUNTED))
        {
            // mExtDir takes the removed volume's data string rather than being cleared, and
            // mThriftorHome keeps its earlier value.
            DeviceInfo.mExtDir = intent.getDataString();
            DeviceInfo.mExtStorageAvailable = false;
            L.i("SysReceiver: mvideo home directory unavailable");

            startNetpolService(context, intent);
            return;
        }

        if(action.equals(Intent.ACTION_BATTERY_LOW) || action.equals(Intent.ACTION_SHUTDOWN) || action.equals(Intent.ACTION_DEVICE_STORAGE_LOW))
        {
            // cloneFilter copies action, data, type and categories but not extras, hence
            // putExtras. Unlike startNetpolService, no THF_SERVICE_START extra is added here.
            Intent newIntent = intent.cloneFilter();
            newIntent.putExtras(intent);

            newIntent.setClass(context, NetpolService.class);
            context.startService(newIntent);

            L.w("SysReceiver: Stopping NetpolService with action: " + intent.getAction());
            return;
        }

        if(action.equals(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED))
        {
            pwrMan = (PowerManager)context.getSystemService(Context.POWER_SERVICE);

            // Below API 21 powerSaveEn stays false, so each such broadcast starts the service.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
            {
                assert pwrMan != null;
                powerSaveEn = pwrMan.isPowerSaveMode();
            }

            L.i("SysReceiver : Power save mode changed to : " + powerSaveEn);
            // Only leaving power-save mode starts the service; entering it sends nothing.
            if(powerSaveEn == false)
            {
                startNetpolService(context, intent);
            }
            return;
        }

        if(action.equals(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED))
        {
            pwrMan = (PowerManager)context.getSystemService(Context.POWER_SERVICE);

            // Below API 23 idleEn stays false, so each such broadcast starts the service.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
            {
                assert pwrMan != null;
                idleEn = pwrMan.isDeviceIdleMode();
            }

            L.i("SysReceiver : Device idle mode changed to : " + idleEn);
            // Leaving idle mode restarts the service; entering it sends nothing.
            if(idleEn == false)
            {
                startNetpolService(context, intent);
            }
            return;
        }

        L.i("SysReceiver : Uknown intent with action : " + action);
    }

    /**
     * Builds the forwarded start request from rxedIntent's filter fields and extras, targets the
     * NetpolService class, and sets THF_SERVICE_START to 1.
     */
    private static void startNetpolService(Context context, Intent rxedIntent)
    {
        // Forward this intent to NetpolService
        Intent newIntent = rxedIntent.cloneFilter();
        // Needed because cloneFilter leaves extras out; putExtras(Intent) copies all of
        // rxedIntent's extras.
        newIntent.putExtras(rxedIntent);

        newIntent.setClass(context, NetpolService.class);
        newIntent.putExtra("com.lorrelor.netpol.THF_SERVICE_START", 1);

        context.startService(newIntent);
        L.w("SysReceiver: Starting NetpolService with action: " + rxedIntent.getAction());
    }

}
