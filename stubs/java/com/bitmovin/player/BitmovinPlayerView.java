package com.bitmovin.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bitmovin.player.config.PlayerConfiguration;

/**
 * Stand-in for the Bitmovin player v2 API (not served by any registry): the view of a
 * BitmovinPlayer. The stand-in player renders nothing, so the view is a black area; destroying
 * the view destroys its player.
 */
public class BitmovinPlayerView extends FrameLayout {

    private BitmovinPlayer player;

    public BitmovinPlayerView(Context context) {
        this(context, (BitmovinPlayer) null);
    }

    public BitmovinPlayerView(Context context, PlayerConfiguration configuration) {
        this(context, (BitmovinPlayer) null);
        player.setup(configuration);
    }

    public BitmovinPlayerView(Context context, BitmovinPlayer player) {
        super(context);
        init(player);
    }

    public BitmovinPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BitmovinPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(null);
    }

    private void init(BitmovinPlayer player) {
        this.player = player != null ? player : new BitmovinPlayer();
        setBackgroundColor(Color.BLACK);
    }

    public BitmovinPlayer getPlayer() {
        return player;
    }

    /** Nothing is rendered, so there is nothing to start again. */
    public void onResume() {
    }

    /** Nothing is rendered, so there is nothing to hold. */
    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        player.destroy();
    }
}
