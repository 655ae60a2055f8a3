package com.lorrelor.netpol.smartunnelauth.api;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lorrelor.netpol.api.NetpolTransferDef;
import com.lorrelor.netpol.internal.NetpolTransportProtocolInterface;
import com.lorrelor.netpol.smartunnelauth.ApiException;
import com.lorrelor.netpol.smartunnelauth.model.STChallenge;
import com.lorrelor.netpol.smartunnelauth.model.STSessKey;
import com.lorrelor.netpol.smartunnelauth.model.STTxKey;
import com.lorrelor.netpol.smartunnelauth.model.STUserdetail;
import com.lorrelor.netpol.smartunnelauth.model.STUserinfo;
import com.lorrelor.netpol.utils.L;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Client of the tunnel-auth server: get a challenge, register the user with the signed challenge,
 * and turn the user's tunnel on or off for a pack. Requests go through the transport given by
 * NetpolStackBuilder, under the base path set from the user's stauth address, and each waits at
 * most timeoutSeconds for its reply.
 */
public class SmartunnelauthControlApi {
  private static String logPrefix = "SmartunnelauthControlApi : ";
  private static final ExecutorService executor = Executors.newCachedThreadPool();

  String basePath = "https://api.example/stauth/v1";
  private int timeoutSeconds = 30;
  private final NetpolTransportProtocolInterface transport;

  public SmartunnelauthControlApi(NetpolTransportProtocolInterface transport) {
    this.transport = transport;
  }

  public void setBasePath(String basePath) {
    this.basePath = basePath;
  }

  public String getBasePath() {
    return basePath;
  }

  /**
   * GET {basePath}/challenge?u=&d=&m=
   * @param u account number, encoded (/required)
   * @param d device id (/required)
   * @param m device number, encoded (/required)
   * @return STChallenge
   */
  public STChallenge getchallenge(String u, String d, String m) throws TimeoutException, ExecutionException, InterruptedException, ApiException {
    if (u == null || d == null || m == null) {
      throw new ApiException(400, "Missing a required parameter when calling getchallenge");
    }
    final NetpolTransferDef.TransferRequest req = new NetpolTransferDef.TransferRequest(basePath + "/challenge");
    req.reqParams.put("u", u);
    req.reqParams.put("d", d);
    req.reqParams.put("m", m);
    return (STChallenge) call(req, false, STChallenge.class);
  }

  /**
   * POST {basePath}/users with the user info as JSON body. A reply that does not come in time is
   * an ApiException with code 408.
   * @param userinfo the answered challenge (/required)
   * @return STTxKey
   */
  public STTxKey addUser(STUserinfo userinfo) throws ExecutionException, InterruptedException, ApiException {
    if (userinfo == null) {
      throw new ApiException(400, "Missing the required parameter 'userinfo' when calling addUser");
    }
    NetpolTransferDef.TransferRequest req = new NetpolTransferDef.TransferRequest(basePath + "/users", new Gson().toJson(userinfo));
    try {
      return (STTxKey) call(req, true, STTxKey.class);
    } catch (TimeoutException e) {
      throw new ApiException(408, "addUser timed out");
    }
  }

  /**
   * POST {basePath}/users/{uid} with the user detail as JSON body. Any failure is logged and
   * gives null, which the caller retries.
   * @param uid user id at the tunnel-auth server (/required)
   * @param userdetail the signed action (/required)
   * @return STSessKey, or null
   */
  public STSessKey actuser(String uid, STUserdetail userdetail) {
    try {
      if (uid == null || userdetail == null) {
        throw new ApiException(400, "Missing a required parameter when calling actuser");
      }
      NetpolTransferDef.TransferRequest req = new NetpolTransferDef.TransferRequest(basePath + "/users/" + uid, new Gson().toJson(userdetail));
      return (STSessKey) call(req, true, STSessKey.class);
    } catch (Exception e) {
      if (e instanceof InterruptedException) {
        Thread.currentThread().interrupt();
      }
      L.w(logPrefix + "actuser failed : " + e.getLocalizedMessage());
      return null;
    }
  }

  /**
   * Sends the request (POST with its JSON body, or GET with its parameters) and reads a 2xx reply
   * as cls. A status of 400 or more, or a transport failure, is an ApiException with that code.
   */
  private Object call(final NetpolTransferDef.TransferRequest req, final boolean post, Class cls)
      throws TimeoutException, ExecutionException, InterruptedException, ApiException {
    if (transport == null) {
      throw new ApiException(400, "No transport");
    }
    Future<NetpolTransferDef.TransferResponse> future = executor.submit(new Callable<NetpolTransferDef.TransferResponse>() {
      @Override
      public NetpolTransferDef.TransferResponse call() {
        return post ? transport.sendMessage(req) : transport.sendRequest(req);
      }
    });
    NetpolTransferDef.TransferResponse resp;
    try {
      resp = future.get(timeoutSeconds, TimeUnit.SECONDS);
    } catch (TimeoutException e) {
      future.cancel(true);
      throw e;
    }
    if (resp == null || resp.data == null || resp.mRetCode < 200 || resp.mRetCode >= 300) {
      int code = resp == null ? 500 : (int) resp.mRetCode;
      throw new ApiException(code, resp == null ? "No response" : resp.mError);
    }
    try {
      return new Gson().fromJson(new String(resp.data, "UTF-8"), cls);
    } catch (JsonParseException | UnsupportedEncodingException e) {
      throw new ApiException(500, e.getMessage());
    }
  }
}
