/*
 * Keeps the progress drawable fully opaque when the seek bar is disabled by resetting its alpha to
 * 255 after the superclass has applied its state-dependent drawable changes.
 */
package com.zalnono.vanilla.ui.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Seek bar whose progress drawable stays fully opaque while the control is disabled.
 */
public class SeekBarWithoutDimming extends SeekBar {

    public SeekBarWithoutDimming(Context context) {
        super(context);
    }

    public SeekBarWithoutDimming(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekBarWithoutDimming(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        // The superclass runs first, so the alpha reset overrides whatever it set for the disabled
        // state.
        super.drawableStateChanged();
        Drawable drawable = getProgressDrawable();
        if (!isEnabled() && drawable != null) {
            drawable.setAlpha(255);
        }
    }
}
