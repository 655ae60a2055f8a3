/*
 * Binds ServiceBlockedActivity's image field to the view with id image under a root, by default
 * the window's decor view, and clears it again in unbind; a second unbind throws
 * IllegalStateException.
 */
package com.zalnono.vanilla.ui.locale;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public final class ServiceBlockedActivity_ViewBinding implements Unbinder {
  private ServiceBlockedActivity target;

  public ServiceBlockedActivity_ViewBinding(ServiceBlockedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceBlockedActivity_ViewBinding(ServiceBlockedActivity target, View source) {
    this.target = target;

    // Throws if the layout has no such view or if that view is not an ImageView.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    ServiceBlockedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
