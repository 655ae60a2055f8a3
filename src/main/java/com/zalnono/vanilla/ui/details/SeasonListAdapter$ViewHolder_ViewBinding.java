/*
 * Looks up the season number button by id under the row root and stores it in the
 * SeasonListAdapter.ViewHolder. unbind nulls the field and rejects a second call with
 * IllegalStateException.
 */
package com.zalnono.vanilla.ui.details;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class SeasonListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SeasonListAdapter.ViewHolder target;

  @UiThread
  public SeasonListAdapter$ViewHolder_ViewBinding(SeasonListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a Button.
    target.seasonNumber = Utils.findRequiredViewAsType(source, R.id.season_number, "field 'seasonNumber'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeasonListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seasonNumber = null;
  }
}
