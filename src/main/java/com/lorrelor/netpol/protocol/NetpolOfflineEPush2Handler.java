/*
 * Answers every control-protocol call locally with canned success responses and makes no request;
 * NetpolStackBuilder builds it for EPUSH2_SA. Most calls return the 200 "OK" response from
 * makeSuccessResponse, locUpdate adds a synthetic hour-of-day capacity as JSON, and getServer
 * returns a fixed address. request and report share pendingCount and recentReports: request counts
 * granted transfers up, and report counts them down and keeps the newest reports. Both
 * constructors call initWeights, so the deque and weights exist before any report arrives.
 */
package com.lorrelor.netpol.protocol;

import com.google.gson.Gson;
import com.lorrelor.netpol.api.NetpolTransferDef.AppTransferPolicy;
import com.lorrelor.netpol.api.NetpolTransferDef.TransferAdvice;
import com.lorrelor.netpol.api.NetpolTransferDef.TransferDemand;
import com.lorrelor.netpol.api.NetpolTransferDef.TransferItem;
import com.lorrelor.netpol.api.NetpolTransferDef.TransferReport;
import com.lorrelor.netpol.api.NetpolTransferDef.TransferResponse;
import com.lorrelor.netpol.internal.NetpolControlProtocolInterface.DeviceInfo;
import com.lorrelor.netpol.internal.NetpolControlProtocolInterface.NetworkInfo;
import com.lorrelor.netpol.internal.NetpolControlProtocolInterface.ProtocolListener;
import com.lorrelor.netpol.internal.NetpolControlProtocolInterface.ServerInfo;
import com.lorrelor.netpol.internal.NetpolTransportProtocolInterface;
import com.lorrelor.netpol.utils.L;

import java.util.ArrayDeque;
import java.util.Calendar;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

class NetpolOfflineEPush2Handler extends NetpolEPush2Handler
{
	
	/**
	 * Holds at most six reports, newest first; when it is full, report drops the oldest before
	 * adding.
	 */
	protected Deque<TransferReport> recentReports;
	/**
	 * Six weights, each half the one before, from 0.64 down to 0.02; initWeights sums them into
	 * weightSum.
	 */
	protected double[] weights;
	protected double weightSum;
	/**
	 * Goes up by one for each granted request and down by one for each report.
	 */
	protected int pendingCount = 0;
	public NetpolOfflineEPush2Handler()
	{
		super();
		initWeights();
	}
	
	public NetpolOfflineEPush2Handler(ServerInfo si, 
    		DeviceInfo di, NetpolTransportProtocolInterface th)
	{
		super(si,di,th);
		initWeights();
	}
	
	@Override
	public void setTransportHandler(NetpolTransportProtocolInterface th){
		super.setTransportHandler(th);
	}
	
	@Override
	public NetpolTransportProtocolInterface getTransportHandler(){
		return super.getTransportHandler();
	}
	
	@Override
	public TransferResponse register(ServerInfo si, DeviceInfo di,
                                     NetworkInfo ni, String msisdn, Map<String,Object> bodyParams)
	{
		return makeSuccessResponse();
	}

	@Override
	public TransferResponse unregister(ServerInfo si, DeviceInfo di,
                                       NetworkInfo ni, String msisdn, Map<String,Object> params)
	{
		return makeSuccessResponse();
	}
	
	@Override
	public TransferResponse locUpdate(TransferItem item, NetworkInfo ni)
	{
		L.d("Netpol : Entering locUpdate");
		TransferResponse resp = makeSuccessResponse();
		// Gson serializes this map, so the "data" entry is a JSON object with string values under
		// the keys hod, users and value.
		Map<String,String >hodCapacity = new HashMap<String,String>();
		int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		hodCapacity.put("hod", String.valueOf(h));
		hodCapacity.put("users", ""+1);
		Random rand = new Random();
		int val = 0;
		// value is 0 to 9. Hours 0 to 5 double it, hours 6 to 8 and 12 to 16 use it as is, and
		// hours 9 to 11 and 17 to 23 force 0. With value 4, hour 3 gives 8, hour 14 gives 4 and
		// hour 20 gives 0.
		int value = rand.nextInt(10);
		
		switch(h)
		{
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				val = value * 2;
				break;
			case 6:
			case 7:
			case 8:
				val = value;
				break;
			case 9:
			case 10:
			case 11:
				val = 0;
				break;
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
				val = value;
				break;
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
				val = 0;
				break;
		}
		
		hodCapacity.put("value", ""+val);
		String respData = (new Gson()).toJson(hodCapacity);
		L.d("Netpol : Returning hodCapacity : "+respData);
		resp.kvp.put("data", respData);
		return resp;
	}

