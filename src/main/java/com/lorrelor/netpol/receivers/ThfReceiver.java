/*
 * Listens on the in-process local broadcast bus for a fixed set of netpol actions and turns each
 * one into a queued work request for one of two handlers. register must run with a non-null
 * Context before any of these broadcasts can arrive, and unregister undoes it; the shared
 * registered flag makes repeated calls of either one no-ops. onReceive branches on the action
 * string: STARTSERVICE, STOPSERVICE, GETSTATUS and GETSTGSTATUS go to NetpolService. Every other
 * action goes to NetpolBee, with all extras, with a chosen subset of extras filled with defaults,
 * or as a newly built refresh message.
 */
package com.lorrelor.netpol.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorrelor.netpol.service.NetpolBee;
import com.lorrelor.netpol.service.NetpolService;
import com.lorrelor.netpol.utils.L;

/**
 * Recibe las acciones locales de netpol y las reenvia a NetpolBee o a NetpolService.
 *
 */
public class ThfReceiver extends BroadcastReceiver
{
    /**
     * Indica si el receptor esta registrado
     *
     */
    private boolean registered = false;

    /**
     * Adds this receiver once to the app's LocalBroadcastManager. It returns false when the
     * context is null, and true once registration succeeds or when it was already registered.
     */
    public boolean register(final Context context)
    {
        // A second call while registered skips the whole block and returns true, so the same
        // receiver is never added to the manager twice.
        if (!registered) {
            L.i("ThfReceiver: Registering ThfReceiver");

            try {
                if (context != null) {
                    // Only actions listed here ever reach onReceive. An action added here without
                    // its own branch in onReceive falls through to the final else and goes to
                    // NetpolBee with all of its extras.
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("com.lorrelor.netpol.STARTSERVICE");
                    filter.addAction("com.lorrelor.netpol.STOPSERVICE");
                    filter.addAction("com.lorrelor.netpol.action.ADDFILE");
                    filter.addAction("com.lorrelor.netpol.action.REMFILE");
                    filter.addAction("com.lorrelor.netpol.action.PAUSE");
                    filter.addAction("com.lorrelor.netpol.action.RESUME");
                    filter.addAction("com.lorrelor.netpol.action.PAUSEALL");
                    filter.addAction("com.lorrelor.netpol.action.RESUMEALL");
                    filter.addAction("com.lorrelor.netpol.action.ETA");
                    filter.addAction("com.lorrelor.netpol.action.SYSSTAT");
                    filter.addAction("com.lorrelor.netpol.action.UPDNWPREF");
                    filter.addAction("com.lorrelor.netpol.action.UPDNTFPREF");
                    filter.addAction("com.lorrelor.netpol.action.SET_DEVICE_TOKEN");
                    filter.addAction("com.lorrelor.netpol.action.ACTSTARTED");
                    filter.addAction("com.lorrelor.netpol.action.GETSTATUS");
                    filter.addAction("com.lorrelor.netpol.action.GETSTGSTATUS");
                    filter.addAction("com.lorrelor.netpol.action.SETSTGLIM");
                    filter.addAction("com.lorrelor.netpol.action.UPGAPP");
                    filter.addAction("com.lorrelor.netpol.action.REFRESH");
                    filter.addAction("com.lorrelor.netpol.setwifitransfer");
                    filter.addAction("com.lorrelor.netpol.setroamingtransfer");
                    filter.addAction("com.lorrelor.netpol.max_wait_timeout");
                    filter.addAction("com.lorrelor.netpol.action.SETMODE");
                    filter.addAction("com.lorrelor.netpol.action.NETPOL_TRANSFER_STARTED");
                    filter.addAction("com.lorrelor.netpol.action.NETPOL_TRANSFER_ENDED");
                    filter.addAction("com.lorrelor.netpol.action.NETPOL_TRANSFER_ENDED_ERROR");
                    filter.addAction("com.lorrelor.netpol.action.NETPOL_REQUEST_CAPACITY");
                    filter.addAction("com.lorrelor.netpol.action.NETPOL_REPORT_USAGE");
                    filter.addAction("com.lorrelor.netpol.action.NETPOL_REPORT_ERROR");
                    filter.addAction("com.lorrelor.netpol.action.NETPOL_CAPACITY_AVAILABLE");
                    filter.addAction("com.lorrelor.netpol.action.NETPOL_CAPACITY_UNAVAILABLE");
                    filter.addAction("com.lorrelor.netpol.action.SET_NOSTOP_PACK_SWITCH");
                    filter.addAction("com.lorrelor.netpol.action.ADD_PACK");
                    filter.addAction("com.lorrelor.netpol.action.SET_DYNAMIC_PACK_STACKING");
                    filter.addAction("com.lorrelor.netpol.THF_HANDLE_OT");

                    // LocalBroadcastManager delivers only broadcasts sent through the same manager
                    // inside this process, not system or other-app broadcasts. The flag is set
                    // after this call, so if it throws, registered stays false and a later call
                    // tries again.
                    LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
                    L.i("Registered ThfReceiver");
                    registered = true;
                    return true;
                } else {
                    L.e("Invalid Context");
                    return false;
                }
            } catch (Exception e) {
                // Fall through
                L.e("Could not register ThfReceiver, error : " + e.getMessage());
            }

        }

        L.i("ThfReceiver already registered");
        return true;
    }

