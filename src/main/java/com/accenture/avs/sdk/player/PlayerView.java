/*
 * Thin VOSurfaceView subclass offering the standard view constructors for creation from code and
 * from layout inflation.
 */
package com.accenture.avs.sdk.player;

import android.content.Context;
import android.util.AttributeSet;

import com.telvanex.voplayer.VOSurfaceView;

public class PlayerView extends VOSurfaceView {


    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context,AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }

}
