/*
 * Sends HTTP GET and POST requests through HttpURLConnection and turns every outcome into a
 * TransferResponse instead of throwing. A GET goes from sendRequest, which builds the query string
 * from reqParams, to sendGetRequest, which sends the request's params as request headers. A POST
 * goes from sendMessage, which takes either a ready paramstring or a JSON body built by
 * toJsonParams, to sendPostRequest. Both senders fill mRetCode, mError, mTransferErr, data and the
 * kvp map, and map caught exceptions to codes 600–610 through the two setErrorResult helpers. The
 * listener list and the static read timeout are shared state; when any listener is registered, the
 * GET body stream goes to the listeners instead of being buffered.
 */
package com.lorrelor.netpol.protocol;

import com.google.gson.Gson;
import com.lorrelor.netpol.api.NetpolTransferDef.TransferError;
import com.lorrelor.netpol.api.NetpolTransferDef.TransferRequest;
import com.lorrelor.netpol.api.NetpolTransferDef.TransferResponse;
import com.lorrelor.netpol.internal.NetpolTransportProtocolInterface;
import com.lorrelor.netpol.utils.App;
import com.lorrelor.netpol.utils.L;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.zip.GZIPInputStream;

/**
 * Provides Http transport interface. Present class provides interface for actual network call over HTTP
 */
class NetpolHTTPTransport implements NetpolTransportProtocolInterface {
	/**
	 * Prefix put before every log message from this class so its lines can be found in the log.
	 */
	static String logTag = "NetpolHTTPTransport : ";
	
	/**
	 * 180000 ms is three minutes. It is static, so one value applies to every instance and to each
	 * POST and GET connection.
	 */
	protected static int readTimeoutMs = 180000; // read timeout in ms
	/**
	 * Listeners that take over reading the GET body in sendGetRequest. It is created in the
	 * constructor, so it is normally non-null when sendGetRequest calls size() on it.
	 */
	protected List<TransportListener> listeners = null;
	
	/**
	 * public empty constructor, the class itself is package-private
	 */
	public NetpolHTTPTransport()
	{
		// Starts with an empty list, so GET bodies are buffered into TransferResponse.data until a
		// listener is added.
		listeners = new ArrayList<TransportListener>();
	}
	
	/**
	 * Handles GET only. Argument and unsupported-operation failures are caught below and returned
	 * as a TransferResponse built from the exception message, so callers get no exception for a
	 * null request or an upload.
	 */
	@Override
	public TransferResponse sendRequest(TransferRequest mTransferRequest)
	{
		TransferResponse retTRResp = null;
		try {
			if(mTransferRequest == null) throw new IllegalArgumentException("Transfer request cannot be null");
			
			if(mTransferRequest.data != null) {
				L.d(logTag + "HTTP PUT request - sending");
				// Any request that carries a data payload lands here and ends up in the
				// UnsupportedOperationException catch below.
				throw new UnsupportedOperationException("Uploads not supported in this version");
			}
			else {
				L.d(logTag + "HTTP GET REQ - sending");
				StringBuilder sb = new StringBuilder();
				// Each key and value is URL-encoded as UTF-8 and followed by "&". For example, {q:
				// "a b", n: 2} gives "q=a+b&n=2&" (the order follows the map's key set).
				for (String key :  mTransferRequest.reqParams.keySet())
				{
					sb.append(encodeQueryPart(key));
					sb.append("=");
					sb.append(encodeQueryPart(mTransferRequest.reqParams.get(key)));
					sb.append("&");
				}
				String paramstr = sb.toString();
				String requrl = mTransferRequest.url;
				if(paramstr != null && !paramstr.isEmpty()){
					// Drops the trailing "&". The builder never returns null; it is empty only
					// when reqParams has no entries, and then the URL is used as given.
					paramstr = paramstr.substring(0, paramstr.length()-1);
					// The query string is attached to a local copy; the request's own url field is left as it is.
					requrl = mTransferRequest.url + "?"+paramstr;
					L.i(logTag + "Req URl : "+requrl);
				}
				// reqParams become the query string, while params are passed on and set as HTTP
				// request headers by setConnectionProperties.
				retTRResp = sendGetRequest(requrl, mTransferRequest.params);
				L.d(logTag + "HTTP GET RESP - received");
			}
		}catch(IllegalArgumentException exp){
			L.i(logTag+"Illegal Argument Exception while sending message : "+ exp.getLocalizedMessage());
			retTRResp = new TransferResponse(exp.getLocalizedMessage());
		}catch(UnsupportedOperationException exp){
			L.i(logTag+"Unsupported Operation Exception while sending message : "+exp.getLocalizedMessage());
			retTRResp = new TransferResponse(exp.getLocalizedMessage());
		}
		return retTRResp;
	}

