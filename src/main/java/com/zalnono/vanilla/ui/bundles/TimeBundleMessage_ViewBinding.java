package com.zalnono.vanilla.ui.bundles;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

/**
 * Butter Knife binding for TimeBundleMessage: it wires debounced click listeners from btn_buy to
 * onBuyClick and from btn_continue to onContinue, then loads the depleted and expired strings from
 * the source view's resources into the target. unbind removes both listeners and drops the
 * references before unbinding the base class; calling it twice throws IllegalStateException.
 */
public class TimeBundleMessage_ViewBinding extends BundleMessage_ViewBinding {
  private TimeBundleMessage target;

  private View view2131361917;

  private View view2131361919;

  public TimeBundleMessage_ViewBinding(TimeBundleMessage target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, so the layout must contain both btn_buy and
    // btn_continue.
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'onBuyClick'");
    view2131361917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onContinue'");
    view2131361919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinue();
      }
    });
    // The strings come from the source view's context, so they follow that context's locale and
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.timeBundleDepleted = res.getString(R.string.bundle_time_depleted);
    target.timeBundleExpired = res.getString(R.string.bundle_time_expired);
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag: null means unbind has already run.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131361917.setOnClickListener(null);
    view2131361917 = null;
    view2131361919.setOnClickListener(null);
    view2131361919 = null;

    super.unbind();
  }
}
