package com.zalnono.vanilla.ui.bundles;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class BuyBundleConfirmFragment_ViewBinding implements Unbinder {
  private BuyBundleConfirmFragment target;

  private View viewConfirmButton;

  private View viewSubmitButton;

  private View viewConfirmTerms;

  public BuyBundleConfirmFragment_ViewBinding(final BuyBundleConfirmFragment target, View source) {
    this.target = target;

    View view;
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.confirm_user_phone, "field 'userPhone'", TextView.class);
    target.product = Utils.findRequiredViewAsType(source, R.id.confirm_product, "field 'product'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.confirm_amount, "field 'amount'", TextView.class);
    target.validityWindow = Utils.findRequiredViewAsType(source, R.id.confirm_validity, "field 'validityWindow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmButton' and method 'onConfirm'");
    target.confirmButton = Utils.castView(view, R.id.confirm_button, "field 'confirmButton'", Button.class);
    viewConfirmButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
    target.pinCodeContainer = Utils.findRequiredViewAsType(source, R.id.pin_code_container, "field 'pinCodeContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.submit_button, "field 'submitButton' and method 'onSubmit'");
    target.submitButton = Utils.castView(view, R.id.submit_button, "field 'submitButton'", Button.class);
    viewSubmitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'layoutProgress'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.confirm_terms, "method 'onTermsClick'");
    viewConfirmTerms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsClick();
      }
    });
  }

  @Override
  public void unbind() {
    BuyBundleConfirmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userPhone = null;
    target.product = null;
    target.amount = null;
    target.validityWindow = null;
    target.confirmButton = null;
    target.pinCodeContainer = null;
    target.submitButton = null;
    target.layoutProgress = null;

    viewConfirmButton.setOnClickListener(null);
    viewConfirmButton = null;
    viewSubmitButton.setOnClickListener(null);
    viewSubmitButton = null;
    viewConfirmTerms.setOnClickListener(null);
    viewConfirmTerms = null;
  }
}
