package com.zalnono.vanilla.ui.download;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnono.vanilla.AppHost;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The device the download tests run on, as the host gives it: a SIM of the home network, on
 * Wi-Fi, the battery well charged, storage mounted with the given free space, the permissions the app asks for granted and
 * the app registered for messages. Also the user's taps on the main screen's drawer.
 */
public final class DownloadDevice {

    public static final long MB = 1024 * 1024;

    private DownloadDevice() {
    }

    public static void prepare(String signedInMsisdn, long freeBytes) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        System.setProperty("backend.stub.msisdn", signedInMsisdn);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setNetworkOperator("65501");
        shadowOf(telephony).setSimOperator("65501");
        shadowOf(telephony).setSubscriberId("655010000000001");
        GsmCellLocation cell = new GsmCellLocation();
        cell.setLacAndCid(1201, 30451);
        shadowOf(telephony).setCellLocation(cell);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(app.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        freeSpace(freeBytes);
        AppHost.registerForMessages("fcm-token-" + signedInMsisdn);
    }

    public static void freeSpace(long bytes) {
        ShadowStatFs.registerStats(new File("/"), (int) (4 * 1024 * MB / 4096), (int) (bytes / 4096), (int) (bytes / 4096));
    }

    public static void forget() {
        System.clearProperty("backend.stub.msisdn");
    }

    /** Where the downloads are stored. */
    public static File downloadRoot() {
        VanillaApplication app = (VanillaApplication) RuntimeEnvironment.getApplication();
        return new File(app.getAppComponent().getPreferencesManager().getDownloadFolder());
    }

    /** Taps the drawer's items with these labels in turn (a group, then its child). */
    public static void tapMenu(AppHost host, Activity main, String... labels) {
        RecyclerView menu = main.findViewById(R.id.navigation_menu);
        for (String label : labels) {
            View row = null;
            // The user scrolls the menu down to the item.
            for (int i = 0; i < menu.getAdapter().getItemCount() && row == null; i++) {
                menu.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                RecyclerView.ViewHolder holder = menu.findViewHolderForAdapterPosition(i);
                TextView text = holder == null ? null : holder.itemView.findViewById(R.id.tv_drawer_group_label);
                if (text != null && label.contentEquals(text.getText())) {
                    row = holder.itemView;
                }
            }
            if (row == null) {
                throw new AssertionError("No menu item " + label);
            }
            row.performClick();
            host.settle();
        }
    }

    /** Lets the app run (settling the screens) until the condition holds; fails after a minute. */
    public static void waitFor(AppHost host, BooleanSupplier condition, String what) {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Waited in vain for " + what);
            }
            host.settle();
        }
    }

    /** The fragment the main screen shows. */
    public static Fragment shown(Activity main) {
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }
}
