/*
 * Listens on the process-local LocalBroadcastManager bus for transfer progress, status, start and
 * stop reports. It also listens for START and STOP control actions when
 * App.isTransferServiceIncluded() is true at registration. onReceive forwards control actions
 * unchanged to NetpolTransferService.enqueue when the service is included, and otherwise dumps
 * their extras to the log. Report actions are only logged. register and unregister share the
 * registered flag, so one instance is not added twice, and only broadcasts sent through
 * LocalBroadcastManager in this process reach it.
 */
package com.lorrelor.netpol.receivers;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorrelor.netpol.service.NetpolTransferService;
import com.lorrelor.netpol.utils.App;
import com.lorrelor.netpol.utils.L;

import java.util.Iterator;
import java.util.Set;

public class NetpolReceiver extends BroadcastReceiver
{
    private static String logPrefix = "NetpolReceiver: ";
    /**
     * Instance-level guard shared by register and unregister; it does not reflect registrations
     * made by other instances.
     */
    private boolean registered;

    /*
     * Default Ctor
     */
    public NetpolReceiver()
    {
        registered = false;
    }

    /*
     * Registers NetpolReceiver instance
     * @param    Context
     * @return    Void
     */
    public void register(Context ctxt)
    {
        if(registered==false)
        {
            L.i(logPrefix + "Registering NetpolReceiver");

            final IntentFilter filter = new IntentFilter();

            // Register to get packet transfer actions & status of individual packet transfer actions
            filter.addAction("com.lorrelor.netpol.action.NETPOL_TRANSFER_PROGRESS");
            filter.addAction("com.lorrelor.netpol.action.NETPOL_TRANSFER_STATUS");

            // Register to get actions on packet transfer start/stop actions
            filter.addAction("com.lorrelor.netpol.action.NETPOL_TRANSFER_START");
            filter.addAction("com.lorrelor.netpol.action.NETPOL_TRANSFER_STOP");

            // Register to allow in-process SDK to start packet transfer by itself;
            // ** ONLY If service runs within SDK code **  //
            if(App.isTransferServiceIncluded())
            {
                L.d(logPrefix + "Registering Transfer service control events");

                filter.addAction("com.lorrelor.netpol.action.START");
                filter.addAction("com.lorrelor.netpol.action.STOP");
            }

            /*
             * The following statements allow the in-process SDK to receive
             * reports from the network packet transfer service
             */
            L.i(logPrefix + "Registering Netpol receiver");
            // Requires a non-null ctxt, unlike unregister, which checks for null first.
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(ctxt);
            lbm.registerReceiver(this, filter);

            // Set after the receiver is added, so a second call only logs and returns.
            registered = true;
        }
        else
        {
            L.i(logPrefix + "Receiver already registered");
        }
    }

    /*
     * Unregisters NetpolReceiver instance
     * @param    Context
     * @return    Void
     */
    public void unregister(Context ctxt)
    {
        // With a null context the flag stays true, so a later call with a valid context can still
        // unregister.
        if(registered==true)
        {
            if(ctxt!=null)
            {
                LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(ctxt);
                lbm.unregisterReceiver(this);

                registered = false;
            }
            else
            {
                L.w(logPrefix + "Invalid Context");
            }
        }

        // Logged on every path, including right after a successful unregister.
        L.i(logPrefix + "NetpolReceiver not registered");
    }

