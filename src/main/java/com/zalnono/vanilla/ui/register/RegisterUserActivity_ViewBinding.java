/*
 * Binds RegisterUserActivity the way Butter Knife does: it finds the required loading view under
 * the source view and fills the three title strings from resources. unbind clears only the view
 * reference and throws if called a second time.
 */
package com.zalnono.vanilla.ui.register;

import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class RegisterUserActivity_ViewBinding implements Unbinder {
  private RegisterUserActivity target;

  public RegisterUserActivity_ViewBinding(RegisterUserActivity target) {
    // With no source given, the window's decor view is the root for the view lookup.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterUserActivity_ViewBinding(RegisterUserActivity target, View source) {
    this.target = target;

    // Throws if layout_loading is not in the view tree, and the quoted name appears in the
    // message.
    target.layoutLoading = Utils.findRequiredView(source, R.id.layout_loading, "field 'layoutLoading'");

    Resources res = source.getContext().getResources();
    target.REGISTER_TITLE = res.getString(R.string.register_title);
    target.REGISTER_TERMS_TITLE = res.getString(R.string.register_terms_title);
    target.DATA_PRIVACY = res.getString(R.string.register_privacy_link);
  }

  @Override
  public void unbind() {
    RegisterUserActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutLoading = null;
  }
}
