package com.zalnono.vanilla.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalnono.vanilla.VanillaApplication;

/**
 * Reads the device's connection from the ConnectivityManager's active network.
 */
public final class NetworkUtil {

    public enum NetworkType {
        TYPE_WIFI, TYPE_MOBILE, TYPE_NOT_CONNECTED
    }

    private NetworkUtil() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return getConnectivityStatus(context, false) != NetworkType.TYPE_NOT_CONNECTED;
    }

    /**
     * Wi-Fi and Ethernet count as TYPE_WIFI, any other connected network as TYPE_MOBILE, and no
     * active or a not yet connected network as TYPE_NOT_CONNECTED. With update set, the result is
     * also stored as the application's current connection type.
     */
    @SuppressWarnings("deprecation")
    public static NetworkType getConnectivityStatus(Context context, boolean update) {
        NetworkType networkType = NetworkType.TYPE_NOT_CONNECTED;
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        if (activeNetwork != null && activeNetwork.isConnected()) {
            switch (activeNetwork.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                case ConnectivityManager.TYPE_ETHERNET:
                    networkType = NetworkType.TYPE_WIFI;
                    break;
                default:
                    networkType = NetworkType.TYPE_MOBILE;
                    break;
            }
        }

        if (update && context.getApplicationContext() instanceof VanillaApplication) {
            ((VanillaApplication) context.getApplicationContext()).setCurrentConnectionType(networkType);
        }
        return networkType;
    }
}
