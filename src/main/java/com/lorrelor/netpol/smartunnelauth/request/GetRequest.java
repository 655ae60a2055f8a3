/*
 * Sends an HTTP GET through Volley's StringRequest, which already decodes the reply into a string.
 * Only getHeaders is overridden, to add the caller's headers and an optional Content-Type to each
 * request.
 */
package com.lorrelor.netpol.smartunnelauth.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class GetRequest extends StringRequest {

    Map<String, String> headers;
    String contentType;
    public GetRequest(String url, Map<String, String> headers, String Type, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.GET, url, listener, errorListener);
        this.headers = headers;
        contentType = Type;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {

        Map<String, String> reqHeaders = super.getHeaders();
        // The default header map is the immutable empty map, so a HashMap takes its place before
        // entries are added.
        if (reqHeaders == null || reqHeaders.equals(Collections.emptyMap())) {
            reqHeaders = new HashMap<String, String>();

        }
        if (headers != null && !headers.equals(Collections.emptyMap())) {
            reqHeaders.putAll(headers);

        }

        // This is written last, so it wins over any "Content-Type" key in the caller's map.
        if (contentType != null) {
            reqHeaders.put("Content-Type", contentType);

        }

        return reqHeaders;
    }
}
