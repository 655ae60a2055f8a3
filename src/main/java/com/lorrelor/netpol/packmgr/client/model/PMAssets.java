package com.lorrelor.netpol.packmgr.client.model;

import io.swagger.annotations.ApiModel;

import java.util.ArrayList;

/**
 * A JSON array of PMAsset, read by Gson as an ArrayList with elements in payload order.
 */
@ApiModel(description = "")
public class PMAssets extends ArrayList<PMAsset>  {

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class PMAssets {\n");
    sb.append("  ").append(super.toString()).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
