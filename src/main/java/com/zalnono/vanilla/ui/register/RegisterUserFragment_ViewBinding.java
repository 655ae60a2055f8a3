/*
 * Binds the fragment's annotated fields to views in the inflated layout, wires listeners that call
 * its handler methods, and loads its two colour fields. unbind undoes all of this. Each view that
 * gets a listener, and each text watcher, is kept in a field, so unbind removes exactly the
 * instance it added. Any missing view id makes the Utils lookups fail during construction. unbind
 * clears target first, so a second call throws.
 */
package com.zalnono.vanilla.ui.register;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.login.PasswordEditText;

public final class RegisterUserFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. That null is the guard that stops a second unbind.
   */
  private RegisterUserFragment target;

  private View phoneEditTextView;

  /**
   * Kept so the same TextWatcher instance can be passed to removeTextChangedListener, which
   * matches by instance.
   */
  private TextWatcher phoneTextWatcher;

  private View passwordEditTextView;

  private TextWatcher passwordTextWatcher;

  private View termsCheckBoxView;

  private View signupButtonView;

  private View closeButtonView;

  @UiThread
  public RegisterUserFragment_ViewBinding(final RegisterUserFragment target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'titleView'", TextView.class);
    target.subtitleView = Utils.findRequiredViewAsType(source, R.id.textView_subtitle, "field 'subtitleView'", TextView.class);
    // The view is looked up once and then cast, so the field and the listener refer to the same
    // widget. The description string names both for failure messages.
    view = Utils.findRequiredView(source, R.id.editText_phone, "field 'phoneEditText' and method 'onPhoneNumberChanged'");
    target.phoneEditText = Utils.castView(view, R.id.editText_phone, "field 'phoneEditText'", EditText.class);
    phoneEditTextView = view;
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPhoneNumberChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.editText_password, "field 'passwordEditText' and method 'onPasswordChange'");
    target.passwordEditText = Utils.castView(view, R.id.editText_password, "field 'passwordEditText'", PasswordEditText.class);
    passwordEditTextView = view;
    passwordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onPasswordChange();
      }
    };
    ((TextView) view).addTextChangedListener(passwordTextWatcher);
    view = Utils.findRequiredView(source, R.id.checkBox_terms, "field 'termsCheckBox' and method 'onTermsCheckedChange'");
    target.termsCheckBox = Utils.castView(view, R.id.checkBox_terms, "field 'termsCheckBox'", CheckBox.class);
    termsCheckBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onTermsCheckedChange();
      }
    });
    target.loginLinkView = Utils.findRequiredViewAsType(source, R.id.textView_login_link, "field 'loginLinkView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_signup, "field 'buttonSignup' and method 'onSignup'");
    target.buttonSignup = Utils.castView(view, R.id.button_signup, "field 'buttonSignup'", TextView.class);
    signupButtonView = view;
    // DebouncingOnClickListener suppresses clicks delivered in quick succession, so fast repeated
    // taps do not send several signups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignup();
      }
    });
    target.passwordError = Utils.findRequiredViewAsType(source, R.id.textView_password_error, "field 'passwordError'", TextView.class);
    target.phoneNumberError = Utils.findRequiredViewAsType(source, R.id.textView_phone_number_error, "field 'phoneNumberError'", TextView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_section, "field 'bottomView'", RelativeLayout.class);
    target.dialCodeLayout = Utils.findRequiredView(source, R.id.dial_code_layout, "field 'dialCodeLayout'");
    target.countryFlag = Utils.findRequiredViewAsType(source, R.id.country_flag_image, "field 'countryFlag'", ImageView.class);
    target.dialCodeView = Utils.findRequiredViewAsType(source, R.id.dial_code, "field 'dialCodeView'", TextView.class);
    target.serviceUnavailableLayout = Utils.findRequiredView(source, R.id.service_unavailable_layout, "field 'serviceUnavailableLayout'");
    target.returnHomeButton = Utils.findRequiredView(source, R.id.dialog_button, "field 'returnHomeButton'");
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
    // The close button has no field, only two handlers. Both run on each click, onClose first and
    // then cancel.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClose' and method 'cancel'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
        target.cancel();
      }
    });

    // Colours are resolved from the layout's own context, so they follow that context's theme and
    // configuration.
    Context context = source.getContext();
    target.COLOR_BRAND_PRIMARY = ContextCompat.getColor(context, R.color.brand_primary_color);
    target.COLOR_WHITE = ContextCompat.getColor(context, R.color.white);
  }

  @CallSuper
  @Override
  public void unbind() {
    RegisterUserFragment target = this.target;
    // Reading target into a local and clearing the field before nulling anything makes unbind fail
    // fast on repeat calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound view field is nulled, so fragment code that runs after unbind must not touch
    // views.
    target.titleView = null;
    target.subtitleView = null;
    target.phoneEditText = null;
    target.passwordEditText = null;
    target.termsCheckBox = null;
    target.loginLinkView = null;
    target.buttonSignup = null;
    target.passwordError = null;
    target.phoneNumberError = null;
    target.bottomView = null;
    target.dialCodeLayout = null;
    target.countryFlag = null;
    target.dialCodeView = null;
    target.serviceUnavailableLayout = null;
    target.returnHomeButton = null;
    target.dialogTitle = null;

    ((TextView) phoneEditTextView).removeTextChangedListener(phoneTextWatcher);
    // The watcher is removed from the same stored view before both references are dropped.
    phoneTextWatcher = null;
    phoneEditTextView = null;
    ((TextView) passwordEditTextView).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    passwordEditTextView = null;
    ((CompoundButton) termsCheckBoxView).setOnCheckedChangeListener(null);
    termsCheckBoxView = null;
    signupButtonView.setOnClickListener(null);
    signupButtonView = null;
    // Clearing the click listener stops the close button from calling onClose and cancel after
    // unbinding.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
