/*
 * Binds and releases MyPurchaseFragment's two views. The constructor looks up the list and the
 * progress layout in the inflated view and assigns them to the target, and unbind sets both back
 * to null.
 */
package com.zalnono.vanilla.ui.mycontent.purchases;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class MyPurchaseFragment_ViewBinding<T extends MyPurchaseFragment> implements Unbinder {
  protected T target;

  public MyPurchaseFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in its message.
    target.sectionsList = Utils.findRequiredViewAsType(source, R.id.sections_list, "field 'sectionsList'", RecyclerView.class);
    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.my_purchases_progress_bar, "field 'layoutProgress'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one nulled target as its last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sectionsList = null;
    target.layoutProgress = null;

    this.target = null;
  }
}
