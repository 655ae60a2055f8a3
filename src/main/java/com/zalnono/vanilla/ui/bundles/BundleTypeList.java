/*
 * Holds one bundle type per ItemType, compared case-insensitively; the first details seen for a
 * type are kept and later ones are ignored.
 */
package com.zalnono.vanilla.ui.bundles;

import com.zalnono.vanilla.net.model.bundles.DataBundleDetails;

import java.util.ArrayList;

public class BundleTypeList extends ArrayList<BundleType> {

  public boolean contains(DataBundleDetails bundleDetails) {
    for (BundleType bundleType : this) {
      if (bundleType.getKey().equalsIgnoreCase(bundleDetails.ItemType)) {
        return true;
      }
    }
    return false;
  }

  public BundleType get(String key) {
    for (BundleType bundleType : this) {
      if (bundleType.getKey().equalsIgnoreCase(key)) {
        return bundleType;
      }
    }
    return null;
  }

  /**
   * Returns the new entry, or null when that type is already present; for example, putting "Data"
   * after "DATA" adds nothing.
   */
  public BundleType put(DataBundleDetails bundleDetails, String label) {
    if (!contains(bundleDetails)) {
      BundleType bundleType = new BundleType(bundleDetails.ItemType, label, bundleDetails);
      add(bundleType);
      return bundleType;
    }
    return null;
  }
}
