/*
 * Callback contract for clicks in content rails and trays; each method has an empty default, so
 * implementers override only what they handle.
 */
package com.zalnono.vanilla.ui.composer.views;

import com.accenture.avs.sdk.objects.IContent;

public interface ContentItemClickListener {
    default void onTrayContentClick(IContent content, int position)
        {}
    default void onContentInfoClick(IContent content, int position)
        {}
    default void onViewAllClick(int position)
        {}
    default void onRailTitleClick(int position)
        {}

}