	@Override
	public TransferResponse getServer(TransferItem item, NetworkInfo ni)
	{
		TransferResponse resp = makeSuccessResponse();
		Map<String,String >server = new HashMap<String,String>();
		server.put("addr","server.example");
		String respData = (new Gson()).toJson(server);
		resp.kvp.put("data", respData);
		L.d("Netpol : getServer returns : "+resp);
		return resp;
	}
	
	@Override
	public void setHost(String host)
	{
		// Writes into the serverInfo inherited from NetpolEPush2Handler; no connection is made.
		serverInfo.host=host;
	}

	@Override
	public TransferAdvice request(TransferDemand demand, NetworkInfo ni)
	{
		// makeAdvice always sets result to "OK", so each request raises pendingCount.
		TransferAdvice trfAdv = makeAdvice(demand.id);
		if(trfAdv.result.equals("OK")){
			pendingCount ++;
		}
		return trfAdv;
	}
	
	  @Override
	  public TransferAdvice report(TransferReport trfRep, NetworkInfo ni)
	    {
		  pendingCount --;
		  // Checking the size before addFirst keeps the deque at six entries: the seventh report
		  // evicts the oldest one at the tail.
		  if(recentReports.size() == 6)
			  recentReports.removeLast();
		recentReports.addFirst(trfRep);
		return makeAdvice(trfRep.id);
	    }
	
	  @Override
    public void addProtocolListener(ProtocolListener listener)
    {
        super.addProtocolListener(listener);
    }
    
    @Override
    public void removeProtocolListener(ProtocolListener listener)
    {
        super.removeProtocolListener(listener);
    }
    
    @Override
    public TransferResponse add(TransferItem item, NetworkInfo ni, Map<String,String>params)
    {
        return makeSuccessResponse();
    }
    
    @Override
    public TransferResponse remove(TransferItem item, NetworkInfo ni)
    {
        return makeSuccessResponse();
    }
    
    @Override
    public TransferResponse update(TransferItem item, NetworkInfo ni)
    {
        return makeSuccessResponse();
    }
    
    @Override
    public TransferResponse refresh()
    {
        return makeSuccessResponse();
    }
    
    @Override
    public TransferResponse sendDiagnostic(String diagType,
            String diagMessage, NetworkInfo ni)
    {
        return makeSuccessResponse();
    }
    
    @Override
    public TransferResponse sendDeviceStatus(Map<String, String> deviceInfo,
            NetworkInfo ni)
    {
        return makeSuccessResponse();
    }
    
    @Override
    public TransferResponse sendConfigParams(AppTransferPolicy transferPolicy,
            NetworkInfo ni)
    {
        return makeSuccessResponse();
    }
    
    /**
     * Every canned response carries return code 200, error "OK" and a "result" entry of "OK".
     */
    private static TransferResponse makeSuccessResponse()
    {
        TransferResponse response = new TransferResponse();
        response.mRetCode = 200;
        response.mError = "OK";
        response.kvp.put("result", "OK");
        return response;
    }
    
    private static TransferAdvice makeAdvice(String sessionId)
    {
		TransferAdvice advice = new TransferAdvice();
		advice.id = sessionId;
		advice.retCode = 200;
		advice.result = "OK";
		// define some max values
		advice.maxBytes = 100 * 1024 * 1024;
		advice.duration = 5;
		advice.waitPeriod = 0;
		advice.users = 10;
		L.i("Netpol : Advice : "+ advice.toString());
		return advice;
    }
    
    private void initWeights(){
    	recentReports = new java.util.ArrayDeque<TransferReport>(6);
		// Each weight halves the previous one, so weightSum comes to about 1.26.
		weights = (new double[]{ 0.64, 0.32, 0.16, 0.08, 0.04, 0.02 });
		weightSum = 0;
		for(double val : weights){
			weightSum += val;
		}
    }
}
