/*
 * Keeps two ScrollSyncViews scrolling together on the chosen axes. Each view has its own listener.
 * Touching down in a view makes it the leader, and its scroll deltas are replayed on the other
 * view with syncScroll. Deltas from the follower are ignored because the direction does not match.
 * The offset between the two views is captured at the first tap after a reset. On release,
 * fixUnsync scrolls one view to restore that offset, and syncInProgress stops relaying while the
 * correction runs. sync must be called before cancelSync, freeze or unfreeze, which use both
 * views.
 */
package com.zalnono.vanilla.ui.scroll_views;

import android.app.Activity;
import android.util.Log;

public class ScrollSyncManager {

    /**
     * FROM_TO means viewFrom leads and viewTo follows; TO_FROM is the reverse. TO_FROM is the
     * starting value.
     */
    protected enum SyncDir {FROM_TO, TO_FROM}

    protected SyncDir syncDir = SyncDir.TO_FROM;

    protected ScrollSyncView viewFrom;
    protected ScrollSyncView viewTo;
    protected boolean syncHorizontal = false;
    protected boolean syncVertical = false;

    /**
     * Set once by initSync and cleared only by cancelSync, so the captured offset survives across
     * taps.
     */
    protected boolean initPosSynced = false;

    protected int fromInitPosX = 0;
    protected int fromInitPosY = 0;

    protected int toInitPosX = 0;
    protected int toInitPosY = 0;

    /**
     * The offset to restore on each axis: To's position minus From's.
     */
    protected int initDeltaX = 0;
    protected int initDeltaY = 0;

    /**
     * While set, scroll deltas are not relayed; checkUnsync clears it once the views are back at
     * the captured offset.
     */
    protected boolean syncInProgress = false;

    protected boolean freeze = false;

    protected Activity activity;

    public void syncHorizontal(Activity activity, ScrollSyncView from, ScrollSyncView to) {
        sync(activity, from, to, true, false);
    }

    public void syncVertical(Activity activity, ScrollSyncView from, ScrollSyncView to) {
        sync(activity, from, to, false, true);
    }

    public void sync(Activity activity, ScrollSyncView from, ScrollSyncView to, boolean horizontal, boolean vertical) {
        // Both parameters already have this type, so these checks fail only for null.
        if (!(from instanceof ScrollSyncView)) {
            Log.e("ScrollSyncManager", "'from' view should implement ScrollSyncView interface.");
            return;
        }
        if (!(to instanceof ScrollSyncView)) {
            Log.e("ScrollSyncManager", "'to' view should implement ScrollSyncView interface.");
            return;
        }

        this.activity = activity;

        viewFrom = from;
        viewTo = to;
        syncHorizontal = horizontal;
        syncVertical = vertical;

        // Each view gets its own listener, so each callback is known to come from one particular
        // view.
        viewFrom.setScrollSyncListener(listenerFrom);
        viewTo.setScrollSyncListener(listenerTo);
    }

    /**
     * Clears the captured offset, so the next tap captures it again.
     */
    public void cancelSync() {
        initPosSynced = false;
        fromInitPosX = 0;
        fromInitPosY = 0;
        toInitPosX = 0;
        toInitPosY = 0;
        initDeltaX = 0;
        initDeltaY = 0;
        syncInProgress = false;
        viewFrom.cancelSync();
        viewTo.cancelSync();
    }

    public void freeze() {
        freeze = true;
        viewFrom.freeze();
        viewTo.freeze();
    }

    public void unfreeze() {
        freeze = false;
        viewFrom.unfreeze();
        viewTo.unfreeze();
    }

