package com.lorrelor.netpol.service;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/*
 * A Class for executing download requests in the download service
 */
final class NetpolTransferExecutor {

  private static NetpolTransferExecutor instance = null;  // The instance object
  private ScheduledThreadPoolExecutor executor = null;

  private NetpolTransferExecutor() {
    // A single worker thread, so submitted command processors run one at a time in submission
    // order.
    executor = new ScheduledThreadPoolExecutor(1);
  }

  /**
   * Callers get the executor itself. Its wrapper is created on the first call.
   */
  static ScheduledExecutorService getInstance() {
    if (instance == null) {
      instance = new NetpolTransferExecutor();
    }
    return instance.executor;
  }

}
