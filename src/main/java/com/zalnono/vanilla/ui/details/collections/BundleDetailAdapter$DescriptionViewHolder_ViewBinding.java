/*
 * Binds the description row's views, string resources and two event hooks into a
 * BundleDetailAdapter.DescriptionViewHolder; the adapter reaches it through ButterKnife.bind in
 * the holder's base constructor, before the holder's own constructor body runs. The constructor
 * resolves each required view by id, adds a text watcher on the OTP field that calls onOtpChanged,
 * and adds a click listener on the share button that calls share. It also copies three strings
 * from the view's resources into the holder. unbind reverses all of this: it nulls the fields,
 * removes the watcher and clears the click listener, and it may run only once.
 */
package com.zalnono.vanilla.ui.details.collections;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class BundleDetailAdapter$DescriptionViewHolder_ViewBinding implements Unbinder {
  private BundleDetailAdapter.DescriptionViewHolder target;

  /**
   * The view and watcher are kept so unbind can remove this exact watcher instance from the same
   * view.
   */
  private View otpEditTextView;

  private TextWatcher otpEditTextWatcher;

  private View shareButtonView;

  public BundleDetailAdapter$DescriptionViewHolder_ViewBinding(
      final BundleDetailAdapter.DescriptionViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.genre = Utils.findRequiredViewAsType(source, R.id.content_genre, "field 'genre'", TextView.class);
    target.contentAvailability = Utils.findRequiredViewAsType(source, R.id.content_availability, "field 'contentAvailability'", TextView.class);
    target.contentDescription = Utils.findRequiredViewAsType(source, R.id.content_description, "field 'contentDescription'", TextView.class);
    target.totalItems = Utils.findRequiredViewAsType(source, R.id.total, "field 'totalItems'", TextView.class);
    target.purchaseLayout = Utils.findRequiredView(source, R.id.purchase_layout, "field 'purchaseLayout'");
    target.otpInfo = Utils.findRequiredViewAsType(source, R.id.otp_info, "field 'otpInfo'", TextView.class);
    target.otpSubscribeButton = Utils.findRequiredViewAsType(source, R.id.otp_button_subscribe, "field 'otpSubscribeButton'", TextView.class);
    // The lookup is done once and the result reused, because this view both fills otpEditText and
    // receives the watcher; the description string names both uses in any missing-view error.
    View view = Utils.findRequiredView(source, R.id.otp_edit_text, "field 'otpEditText' and method 'onOtpChanged'");
    target.otpEditText = Utils.castView(view, R.id.otp_edit_text, "field 'otpEditText'", EditText.class);
    otpEditTextView = view;
    // Only onTextChanged forwards to the holder, so onOtpChanged runs after every edit, including
    // the clear() calls made by the holder's purchase-state setup.
    otpEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onOtpChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(otpEditTextWatcher);
    target.otpPurchaseButtons = Utils.findRequiredViewAsType(source, R.id.otp_purchase_buttons, "field 'otpPurchaseButtons'", LinearLayout.class);
    target.otpSubmitButton = Utils.findRequiredViewAsType(source, R.id.otp_button_submit, "field 'otpSubmitButton'", TextView.class);
    target.otpResendButton = Utils.findRequiredViewAsType(source, R.id.otp_button_resend, "field 'otpResendButton'", TextView.class);
    // The share button has no holder field; it only gets a listener, so its view is kept here
    // solely for unbind.
    view = Utils.findRequiredView(source, R.id.shareButton, "method 'share'");
    shareButtonView = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so share runs once per burst of
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    // These strings come from the context of the inflated row, so they follow that context's
    // configuration; the holder later uses them as plain text and as format patterns.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.TEXT_RENT = res.getString(R.string.rent);
    target.PIN_TITLE_CONFIRM = res.getString(R.string.pin_title_confirm);
    target.PURCHASE_CONFIRMATION_TEXT = res.getString(R.string.otp_title_confirm);
  }

  @Override
  public void unbind() {
    // Fields are nulled first, then the watcher and the click listener are detached, so the views
    // no longer reach the cleared holder.
    BundleDetailAdapter.DescriptionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.genre = null;
    target.contentAvailability = null;
    target.contentDescription = null;
    target.totalItems = null;
    target.purchaseLayout = null;
    target.otpInfo = null;
    target.otpSubscribeButton = null;
    target.otpEditText = null;
    target.otpPurchaseButtons = null;
    target.otpSubmitButton = null;
    target.otpResendButton = null;

    ((TextView) otpEditTextView).removeTextChangedListener(otpEditTextWatcher);
    otpEditTextWatcher = null;
    otpEditTextView = null;

    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
  }
}
