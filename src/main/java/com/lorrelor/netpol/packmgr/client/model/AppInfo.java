package com.lorrelor.netpol.packmgr.client.model;

import io.swagger.annotations.ApiModel;

/**
 * An application known to the pack manager. No member of it is read by the engine, so Gson leaves the payload's keys unread.
 */
@ApiModel(description = "")
public class AppInfo {

  @Override
  public String toString()  {
    return "class AppInfo {\n}\n";
  }
}