    /**
     * Returns true when the receiver is removed now or was never registered. It returns false only
     * when registered and the context is null, and the flag then stays true so a later call with a
     * valid context can still remove it.
     */
    public boolean unregister(final Context context)
    {
        if (registered) {
            if (context != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                registered = false;
                return true;
            } else {
                L.w("Invalid Context");
            }
        } else {
            L.i("ThfReceiver not registered");
            return true;
        }

        return false;
    }

    /**
     * Metodo de la interfaz BroadcastReceiver. Obtiene las intents entrantes y la gestiona
     * el objetivo con el que se ha enviado.
     * Cabe destacar:
     * STARTSERVICE: Le entregará el intent a NetpolService.
     * STOPSERVICE: Le entregará el intent a NetpolService.
     * GETSTATUS: Le entregará el intent a NetpolService.
     * GETSTGSTATUS: Le entregara el intent a NetpolService.
     * SETDEVICETOKEN: Le entregara el intent a bee.
     * SETSTGLIM: Le entregara el intent a bee.
     * REFRESH: Le entregara a bee un mensaje de peticion de refresco.
     * OTROS: Le entregara el intent a bee.
     */
    @Override
    public void onReceive(final Context context, Intent intent)
    {
        // The assert is checked only when Java assertions are enabled; otherwise a null action
        // reaches the first equals call and throws NullPointerException.
        final String action = intent.getAction();

        L.i("ThfReceiver: " + action);
        assert action != null;
        if (action.equals("com.lorrelor.netpol.STARTSERVICE")) {
            sendToService(context, intent);
        } else if (action.equals("com.lorrelor.netpol.STOPSERVICE")) {
            // The received Intent itself is changed before forwarding: NetpolService receives
            // Intent.ACTION_SHUTDOWN instead of STOPSERVICE, with the STARTSERVICE extra set to 0.
            // sendToService clones after these changes, so both carry over.
            intent.setAction(Intent.ACTION_SHUTDOWN);
            intent.putExtra("com.lorrelor.netpol.STARTSERVICE", 0);

            sendToService(context, intent);
        } else if (action.equals("com.lorrelor.netpol.action.GETSTATUS")) {
            sendToService(context, intent);
        } else if (action.equals("com.lorrelor.netpol.action.GETSTGSTATUS")) {
            sendToService(context, intent);
        } else if (action.equals("com.lorrelor.netpol.action.SET_DEVICE_TOKEN")) {
            // cloneFilter copies the action, data, type and categories but no extras, so the
            // bundle is copied in by hand; a sender with no extras yields an Intent with none.
            Intent aIntent = intent.cloneFilter();
            aIntent.setClass(context, NetpolBee.class);

            Bundle extras = intent.getExtras();
            if (extras != null) {
                aIntent.putExtras(extras);
            }
            NetpolBee.enqueue(context.getApplicationContext(), aIntent);
            L.i("ThfReceiver: Sending intent to ThriftorBee : " + intent.getAction());
        } else if (action.equals("com.lorrelor.netpol.action.SETSTGLIM")) {
            // Only appid and stglim are forwarded and all other extras are dropped. A missing
            // stglim becomes 50, so a sender giving 80 forwards 80 and one giving nothing forwards
            // 50. A missing appid is forwarded as a null string extra.
            Intent aIntent = intent.cloneFilter();
            aIntent.setClass(context, NetpolBee.class);

            aIntent.putExtra("com.lorrelor.netpol.extra.appid",
                    intent.getStringExtra("com.lorrelor.netpol.extra.appid"));
            aIntent.putExtra("com.lorrelor.netpol.extra.stglim",
                    intent.getIntExtra("com.lorrelor.netpol.extra.stglim", 50));
            NetpolBee.enqueue(context.getApplicationContext(), aIntent);
            L.i("ThfReceiver: Sending intent to ThriftorBee : " + intent.getAction());
        } else if (action.equals("com.lorrelor.netpol.action.REMFILE")) {
            sendWithExtras(context, intent);
        } else if (action.equals("com.lorrelor.netpol.action.ADDFILE")) {
            // Unlike the other NetpolBee branches, the received Intent is enqueued as it is, with
            // every extra and without setClass, so its component is whatever the sender set.
            NetpolBee.enqueue(context.getApplicationContext(), intent);
            L.i("ThfReceiver: Sending intent to ThriftorBee : " + intent.getAction());
        } else if (action.equals("com.lorrelor.netpol.action.PAUSE")) {
            // PAUSE, RESUME and REMFILE forward every extra, while PAUSEALL and RESUMEALL below
            // forward only the id extra.
            sendWithExtras(context, intent);
        } else if (action.equals("com.lorrelor.netpol.action.RESUME")) {
            sendWithExtras(context, intent);
        } else if (action.equals("com.lorrelor.netpol.action.PAUSEALL")) {
            sendWithId(context, intent);
        } else if (action.equals("com.lorrelor.netpol.action.RESUMEALL")) {
            sendWithId(context, intent);
        } else if (action.equals("com.lorrelor.netpol.action.REFRESH")) {
            // A new Intent is built instead of a clone, so nothing from the received broadcast
            // reaches NetpolBee except the fixed message name refresh_req and data -1.
            Intent aIntent = new Intent(context, NetpolBee.class);
            aIntent.setAction("com.lorrelor.netpol.THF_ACTION_THFMESSAGE");
            aIntent.putExtra("msg_name", "refresh_req");
            aIntent.putExtra("msg_data", -1);
            NetpolBee.enqueue(context.getApplicationContext(), aIntent);
        } else if (action.equals("com.lorrelor.netpol.setwifitransfer")) {
            // Only appid and wifitransfer are forwarded. A broadcast without the wifitransfer
            // extra is passed on as true, so leaving it out enables the setting rather than
            // keeping the previous value.
            Intent aIntent = intent.cloneFilter();
            aIntent.setClass(context, NetpolBee.class);
            aIntent.putExtra("com.lorrelor.netpol.extra.appid",
                    intent.getStringExtra("com.lorrelor.netpol.extra.appid"));
            aIntent.putExtra("com.lorrelor.netpol.extra.wifitransfer",
                    intent.getBooleanExtra("com.lorrelor.netpol.extra.wifitransfer",
                            true));

            NetpolBee.enqueue(context.getApplicationContext(), aIntent);
            L.i("ThfReceiver: Sending intent to ThriftorBee : " + intent.getAction());
        } else if (action.equals("com.lorrelor.netpol.setroamingtransfer")) {
            // Same pattern as the wifi branch: roamingtransfer defaults to true when absent, and
            // appid is forwarded as null when missing.
            Intent aIntent = intent.cloneFilter();
            aIntent.setClass(context, NetpolBee.class);

            aIntent.putExtra("com.lorrelor.netpol.extra.appid",
                    intent.getStringExtra("com.lorrelor.netpol.extra.appid"));
            aIntent.putExtra("com.lorrelor.netpol.extra.roamingtransfer", intent.getBooleanExtra(
                    "com.lorrelor.netpol.extra.roamingtransfer", true));
            NetpolBee.enqueue(context.getApplicationContext(), aIntent);
            L.i("ThfReceiver: Sending intent to ThriftorBee : " + intent.getAction());
        } else if (action.equals("com.lorrelor.netpol.max_wait_timeout")) {
            // The max_wait_timeout extra is read and forwarded as a boolean, defaulting to true. A
            // sender that stores it under another type gets the default instead of its value.
            Intent aIntent = intent.cloneFilter();
            aIntent.setClass(context, NetpolBee.class);
            aIntent.putExtra("com.lorrelor.netpol.extra.appid",
                    intent.getStringExtra("com.lorrelor.netpol.extra.appid"));
            aIntent.putExtra("com.lorrelor.netpol.extra.max_wait_timeout",
                    intent.getBooleanExtra("com.lorrelor.netpol.extra.max_wait_timeout",
                            true));

            NetpolBee.enqueue(context.getApplicationContext(), aIntent);
            L.i("ThfReceiver: Sending intent to ThriftorBee : " + intent.getAction());
        } else if (action.equals("com.lorrelor.netpol.action.SETMODE")) {
            // Each missing extra gets its own default: istestmode false, mcc, mnc and lac -1, and
            // cell 1. A sender giving only mcc 100 therefore forwards mcc 100, mnc -1, lac -1,
            // cell 1 and istestmode false.
            Intent aIntent = intent.cloneFilter();
            aIntent.setClass(context, NetpolBee.class);

            aIntent.putExtra("com.lorrelor.netpol.extra.istestmode",
                    intent.getBooleanExtra("com.lorrelor.netpol.extra.istestmode", false));
            aIntent.putExtra("com.lorrelor.netpol.extra.mcc",
                    intent.getIntExtra("com.lorrelor.netpol.extra.mcc", -1));
            aIntent.putExtra("com.lorrelor.netpol.extra.mnc",
                    intent.getIntExtra("com.lorrelor.netpol.extra.mnc", -1));
            aIntent.putExtra("com.lorrelor.netpol.extra.lac",
                    intent.getIntExtra("com.lorrelor.netpol.extra.lac", -1));
            aIntent.putExtra("com.lorrelor.netpol.extra.cell",
                    intent.getIntExtra("com.lorrelor.netpol.extra.cell", 1));

            NetpolBee.enqueue(context.getApplicationContext(), aIntent);
            L.i("ThfReceiver: Sending intent to ThriftorBee : " + intent.getAction());
        } else {
            // Transfer, capacity and pack actions, and any other action, go to NetpolBee
            // with all their extras
            Intent aIntent = intent.cloneFilter();
            // Same steps as sendWithExtras, written out inline; the log line here names NetpolBee
            // while the helpers write a different name.
            final Bundle extras = intent.getExtras();
            if (extras != null) {
                aIntent.putExtras(extras);
            }
            aIntent.setClass(context, NetpolBee.class);
            NetpolBee.enqueue(context.getApplicationContext(), aIntent);
            L.i("ThfReceiver: Sending intent to NetpolBee : " + intent.getAction());
        }
    }

