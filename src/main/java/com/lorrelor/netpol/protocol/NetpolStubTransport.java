/*
 * Simulates HTTP POST outcomes without network I/O, so callers can be run against success, HTTP
 * error codes and exceptions. sendPostRequest advances a static request counter and uses its value
 * modulo 24 to return a success, set a non-2xx status or throw one of several exceptions. The
 * catch blocks turn exceptions into error responses with codes 600 to 606. The counter and lists
 * are static, so all instances share them and each new instance restarts the cycle.
 * getTransportProto reports "npst".
 */
package com.lorrelor.netpol.protocol;

import com.lorrelor.netpol.api.NetpolTransferDef.TransferError;
import com.lorrelor.netpol.api.NetpolTransferDef.TransferResponse;
import com.lorrelor.netpol.utils.App;
import com.lorrelor.netpol.utils.L;

import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class NetpolStubTransport extends NetpolHTTPTransport
{
    private static String logPrefix = "NetpolStubTransport: ";
    private static List<Throwable> exceptions;
    private static List<Integer> statusCodes;
    /**
     * Shared by all instances and reset to zero by every constructor call.
     */
    private static long requestCount;
    
    public NetpolStubTransport()
    {
        // After this reset, the next request from any instance has count 1 and throws
        // MalformedURLException.
        requestCount = 0;
        statusCodes = new ArrayList<Integer>(6);
        statusCodes.add(HttpURLConnection.HTTP_OK);
        statusCodes.add(HttpURLConnection.HTTP_NOT_AUTHORITATIVE);
        statusCodes.add(HttpURLConnection.HTTP_NO_CONTENT);
        statusCodes.add(HttpURLConnection.HTTP_BAD_REQUEST);
        statusCodes.add(HttpURLConnection.HTTP_INTERNAL_ERROR);
        statusCodes.add(HttpURLConnection.HTTP_UNAVAILABLE);
        
        // Add all exceptions possible
        exceptions = new ArrayList<Throwable>(10);
        exceptions.add(new UnknownHostException());
        exceptions.add(new ConnectException());
        exceptions.add(new BindException());
        exceptions.add(new SocketException());
        exceptions.add(new SocketTimeoutException());
        exceptions.add(new MalformedURLException());
        exceptions.add(new IOException());
        exceptions.add(new OutOfMemoryError());
        exceptions.add(new StackOverflowError());
        exceptions.add(new Exception("Exception"));
    }

    @Override
    protected final TransferResponse sendPostRequest(String uri, String postdata)
    {
        L.i(logPrefix +"will send post request to "+uri);
        TransferResponse response = new TransferResponse();
        int responseCode = HttpURLConnection.HTTP_OK;
        Map<String,Object> kvp = response.kvp;
        boolean didCompleteAsExpected = false;
        
        URL url;
        try
        {
            url = new URL(uri);
            Date d1 = new Date(); 
            responseCode = HttpURLConnection.HTTP_OK;
            requestCount++;
            // The first request after construction has count 1 and fails as "MU" 601. Count 4
            // returns 204 as a success, and counts 0, 2, 12, 14, 16, 18 and 20 to 23 match no case
            // and keep 200.
            switch((int)(requestCount % 24))
            {
                case 1:
                    throw new MalformedURLException();
                case 3:
                    throw new UnknownHostException();
                case 4:
                    responseCode = HttpURLConnection.HTTP_NO_CONTENT;
                    break;
                case 5:
                    throw new ConnectException();
                case 6:
                    responseCode = HttpURLConnection.HTTP_BAD_REQUEST;
                    break;
                case 7:
                    throw new BindException();
                case 8:
                    responseCode = HttpURLConnection.HTTP_INTERNAL_ERROR;
                    break;
                case 9:
                    throw new SocketException();
                case 10:
                    responseCode = HttpURLConnection.HTTP_NOT_FOUND;
                    break;
                case 11:
                    throw new SocketTimeoutException();
                case 13:
                    throw new IOException();
                case 15:
                    throw new OutOfMemoryError();
                case 17:
                    throw new StackOverflowError();
                case 19:
                    throw new java.lang.Exception();
            }
            L.i(logPrefix +"Response Code for POST: " + responseCode);
            
            // Integer division groups codes by their hundreds: 400 and 404 give 4 and 500 gives 5,
            // so these become error results carrying the numeric code, while 204 gives 2 and
            // succeeds.
            int responseFamily = responseCode/100;
            if(responseFamily== 4 || responseFamily == 5)
            {
            	setErrorResult(response, String.valueOf(responseCode), responseCode, TransferError.TE_HTTP_RETCODE);
                return response;
            }
            
            L.i(logPrefix+" post : "+postdata);
            Date d2 = new Date();
            // Nothing runs between d1 and d2 except the switch, so duration is close to zero.
            long duration = d2.getTime() - d1.getTime();
            L.i(logPrefix + "Received: in " + duration / 1000 + " seconds");
            didCompleteAsExpected = true;
            kvp.put("result", "OK");
            kvp.put("data", "");
            kvp.put("timetaken", duration);
            response.mRetCode = responseCode;
            response.mError  = "OK";
        }
        catch (MalformedURLException e)
        {
            L.d("NetpolDownloadController::Invalid url used for retreiving data from server");
            // MalformedURLException and UnknownHostException extend IOException, and BindException
            // and ConnectException extend SocketException, which extends IOException. They are
            // caught before the IOException block so that each keeps its own code from 601 to 605.
            setErrorResult(response, "MU", 601, TransferError.TE_MALFORMED_URL);
        }
        catch (UnknownHostException e)
        {
            L.d("NetpolDownloadController: Unknown Host Exception - " + e.getLocalizedMessage());
            setErrorResult(response, "UH", 602, TransferError.TE_UNKNOWN_HOST);
        }
        catch (BindException e)
        {
            L.d(logPrefix + "Bind Exception while connecting to server : " + e.getLocalizedMessage());
            setErrorResult(response, "BE", 603, TransferError.TE_BIND_ERROR);
        }
        catch (ConnectException e)
        {
            L.d(logPrefix + "Connect Exception while coonecting to server : " + e.getLocalizedMessage());
            setErrorResult(response, "CE", 604, TransferError.TE_CONNECTION_ERROR);
        }
        catch (SocketTimeoutException e)
        {
            L.d(logPrefix + "Reading file timedout with exception : " + e.getLocalizedMessage());
            setErrorResult(response, "SE", 605, TransferError.TE_SOCKET_ERROR);
        }
        catch (IOException e)
        {
            L.d("NetpolDownloadController::IO Exception while retreiving data from server:" + e.getLocalizedMessage());
            // SocketException (count 9) has no catch of its own and lands here as "IOE" 606.
            setErrorResult(response, "IOE", 606, TransferError.TE_IO_ERROR);
        }
        catch(OutOfMemoryError e)
        {
            L.d("NetpolDownloadController::Outofmemmory while retreiving data from server:" + e.getLocalizedMessage());
            // These errors get no error code set. The result still becomes "NOK" below, and a
            // reconnect is requested.
            App.reconnect(App.getContext(), logTag);
        }
        catch(StackOverflowError e)
        {
            L.d("NetpolDownloadController::StackOverflowError while retreiving data from server:" + e.getLocalizedMessage());
            App.reconnect(App.getContext(), logTag);
        }
        catch (Exception e)
        {
            L.d("NetpolDownloadController::Exception while retreiving data from server: " + e.getLocalizedMessage());
            // Count 19 throws a plain Exception, which is caught here as "UNKNOWN" 600.
            setErrorResult(response, "UNKNOWN", 600, TransferError.TE_OTHER);
        }
        
        // Only the catch paths reach here with the flag still false; the 4xx/5xx branch has
        // already returned with its error result.
        if(!didCompleteAsExpected)
        {
            kvp.put("result", "NOK");
        }
        return response;
    }

    @Override
    public String getTransportProto()
    {
        // Reported as the transport's scheme name in place of "http" or "https".
        return "npst";
    }
}
