/*
 * Binds the info row's TextView into the holder by id, failing if it is missing or has another
 * type. unbind clears it and the held target.
 */
package com.zalnono.vanilla.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public final class ProgramsAdapter$InfoViewHolder_ViewBinding implements Unbinder {
  private ProgramsAdapter.InfoViewHolder target;

  @UiThread
  public ProgramsAdapter$InfoViewHolder_ViewBinding(ProgramsAdapter.InfoViewHolder target,
      View source) {
    this.target = target;

    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramsAdapter.InfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here means a second unbind call throws instead of passing quietly.
    this.target = null;

    target.info = null;
  }
}