    /**
     * Envia un intent a NetpolBee con el identificador asignado.
     */
    private static void sendWithId(final Context context, final Intent aIntent)
    {
        // Only the id string extra survives; every other extra of the received Intent is dropped,
        // and a missing id is forwarded as null.
        Intent intent = aIntent.cloneFilter();
        intent.setClass(context, NetpolBee.class);
        intent.putExtra("com.lorrelor.netpol.extra.id",
                aIntent.getStringExtra("com.lorrelor.netpol.extra.id"));

        NetpolBee.enqueue(context.getApplicationContext(), intent);
        L.i("ThfReceiver: Sending intent to ThriftorBee : " + aIntent.getAction());
    }

    /**
     * Envia un intent a NetpolBee con los extras del intent original.
     */
    private static void sendWithExtras(final Context context, final Intent aIntent)
    {
        // cloneFilter carries no extras, so the whole bundle is copied back; only an absent bundle
        // leaves the forwarded Intent without extras.
        Intent intent = aIntent.cloneFilter();
        intent.setClass(context, NetpolBee.class);
        final Bundle extras = aIntent.getExtras();
        if (extras != null) {
            intent.putExtras(extras);
        }

        NetpolBee.enqueue(context.getApplicationContext(), intent);
        L.i("ThfReceiver: Sending intent to ThriftorBee : " + aIntent.getAction());
    }

    /**
     * Envia el intent al servicio
     */
    private static void sendToService(final Context context, final Intent aIntent)
    {
        // Same copy of filter fields plus all extras as sendWithExtras, but the target class and
        // queue are NetpolService. Both queues are given the application context rather than the
        // context passed to onReceive.
        Intent intent = aIntent.cloneFilter();
        final Bundle extras = aIntent.getExtras();
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.setClass(context, NetpolService.class);
        NetpolService.enqueue(context.getApplicationContext(), intent);
        L.i("ThfReceiver: Sending intent to ThriftorService : " + aIntent.getAction());
    }
} // end class ThfReceiver
