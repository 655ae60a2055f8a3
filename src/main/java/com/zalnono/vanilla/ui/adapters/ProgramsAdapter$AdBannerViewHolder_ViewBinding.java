/*
 * Looks up the ad banner row's FrameLayout by id and stores it in the holder's container field.
 * unbind later clears that field and the held target, so a second unbind throws.
 */
package com.zalnono.vanilla.ui.adapters;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public final class ProgramsAdapter$AdBannerViewHolder_ViewBinding implements Unbinder {
  private ProgramsAdapter.AdBannerViewHolder target;

  @UiThread
  public ProgramsAdapter$AdBannerViewHolder_ViewBinding(ProgramsAdapter.AdBannerViewHolder target,
      View source) {
    this.target = target;

    // Throws an exception naming 'container' if the layout lacks the id or the view is not a
    // FrameLayout.
    target.container = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramsAdapter.AdBannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
