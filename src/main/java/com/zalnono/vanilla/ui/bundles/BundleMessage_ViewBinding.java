/*
 * Binds a bundle message's four views by id into its fields and throws if any view is missing or
 * of another type. Unbind nulls those fields again, and a binding can be unbound only once: a
 * second call throws IllegalStateException.
 */
package com.zalnono.vanilla.ui.bundles;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class BundleMessage_ViewBinding implements Unbinder {
  private BundleMessage target;

  public BundleMessage_ViewBinding(BundleMessage target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.buy_time_confirm_dialog, "field 'layout'", RelativeLayout.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMessage'", TextView.class);
    target.buttonPositive = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'buttonPositive'", Button.class);
    target.buttonNegative = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'buttonNegative'", Button.class);
  }

  @Override
  public void unbind() {
    BundleMessage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the guard above reject any later unbind, so the four fields are
    // nulled only once.
    this.target = null;

    target.layout = null;
    target.txtMessage = null;
    target.buttonPositive = null;
    target.buttonNegative = null;
  }
}
