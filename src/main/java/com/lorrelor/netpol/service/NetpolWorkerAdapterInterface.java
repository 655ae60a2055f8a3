package com.lorrelor.netpol.service;

import android.content.Intent;

// This interface exposes the events the platform delivers to the worker
interface NetpolWorkerAdapterInterface {

  // Android intent based command callback method
  void onHandleIntent(Intent work);

}
