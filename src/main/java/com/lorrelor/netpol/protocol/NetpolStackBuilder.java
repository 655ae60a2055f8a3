/*
 * Builds protocol stacks by pairing a transport with a control handler, data engine or API client,
 * each chosen by enum. Every builder first maps the TransportProtocol to a NetpolHTTPTransport or
 * NetpolHTTPSTransport, then wraps it. The control builder also reads the current user from
 * UserDao to fill server addresses, and fills device details from Build and DeviceInfo. Overloads
 * without a transport argument use HTTPS for control stacks and HTTP for data engines. Unsupported
 * choices throw UnsupportedOperationException, except in the PackMan and Smartunnel builders,
 * which pass a null transport instead.
 */
package com.lorrelor.netpol.protocol;

import android.os.Build;

import com.lorrelor.netpol.api.NetpolDataProtocolInterface;
import com.lorrelor.netpol.internal.NetpolControlProtocolInterface;
import com.lorrelor.netpol.internal.NetpolTransportProtocolInterface;
import com.lorrelor.netpol.model.DeviceInfo;
import com.lorrelor.netpol.model.User;
import com.lorrelor.netpol.model.dao.UserDao;
import com.lorrelor.netpol.smartunnelauth.api.SmartunnelauthControlApi;
import com.lorrelor.netpol.utils.App;
import com.lorrelor.netpol.utils.L;
import com.lorrelor.netpol.utils.Utils;

public class NetpolStackBuilder 
{
	private static String logTag = "NetpolStackBuilder : ";
	public enum TransportProtocol
	{
		HTTP,
		HTTPS,
		XMPP
	}
	
	public enum DataProtocol
	{
		SIMPLE,
		DASH
	}
	
	public enum ControlProtocol 
	{
		EPUSH2,
        EPUSH2_SA,
		THRIFTOR
	}
	
	/**
	 * Uses the EPUSH2 handler over HTTPS.
	 */
	public static NetpolControlProtocolInterface getControllerStackHandler()
	{
		return getControllerStackHandler(ControlProtocol.EPUSH2, TransportProtocol.HTTPS);
	}
	
	/**
	 * Uses SIMPLE over HTTP.
	 */
	public static NetpolDataProtocolInterface getDataEngine()
	{
		return getDataEngine(DataProtocol.SIMPLE, TransportProtocol.HTTP);
	}
	
	public static NetpolControlProtocolInterface getControllerStackHandler(
			ControlProtocol controlProtocol)
	{
		return getControllerStackHandler(controlProtocol,TransportProtocol.HTTPS);
	}
	
	public static NetpolDataProtocolInterface getDataEngine(
			DataProtocol dataProtocol)
	{
		return getDataEngine(dataProtocol,TransportProtocol.HTTP);
	}
	
