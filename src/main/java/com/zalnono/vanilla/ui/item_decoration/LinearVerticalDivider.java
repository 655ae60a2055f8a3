package com.zalnono.vanilla.ui.item_decoration;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * The theme's list divider (android:listDivider) drawn below each item of a vertical list.
 */
public class LinearVerticalDivider extends DividerItemDecoration {

    public LinearVerticalDivider(Context context) {
        super(context, VERTICAL);
    }
}
