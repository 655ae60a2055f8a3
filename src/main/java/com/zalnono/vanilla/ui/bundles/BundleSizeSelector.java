/*
 * A drop-down for bundle sizes that draws each entry with the bundle record item layout, separates
 * rows with the list divider and caps visible items at ten.
 */
package com.zalnono.vanilla.ui.bundles;

import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnono.vanilla.R;

public class BundleSizeSelector extends DropDownSelector<BundleSize> {

  public BundleSizeSelector(TextView titleView, ListView listView, ImageButton openButton) {
    super(titleView, listView, openButton, R.layout.item_bundle_record, R.id.bundle_record);
    setDivider(R.drawable.divider_list_view);
    setMaxVisibleItemsCount(10);
  }
}