	public static NetpolControlProtocolInterface getControllerStackHandler( 
			ControlProtocol controlProtocol, TransportProtocol transportProtocol) throws UnsupportedOperationException 
	{
		NetpolControlProtocolInterface epushStack = null;
		NetpolTransportProtocolInterface transport = null;
		
		// The transport is chosen before the user lookup, so XMPP or an unknown value throws
		// without touching the database.
		switch(transportProtocol)
		{
		    case HTTP:
		    {
		        transport = new NetpolHTTPTransport();
		        break;
		    }
		    case HTTPS:
	        {
	            transport = new NetpolHTTPSTransport();
	            break;
	        }
		    case XMPP:
	        {
	            throw new UnsupportedOperationException("XMPP support not implementned in this version");
	        }
		    default:
		    {
		        throw new UnsupportedOperationException("Unsupported transport protocol");
		    }
		}
        UserDao userDao = new UserDao(App.getContext());
        // user may be null. The ServerInfo host and address fields then stay unset, but proto is
        // still filled from the transport.
        User user = Utils.getCurrentUser(userDao);
		switch(controlProtocol)
		{
		    case EPUSH2:
			{
				NetpolControlProtocolInterface.DeviceInfo di = new NetpolControlProtocolInterface.DeviceInfo();
				di.model = android.os.Build.MODEL ;
				di.manufaturer = android.os.Build.MANUFACTURER;
				di.deviceid = DeviceInfo.getDeviceID();
				di.osversion = String.valueOf(DeviceInfo.mOSVersion);
				di.sdkversion = String.valueOf(DeviceInfo.mThfVersion);
				 
				NetpolControlProtocolInterface.ServerInfo si = new NetpolControlProtocolInterface.ServerInfo();
                if (user != null) {
                    si.host = user.getWshost();
                    si.spconfig = user.getDataSmartProxy();
                    si.report_addr = user.getReport_addr();
                    si.diag_addr = user.getDiag_addr();
                    si.packmgr_addr = user.getPackMgrHost();
                    L.d(logTag + "PACKMAN Address" + si.packmgr_addr);
                }
				// Carries the transport's scheme into the handler's server info, for example
				// "https" for NetpolHTTPSTransport.
				si.proto = transport.getTransportProto();
				NetpolEPush2Handler handler =  new NetpolEPush2Handler(si,di,transport);
				epushStack = handler;
				L.i(logTag + "Returning NetpolEP2H");
				break;
			}
			// Fills the same device and server info as EPUSH2 but gives it to
			// NetpolOfflineEPush2Handler, which answers locally.
			case EPUSH2_SA:
            {
                NetpolControlProtocolInterface.DeviceInfo di = new NetpolControlProtocolInterface.DeviceInfo();
                di.model = android.os.Build.MODEL ;
                di.manufaturer = android.os.Build.MANUFACTURER;
                di.deviceid = DeviceInfo.getDeviceID();
                di.osversion = String.valueOf(DeviceInfo.mOSVersion);
                di.sdkversion = String.valueOf(DeviceInfo.mThfVersion);

                NetpolControlProtocolInterface.ServerInfo si = new NetpolControlProtocolInterface.ServerInfo();
                if (user != null) {
                    si.host = user.getWshost();
                    si.spconfig = user.getDataSmartProxy();
                    si.report_addr = user.getReport_addr();
                    si.diag_addr = user.getDiag_addr();
                    si.packmgr_addr = user.getPackMgrHost();
                }
                si.proto = transport.getTransportProto();
                NetpolOfflineEPush2Handler handler =  new NetpolOfflineEPush2Handler(si,di,transport);
                epushStack = handler;
                L.i(logTag + "Returning NetpolEP2HSA");
                break;
            }
		    case THRIFTOR:
			{
				throw new UnsupportedOperationException("Thriftor support not implementned in this version");
			}
		    default:
		    {
		        throw new UnsupportedOperationException("Unsupported control protocol");
		    }
		}
		return epushStack;
	}
	
	public static NetpolDataProtocolInterface getDataEngine(
			DataProtocol dataProtocol,TransportProtocol transportProtocol) 
		throws UnsupportedOperationException
	{
		NetpolDataProtocolInterface dataEngine = null;
		// Declared as NetpolHTTPTransport so that either transport class can be assigned, since
		// NetpolHTTPSTransport extends it.
		NetpolHTTPTransport transport = null;
		switch(transportProtocol)
		{
			case HTTP:
				transport = new NetpolHTTPTransport();
				L.i(logTag + "Created HTTP transport handler");
				break;
			case HTTPS:
				transport = new NetpolHTTPSTransport();
				L.i(logTag + "Created HTTPS transport handler");
				break;
			// XMPP reaches this default and throws.
			default:
				L.i(logTag + "Unsupported transport protocol");
				throw new UnsupportedOperationException("Unsupported transport protocol");
		}
		
		switch(dataProtocol)
		{
			case SIMPLE:
				dataEngine = new SimpleDownloader(transport);
				L.i(logTag + "Created SimpleDownloader");
				break;
			// DASH falls through to default, so SIMPLE is the only protocol that yields an engine.
			case DASH:
			default:
				throw new UnsupportedOperationException("Unsupported data protocol");
		}
		
		return dataEngine;
	}

    public static PackManApiHandler getPackManApiInstance(TransportProtocol transportProtocol)
    {
        NetpolHTTPTransport transport = null;
        switch(transportProtocol)
        {
            case HTTP:
                transport = new NetpolHTTPTransport();
                break;
            case HTTPS:
                transport = new NetpolHTTPSTransport();
                break;
            // XMPP leaves transport null, and the handler is still built with it.
            default:
                transport = null;
                break;
        }
        // When App.isEP2Stub is true, the stub variant PackManApiHandlerSA is built; otherwise the
        // regular PackManApiHandler.
        if(!App.isEP2Stub()) {
            return new PackManApiHandler(transport);
        } else {
            return new PackManApiHandlerSA(transport);
        }
    }

    public static SmartunnelauthControlApi getSmartunnelApiInstance(TransportProtocol transportProtocol)
    {
        NetpolHTTPTransport transport = null;
        switch(transportProtocol)
        {
            case HTTP:
                transport = new NetpolHTTPTransport();
                break;
            case HTTPS:
                transport = new NetpolHTTPSTransport();
                break;
            default:
                transport = null;
                break;
        }
        // Both branches build SmartunnelauthControlApi over the chosen transport, so the stub flag
        // does not change the result.
        if(!App.isEP2Stub()) {
            return new SmartunnelauthControlApi(transport);
        } else {
            return new SmartunnelauthControlApi(transport);
        }
    }
}
