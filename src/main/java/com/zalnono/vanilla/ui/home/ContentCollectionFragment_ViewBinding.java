/*
 * Assigns and clears the four view fields of ContentCollectionFragment. The constructor finds each
 * required id in the inflated view and casts it to the field's type, and unbind sets those fields
 * and the stored target to null. The fields must stay non-private for these assignments to
 * compile.
 */
package com.zalnono.vanilla.ui.home;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class ContentCollectionFragment_ViewBinding<T extends ContentCollectionFragment> implements Unbinder {
  protected T target;

  public ContentCollectionFragment_ViewBinding(T target, View source) {
    this.target = target;

    // If the id is missing or has the wrong type, this throws; the quoted text names the field in
    // that error message.
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.content_detail_header_title, "field 'headerTitle'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.content_collection_grid, "field 'gridView'", GridView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already cleared and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.emptyMessage = null;
    target.headerTitle = null;
    target.gridView = null;
    target.progressBar = null;

    this.target = null;
  }
}