	/**
	 * Not supported: this throws straight to the caller instead of returning an error response.
	 */
	@Override
	public TransferResponse sendCommand(TransferRequest mTransferRequest)
	{
		throw new UnsupportedOperationException("NetpolHTTPTransport does not support sendCommand");
	}
	
	/**
	 * POST entry point. A non-null paramstring is sent as the body unchanged and takes precedence
	 * over params; params are converted to JSON only when paramstring is null.
	 */
	@Override
	public TransferResponse sendMessage(TransferRequest mTransferRequest){
		TransferResponse retTRResp = null;
		try {
			L.d(logTag + "HTTP POST REQ - sending");
			if(mTransferRequest == null) throw new IllegalArgumentException("Transfer request cannot be null");
			if(mTransferRequest.paramstring != null) {
				retTRResp = sendPostRequest(mTransferRequest.url, mTransferRequest.paramstring);
			} else if (mTransferRequest.params != null){
				retTRResp = sendPostRequest(mTransferRequest.url, toJsonParams(mTransferRequest.params));
			} else {
				// Neither body source is present; the catch below turns this into an error
				// response.
				throw new IllegalArgumentException("Either params or paramstring need to be availabel in request");
			}
			L.d(logTag + "HTTP POST RESP - received");
		}catch(UnsupportedEncodingException exp){
			L.i(logTag+"Unsupported Encoding Exception while sending message : "+ exp.getLocalizedMessage());
			retTRResp = new TransferResponse(exp.getLocalizedMessage());
		}catch(IllegalArgumentException exp){
			L.i(logTag+"Illegal Argument Exception while sending message : "+ exp.getLocalizedMessage());
			retTRResp = new TransferResponse(exp.getLocalizedMessage());
		}catch(UnsupportedOperationException exp){
			L.i(logTag+"Unsupported Operation Exception while sending message : "+exp.getLocalizedMessage());
			retTRResp = new TransferResponse(exp.getLocalizedMessage());
		}
		return retTRResp;
	}
	

	/**
	 * Always returns true. A null list is re-created first, and the same listener can be added
	 * more than once.
	 */
	@Override
	public boolean addTransportListener(TransportListener mListener)
	{
		if(listeners == null) listeners = new ArrayList<TransportListener>();
		listeners.add(mListener);
		return true;
	}

	/**
	 * Listeners cannot be removed once added; this call and clear both throw.
	 */
	@Override
	public void removeTransportListener(TransportListener mListener) {
		throw new UnsupportedOperationException("NetpolHTTPTransport does not support callback listeners");
		
	}

	@Override
	public void clear() {
		throw new UnsupportedOperationException("NetpolHTTPTransport does not support callback listeners");
	}

