/*
 * Runs the download side of the transfer service: an intent with the START action is turned into a
 * parameter map and handed to a data protocol engine, and STOP halts that engine. The engine is
 * held in a static field, so every actor instance, whether owned by the intent service or the job
 * service, shares one engine, and at most one transfer runs at a time. The advisor belongs to each
 * instance; it is built lazily on the first START that reaches it and is attached to the engine
 * before start() is called.
 */
package com.lorrelor.netpol.service;

import android.content.Context;
import android.content.Intent;

import com.lorrelor.netpol.api.NetpolAdvisor;
import com.lorrelor.netpol.api.NetpolDataProtocolInterface;
import com.lorrelor.netpol.api.NetpolTransferDef;
import com.lorrelor.netpol.protocol.NetpolStackBuilder;
import com.lorrelor.netpol.utils.L;
import com.lorrelor.netpol.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class NetpolTransferActor implements NetpolWorkerAdapterInterface {

  /**
   * Handles download logic
   */

  private static int requestCount = 0;
  /* Data plane access */
  /* A single shared dataProtocol object; a START is ignored while a transfer is active */
  private static NetpolDataProtocolInterface dataProtocol = null;
  Context context = null;
  /**
   * Cached for the life of this actor: it is created with the appId of the first START that gets
   * past the checks, and later STARTs reuse it whatever appId they carry.
   */
  private NetpolAdvisor advisor = null;

  NetpolTransferActor(Context context) {
    this.context = context;
  }

  /**
   * Dispatches on the intent action, and any other action is ignored. Exceptions thrown while
   * starting or stopping, including one from a null action, are caught and logged here rather than
   * reaching the caller.
   */
  @Override
  public void onHandleIntent(Intent intent) {
    L.d("Action is: ", intent.getAction());

    try {
      final String action = intent.getAction();
      if (action.contentEquals("com.lorrelor.netpol.action.START")) {
        {
          startTransfer(intent);
        }
      } else if (action.contentEquals("com.lorrelor.netpol.action.STOP")) {
        stopTransfer();
      }
    } catch (Exception e) {
      L.i("NetpolTransferActor: Exception while handling intent : " + e.getLocalizedMessage());
      L.print(e);

    }
  }


  /**
   * Requires the appid extra, and without it nothing happens. If the shared engine reports itself
   * active, the START is dropped, so a second request made while a download runs is lost rather
   * than queued.
   */
  final void startTransfer(Intent intent) {
    L.d("NetpolTransferActor: Entering start");

    String appId = intent.getStringExtra("com.lorrelor.netpol.extra.appid");
    if (appId == null) {
      L.e("NetpolTransferActor: Transfers cannot start without a valid App Name");
      return;
    }

    if (dataProtocol != null && dataProtocol.isActive()) {
      L.w("NetpolTransferActor: Download already active. Ignore START");
      return;
    } else {
      L.w("NetpolTransferActor: No download ongoing, handle START");
    }

    /* Generate a param hash that will be used to make the request */
    Map<String, String> reqParams = new HashMap<String, String>();
    // Extras are copied as they are, so absent ones are stored as null values; only the spconfig
    // and pack_id keys below are left out of the map when missing.
    reqParams.put("filename", intent.getStringExtra("filename"));
    reqParams.put("url", intent.getStringExtra("com.lorrelor.netpol.extra.url"));
    reqParams.put("id", intent.getStringExtra("com.lorrelor.netpol.extra.id"));
    reqParams.put("options", intent.getStringExtra("options"));
    reqParams.put("localfilepath", intent.getStringExtra("localfilepath"));
    reqParams.put("appname", intent.getStringExtra("appname"));
    reqParams.put("filesize", intent.getStringExtra("filesize"));
    reqParams.put("retries", intent.getStringExtra("retries"));
    reqParams.put("maxbytes", intent.getStringExtra("com.lorrelor.netpol.extra.max_bytes"));
    reqParams.put("timeout", intent.getStringExtra("timeout"));
    reqParams.put("downloaded", intent.getStringExtra("downloaded"));
    reqParams.put("allocatedbytes", intent.getStringExtra("com.lorrelor.netpol.extra.allocated_bytes"));
    reqParams.put("maxTimeOut", intent.getStringExtra("maxTimeOut"));
    String spconfigParam = intent.getStringExtra("com.lorrelor.netpol.extra.spconfig");
    L.d("NetpolTransferActor: SPCONFIG" + spconfigParam);
    if (spconfigParam != null) {
      reqParams.put("com.lorrelor.netpol.extra.spconfig", spconfigParam);
    }
    String packId = intent.getStringExtra("com.lorrelor.netpol.extra.pack_id");
    if (packId != null) {
      reqParams.put(
          "com.lorrelor.netpol.extra.pack_id", packId);
    }

    // Make the calls which are needed to set up the dataProtocol
    L.d("NetpolTransferActor: Get DataProtocolHandler");
    // The engine is built when none exists or the previous one is no longer active. HTTP or
    // HTTPS is chosen from the url of that START.
    if (dataProtocol == null || !dataProtocol.isActive()) {
      boolean https = Utils.isHttps(Utils.getProtocol(reqParams.get("url")));
      L.d("NetpolTransferActor: url uses https : " + https);
      NetpolStackBuilder.TransportProtocol transport = https ?
          NetpolStackBuilder.TransportProtocol.HTTPS : NetpolStackBuilder.TransportProtocol.HTTP;

      dataProtocol =
          NetpolStackBuilder.getDataEngine(NetpolStackBuilder.DataProtocol.SIMPLE, transport);
      L.d("NetpolTransferActor: Created DPI");

    }

        L.d("NetpolTransferActor: Get advisor");
        if (advisor == null) {
          advisor = NetpolControllerFactory.getAdvisor(context,
              appId,
              NetpolControllerFactory.ApplicationType.AT_BACKGROUND);
          L.d("NetpolTransferActor: Created Advisor");

        }
        // The advisor must be attached before start(), and the engine receives the same advisor
        // object for every START handled by this actor.
        dataProtocol.setAdvisor(advisor);

        dataProtocol.setSource(reqParams.get("url"));
        dataProtocol.setId(reqParams.get("id"));
        dataProtocol.setDestination(reqParams.get("localfilepath"));
        // A missing or non-numeric filesize makes Long.valueOf throw NumberFormatException here,
        // before start() is called; when the call came through onHandleIntent, the exception is
        // caught and logged.
        dataProtocol.setSize(Long.valueOf(reqParams.get("filesize")));
        dataProtocol.setParams(reqParams);

        L.d("NetpolTransferActor: Starting transfer");
        dataProtocol.setTransferType(NetpolTransferDef.TransferType.DOWNLOAD);
        dataProtocol.start();
      }

  /**
   * Static, so callers can stop the shared engine without an actor. The engine is cleared after
   * stop(), so the next START builds a fresh one; an inactive engine is left in place and the call
   * only logs.
   */
  static void stopTransfer() {
    if (dataProtocol != null && dataProtocol.isActive()) {
      L.w("NetpolTransferActor: Stopping download");
      dataProtocol.stop();
      dataProtocol =
          null;
    } else {
      L.w("NetpolTransferActor: No download ongoing, ignore STOP");
    }
  }
}
