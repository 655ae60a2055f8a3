package com.telvanex.voplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * The player's event handler: it runs the player's events (from the native layer, the open
 * threads and the helpers) on the given looper, while the player is still reachable.
 */
class MessageHandler extends Handler {

    private final WeakReference<VOPlayer> playerRef;
    private final String name;

    MessageHandler(VOPlayer player, Looper looper, String name) {
        super(looper);
        this.playerRef = new WeakReference<>(player);
        this.name = name;
    }

    @Override
    public void handleMessage(Message msg) {
        VOPlayer player = playerRef.get();
        if (player != null) {
            VOPlayer.dispatchEventMessage(player, msg);
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