	/**
	 * converts a given map to json string, joining each list of values with "&"
	 * @param params
	 * @return
	 * @throws UnsupportedEncodingException 
	 */
	private static String toJsonParams(Map<String, List<String>> params) throws UnsupportedEncodingException {
		// A HashMap is used, so the key order in the JSON output is not fixed.
		Map<String, String> req_params = new HashMap<String, String>();
		Iterator<Entry<String, List<String>>> iterator = params.entrySet().iterator();
		while(iterator.hasNext()){
			Entry<String, List<String>> pairs = iterator.next();
			String value = "";
			// Values are joined raw with "&", without URL-encoding. For example, {"ids":
			// ["1","2"]} becomes "1&2", and an empty list becomes "".
			Iterator<String> valuelistite = pairs.getValue().iterator();
			while(valuelistite.hasNext()){
				value = value + valuelistite.next();
				value = value + "&";
			}
			// Removes the trailing "&" only when at least one value was added.
			if(!value.isEmpty()) value = value.substring(0, value.length()-1);
			req_params.put(pairs.getKey(), value);
		}
		Gson gson = new Gson();
		// The result is a flat JSON object with string values, for example {"ids":"1&2"}.
		String paramstring = gson.toJson(req_params);
		L.d(logTag + "Params json string : "+paramstring);
		return paramstring;
	}

