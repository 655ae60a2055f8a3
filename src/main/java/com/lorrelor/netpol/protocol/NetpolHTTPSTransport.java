/*
 * Opens HTTPS connections for the HTTP transport it extends. openConnection casts the URL's
 * connection to HttpsURLConnection, and getTransportProto reports "https", which
 * NetpolStackBuilder copies into the server info of the stacks it builds.
 */
package com.lorrelor.netpol.protocol;

import com.lorrelor.netpol.utils.L;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

class NetpolHTTPSTransport extends NetpolHTTPTransport
{
    private static String logPrefix = "NetpolHTTPSTransport : ";
	
    public NetpolHTTPSTransport()
	{
	}

    @Override
    protected final HttpURLConnection openConnection(URL url){
        String proto = url.getProtocol();
        try
        {
            HttpsURLConnection con = null;
            if (proto.equals("https"))
            {
                con = (HttpsURLConnection)url.openConnection();
            }
            return con;
        }
        catch (IOException e)
        {
            L.e(logPrefix + "IO Exception while opening URL : " + url.toString());
            return null;
        }
    }

    @Override
    public String getTransportProto()
    {
        return "https";
    }
}
