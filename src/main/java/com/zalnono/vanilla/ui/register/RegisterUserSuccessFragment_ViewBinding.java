/*
 * Connects RegisterUserSuccessFragment's two text fields and its close handler to views in the
 * inflated layout, and undoes this on unbind. The constructor's findRequired lookups throw if an
 * id is missing. unbind clears the fields and the listener and works only once; a second call
 * throws IllegalStateException.
 */
package com.zalnono.vanilla.ui.register;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class RegisterUserSuccessFragment_ViewBinding implements Unbinder {
  private RegisterUserSuccessFragment target;

  private View closeView;

  public RegisterUserSuccessFragment_ViewBinding(final RegisterUserSuccessFragment target,
      View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'titleView'", TextView.class);
    target.subtitleView = Utils.findRequiredViewAsType(source, R.id.textView_subtitle, "field 'subtitleView'", TextView.class);
    // The close button is kept in closeView only so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'close'");
    closeView = view;
    // The debouncing listener ignores rapid repeat taps, so close runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterUserSuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding as cleared, which is what makes a second unbind call
    // fail.
    this.target = null;

    target.titleView = null;
    target.subtitleView = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
