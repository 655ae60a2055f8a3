/*
 * Binds the optional trailer image of a TrailersSectionAdapter.ExtraSectionViewHolder and releases
 * it in unbind, which throws on a second call.
 */
package com.zalnono.vanilla.ui.details;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class TrailersSectionAdapter$ExtraSectionViewHolder_ViewBinding implements Unbinder {
  private TrailersSectionAdapter.ExtraSectionViewHolder target;

  @UiThread
  public TrailersSectionAdapter$ExtraSectionViewHolder_ViewBinding(TrailersSectionAdapter.ExtraSectionViewHolder target,
      View source) {
    this.target = target;

    // Optional lookup: if the layout lacks this id, the field is left null instead of failing.
    // That is why the holder checks it before use.
    target.imageView = Utils.findOptionalViewAsType(source, R.id.extra_section_item_image, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrailersSectionAdapter.ExtraSectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
