/*
 * A RecyclerView that cuts fling speed to a fifth, can be locked against touch input, and hands
 * scroll-sync bookkeeping to a ScrollSyncAdapter. Every touch event goes to the adapter first, and
 * is then dispatched to the list only while the view is unlocked. Scroll deltas reach the adapter
 * through an OnScrollListener that setScrollSyncListener registers. syncScroll records a delta in
 * the adapter before it moves this view by the same amount.
 */
package com.zalnono.vanilla.ui.recycler_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnono.vanilla.ui.scroll_views.ScrollSyncAdapter;
import com.zalnono.vanilla.ui.scroll_views.ScrollSyncListener;
import com.zalnono.vanilla.ui.scroll_views.ScrollSyncView;

public class SlowRecyclerView extends RecyclerView implements ScrollSyncView {

    /**
     * Both fling velocities are multiplied by this factor, so a 3000 px/s fling starts at 600
     * px/s.
     */
    private static final float VELOCITY_COEFFICIENT = 0.2f;
    /**
     * While true, dispatchTouchEvent returns false, so neither the list nor its children handle
     * the event.
     */
    private boolean lockScroll = false;
    
    //handles scroll sync
    ScrollSyncAdapter scrollSyncAdapter = new ScrollSyncAdapter(this); 

    //===============================================================================//
    //=====================================CONSTRUCTORS==============================//
    //===============================================================================//
    public SlowRecyclerView(Context context) {
        super(context);
    }

    public SlowRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlowRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isLocked () {
        return lockScroll;
    }

    public void lockScroll () {
        this.lockScroll = true;
    }

    public void unlockScroll () {
        this.lockScroll = false;
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        //handle touch events to check for swipes/taps
        scrollSyncAdapter.touchEventsViewer(event);

        if (!lockScroll) {
            return super.dispatchTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // The int cast truncates toward zero: 7 * 0.2 = 1.4 becomes 1, and any velocity whose
        // magnitude is below 5 becomes 0.
        return super.fling((int)(velocityX * VELOCITY_COEFFICIENT), (int)(velocityY * VELOCITY_COEFFICIENT));
    }

    @Override
    public void setScrollSyncListener(ScrollSyncListener scrollSyncListener) {
        scrollSyncAdapter.setScrollSyncListener(scrollSyncListener);

        // Each call adds one more listener and does not remove earlier ones, so every extra call
        // makes onScrollChanged run one more time per scroll.
        addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollSyncAdapter.onScrollChanged(dx, dy);
            }
        });
    }

    @Override
    public boolean isTap() {
        return scrollSyncAdapter.isTap();
    }

    @Override
    public int getScrollPosX() {
        return scrollSyncAdapter.getScrollPosX();
    }

    @Override
    public int getScrollPosY() {
        return scrollSyncAdapter.getScrollPosY();
    }

    @Override
    public void syncScroll(int dx, int dy) {
        // The adapter is told about the delta before scrollBy moves the view.
        scrollSyncAdapter.syncScroll(dx, dy);
        scrollBy(dx, dy);
    }

    @Override
    public void cancelSync() {
        scrollSyncAdapter.cancelSync();
    }

    @Override
    public void freeze() { scrollSyncAdapter.freeze(); }

    @Override
    public void unfreeze() { scrollSyncAdapter.unfreeze(); }
}
