/*
 * Connects ChatFragment's webView and progress fields to the views with ids html and
 * wheel_progress_bar in the given root, failing if either is missing or of the wrong type. unbind
 * clears both fields, and a second unbind throws IllegalStateException.
 */
package com.zalnono.vanilla.ui.support.chat;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public final class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  public ChatFragment_ViewBinding(ChatFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.html, "field 'webView'", WebView.class);
    target.progress = Utils.findRequiredView(source, R.id.wheel_progress_bar, "field 'progress'");
  }

  @Override
  public void unbind() {
    ChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progress = null;
  }
}
