/*
 * Static helpers for activities: starting screens (device registration, home, a forced restart),
 * loading bundled fonts, and reading window sizes to judge whether the soft keyboard is open.
 * isKeyboardOpen is built from getRootView, isFullscreen, getStatusBarHeight,
 * isNavigationBarVisible and getNavigationBarHeight. It removes the system bar heights from the
 * root height and compares the rest with the content height. Bar heights fall back to 0 when the
 * platform has no matching dimension.
 */
package com.zalnono.vanilla.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.zalnono.vanilla.ui.deviceregistration.DeviceRegistrationActivity;
import com.zalnono.vanilla.ui.menu.NavigationDrawerActivity;
import com.zalnono.vanilla.ui.splash.SplashActivity;

import timber.log.Timber;

public final class ActivityUtils {
    private static final String FONT_PATH_REGULAR = "fonts/vodafone_regular.ttf";
    private static final String FONT_PATH_LIGHT = "fonts/vodafone_light.ttf";
    private static final String FONT_PATH_BOLD = "fonts/vodafone_bold.ttf";

    public static void openDeviceRegistration(FragmentActivity activity) {
        if (activity != null) {
            final Intent deviceRegistrationIntent = new Intent(activity, DeviceRegistrationActivity.class);

            // 17 is the request code that the calling activity gets back in onActivityResult. A
            // null activity makes this a no-op.
            activity.startActivityForResult(
                    deviceRegistrationIntent,
                    17
            );
        }
    }

    public static void forceRestartApp(@NonNull Context context) {
        Timber.w("---> Force restart from " + context);
        // NEW_TASK allows starting from a non-activity context, and CLEAR_TASK drops the old task
        // so the splash screen starts alone. System.exit then ends the process, so static state
        // starts fresh on relaunch.
        context.startActivity(new Intent(context, SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        System.exit(0);
    }

    public static void openHomePage(FragmentActivity activity) {
        activity.startActivity(new Intent(activity, NavigationDrawerActivity.class));
    }

    @Nullable
    public static Typeface getRegularFont(Context context) {
        // Each font getter builds a new Typeface from assets on every call, with no caching. A
        // null context returns null.
        if (context == null) return null;
        return Typeface.createFromAsset(context.getAssets(), FONT_PATH_REGULAR);
    }

    @Nullable
    public static Typeface getLightFont(Context context) {
        if (context == null) return null;
        return Typeface.createFromAsset(context.getAssets(), FONT_PATH_LIGHT);
    }

    @Nullable
    public static Typeface getBoldFont(Context context) {
        if (context == null) return null;
        return Typeface.createFromAsset(context.getAssets(), FONT_PATH_BOLD);
    }

    public static @Nullable View getRootView(Activity activity) {
        if (activity == null) return null;

        final ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) return null;

        // The first child of android.R.id.content is the layout passed to setContentView. The
        // result is null if no content has been set.
        return content.getChildAt(0);
    }

    public static boolean isFullscreen(final Activity activity) {
        // This is a bit-mask test on the window flags, so other flags set alongside
        // FLAG_FULLSCREEN do not change the result.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    public static int getStatusBarHeight(final Activity activity) {
        // status bar height
        int statusBarHeight = 0;
        // getIdentifier returns 0 when the named platform dimension does not exist, which leaves
        // the height at 0.
        final int statusBarId = activity.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");

        if (statusBarId > 0) {
            statusBarHeight = activity.getResources()
                    .getDimensionPixelSize(statusBarId);
        }

        return statusBarHeight;
    }

    public static int getNavigationBarHeight(final Activity activity) {
        // navigation bar height
        int navigationBarHeight = 0;

        final int navigationBarId = activity.getResources()
                .getIdentifier("navigation_bar_height", "dimen", "android");

        if (navigationBarId > 0) {
            navigationBarHeight = activity.getResources()
                    .getDimensionPixelSize(navigationBarId);
        }

        return navigationBarHeight;
    }

    private static boolean isNavigationBarVisible(final Activity activity) {
        final Display display = activity.getWindowManager().getDefaultDisplay();
        final int statusBarHeight = getStatusBarHeight(activity);

        final Point realPoint = new Point();
        display.getRealSize(realPoint);

        final View view = getRootView(activity);

        // Example: a real height of 1920, a root of 1728 and a status bar of 72 give 192 > 72, so
        // the bar counts as visible. A gap equal to the status bar alone (72) is not greater, so
        // it gives false.
        return realPoint.y - view.getHeight() > statusBarHeight;
    }

    public static boolean isKeyboardOpen(Activity activity) {
        final View currentContent = getRootView(activity);
        final int statusBarHeight = isFullscreen(activity) ? 0 : getStatusBarHeight(activity);
        final int navigationBarHeight = isFullscreen(activity) || !isNavigationBarVisible(activity)
                ? 0 : getNavigationBarHeight(activity);

        // Example: a root of 1920, a status bar of 72, a navigation bar of 96 and content of 1752
        // give 1920-72-96-1752 = 0, so the keyboard is closed. If the keyboard shrinks the content
        // to 952, the result is 800, which counts as open. Any nonzero gap counts, including a
        // negative one.
        final int bottom = currentContent.getRootView().getHeight() - statusBarHeight;

        // space not covered by the content view once system bars are subtracted
        final int visibilityBound = bottom - navigationBarHeight - currentContent.getHeight();

        return visibilityBound != 0;
    }
}
