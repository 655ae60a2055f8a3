/*
 * Assigns WebPurchaseActivity's three view fields from a root view. unbind nulls those fields and
 * throws if it is called a second time.
 */
package com.zalnono.vanilla.ui.on_now;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class WebPurchaseActivity_ViewBinding implements Unbinder {
  private WebPurchaseActivity target;

  /**
   * Searches the whole window's decor view when no root view is given.
   */
  public WebPurchaseActivity_ViewBinding(WebPurchaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebPurchaseActivity_ViewBinding(WebPurchaseActivity target, View source) {
    this.target = target;

    // Only the WebView is cast to a specific type; the container and progress views are kept as
    // plain View.
    target.webViewPurchase = Utils.findRequiredViewAsType(source, R.id.web_purchase, "field 'webViewPurchase'", WebView.class);
    target.webPurchaseContainer = Utils.findRequiredView(source, R.id.web_purchase_container, "field 'webPurchaseContainer'");
    target.webPurchaseProgress = Utils.findRequiredView(source, R.id.web_purchase_progress, "field 'webPurchaseProgress'");
  }

  @Override
  public void unbind() {
    WebPurchaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewPurchase = null;
    target.webPurchaseContainer = null;
    target.webPurchaseProgress = null;
  }
}
