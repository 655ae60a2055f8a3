package com.lorrelor.netpol.packmgr.client.model;

import io.swagger.annotations.ApiModel;

/**
 * A key issued by the pack manager. No member of it is read by the engine, so Gson leaves the payload's keys unread.
 */
@ApiModel(description = "")
public class Key {

  @Override
  public String toString()  {
    return "class Key {\n}\n";
  }
}
