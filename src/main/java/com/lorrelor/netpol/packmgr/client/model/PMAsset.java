package com.lorrelor.netpol.packmgr.client.model;

import io.swagger.annotations.ApiModel;

/**
 * One asset as the pack manager lists it. No member of it is read by the engine, so Gson leaves the payload's keys unread.
 */
@ApiModel(description = "")
public class PMAsset {

  @Override
  public String toString()  {
    return "class PMAsset {\n}\n";
  }
}
