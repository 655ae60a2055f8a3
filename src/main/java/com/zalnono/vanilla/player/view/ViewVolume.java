/*
 * A volume indicator that also turns vertical swipes over it into changes of the music stream
 * volume. A GestureDetector passes each scroll callback to changeVolume, which counts callbacks
 * per direction. On the eighth callback in a row it adjusts STREAM_MUSIC by two steps through
 * AudioManager. It then shows an icon and the current stream volume index, becomes opaque and
 * fades out over two seconds. No setup call is needed, since init fetches the AudioManager.
 */
package com.zalnono.vanilla.player.view;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.utils.Util;

import java.util.Locale;

public class ViewVolume extends AppCompatTextView {

    private final boolean isTablet = Util.isTablet();

    private final int LEFT_DRAWABLE_VOLUME_OFF = isTablet ? 0 : R.drawable.ic_volume_off_white_48dp;
    private final int TOP_DRAWABLE_VOLUME_OFF = isTablet ? R.drawable.ic_volume_off_white_48dp : 0;

    private final int LEFT_DRAWABLE_VOLUME_DOWN = isTablet ? 0 : R.drawable.ic_volume_down_white_48dp;
    private final int TOP_DRAWABLE_VOLUME_DOWN = isTablet ? R.drawable.ic_volume_down_white_48dp : 0;

    private final int LEFT_DRAWABLE_VOLUME_UP = isTablet ? 0 : R.drawable.ic_volume_up_white_48dp;
    private final int TOP_DRAWABLE_VOLUME_UP = isTablet ? R.drawable.ic_volume_up_white_48dp : 0;

    private GestureDetector gestureDetector;
    /**
     * These are integer counters, so exactly the eighth callback in a row in one direction
     * triggers an adjustment. Reversing direction zeroes the other counter.
     */
    private int volumeUp = 0, volumeDown = 0;
    private AudioManager audioManager;

    public ViewVolume(Context context) {
        super(context);
        init();
    }

    public ViewVolume(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewVolume(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                changeVolume(e1, e2);
                return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // don't return false here or else none of the other gestures will work
                return true;
            }
        });
    }

    private void changeVolume(MotionEvent e1, MotionEvent e2) {
        setAlpha(1);

        if (e1.getY() < e2.getY()) {
            volumeUp = 0;
            volumeDown++;
            if (volumeDown > 7) {
                // Two ADJUST_LOWER calls lower the volume by two steps. With flags 0 no system
                // volume UI is shown, so this view is the only feedback.
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
                volumeDown = 0;
            }
        }
        if (e1.getY() > e2.getY()) {
            volumeDown = 0;
            volumeUp++;
            if (volumeUp > 7) {

                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
                volumeUp = 0;
            }
        }

        // The thresholds use the raw stream index: 0 shows the off icon with an empty label, 1 to
        // 7 the down icon, and 8 or more the up icon. Example: volume 5 shows the down icon and
        // the text 5.
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (volume == 0) {
            setCompoundDrawablesWithIntrinsicBounds(LEFT_DRAWABLE_VOLUME_OFF, TOP_DRAWABLE_VOLUME_OFF, 0, 0);
            setText("");
        } else if (volume > 0 && volume < 8) {
            setCompoundDrawablesWithIntrinsicBounds(LEFT_DRAWABLE_VOLUME_DOWN, TOP_DRAWABLE_VOLUME_DOWN, 0, 0);
            setText(String.format(Locale.US, "%d", volume));
        } else if (volume > 0 && volume > 7) {
            setCompoundDrawablesWithIntrinsicBounds(LEFT_DRAWABLE_VOLUME_UP, TOP_DRAWABLE_VOLUME_UP, 0, 0);
            setText(String.format(Locale.US, "%d", volume));
        }

        // Each callback resets full opacity and restarts this fade, so the indicator stays visible
        // during a continuous swipe.
        animate().alpha(0).setDuration(2000).start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onDown returns true, so the detector claims the initial down event and later move events
        // keep arriving here.
        return gestureDetector.onTouchEvent(event);
    }
}
