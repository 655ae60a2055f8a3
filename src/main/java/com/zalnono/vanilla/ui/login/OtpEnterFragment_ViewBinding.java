/*
 * Looks up each view the fragment binds by its id, stores it in the fragment's package-private
 * fields, wires the close button to closeScreen and resolves the brand colour; unbind undoes these
 * bindings. A required id missing from the layout makes the constructor throw through
 * findRequiredView. unbind works only once, because a second call finds target null and throws.
 */
package com.zalnono.vanilla.ui.login;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class OtpEnterFragment_ViewBinding implements Unbinder {
  private OtpEnterFragment target;

  /**
   * Keeps the close button so that unbind can detach its click listener.
   */
  private View view7f0a007e;

  public OtpEnterFragment_ViewBinding(final OtpEnterFragment target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'titleView'", TextView.class);
    target.subtitleView = Utils.findRequiredViewAsType(source, R.id.textView_welcome, "field 'subtitleView'", TextView.class);
    target.viewOtpLayout = Utils.findRequiredView(source, R.id.otp_layout, "field 'viewOtpLayout'");
    target.progressView = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressView'");
    target.resendInfoTextView = Utils.findRequiredViewAsType(source, R.id.textView_resend_info, "field 'resendInfoTextView'", TextView.class);
    target.editTextOtp = Utils.findRequiredViewAsType(source, R.id.otp_fake, "field 'editTextOtp'", EditText.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.textView_error, "field 'errorTextView'", TextView.class);
    target.infoTextView = Utils.findRequiredViewAsType(source, R.id.textView_info, "field 'infoTextView'", TextView.class);
    target.resendOtpLink = Utils.findRequiredViewAsType(source, R.id.textView_resend_otp_link, "field 'resendOtpLink'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeScreen'");
    view7f0a007e = view;
    // A debouncing listener collapses rapid repeated taps on close, so they do not each call
    // closeScreen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeScreen();
      }
    });
    Context context = source.getContext();
    // The colour is resolved once, at bind time, from the source view's context.
    target.COLOR_BRAND_PRIMARY = ContextCompat.getColor(context, R.color.brand_primary_color);
  }

  @Override
  public void unbind() {
    OtpEnterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at once instead of nulling the fields
    // twice.
    this.target = null;

    target.titleView = null;
    target.subtitleView = null;
    target.viewOtpLayout = null;
    target.progressView = null;
    target.resendInfoTextView = null;
    target.editTextOtp = null;
    target.errorTextView = null;
    target.infoTextView = null;
    target.resendOtpLink = null;

    view7f0a007e.setOnClickListener(null);
    view7f0a007e = null;
  }
}
