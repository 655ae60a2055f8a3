/*
 * An on-screen brightness indicator that also acts as a vertical swipe area for changing the
 * window's screen brightness. Touch events go to a GestureDetector whose onScroll calls
 * changeBrightness. Each scroll callback adds 0.1 to a counter for its direction. Once that
 * counter passes 0.7, the window brightness moves one 0.1 step and the counter resets. The view
 * then shows an icon and a percentage for the current level, becomes opaque and fades out over two
 * seconds. setActivity must be called first, because without an activity every scroll is ignored.
 */
package com.zalnono.vanilla.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.utils.Util;

import java.util.Locale;

public class ViewBrightness extends AppCompatTextView {

    /**
     * Tablets show the icon above the text and phones show it to the left. In each pair one value
     * is a real drawable id and the other is 0, which means no drawable in that slot.
     */
    private final boolean isTablet = Util.isTablet();

    private final int LEFT_DRAWABLE_HIGH = isTablet ? 0 : R.drawable.ic_brightness_high_white_48dp;
    private final int TOP_DRAWABLE_HIGH = isTablet ? R.drawable.ic_brightness_high_white_48dp : 0;

    private final int LEFT_DRAWABLE_MEDIUM = isTablet ? 0 : R.drawable.ic_brightness_medium_white_48dp;
    private final int TOP_DRAWABLE_MEDIUM = isTablet ? R.drawable.ic_brightness_medium_white_48dp : 0;

    private final int LEFT_DRAWABLE_LOW = isTablet ? 0 : R.drawable.ic_brightness_low_white_48dp;
    private final int TOP_DRAWABLE_LOW = isTablet ? R.drawable.ic_brightness_low_white_48dp : 0;

    private GestureDetector gestureDetector;
    /**
     * Counters for the current swipe direction. Moving one way zeroes the other counter, so a
     * reversal starts counting from scratch.
     */
    private float brightnessUp = 0, brightnessDown = 0;
    private AppCompatActivity activity;

    public ViewBrightness(Context context) {
        super(context);
        init();
    }

    public ViewBrightness(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewBrightness(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                changeBrightness(e1, e2);
                return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // don't return false here or else none of the other gestures will work
                return true;
            }
        });
    }

    private void changeBrightness(MotionEvent e1, MotionEvent e2) {

        if (activity == null)
            return;

        setAlpha(1);

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // -1 is the window default that follows the system setting. It is replaced by 0.5 so the
        // first step has a concrete value to add to or subtract from.
        if (lp.screenBrightness == -1f) lp.screenBrightness = 0.5f;

        // e1 is the touch-down event and e2 the latest one, so moving the finger down, to a larger
        // Y, darkens the screen. With float sums of 0.1, a step needs roughly seven or eight
        // callbacks in a row in one direction.
        if (e1.getY() < e2.getY()) {
            brightnessUp = 0;
            brightnessDown += 0.1f;
            if (brightnessDown > 0.7f) {
                lp.screenBrightness = lp.screenBrightness - 0.1f;
                // Keeps the value within 0 to 1. Example: 0.05 minus 0.1 gives -0.05, which is
                // stored as 0.
                lp.screenBrightness = lp.screenBrightness < 0.f ? 0.f : lp.screenBrightness;
                // The new brightness is applied to the window only when lp is passed back through
                // setAttributes.
                activity.getWindow().setAttributes(lp);
                brightnessDown = 0;
            }
        }
        if (e1.getY() > e2.getY()) {
            brightnessDown = 0;
            brightnessUp += 0.1f;
            if (brightnessUp > 0.7f) {
                lp.screenBrightness = lp.screenBrightness + 0.1f;
                lp.screenBrightness = lp.screenBrightness > 1.f ? 1.f : lp.screenBrightness;
                activity.getWindow().setAttributes(lp);
                brightnessUp = 0;
            }
        }

        // The overlapping ranges are settled by test order: at or below 0.2 shows the low icon,
        // strictly between 0.2 and 0.7 the medium one, and 0.7 or above the high one. Example: 0.7
        // fails the first two tests and passes the 0.6 test, so it shows the high icon.
        float currentBrightn = activity.getWindow().getAttributes().screenBrightness;

        if (currentBrightn <= 0.2f) {
            setCompoundDrawablesWithIntrinsicBounds(LEFT_DRAWABLE_LOW, TOP_DRAWABLE_LOW, 0, 0);
        } else if (currentBrightn > 0.2f && currentBrightn<0.7f) {
            setCompoundDrawablesWithIntrinsicBounds(LEFT_DRAWABLE_MEDIUM, TOP_DRAWABLE_MEDIUM, 0, 0);
        } else if (currentBrightn > 0.6f) {
            setCompoundDrawablesWithIntrinsicBounds(LEFT_DRAWABLE_HIGH, TOP_DRAWABLE_HIGH, 0, 0);
        }

        // The percentage is truncated rather than rounded, so 0.456 shows as 45%.
        setText(String.format(Locale.US, "%d%%", (int) (currentBrightn * 100)));

        // Each callback first sets full opacity and then starts a new fade, so the indicator stays
        // visible while the finger keeps moving.
        animate().alpha(0).setDuration(2000).start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onDown returns true, so the detector claims the initial down event and the view keeps
        // receiving the move events that drive onScroll.
        return gestureDetector.onTouchEvent(event);
    }

    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }
}
