/*
 * Connects a PopupMessage to its child views. The constructor looks up the header and message
 * TextViews and the OK button by id, and sends debounced OK clicks to onOk. unbind drops those
 * references and the click listener.
 */
package com.zalnono.vanilla.ui.reusable;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class PopupMessage_ViewBinding implements Unbinder {
  private PopupMessage target;

  private View okButtonView;

  public PopupMessage_ViewBinding(PopupMessage target) {
    // The one-argument form searches the target's own children.
    this(target, target);
  }

  public PopupMessage_ViewBinding(final PopupMessage target, View source) {
    this.target = target;

    View view;
    target.header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'header'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'message'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ok_button, "method 'onOk'");
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOk();
      }
    });
  }

  @Override
  public void unbind() {
    PopupMessage target = this.target;
    // A second unbind throws, since the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.message = null;

    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