    /*
     * Perform intended actions for all broadcasts received by the
     * NetpolReceiver instance
     * @param    Context, Intent
     * @return    Void
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        L.d(logPrefix + "onReceive() [action = " + intent.getAction() + "]");

        String actionStr = intent.getAction();

        // ** ONLY if service runs within SDK code **  //
        if(actionStr.equals("com.lorrelor.netpol.action.START"))
        {
            // Checked again at delivery as well as at registration; this decides between
            // forwarding the intent and logging it.
            if(App.isTransferServiceIncluded())
            {
                // The intent goes on unchanged, with its action and extras. A NullPointerException
                // is logged as a missing component class. Any other exception is logged as a
                // generic scheduling failure.
                try
                {
                    NetpolTransferService.enqueue(context.getApplicationContext(), intent);
                }
                catch(NullPointerException npe)
                {
                    L.e(logPrefix + "Component class cannot be found, scheduling job failed");
                }
                catch(Exception e)
                {
                    L.e(logPrefix + "Error while scheduling job : " + e);
                }
            }
            else
            {
                // Service not included: the intent is only described in the log, one line per
                // extra between start and end markers, and nothing is started.
                L.w(logPrefix + "|--- NETPOL_ACTION_START received");

                // Exctract all extra key-value params from intent
                Bundle extras = intent.getExtras();
                if(extras!=null)
                {
                    Set<String> keys = extras.keySet();
                    Iterator<String> it = keys.iterator();
                    // Each value is fetched with Bundle.get and printed in its string form, e.g.
                    // an int extra count = 3 logs as "count : 3".
                    while(it.hasNext())
                    {
                        String key = it.next();
                        L.w(logPrefix + key + " : " + extras.get(key));
                    }
                }

                L.w(logPrefix + "NETPOL_ACTION_START contents ---|");
            }

            return;
        }

        // ** ONLY if service runs within SDK code **  //
        if(actionStr.equals("com.lorrelor.netpol.action.STOP"))
        {
            if(App.isTransferServiceIncluded())
            {
                L.w(logPrefix + "Stopping Transfer Service");

                // Read before the try so that the generic error path can name the component in its
                // log line.
                ComponentName comp = intent.getComponent();
                // As with START, failures other than a NullPointerException are logged here rather
                // than ignored.
                try
                {
                    // STOP reaches the service through the same enqueue call as START, so what it
                    // does is decided by the service from the action it receives.
                    NetpolTransferService.enqueue(context.getApplicationContext(), intent);
                }
                catch(NullPointerException npe)
                {
                    L.e(logPrefix + "Component class cannot be found, scheduling job failed");
                }
                catch(Exception e)
                {
                    L.e(logPrefix + "Error while scheduling job to component : " + comp);
                }
            }
            else
            {
                // Same extras dump as START, with double-bar markers that tell the two apart in
                // the log.
                L.w(logPrefix + "||--- NETPOL_ACTION_STOP received");

                // Exctract all extra key-value params from intent
                Bundle extras = intent.getExtras();
                if(extras!=null)
                {
                    Set<String> keys = extras.keySet();
                    Iterator<String> it = keys.iterator();
                    while(it.hasNext())
                    {
                        String key = it.next();
                        L.w(logPrefix + key + " : " + extras.get(key));
                    }
                }

                L.w(logPrefix + "NETPOL_ACTION_STOP contents ---||");
            }

            return;
        }

        if(actionStr.equals("com.lorrelor.netpol.action.NETPOL_TRANSFER_PROGRESS"))
        {
            // Missing extras show as -1 for the numeric fields and null for the strings, and the
            // timestamp records when this receiver handled the report.
            L.w("Intent received : "
                    + "Action = " + actionStr + ", "
                    + "ID = " + intent.getStringExtra("com.lorrelor.netpol.extra.id") + ", "
                    + "File = " + intent.getStringExtra("com.lorrelor.netpol.extra.vfile") + ", "
                    + "Progress = " + intent.getIntExtra("com.lorrelor.netpol.extra.progress_pct", -1) + ", "
                    + "Bytes Rxed = " + intent.getLongExtra("com.lorrelor.netpol.extra.bytesrxed", -1) + ", "
                    + "status = " + intent.getIntExtra("com.lorrelor.netpol.extra.status", -1) + ", "
                    + "Task Status = " + intent.getIntExtra("com.lorrelor.netpol.extra.taskstatus", -1) + ", "
                    + "ts = " + System.currentTimeMillis()
            );

            return;
        }

        if(actionStr.equals("com.lorrelor.netpol.action.NETPOL_TRANSFER_STATUS"))
        {
            // Extras are read with the same defaults as the progress report: null for strings and
            // -1 for numbers.
            String id = intent.getStringExtra("com.lorrelor.netpol.extra.id");
            String vfile = intent.getStringExtra("com.lorrelor.netpol.extra.vfile");
            int percent = intent.getIntExtra("com.lorrelor.netpol.extra.progress_pct", -1);
            long bytes = intent.getLongExtra("com.lorrelor.netpol.extra.bytesrxed", -1);
            int status = intent.getIntExtra("com.lorrelor.netpol.extra.status", -1);

            return;
        }

        // Both actions are logged in one format with network, roaming, reason and status, showing
        // -1 or null when an extra is absent.
        if( (actionStr.equals("com.lorrelor.netpol.action.NETPOL_TRANSFER_START")) || (actionStr.equals("com.lorrelor.netpol.action.NETPOL_TRANSFER_STOP")) )
        {
            L.w("Intent received : "
                    + "Action = " + actionStr + ", "
                    + "Network = " + intent.getStringExtra("com.lorrelor.netpol.extra.network") + ", "
                    + "Roaming = " + intent.getIntExtra("com.lorrelor.netpol.extra.roaming", -1) + ", "
                    + "Reason = " + intent.getStringExtra("com.lorrelor.netpol.extra.reason") + ", "
                    + "Status = " + intent.getIntExtra("com.lorrelor.netpol.extra.status", -1)
            );

            return;
        }

    }

}
