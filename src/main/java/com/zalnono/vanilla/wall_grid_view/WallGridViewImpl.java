/*
 * Concrete WallGridView that uses the base WallGridItem and WallGridRow types, and passes the
 * three standard view constructors through, so it can be inflated from layout XML.
 */
package com.zalnono.vanilla.wall_grid_view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class WallGridViewImpl extends WallGridView<WallGridItem, WallGridRow> {
    public WallGridViewImpl(Context context) {
        super(context);
    }

    public WallGridViewImpl(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WallGridViewImpl(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
