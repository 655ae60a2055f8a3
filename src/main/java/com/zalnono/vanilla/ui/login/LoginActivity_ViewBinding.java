/*
 * Connects LoginActivity's annotated fields and handlers to the views of a layout, and later
 * undoes that connection. The constructor finds each required view by id and casts it where a type
 * is needed. It then attaches text watchers that call onPhoneNumberChanged on every change and
 * onPasswordChange after every change, adds a debounced close-button handler that calls
 * onBackPressed, and resolves the two colour resources. unbind clears the view fields, detaches
 * those listeners, and may run only once.
 */
package com.zalnono.vanilla.ui.login;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public final class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private LoginActivity target;

  /**
   * The views and watchers are kept so that unbind can remove exactly these watcher instances from
   * the same views.
   */
  private View passwordView;

  private TextWatcher passwordTextWatcher;

  private View phoneNumberView;

  private TextWatcher phoneNumberTextWatcher;

  private View closeView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the window's decor view, so setContentView must already have run or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and names
    // the field in the message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'titleView'", TextView.class);
    target.subtitleView = Utils.findRequiredViewAsType(source, R.id.textView_welcome, "field 'subtitleView'", TextView.class);
    target.textViewError = Utils.findRequiredViewAsType(source, R.id.textView_error, "field 'textViewError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.editText_phone, "field 'editTextPhoneNumber' and method 'onPhoneNumberChanged'");
    target.editTextPhoneNumber = Utils.castView(view, R.id.editText_phone, "field 'editTextPhoneNumber'", EditText.class);
    phoneNumberView = view;
    // Only onTextChanged forwards, matching the default callback of @OnTextChanged.
    phoneNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPhoneNumberChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneNumberTextWatcher);
    view = Utils.findRequiredView(source, R.id.editText_pass, "field 'editTextPass' and method 'onPasswordChange'");
    target.editTextPass = Utils.castView(view, R.id.editText_pass, "field 'editTextPass'", PasswordEditText.class);
    passwordView = view;
    // Only afterTextChanged forwards, matching the AFTER_TEXT_CHANGED callback declared on
    // onPasswordChange.
    passwordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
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
    target.buttonLogin = Utils.findRequiredViewAsType(source, R.id.button_login, "field 'buttonLogin'", TextView.class);
    target.checkBoxStaySignedIn = Utils.findRequiredViewAsType(source, R.id.checkBox_stay_signed_in, "field 'checkBoxStaySignedIn'", CheckBox.class);
    target.layoutLoading = Utils.findRequiredView(source, R.id.layout_loading, "field 'layoutLoading'");
    target.forgotPassView = Utils.findRequiredViewAsType(source, R.id.textView_forgot_pass, "field 'forgotPassView'", TextView.class);
    target.registerLinkView = Utils.findRequiredViewAsType(source, R.id.textView_register_link, "field 'registerLinkView'", TextView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_section, "field 'bottomView'", RelativeLayout.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner_dial_code, "field 'spinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onBackPressed'");
    closeView = view;
    // The debouncing listener drops clicks that come in rapid succession, so one tap does not
    // trigger several back actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackPressed();
      }
    });
    Context context = source.getContext();
    // Resolved from the source view's context, so the values follow that context's theme and
    // configuration.
    target.COLOR_BRAND_PRIMARY = ContextCompat.getColor(context, R.color.brand_primary_color);
    target.COLOR_WHITE = ContextCompat.getColor(context, R.color.white);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The colour ints are primitives and keep their values; only object fields are cleared.
    target.titleView = null;
    target.subtitleView = null;
    target.textViewError = null;
    target.editTextPhoneNumber = null;
    target.editTextPass = null;
    target.buttonLogin = null;
    target.checkBoxStaySignedIn = null;
    target.layoutLoading = null;
    target.forgotPassView = null;
    target.registerLinkView = null;
    target.bottomView = null;
    target.spinner = null;

    ((TextView) phoneNumberView).removeTextChangedListener(phoneNumberTextWatcher);
    // Each watcher is detached from its view before the references are dropped; otherwise the
    // views would keep calling into the activity.
    phoneNumberTextWatcher = null;
    phoneNumberView = null;
    ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    passwordView = null;

    // Clearing the listener stops the close button from referencing this binding.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
