/*
 * Connects PinCodeInputFragment's view fields and click handlers to an inflated view. The
 * constructor looks up each id, casts the view where a typed field needs it, and assigns it to the
 * fragment. It also attaches click listeners that call onSubmit, onCancel and onCancelError. The
 * clickable views are kept so unbind can later clear the fields, detach the listeners and drop the
 * target, which it allows only once.
 */
package com.zalnono.vanilla.ui.on_now;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class PinCodeInputFragment_ViewBinding implements Unbinder {
  private PinCodeInputFragment target;

  /**
   * Held only so unbind can remove the click listeners from these views.
   */
  private View submitButtonView;
  private View cancelView;
  private View cancelErrorView;

  public PinCodeInputFragment_ViewBinding(final PinCodeInputFragment target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has the wrong type, naming the
    // field in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'title'", TextView.class);
    target.pinCodeContainer = Utils.findRequiredViewAsType(source, R.id.pin_code_container, "field 'pinCodeContainer'", RelativeLayout.class);
    target.pinCodeLayout = Utils.findRequiredViewAsType(source, R.id.pin_code, "field 'pinCodeLayout'", RelativeLayout.class);
    View view;
    // The submit view serves as both a field and a click target, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.submit_button, "field 'submitButton' and method 'onSubmit'");
    target.submitButton = Utils.castView(view, R.id.submit_button, "field 'submitButton'", Button.class);
    submitButtonView = view;
    // The debouncing listener ignores a rapid repeat click, so onSubmit is not fired twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSubmit();
      }
    });
    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'layoutProgress'", RelativeLayout.class);
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.relative_dialog_title, "field 'dialogTitle'", RelativeLayout.class);
    target.errorSection = Utils.findRequiredViewAsType(source, R.id.error_section, "field 'errorSection'", RelativeLayout.class);
    // The cancel views have no fields on the fragment and only receive listeners.
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_error, "method 'onCancelError'");
    cancelErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCancelError();
      }
    });
  }

  @Override
  public void unbind() {
    PinCodeInputFragment target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.pinCodeContainer = null;
    target.pinCodeLayout = null;
    target.submitButton = null;
    target.layoutProgress = null;
    target.dialogTitle = null;
    target.errorSection = null;

    // Removing the listeners drops the anonymous listeners' references to the fragment.
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    cancelErrorView.setOnClickListener(null);
    cancelErrorView = null;
  }
}
