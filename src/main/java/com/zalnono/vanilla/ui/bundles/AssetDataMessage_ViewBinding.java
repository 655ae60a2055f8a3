/*
 * ButterKnife binding for AssetDataMessage: after the parent binding runs, it finds btn_buy and
 * btn_continue in the source view, routes their clicks through debouncing listeners to
 * onCancelClick and onContinue, and loads both message strings. unbind detaches the listeners,
 * drops its references, then unbinds the parent.
 */
package com.zalnono.vanilla.ui.bundles;

import android.content.res.Resources;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class AssetDataMessage_ViewBinding extends BundleMessage_ViewBinding {
  private AssetDataMessage target;

  private View buyButtonView;

  private View continueButtonView;

  public AssetDataMessage_ViewBinding(final AssetDataMessage target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws, naming the method, if the view is absent, so both buttons must
    // exist in the source.
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'onCancelClick'");
    buyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onContinue'");
    continueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinue();
      }
    });
    Resources res = source.getContext().getResources();
    target.bundleDepleted = res.getString(R.string.asset_plus_data_depleted);
    target.bundleExpired = res.getString(R.string.asset_plus_data_expired);
  }

  @Override
  public void unbind() {
    AssetDataMessage target = this.target;
    // Nulling target first makes a second unbind call throw instead of touching already cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    buyButtonView.setOnClickListener(null);
    buyButtonView = null;
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;

    super.unbind();
  }
}
