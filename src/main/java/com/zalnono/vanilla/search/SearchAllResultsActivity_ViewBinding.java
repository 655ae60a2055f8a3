/*
 * Connects the activity to its layout with ButterKnife. The constructor looks up each view field
 * by id, checking its type and naming the field in any failure, and reads the results-title string
 * from the source view's resources. unbind clears the view fields and drops the target, so a
 * second call throws; the title string is left in place.
 */
package com.zalnono.vanilla.search;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.filter.ContentSectionMenu;
import com.zalnono.vanilla.ui.filter.GenresMenu;
import com.zalnono.vanilla.ui.filter.SortByMenu;
import com.zalnono.vanilla.wall_grid_view.WallGridViewImpl;

public class SearchAllResultsActivity_ViewBinding implements Unbinder {
  private SearchAllResultsActivity target;

  public SearchAllResultsActivity_ViewBinding(SearchAllResultsActivity target) {
    // Without an explicit source, lookups start at the window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SearchAllResultsActivity_ViewBinding(SearchAllResultsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_app, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.titleLabel = Utils.findRequiredViewAsType(source, R.id.title_label, "field 'titleLabel'", TextView.class);
    target.searchRequestStringView = Utils.findRequiredViewAsType(source, R.id.search_request_string, "field 'searchRequestStringView'", TextView.class);
    target.sortOptionsMenu = Utils.findRequiredViewAsType(source, R.id.sort_options_layout, "field 'sortOptionsMenu'", SortByMenu.class);
    target.genresMenu = Utils.findRequiredViewAsType(source, R.id.genres_layout, "field 'genresMenu'", GenresMenu.class);
    target.contentSectionsMenu = Utils.findRequiredViewAsType(source, R.id.content_section_layout, "field 'contentSectionsMenu'", ContentSectionMenu.class);
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
    target.wallView = Utils.findRequiredViewAsType(source, R.id.all_results_view, "field 'wallView'", WallGridViewImpl.class);
    target.noResultsLayout = Utils.findRequiredViewAsType(source, R.id.layout_no_results, "field 'noResultsLayout'", RelativeLayout.class);
    // Resources come from the source view's context, which for the one-argument constructor is the
    // activity's own window.
    Resources res = source.getContext().getResources();
    target.searchResultsTitle = res.getString(R.string.search_results);
  }

  @Override
  public void unbind() {
    SearchAllResultsActivity target = this.target;
    // The target is cleared below, so this guard makes a repeated unbind fail instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.titleLabel = null;
    target.searchRequestStringView = null;
    target.sortOptionsMenu = null;
    target.genresMenu = null;
    target.contentSectionsMenu = null;
    target.layoutLoading = null;
    target.wallView = null;
    target.noResultsLayout = null;
  }
}
