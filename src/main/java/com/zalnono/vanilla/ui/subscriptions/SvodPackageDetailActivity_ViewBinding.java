/*
 * Connects each bound field of SvodPackageDetailActivity to its view or color. The constructor
 * finds every view by id under a source view, and Utils.findRequiredView fails on any missing
 * view, or on a wrong type where a type is given. The two colors are resolved from the source's
 * context. unbind clears the view fields and drops the target, and a second call throws.
 */
package com.zalnono.vanilla.ui.subscriptions;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.filter.ContentSectionMenu;
import com.zalnono.vanilla.ui.filter.GenresMenu;
import com.zalnono.vanilla.ui.filter.SortByMenu;
import com.zalnono.vanilla.wall_grid_view.WallGridViewImpl;

public final class SvodPackageDetailActivity_ViewBinding implements Unbinder {
  private SvodPackageDetailActivity target;

  public SvodPackageDetailActivity_ViewBinding(SvodPackageDetailActivity target) {
    // With a single argument, the window's decor view is the lookup root, so every id in the
    // layout set by onCreate can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SvodPackageDetailActivity_ViewBinding(SvodPackageDetailActivity target, View source) {
    this.target = target;

    target.subtitles = Utils.findRequiredView(source, R.id.subtitles, "field 'subtitles'");
    target.subtitle_1 = Utils.findRequiredViewAsType(source, R.id.subtitle_1, "field 'subtitle_1'", TextView.class);
    target.subtitle_2 = Utils.findRequiredViewAsType(source, R.id.subtitle_2, "field 'subtitle_2'", TextView.class);
    target.listMain = Utils.findRequiredViewAsType(source, R.id.list_main, "field 'listMain'", WallGridViewImpl.class);
    target.listAdditional = Utils.findRequiredViewAsType(source, R.id.list_additional, "field 'listAdditional'", RecyclerView.class);
    target.wheelProgressBar = Utils.findRequiredView(source, R.id.wheel_progress_bar, "field 'wheelProgressBar'");
    target.sortOptionsMenu = Utils.findRequiredViewAsType(source, R.id.sort_options_layout, "field 'sortOptionsMenu'", SortByMenu.class);
    target.genresMenu = Utils.findRequiredViewAsType(source, R.id.genres_layout, "field 'genresMenu'", GenresMenu.class);
    target.contentSectionsMenu = Utils.findRequiredViewAsType(source, R.id.content_section_layout, "field 'contentSectionsMenu'", ContentSectionMenu.class);
    target.frameContainer = Utils.findRequiredView(source, R.id.frame_container, "field 'frameContainer'");

    // The colors are resolved once, at bind time, through ContextCompat. They are plain ints, so
    // unbind leaves them as they are.
    Context context = source.getContext();
    target.colorRed = ContextCompat.getColor(context, R.color.brand_text_highlight_color);
    target.colorWhite = ContextCompat.getColor(context, R.color.white);
  }

  @Override
  public void unbind() {
    SvodPackageDetailActivity target = this.target;
    // The target is cleared first, so a second unbind fails with IllegalStateException instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subtitles = null;
    target.subtitle_1 = null;
    target.subtitle_2 = null;
    target.listMain = null;
    target.listAdditional = null;
    target.wheelProgressBar = null;
    target.sortOptionsMenu = null;
    target.genresMenu = null;
    target.contentSectionsMenu = null;
    target.frameContainer = null;
  }
}