	/**
	 * Performs HTTP Post request and gets data, this can be used in following scenarios :<br>
	 * - get data
	 * - post data to server
	 * @param url
	 * @param param_string, the parameters that can be used for POST trasfer with each individual param converted to json. 
	 * @return a TransferResponse object containing return code and error string, error string could be one of the following : <br>
	 * MU - Malformed Url exception. <br>
	 * UH - Unknown Host <br>
	 * BE - Bind Exception <br>
	 * CE - Connect Exception <br>
	 * SE - Socket Exception <br>
	 * IOE - IO Exception  <br>
	 * OOM - Out of memory <br>
	 * UNKNOWN - General/unknown exception <br>
	 * OK - means request successfull  
	 * NOK - means request failed   
	 */
	protected TransferResponse sendPostRequest(String url, String param_string) {
		// The body is written as UTF-8 JSON with matching Accept and Content-Type headers. This is
		// the only path that returns with result "OK"; every other exit falls to the NOK
		// assignment at the end.
		L.d(logTag + "Entering send_post_request with URL "+url + ", params : "+param_string);
		int retcode = -1;
		long timetaken = -1;
		TransferResponse tresp = new TransferResponse();
		Map<String, Object> response = tresp.kvp;
		HttpURLConnection httpUrlConnection = null;
		try {
			URL theurl = new URL(url);
			// openConnection returns null for a protocol other than "http". The next call then
			// throws NullPointerException, which the general catch records as UNKNOWN with code
			// 600.
			httpUrlConnection = openConnection(theurl);
			L.d(logTag + "Opened connection");
			httpUrlConnection.setReadTimeout(readTimeoutMs);
			
			httpUrlConnection.setRequestMethod("POST");
			httpUrlConnection.setRequestProperty("Accept", "application/json");
			httpUrlConnection.setRequestProperty("Content-Type", "application/json");
			httpUrlConnection.setDoInput(true);
			// setDoOutput(true) is needed before getOutputStream is called, or that call fails.
			httpUrlConnection.setDoOutput(true);
			L.d(logTag + "Beginning request");
			
			OutputStream reqouts = httpUrlConnection.getOutputStream();
			// The body is encoded as UTF-8, the default charset for JSON.
			BufferedWriter bwr = new BufferedWriter(new OutputStreamWriter(reqouts,"UTF-8"));
			bwr.write(param_string);
			bwr.flush();
			// Closing the writer completes the body, which must be done before getResponseCode
			// reads the reply.
			bwr.close();
			reqouts.close();
			L.i(logTag + "HTTP POST REQ - URL : "+url + "; PARAMS : "+param_string);
			Date msgTime = new Date();
			// The measured time covers only the wait for the status line, not writing the body or
			// reading the response.
			long startTime = msgTime.getTime();
			retcode = httpUrlConnection.getResponseCode();
			msgTime = new Date();
			long endTime = msgTime.getTime();
			timetaken = endTime - startTime;
			L.i(logTag + "HTTP POST RESP : "+retcode + "in : "+timetaken/1000+" s");
			
			// Integer division sorts codes by class: 404/100 is 4 and 503/100 is 5, so any code
			// from 400 to 599 counts as an error and no body is read.
			if(retcode/100 == 4 || retcode/100 == 5){
				String responseMessage = httpUrlConnection.getResponseMessage();
				L.i(logTag + "Response message : "+responseMessage);
				// The numeric status becomes the error string. For example, 503 gives mError "503"
				// and kvp data "HIGHLOAD".
				setErrorResult(tresp, String.valueOf(retcode), retcode, TransferError.TE_HTTP_RETCODE);
			} else {
				InputStream in = new BufferedInputStream(httpUrlConnection.getInputStream());
				//Read the stream to a byte array
				ByteArrayOutputStream bo=new ByteArrayOutputStream();
				int i=0;
				byte[] b=new byte[1024];//SIZE_OF_CHUNK
				// Reads in 1024-byte chunks until read returns -1 at end of stream.
				while((i=in.read(b))>0){
				    bo.write(b,0,i);
				}

				// Decodes with the platform default charset, while the raw bytes are also kept in
				// tresp.data.
				String str = new String(bo.toString());
				L.d(logTag + "Converted reponse to String : " + str );
				response.put("result", "OK");
				response.put("data", str);
				response.put("timetaken", timetaken);
				
				tresp.mRetCode = retcode;
				tresp.mError = "OK";
				tresp.data = bo.toByteArray();	
				// Returns before the final NOK assignment, so the "OK" result put above stays.
				return tresp;
			}
			
		} catch (MalformedURLException e) {
			L.i(logTag+"Invalid url used for retreiving data from server");
			// Each failure type gets its own string and 6xx code; the finally block still closes
			// the connection.
			setErrorResult(tresp, "MU", 601, TransferError.TE_MALFORMED_URL);
		} catch (UnknownHostException e) {
			L.i(logTag+"Unknown Host Exception - "+e.getLocalizedMessage());
			setErrorResult(tresp, "UH", 602, TransferError.TE_UNKNOWN_HOST);
		} catch (BindException e) {
			L.i(logTag+"Bind Exception while connecting to server : "+e.getLocalizedMessage());
			setErrorResult(tresp, "BE", 603, TransferError.TE_BIND_ERROR);
		} catch (ConnectException e){
			L.i(logTag+"Connect Exception while coonecting to server : "+e.getLocalizedMessage());
			setErrorResult(tresp, "CE", 604, TransferError.TE_CONNECTION_ERROR);
		} catch (SocketTimeoutException e) {
			L.i(logTag+"Reading file timedout with exception : "+e.getLocalizedMessage());
			setErrorResult(tresp, "SE", 605, TransferError.TE_SOCKET_ERROR);
		} catch (IOException e) {
			L.i(logTag+"IO Exception while retreiving data from server:"+e.getLocalizedMessage());
			setErrorResult(tresp, "IOE", 606, TransferError.TE_IO_ERROR);
		} catch (OutOfMemoryError e) {
			L.i(logTag+"Outofmemmory while retreiving data from server:"+e.getLocalizedMessage());
			setErrorResult(tresp, "OOM", 607, TransferError.TE_OTHER);
			App.reconnect(App.getContext(), logTag);
		} catch (StackOverflowError e) {
			L.i(logTag+"StackOverflowError while retreiving data from server:"+e.getLocalizedMessage());
			App.reconnect(App.getContext(), logTag);
		}catch ( Exception e) {
			L.i(logTag+"Exception while retreiving data from server: "+e.getLocalizedMessage());
			e.printStackTrace();
			setErrorResult(tresp, "UNKNOWN", 600, TransferError.TE_OTHER);
		}finally{
			// disconnect also runs on the early success return above.
			if(httpUrlConnection != null) httpUrlConnection.disconnect();
		}

		//if err code is not OK
		response.put("result", "NOK");				
		// Reached after an HTTP error status or any caught failure, so the result key ends as NOK
		// even when no helper set it.
		return tresp;
	}
	
