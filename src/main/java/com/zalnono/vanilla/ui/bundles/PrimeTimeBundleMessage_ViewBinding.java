/*
 * Butter Knife binding for PrimeTimeBundleMessage: after the base class binds its views, it finds
 * btn_buy and wires a debounced click listener to onOkClick. unbind removes that listener, drops
 * the held references and then unbinds the base class; a second unbind throws
 * IllegalStateException.
 */
package com.zalnono.vanilla.ui.bundles;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class PrimeTimeBundleMessage_ViewBinding extends BundleMessage_ViewBinding {
  private PrimeTimeBundleMessage target;

  private View view2131361917;

  public PrimeTimeBundleMessage_ViewBinding(PrimeTimeBundleMessage target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Butter Knife's findRequiredView throws when the view is absent, so the layout must contain
    // btn_buy.
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'onOkClick'");
    view2131361917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131361917.setOnClickListener(null);
    view2131361917 = null;

    super.unbind();
  }
}
