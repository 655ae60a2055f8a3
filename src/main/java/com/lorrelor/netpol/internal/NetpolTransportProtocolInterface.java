/*
 * Contract for the transport handed to NetpolControlProtocolInterface: sendRequest, sendCommand
 * and sendMessage each take a TransferRequest and return a TransferResponse. TransportListeners
 * receive notifications, and incoming data arrives as an InputStream with a length.
 */
package com.lorrelor.netpol.internal;

import com.lorrelor.netpol.api.NetpolTransferDef;

import java.io.InputStream;

public interface NetpolTransportProtocolInterface {

	 public  interface TransportListener {

		public void onNotify();

		public long onDataRead(InputStream is, int len);
	}
	
	public void clear();
	
	public boolean supportListener();
	
	public void removeTransportListener(TransportListener l);
	
	public boolean addTransportListener(TransportListener l);
	
	public String getTransportProto();
	
	public	NetpolTransferDef.TransferResponse sendRequest(NetpolTransferDef.TransferRequest trreq);
	
	public	NetpolTransferDef.TransferResponse sendCommand(NetpolTransferDef.TransferRequest trreq);
	
	public	NetpolTransferDef.TransferResponse sendMessage(NetpolTransferDef.TransferRequest trreq);
	
}