	/**
	 * Sets all default error, return code, error to request
	 * @param TransferErrorProtocol
	 * @param tresp
	 * @param errString
	 * @param retCode
	 */
	protected static TransferResponse setErrorResult(TransferResponse tresp, String errString, int retCode, TransferError TransferErrorProtocol){
		// Fills the three status fields and the kvp keys "error", "result" and "data", then
		// returns the same object.
		tresp.mError = errString;
		tresp.mRetCode = retCode;
		tresp.mTransferErr = TransferErrorProtocol;
		
		Map<String, Object> response = tresp.kvp;
		
		response.put("error", errString);
		response.put("result", "NOK");
		
		// Only the HTTP status codes 503 and 504 get their own data text. The 6xx codes passed
		// from the catch blocks, and every other status, give "UNKNOWNERROR".
		switch(retCode){
		case 503:
			response.put("data", "HIGHLOAD");
			break;
		case 504:
			response.put("data", "TIMEOUT");
			break;
		default :
			response.put("data", "UNKNOWNERROR");
		}
		return tresp;
	}
	/**
	 * Like setErrorResult but records "timetaken" instead of a "data" text; used by the GET path.
	 */
	private static TransferResponse setErrorResultWithTime(TransferResponse tresp, String errString, int retCode, long timetaken, TransferError TransferErrorProtocol){
		tresp.mError = errString;
		tresp.mRetCode = retCode;
		tresp.mTransferErr = TransferErrorProtocol;
		
		Map<String, Object> response = tresp.kvp;
		
		response.put("error", errString);
		response.put("result", "NOK");
		response.put("timetaken", timetaken);		
		
		return tresp;
	}

