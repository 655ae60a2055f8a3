/*
 * Connects RateActivity's ButterKnife fields to views in its layout and clears them again on
 * unbind. The five fields are looked up by id in the given root view, or in the window's decor
 * view by default.
 */
package com.zalnono.vanilla.ui.rate;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public final class RateActivity_ViewBinding implements Unbinder {
  private RateActivity target;

  public RateActivity_ViewBinding(RateActivity target) {
    // The decor view contains the content set by setContentView, so this constructor only works
    // after the layout is inflated.
    this(target, target.getWindow().getDecorView());
  }

  public RateActivity_ViewBinding(RateActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has the wrong type, so a layout change surfaces here rather than as a later null.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_rate_button, "field 'cancelButton'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.rate_progress, "field 'progressBar'", ProgressBar.class);
    target.rateButton = Utils.findRequiredViewAsType(source, R.id.rate_button, "field 'rateButton'", Button.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rate_layout_stars, "field 'ratingBar'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RateActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.cancelButton = null;
    target.progressBar = null;
    target.rateButton = null;
    target.ratingBar = null;
  }
}
