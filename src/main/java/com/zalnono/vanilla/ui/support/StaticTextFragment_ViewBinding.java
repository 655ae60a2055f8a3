/*
 * Wires StaticTextFragment's views, close click handler and strings from an inflated layout. The
 * constructor looks up each required view by id and keeps the close button separately so unbind
 * can detach its listener. It also reads the three strings from the layout's resources. unbind
 * drops the view references and can run only once.
 */
package com.zalnono.vanilla.ui.support;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class StaticTextFragment_ViewBinding implements Unbinder {
  private StaticTextFragment target;

  private View closeButtonView;

  public StaticTextFragment_ViewBinding(final StaticTextFragment target, View source) {
    this.target = target;

    View view;
    // If the view is missing, the lookup fails with this description rather than leaving the field
    // null.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'closeButton' and method 'onCloseButton'");
    target.closeButton = view;
    closeButtonView = view;
    // The debouncing listener drops clicks that come in rapid succession, so a single tap does not
    // fire onCloseButton twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCloseButton();
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'titleTextView'", TextView.class);
    target.progress = Utils.findRequiredView(source, R.id.wheel_progress_bar, "field 'progress'");
    target.webView = Utils.findRequiredViewAsType(source, R.id.html, "field 'webView'", WebView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.TEXT_GENERIC_ERROR = res.getString(R.string.generic_error);
    target.REGISTER_TERMS_TITLE = res.getString(R.string.register_terms_title);
    target.DATA_PRIVACY = res.getString(R.string.register_privacy_link);
  }

  @Override
  public void unbind() {
    StaticTextFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeButton = null;
    target.titleTextView = null;
    target.progress = null;
    target.webView = null;

    // Removing the listener stops the view from pointing back at the fragment.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
