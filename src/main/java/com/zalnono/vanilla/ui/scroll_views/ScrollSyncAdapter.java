/*
 * Holds the touch and scroll state that a syncing view hands to it. Touch events mark where a tap
 * starts and ends, and are blocked while frozen. Scroll changes become deltas against the last
 * offsets seen, which are passed to the sync listener. Positions come from the parent view given
 * to the constructor, and cancelSync resets all tracking state to zero.
 */
package com.zalnono.vanilla.ui.scroll_views;

import android.view.MotionEvent;

public class ScrollSyncAdapter implements ScrollSyncView {

    protected ScrollSyncView parentView;

    protected boolean isTap = false;
    protected int prevScrollX = 0;
    protected int prevScrollY = 0;
    protected boolean cancelScroll = false;

    protected ScrollSyncListener scrollListener = null;

    /**
     * Running totals of the deltas passed to the listener; deltas seen while no listener is set
     * are not added.
     */
    protected int totalScrollX = 0;
    protected int totalScrollY = 0;

    protected boolean freeze = false;

    public ScrollSyncAdapter(ScrollSyncView parentView) {
        this.parentView = parentView;
    }

    @Override
    public void setScrollSyncListener(ScrollSyncListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public boolean isTap() {
        return isTap;
    }

    @Override
    public int getScrollPosX() {
        return totalScrollX;
    }

    @Override
    public int getScrollPosY() {
        return totalScrollY;
    }

    /**
     * Example: last offsets (100, 0) and current offsets (130, 0) give dx 30 and dy 0, reported as
     * onScrolled(30, 0). The previous offsets update even when nothing is reported, so a listener
     * set later sees only movement from that point on.
     */
    public void onScrollChanged() {
        int scrollX = parentView.getScrollPosX();
        int scrollY = parentView.getScrollPosY();

        int dx = scrollX - prevScrollX;
        int dy = scrollY - prevScrollY;

        if (dx != 0 || dy != 0) {
            if (scrollListener != null) {
                scrollListener.onScrolled(dx, dy);
                totalScrollX += dx;
                totalScrollY += dy;
            }
        }

        prevScrollX = scrollX;
        prevScrollY = scrollY;
    }

    public void onScrollChanged(int dx, int dy) {
        if (dx != 0 || dy != 0) {
            if (scrollListener != null) {
                scrollListener.onScrolled(dx, dy);
                totalScrollX += dx;
                totalScrollY += dy;
            }
        }

        // The previous offsets are taken from the parent, not derived from dx and dy, so the next
        // delta is measured from the real position.
        prevScrollX = parentView.getScrollPosX();
        prevScrollY = parentView.getScrollPosY();
    }

    public boolean touchEventsViewer(MotionEvent ev) {
        // With no listener, every event passes and the tap state never changes.
        if (scrollListener != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (freeze)
                        return false;
                    break;
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (freeze)
                        return false;
                    // Touching down starts a tap, and the listener hears of it before the scroll
                    // view handles the event.
                    becomeTap(true);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_OUTSIDE:
                    if (freeze)
                        return false;
                    // Lifting, cancelling or touching outside ends the tap, unless the view is
                    // frozen; then the event is blocked and the tap state is left as it was.
                    becomeTap(false);
                    break;
            }
        }

        return true;
    }

    /**
     * Called only from inside the listener check above, since it calls the listener without a null
     * test. cancelScroll is always the opposite of isTap.
     */
    protected void becomeTap(boolean isBecomingTap) {
        isTap = isBecomingTap;
        scrollListener.onTap(isBecomingTap);
        cancelScroll = !isBecomingTap;
    }

    @Override
    public void syncScroll(int dx, int dy) {

    }

    @Override
    public void cancelSync() {
        isTap = false;
        prevScrollX = 0;
        prevScrollY = 0;
        cancelScroll = false;
        totalScrollX = 0;
        totalScrollY = 0;
    }

    @Override
    public void freeze() {
        freeze = true;
    }

    @Override
    public void unfreeze() {
        freeze = false;
    }

}
