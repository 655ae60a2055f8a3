/*
 * Abstract base for advisors that keeps the collaborators a subclass works with: the control
 * protocol handler, the queue and client controllers, the pack API handler and a network info
 * record. Setters inject these after construction, and subclasses supply registration, user
 * status, transfer policy and network refresh.
 */
package com.lorrelor.netpol.service;

import com.lorrelor.netpol.api.NetpolAdvisor;
import com.lorrelor.netpol.api.NetpolQueueControl;
import com.lorrelor.netpol.api.NetpolTransferDef;
import com.lorrelor.netpol.internal.NetpolControlProtocolInterface;
import com.lorrelor.netpol.protocol.PackManApiHandler;
import com.lorrelor.netpol.smartunnelauth.model.STUserdetail;

/**
 * Base advisor holding the control protocol handler, the queue and client controllers and the
 * current network info.
 */
public abstract class NetpolTransferAdvisor implements NetpolAdvisor {


  // Reference to the control protocol handler
  protected NetpolControlProtocolInterface cpHandler = null;
  /**
   * Created once with the advisor; setNetworkInfo overwrites its fields in place, so anyone
   * holding this object sees the new values.
   */
  protected NetpolControlProtocolInterface.NetworkInfo networkInfo = new NetpolControlProtocolInterface.NetworkInfo();
  protected NetpolQueueControl queueController = null;

  protected NetpolClientControl clientController = null;

  protected PackManApiHandler packControlApi;

  protected NetpolTransferAdvisor() {

  }

  /**
   * The handler is required, and a null one throws IllegalArgumentException without changing
   * either field; the client controller is stored as given, null included, and replaces any
   * earlier one.
   */
  public void setControlProtocolHandler(NetpolControlProtocolInterface cpHandler,
      NetpolClientControl clientcontroller) {
    if (cpHandler != null) {
      this.cpHandler = cpHandler;
    } else {
      throw new IllegalArgumentException("Null ControlProtocolHandler");
    }
    this.clientController = (clientcontroller);
  }


  final NetpolControlProtocolInterface getControlProtocolHandler() {
    return this.cpHandler;
  }

  /**
   * Rejects null with IllegalArgumentException, leaving the previous controller in place.
   */
  public void setQueueHandler(NetpolQueueControl queueController) {
    if (queueController != null) {
      this.queueController = queueController;
    } else {
      throw new IllegalArgumentException("Null queue controller");
    }
  }

  public NetpolQueueControl getQueueHandler() {
    return this.queueController;
  }


  final void setClientController(NetpolClientControl clientController) {
    this.clientController = clientController;
  }

  public abstract NetpolControlProtocolInterface.NetworkInfo refreshNetworkInfo();

  /**
   * Replaces all seven values at once, and a null argument clears that field.
   */
  public void setNetworkInfo(String mcc, String mnc, String lac, String cellid, String nwtype,
      String wifi, String roaming) {
    this.networkInfo.mcc = mcc;
    this.networkInfo.mnc = mnc;
    this.networkInfo.lac = lac;
    this.networkInfo.cellid = cellid;
    this.networkInfo.nwtype = nwtype;
    this.networkInfo.wifi = wifi;
    this.networkInfo.roaming = roaming;
  }

  public abstract long register(String accountID, String accMsisdn, String token, String uuid);

  public abstract boolean setSmartunnelUserStatus(String accountId,
      STUserdetail.ActionEnum action);

  public void setPackControlApiInstance(
      PackManApiHandler packControlApi) {
    this.packControlApi = packControlApi;
  }

  public abstract NetpolTransferDef.TransferResponse setTransferPolicy(
      NetpolTransferDef.AppTransferPolicy appPolicy);
}
