package com.lorrelor.netpol.packmgr.client.model;

import io.swagger.annotations.ApiModel;

/**
 * The transfer status of an asset at the pack manager. No member of it is read by the engine, so Gson leaves the payload's keys unread.
 */
@ApiModel(description = "")
public class PMAssetTxStatus {

  @Override
  public String toString()  {
    return "class PMAssetTxStatus {\n}\n";
  }
}