    protected ScrollSyncListener listenerFrom = new ScrollSyncListener() {

        @Override
        public void onScrolled(int deltaX, int deltaY) {
            // During a correction, each scroll change only rechecks the offset instead of being
            // relayed, so the correcting scroll is not echoed back.
            if (syncInProgress) {
                checkUnsync();
                return;
            } else {
                if (syncDir == SyncDir.FROM_TO && !freeze) {
                    // Axes that are not synced get a zero delta.
                    int scrollDeltaX = syncHorizontal ? deltaX : 0;
                    int scrollDeltaY = syncVertical ? deltaY : 0;
                    viewTo.syncScroll(scrollDeltaX, scrollDeltaY);
                }
            }
        }

        @Override
        public void onTap(boolean isTap) {
            // Touching down makes viewFrom the leader. Releasing runs a correction on the UI
            // thread. In both cases initSync captures the offset if it has not been captured yet.
            if (isTap) {
                syncDir = SyncDir.FROM_TO;
            } else {
                activity.runOnUiThread(() -> fixUnsync());
            }
            initSync();
        }
    };

    protected ScrollSyncListener listenerTo = new ScrollSyncListener() {

        @Override
        public void onScrolled(int deltaX, int deltaY) {
            if (syncInProgress) {
                checkUnsync();
                return;
            } else {
                if (syncDir == SyncDir.TO_FROM && !freeze) {
                    int scrollDeltaX = syncHorizontal ? deltaX : 0;
                    int scrollDeltaY = syncVertical ? deltaY : 0;
                    viewFrom.syncScroll(scrollDeltaX, scrollDeltaY);
                }
            }
        }

        @Override
        public void onTap(boolean isTap) {
            // Same as listenerFrom.onTap, but touching down makes viewTo the leader.
            if (isTap) {
                syncDir = SyncDir.TO_FROM;
            } else {
                activity.runOnUiThread(() -> fixUnsync());
            }
            initSync();
        }
    };

    protected void initSync() {
        if (!initPosSynced) {
            fromInitPosX = viewFrom.getScrollPosX();
            fromInitPosY = viewFrom.getScrollPosY();
            toInitPosX = viewTo.getScrollPosX();
            toInitPosY = viewTo.getScrollPosY();
            // Example: From at 0 and To at 50 give initDeltaX 50.
            initDeltaX = toInitPosX - fromInitPosX;
            initDeltaY = toInitPosY - fromInitPosY;
            initPosSynced = true;
        }
    }

    protected void checkUnsync() {
        if (!initPosSynced) {
            return;
        }

        // The drift between the current offset and the captured one. Example: From at 100, To at
        // 170 and initDeltaX 50 give a drift of 20.
        int moveDeltaX = syncHorizontal ? (viewTo.getScrollPosX() - viewFrom.getScrollPosX() - initDeltaX) : 0;
        int moveDeltaY = syncVertical ? (viewTo.getScrollPosY() - viewFrom.getScrollPosY() - initDeltaY) : 0;

        if (moveDeltaX != 0 || moveDeltaY != 0) {
            syncInProgress = true;
        } else {
            syncInProgress = false;
        }
    }

    /**
     * Unlike checkUnsync, this also scrolls the follower to remove the drift, and leaves the
     * leader where it is.
     */
    protected void fixUnsync() {
        if (!initPosSynced) {
            return;
        }

        int moveDeltaX = syncHorizontal ? (viewTo.getScrollPosX() - viewFrom.getScrollPosX() - initDeltaX) : 0;
        int moveDeltaY = syncVertical ? (viewTo.getScrollPosY() - viewFrom.getScrollPosY() - initDeltaY) : 0;

        if (moveDeltaX == 0 && moveDeltaY == 0) {
            syncInProgress = false;
        } else {
            syncInProgress = true;
            // Example with initDelta 0, From at 100 and To at 120, so the drift is 20: if From
            // leads, To scrolls by -20 to 100; if To leads, From scrolls by +20 to 120.
            if (SyncDir.FROM_TO == syncDir) {
                viewTo.syncScroll(-moveDeltaX, -moveDeltaY);
            } else {
                viewFrom.syncScroll(moveDeltaX, moveDeltaY);
            }
        }
    }

}
