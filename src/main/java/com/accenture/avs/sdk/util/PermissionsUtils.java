/*
 * Asks for the Android runtime permissions that playback needs, one group per call: both storage
 * permissions first, and phone state only once storage is fully granted. Each group is requested
 * with its own request code so the activity's permission-result callback can tell which group
 * answered, and the given Context must be an Activity because it is cast to one.
 */
package com.accenture.avs.sdk.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

public class PermissionsUtils {

    /**
     * Request code for the storage pair; the activity's result callback matches on it.
     */
    private static final int PERMISSION_ANDROID_STORAGE = 9;
    private static final int PERMISSION_ANDROID_READ_PHONE_STATE = 16;
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static boolean checkPermission(String permission, Context context) {
        int result = ActivityCompat.checkSelfPermission(context, permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private static void requestPermission(int requestCode, String[] permission, Activity activity) {
        ActivityCompat.requestPermissions(activity, permission, requestCode);
    }

    public static void requestPlayPermissions(Context context) {
        // If either storage permission is missing, both are requested together, and phone state
        // waits for a later call.
        if (!checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, context)
                || !checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, context)) {
            // The cast throws ClassCastException when the context is not an Activity.
            requestPermission(PERMISSION_ANDROID_STORAGE, PERMISSIONS_STORAGE, (Activity) context);
        } else if (!checkPermission(Manifest.permission.READ_PHONE_STATE, context)) {
            requestPermission(PERMISSION_ANDROID_READ_PHONE_STATE, new String[]{Manifest.permission.READ_PHONE_STATE}, (Activity) context);
        }
    }

}
