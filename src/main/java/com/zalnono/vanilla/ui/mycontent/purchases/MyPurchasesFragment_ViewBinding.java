/*
 * Fills the fragment's list and progress fields from a view hierarchy and clears them again on
 * unbind.
 */
package com.zalnono.vanilla.ui.mycontent.purchases;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class MyPurchasesFragment_ViewBinding implements Unbinder {
  private MyPurchasesFragment target;

  public MyPurchasesFragment_ViewBinding(MyPurchasesFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view is of another type.
    target.sectionsList = Utils.findRequiredViewAsType(source, R.id.sections_list, "field 'sectionsList'", RecyclerView.class);
    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.my_purchases_progress_bar, "field 'layoutProgress'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyPurchasesFragment target = this.target;
    // A second unbind throws, because the target is dropped after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectionsList = null;
    target.layoutProgress = null;
  }
}
