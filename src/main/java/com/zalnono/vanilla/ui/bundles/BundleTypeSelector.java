/*
 * A drop-down for bundle types that uses the same record item layout and divider as the size
 * selector, with visible items capped at five.
 */
package com.zalnono.vanilla.ui.bundles;

import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnono.vanilla.R;

public class BundleTypeSelector extends DropDownSelector<BundleType> {

  public BundleTypeSelector(TextView titleView, ListView listView, ImageButton openButton) {
    super(titleView, listView, openButton, R.layout.item_bundle_record, R.id.bundle_record);
    setDivider(R.drawable.divider_list_view);
    setMaxVisibleItemsCount(5);
  }
}
