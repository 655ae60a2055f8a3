/*
 * Sends an HTTP POST through Volley with an optional HttpEntity body and caller headers, and
 * delivers the reply text to the success listener. Volley builds the connection from getHeaders,
 * getBodyContentType and getBody. It then decodes the reply bytes in parseNetworkResponse using
 * the response charset and calls deliverResponse. Errors reach the error listener passed to the
 * superclass, and the constructor writes the body and content type to the debug log.
 */
package com.lorrelor.netpol.smartunnelauth.request;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;

public class PostRequest extends Request<String> {

    private final Response.Listener<String> responseListener;
    HttpEntity body;
    String contentType;
    Map<String, String> headers;

    public PostRequest(String url, Map<String, String> headers, String contentType, HttpEntity body, Response.Listener<String> responseListener, Response.ErrorListener listener) {
        // Only the error listener is handled by Request; the success listener is stored for
        // deliverResponse.
        super(Method.POST, url, listener);
        this.responseListener = responseListener;
        this.body = body;
        this.contentType = contentType;
        this.headers = headers;
        // headers are left out of the log as they may carry credentials
        Log.d("TAG","Add user request :"+body+" ---- "+contentType);

    }

    @Override
    public String getBodyContentType() {
        // With no entity there is no body type; otherwise the entity's own Content-Type is used,
        // and it can differ from the contentType field placed in the header map.
        if (body == null)
            return null;
        else
            return body.getContentType().getValue();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {

        if (body == null) {
            return null;
        }

        // The entity is written fully into memory, so Volley receives the whole body as one byte
        // array.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        try {
            body.writeTo(bos);
        } catch (IOException e) {
            VolleyLog.e("IOException writing to ByteArrayOutputStream");
        }

        return bos.toByteArray();

    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // parseCharset reads the charset from the response's Content-Type header; an
            // unsupported charset name falls back to the platform default decoding.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        // The cache entry that goes with the string is built from the response's caching headers.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        this.responseListener.onResponse(response);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {

        Map<String, String> reqHeaders = super.getHeaders();
        // Request supplies an immutable empty map by default, so it is swapped for a HashMap that
        // accepts puts.
        if (reqHeaders == null || reqHeaders.equals(Collections.emptyMap())) {
            reqHeaders = new HashMap<String, String>();

        }
        if (headers != null && !headers.equals(Collections.emptyMap())) {
            reqHeaders.putAll(headers);
        }

        // Because this follows putAll, it overrides a caller "Content-Type" entry with the same
        // key.
        if (contentType != null)
            reqHeaders.put("Content-Type", contentType);

        return reqHeaders;
    }

}
