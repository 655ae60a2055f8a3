/*
 * A list of bundle sizes kept unique by case-insensitive ItemID; put replaces an existing entry,
 * and sort orders by ascending price.
 */
package com.zalnono.vanilla.ui.bundles;

import com.zalnono.vanilla.net.model.bundles.DataBundleDetails;

import java.util.ArrayList;
import java.util.Collections;

public class BundleSizeList extends ArrayList<BundleSize> {

  public boolean contains(DataBundleDetails value) {
    for (BundleSize record : this) {
      if (record.getKey().equalsIgnoreCase(value.ItemID)) {
        return true;
      }
    }
    return false;
  }

  public void put(DataBundleDetails value) {
    // Replacement removes the old entry and appends the new one, so its position moves: with [a,
    // b], putting details for "A" gives [b, A].
    if (contains(value)) {
      this.remove(get(value.ItemID));
    }
    add(new BundleSize(value.ItemID, value.ItemTitle, value));
  }

  public BundleSize get(String key) {
    for (BundleSize record : this) {
      if (record.getKey().equalsIgnoreCase(key)) {
        return record;
      }
    }
    return null;
  }

  public void sort() {
    // Collections.sort is stable, so sizes with equal prices keep their insertion order.
    Collections.sort(this, (left, right) -> left.compare(left, right));
  }
}
