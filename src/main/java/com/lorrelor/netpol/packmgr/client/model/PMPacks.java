/*
 * Models a list of PMPackDetails entries as a typed ArrayList with no state of its own, so
 * equality and hashing depend only on the elements and their order.
 */
package com.lorrelor.netpol.packmgr.client.model;

import io.swagger.annotations.ApiModel;

import java.util.ArrayList;

@ApiModel(description = "")
public class PMPacks extends ArrayList<PMPackDetails>  {
  

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PMPacks pmPacks = (PMPacks) o;
    return super.equals(pmPacks);
  }

  @Override
  public int hashCode() {
    int result = 17;
    return 31 * result + super.hashCode();
  }

  /**
   * Wraps ArrayList's bracketed element list in a class header; only the first line of the list
   * output gets the two-space indent.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class PMPacks {\n");
    
    sb.append("  ").append(super.toString()).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
