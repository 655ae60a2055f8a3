package com.zalnono.vanilla.utils;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * Interface to add capability to resolve String resource when the implementing class is a Context.
 */
public interface StringResolver {

    /**
     * Resolves and formats only when the implementing object is a Context. Any other implementer
     * gets "" whatever the arguments.
     */
    default String getStringRes(@StringRes final int stringRes, @Nullable final Object... formatArgs) {
        if (this instanceof Context) {
            final Context context = (Context)this;
            return context.getString(stringRes, formatArgs);
        }

        return "";
    }
}
