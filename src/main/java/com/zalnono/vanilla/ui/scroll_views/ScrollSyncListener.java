/*
 * Receives scroll deltas and tap start or end from a syncing view.
 */
package com.zalnono.vanilla.ui.scroll_views;

public interface ScrollSyncListener {
    void onScrolled(int deltaX, int deltaY);
    void onTap(boolean isTap);
}
