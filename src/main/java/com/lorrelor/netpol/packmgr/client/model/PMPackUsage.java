/*
 * Models a list of PMPackUsageRecord entries as a typed ArrayList, so a JSON array can be read
 * into it. It adds no state, and equals, hashCode and toString all defer to the list contents.
 */
package com.lorrelor.netpol.packmgr.client.model;

import io.swagger.annotations.ApiModel;

import java.util.ArrayList;

@ApiModel(description = "")
public class PMPackUsage extends ArrayList<PMPackUsageRecord>  {
  

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PMPackUsage pmPackUsage = (PMPackUsage) o;
    return super.equals(pmPackUsage);
  }

  /**
   * An empty list hashes to 31*17 + 1 = 528.
   */
  @Override
  public int hashCode() {
    int result = 17;
    return 31 * result + super.hashCode();
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class PMPackUsage {\n");
    
    sb.append("  ").append(super.toString()).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
