/*
 * Binds the button row's TextView into the holder by id, checking both that it exists and its
 * type. unbind drops that reference and the held target.
 */
package com.zalnono.vanilla.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public final class ProgramsAdapter$ButtonViewHolder_ViewBinding implements Unbinder {
  private ProgramsAdapter.ButtonViewHolder target;

  @UiThread
  public ProgramsAdapter$ButtonViewHolder_ViewBinding(ProgramsAdapter.ButtonViewHolder target,
      View source) {
    this.target = target;

    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramsAdapter.ButtonViewHolder target = this.target;
    // Nulling target first makes unbinding one-shot: a repeated call finds null above and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
  }
}