	/**
	 * Performs HTTP request  
	 * @param url
	 * @return TransferResponse object containing return code and error string, error string could be one of the following : <br>
	 * MU - Malformed Url exception. <br>
	 * BE - Bind Exception <br>
	 * CE - Connect Exception  <br>
	 * SE - Socket Exception <br>
	 * IOE - IO Exception  <br>
	 * OOM - Out of memory <br>
	 * SOE - Stack overflow <br>
	 * UNKNOWN - General/unknown exception <br>
	 * NODATA - returned when the content length is not available   <br>
	 * OK - means success  <br>
	 * NOK - means request failed   <br>
	 */
	private TransferResponse sendGetRequest(String url, Map<String, List<String>> params) {
		// Sends the params as headers and returns the body in tresp.data, or hands the stream to
		// the listeners. A missing Content-Length gives 610/NODATA, HTTP 4xx/5xx give NOK, and
		// exceptions give codes 600–607.
		HttpURLConnection httpUrlConnection = null;

		L.d(logTag + "Entering send_get_request "+ "with url : "+ url + ", params : "  +  params);
		TransferResponse tresp = new TransferResponse();
		Map<String, Object> response = tresp.kvp;
		int err_code = -1;
		long timetaken = -1;
		// Stored first, so the requested URL is in kvp on every outcome, including errors.
		response.put("file_url", url);
		
		try {
			URL theurl = new URL(url);
			L.d(logTag + "URL Opening connection "+theurl.toString());
			httpUrlConnection = openConnection(theurl);
			L.d(logTag + "Opened connection");
			// Must run before the request is sent by getResponseCode; headers cannot be set
			// afterwards.
			httpUrlConnection = setConnectionProperties(httpUrlConnection, params);
			L.d(logTag + "have set the connection properties");
			httpUrlConnection.setReadTimeout(readTimeoutMs);
			httpUrlConnection.setRequestMethod("GET");
			Date msgTime = new Date();
			L.i(logTag + "HTTP GET REQ: "+url);
			long startTime = msgTime.getTime();
			// Only the wait for the status line is timed; reading the body is not counted in
			// timetaken.
			err_code = httpUrlConnection.getResponseCode();
			msgTime = new Date();
			long endTime = msgTime.getTime();
			tresp.mRetCode = err_code;
			L.i(logTag + "HTTP GET RESP : "+err_code);
			
			// Same 400–599 check as the POST path. Here mRetCode keeps the raw HTTP status and
			// mError is "NOK".
			if(err_code/100 == 4 || err_code/100 == 5){
				String responseMessage = httpUrlConnection.getResponseMessage();
				L.i(logTag + "Response Message: "+responseMessage);
				tresp.mError = "NOK";
				tresp.mTransferErr = TransferError.TE_HTTP_RETCODE;
				response.put("result", "NOK");
			} else {
				int contentlength = httpUrlConnection.getContentLength();
				L.d(logTag + "Content length : "+contentlength);
				// getContentLength returns -1 when the server sends no Content-Length, for example
				// with chunked transfer, so such bodies are never read here.
				if(contentlength < 0){
					err_code = 610;
					tresp.mRetCode = err_code;
					tresp.mError = "NODATA";
					response.put("result", "NODATA");
					return tresp;
				}
				
				response.put("contentlength", contentlength);
				String content_encoding = httpUrlConnection.getContentEncoding();
				
				L.d(logTag + "Encoding : "+content_encoding );
				
				response.put("encoding", content_encoding);
				L.d(logTag + "Beginning read");
				InputStream in = httpUrlConnection.getInputStream();
				// The exact header value "gzip" is decompressed before reading; any other encoding
				// is passed through as it is.
				if(content_encoding != null && content_encoding.equals("gzip")){
					in = new GZIPInputStream(in);
				}
				
				//Check if we are using the listener, then it will send the data to listener and the following steps need not be done
				if(listeners.size() > 0 ) {
					
					// Each listener gets the same stream and the declared length, and returns its
					// own byte count. The kvp "bytesRead" entry holds the count from the last
					// listener.
					long bytesread = 0;
					for (int i=0; i < listeners.size(); i++){
						bytesread = listeners.get(i).onDataRead(in, contentlength);
						timetaken = endTime - startTime;
						tresp.mError = "OK";
						response.put("result", "OK");
						response.put("bytesRead", bytesread);
						response.put("timetaken", timetaken);
					}
				} else {
					//reading till end of stream is taken as end of data
					BufferedInputStream bin = new BufferedInputStream(in);
					//Read the stream to a byte array
					ByteArrayOutputStream bo=new ByteArrayOutputStream();
					int i=0;
					byte[] b=new byte[1024];//SIZE_OF_CHUNK
					L.d(logTag + "Beginning write");
					// Reads 1024-byte chunks until end of stream; Content-Length is not used to
					// limit the read.
					while((i=bin.read(b))>0){
					    bo.write(b,0,i);
					}
					L.d(logTag + "Finished reading");
					// The raw bytes are kept, and a default-charset String copy goes into kvp
					// "data".
					tresp.data = bo.toByteArray();
					L.d(logTag + "Finished writing to byte array");
					String str = new String(bo.toString());
					L.d(logTag + "Converted the byte array to String");
					timetaken = endTime - startTime;
					tresp.mError = "OK";
					response.put("result", "OK");
					response.put("data", str);
					response.put("timetaken", timetaken);
				}
			}
		} catch (MalformedURLException e) {
			L.i(logTag+"Invalid url used for retreiving data from server: "+e.getLocalizedMessage());
			// timetaken is assigned only after a body has been read, so error results here usually
			// carry -1.
			setErrorResultWithTime(tresp, "MU", 601, timetaken, TransferError.TE_MALFORMED_URL);
		} catch (BindException e) {
			L.i(logTag+"Bind Exception while connecting to server : "+e.getLocalizedMessage());
			setErrorResultWithTime(tresp, "BE", 603, timetaken, TransferError.TE_BIND_ERROR);
		} catch (ConnectException e){
			L.i(logTag+"Connect Exception while coonecting to server : "+e.getLocalizedMessage());
			setErrorResultWithTime(tresp, "CE", 604, timetaken, TransferError.TE_CONNECTION_ERROR);
		} catch (SocketTimeoutException e) {
			L.i(logTag+"Reading file timedout with exception : "+e.getLocalizedMessage());
			setErrorResultWithTime(tresp, "SE", 605, timetaken, TransferError.TE_SOCKET_ERROR);
		} catch (IOException e) {
			L.i(logTag+"IO Exception while retreiving data from server: "+e.getLocalizedMessage());
			setErrorResultWithTime(tresp, "IOE", 606, timetaken, TransferError.TE_IO_ERROR);
		} catch (OutOfMemoryError e) {
			L.i(logTag+"Outofmemory while retreiving data from server:"+e.getLocalizedMessage());
			setErrorResultWithTime(tresp, "OOM", 607, timetaken, TransferError.TE_OTHER);
		} catch (StackOverflowError e) {
			L.i(logTag+"StackOverflowError while retreiving data from server:"+e.getLocalizedMessage());
			// SOE uses code 605, the same as SE, so only mError tells them apart.
			setErrorResultWithTime(tresp, "SOE", 605, timetaken, TransferError.TE_OTHER);
		}  catch (Exception e) {
			L.i(logTag+"Exception while retreiving data from server. ");
			L.print(e);
			setErrorResultWithTime(tresp, "UNKNOWN", 600, timetaken, TransferError.TE_OTHER);
		} finally {
			// Runs on every exit, including the NODATA early return.
			if(httpUrlConnection != null) httpUrlConnection.disconnect();
		}
		return tresp;
	}

