/*
 * A ScrollView that a user cannot scroll by touch: every touch event is consumed before
 * ScrollView's own drag and fling handling runs. Scrolling from code still works.
 */
package com.zalnono.vanilla.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class BlockedScrollView extends ScrollView {

    public BlockedScrollView(Context context) {
        super(context);
    }

    public BlockedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlockedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returning true marks the event handled, and skipping super blocks the scroll.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Do not allow touch events.
        return true;
    }
}
