/*
 * Starts the player or cast-controls screens with explicit intents; the string constants are keys
 * for intent extras. Both player launchers use the same flags and request code 5, and the live one
 * adds a live flag and the channel.
 */
package com.zalnono.vanilla.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.accenture.avs.sdk.objects.Channel;
import com.zalnono.vanilla.player.container.PlayerContainerActivity;
import com.zalnono.vanilla.ui.chromecast.ExpandedControlsActivity;

public final class PlayerUtil {

    /**
     * Each value equals its constant's name, so the keys stay distinct as long as the names do.
     */
    public final static String PLAYER_OFFLINE = "PLAYER_OFFLINE";
    public final static String PLAYER_LIVE = "PLAYER_LIVE";
    public final static String PLAYER_VIDEO_URL = "PLAYER_VIDEO_URL";
    public final static String PLAYER_CDN = "PLAYER_CDN";
    public final static String PLAYER_MEDIA_INFO = "PLAYER_MEDIA_INFO";
    public final static String PLAYER_CHANNEL = "PLAYER_CHANNEL";
    public final static String PLAYER_CONTENT = "PLAYER_CONTENT";
    public final static String PLAYER_VOD_TYPE = "PLAYER_VOD_TYPE";
    public final static String PLAYER_EPISODES_LIST = "PLAYER_EPISODES_LIST";

    /**
     * Start Player Activity
     */
    public static void openPlayerContainer(Activity context) {
        Intent intent = new Intent(context, PlayerContainerActivity.class);
        // If the player is already in the task, the activities above it are cleared and that
        // instance gets the intent in onNewIntent instead of a new instance being created.
        intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivityForResult(intent, 5);
    }

    public static void openLivePlayer(Context context, Channel channel) {
        final Intent intent = new Intent(context, PlayerContainerActivity.class);
        intent.putExtra(PlayerUtil.PLAYER_LIVE, true);
        intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(PlayerUtil.PLAYER_CHANNEL, channel);
        ((Activity) context).startActivityForResult(intent, 5);
    }


    /**
     * Starts Chromecast activity
     *
     * @param context : Context parameter
     */
    public static void openCastExpandedControls(Context context) {
        // A null context returns without launching anything; a non-null context must be an
        // Activity, or the casts throw ClassCastException.
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, ExpandedControlsActivity.class);
        ((Activity) context).startActivity(intent);
        ((Activity) context).finish();
    }

}
