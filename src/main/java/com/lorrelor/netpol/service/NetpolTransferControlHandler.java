package com.lorrelor.netpol.service;

import android.content.Context;

class NetpolTransferControlHandler {


  static String logTag = "NetpolTransferControlHandler : ";
  private static NetpolTransferControlHandler instance = null;  // The instance object
  Context context = null;

  // Should not be directly created
  protected NetpolTransferControlHandler() {
  }

  // Create the instance object
  public static NetpolTransferControlHandler getInstance() {
    // Created lazily on the first call, and the same instance is returned on every later call.
    if (instance == null) {
      instance = new NetpolTransferControlHandler();
    }
    return instance;
  }


}
