/*
 * Base activity that, while resumed, reacts to download-space failures and connectivity changes
 * with a dialog. onResume injects dependencies through the application's component, registers this
 * activity as a download-progress listener under TAG, then registers ConnectionChangeReceiver;
 * onPause undoes both in reverse order and cancels poster image work. The receiver forwards only
 * connection changes to onNetworkChanged, which shows or dismisses the no-connection dialog.
 */
package com.zalnono.vanilla;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zalnono.vanilla.manager.download.DownloadController;
import com.zalnono.vanilla.manager.download.DownloadProgressHandler;
import com.zalnono.vanilla.manager.download.GenericProgressListener;
import com.zalnono.vanilla.net.images.PosterImagesProvider;
import com.zalnono.vanilla.ui.dialog.DialogViewer;
import com.zalnono.vanilla.ui.menu.NavigationDrawerActivity;
import com.zalnono.vanilla.utils.Log;
import com.zalnono.vanilla.utils.NetworkUtil;

import javax.inject.Inject;

@Deprecated
public abstract class GenericActivity extends BaseActivity implements NetworkListener, GenericProgressListener {

    private static final String TAG = GenericActivity.class.getSimpleName();

    /**
     * One viewer serves both the not-enough-space and no-connection dialogs, so each path checks
     * isShowing before showing one.
     */
    private final DialogViewer viewer = new DialogViewer(this);
    private final ConnectionChangeReceiver connectionChangeReceiver = new ConnectionChangeReceiver();

    @Inject
    protected DownloadController downloadController;

    @Inject
    protected DownloadProgressHandler downloadProgressHandler;

    @Inject
    protected PosterImagesProvider imagesProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        ((VanillaApplication) getApplicationContext()).getAppComponent().inject(this);

        // Added under TAG, the key onPause passes to removeListener; every subclass shares this
        // key.
        downloadProgressHandler.addListener(TAG, this);
        registerReceiver(connectionChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        // Pairs with the registration in onResume; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(connectionChangeReceiver);
        downloadProgressHandler.removeListener(TAG);
        imagesProvider.cancel();

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Intent intent = getIntent();
        // Activities opened from a deep link return to the main screen when closed
        if (isFinishing() && intent != null && intent.hasExtra("EXTRA_STARTED_BY_DEEP_LINK")) {
            Intent startMain = new Intent(this, NavigationDrawerActivity.class);
            startActivity(startMain);
            intent.removeExtra("EXTRA_STARTED_BY_DEEP_LINK");
        }

        super.onDestroy();
    }

    @Override
    public void onNotEnoughSpace() {
        // runOnUiThread shows the dialog on the UI thread whichever thread calls this.
        if (!viewer.isShowing() && !isFinishing()) {
            runOnUiThread(() -> viewer.showBasicDialog(DialogViewer.GENERIC_ERROR_ID,
                    null, getResources().getString(R.string.download_notenoughspace)));
        }
    }

    @Override
    public void onNetworkChanged(@Nullable NetworkUtil.NetworkType networkType) {
        // A null type means no reading, so the dialog is left as it is.
        if (networkType == null) {
            return;
        }
        switch (networkType) {

            case TYPE_WIFI:
            case TYPE_MOBILE:
                // Any regained connection dismisses whichever dialog is showing, a
                // not-enough-space one included.
                if (viewer.isShowing()) {
                    viewer.dismiss();
                }
                break;
            case TYPE_NOT_CONNECTED:
                if (!viewer.isShowing()) {
                    viewer.showBasicDialog(DialogViewer.NO_CONNECTION_ERROR_ID, null, null);
                }
                break;
            default:
                break;
        }
    }

    public final class ConnectionChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context p_context, Intent p_intent) {
            @Nullable final NetworkUtil.NetworkType currentConnectionType = ((VanillaApplication) p_context.getApplicationContext()).getRealCurrentConnectionType();
            @Nullable final NetworkUtil.NetworkType connectionType = NetworkUtil.getConnectivityStatus(p_context, true);
            Log.d(TAG, "NETWORK_CONNECTION_TYPE onReceive currentConnectionType[" + currentConnectionType + "]" + "connectionType[" + connectionType + "]");

            // A null stored type always counts as a change; stored TYPE_WIFI with fresh
            // TYPE_NOT_CONNECTED forwards TYPE_NOT_CONNECTED, while TYPE_WIFI with TYPE_WIFI
            // forwards nothing.
            if (currentConnectionType == null || !currentConnectionType.equals(connectionType)) {
                onNetworkChanged(connectionType);
            }
        }
    }
}
