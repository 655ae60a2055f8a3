/*
 * Guide helpers: formatting a timestamp as a 24-hour hour and minute, and loading a channel logo
 * through Picasso. A failed logo load shows the default channel icon. LogoTarget trims Picasso's
 * Target so implementers handle only a loaded bitmap.
 */
package com.zalnono.vanilla.views.epg;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;

import com.zalnono.vanilla.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.Date;

final class EPGUtil {
    private static final String TAG = "EPGUtil";

    /**
     * The timestamp is in epoch milliseconds and is formatted in the device time zone, for example
     * 14:05.
     */
    static String getShortTime(long timestamp) {
        Date date = new Date(timestamp);
        return DateFormat.format("HH:mm", date).toString();
    }

    static void loadImageInto(Context context, String logoUrl, LogoTarget target) {
        Picasso.get()
                .load(logoUrl)
                .error(R.drawable.ic_default_channel)
                .into(target);
    }

    /**
     * Empty defaults leave onBitmapLoaded as the only method an implementer must write.
     */
    interface LogoTarget extends Target {
        @Override
        default void onBitmapFailed(Exception e, Drawable errorDrawable) {
            // nothing
        }

        @Override
        default void onPrepareLoad(Drawable placeHolderDrawable) {
            // nothing
        }
    }
}
