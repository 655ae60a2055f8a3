package com.zalnono.vanilla.ui.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

/**
 * Binds and releases the four views of a MenuItemViewHolder. The constructor finds each view by
 * its resource id and type-checks it. unbind nulls the fields and can run only once.
 */
public class MenuItemViewHolder_ViewBinding implements Unbinder {
  private MenuItemViewHolder target;

  public MenuItemViewHolder_ViewBinding(MenuItemViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the layout lacks this id.
    target.childMargin = Utils.findRequiredView(source, R.id.child_item_margin, "field 'childMargin'");
    target.label = Utils.findRequiredViewAsType(source, R.id.tv_drawer_group_label, "field 'label'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.tv_drawer_group_arrow, "field 'arrow'", ImageView.class);
    target.pushDownloadsNotificationBadge = Utils.findRequiredViewAsType(source, R.id.push_downloads_notification_text, "field 'pushDownloadsNotificationBadge'", TextView.class);
  }

  /**
   * Clears the target first, so a second call fails with IllegalStateException instead of running
   * twice.
   */
  @Override
  public void unbind() {
    MenuItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.childMargin = null;
    target.label = null;
    target.arrow = null;
    target.pushDownloadsNotificationBadge = null;
  }
}
