/*
 * Connects BundleDetailActivity's recyclerView and progressBar fields to views in its layout and
 * clears them on unbind. The one-argument constructor searches the window's decor view, so
 * setContentView must already have run.
 */
package com.zalnono.vanilla.ui.details.collections;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public final class BundleDetailActivity_ViewBinding implements Unbinder {
  private BundleDetailActivity target;

  public BundleDetailActivity_ViewBinding(BundleDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BundleDetailActivity_ViewBinding(BundleDetailActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or, for the recycler view, if the view has another type; the
    // quoted string names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.bundle_recycler_view_items, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
  }

  @Override
  public void unbind() {
    BundleDetailActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
  }
}
