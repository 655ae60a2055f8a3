/*
 * A horizontal scroll view that syncs its scrolling by handing the work to a ScrollSyncAdapter.
 * Touch events go through the adapter first; it reports taps and can block input while frozen. A
 * view-tree scroll listener passes scroll changes to the adapter, which turns them into deltas for
 * the sync listener. The adapter reads this view's real scroll offsets back through getScrollPosX
 * and getScrollPosY. No scroll is reported until setScrollSyncListener has been called.
 */
package com.zalnono.vanilla.ui.scroll_views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

import com.zalnono.vanilla.R;

public class HoursScrollView extends HorizontalScrollView implements ScrollSyncView {

    /**
     * The adapter keeps this view as its parent and reads scroll offsets through it.
     */
    ScrollSyncAdapter scrollSyncAdapter = new ScrollSyncAdapter(this);

    /**
     * Records that the tree listener was registered, so it can be put back after the view is
     * attached again.
     */
    private boolean scrollSyncListenerSet;

    public HoursScrollView(Context context) {
        super(context);
    }

    public HoursScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HoursScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * When the sync adapter returns false, the event never reaches HorizontalScrollView. While a
     * listener is set, that holds for every event while frozen.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollSyncAdapter.touchEventsViewer(ev))
            return false;
        return super.onTouchEvent(ev);
    }

    /**
     * Fires for scroll changes anywhere in the view tree. The adapter compares this view's own
     * offsets with the last ones it saw, and reports only when they differ.
     */
    private ViewTreeObserver.OnScrollChangedListener parentScrollListener =
        new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                Log.d("HoursScrollView", "onScrollChanged");
                scrollSyncAdapter.onScrollChanged();
            }
        };

    public void setPositionToMarker(int markerPosition) {
        // Moves the marker child to the given x coordinate inside this view's content.
        findViewById(R.id.view_tvGuide_marker_hours).setX(markerPosition);
    }

    /**
     * The tree scroll listener is first added here, so scrolling before a sync listener is set is
     * never reported.
     */
    @Override
    public void setScrollSyncListener(ScrollSyncListener listener) {
        scrollSyncAdapter.setScrollSyncListener(listener);
        getViewTreeObserver().addOnScrollChangedListener(parentScrollListener);
        scrollSyncListenerSet = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrollSyncListenerSet) {
            // Removing before adding keeps a single registration if the observer still holds the
            // listener from before.
            getViewTreeObserver().removeOnScrollChangedListener(parentScrollListener);
            getViewTreeObserver().addOnScrollChangedListener(parentScrollListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed on detach so the observer no longer calls into a view that is out of the window.
        getViewTreeObserver().removeOnScrollChangedListener(parentScrollListener);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean isTap() {
        return scrollSyncAdapter.isTap();
    }

    @Override
    public int getScrollPosX() {
        return getScrollX();
    }

    @Override
    public int getScrollPosY() {
        return getScrollY();
    }

    @Override
    public void syncScroll(int dx, int dy) {
        scrollSyncAdapter.syncScroll(dx, dy);
        // The adapter's syncScroll does nothing, so scrollBy does the moving. The move then comes
        // back through the tree listener as an ordinary scroll change.
        scrollBy(dx, dy);
    }

    @Override
    public void cancelSync() {
        scrollSyncAdapter.cancelSync();
    }

    @Override
    public void freeze() {
        scrollSyncAdapter.freeze();
    }

    @Override
    public void unfreeze() {
        scrollSyncAdapter.unfreeze();
    }

}