	/**Sets each entry of the given map as a request property of the connection,
	 * multiple values of one key are joined with ", "
	 * @param conn
	 * @param params the request properties to set
	 */
	private static HttpURLConnection setConnectionProperties(HttpURLConnection conn, Map<String, List<String>> params) {
		// set connection properties
		if (params == null || params.isEmpty()) { 
			// A null or empty map leaves the connection unchanged.
			L.d(logTag + "No options to set to connection : " + conn.getURL());
			return conn;
		}
		Iterator<Entry<String, List<String>>> iterate = params.entrySet().iterator();
		while (iterate.hasNext()) {
			Entry<String, List<String>> entry = iterate.next();
			List<String> value = entry.getValue();
			StringBuilder valBuild = new StringBuilder();
			for (String anEntrance : value) {
				valBuild.append(anEntrance);
				valBuild.append(", ");
			}
			// Strips the last separator: ["gzip","deflate"] gives "gzip, deflate", and an empty
			// list gives "".
			if (valBuild.toString().endsWith(", ")) {
				valBuild = new StringBuilder(valBuild.substring(0, valBuild.length()-2));
			}
			L.i(conn.getURL() + " : Setting connection property " + entry.getKey() + " = " + valBuild);
			// setRequestProperty replaces any earlier value for the same key, so each key carries
			// only its joined string.
			conn.setRequestProperty(entry.getKey(), valBuild.toString());
		}

    	return conn;
	}
	
	/**
	 * Returns null instead of throwing, both for a protocol that is not "http" and when opening
	 * fails with IOException. Callers that use the result must cope with null.
	 */
	protected HttpURLConnection openConnection(URL url){
		L.d(logTag + "opening URL : "+url.toString());
		String protocol = url.getProtocol();
		HttpURLConnection uConn = null;
		try {
			// The comparison is exact, so "https" and upper-case schemes are rejected.
			if(protocol.equals("http")){
				uConn = (HttpURLConnection) url.openConnection();
			}else{
				uConn = null;
				L.e(logTag + "Invalid protocol for HTTP connection : "+protocol);
			}
		} catch (IOException e) {
			L.e(logTag + "IO Exception while opening URL : "+url.toString());
			uConn = null;
		}
		return uConn;
	}

	/**
	 * Accepts any object through String.valueOf, so a null part is encoded as the text "null" and
	 * numbers as their decimal text.
	 */
	private static String encodeQueryPart(Object part) {
		try {
			return URLEncoder.encode(String.valueOf(part), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always available on the Java platform, so this fallback returns the text
			// unencoded only in theory.
			return String.valueOf(part);
		}
	}

	@Override
	public String getTransportProto() {
		// The protocol name this transport reports, matching the only scheme openConnection
		// accepts.
		return "http";
	}

	@Override
	public boolean supportListener() {
		// Returns false even though addTransportListener stores listeners and sendGetRequest uses
		// them.
		return false;
	}

}
