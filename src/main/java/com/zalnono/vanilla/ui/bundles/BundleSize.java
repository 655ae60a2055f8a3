/*
 * A bundle size entry for a drop-down, keyed by name, labelled for display and ordered by the
 * price read from its bundle details.
 */
package com.zalnono.vanilla.ui.bundles;

import com.zalnono.vanilla.net.model.bundles.DataBundleDetails;

import java.util.Comparator;

public class BundleSize extends DropDownSelectorRecord implements Comparator<BundleSize> {

  private String name = "";
  private String label = "";
  private double price = 0;
  private DataBundleDetails bundleDetails = null;

  /**
   * Leaves the details null, so isValid is false and the price stays 0.
   */
  public BundleSize() {
  }

  /**
   * bundleDetails must be non-null, because its price is read at once.
   */
  public BundleSize(String name, String label, DataBundleDetails bundleDetails) {
    this.name = name;
    this.label = label;
    this.bundleDetails = bundleDetails;
    this.price = bundleDetails.getPrice();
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

  @Override
  public int compare(BundleSize left, BundleSize right) {
    return Double.compare(left.price, right.price);
  }

  public boolean isValid() {
    return bundleDetails != null;
  }
}
