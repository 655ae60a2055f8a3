/*
 * Looks up the four views of a BuyBundleTimeConfirm by id in a root view and stores them in its
 * fields; unbind nulls them again. No click handlers are wired here, because BuyBundleTimeConfirm
 * sets its own button listeners after binding.
 */
package com.zalnono.vanilla.ui.bundles;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class BuyBundleTimeConfirm_ViewBinding implements Unbinder {
  private BuyBundleTimeConfirm target;

  public BuyBundleTimeConfirm_ViewBinding(BuyBundleTimeConfirm target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.buy_time_confirm_dialog, "field 'layout'", RelativeLayout.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMessage'", TextView.class);
    target.purchaseButton = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'purchaseButton'", Button.class);
    target.continueButton = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'continueButton'", Button.class);
  }

  @Override
  public void unbind() {
    BuyBundleTimeConfirm target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.txtMessage = null;
    target.purchaseButton = null;
    target.continueButton = null;
  }
}
