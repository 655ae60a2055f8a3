/*
 * Contract for the control protocol to the transfer server. Plain holder classes carry server,
 * device and network details. Most operations, such as register, add, report or sendDiagnostic,
 * take a NetworkInfo and return a TransferResponse or TransferAdvice. An implementation gets its
 * NetpolTransportProtocolInterface through setTransportHandler and has ProtocolListeners added
 * through addProtocolListener.
 */
package com.lorrelor.netpol.internal;

import com.lorrelor.netpol.api.NetpolTransferDef;

import java.util.Map;

public interface NetpolControlProtocolInterface { 
	
	/**
	 * This DeviceInfo is separate from com.lorrelor.netpol.model.DeviceInfo, which
	 * ThriftorClient uses.
	 */
	final class DeviceInfo
	{
		public String model;
		public String manufaturer;
		public String osversion;
		public String appname;
		public String appversion;
		public String deviceid;
		public String sdkversion;
	}
	
	/**
	 * Every field is a String, port included, and all are public and mutable with no defaults.
	 */
	final class ServerInfo
	{
		public String host;
		public String port;
		public String proto;
		public String userid;
		public String password;
		public String ver;
		public String stauth;
		
		public String proto_addr;
		public String diag_addr;
		public String packmgr_addr;
		public String report_addr;
		public String spconfig;
	}
	
	final class NetworkInfo
	{
		public String mcc;
		public String mnc;
		public String lac;
		public String cellid;
		public String wifi;
		public String roaming;
		public String nwtype;
	}
	
	/**
	 * It declares no constructor of its own, so errorCode and description are set through the
	 * public fields after creation.
	 */
	final class EPush2Exception extends Exception
	{
		public long errorCode;
		public String description;
	}

	  /**
	   * None of the callbacks carries arguments.
	   */
	  interface ProtocolListener {

		void onMessageReceived();
		
		void onTaskComplete();
		
		void onError();

	}
	  
	void setTransportHandler(NetpolTransportProtocolInterface transportHandler);
	NetpolTransportProtocolInterface getTransportHandler();

	
	void setHost(String tmpHost);

	
	/**
	 * register and unregister take the same arguments; here params is a Map<String, Object>, while
	 * add takes a Map<String, String>.
	 */
	NetpolTransferDef.TransferResponse 	register(
			ServerInfo serverInfo,
			DeviceInfo deviceInfo,
			NetworkInfo networkInfo,
			String streamId,
			 Map<String, Object> params);
	
	NetpolTransferDef.TransferResponse 	unregister(
			ServerInfo serverInfo,
			DeviceInfo deviceInfo,
			NetworkInfo networkInfo,
			String streamId,
			 Map<String, Object> params);
	
	NetpolTransferDef.TransferResponse 	add(
			NetpolTransferDef.TransferItem item,
			NetworkInfo networkInfo,
			 Map<String, String> params );
	
	NetpolTransferDef.TransferResponse 	remove(
			NetpolTransferDef.TransferItem item,
			NetworkInfo networkInfo);
	
	NetpolTransferDef.TransferResponse 	update(
			NetpolTransferDef.TransferItem item,
			NetworkInfo networkInfo);
	
	NetpolTransferDef.TransferResponse 	getConfig(
			NetpolTransferDef.TransferItem item,
			NetworkInfo networkInfo);
	
	NetpolTransferDef.TransferResponse 	refresh();
				
	NetpolTransferDef.TransferResponse 	getServer(
			NetpolTransferDef.TransferItem item,
			NetworkInfo networkInfo);
	
	/**
	 * request and report answer with a TransferAdvice, unlike the other operations, which return a
	 * TransferResponse.
	 */
	NetpolTransferDef.TransferAdvice	request(
			NetpolTransferDef.TransferDemand request, 
			NetworkInfo networkInfo);
	
	NetpolTransferDef.TransferResponse	locUpdate(
			NetpolTransferDef.TransferItem item,
			NetworkInfo networkInfo);
	
	NetpolTransferDef.TransferAdvice	report(
			NetpolTransferDef.TransferReport report,
			 NetworkInfo networkInfo);
	
	NetpolTransferDef.TransferResponse	sendDiagnostic(
			String msg,
			String reason,
			 NetworkInfo networkInfo);
	
	/**Local Device Config*/
	NetpolTransferDef.TransferResponse 	sendConfigParams(
			NetpolTransferDef.AppTransferPolicy params,
			NetworkInfo networkInfo);
	
	/**Local Device Status*/
	NetpolTransferDef.TransferResponse 	sendDeviceStatus(
			Map<String, String> params,
			NetworkInfo networkInfo);
	
	ServerInfo getServerInfo();
	
	DeviceInfo getDeviceInfo();
	
	NetworkInfo getNetworkInfo();

	void setProto_Addr(String addr);
	
	void setDiag_Addr(String addr);
	
	void setReport_Addr(String addr);
	
	void addProtocolListener(ProtocolListener listener);
	void removeProtocolListener(ProtocolListener listener);
	

}
