/*
 * Connects a ProfileViewHolder's spinner and bottom-gap fields to views found under the given
 * root, and unbind clears them again. Both lookups are required, so a layout missing either id
 * fails in the constructor, and unbind may run only once.
 */
package com.zalnono.vanilla.ui.profile;

import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public final class ProfileViewHolder_ViewBinding implements Unbinder {
  private ProfileViewHolder target;

  public ProfileViewHolder_ViewBinding(ProfileViewHolder target, View source) {
    this.target = target;

    target.ageFilterSpinner = Utils.findRequiredViewAsType(source, R.id.profile_type, "field 'ageFilterSpinner'", Spinner.class);
    target.bottomGapView = Utils.findRequiredView(source, R.id.bottom_gap, "field 'bottomGapView'");
  }

  @Override
  public void unbind() {
    ProfileViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ageFilterSpinner = null;
    target.bottomGapView = null;
  }
}
