/*
 * Links FaqFragment's categoriesView to the RecyclerView with id categories and progress to the
 * view with id wheel_progress_bar, failing if either is absent or of the wrong type. unbind nulls
 * both fields, and a second call throws IllegalStateException because the target was already
 * cleared.
 */
package com.zalnono.vanilla.ui.support.faq;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public final class FaqFragment_ViewBinding implements Unbinder {
  private FaqFragment target;

  public FaqFragment_ViewBinding(FaqFragment target, View source) {
    this.target = target;

    target.categoriesView = Utils.findRequiredViewAsType(source, R.id.categories, "field 'categoriesView'", RecyclerView.class);
    target.progress = Utils.findRequiredView(source, R.id.wheel_progress_bar, "field 'progress'");
  }

  @Override
  public void unbind() {
    FaqFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoriesView = null;
    target.progress = null;
  }
}
