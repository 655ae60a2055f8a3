/*
 * Binds the content cell's poster image and title views into a
 * BundleDetailAdapter.ContentViewHolder and clears them again on unbind. The constructor looks up
 * each view by id, checks its type and assigns it to the holder field.
 */
package com.zalnono.vanilla.ui.details.collections;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class BundleDetailAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private BundleDetailAdapter.ContentViewHolder target;

  public BundleDetailAdapter$ContentViewHolder_ViewBinding(BundleDetailAdapter.ContentViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_single_content, "field 'imageView'", ImageView.class);
    target.titleSingleContent = Utils.findRequiredViewAsType(source, R.id.title_single_content, "field 'titleSingleContent'", TextView.class);
  }

  @Override
  public void unbind() {
    BundleDetailAdapter.ContentViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.titleSingleContent = null;
  }
}
