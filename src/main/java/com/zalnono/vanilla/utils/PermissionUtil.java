package com.zalnono.vanilla.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

/**
 *  This class is convenience class for working with runtime permissions.
 */
public final class PermissionUtil {

    /**
     * Used in determining whether the permissions should be granted.
     * <p>
     * If any permissions were denied, false is returned.  If no permissions were passed to be
     * verified, false is also returned.
     *
     * @param grantResults The granted permissions {@code grantResults} for the permissions that
     *                     were requested.
     *
     * @return Whether the permissions should be granted.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // Android passes an empty array when the permission request was interrupted, so an empty
        // array counts as not granted. A null array throws NullPointerException.
        if (grantResults.length < 1) {
            return false;
        }

        // One denial fails all: {GRANTED, DENIED} returns false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * Checks whether the given permission is granted and returns the result.
     *
     * @param context Context instance to use during execution.
     * @param permission Permission identifier to consider during execution.
     * @return The granted result.
     */
    public static boolean checkPermission(Context context, String permission) {
        // Only reads the current state and never shows a permission dialog.
        return ActivityCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
