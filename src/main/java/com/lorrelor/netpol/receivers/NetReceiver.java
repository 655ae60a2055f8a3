/*
 * Watches system connectivity changes and turns them into work items for NetpolBee. register and
 * unregister add and remove this receiver on a Context. The registered flag stops repeated calls
 * on the same instance from registering twice. onReceive reads the active network and updates the
 * shared DeviceInfo.mWifiInactive flag. It then passes a Wi-Fi-active, cellular or disconnect
 * action to broadcastServiceAction. The Wi-Fi action is sent only on a change from inactive, the
 * other two on every matching broadcast, and no action is sent when there is no active network.
 */
package com.lorrelor.netpol.receivers;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorrelor.netpol.model.DeviceInfo;
import com.lorrelor.netpol.service.NetpolBee;
import com.lorrelor.netpol.utils.L;

public class NetReceiver extends BroadcastReceiver
{
    /**
     * Per-instance flag: another NetReceiver object has its own flag, so the guard only covers
     * repeated calls on this object.
     */
    private boolean registered = false;

    public NetReceiver()
    {
    }

    /**
     * Returns the sticky connectivity intent only when this call does the registration and the
     * system holds one. It returns null when already registered, when the context is null, when
     * registration throws, or when no sticky broadcast exists.
     */
    public Intent register(Context context)
    {
        if(!registered)
        {
            L.i("NetReceiver: Registering NetReceiver");

            try
            {
                if(context!=null)
                {
                    IntentFilter ifilter = new IntentFilter();
                    ifilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

                    // registerReceiver returns the current sticky broadcast matching the filter,
                    // or null. Either way this instance is now registered, and that result is
                    // returned to the caller.
                    Intent ret = context.registerReceiver(this, ifilter);
                    // Set only after registerReceiver returns, so a thrown exception leaves the
                    // flag false and a later call tries again.
                    registered = true;
                    if(ret!=null)
                    {
                        L.i("Registered NetReceiver");
                        return ret;
                    }
                    else
                    {
                        L.w("Registered NetReceiver, no sticky connectivity broadcast");
                    }
                }
                else
                {
                    L.e("Invalid Context");
                }
            }
            catch(Exception e)
            {
                L.e("Could not register NetReceiver, error : " + e.getMessage());
                L.i("NetReceiver already registered");
            }
        }
        else
        {
            L.i("NetReceiver already registered");
        }

        return null;
    }

    /**
     * Returns true when the receiver was just unregistered or was never registered. It returns
     * false only for a null context while registered, and then the flag stays set.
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
            L.i("NetReceiver not registered");
            return true;
        }

        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        L.i("NetReceiver: Received intent with action : " + action);

        if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION))
        {
            ConnectivityManager conMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nwInfo = conMgr.getActiveNetworkInfo();

            // With no active network, Wi-Fi is marked inactive but nothing is enqueued, so the
            // service gets no disconnect action on this path.
            if(nwInfo==null)
            {
                L.e("NetReceiver: Network info not available.");

                DeviceInfo.mWifiInactive = true;

                return;
            }

            if(nwInfo.isConnectedOrConnecting())
            {
                if(nwInfo.isConnected())
                {
                    if(nwInfo.getType()==ConnectivityManager.TYPE_WIFI)
                    {
                        // Edge trigger: a repeated Wi-Fi broadcast while the flag is already false
                        // sends nothing.
                        if(DeviceInfo.mWifiInactive==true)
                        {
                            DeviceInfo.mWifiInactive=false;
                            L.d("NetReceiver: Wifi connectivity available");
                            broadcastServiceAction(context, "com.lorrelor.netpol.THF_WIFI_ACTIVE");
                        }
                        else
                            L.i("NetReceiver: WiFi already active");
                    }
                    else
                    {
                        if(DeviceInfo.mWifiInactive==true)
                        {
                            L.i("NetReceiver: WiFi already inactive");
                        }

                        // Any connected non-Wi-Fi type, e.g. mobile, marks Wi-Fi inactive, and the
                        // cellular action is enqueued even if it was sent before.
                        DeviceInfo.mWifiInactive=true;
                        L.d("NetReceiver: Non-Wifi connectivity available");
                        broadcastServiceAction(context, "com.lorrelor.netpol.THF_CELLULAR_ACTIVE");
                    }
                }
                else
                {
                    // Connecting but not yet connected: no state changes and nothing is sent, and
                    // the later connected broadcast decides.
                    return;
                }
            }
            else
            {
                L.i("Netreceiver: Connection about to drop");

                // DeviceInfo.mWifiInactive is left unchanged on this path.
                broadcastServiceAction(context, "com.lorrelor.netpol.THF_NW_DISCONNECT");
            }
        }
    }

    /**
     * The enqueued intent carries only the action string, with no extras and no component set on
     * it.
     */
    private static void broadcastServiceAction(Context context, String action)
    {
        Intent thfIntent = new Intent();
        thfIntent.setAction(action);

        ComponentName compName = new ComponentName(context, NetpolBee.class);

        NetpolBee.enqueue(context, thfIntent);
    }

}
