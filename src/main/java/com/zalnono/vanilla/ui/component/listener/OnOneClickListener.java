/*
 * Drops any click that comes within 600 ms of the last accepted click on the elapsed-realtime
 * clock and forwards the rest to onOneClick; onClick is final, so subclasses cannot skip this
 * check.
 */
package com.zalnono.vanilla.ui.component.listener;

import android.os.SystemClock;
import android.view.View;

public abstract class OnOneClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 600;
    private long lastClickTime = 0;

    @Override
    public final void onClick(View v) {
        long currentClickTime = SystemClock.elapsedRealtime();
        long elapsedTime = currentClickTime - lastClickTime;

        // Rejected clicks leave lastClickTime unchanged: with clicks at 1000, 1400 and 1700 ms,
        // only 1000 and 1700 fire.
        if (elapsedTime > MIN_CLICK_INTERVAL) {
            lastClickTime = currentClickTime;
            onOneClick(v);
        }
    }

    public abstract void onOneClick(View v);
}
