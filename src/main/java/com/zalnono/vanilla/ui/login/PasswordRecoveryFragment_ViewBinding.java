/*
 * Connects a PasswordRecoveryFragment to its inflated layout. The constructor looks up each
 * required view by id and stores it in the matching fragment field, attaches click listeners that
 * call submit or back, and resolves the brand color. unbind undoes this by nulling the fields and
 * detaching the listeners, and may run only once per binding.
 */
package com.zalnono.vanilla.ui.login;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public final class PasswordRecoveryFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  private PasswordRecoveryFragment target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the fragment
   * fields are nulled.
   */
  private View viewButtonSubmit;

  private View viewBtnClose;

  private View viewTextViewBack;

  @UiThread
  public PasswordRecoveryFragment_ViewBinding(final PasswordRecoveryFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the layout lacks the id or the
    // view has another type, so a layout change surfaces at bind time.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'titleView'", TextView.class);
    target.subtitleView = Utils.findRequiredViewAsType(source, R.id.textView_welcome, "field 'subtitleView'", TextView.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.textView_error, "field 'errorView'", TextView.class);
    target.editTextPhoneNumber = Utils.findRequiredViewAsType(source, R.id.editText_phone, "field 'editTextPhoneNumber'", EditText.class);
    target.editTextPass = Utils.findRequiredViewAsType(source, R.id.editText_pass, "field 'editTextPass'", PasswordEditText.class);
    target.editTextPassConfirm = Utils.findRequiredViewAsType(source, R.id.editText_pass_confirm, "field 'editTextPassConfirm'", PasswordEditText.class);
    // The submit button is looked up once and serves both as the field value and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'submit'");
    target.buttonSubmit = Utils.castView(view, R.id.button_submit, "field 'buttonSubmit'", TextView.class);
    viewButtonSubmit = view;
    // The debouncing listener drops further clicks until the main thread has handled the first
    // one, so a quick double tap calls submit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.submit();
      }
    });
    target.registerLink = Utils.findRequiredViewAsType(source, R.id.textView_register_link, "field 'registerLink'", TextView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner_dial_code, "field 'spinner'", Spinner.class);
    target.progress = Utils.findRequiredView(source, R.id.layout_loading, "field 'progress'");
    // The close button and the back text both route to back().
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'back'");
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_back, "method 'back'");
    viewTextViewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
    Context context = source.getContext();
    // Resolved once from the layout's context and stored as a plain int.
    target.COLOR_BRAND_PRIMARY = ContextCompat.getColor(context, R.color.brand_primary_color);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordRecoveryFragment target = this.target;
    // A second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.subtitleView = null;
    target.errorView = null;
    target.editTextPhoneNumber = null;
    target.editTextPass = null;
    target.editTextPassConfirm = null;
    target.buttonSubmit = null;
    target.registerLink = null;
    target.spinner = null;
    target.progress = null;

    // Detaching the listeners drops their references to the target.
    viewButtonSubmit.setOnClickListener(null);
    viewButtonSubmit = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewTextViewBack.setOnClickListener(null);
    viewTextViewBack = null;
  }
}
