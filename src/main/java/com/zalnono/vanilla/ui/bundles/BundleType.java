/*
 * A drop-down entry for a bundle type, keyed by name and tied to the details it came from; isType
 * compares a value case-insensitively with those details' ItemType, not with the key.
 */
package com.zalnono.vanilla.ui.bundles;

import com.zalnono.vanilla.net.model.bundles.DataBundleDetails;

public class BundleType extends DropDownSelectorRecord {
  private String name;
  private String label;
  private DataBundleDetails bundleDetails;

  public BundleType(String name, String label, DataBundleDetails bundleDetails) {
    this.name = name;
    this.label = label;
    this.bundleDetails = bundleDetails;
  }

  @Override
  public String getKey() {
    return name;
  }

  @Override
  public String getLabel() {
    return label;
  }

  public DataBundleDetails getBundleDetails() {
    return bundleDetails;
  }

  public boolean isType(String value) {
    return bundleDetails.ItemType.equalsIgnoreCase(value);
  }
}
