package com.lorrelor.netpol.packmgr.client.model;

import io.swagger.annotations.ApiModel;

/**
 * The pack manager's plain success reply. No member of it is read by the engine, so Gson leaves the payload's keys unread.
 */
@ApiModel(description = "")
public class PMOK {

  @Override
  public String toString()  {
    return "class PMOK {\n}\n";
  }
}
