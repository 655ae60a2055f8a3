/*
 * Binds the views and resources of a GridPageActivity with ButterKnife. The constructor looks up
 * nine views by ID under a source view and stores each in an activity field. It then reads two
 * colors and three strings from that view's context. unbind later clears only the view fields and
 * may be called once per binding.
 */
package com.zalnono.vanilla.ui.composer.page;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.filter.ContentSectionMenu;
import com.zalnono.vanilla.ui.filter.GenresMenu;
import com.zalnono.vanilla.ui.filter.SortByMenu;

public final class GridPageActivity_ViewBinding implements Unbinder {
  private GridPageActivity target;

  public GridPageActivity_ViewBinding(GridPageActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set. Otherwise every required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  public GridPageActivity_ViewBinding(GridPageActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the ID
    // is absent or the view is not of the given class. For example, a layout without
    // grid_container_recycler fails here rather than at first use.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.grid_container_recycler, "field 'recyclerView'", RecyclerView.class);
    target.sortOptionsMenu = Utils.findRequiredViewAsType(source, R.id.sort_options_layout, "field 'sortOptionsMenu'", SortByMenu.class);
    target.genresMenu = Utils.findRequiredViewAsType(source, R.id.genres_layout, "field 'genresMenu'", GenresMenu.class);
    target.contentSectionsMenu = Utils.findRequiredViewAsType(source, R.id.content_section_layout, "field 'contentSectionsMenu'", ContentSectionMenu.class);
    target.sortByText = Utils.findRequiredViewAsType(source, R.id.title_sort, "field 'sortByText'", TextView.class);
    target.sortOptionsArrow = Utils.findRequiredViewAsType(source, R.id.sort_options_arrow, "field 'sortOptionsArrow'", ImageView.class);
    target.noResultsLayout = Utils.findRequiredViewAsType(source, R.id.layout_no_results, "field 'noResultsLayout'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_app, "field 'toolbar'", Toolbar.class);
    // pageContainer is bound as a plain View, so no class check applies to it.
    target.pageContainer = Utils.findRequiredView(source, R.id.layout_grid_page, "field 'pageContainer'");

    // Colors and strings are resolved from the source view's context, so they follow that
    // context's theme and locale at bind time. They are not refreshed if either changes later.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.normalColor = ContextCompat.getColor(context, R.color.white);
    target.highlightColor = ContextCompat.getColor(context, R.color.brand_text_highlight_color);
    target.TITLE_CATCH_UP = res.getString(R.string.title_catch_up);
    target.TITLE_CONTINUE_WATCHING = res.getString(R.string.title_continue_watching);
    target.sortByString = res.getString(R.string.sort_by);
  }

  @Override
  public void unbind() {
    GridPageActivity target = this.target;
    // target is nulled just below, so this check makes a second unbind on the same binding throw
    // instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the nine views are nulled. normalColor, highlightColor and the three strings stay set
    // because they hold no reference to the view tree.
    target.recyclerView = null;
    target.sortOptionsMenu = null;
    target.genresMenu = null;
    target.contentSectionsMenu = null;
    target.sortByText = null;
    target.sortOptionsArrow = null;
    target.noResultsLayout = null;
    target.toolbar = null;
    target.pageContainer = null;
  }
}
