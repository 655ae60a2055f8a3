/*
 * Binds the subtitle row's TextView into the holder's title field by id, checking presence and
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

public final class ProgramsAdapter$SubtitleViewHolder_ViewBinding implements Unbinder {
  private ProgramsAdapter.SubtitleViewHolder target;

  @UiThread
  public ProgramsAdapter$SubtitleViewHolder_ViewBinding(ProgramsAdapter.SubtitleViewHolder target,
      View source) {
    this.target = target;

    // An exception naming 'title' results if the layout has no view with this id or it is not a
    // TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramsAdapter.SubtitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
