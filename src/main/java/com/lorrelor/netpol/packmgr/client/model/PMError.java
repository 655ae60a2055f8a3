package com.lorrelor.netpol.packmgr.client.model;

import io.swagger.annotations.ApiModel;

/**
 * The pack manager's error reply. No member of it is read by the engine, so Gson leaves the payload's keys unread.
 */
@ApiModel(description = "")
public class PMError {

  @Override
  public String toString()  {
    return "class PMError {\n}\n";
  }
}
