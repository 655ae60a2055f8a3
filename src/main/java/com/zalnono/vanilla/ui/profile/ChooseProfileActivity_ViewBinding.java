/*
 * Wires the activity's five views by id from a source view, checking each type. The
 * single-argument constructor uses the window's decor view, so the activity's content must already
 * be set. unbind() drops the target and clears its view fields, and a second call throws.
 */
package com.zalnono.vanilla.ui.profile;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class ChooseProfileActivity_ViewBinding implements Unbinder {
  private ChooseProfileActivity target;

  public ChooseProfileActivity_ViewBinding(ChooseProfileActivity target) {
    // The decor view contains the whole window, so ids anywhere in the content view are found.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseProfileActivity_ViewBinding(ChooseProfileActivity target, View source) {
    this.target = target;

    target.toolbarTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTextView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.profiles_list, "field 'recyclerView'", RecyclerView.class);
    target.staticTextView = Utils.findRequiredViewAsType(source, R.id.static_text, "field 'staticTextView'", TextView.class);
    target.manageProfileBtn = Utils.findRequiredViewAsType(source, R.id.manage_profile, "field 'manageProfileBtn'", AppCompatButton.class);
    target.wheelProgressBar = Utils.findRequiredViewAsType(source, R.id.wheel_progress_bar, "field 'wheelProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ChooseProfileActivity target = this.target;
    // The target is cleared just after this check, so any repeat call finds it null and throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTextView = null;
    target.recyclerView = null;
    target.staticTextView = null;
    target.manageProfileBtn = null;
    target.wheelProgressBar = null;
  }
}
